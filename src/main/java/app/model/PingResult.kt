package app.model

/**
 * The latency probes of one server: delay is the fastest, jitter the spread, packetLoss in percent.
 */
data class PingResult(
    val id: String?,
    val delay: Long,
    val jitter: Long,
    val packetLoss: Int,
    val averageDelay: Int
)
