/*
 * Reads one chunk from the stream held in a shared reference into a caller-supplied buffer.
 */
package app.speedtest

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import java.io.InputStream

class StreamReadBlock(
    private val streamRef: Ref.ObjectRef<InputStream>,
    private val buffer: ByteArray,
) {
    suspend operator fun invoke(scope: CoroutineScope): Int {
        // Returns bytes read or -1 at end of stream; throws if the reference is still null.
        return streamRef.element!!.read(buffer)
    }
}
