package com.opensource.svgaplayer

/**
 * Stand-in for the SVGA player's parsed animation (see SVGAParser): it holds no frames.
 */
class SVGAVideoEntity
