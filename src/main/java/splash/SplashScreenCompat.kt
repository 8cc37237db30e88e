/*
 * Applies splash-screen theme attributes to an activity through the installSplashScreen extension,
 * which builds the object and applies the theme at once. The implementation is fixed by SDK level
 * at construction. On API 31 and up, or a 30 preview, only the activity theme is switched to
 * postSplashScreenTheme. Older versions first copy the splash background, animated icon drawable
 * and animation-duration result into fields, then make the same theme switch.
 */
package splash

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import androidx.annotation.StyleRes
import mobi.freeapp.internet.speed.test.R

class SplashScreenCompat private constructor(activity: Activity) {

    // API 31 及以上，或 API 30 的预览版，使用新实现
    private val impl: SplashScreenImpl = if (Build.VERSION.SDK_INT >= 31) {
        SplashScreenImplApi31(activity)
    } else if (Build.VERSION.SDK_INT == 30 && Build.VERSION.PREVIEW_SDK_INT > 0) {
        SplashScreenImplApi31(activity)
    } else {
        SplashScreenImpl(activity)
    }

    interface ThemeCallback

    private fun applyTheme() {
        impl.applyTheme()
    }

    private open class SplashScreenImpl(protected val activity: Activity) {
        @JvmField
        @StyleRes
        protected var themeResId: Int = 0

        @JvmField
        protected var backgroundResId: Int? = null

        @JvmField
        protected var backgroundData: Int? = null

        @JvmField
        protected var iconAnimated: Boolean = false

        @JvmField
        protected var windowBackground: Drawable? = null
        private var callback: ThemeCallback = NoOpThemeCallback

        /**
         * One TypedValue is reused, so each resolveAttribute overwrites it, and results are copied
         * into fields right away. Fields whose attribute does not resolve keep their defaults,
         * null or false.
         */
        open fun applyTheme() {
            val typedValue = TypedValue()
            val currentTheme = activity.theme
            if (currentTheme.resolveAttribute(R.attr.windowSplashScreenBackground, typedValue, true)) {
                backgroundResId = typedValue.resourceId
                backgroundData = typedValue.data
            }
            if (currentTheme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, typedValue, true)) {
                windowBackground = currentTheme.getDrawable(typedValue.resourceId)
            }
            if (currentTheme.resolveAttribute(R.attr.windowSplashScreenAnimationDuration, typedValue, true)) {
                iconAnimated = typedValue.resourceId == R.attr.windowSplashScreenAnimatedIcon
            }
            applyThemeResource(currentTheme, typedValue)
        }

        protected fun applyThemeResource(
            currentTheme: Resources.Theme,
            typedValue: TypedValue
        ) {
            if (currentTheme.resolveAttribute(R.attr.postSplashScreenTheme, typedValue, true)) {
                themeResId = typedValue.resourceId
                // An attribute that resolves to a plain value and not a resource reference gives
                // resourceId 0, and the theme is then left unchanged.
                if (themeResId != 0) {
                    activity.setTheme(themeResId)
                }
            }
        }

        private object NoOpThemeCallback : ThemeCallback
    }

    private class SplashScreenImplApi31(activity: Activity) : SplashScreenImpl(activity) {

        /**
         * Skips reading the splash attributes, so the fields stay at their defaults and only the
         * post-splash theme is applied.
         */
        override fun applyTheme() {
            val currentTheme = activity.theme
            val typedValue = TypedValue()
            applyThemeResource(currentTheme, typedValue)
        }
    }

    companion object {
        /**
         * setTheme only affects views inflated after it is called, so this should run before the
         * activity inflates its content.
         */
        @SuppressLint("ObsoleteSdkInt", "NewApi")
        @JvmStatic
        fun Activity.installSplashScreen(): SplashScreenCompat {
            val splashScreenCompat = SplashScreenCompat(this)
            splashScreenCompat.applyTheme()
            return splashScreenCompat
        }
    }
}
