/*
 * Sets the decoded animation on the view and starts playing it.
 */
package app.speed.ui

import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity

internal fun playAnimation(view: SVGAImageView?, video: SVGAVideoEntity) {
    view?.setVideoItem(video)
    view?.startAnimation()
}
