/*
 * Shows one saved speed-test record and lets the user edit its note, delete it, or rate the
 * result. onCreate inflates the layout, registers observers on the SpeedViewModel, reads the
 * record from the launching Intent, and then wires the click handlers, in that order. The record
 * fills the text fields, the icons and two bar graphs, and sets recordId, label and progress. The
 * note text and record id can later be replaced by the view model's LiveData, and each new note is
 * also pushed to the shared HistoryViewModel in the companion. A positive progress is passed to
 * scheduleReport when the user leaves through the status icon or the back key.
 */
package com.soldanix.speed.result

import app.analytics.AnalyticsReporter
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.lifecycleScope
import app.codec.LongEncoder
import com.soldanix.speed.activity.BaseActivity
import com.soldanix.speed.data.SpeedSettings
import com.soldanix.speed.history.NoteActivity
import app.device.ScaleTables
import app.dialog.DeleteRecordDialog
import app.history.HistoryEntity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mobi.freeapp.internet.speed.test.R
import app.history2.HistoryViewModel
import app.binding.SpeedTestBinding
import app.speed.SpeedViewModel
import java.util.Locale
import kotlin.math.max

class ResultActivity : BaseActivity() {
    
    /**
     * sharedSession is only read here, never set; while it is null, note changes are not pushed
     * anywhere.
     */
    companion object {
        /**
         * 供其他Activity共享的会话，备注修改后通过它回传结果
         */
        var sharedSession: HistoryViewModel? = null
    }
    
    /**
     * 使用委托属性获取ViewModel实例，工厂由BaseActivity提供
     */
    private val viewModel by viewModels<SpeedViewModel> { viewModelFactory }

    /**
     * Null until onCreate inflates the layout; every access goes through ?., so a call made before
     * then does nothing.
     */
    private  var binding: SpeedTestBinding? = null
    /**
     * 记录ID
     */
    private  var recordId: Long = 0
    /**
     * 测试结果进度值
     */
    private  var progress: Float = 0f
    /**
     * 是否从历史记录进入
     */
    private var fromHistory = false
    /**
     * 备注信息
     */
    private  var label: String? = null



    /**
     * 生命周期方法：Activity创建时调用
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar()
        SpeedTestBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            binding = it
            // Observers are registered first, and readIntentExtras runs before bindClickListeners
            // because bindClickListeners shows the note that readIntentExtras copies into label.
            observeLiveData()
            // If the record extra is present but null, this calls finish(); onCreate still binds
            // the listeners and sends the analytics event afterwards.
            readIntentExtras()
            bindClickListeners()
        }
        
        // 上报事件
        AnalyticsReporter.reportNamedEvent(LongEncoder.encodeLong(4534228137814715394L))

    }

    /**
     * 观察LiveData变化
     */
    private fun observeLiveData(){
        viewModel.message.observe(this) {
            if (it != null) {
                // 先清空消息，避免重复处理
                viewModel.message.value = null

                // Sends the pair (recordId, note) to the shared session's LiveData; with no
                // session set, nothing is sent.
                sharedSession?.resultLiveData?.value = Pair(recordId, it)

                // Kept so that a later tap on the note row passes the latest text to NoteActivity.
                label = (it)
                binding?.serverText?.apply {
                    text = it
                    // An empty note hides the row and a non-empty one shows it; visibility is
                    // written only when it actually changes.
                    if (it.isNotEmpty()) {
                        if (visibility != View.VISIBLE) visibility = View.VISIBLE
                    }else if (visibility != View.GONE) visibility = View.GONE
                }
            }
        }

        viewModel.selectedId.observe(this) {
            // Null ids are ignored, so recordId keeps its last value; readIntentExtras copies the
            // record's own id only while recordId is still 0.
            it?.also { recordId = it }
        }
    }

    /**
     * 绑定点击事件监听器
     */
    private fun bindClickListeners(){
         binding?.statusIcon?.setOnClickListener {
             // progress is positive only when the screen was opened from history with a positive
             // download speed, and either rating tab resets it to 0, so after a rating nothing is
             // scheduled here.
             if (progress > 0f) viewModel.scheduleReport(progress)
             finish()
         }            //to close current page
        binding?.logoImage?.setOnClickListener {
            DeleteRecordDialog {
                // Deletes the record first; only when the screen was not opened from history is
                // the deleted id returned to the caller, with RESULT_OK, under the encoded extra
                // key.
                viewModel.deleteById(recordId)
                if (!fromHistory) setResult(RESULT_OK, Intent().also {
                    it.putExtra(LongEncoder.encodeLong(4534226102000217090L), recordId)
                })
                finish()
            }.show(supportFragmentManager, DeleteRecordDialog.TAG)

        }
        binding?.titleText?.setOnClickListener {
            // Sends its event and returns RESULT_OK with no data; readIntentExtras hides this view
            // when the screen was not opened from history.
            AnalyticsReporter.reportNamedEvent(LongEncoder.encodeLong(4534227442030013442L))
            setResult(RESULT_OK)
            finish()
        }
        // 打开备注页面
        binding?.serverLayout?.setOnClickListener {
            // Hands over the current id, the note text and this screen's view model.
            NoteActivity.start(this@ResultActivity, recordId, label, viewModel) 
        }
        // 显示已有的测试结果备注
        if ((label?.length ?: 0) > 0) {
            // Shows the note read from the record, because the message observer reacts only to new
            // messages.
            binding?.serverText?.text = label
            binding?.serverText?.visibility = View.VISIBLE
        }

        val leftText = binding?.gaugePanel?.leftText
        val rightText = binding?.gaugePanel?.rightText
        leftText?.setOnClickListener {
            // A tap on a tab that is already selected returns at once, so the styling and the
            // analytics call run only once per selection.
            if (leftText.isSelected) return@setOnClickListener
            leftText.isSelected = true
            leftText.background = ContextCompat.getDrawable(this, R.drawable.fs)
            leftText.setTextColor(-1)
            rightText?.isSelected = true
            rightText?.background = ContextCompat.getDrawable(
                this@ResultActivity,
                R.drawable.dr
            )
            rightText?.setTextColor(-1)
            binding?.gaugePanel?.label?.text = getString(R.string.dh)
            // Clearing progress means neither the status icon nor the back key schedules a report
            // after this rating.
            progress = 0f

            // On API 23 and up the icons are tinted through compoundDrawableTintList; older
            // releases tint a copy of each drawable by hand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                rightText?.compoundDrawableTintList =
                    ContextCompat.getColorStateList(this@ResultActivity, R.color.white)
                leftText.compoundDrawableTintList =
                    ContextCompat.getColorStateList(this@ResultActivity, R.color.white)
            } else {

                // Get the drawables
                val temp1: Drawable =
                    leftText.compoundDrawables[0]
                        ?: ContextCompat.getDrawable(this, R.drawable.ek)
                        ?: return@setOnClickListener
                // The left drawable is taken from the view, or loaded from the resource if it is
                // missing; if both are null the handler returns and skips the tint and the
                // analytics call. A new instance is taken from the constant state and then wrapped
                // and mutated, so the tint does not change drawables shared with other views.
                var dl = temp1.constantState?.newDrawable() ?: temp1
                dl = DrawableCompat.wrap(dl).mutate()
                DrawableCompat.setTint(
                    dl,
                    ContextCompat.getColor(this, R.color.white)
                )
                leftText.setCompoundDrawables(dl, null, null, null)

                rightText?.also {
                    val temp2 = it.compoundDrawables[0]
                        ?: ContextCompat.getDrawable(
                            this, R.drawable.er
                        ) ?: return@setOnClickListener
                    var dr = temp2.constantState?.newDrawable() ?: temp2
                    dr = DrawableCompat.wrap(dr).mutate()
                    DrawableCompat.setTint(
                        dr,
                        ContextCompat.getColor(this, R.color.white)
                    )
                    it.setCompoundDrawables(dr, null, null, null)
                }
            }
            // The left tab reports false and the right tab reports true.
            AnalyticsReporter.reportGoodness(false)
        }


        // Mirrors the left tab with the roles swapped, but it also schedules a report right away.
        rightText?.setOnClickListener {
            if (rightText.isSelected) return@setOnClickListener
            rightText.isSelected = true
            rightText.background = ContextCompat.getDrawable(this, R.drawable.dp)

            rightText.setTextColor(-1)
            leftText?.isSelected = true
            leftText?.background = ContextCompat.getDrawable(this, R.drawable.dr)
            leftText?.setTextColor(-1)
            binding?.gaugePanel?.label?.text = getString(R.string.dh)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                rightText.compoundDrawableTintList =
                    ContextCompat.getColorStateList(this@ResultActivity, R.color.white)
                leftText?.compoundDrawableTintList =
                    ContextCompat.getColorStateList(this@ResultActivity, R.color.white)
            } else {
                // Get the drawables
                val temp1 = rightText.compoundDrawables[0]
                    ?: ContextCompat.getDrawable(this, R.drawable.er) ?: return@setOnClickListener
                var dl = temp1.constantState?.newDrawable() ?: temp1
                dl = DrawableCompat.wrap(dl).mutate()
                DrawableCompat.setTint(
                    dl,
                    ContextCompat.getColor(this, R.color.white)
                )
                rightText.setCompoundDrawables(dl, null, null, null)

                leftText?.also {
                    val temp2 =
                        it.compoundDrawables[0]
                            ?: ContextCompat.getDrawable(this, R.drawable.ek)
                            ?: return@setOnClickListener
                    var dr = temp2.constantState?.newDrawable() ?: temp2
                    dr = DrawableCompat.wrap(dr).mutate()
                    DrawableCompat.setTint(
                        dr,
                        ContextCompat.getColor(this, R.color.white)
                    )
                    it.setCompoundDrawables(dr, null, null, null)
                }
            }
            progress = 0f
            // Unlike the left tab, this calls scheduleReport at once with progress 0 and the extra
            // arguments 4 and true.
            viewModel.scheduleReport(progress, 4, true)
            AnalyticsReporter.reportGoodness(true)
        }

    }

    /**
     * 读取Intent参数并填充界面
     */
    private fun readIntentExtras(){
        // Without the record extra, the whole method is skipped and the views keep their layout
        // defaults.
        if (intent != null && intent.hasExtra(LongEncoder.encodeLong(4534228034735500290L))) {

            // 获取历史实体
            val entity: HistoryEntity? = intent.getParcelableExtra(LongEncoder.encodeLong(4534228034735500290L))
            // 验证实体有效性
            if (null == entity) {
                // A null record closes the screen before any view is filled.
                finish()
                return
            }


            // When the flag is missing it defaults to false, which is treated the same as not
            // opened from history.
            fromHistory = intent?.getBooleanExtra(LongEncoder.encodeLong(4534228000375761922L), false) ?: false
            if (fromHistory) {
                // This download speed becomes the progress value that is scheduled when the user
                // leaves.
                progress = entity!!.downloadSpeed
                // 刷新最新ID数据
                viewModel.refreshLatestId(entity)
            } else {
                // Outside history mode, the title button and the gauge panel are hidden.
                binding?.titleText?.visibility = View.GONE
                binding?.gaugePanel?.container?.visibility = View.GONE
            }

            // 初始化速度和图表
            val unit: String
            // 获取单位
            unit = ScaleTables.getTableForType(
                SpeedSettings.instance.speedUnit
            ).second

            binding?.serverInfoPanel?.pingValue?.text = (entity?.delay.toString())
            binding?.serverInfoPanel?.speedValue?.text = (entity?.jitter.toString())
            binding?.serverInfoPanel?.peakUnit?.text = (entity?.packetLoss.toString())
            label = entity?.note
            // An id already set by the selectedId observer takes priority over the record's own
            // id.
            if (recordId == 0L)
                recordId = entity?.id ?: 0L
            val netType = entity?.netType
            // netType 0 selects the first icon and any other value selects the second; the text
            // below shows the SSID only for 1 and the ISP otherwise, so for example 2 gets the
            // second icon and the ISP.
            binding?.copyImage?.setImageResource(
                if (netType == 0)
                    R.drawable.es else R.drawable.fm
            )
            // 网络类型为1时显示SSID，否则显示运营商
            binding?.ipText?.text = (if (netType == 1) entity?.ssid else entity?.isp)

            // Picks one of two format patterns by whether speedUnit is above 6. It shows the
            // last download sample, or 0 when there are none.
            val toString = String.format(Locale.getDefault(),
                LongEncoder.encodeLong(if (SpeedSettings.instance.speedUnit > 6) 4534227974605958146L else 4534227953131121666L),
                ScaleTables.scaleSpeed(
                    SpeedSettings.instance.speedUnit,
                    if ((entity?.downSpeeds?.size ?: 0) > 0) entity!!.downSpeeds.last() else 0f
                )
            )
            binding?.adPanel?.titleText?.text = (toString)
            val s1 = String.format(
                Locale.getDefault(),
                LongEncoder.encodeLong(if (SpeedSettings.instance.speedUnit > 6) 4534227802807266306L else 4534227781332429826L),
                ScaleTables.scaleSpeed(
                    SpeedSettings.instance.speedUnit,
                    if ((entity?.upSpeeds?.size ?: 0) > 0) entity!!.upSpeeds.last() else 0f
                )
            )
            binding?.adPanel?.footerTitle?.text = (s1)
            // The download and upload values use the same unit label, taken from the unit's scale
            // table.
            binding?.adPanel?.valueText?.text = (unit)
            binding?.adPanel?.footerUnit?.text = (unit)

            // Only an explicit false recolours the icons and values; true or null keeps the
            // colours from the layout.
            if (entity?.isMultiThreaded == false) {
                // 单线程模式下使用单色显示
                val downloadColor = ContextCompat.getColor(this, R.color.download_single_color)
                binding?.adPanel?.iconImage?.imageTintList =
                    ColorStateList.valueOf(downloadColor)
                binding?.adPanel?.subtitleText?.setTextColor(downloadColor)
                val uploadColor = ContextCompat.getColor(this, R.color.upload_single_color)
                binding?.adPanel?.footerIcon?.imageTintList =
                    ColorStateList.valueOf(uploadColor)
                binding?.adPanel?.footerValue?.setTextColor(uploadColor)
            }

            binding?.statusText?.text = (entity?.isp)
            // 本地IP
            if (!TextUtils.isEmpty(entity?.localIp)) {
                // Both rows appear only when localIp is non-empty; otherwise they keep their
                // layout visibility.
                binding?.uploadSpeedText?.visibility = View.VISIBLE
                binding?.downloadSpeedText?.visibility = View.VISIBLE
                binding?.downloadSpeedText?.text = (entity?.localIp)
            }
            binding?.pingText?.text = (entity?.ip)
            // The subtitle is the multi-thread string only for true; false or null gets the other
            // string.
            binding?.subtitleText?.text = (getString(if (entity?.isMultiThreaded == true) R.string.cr else R.string.dq))

            // 获取图表数据
            val downloads = entity?.downSpeeds
            val uploads = entity?.upSpeeds

            // 线程数为0时按1处理
            val threads = if ((entity?.multiThread ?: 0) != 0) entity!!.multiThread else 1

            // Both graphs get the same thread count; for example, a multiThread of 0 becomes 1 and
            // 4 stays 4.
            binding?.downloadGraph?.multiThread = threads
            binding?.uploadGraph?.multiThread = threads
            // 启动协程设置图表数据; the screen's scope ends it when the screen is destroyed
            lifecycleScope.launch {
                // The peak is the largest sample; for an empty list it is two thirds of the last
                // entry in the unit's scale table, for example 300 gives 200.
                var downloadBarPeak = downloads!!.maxByOrNull { it } ?: (ScaleTables.getTableForType(
                    SpeedSettings.instance.speedUnit
                ).first.last() * 2f / 3)
                var uploadBarPeak = uploads!!.maxByOrNull { it } ?: (ScaleTables.getTableForType(
                    SpeedSettings.instance.speedUnit
                ).first.last() * 2f / 3)
                // max returns one of its two arguments, so the exact float comparison below
                // reliably picks a branch; a tie counts as the upload peak.
                val totalBarPeak = max(downloadBarPeak, uploadBarPeak)

                // Runs on the main thread, so the graph views can be touched after the 200 ms
                // wait.
                delay(200L)
                // When the upload peak is the larger one or equal, downloadGraph is switched to
                // mode 2 and given the upload samples, and uploadGraph to mode 1 with the download
                // samples; for example, peaks of 40 (download) and 55 (upload) take this branch,
                // while 60 and 55 take the other one.
                if (totalBarPeak == uploadBarPeak) {
                    binding?.downloadGraph?.runMode = 2
                    binding?.downloadGraph?.scaleUploadHeight = 1f
                    binding?.uploadGraph?.runMode = 1
                    binding?.uploadGraph?.scaleDownloadHeight = .8f
                    binding?.downloadGraph?.setData(
                        uploads,
                        uploadBarPeak,
                        true
                    )
                    binding?.uploadGraph?.setData(
                        downloads,
                        downloadBarPeak
                    )
                } else {
                    // This branch leaves runMode and the scale fields as the graphs already had
                    // them.
                    binding?.downloadGraph?.setData(
                        downloads,
                        downloadBarPeak
                    )
                    binding?.uploadGraph?.setData(
                        uploads,
                        uploadBarPeak,
                        true
                    )
                }
            }
        }

    }

    /**
     * 处理返回按钮事件
     */
    override fun onBackPressed() {
        // Same rule as the status icon: a positive progress is scheduled before the default back
        // handling closes the screen.
        if (progress > 0f) viewModel.scheduleReport(progress)
        super.onBackPressed()
    }



}
