/*
 * Receives the parser's decoded animation and passes it, with the view this callback was created
 * for, to playAnimation.
 */
package app.speed.ui

import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class AnimationParseCallback(private val view: SVGAImageView?) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        // Switching to the main dispatcher keeps the view calls on the UI thread.
        GlobalScope.launch(Dispatchers.Main) {
            playAnimation(view, videoItem)
        }
    }
    override fun onError() {}
}
