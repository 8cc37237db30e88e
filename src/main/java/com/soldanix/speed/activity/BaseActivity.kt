/*
 * Gives every screen in this package a ViewModelFactory from ServiceLocator, a status bar in
 * theme_bg_color, and a broughtToFront flag shared by all subclasses.
 */
package com.soldanix.speed.activity

import android.os.Bundle
import android.view.WindowManager
import app.di.ServiceLocator
import app.viewmodel.ViewModelFactory
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import mobi.freeapp.internet.speed.test.R

open class BaseActivity : AppCompatActivity() {
    /**
     * Set in onCreate; reading it before super.onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelFactory
    
    fun setupStatusBar() {
        // statusBarColor only takes effect with this flag set and translucent status cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.theme_bg_color)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModelFactory = ServiceLocator.provideViewModelFactory(application)
    }
    
    companion object BaseActivityCompanion {
        // Set when the launch intent carried FLAG_ACTIVITY_BROUGHT_TO_FRONT
        var broughtToFront: Boolean = false
    }
}
