/*
 * Returns the given activity's ViewModelStore on each call, as the store-producer function
 * ViewModelLazy takes.
 */
package com.soldanix.speed.serverlist.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetter(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val viewModelStore = activity.viewModelStore
        return viewModelStore
    }
}
