/*
 * Shows a paged list of saved history records and keeps the screen in step with the results
 * published by `HistoryViewModel`. `onCreate` inflates the binding, attaches the click handlers
 * and then calls `observeViewModel`. `observeViewModel` subscribes to the view model's LiveData
 * streams and requests the first page. If the first page has 50 or more items, a scroll listener
 * asks for further pages, and an `AtomicBoolean` shared with the appended-page observer stops
 * duplicate requests. Most observers set their LiveData back to null after handling it, so each
 * value is applied once.
 */
package com.soldanix.speed.history

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsReporter
import app.binding.ListScreenBinding
import app.codec.LongEncoder
import app.device.NetworkUtils
import app.device.ShareHelper
import app.dialog.DeleteDialogFragment
import app.history2.HistoryAdapter
import app.history2.HistoryViewModel
import app.rateus.RateUsFragment
import app.speed.ui.SpeedTestFragment
import com.soldanix.speed.AppApplication
import com.soldanix.speed.activity.BaseActivity
import java.util.concurrent.atomic.AtomicBoolean
import mobi.freeapp.internet.speed.test.R

class HistoryActivity : BaseActivity() {

    companion object {
        fun start(context: Context, intent: Intent? = null) {
            // When no intent is passed, an explicit intent for this screen is built. A passed
            // intent is used as it is, so the caller must target it.
            val targetIntent = intent ?: Intent(context, HistoryActivity::class.java)
            NetworkUtils.startActivitySafely(context, targetIntent)
        }
    }

    /**
     * Stays null until `onCreate` inflates it. Every access uses safe calls, so handlers and
     * observers do nothing while it is unset.
     */
    var binding: ListScreenBinding? = null
    val viewModel by viewModels<HistoryViewModel> { viewModelFactory }

    /**
     * Registered as a field initializer, during construction. Activity result launchers must be
     * registered before the activity is started, so this registration cannot move into later
     * lifecycle code.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleResult(it) }

    /**
     * Only `RESULT_OK` is handled. The id extra defaults to 0, and only a positive id removes a
     * row, so a result without the extra leaves the list unchanged.
     */
    private fun handleResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                result.data?.getLongExtra(LongEncoder.encodeLong(4534226102000217090L), 0)?.apply {
                    if (this > 0) {
                        (binding?.recyclerView?.adapter as? HistoryAdapter)?.removeItem(this)
                    }
                }
            }
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onShowClearDialogClick(view: View) {
        DeleteDialogFragment(viewModel)
            .show(supportFragmentManager, DeleteDialogFragment.TAG)
    }

    private fun onShareClick(view: View) {
        ShareHelper.shareFile(this)
    }

    private fun onTestAgainClick(view: View) {
        AnalyticsReporter.reportNamedEvent(LongEncoder.encodeLong(4534233463574162434L))
        // The start request is set before finishing, so it is already true when this screen goes away.
        SpeedTestFragment.getStartRequest().set(true)
        finish()
    }

    /**
     * The binding must be set before this runs, or no listener is attached. Each view gets a
     * method reference to one of the private handlers above.
     */
    fun bindClickListeners() {
        binding?.iconRight?.setOnClickListener(::onBackClick)
        binding?.backImage?.setOnClickListener(::onShowClearDialogClick)
        binding?.emptyImage?.setOnClickListener(::onShareClick)
        binding?.subtitleText?.setOnClickListener(::onTestAgainClick)
    }

    fun observeViewModel() {
        // The page counter and the flag are captured by the observers and the scroll listener
        // below, which all share them. Paging starts at 1 because `loadHistory` supplies the first
        // page, and each load-more request increments before sending, so the first one asks for
        // page 2.
        var page = 1
        // While true, a next page may be requested. The scroll listener switches it from true to
        // false when it asks, and a full appended page switches it back.
        val canHistClientLoadMore = AtomicBoolean(true)
        viewModel.appendedHistoryLiveData.let {
            it.observe(this) { histories ->
                if (histories == null) {
                    return@observe
                }
                when (histories.isNotEmpty()) {
                    true -> {
                        val adapter = binding?.recyclerView?.adapter as? HistoryAdapter
                        adapter?.addMoreItems(histories)
                        // For example, an appended page of 50 items reopens paging. A page of 30
                        // items leaves it closed, and the block below removes the scroll listener.
                        if (histories.size >= 50) {
                            canHistClientLoadMore.compareAndSet(false, true)
                        }
                    }

                    else -> {}
                }
                // A page shorter than 50 items means there is nothing more to load
                if (histories.size < 50) {
                    canHistClientLoadMore.compareAndSet(true, false)
                    // Removes every scroll listener on the list, including the load-more one, so
                    // later scrolling sends no requests.
                    binding?.recyclerView?.clearOnScrollListeners()
                    (binding?.recyclerView?.adapter as? HistoryAdapter)?.markEndReached()
                }
                // Resetting to null keeps the page from being appended again when the observer is
                // re-attached. The null check at the top then ignores the reset itself.
                viewModel.appendedHistoryLiveData.value = null
            }
        }
        // Each non-null first-page value builds a new adapter and layout manager, which replace
        // any earlier list.
        viewModel.historyLiveData.observe(this) { histories ->
            if (histories == null) {
                return@observe
            }
            val hasData = histories.isNotEmpty()
            when (hasData) {
                true -> {
                    if (binding?.backImage?.visibility != View.VISIBLE) {
                        binding?.backImage?.visibility = View.VISIBLE
                    }
                    if (binding?.emptyImage?.visibility != View.VISIBLE) {
                        binding?.emptyImage?.visibility = View.VISIBLE
                    }
                    if (binding?.recyclerView?.visibility != View.VISIBLE) {
                        binding?.recyclerView?.visibility = View.VISIBLE
                    }
                    // The list is copied into a mutable list, so the adapter can append, remove
                    // and update rows.
                    val adapter = HistoryAdapter(this, viewModel, histories.toMutableList())
                    val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                    binding?.recyclerView?.layoutManager = layoutManager
                    binding?.recyclerView?.adapter = adapter
                    // Uses the same threshold of 50 as the appended-page observer: a shorter first
                    // page is complete, so no scroll listener is added.
                    if (histories.size < 50) {
                        adapter.markEndReached()
                    } else {
                        binding?.recyclerView?.addOnScrollListener(object :
                            RecyclerView.OnScrollListener() {
                            override fun onScrollStateChanged(
                                recyclerView: RecyclerView,
                                newState: Int
                            ) {
                                super.onScrollStateChanged(recyclerView, newState)
                                when (newState) {
                                    RecyclerView.SCROLL_STATE_IDLE -> {
                                        // A load starts only when scrolling has stopped and the
                                        // last row is visible. With 50 rows, that means position
                                        // 49.
                                        when (layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1) {
                                            true -> {
                                                when (canHistClientLoadMore.compareAndSet(
                                                    true,
                                                    false
                                                )) {
                                                    // The compare-and-set succeeds only once until the
                                                    // flag is reopened, so repeated idle events at the
                                                    // bottom send a single request.
                                                    true -> viewModel.loadMoreHistory(++page)
                                                    false -> {}
                                                }
                                            }
                                            false -> {}
                                        }
                                    }
                                }
                            }

                            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                                super.onScrolled(recyclerView, dx, dy)
                            }
                        })
                    }
                }

                // For an empty history, `contentLayout` is made visible and no adapter is set.
                false -> {
                    binding?.contentLayout?.visibility = View.VISIBLE
                }
            }
            // `coordinatorLayout` is hidden after the first result in both the empty and the
            // non-empty case.
            if (binding?.coordinatorLayout?.visibility != View.GONE) {
                binding?.coordinatorLayout?.visibility = View.GONE
            }
            AnalyticsReporter.reportFlagB(hasData)
            viewModel.historyLiveData.value = null
        }
        // Requests the first page. Paging by scroll only begins once that page arrives with 50 or
        // more items.
        viewModel.loadHistory()
        viewModel.clearedLiveData.observe(this) {
            if (it == null) {
                return@observe
            }
            // `true` hides the list and shows `contentLayout`. `false` shows a toast and leaves
            // the list as it is.
            when (it) {
                true -> {
                    if (binding?.backImage?.visibility != View.INVISIBLE) {
                        binding?.backImage?.visibility = View.INVISIBLE
                    }
                    if (binding?.emptyImage?.visibility != View.INVISIBLE) {
                        binding?.emptyImage?.visibility = View.INVISIBLE
                    }
                    if (binding?.recyclerView?.visibility != View.GONE) {
                        binding?.recyclerView?.visibility = View.GONE
                    }
                    binding?.contentLayout?.visibility = View.VISIBLE
                }

                false -> {
                    Toast
                        .makeText(
                            this@HistoryActivity,
                            getString(R.string.u),
                            Toast.LENGTH_SHORT
                        )
                        .show()
                }
            }
            // Both outcomes make `backImage` and `emptyImage` clickable again and hide
            // `coordinatorLayout`.
            binding?.backImage?.isClickable = true
            binding?.emptyImage?.isClickable = true
            if (binding?.coordinatorLayout?.visibility != View.GONE) {
                binding?.coordinatorLayout?.visibility = View.GONE
            }
        }
        viewModel.resultLiveData.observe(this) {
            it ?: return@observe
            // Cleared before use, so each id-and-text pair is applied once. An id of 0 matches no
            // row, so it is ignored.
            viewModel.resultLiveData.value = null
            val (id, text) = it
            if (id == 0L) {
                return@observe
            }
            (binding?.recyclerView?.adapter as? HistoryAdapter)?.updateNote(id, text)
        }
        viewModel.rateUsLiveData.observe(this) {
            // Only `true` shows the rating dialog. `false` and null do nothing.
            when (it) {
                true -> RateUsFragment.newInstance(2).show(supportFragmentManager, RateUsFragment.getTag())
                false -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar()
        binding = ListScreenBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        bindClickListeners()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. `compareAndSet` changes the app-wide flag only while it is still
        // true.
        AppApplication.firstStartPending.compareAndSet(true, false)
    }
}
