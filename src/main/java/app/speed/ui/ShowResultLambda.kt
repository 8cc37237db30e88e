package app.speed.ui

internal fun SpeedTestFragment.ShowResultLambda(speed: Float, text: String) {
    binding?.speedometer?.animateSpeedTo(speed, 500)
    // Graph receives currentSpeed, not the speed argument, as its final live sample.
    binding?.secondGraph?.pushSample(currentSpeed, live = true, fillGap = true)
    binding?.speedometer?.moveSpeedTo(0f)
    binding?.infoPanel?.resultText?.text = text
}
