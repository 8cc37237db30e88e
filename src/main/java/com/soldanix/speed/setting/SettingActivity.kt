/*
 * Settings screen with one notification toggle that combines the system channel state with the
 * stored in-app flag in SpeedSettings. initViews reads both, fills in the stored flag from the
 * channel when it is unset, and wires the toggle. If the channel is disabled, the toggle opens the
 * system settings; otherwise it flips the in-app flag. onResume re-checks the channel and sends
 * one analytics report after the user comes back from system settings.
 */
package com.soldanix.speed.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.analytics.AnalyticsReporter
import app.binding.ToolbarBinding
import app.device.NetworkUtils
import app.device.NotificationChannelHelper
import app.device.PopNotifier
import com.soldanix.speed.activity.BaseActivity
import com.soldanix.speed.data.SpeedSettings
import java.util.concurrent.atomic.AtomicBoolean

class SettingActivity : BaseActivity() {
    private var binding: ToolbarBinding? = null

    /**
     * Stays null until initViews gives it a value; later code unwraps it with !!, so that
     * assignment must come first.
     */
    private var notificationEnabled: Boolean? = null
    private var channelEnabled: Boolean = true
    /**
     * Set before opening the system settings and cleared by the compareAndSet in onResume, so the
     * report goes out once per trip.
     */
    private val returnedFromSettings = AtomicBoolean(false)

    companion object {
        fun launch(context: Context, intent: Intent? = null) {
            var intent = intent
            if (intent == null) intent = Intent(context, SettingActivity::class.java)
            NetworkUtils.startActivitySafely(context, intent)
        }
    }

    fun initViews() {
        binding?.trailingIcon?.setOnClickListener { finish() }

        // 初始化通知状态
        channelEnabled = NotificationChannelHelper.isChannelEnabled(this, "Channel", "SPEED TEST")
        notificationEnabled = SpeedSettings.getInstance().notificationEnabled
        // On first run the stored flag is null, so it takes the channel state, for example true
        // when the channel is enabled.
        if (notificationEnabled == null) {
            notificationEnabled = channelEnabled
            SpeedSettings.getInstance().notificationEnabled = channelEnabled
        }
        updateToggleState()

        // 点击切换通知状态或跳转到系统设置
        binding?.leadingIcon?.setOnClickListener {
            // While the channel is disabled, the in-app flag cannot change anything, so the user
            // is sent to the system settings instead.
            if (!channelEnabled) {
                // 跳转到系统通知设置
                returnedFromSettings.set(true)
                openNotificationSettings()
            }
            else {
                // 通知开启，切换应用内开关
                notificationEnabled = !notificationEnabled!!
                SpeedSettings.getInstance().notificationEnabled = notificationEnabled
                AnalyticsReporter.reportTypeString(if (notificationEnabled!!) "open" else "close")
                updateToggleState()
                // Runs after every toggle, whether the flag was switched on or off.
                PopNotifier.cancelNotification()
            }
        }
    }

    fun initExtras() {}

    private fun openNotificationSettings() {
        val intent = Intent().apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            action = "android.settings.APP_NOTIFICATION_SETTINGS"
            // The action string is the platform's app notification settings action, and
            // EXTRA_APP_PACKAGE opens the page for this app.
            putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, packageName)
        }
        NetworkUtils.startActivitySafely(this, intent)
    }

    private fun updateToggleState() {
        if (channelEnabled) {
            // A disabled channel always shows the toggle as off; for example, channel on with flag
            // false gives unselected.
            binding?.leadingIcon?.isSelected = notificationEnabled ?: channelEnabled
        }
        else {
            binding?.leadingIcon?.isSelected = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar()
        binding = ToolbarBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Must follow the binding assignment, because initViews attaches listeners through
        // binding.
        initViews()
        initExtras()
        AnalyticsReporter.reportNamedEvent("SetPage_View")
    }

    override fun onResume() {
        super.onResume()

        val nowEnabled = NotificationChannelHelper.isChannelEnabled(this, "Channel", "SPEED TEST")
        // Example: the user enabled the channel in system settings, so false changes to true, and
        // both the stored and in-app flags become true, replacing any earlier in-app choice.
        if (nowEnabled != channelEnabled) {
            // 系统渠道状态发生变化，同步应用内状态
            SpeedSettings.getInstance().notificationEnabled = nowEnabled
            channelEnabled = nowEnabled
            notificationEnabled = nowEnabled
            updateToggleState()
        }

        // Returns true only for the first resume after openNotificationSettings and resets the
        // flag in the same step.
        if (returnedFromSettings.compareAndSet(true, false)) {
            AnalyticsReporter.reportTypeString(if (notificationEnabled!!) "open" else "close")
        }
    }
}
