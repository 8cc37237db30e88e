package app.speed.ui

/**
 * Resets the test by delegating entirely to stopTestDefault.
 */
internal fun SpeedTestFragment.ResetStateLambda() {
    stopTestDefault()
}
