/*
 * Reads each extra in the incoming broadcast as a ComponentName, resolves that component's package
 * to its user-visible application label through the PackageManager, and passes the label to
 * AnalyticsReporter.reportAppName.
 */
package com.soldanix.speed.utils

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.analytics.AnalyticsReporter

class ShareReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null && intent?.extras != null) {
            for (key in intent.extras!!.keySet()) {

                try {
                    // A non-ComponentName extra returns from onReceive entirely, skipping any
                    // remaining keys; lookup failures are only printed, per key.
                    val selectedComponent = intent.extras!!.get(key) as? ComponentName ?: return

                    val pm = context.packageManager
                    val packageManager = pm.getPackageInfo(selectedComponent.packageName, 0)
                    val shareAppName = pm.getApplicationLabel(packageManager.applicationInfo).toString()
                    AnalyticsReporter.reportAppName(shareAppName)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
