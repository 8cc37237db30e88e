package app.speed.ui

/**
 * Same body as ResetStateLambda; both only call stopTestDefault.
 */
internal fun SpeedTestFragment.ResetStateAltLambda() {
    stopTestDefault()
}
