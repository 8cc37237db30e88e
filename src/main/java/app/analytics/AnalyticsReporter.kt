/*
 * Collects speed-test analytics: each report method puts its fields into a string map under keys
 * from LongEncoder.encodeLong and passes the map to sendEvent, or passes a single name/value pair
 * to reportSourceEvent, or passes only an event name through reportNamedEvent to logEvent. Each of
 * these three sinks first checks SpeedSettings.instance.enabled and returns early when reporting
 * is off. Values are turned into strings before they are stored: durations become whole seconds,
 * booleans and signs choose between two encoded constants, and null inputs are replaced with
 * encoded defaults. Only reportSourceEvent moves work off the caller's thread; every other method
 * runs synchronously.
 */
package app.analytics

import app.codec.LongEncoder
import app.device.DeviceInfo
import app.device.NetworkStateHelper
import app.model.TestServer
import com.soldanix.speed.data.SpeedSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext

/**声明一个 AnalyticsReporter 单例，实现 CoroutineScope。
 * 它拥有两个懒加载的单线程调度器（reportDispatcher 与 eventDispatcher），coroutineContext 由 reportDispatcher 组合而成。
 * 上报用到的键名与取值都通过 LongEncoder.encodeLong 取得；只有 reportSourceEvent 会在 eventDispatcher 上异步执行。 */
object AnalyticsReporter : CoroutineScope{
    /**
     * The executor and its dispatcher are created on first access, which happens the first time
     * coroutineContext is read; after that, the same single thread is reused for every coroutine
     * started in this scope.
     */
    val reportDispatcher by lazy {
        val newSingleThreadExecutor = Executors.newSingleThreadExecutor()
        newSingleThreadExecutor.asCoroutineDispatcher()
    }
    /**
     * This getter runs on every access, but lazy returns the same dispatcher each time.
     * NonCancellable means coroutines launched from this scope do not stop when a parent job is
     * cancelled.
     */
    override val coroutineContext: CoroutineContext
        get() = reportDispatcher + NonCancellable
    /**
     * This dispatcher has its own single thread, so source-event work does not queue behind work
     * on reportDispatcher.
     */
    val eventDispatcher by lazy {
        val newSingleThreadExecutor = Executors.newSingleThreadExecutor()
        newSingleThreadExecutor.asCoroutineDispatcher()
    }

    /**
     * The enabled check runs on the caller's thread before launch, so no coroutine is created when
     * reporting is off. The launch uses GlobalScope with eventDispatcher, not this scope, so
     * NonCancellable is not part of its context. The map accepts a null key and a null value.
     */
    fun reportSourceEvent(eventName: String?, sourceName: String?, sourceValue: String?){
        if (!SpeedSettings.instance.enabled){
            return
        }
        GlobalScope.launch(eventDispatcher){
            val map = HashMap<String?,String?>()
            map[sourceName] = sourceValue
        }
    }

    // region 其他便捷上报
    fun reportType(type: Int) {
        val map = HashMap<String, String>()
        map[LongEncoder.encodeLong(4534260049421724674)] = type.toString()
        // The map has exactly one entry: the type number as a decimal string.
        sendEvent(LongEncoder.encodeLong(4534260019356953602), map)
    }

    fun reportStageTime(stage: Int, speedTime: Long) {
        val map = HashMap<String, String>()
        map[LongEncoder.encodeLong(4534261617084787714)] = stage.toString()
        // Integer division truncates toward zero, so 1999 ms gives "1" and 999 ms gives "0".
        map[LongEncoder.encodeLong(4534261574135114754)] = (speedTime / 1000).toString()
        sendEvent(LongEncoder.encodeLong(4534261539775376386), map)
    }

    fun reportBasicEvent() {
        // Passes only an event name, with no map, through reportNamedEvent to logEvent.
        reportNamedEvent(LongEncoder.encodeLong(4534262849740401666))
    }

    fun reportCount(count: String) {
        // The caller's string is forwarded unchanged as the value.
        reportSourceEvent(
            LongEncoder.encodeLong(4534263313596869634),
            LongEncoder.encodeLong(4534263223402556418),
            count
        )
    }

    fun reportFlag(flag: Boolean) {
        // The boolean chooses one of two fixed encoded values, so only two distinct values are
        // sent for this name.
        reportSourceEvent(
            LongEncoder.encodeLong(4534263193337785346),
            LongEncoder.encodeLong(4534263107438439426),
            if (flag) LongEncoder.encodeLong(4534263060193799170) else LongEncoder.encodeLong(
                4534263051603864578
            )
        )
    }

    fun reportPing() {
        reportNamedEvent(LongEncoder.encodeLong(4534263579884841986))
    }

    /**
     * Every map-based report ends here. Callers build and encode the whole map before this check
     * runs, so that work is still done when reporting is disabled.
     */
    fun sendEvent(eventName: String?, map: HashMap<String, String>?) {
        if (!SpeedSettings.instance.enabled) return
    }


    /**
     * Forwards the name unchanged; the enabled check happens in logEvent.
     */
    fun reportNamedEvent(eventName: String) {
        logEvent(eventName)
    }

    fun logEvent(eventName: String?) {
        if (!SpeedSettings.instance.enabled) return
    }



    fun reportActionTime(timeDur: Long, key: Int, actName: String?) {
        // Post-increment: the value before this call is reported and actionTimeIndex advances by one.
        // From a start of 0, consecutive calls send 0, 1, 2.
        val index = SpeedSettings.instance.actionTimeIndex++
        val seconds = timeDur / 1000
        val map = HashMap<String, String>().apply {
            this[LongEncoder.encodeLong(4534260650717146114)] = index.toString()
            // Any duration above 99 seconds becomes one fixed encoded value. For example, 150000
            // ms gives 150, which is replaced by the constant, while 99000 ms stays "99". Negative
            // durations are not capped and are sent as numbers.
            this[LongEncoder.encodeLong(4534260624947342338)] =
                if (seconds > 99) LongEncoder.encodeLong(4534260594882571266) else seconds.toString()
            this[LongEncoder.encodeLong(4534260577702702082)] = key.toString()
            // A null actName is replaced with an encoded default, so the map never holds null.
            this[LongEncoder.encodeLong(4534260543342963714)] =
                actName ?: LongEncoder.encodeLong(4534260508983225346)
        }

        sendEvent(LongEncoder.encodeLong(4534260504688258050), map)
    }

    fun reportNetworkState() {
        // A null newUser counts as false.
        reportSourceEvent(
            LongEncoder.encodeLong(4534260749501393922),
            LongEncoder.encodeLong(4534260689371851778),
            if (SpeedSettings.instance.newUser == true)
                LongEncoder.encodeLong(4534260667897015298)
            else
                LongEncoder.encodeLong(4534260659307080706)
        )
    }


    fun reportTypeString(type: String) {
        val map = HashMap<String, String>()
        // Unlike reportType, the string is stored as given, with no conversion.
        map[LongEncoder.encodeLong(4534259937752574978)] = type
        sendEvent(LongEncoder.encodeLong(4534259907687803906), map)
    }

    fun reportGoodness(isGood: Boolean) {
        // Same two-value pattern as reportFlag, but with its own event name and values.
        reportSourceEvent(
            LongEncoder.encodeLong(4534263043013929986),
            LongEncoder.encodeLong(4534262939934714882),
            if (isGood) LongEncoder.encodeLong(4534262888395107330) else LongEncoder.encodeLong(
                4534262866920270850
            )
        )
    }


    fun reportAppName(appName: String) {
        val map = HashMap<String, String>().apply {
            this[LongEncoder.encodeLong(4534263743093599234)] = appName
            // The country value is read from DeviceInfo when the report is built.
            this[LongEncoder.encodeLong(4534263700143926274)] = DeviceInfo.getCountry()
        }
        sendEvent(LongEncoder.encodeLong(4534263665784187906), map)
    }


    fun reportScene(scene: String) {
        reportSourceEvent(
            LongEncoder.encodeLong(4534263893417454594),
            LongEncoder.encodeLong(4534263828992945154),
            scene
        )
    }
    /**
     * A third two-value flag report; its name, key and values differ from those in reportFlag and
     * reportGoodness.
     */
    fun reportFlagB(flag: Boolean) {
        reportSourceEvent(
            LongEncoder.encodeLong(4534265233447250946),
            LongEncoder.encodeLong(4534265160432806914),
            if (flag) LongEncoder.encodeLong(4534265108893199362) else LongEncoder.encodeLong(
                4534265100303264770
            )
        )

    }

    fun reportServerFailure(serverId: Int, failReason: Int, stage: Int) {
        val map = HashMap<String, String>().apply {
            // Only a positive serverId selects the first value; 0 and negative ids share the
            // second.
            this[LongEncoder.encodeLong(4534261904847596546)] =
                if (serverId > 0) LongEncoder.encodeLong(4534261866192890882) else LongEncoder.encodeLong(
                    4534261857602956290
                )
            // The network type returned for the app context is mapped to one of three values: -1
            // and 0 each have their own value, and every other result shares the third.
            this[LongEncoder.encodeLong(4534261849013021698)] =
                when (NetworkStateHelper.getNetworkType(SpeedSettings.instance.appContext)) {
                    -1 -> LongEncoder.encodeLong(4534261793178446850)
                    0 -> LongEncoder.encodeLong(4534261784588512258)
                    else -> LongEncoder.encodeLong(4534261775998577666)
                }
            this[LongEncoder.encodeLong(4534261767408643074)] = stage.toString()
            // The sign is dropped, so -3 and 3 both give "3". Math.abs(Int.MIN_VALUE) overflows
            // and stays negative.
            this[LongEncoder.encodeLong(4534261724458970114)] = Math.abs(failReason).toString()
        }
        sendEvent(LongEncoder.encodeLong(4534261677214329858), map)
    }

    fun reportDeviceInfo() {
        val map = HashMap<String, String>().apply {
            this[LongEncoder.encodeLong(4534262750956153858)] = DeviceInfo.getSimCountry()
            // Uppercasing with Locale.US keeps the result independent of the device locale. When
            // networkCountryIso is null, an encoded default is used instead.
            this[LongEncoder.encodeLong(4534262716596415490)] =
                DeviceInfo.getTelephonyManager().networkCountryIso?.uppercase(Locale.US)
                    ?: LongEncoder.encodeLong(
                        4534262471783279618
                    )
            this[LongEncoder.encodeLong(4534262467488312322)] =
                DeviceInfo.getCountry()
        }
        sendEvent(LongEncoder.encodeLong(4534262424538639362), map)
    }

    fun reportSource(source: String) {
        reportSourceEvent(
            LongEncoder.encodeLong(4534263468215692290),
            LongEncoder.encodeLong(4534263386611313666),
            source
        )
    }

    fun reportServerTest(testServer: TestServer?, delaySuccess: Boolean) {
        // A null server returns before any map is built, so nothing is reported.
        testServer ?: return
        val map = HashMap<String, String>().apply {
            // A null sponsor and a null city each fall back to their own encoded default.
            this[LongEncoder.encodeLong(4534262111006026754)] =
                testServer.sponsor ?: LongEncoder.encodeLong(
                    4534262076646288386
                )
            this[LongEncoder.encodeLong(4534262072351321090)] = testServer.city ?: LongEncoder.encodeLong(
                4534262037991582722
            )
            this[LongEncoder.encodeLong(4534262033696615426)] =
                if (delaySuccess) LongEncoder.encodeLong(4534262007926811650) else LongEncoder.encodeLong(
                    4534261999336877058
                )
        }
        sendEvent(LongEncoder.encodeLong(4534261990746942466), map)
    }
    fun reportServerSelect(serverId: Int) {
        val map = HashMap<String, String>().apply {
            // The current connectionType is stored in its toString form.
            this[LongEncoder.encodeLong(4534262377293999106)] = SpeedSettings.instance.connectionType.toString()
            this[LongEncoder.encodeLong(4534262338639293442)] =
                if (serverId > 0) LongEncoder.encodeLong(4534262299984587778) else LongEncoder.encodeLong(
                    4534262291394653186
                )
            // Uses the same three-way network mapping as reportServerFailure, but with different
            // encoded values.
            this[LongEncoder.encodeLong(4534262282804718594)] =
                when (NetworkStateHelper.getNetworkType(SpeedSettings.instance.appContext)) {
                    -1 -> LongEncoder.encodeLong(4534262226970143746)
                    0 -> LongEncoder.encodeLong(4534262218380209154)
                    else -> LongEncoder.encodeLong(4534262209790274562)
                }
        }
        sendEvent(LongEncoder.encodeLong(4534262201200339970), map)
    }



    // endregion

    fun reportConnectionTimes(
        connecting: Long, preDown: Long, download: Long,
        preUp: Long, upload: Long
    ) {
        // Each phase is truncated to whole seconds on its own, so 2500 ms gives "2", and the
        // stored values need not add up to the truncated total.
        val map = HashMap<String, String>().apply {
            this[LongEncoder.encodeLong(4534261453876030466)] = (connecting / 1000).toString()
            this[LongEncoder.encodeLong(4534261406631390210)] = (preDown / 1000).toString()
            this[LongEncoder.encodeLong(4534261359386749954)] = (download / 1000).toString()
            this[LongEncoder.encodeLong(4534261325027011586)] = (preUp / 1000).toString()
            this[LongEncoder.encodeLong(4534261286372305922)] = (upload / 1000).toString()
        }
        sendEvent(LongEncoder.encodeLong(4534261260602502146), map)
    }


}
