package app.speed.ui

import android.widget.TextView
import java.util.Random

internal fun TextView?.RandomDelayTextLambda() {
    // Random value from 20 to 119 ms inclusive.
    this?.text = "${Random().nextInt(100) + 20}ms"
}
