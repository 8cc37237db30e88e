/*
 * Shows a list of servers and lets the user retry a failed load or confirm and close the screen.
 * On start it reuses the list cached on ServerSpeedTester.instance when it has entries; otherwise
 * it asks HomeViewModel to load servers for the server stored through setServer. Two LiveData
 * observers drive the views: loadFailed switches to the retry layout, and serverList builds a new
 * ServerListAdapter. Call setServer before this screen opens, or the load receives null.
 */
package com.soldanix.speed.serverlist.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsReporter
import app.binding.MainScreenBinding
import app.home.HomeViewModel
import app.server.ServerSpeedTester
import app.serverlist.ServerListAdapter
import app.speed.ui.SpeedTestFragment
import app.speed.ui.SpeedViewModel
import com.soldanix.speed.activity.BaseActivity

class ServerListActivity : BaseActivity() {
    private var loadingLayout: ConstraintLayout? = null
    private var contentLayout: CoordinatorLayout? = null
    private var emptyText: TextView? = null
    private var serverRecyclerView: RecyclerView? = null
    private var binding: MainScreenBinding? = null

    /**
     * Created on first access, here inside observeViewModel, from this activity's ViewModelStore
     * using the factory that viewModelFactory returns.
     */
    private val viewModel: HomeViewModel by ViewModelLazy(HomeViewModel::class, ViewModelStoreGetter(this), { viewModelFactory })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar()
        binding = MainScreenBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        binding?.iconImage?.setOnClickListener { finish() }

        emptyText = binding?.headerText
        loadingLayout = binding?.infoLayout
        contentLayout = binding?.coordinator
        serverRecyclerView = binding?.recyclerView

        // Retry hides the failure layout and loads again with the same stored server.
        binding?.statusText?.setOnClickListener {
            if (loadingLayout?.visibility != View.GONE) loadingLayout?.visibility = View.GONE
            if (contentLayout?.visibility != View.VISIBLE) contentLayout?.visibility = View.VISIBLE
            viewModel.loadServers(selectedServer)
        }

        // Tapping this text returns RESULT_OK to the caller and closes the screen.
        emptyText?.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }

        // Runs after all view fields are assigned, because the cached-list branch fills
        // serverRecyclerView straight away.
        observeViewModel()
        AnalyticsReporter.reportNamedEvent("SerPage_View")
    }

    private fun observeViewModel() {
        viewModel.loadFailed.observe(this) { isFailed ->
            if (isFailed == null) return@observe

            if (isFailed) {
                // Resetting to null makes the guard above skip this value if it is delivered
                // again, for example to an observer that attaches after a configuration change, so
                // one failure shows once.
                viewModel.loadFailed.value = null
                // 请求失败的显示
                if (loadingLayout?.visibility != View.VISIBLE) loadingLayout?.visibility = View.VISIBLE
                if (contentLayout?.visibility != View.GONE) contentLayout?.visibility = View.GONE
            }
        }
        viewModel.serverList.observe(this) { listData ->
            if (listData == null) return@observe

            if (contentLayout?.visibility != View.GONE) contentLayout?.visibility = View.GONE
            // The adapter is rebuilt on every emission; getCurrentServerId() marks the chosen server.
            val serverListAdapter = ServerListAdapter(this, listData.toMutableList(), SpeedTestFragment.getCurrentServerId())
            serverRecyclerView?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            serverRecyclerView?.adapter = serverListAdapter
            if (emptyText?.visibility != View.VISIBLE) emptyText?.visibility = View.VISIBLE
        }

        // If serverInfos is null, size ?: 0 gives 0, so a null list and an empty list both fall
        // through to loadServers.
        if ((ServerSpeedTester.instance.serverInfos?.size ?: 0) > 0) {
            if (contentLayout?.visibility != View.GONE) contentLayout?.visibility = View.GONE

            // The size check above means the list is non-null here.
            val listData = ServerSpeedTester.instance.serverInfos!!
            val serverListAdapter = ServerListAdapter(this, listData.toMutableList(), SpeedTestFragment.getCurrentServerId())
            serverRecyclerView?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            serverRecyclerView?.adapter = serverListAdapter
            if (emptyText?.visibility != View.VISIBLE) emptyText?.visibility = View.VISIBLE
        } else {
            viewModel.loadServers(selectedServer)
        }
    }

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance and outlives a finished
         * activity until setServer replaces it.
         */
        private var selectedServer: SpeedViewModel? = null

        fun setServer(server: SpeedViewModel?) {
            selectedServer = server
        }
    }
}
