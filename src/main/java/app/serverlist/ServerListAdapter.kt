/*
 * Binds test servers into RecyclerView rows after sorting the list once, in place, by ascending
 * distance when the adapter is built. onCreateViewHolder inflates a row and wraps it in the inner
 * ViewHolder. Its bind reads serverList by position to fill sponsor, city and a distance label,
 * sets the chevron by comparing each server id with pingId, and picks a divider and background
 * from the row's place in the list. Both bind and onClick index into the same serverList, so
 * positions in the RecyclerView match positions in that list.
 */
package app.serverlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.codec.LongEncoder
import app.device.NetworkUtils
import app.model.TestServer
import com.soldanix.speed.AppApplication
import com.soldanix.speed.serverlist.ui.ServerListActivity
import kotlin.math.roundToInt
import mobi.freeapp.internet.speed.test.R

/**
 * Shows test servers nearest first. Tapping a row closes the activity and publishes the chosen
 * server through AppApplication.selectedServer.
 */
class ServerListAdapter(
    private val activity: ServerListActivity,
    serverList: MutableList<TestServer>,
    private val pingId: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var serverList: MutableList<TestServer>

    init {
        this.serverList = serverList
        if (this.serverList.size > 1) {
            // sortWith reorders the passed-in MutableList itself, because the property holds that
            // same reference rather than a copy.
            this.serverList.sortWith(ServerComparator())
        }
    }

    override fun getItemCount(): Int = serverList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.ac, parent, false)
        return ViewHolder(itemView)
    }

    class ServerComparator : Comparator<TestServer> {
        override fun compare(firstServer: TestServer, secondServer: TestServer): Int {
            // Servers with zero or negative distance sort ahead of positive ones; distances 5, 0
            // and 12 come out as 0, 5, 12.
            return compareValues(firstServer.distance, secondServer.distance)
        }
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val businessName: TextView = itemView.findViewById(R.id.lg)
        private val tvAddress: TextView = itemView.findViewById(R.id.cu)
        private val tvNum: TextView = itemView.findViewById(R.id.e8)
        private val cheveron: ImageView = itemView.findViewById(R.id.gs)
        private val itemLine: View = itemView.findViewById(R.id.h9)

        init {
            itemView.setOnClickListener(this)
        }

        fun bind(position: Int) {
            val testServer = serverList[position]
            businessName.text = testServer.sponsor
            tvAddress.text = testServer.city
            val serverDistance = testServer.distance
            val distanceText: String
            // For example, 10 miles gives 10 × 1.609344 = 16.09344, which rounds to "16km".
            if (serverDistance > 0) {
                // Distance is stored in miles; shown in kilometres
                distanceText = "${(serverDistance * 1.609344f).roundToInt()}km"
            } else if (serverDistance == 0) {
                // A zero distance gets a label computed from the device location in connectionInfo
                // and the server's own coordinates.
                val myLocation = AppApplication.connectionInfo.value
                // Without a known location it takes the fixed-text branch.
                if (myLocation?.latitude != null) {
                    // A missing coordinate makes a !! throw, and runCatching turns that, or any
                    // failure in formatDistance, into the fixed fallback text.
                    distanceText = runCatching {
                        NetworkUtils.formatDistance(
                            myLocation!!.latitude!!.toDouble(),
                            myLocation.longitude!!.toDouble(),
                            testServer.latitude!!.toDouble(),
                            testServer.longitude!!.toDouble()
                        )
                    }.getOrNull() ?: LongEncoder.encodeLong(4534211615075527682L)
                } else {
                    distanceText = LongEncoder.encodeLong(4534211597895658498L)
                }
            } else {
                // A negative distance gets its own fixed text.
                distanceText = LongEncoder.encodeLong(4534211580715789314L)
            }
            tvNum.text = distanceText

            // When pingId is zero or less, the chevron's visibility is not set here, so it stays
            // as the layout or an earlier bind left it.
            if (pingId > 0) {
                // The server id is a String, so pingId is compared in its decimal text form.
                if (pingId.toString() == testServer.id) {
                    if (cheveron.visibility != View.VISIBLE) {
                        cheveron.visibility = View.VISIBLE
                    }
                } else {
                    if (cheveron.visibility != View.GONE) {
                        cheveron.visibility = View.GONE
                    }
                }
            }

            // A lone row gets its own background and no divider, and this check wins over position
            // 0. With three rows, positions 0, 1 and 2 get dv with a divider, the plain colour
            // with a divider, and dt without one.
            if (serverList.size == 1) {
                if (itemLine.visibility != View.INVISIBLE) {
                    itemLine.visibility = View.INVISIBLE
                }
                itemView.background = ContextCompat.getDrawable(itemView.context, R.drawable.du)
            } else if (position == 0) {
                if (itemLine.visibility != View.VISIBLE) {
                    itemLine.visibility = View.VISIBLE
                }
                itemView.background = ContextCompat.getDrawable(itemView.context, R.drawable.dv)
            } else if (position == serverList.size - 1) {
                if (itemLine.visibility != View.INVISIBLE) {
                    itemLine.visibility = View.INVISIBLE
                }
                itemView.background = ContextCompat.getDrawable(itemView.context, R.drawable.dt)
            } else {
                if (itemLine.visibility != View.VISIBLE) {
                    itemLine.visibility = View.VISIBLE
                }
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.item_serverlist_bg))
            }
        }

        override fun onClick(v: View) {
            // finish only asks the activity to close; the lines below still run, so the selection
            // is posted afterwards.
            activity.finish()

            val adapterPosition: Int = getAdapterPosition()
            // getAdapterPosition returns NO_POSITION (-1) while the row is being removed or relaid
            // out, and then nothing is published.
            if (adapterPosition >= 0) {
                AppApplication.selectedServer.value = (serverList[adapterPosition])
            }
        }
    }
}
