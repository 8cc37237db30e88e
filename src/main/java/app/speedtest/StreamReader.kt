/*
 * Fills a fixed buffer from whatever InputStream the shared reference holds, giving null when it
 * holds none.
 */
package app.speedtest

import java.io.InputStream
import kotlin.jvm.internal.Ref

class StreamReader(
    private val streamRef: Ref.ObjectRef<InputStream>,
    private val buffer: ByteArray
) {
    suspend fun read(): Int? = streamRef.element?.read(buffer)
}
