/*
 * Callback contract for a transfer test: start events, running speeds, error codes and a finished
 * result.
 */
package app.speedtest

import java.util.concurrent.atomic.AtomicBoolean

interface TransferListener {
    fun onError(code: Int)

    fun onTransferFinished(type: Int, speed: Float, isCancel: AtomicBoolean)

    fun onUploadStarted(isCancel: AtomicBoolean)

    fun onDownloadStarted(isCancel: AtomicBoolean)

    /**
     * These setters are separate from the final speed passed to onTransferFinished.
     */
    fun setUploadSpeed(speed: Float)

    fun setDownloadSpeed(speed: Float)

    fun isCancelled(): Boolean
}
