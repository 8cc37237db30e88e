package app.speed.ui

import android.view.View
import android.widget.TextView

/**
 * 隐藏视图
 */
internal fun TextView?.HideViewLambda() {
    // Writes visibility only when it changes; a null receiver does nothing.
    if (this?.visibility != View.GONE) this?.visibility = View.GONE
}
