/*
 * Reads once into tempBt; null when curIn holds no stream, -1 at stream end.
 */
package app.speedtest

import java.io.InputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.readOrNull(
    curIn: Ref.ObjectRef<InputStream>,
    tempBt: ByteArray
): Int? {
    return curIn.element?.read(tempBt)
}
