/*
 * Decides at launch whether to show the agreement card or move straight on, and keeps a
 * process-wide navigated flag so that a finished instance does not come back. onCreate first
 * checks navigated together with BaseActivity's broughtToFront, then reads newUser from
 * SpeedSettings. The accept button and the else branch both end in navigateToMain, which starts
 * MainActivity, finishes this screen and sets navigated. The agreement text is one SpannableString
 * whose two link ranges each open WebActivity.
 */
package com.soldanix.speed.activity

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import app.analytics.AnalyticsReporter
import app.binding.ItemCardBinding
import app.codec.LongEncoder
import app.device.NetworkUtils
import androidx.core.content.ContextCompat
import com.soldanix.speed.data.SpeedSettings
import com.soldanix.speed.ui.MainActivity
import mobi.freeapp.internet.speed.test.R

/**
 * Shows the agreement text and the accept button while newUser is true. Otherwise it
 * goes straight to MainActivity.
 */
class AgreementActivity() : BaseActivity() {
    private var binding: ItemCardBinding? = null

    /**
     * With isNewUser true, MainActivity gets a boolean extra set to true under a key from
     * LongEncoder.encodeLong; the default call from the else branch adds no extra. navigated is
     * set after finish() and then holds for every later instance in this process.
     */
    fun navigateToMain(isNewUser: Boolean = false) {
        val intent = Intent(this, MainActivity::class.java)
        if (isNewUser) {
            intent.putExtra(LongEncoder.encodeLong(4534254165316529154L), true)
        }
        NetworkUtils.startActivitySafely(this, intent)
        this.finish()
        navigated = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar()
        // A null intent counts as not brought to front. The result is written into BaseActivity's
        // shared companion field, not into this instance.
        broughtToFront = intent?.let {
            it.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0
        } ?: false
        // Already moved on to the main screen and only brought to front again: close
        if (navigated && broughtToFront) {
            finish()
            return
        }
        binding = ItemCardBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Only an exact true shows the card; any other value goes straight to navigateToMain with
        // no extra.
        if (SpeedSettings.getInstance().newUser == true) {
            binding?.valueText?.visibility = View.VISIBLE
            binding?.labelText?.visibility = View.VISIBLE
            // Accepting clears newUser, so later launches skip this screen. It also
            // stores the time and flags MainActivity as a new-user start.
            binding?.valueText?.setOnClickListener {
                AnalyticsReporter.reportNamedEvent(LongEncoder.encodeLong(4534254092302085122L))
                SpeedSettings.getInstance().newUser = false
                SpeedSettings.getInstance().lastTime = System.currentTimeMillis()
                navigateToMain(true)
            }
            val prefix = LongEncoder.encodeLong(4534254521798814722L)
            val firstLink = LongEncoder.encodeLong(4534254392949795842L)
            val middle = LongEncoder.encodeLong(4534254328525286402L)
            val secondLink = LongEncoder.encodeLong(4534254302755482626L)
            val ssb = SpannableString(prefix + firstLink + middle + secondLink)
            // The second and fourth parts are links
            val start = prefix.length
            // Worked example: part lengths 10, 5, 3 and 7 give link ranges 10 to 15 and 18 to 25
            // in a 25-character text, with exclusive end offsets.
            val end = start + firstLink.length
            val start2 = end + middle.length
            val end2 = start2 + secondLink.length

            val span: ClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    WebActivity.start(this@AgreementActivity, LongEncoder.encodeLong(4534254676417637378L))
                }

                override fun updateDrawState(paint: TextPaint) {
                    // super applies the default link drawing, then the colour is replaced by
                    // theme_color.
                    super.updateDrawState(paint)
                    paint.color = ContextCompat.getColor(this@AgreementActivity, R.color.theme_color)
                }
            }
            ssb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val span2: ClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    WebActivity.start(this@AgreementActivity, LongEncoder.encodeLong(4534253911913458690L))
                }

                override fun updateDrawState(paint: TextPaint) {
                    super.updateDrawState(paint)
                    paint.color = ContextCompat.getColor(this@AgreementActivity, R.color.theme_color)
                }
            }
            ssb.setSpan(span2, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
            binding?.labelText?.movementMethod = LinkMovementMethod.getInstance()
            binding?.labelText?.text = ssb
            // Reported each time the card is built, separately from the event sent on accept.
            AnalyticsReporter.reportNamedEvent(LongEncoder.encodeLong(4534254229741038594L))
        } else {
            navigateToMain()
        }
    }

    companion object AgreementActivityCompanion {
        private var navigated = false
    }
}
