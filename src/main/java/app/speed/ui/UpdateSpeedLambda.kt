package app.speed.ui

import com.soldanix.speed.data.SpeedSettings
import app.device.ScaleTables

/**
 * 更新速度显示
 */
internal fun SpeedTestFragment.UpdateSpeedLambda(speed: Float) {
    binding?.secondGraph?.pushSample(speed, fillGap = true)
    // Graph takes every sample; the gauge animates at most once per 500 ms, matching its animation
    // length.
    if (System.currentTimeMillis() - lastSampleTime >= 500L) {
        lastSampleTime = System.currentTimeMillis()
        val scaled = ScaleTables.scaleViaTable(SpeedSettings.instance.launchCount, speed)
        if (cancelFlag?.get() == true || !isTestRunning) return
        if (scaled > 0f) {
            binding?.speedometer?.animateSpeedTo(scaled, 500)
        }
    }
}
