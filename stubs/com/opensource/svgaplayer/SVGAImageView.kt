package com.opensource.svgaplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * Stand-in for the SVGA player's animation view (see SVGAParser): it takes the calls and shows nothing.
 */
class SVGAImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    fun setVideoItem(videoItem: SVGAVideoEntity?) {}

    fun startAnimation() {}

    fun pauseAnimation() {}

    fun stopAnimation(clear: Boolean) {}
}
