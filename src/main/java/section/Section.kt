package section

/**
 * A coloured part of the dial's arc, from startOffset to endOffset (0 to 1 along the arc).
 */
class Section(val startOffset: Float, val endOffset: Float, val color: Int)
