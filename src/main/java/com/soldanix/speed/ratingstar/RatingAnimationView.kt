/*
 * Draws five rating stars that pop in one after another while a slider icon sweeps across them,
 * then reports which star the user taps. init() does all the setup at construction: scale
 * animators and delayed show posts for each star, and one translation animator for the slider. All
 * animators go into one list that is cancelled on detach. The stars are selected during the intro,
 * and a listener on the last star's animation clears them. After that, taps set the selection and
 * call the rating listener.
 */
package com.soldanix.speed.ratingstar

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.IconToolbarBinding
import mobi.freeapp.internet.speed.test.R

class RatingAnimationView : ConstraintLayout {
    private val animators = ArrayList<ObjectAnimator>()
    private lateinit var binding: IconToolbarBinding
    private var ratingListener: ((Int) -> Unit)? = null
    private var slider: AppCompatImageView? = null
    private lateinit var stars: List<ImageView>

    /**
     * Only the XML inflation constructors exist; both end in the three-argument one, which runs
     * init().
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init()
    }

    // Inflates the stars and starts their pop-in animation and the slider sweep across them
    private fun init() {
        binding = IconToolbarBinding.inflate(LayoutInflater.from(context), this)
        stars = arrayListOf(
            binding.secondIcon,
            binding.thirdIcon,
            binding.fourthIcon,
            binding.fifthIcon,
            binding.sixthIcon
        )
        slider = binding.firstIcon

        // Free horizontal space left in the dialog after the margins and the five stars.
        val width = resources.getDimension(R.dimen.rating_dialog_width) - resources.getDimension(R.dimen.rating_margin_start) - resources.getDimension(
            R.dimen.rating_margin_end
        ) - resources.getDimension(R.dimen.rating_star_size) * 5f
        // Center-to-center step when the free space is split into six equal gaps. For example, 60
        // px free and 40 px stars give 60/6 + 40 = 50 px, so translationX is 50 × 4 = 200 px, the
        // distance from the first star to the last.
        val interval = width / (stars.size.toFloat() + 1) + resources.getDimension(R.dimen.rating_star_size)

        val translationX = interval * (stars.size - 1).toFloat()
        val scaleArray = floatArrayOf(1.5f, 1.2f, 1f, 0.7f, 0.7f, 1f)
        val duration = 308L
        val baseDelay = 500L
        val delayStep = 83L

        // Delays rise in steps of 83 ms from 500 ms, so the stars start at 500, 583, 666, 749 and
        // 832 ms.
        stars.forEachIndexed { index, star ->
            val delay = baseDelay + index.toLong() * delayStep

            ObjectAnimator.ofFloat(star, "scaleX", *scaleArray).apply {
                setDuration(duration)
                startDelay = delay
                // Only the last star's scaleX animator ends the intro; it finishes at 832 + 308 =
                // 1140 ms and then deselects every star.
                if (index == stars.size - 1) {
                    addListener(StarResetListener(stars))
                }
                animators.add(this)
            }.start()

            ObjectAnimator.ofFloat(star, "scaleY", *scaleArray).apply {
                setDuration(duration)
                startDelay = delay
                animators.add(this)
            }.start()

            // Each star stays hidden until its own delay, when showStar makes it visible and
            // selected as its animation starts.
            star.visibility = View.INVISIBLE
            star.postDelayed({ showStar(star) }, delay)

            star.setOnClickListener {
                onStarClick(index, it)
            }
        }

        slider?.visibility = View.INVISIBLE
        slider?.postDelayed({ showSlider() }, baseDelay)

        // Sixteen evenly spaced keyframes from 0 to translationX, for example 0, 13.3, 26.7 … 200
        // for 200 px; the decelerate interpolator slows the sweep toward the last star.
        val translationValues = FloatArray(16).mapIndexed { i, _ ->
            translationX * i.toFloat() / 15f
        }.toFloatArray()
        slider?.let { sliderView ->
            ObjectAnimator.ofFloat(
                sliderView,
                "translationX",
                *translationValues
            ).apply {
                setDuration(625)
                startDelay = baseDelay
                interpolator = DecelerateInterpolator()
                animators.add(this)
            }.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Android calls onAnimationEnd after a cancel as well, so detaching during the intro still
        // runs StarResetListener.
        animators.forEach { it.cancel() }
    }

    fun setRatingListener(listener: (Int) -> Unit) {
        ratingListener = listener
    }

    private fun showStar(star: ImageView) {
        star.isSelected = true
        star.visibility = View.VISIBLE
    }

    // Selects all stars up to the clicked one and reports a 1-based rating
    private fun onStarClick(index: Int, view: View) {
        // Example: tapping the third star (index 2) selects stars 0–2 and reports 3.
        for (i in stars.indices) {
            stars[i].isSelected = i <= index
        }
        ratingListener?.invoke(index + 1)
    }

    private fun showSlider() {
        slider?.visibility = View.VISIBLE
    }

    class StarResetListener(private val images: List<ImageView>) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            images.forEach { img ->
                img.isSelected = false
            }
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationStart(animation: Animator) {}
    }
}
