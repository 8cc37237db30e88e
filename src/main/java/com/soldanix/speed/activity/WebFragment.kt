/*
 * Shows one web page in a WebView that it creates itself inside the progress layout. newInstance
 * stores the URL in the arguments, onCreate reads it back, onCreateView builds the WebView, and
 * onViewCreated loads the page and installs the clients. onPageFinished hides the progress bar and
 * fades the WebView in. WebActivity calls goBack for the Back key and receives page titles through
 * setTitleText.
 */
package com.soldanix.speed.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.annotation.SuppressLint
import app.binding.ProgressBinding
import app.codec.LongEncoder
import mobi.freeapp.internet.speed.test.R
import ui.base.BaseFragment

class WebFragment : BaseFragment() {
    private var webView: WebView? = null
    private var url: String? = null
    private var binding: ProgressBinding? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // TextUtils.isEmpty is true for null and for an empty string, so a missing URL closes the
        // host activity without loading anything.
        if (TextUtils.isEmpty(url)) {
            activity?.finish()
            return
        }
        webView?.loadUrl(url ?: LongEncoder.encodeLong(4534254727957244930L))
        setupWebView()
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The bar is set to full and hidden; the WebView's alpha then animates to 1 over
                // 200 ms after a 200 ms delay.
                binding?.progressBar?.progress = 100
                binding?.progressBar?.visibility = View.GONE
                webView?.animate()?.alpha(1f)?.setDuration(200)?.setStartDelay(200)?.start()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // URLs with this prefix go to the share chooser instead of loading; any other
                // non-null URL is loaded in this same WebView, and only a null URL returns false
                // to let the WebView decide.
                if (url?.startsWith(LongEncoder.encodeLong(4534253774474505218L)) == true) {
                    shareUrl(context, url)
                    return true
                } else url?.let {
                    view?.loadUrl(it)
                    return true
                }
                return false
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView() {
        webView?.getSettings()?.setJavaScriptEnabled(true)
        webView?.getSettings()?.setUseWideViewPort(true)
        webView?.getSettings()?.setUserAgentString(webView?.getSettings()?.getUserAgentString()?.plus("speedTest"))
        // Page titles reach the title bar only when the host is a WebActivity; with any other host
        // the cast gives null and nothing happens.
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                (activity as? WebActivity)?.setTitleText(title)
            }
        }
    }

    fun goBack(): Boolean {
        // A null webView counts as no history, so the caller handles Back itself.
        val hasBack = webView?.canGoBack() ?: false
        if (hasBack) {
            webView?.goBack()
        }
        return hasBack
    }

    fun shareUrl(context: Context?, url: String?) {
        // Action, MIME type, extra key and chooser title all come from LongEncoder.encodeLong; the
        // extra's value is the app name. With a null context nothing is started.
        val intent = Intent(LongEncoder.encodeLong(4534255282008026114L))
        intent.setDataAndType(Uri.parse(url), LongEncoder.encodeLong(4534255157453974530L))
        intent.putExtra(LongEncoder.encodeLong(4534255093029465090L), context?.getString(R.string.app_name))
        context?.startActivity(
            Intent.createChooser(
                intent,
                LongEncoder.encodeLong(4534254968475413506L)
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            // Uses the same key that newInstance writes; without arguments url stays null and
            // onViewCreated closes the activity.
            url = arguments.getString(LongEncoder.encodeLong(4534254538978683906L))
        }
    }

    /**
     * The binding and the WebView go with the view. The safe calls in the callbacks then do nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        webView?.destroy()
        webView = null
        if (binding != null) {
            binding = null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProgressBinding.inflate(inflater, container, false)
        try {
            // If creating or adding the WebView throws, the exception is dropped and the fragment
            // shows only the progress layout.
            webView = WebView(requireContext())
            val fm: ViewGroup? = binding!!.root.findViewById<FrameLayout>(mobi.freeapp.internet.speed.test.R.id.fm)
            fm?.addView(webView)
        } catch (e: java.lang.Exception) {
        }
        return binding!!.root
    }

    companion object WebFragmentCompanion {
        private val TAG: String = WebFragment::class.java.simpleName
        val logTag: String
            get() = TAG
        private val argKey = LongEncoder.encodeLong(4534254723662277634L)
        fun newInstance(url: String?): WebFragment {
            val fragment = WebFragment()
            val bundle = Bundle()
            bundle.putString(
                LongEncoder.encodeLong(4534254538978683906L),
                url
            )
            fragment.arguments = bundle
            return fragment
        }
    }
}
