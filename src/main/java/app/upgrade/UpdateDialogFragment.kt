/*
 * Shows an upgrade prompt built from an UpgradeInfo that newInstance stores in the fragment
 * arguments, and sends the user to a download link or a store page. onViewCreated reads that info,
 * fills the title and adds one TextView per content line. For a forced update it hides the close
 * icon and swaps the button texts. The action button opens apkLink directly, or falls back to
 * openMarket when only gp is set, and forced dialogs stay open afterwards. onStart sizes the
 * window and makes it non-cancelable, and every dismissal records the version code in MmkvStore.
 */
package app.upgrade

import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentManager

import com.soldanix.speed.data.MmkvStore

import app.binding.ItemSpeedBinding
import app.codec.LongEncoder
import app.device.NetworkUtils
import app.dialog.BaseDialogFragment
import app.upgrade.model.UpgradeInfo

import mobi.freeapp.internet.speed.test.R

/**
 * Upgrade dialog
 */
class UpdateDialogFragment : BaseDialogFragment() {

    /**
     * Filled in onViewCreated from the arguments. If it is null, every safe-call chain below
     * leaves the views at their layout defaults and onDismiss records null.
     */
    private var upgradeInfo: UpgradeInfo? = null
    private var clicked = false
    /**
     * Valid only between onCreateView and onDestroyView, so every access uses a safe call.
     */
    private var binding: ItemSpeedBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ItemSpeedBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        // This key is computed from the same encoded constant that newInstance uses when it writes
        // the bundle, so the two must stay in step.
        upgradeInfo = bundle?.getParcelable(LongEncoder.encodeLong(4534259267737676802L))
        // With the icon gone, the action button is the only exit, and that button does not dismiss
        // a forced dialog.
        if (upgradeInfo?.isForced == true) {
            binding?.iconImage?.visibility = View.GONE
            binding?.speedText?.text = getString(R.string.hy)
            binding?.nameText?.text = getString(R.string.hx)
        }
        binding?.unitText?.text = upgradeInfo?.title
        upgradeInfo?.content?.forEachIndexed { index, s ->
            val tv = TextView(context)
            tv.text = s
            tv.setTextColor(Color.WHITE)
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                requireContext().resources.getDimension(R.dimen.update_content_size))
            tv.gravity = Gravity.START
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            // The first line gets a larger gap below the title. Three content lines get top
            // margins of 26, 19 and 19 dp.
            params.topMargin = NetworkUtils.dpToPx(tv.context, if (index == 0) 26 else 19)
            tv.layoutParams = params
            binding?.detailsLayout?.addView(tv)
        }
        binding?.iconImage?.setOnClickListener { dismiss() }
        binding?.nameText?.setOnClickListener {
            // isEmpty treats null and "" alike, so a missing apkLink takes the store branch.
            if (TextUtils.isEmpty(upgradeInfo?.apkLink)) {
                if (!TextUtils.isEmpty(upgradeInfo?.gp)) {
                    // gp serves as the package name. apkLink is empty here, so openMarket never
                    // uses its link fallback from this call and goes to the web store URL instead.
                    openMarket(requireContext(), upgradeInfo?.gp!!, upgradeInfo?.apkLink)
                } else {
                    Toast.makeText(context,
                        LongEncoder.encodeLong(4534257240513113090L), Toast.LENGTH_SHORT).show()
                }
            } else {
                // startActivity throws when nothing can handle the link. The catch turns that into
                // a toast instead of a crash.
                try {
                    startActivity(Intent(LongEncoder.encodeLong(4534257502506118146L),
                        Uri.parse(upgradeInfo?.apkLink)))
                } catch (e: Exception) {
                    Toast.makeText(context,
                        LongEncoder.encodeLong(4534257386542001154L), Toast.LENGTH_SHORT).show()
                }
            }
            clicked = true
            // A non-forced dialog closes after any outcome, including the failure toasts.
            if (upgradeInfo?.isForced != true) {
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(requireContext().resources.getDimension(R.dimen.dialog_width).toInt(),
            FrameLayout.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setDimAmount(0.8f)
        // Blocks back-press and outside-touch dismissal. In a forced dialog, the hidden icon then
        // leaves no exit at all.
        dialog?.setCancelable(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (binding != null) {
            binding = null
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whether it came from the icon or the button.
        MmkvStore.recordUpgrade(upgradeInfo?.versionCode)
    }

    private fun openMarket(context: Context, packageName: String, link: String?) {
        val intent = Intent(LongEncoder.encodeLong(4534258898370489346L),
            Uri.parse("market://details?id=$packageName"))
        val pm = context.packageManager
        var isGP = false
        // Only the resolved activity whose package equals the encoded constant is targeted. Its
        // component is set explicitly, so no chooser appears.
        val resolveInfoList = pm.queryIntentActivities(intent, 0)
        for (info in resolveInfoList) {
            if (info.activityInfo.applicationInfo.packageName == LongEncoder.encodeLong(4534258563363040258L)) {
                isGP = true
                val activity = info.activityInfo
                val componentName = ComponentName(activity.applicationInfo.packageName, activity.name)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.component = componentName
                NetworkUtils.startActivitySafely(context, intent)
                break
            }
        }
        // If no activity matched, a non-empty link is opened. Otherwise the browser store URL for
        // the package is used.
        if (!isGP) {
            if (!TextUtils.isEmpty(link)) {
                val linkIntent = Intent(LongEncoder.encodeLong(4534258477463694338L), Uri.parse(link))
                NetworkUtils.startActivitySafely(context, linkIntent)
            } else {
                val webIntent = Intent(LongEncoder.encodeLong(4534258361499577346L),
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                NetworkUtils.startActivitySafely(context, webIntent)
            }
        }
    }

    /**
     * Before adding itself, this sets two boolean fields declared on the direct superclass through
     * reflection. It then commits with state loss allowed, so showing after onSaveInstanceState
     * does not throw. If either field is missing, the exception is printed and the fragment is
     * still added.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val dismissed = UpdateDialogFragment::class.java.superclass!!
                .getDeclaredField(LongEncoder.encodeLong(4534258211175721986L))
            val shownByMe = UpdateDialogFragment::class.java.superclass!!
                .getDeclaredField(LongEncoder.encodeLong(4534257944887749634L))
            dismissed.isAccessible = true
            shownByMe.isAccessible = true
            dismissed.setBoolean(this, false)
            shownByMe.setBoolean(this, true)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    companion object {

        @JvmField
        val UPGRADE_INFO: String = LongEncoder.encodeLong(4534257167498669058L)

        val TAG: String = UpdateDialogFragment::class.java.simpleName

        /**
         * Bundles the info under the key that onViewCreated reads.
         */
        fun newInstance(info: UpgradeInfo): UpdateDialogFragment {
            val fragment = UpdateDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable(LongEncoder.encodeLong(4534259267737676802L), info)
            fragment.arguments = bundle
            return fragment
        }
    }
}
