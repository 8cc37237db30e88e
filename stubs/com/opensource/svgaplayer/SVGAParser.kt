package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Stand-in for the SVGA animation player's parser (a renderer the app's sources don't include). It parses
 * nothing: decodeFromAssets reports completion the library's way, with a video entity, on the main thread.
 */
class SVGAParser private constructor() {

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)

        fun onError()
    }

    fun init(context: Context) {}

    fun setFrameSize(frameWidth: Int, frameHeight: Int) {}

    fun decodeFromAssets(name: String, callback: ParseCompletion?) {
        Handler(Looper.getMainLooper()).post { callback?.onComplete(SVGAVideoEntity()) }
    }

    companion object {
        private val shared = SVGAParser()

        fun shareParser(): SVGAParser = shared
    }
}
