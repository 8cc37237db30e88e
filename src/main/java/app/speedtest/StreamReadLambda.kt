package app.speedtest

import o000o0oO.o000O00_2
import kotlin.jvm.internal.Ref
import java.io.InputStream

class StreamReadLambda(
    private val streamRef: Ref.ObjectRef<InputStream>,
    private val buffer: ByteArray,
) {
    /**
     * Returns bytes read, or -1 at end of stream; streamRef must be set.
     */
    suspend operator fun invoke(scope: o000O00_2): Int {
        return streamRef.element!!.read(buffer)
    }
}
