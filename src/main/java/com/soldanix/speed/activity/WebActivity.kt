/*
 * Hosts a WebFragment under a title bar whose text follows the loaded page's title. start puts the
 * URL in the intent, and onCreate reads it back under the same LongEncoder key and hands it to
 * WebFragment.newInstance. onKeyDown lets Back step through the page history before the screen
 * closes.
 */
package com.soldanix.speed.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import app.binding.FrameScreenBinding
import app.codec.LongEncoder
import app.device.NetworkUtils
import mobi.freeapp.internet.speed.test.R

class WebActivity : BaseActivity() {
    private var webFragment: WebFragment? = null
    private var binding: FrameScreenBinding? = null

    fun setTitleText(title: String?) {
        binding?.titleText?.text = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar()
        binding = FrameScreenBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Mirrors the back arrow in right-to-left layouts.
        binding?.imageView?.drawable?.setAutoMirrored(true)
        binding?.imageView?.setOnClickListener {
            finish()
        }
        val launchIntent = intent
        // May be null if the extra is missing; WebFragment then finishes this activity.
        val url = launchIntent.getStringExtra(LongEncoder.encodeLong(4534253959158098946L))
        webFragment = WebFragment.newInstance(url)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fl, webFragment!!, WebFragment.logTag).commit()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webFragment?.goBack() == true)
                return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object WebActivityCompanion {
        fun start(context: Context, url: String) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra(LongEncoder.encodeLong(4534253959158098946L), url)
            // Lets start be called with a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            NetworkUtils.startActivitySafely(context, intent)
        }
    }
}
