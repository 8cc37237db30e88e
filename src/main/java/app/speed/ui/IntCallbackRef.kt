package app.speed.ui

/**
 * Forwards each Int to owner.setSampleRound and holds a strong fragment reference.
 */
internal class IntCallbackRef(private val owner: SpeedTestFragment) : (Int) -> Unit {
    fun onIntValue(value: Int) = owner.setSampleRound(value)
    override fun invoke(value: Int) = onIntValue(value)
}
