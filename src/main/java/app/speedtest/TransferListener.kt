package app.speedtest

import java.util.concurrent.atomic.AtomicBoolean

interface TransferListener {
    fun onError(code: Int)

    /**
     * Long-running calls share one AtomicBoolean flag that other threads may set.
     */
    fun startTransfer(type: Int, speed: Float, isCancel: AtomicBoolean)

    fun pause(isCancel: AtomicBoolean)

    fun execute(isCancel: AtomicBoolean)

    fun setUploadSpeed(speed: Float)

    fun setDownloadSpeed(speed: Float)

    fun isCancelled(): Boolean
}
