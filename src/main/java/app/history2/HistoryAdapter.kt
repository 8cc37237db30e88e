/*
 * Shows saved speed-test results in a RecyclerView, where position 0 is a summary header, the next
 * positions map one-to-one onto historyList, and a loading footer follows while loadingDone is
 * false. getItemViewType turns a position into one of three view types, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder shifts the position by one before
 * indexing the list. addMoreItems, markEndReached, updateNote and removeItem change historyList in
 * place and notify RecyclerView, but an emptied list is reported to the view model instead.
 * Tapping a row opens ResultActivity for that entry through the host activity's launcher.
 */
package app.history2

import android.content.Intent
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.codec.LongEncoder
import app.device.ScaleTables
import app.history.HistoryEntity
import com.soldanix.speed.data.SpeedSettings
import com.soldanix.speed.history.HistoryActivity
import com.soldanix.speed.result.ResultActivity
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import mobi.freeapp.internet.speed.test.R

/**
 * historyList is changed in place, so any other holder of the same list object sees the added,
 * removed and re-noted entries.
 */
class HistoryAdapter(
    private val activity: HistoryActivity,
    private val viewModel: HistoryViewModel,
    private var historyList: MutableList<HistoryEntity>
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Starts false and is only ever set to true, by markEndReached, and it decides whether the
     * footer row is counted.
     */
    private val loadingDone = AtomicBoolean(false)

    // Header row, the history rows and, until the end is reached, a loading footer
    override fun getItemCount(): Int = historyList.size + (if (loadingDone.get()) 1 else 2)

    /**
     * Example with 3 entries while still loading: itemCount is 5, so position 0 is the header
     * (type 0), 1 to 3 are rows (type 1) and 4 is the footer (type 2). Once loading is done,
     * itemCount is 4 and the bound becomes itemCount, so rows stay at 1 to 3 and no position
     * yields type 2.
     */
    override fun getItemViewType(position: Int): Int {
        val isFirst = position == 0
        // Despite its name, isLast is true for every history row, not just the final one.
        val isLast = 1 <= position && position < (if (loadingDone.get()) itemCount else itemCount - 1)

        return when {
            isFirst -> 0
            isLast -> 1
            else -> 2
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        when (itemViewType) {
            0 -> {
                val statsItem = holder as StatsHolder
                statsItem.bind(position)
            }

            1 -> {
                val historyItem = holder as HistoryItemHolder
                // The header takes position 0, so the list index is position - 1.
                historyItem.bind(position - 1)
            }

            else -> {
                val footerItem = holder as FooterHolder
                footerItem.bind()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // getItemViewType only returns 0, 1 or 2, and any other value falls back to the history
        // row layout and holder.
        val layoutResId = when (viewType) {
            0 -> R.layout.ab
            1 -> R.layout.a_
            2 -> R.layout.aa
            else -> R.layout.a_
        }
        val itemView = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)

        return when (viewType) {
            0 -> StatsHolder(itemView)
            1 -> HistoryItemHolder(itemView)
            2 -> FooterHolder(itemView)
            else -> HistoryItemHolder(itemView)
        }
    }

    fun addMoreItems(moreListHistory: List<HistoryEntity>) {
        // This is read before addAll. While the footer is shown it is the footer's position, so
        // with 3 entries the new items start at 4 and the footer moves past them.
        val firstLoadingIndex = itemCount - 1
        historyList.addAll(moreListHistory)
        notifyItemRangeInserted(firstLoadingIndex, moreListHistory.size)
    }

    fun updateNote(id: Long, note: String) {
        // The loop does not stop at a match, so every entry with this id gets the note and
        // triggers its own notifyDataSetChanged call.
        for (history in historyList) {
            if (history.id == id) {
                history.note = note
                notifyDataSetChanged()
            }
        }
    }

    fun markEndReached() {
        // The footer is still counted here, so itemCount - 1 is its position (4 for 3 entries).
        // Setting the flag afterwards drops itemCount to 4, matching the removal.
        notifyItemRemoved(itemCount - 1)
        loadingDone.set(true)
    }

    fun removeItem(id: Long) {
        var removeItem: HistoryEntity? = null

        // The loop has no break, so when several entries share the id the last one found is
        // removed. With no match, nothing changes.
        for (history in historyList) {
            if (history.id == id) removeItem = history
        }

        if (removeItem != null) {
            historyList.remove(removeItem)

            // While entries remain, all rows are rebound, and this also refreshes the header and
            // the footer.
            if (historyList.size > 0) {
                notifyDataSetChanged()
            } else {
                // An emptied list is reported through clearedLiveData instead of refreshing rows;
                // assigning value requires the main thread.
                viewModel.clearedLiveData.value = true
            }
        }
    }

    /**
     * Header row that shows a label taken from ScaleTables for the speed unit.
     */
    inner class StatsHolder(itemView: View) : ViewHolder(itemView) {

        private val titleView: TextView = itemView.findViewById(R.id.o2)
        private val subtitleView: TextView = itemView.findViewById(R.id.o4)

        /**
         * Chosen once per holder from speedUnit at creation time, so a recycled header keeps the
         * table it was built with.
         */
        private val summaryPair: Pair<IntArray, String> = ScaleTables.getTableForType(
            SpeedSettings.instance.speedUnit
        )

        fun bind(position: Int) {
            // Only the string half of summaryPair is used, and the same text goes into both views.
            titleView?.text = summaryPair.second
            subtitleView?.text = summaryPair.second
        }
    }

    /**
     * One saved result, and the whole row is clickable.
     */
    inner class HistoryItemHolder(itemView: View) : ViewHolder(itemView), View.OnClickListener {

        private val iconView: ImageView = itemView.findViewById(R.id.jc)
        private val nameView: TextView = itemView.findViewById(R.id.nx)
        private val dateView: TextView = itemView.findViewById(R.id.dp)
        private val singleSpeedView: TextView = itemView.findViewById(R.id.ef)
        private val multiSpeedView: TextView = itemView.findViewById(R.id.oc)
        private val tagView: ImageView = itemView.findViewById(R.id.jp)

        init {
            itemView.setOnClickListener(this)
        }

        fun bind(position: Int) {
            val item = historyList[position]

            // netType 1 selects the fm icon and shows the ssid, while any other value shows the es
            // icon and the isp.
            iconView?.setImageResource(if (item.netType == 1) R.drawable.fm else R.drawable.es)
            nameView?.text = if (item.netType == 1) item.ssid else item.isp

            // multiThread 2 picks the multi-thread color and anything else picks the single-thread
            // color. The same color tints the icon and the name.
            val colorInt = ContextCompat.getColor(
                itemView.context,
                if (item.multiThread == 2) R.color.multi_thread_color else R.color.single_thread_color
            )
            iconView?.imageTintList = ColorStateList.valueOf(colorInt)
            nameView?.setTextColor(colorInt)

            val date = item.time
            // A new SimpleDateFormat is built on each bind with the default locale, and when time
            // is null the date text is not set.
            if (date != null) dateView?.text =
                SimpleDateFormat(LongEncoder.encodeLong(4534231036917640194L)).format(date)

            // Unlike the header's table, speedUnit is read from SpeedSettings on every bind, so a
            // rebound row follows unit changes. Units above 6 use the other format pattern.
            // Download speed goes here and upload speed goes into multiSpeedView below.
            singleSpeedView?.text = String.format(
                Locale.getDefault(),
                LongEncoder.encodeLong(
                    if (SpeedSettings.instance.speedUnit > 6) 4534230951018294274L
                    else 4534230929543457794L
                ),
                ScaleTables.scaleSpeed(
                    SpeedSettings.instance.speedUnit,
                    item.downloadSpeed
                )
            )

            multiSpeedView?.text = String.format(
                Locale.getDefault(),
                LongEncoder.encodeLong(
                    if (SpeedSettings.instance.speedUnit > 6) 4534230779219602434L
                    else 4534230757744765954L
                ),
                ScaleTables.scaleSpeed(
                    SpeedSettings.instance.speedUnit,
                    item.uploadSpeed
                )
            )

            // A null note counts as length 0, so the tag shows only for a non-empty note.
            tagView?.visibility = if ((item.note?.length ?: 0) > 0) View.VISIBLE else View.GONE
        }

        override fun onClick(v: View) {
            // adapterPosition includes the header, so one is subtracted to index historyList.
            val item = historyList[adapterPosition - 1]
            val intent = Intent(activity, ResultActivity::class.java)
            intent.putExtra(LongEncoder.encodeLong(4534228034735500290L), item)
            // The view model is put into ResultActivity's static sharedSession before the launch,
            // while the entry itself travels as an intent extra.
            ResultActivity.sharedSession = viewModel
            activity.resultLauncher.launch(intent)
        }
    }

    /**
     * Loading footer, whose layout is static, so bind sets nothing.
     */
    inner class FooterHolder(itemView: View) : ViewHolder(itemView) {
        fun bind() {}
    }

}
