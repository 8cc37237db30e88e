/*
 * Waits until the view is about to draw, so its size is known for the parser's frame size, then
 * picks an asset and decodes it through AnimationParseCallback.
 */
package app.speed.ui

import android.view.ViewTreeObserver
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.soldanix.speed.data.SpeedSettings
import app.codec.LongEncoder

internal class LoadAnimationOnPreDraw(private val view: SVGAImageView?, private val fileName: String) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // Removing itself first keeps the load to one run.
        view?.viewTreeObserver?.removeOnPreDrawListener(this)
        val parser = SVGAParser.shareParser()
        parser.setFrameSize(view?.width ?: 0, view?.height ?: 0)
        // The asset depends on whether fileName matches one encoded name and on the multi-thread
        // setting.
        val assetFile = if (fileName == LongEncoder.encodeLong(4534213942947802114L)) {
            if (SpeedSettings.instance.isMultiThread) LongEncoder.encodeLong(4534213891408194562L) else LongEncoder.encodeLong(4534213839868587010L)
        } else {
            if (SpeedSettings.instance.isMultiThread) LongEncoder.encodeLong(4534213784034012162L) else LongEncoder.encodeLong(4534213736789371906L)
        }
        parser.decodeFromAssets(assetFile, AnimationParseCallback(view))
        return false
    }
}
