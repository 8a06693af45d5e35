/*
 * Runs a capture page's log session. startCatchLog sets the logging state and starts a
 * once-a-second elapsed-time ticker, and completeCatchLog switches to packing. updateLogStateFlags
 * reads the service state back onto the main thread, where applyLogState maps it onto the page
 * codes. Packing is followed only while startPackingTimer's poll runs; the packing-to-idle change
 * it sees ends in onPackingFinished, which picks the next screen. All timers share one main-looper
 * Handler, reschedule themselves only while their state holds, and are dropped by stopAll or
 * onCleared. Module settings are read as one LogOrder and written back one model at a time.
 */
package feedback

import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callback.UploadTaskManager
import app.log.LogKit
import app.logkit.service.CategoryConvertHelper
import app.logkit.service.LogServiceHelper
import app.logkit.service.PlatformHelper
import app.util.AppUtils
import app.util.FileUtil
import app.util.GsonUtil
import app.util.LaoSupportChecker
import com.oplus.logkit.dependence.corelog.LogConstant
import com.oplus.logkit.dependence.corelog.LogInfo
import com.oplus.logkit.dependence.corelog.LogModels
import com.oplus.logkit.dependence.corelog.LogOrder
import com.oplus.logkit.dependence.corelog.LogState
import com.oplus.logkit.dependence.data.ScenesConfig
import com.oplus.logkit.dependence.logmodel.BiometricsModel
import com.oplus.logkit.dependence.logmodel.CameraModel
import com.oplus.logkit.dependence.logmodel.DynamicModel
import com.oplus.logkit.dependence.logmodel.ModemModel
import com.oplus.logkit.dependence.logmodel.QXDMModel
import com.oplus.logkit.dependence.logmodel.ScreenRecordModel
import com.oplus.logkit.dependence.logmodel.SystraceModel
import com.oplus.logkit.dependence.logmodel.TouchScreenModel
import com.oplus.logkit.dependence.model.Annex
import com.oplus.logkit.dependence.model.AnnexMediaFile
import com.oplus.logkit.dependence.model.MediaFile
import com.oplus.logkit.dependence.repository.LogCatchStateRepository
import java.io.File

/**
 * State of the capture page (CollectActivity + CollectFragment): drives the log service through
 * start / stop (complete) / give up, follows its state while logging and packing, and holds the
 * page's one-shot dialog flags, the attached media and the per-module log settings.
 *
 * View state codes in mLogStateData: 0 idle, 1 logging, 2 packing, 3 cancel, 4 jump to feedback
 * form, 5 jump home, 6 complete, 7 over limit.
 */
class CollectViewModel : ViewModel() {
    companion object {
        const val TAG = "CollectViewModel"

        const val STATE_IDLE = 0
        const val STATE_LOGGING = 1
        const val STATE_PACKING = 2
        const val STATE_CANCEL = 3
        const val STATE_JUMP_FORM = 4
        const val STATE_JUMP_HOME = 5
        const val STATE_COMPLETE = 6
        const val STATE_OVER_NUM = 7

        /** The complete button stays disabled this many seconds after a capture starts. */
        const val COMPLETE_COUNT_DOWN_SECONDS = 5

        private const val POLL_INTERVAL_MS = 1000L
        private const val MEDIA_MAX_NUM = 9
    }

    /**
     * Every timer and every posted service result runs on the main thread, which is what lets them
     * call setValue on the LiveData fields.
     */
    private val handler = Handler(Looper.getMainLooper())

    // ---- capture state ----
    @get:JvmName("getLogStateData")
    val mLogStateData = MutableLiveData<Int>(STATE_IDLE)
    val mLogInfoData = MutableLiveData<LogInfo>()
    val logTimeData = MutableLiveData<String>()
    /**
     * Holds the remaining seconds of the complete-button delay, counting from 5 down to 1, then
     * null once the delay is over.
     */
    val mCountDownTimeData = MutableLiveData<Int?>()
    /**
     * Carries the abnormal type when a running capture fails; only applyLogState sets it.
     */
    val catchErrorData = MutableLiveData<String?>()
    /**
     * Raised when the service reports an unmatched state and no logging error can be shown
     * instead.
     */
    val startErrorData = MutableLiveData(false)
    val storageCheckData = MutableLiveData<Boolean?>()
    val showCancelDialogData = MutableLiveData(false)
    val showRebootDialogData = MutableLiveData(false)
    val refreshActivityData = MutableLiveData(false)
    val mJumpHistory = MutableLiveData(false)

    /** Scene the capture belongs to (Java callers: get/setSceneConfig). */
    @get:JvmName("getSceneConfig")
    @set:JvmName("setSceneConfig")
    var config: ScenesConfig? = null

    /**
     * When set, this takes precedence over the service's logAbnormalType in applyLogState. It is
     * cleared only after an abnormal stop has been reported.
     */
    var abnormalType: String? = null
    var logPath: String? = null
    /**
     * Set locally when a capture starts, then replaced by the service's start time once a state
     * carries one. The elapsed-time ticker stops while it is 0.
     */
    var catchStartTime: Long = 0
    var stayOnPage = false
    /**
     * The last code mapped from a known state, kept even in branches that return before
     * mLogStateData changes.
     */
    var logStateValueOf = STATE_IDLE
    /**
     * The latest state applied; hasCurrentTask and the developer history both read it.
     */
    private var lastLogState: LogState? = null
    private var openType: Int? = null
    /**
     * startCatchLog clears it and onPackingFinished sets it; shouldJumpHome needs it together with
     * a log path.
     */
    private var packingFinished = false
    /**
     * Takes effect only at the next setLogInfoData call, where it is ORed with the log info's own
     * recording flag.
     */
    private var recordEnabled = false
    private var pending = false

    // ---- screen recording ----
    val screenRecordFlagData = MutableLiveData<Boolean>()
    val showScreenRecordDialogData = MutableLiveData(false)
    val screenVideoLayoutVisibleData = MutableLiveData<Boolean>()

    // ---- attached media and dump files ----
    /** Whether the picture-select view is shown (saved with the picture selection). */
    @get:JvmName("getShowPictureSelect")
    @set:JvmName("setShowPictureSelect")
    var selectedFilesData = false

    /** Pictures offered in the picture-select view of the page. */
    @get:JvmName("getPictureFilesData")
    val selectableFilesData = MutableLiveData<ArrayList<MediaFile>>(ArrayList())

    /** Media the user attached to the capture (Java callers: getSelectedFilesData). */
    @get:JvmName("getSelectedFilesData")
    val selectedMediaFiles = MutableLiveData<ArrayList<MediaFile>>(ArrayList())

    /** Files attached along with the media (Java callers: getAnnexFileDataLive). */
    @get:JvmName("getAnnexFileDataLive")
    val annexFiles = MutableLiveData<ArrayList<Annex>>(ArrayList())

    /** One picked media file with its annex, once its details are read. */
    val annexFileData = MutableLiveData<AnnexMediaFile>()

    /** Dump files the log service offers for the attached pictures, by picture (Java callers). */
    @get:JvmName("getSelectableFilesData")
    val selectableDumpFiles = MutableLiveData<Map<String, List<String>>>()
    /**
     * Mirrors the keys of selectableDumpFiles. Both are refilled together on the main thread and
     * emptied together by cleanDumpFiles.
     */
    val dumpFileNames = ArrayList<String>()
    val savePictureData = MutableLiveData<Boolean>()

    /** Media items still being read after a multi-pick. */
    var pendingCount = 0

    /** Raised to show the dump permission dialog. */
    val touchDataFlag = MutableLiveData(false)

    /** Raised to show the dump (all-files access) setting dialog. */
    val packingFinishedData = MutableLiveData(false)

    /** Raised to open the media picker. */
    val screenRecordDataLive = MutableLiveData(false)

    // ---- per-module log settings ----
    val biometricsData = MutableLiveData<BiometricsModel>()
    val qxdmModelData = MutableLiveData<QXDMModel>()
    val mQXDMModelOfRechare = MutableLiveData<QXDMModel>()
    val cameraData = MutableLiveData<CameraModel>()
    val touchScreenData = MutableLiveData<TouchScreenModel>()
    val dynamicData = MutableLiveData<DynamicModel>()
    val systraceData = MutableLiveData<SystraceModel>()

    /** Network-call device types; a list position is the picker index, "none" stays at 0. */
    private val deviceTypes = arrayListOf(
        "none", "modem_custom", "modem_voice", "modem_simcard", "modem_data", "modem_rf",
        "customConfig", "modem_call_pb", "modem_custom_pb", "custom_power", "gps_modem"
    )

    /**
     * Reschedules itself every second only while the page is logging with a known start time, so
     * it stops on its own once the state changes. Example: a start 95,000 ms ago gives 95 s, shown
     * as 01:35.
     */
    private val logTimeTask = object : Runnable {
        override fun run() {
            if (mLogStateData.value == STATE_LOGGING && catchStartTime > 0) {
                logTimeData.value = DateUtils.formatElapsedTime((System.currentTimeMillis() - catchStartTime) / 1000)
                handler.postDelayed(this, POLL_INTERVAL_MS)
            }
        }
    }

    /**
     * Polls the service every second while the page state is packing; any other state ends the
     * chain.
     */
    private val packingPollTask = object : Runnable {
        override fun run() {
            if (mLogStateData.value == STATE_PACKING) {
                updateLogStateFlags()
                handler.postDelayed(this, POLL_INTERVAL_MS)
            }
        }
    }

    private var countDown = 0
    private val countDownTask = object : Runnable {
        override fun run() {
            // Trace from 5: the values 5, 4, 3, 2 and 1 are posted one second apart. The decrement
            // after 1 leaves 0, and the next run posts null and stops.
            if (countDown <= 0) {
                mCountDownTimeData.value = null
                return
            }
            mCountDownTimeData.value = countDown
            countDown--
            handler.postDelayed(this, POLL_INTERVAL_MS)
        }
    }

    fun getLogType(): String? = mLogInfoData.value?.type

    fun setLogInfoData(logInfo: LogInfo?) {
        // A null info is ignored, leaving the previous log info and the recording-layout flag as
        // they were.
        if (logInfo == null) {
            return
        }
        mLogInfoData.value = logInfo
        screenVideoLayoutVisibleData.value = logInfo.isScreenRecording || recordEnabled
    }

    fun setOpenType(type: Int?) {
        openType = type
        // Opened from the screen-record notification (1) the page stays after packing.
        stayOnPage = type == 1
    }

    fun setPending(isPending: Boolean) {
        pending = isPending
    }

    fun setRecordEnabled(enabled: Boolean) {
        recordEnabled = enabled
    }

    fun isPacking(): Boolean = mLogStateData.value == STATE_PACKING

    /**
     * True only after a state with a non-empty taskUUID has been applied, so it is false before
     * any state arrives.
     */
    fun hasCurrentTask(): Boolean = !lastLogState?.taskUUID.isNullOrEmpty()

    fun hasCatchResult(): Boolean {
        val path = logPath ?: return false
        // The file on disk is checked, so a path whose file has since been deleted gives false.
        return File(path).exists()
    }

    fun shouldJumpHome(): Boolean = packingFinished && logPath != null

    // ---- capture control ----

    /** Posts whether the free storage holds at least LogConstant.MIN_AVAILABLE_SDCARD_SIZE. */
    fun checkStorageBeforeCatch() {
        val free = FileUtil.getFreeStorageBytes()
        LogKit.debug(TAG, "checkStorageBeforeCatch free=$free")
        storageCheckData.value = free >= LogConstant.MIN_AVAILABLE_SDCARD_SIZE
        // Posting null straight after the result makes this a one-shot event. Active observers get
        // the boolean and then null, and an observer attached later sees only null, so observers
        // must ignore null.
        storageCheckData.value = null
    }

    /** The page waits for the service to allow a new capture: re-read its state. */
    fun startLogCatch() {
        LogKit.debug(TAG, "startLogCatch wait for catch enabled")
        updateLogStateFlags()
    }

    fun startCatchLog() {
        // Without log info nothing happens, not even the reset below.
        val info = mLogInfoData.value ?: return
        LogKit.debug(TAG, "startCatchLog type=${info.type} feature=${info.feature}")
        // Clearing the previous capture's finish flag and path keeps shouldJumpHome and
        // hasCatchResult from answering for that capture.
        packingFinished = false
        logPath = null
        catchStartTime = System.currentTimeMillis()
        LogServiceHelper.getInstance().startCatchLog(info.type, info.feature)
        mLogStateData.value = STATE_LOGGING
        // Removing first keeps a single ticker chain; a second chain would tick twice a second.
        handler.removeCallbacks(logTimeTask)
        handler.post(logTimeTask)
        if (AppUtils.isRebootRequired(AppUtils.getAppContext())) {
            showRebootDialogData.value = true
        }
        // The service answers on its own thread; its state is read back once it has started.
        handler.postDelayed({ updateLogStateFlags() }, POLL_INTERVAL_MS)
    }

    /** Stops the capture; the service then packs the log. */
    fun completeCatchLog() {
        LogKit.debug(TAG, "completeCatchLog")
        handler.removeCallbacks(logTimeTask)
        LogServiceHelper.getInstance().stopCatchLog(false)
        // The state is set to packing right away because applyLogState recognises a finished pack
        // only as a change from packing to idle.
        mLogStateData.value = STATE_PACKING
    }

    /** Gives the capture up: the service drops the log. */
    fun cancelCatchLog() {
        LogKit.debug(TAG, "cancelCatchLog")
        handler.removeCallbacks(logTimeTask)
        // Both chains stop and the path is cleared, so hasCatchResult and shouldJumpHome are false
        // afterwards.
        handler.removeCallbacks(packingPollTask)
        LogServiceHelper.getInstance().cancelCatchLog(true)
        logPath = null
        mLogStateData.value = STATE_CANCEL
    }

    fun startCountDownTimer2() {
        // Calling this again restarts the count at COMPLETE_COUNT_DOWN_SECONDS rather than running
        // a second chain.
        handler.removeCallbacks(countDownTask)
        countDown = COMPLETE_COUNT_DOWN_SECONDS
        handler.post(countDownTask)
    }

    fun startPackingTimer() {
        handler.removeCallbacks(packingPollTask)
        // The first poll comes one second later, and packing is followed only while this poll
        // keeps running.
        handler.postDelayed(packingPollTask, POLL_INTERVAL_MS)
    }

    fun stopAll() {
        handler.removeCallbacks(logTimeTask)
        handler.removeCallbacks(packingPollTask)
        handler.removeCallbacks(countDownTask)
        // The timers stop but the service capture keeps running. savePictureData is raised only
        // while logging with offered pictures present.
        if (mLogStateData.value == STATE_LOGGING && selectableFilesData.value?.isNotEmpty() == true) {
            savePictureData.value = true
        }
    }

    /** The capture switch changed outside the page (broadcast): re-read the service state. */
    fun setLogStateFlag(isLogEnable: Boolean) {
        // The flag is only logged; the state is re-read from the service either way.
        LogKit.debug(TAG, "setLogStateFlag $isLogEnable")
        updateLogStateFlags()
    }

    /** Reads the service's log state and maps it onto the page state. */
    fun updateLogStateFlags() {
        LogServiceHelper.getInstance().getLogState(object : LogServiceHelper.ResultCallback<LogState> {
            override fun onSuccess(t: LogState?) {
                // Posting to the handler runs applyLogState on the main thread whatever thread the
                // callback arrives on. onError only logs, so every state stays as it was.
                handler.post { applyLogState(t) }
            }

            override fun onError(msg: String?) {
                LogKit.error(TAG, "getLogState failed $msg")
            }
        })
    }

    private fun applyLogState(state: LogState?) {
        if (state == null) {
            return
        }
        // Captured before anything changes, because the transitions below compare it with the new
        // code.
        val previous = mLogStateData.value
        lastLogState = state
        // An empty path leaves an earlier one in place.
        if (!state.logFilePath.isNullOrEmpty()) {
            logPath = state.logFilePath
        }
        val error = abnormalType ?: state.logAbnormalType
        // Matching uses the ordinals of CatchEnableState; a value that matches none of the
        // branches becomes -1, which is treated as an error.
        val code = when (state.catchEnableState) {
            LogState.CatchEnableState.STATE_LOGGING.ordinal -> STATE_LOGGING
            LogState.CatchEnableState.STATE_PACKING.ordinal -> STATE_PACKING
            LogState.CatchEnableState.STATE_OVER_NUM.ordinal -> STATE_OVER_NUM
            0 -> STATE_IDLE
            else -> -1
        }
        if (code < 0) {
            // The service reports an error: the start failed when nothing was logged yet.
            if (previous == STATE_LOGGING && !error.isNullOrEmpty()) {
                catchErrorData.value = error
            } else {
                startErrorData.value = true
            }
            return
        }
        logStateValueOf = code
        // Through the shared repository, other screens see that a capture can start only while the
        // service is idle.
        LogCatchStateRepository.getInstance().logCatchEnabledData.value = code == STATE_IDLE
        // Returns before mLogStateData is written, so the abnormal stop reaches the page only
        // through catchErrorData, and abnormalType is cleared for the next capture.
        if (previous == STATE_LOGGING && code == STATE_IDLE && !error.isNullOrEmpty()) {
            // Stopped abnormally while logging.
            catchErrorData.value = error
            abnormalType = null
            return
        }
        // Also returns before mLogStateData is written, because onPackingFinished sets the next
        // state itself.
        if (previous == STATE_PACKING && code == STATE_IDLE) {
            onPackingFinished()
            return
        }
        // Written only on change, so the once-a-second poll does not notify observers again with
        // the same code.
        if (previous != code) {
            mLogStateData.value = code
        }
        // The service's start time replaces the local one, so the elapsed time counts from when
        // the service started logging.
        if (code == STATE_LOGGING && state.startTime > 0) {
            catchStartTime = state.startTime
            handler.removeCallbacks(logTimeTask)
            handler.post(logTimeTask)
        }
    }

    /**
     * The packed log is ready. A simplified (Lao) capture in the China region is handed to the
     * history list; otherwise China goes home with the stored path and other regions open the
     * feedback form. A page opened from the notification stays.
     */
    private fun onPackingFinished() {
        LogKit.debug(TAG, "onPackingFinished logPath=$logPath")
        handler.removeCallbacks(packingPollTask)
        packingFinished = true
        refreshActivityData.value = true
        // A developer's packed log is kept in the developer history.
        if (AppUtils.isDevMode()) {
            lastLogState?.let { UploadTaskManager.getInstance().addDevModeTaskFromState(it) }
        }
        when {
            // Branch order matters here. A page opened from the notification stays even in the
            // China region, and the Lao check runs before the plain China branch.
            stayOnPage -> mLogStateData.value = STATE_COMPLETE
            AppUtils.isChinaRegion() && LaoSupportChecker.INSTANCE.isLaoSupported(mLogInfoData.value) ->
                mJumpHistory.value = true
            AppUtils.isChinaRegion() -> mLogStateData.value = STATE_IDLE
            else -> mLogStateData.value = STATE_JUMP_FORM
        }
    }

    fun refreshLogInfo(info: LogInfo?) {
        loadLogType(info)
    }

    /** Loads the log type into the service, then re-reads its state. */
    fun loadLogType(info: LogInfo?) {
        // With no info or no type nothing is sent. On success the state is re-read, so the page
        // reflects the newly loaded type.
        val type = info?.type ?: return
        LogServiceHelper.getInstance().loadLogType(type, info.feature, object : LogServiceHelper.ResultCallback<String> {
            override fun onSuccess(t: String?) {
                LogKit.debug(TAG, "loadLogType success")
                updateLogStateFlags()
            }

            override fun onError(msg: String?) {
                LogKit.error(TAG, "loadLogType fail $msg")
            }
        })
    }

    fun applyScenesConfig(scenesConfig: ScenesConfig) {
        config = scenesConfig
        CategoryConvertHelper.INSTANCE.saveCurrentScenesConfig(scenesConfig)
    }

    fun updateDumpFeature(dumpFeature: String) {
        mLogInfoData.value?.updateFeature(dumpFeature)
        // Without log info the raw dumpFeature goes into the scene config; otherwise the feature
        // as LogInfo updated it is used.
        config?.mFeature = mLogInfoData.value?.feature ?: dumpFeature
    }

    // ---- screen recording ----

    fun setScreenRecordFlag(enabled: Boolean) {
        // postValue works from any thread but lands later on the main thread, and several posts
        // before then keep only the last value.
        screenRecordFlagData.postValue(enabled)
    }

    fun setScreenRecordDialogFlag(show: Boolean) {
        showScreenRecordDialogData.postValue(show)
    }

    /** Switches screen recording of the running capture on or off in the service config. */
    fun updateScreenRecordData(enable: Boolean) {
        val model = ScreenRecordModel()
        model.enable = enable
        LogServiceHelper.getInstance().updateScreenRecordStatus(model)
    }

    // ---- media ----

    /** How many more pictures or videos may be picked. */
    fun getMediaPickerType(): Int {
        val selected = selectedMediaFiles.value?.size ?: 0
        // Example: 3 attached items give 6, while 9 or more still give 1, the floor set by maxOf.
        return maxOf(1, MEDIA_MAX_NUM - selected)
    }

    /** Asks the log service which dump files belong to the attached pictures. */
    fun requestDumpFile(customLogType: String) {
        // Paths are joined with commas, and with nothing attached an empty string is sent.
        val paths = selectedMediaFiles.value?.joinToString(",") { it.path } ?: ""
        LogServiceHelper.getInstance().pickSelectableFiles(customLogType, paths,
            object : LogServiceHelper.ResultCallback<String> {
                override fun onSuccess(t: String?) {
                    if (t.isNullOrEmpty()) {
                        return
                    }
                    // The answer's form is SubmitViewModel.pickSelectableFiles's: [{path, nameList}], one dump per picture name.
                    val names = selectedMediaFiles.value?.map { it.name.substringBeforeLast('.') } ?: emptyList()
                    val map = try {
                        val dumps = org.json.JSONArray(t)
                        (0 until dumps.length()).map { dumps.getJSONObject(it) }
                            .filter { d -> names.any { d.getString("path").removeSuffix("/").substringAfterLast('/').let { n -> n == it || n.contains("${it}_job") } } }
                            .associate { d -> d.getString("path").removeSuffix("/") to d.getJSONArray("nameList").let { l -> (0 until l.length()).map { l.getString(it).trim() } } }
                    } catch (e: Exception) {
                        LogKit.error(TAG, "requestDumpFile parse error ${e.message}")
                        // One malformed entry drops the whole answer, and the earlier dump list
                        // stays.
                        null
                    } ?: return
                    // Posted so that both fields change together on the main thread.
                    handler.post {
                        dumpFileNames.clear()
                        dumpFileNames.addAll(map.keys)
                        selectableDumpFiles.value = map
                    }
                }

                override fun onError(msg: String?) {
                    LogKit.error(TAG, "requestDumpFile fail $msg")
                }
            })
    }

    fun cleanDumpFiles() {
        dumpFileNames.clear()
        selectableDumpFiles.value = emptyMap()
    }

    // ---- per-module log settings ----

    fun getDeviceTypeIndex(deviceType: String?): Int {
        // Unknown or null types fall back to 0, the none entry; for example, modem_data gives 4.
        val index = deviceTypes.indexOf(deviceType)
        return if (index < 0) 0 else index
    }

    fun getDeviceTypeAt(position: Int): String {
        // An out-of-range position gives none rather than throwing.
        return if (position < 0 || position >= deviceTypes.size) deviceTypes[0] else deviceTypes[position]
    }

    /** Reads the module settings shown on the capture page from the log service. */
    fun loadLogModels() {
        val order = LogOrder.obtainOrder(LogOrder.LogModelTypesSerializedOrder::class.java)
        order.addModelType(BiometricsModel::class.java)
        // Which modem settings model is requested depends on the chipset platform.
        order.addModelType(if (PlatformHelper.isMediaTek) ModemModel::class.java else QXDMModel::class.java)
        order.addModelType(CameraModel::class.java)
        order.addModelType(TouchScreenModel::class.java)
        order.addModelType(DynamicModel::class.java)
        order.addModelType(SystraceModel::class.java)
        LogServiceHelper.getInstance().getLogModels(order, object : LogServiceHelper.ResultCallback<LogModels> {
            override fun onSuccess(t: LogModels?) {
                // postValue lets this callback deliver results from any thread.
                val models = t ?: return
                models.getModel(BiometricsModel::class.java)?.let { biometricsData.postValue(it) }
                models.getModel(QXDMModel::class.java)?.let {
                    qxdmModelData.postValue(it)
                    // The same model object goes into both fields, so a change made through one is
                    // seen through the other.
                    mQXDMModelOfRechare.postValue(it)
                }
                models.getModel(CameraModel::class.java)?.let { cameraData.postValue(it) }
                models.getModel(TouchScreenModel::class.java)?.let { touchScreenData.postValue(it) }
                models.getModel(DynamicModel::class.java)?.let { dynamicData.postValue(it) }
                models.getModel(SystraceModel::class.java)?.let { systraceData.postValue(it) }
            }

            override fun onError(msg: String?) {
                LogKit.error(TAG, "loadLogModels fail $msg")
            }
        })
    }

    /** Writes one module's settings back to the log service. */
    fun updateModelData(model: Any?) {
        // A null model sends nothing. The update helpers below pass null until loadLogModels has
        // posted that module.
        if (model == null) {
            return
        }
        val order = LogOrder.obtainOrder(LogOrder.LogModelsSerializedOrder::class.java)
        order.addModel(model)
        LogServiceHelper.getInstance().updateLogModelsOrder(order)
    }

    fun updateCameraModel() = updateModelData(cameraData.value)

    fun updateBiometricsModel() = updateModelData(biometricsData.value)

    fun updateTouchScreenModel() = updateModelData(touchScreenData.value)

    fun updateDynamicModel() = updateModelData(dynamicData.value)

    fun updateSystraceModel() = updateModelData(systraceData.value)

    override fun onCleared() {
        super.onCleared()
        // Removes every pending timer and posted state, so nothing runs against this ViewModel
        // after it is cleared.
        handler.removeCallbacksAndMessages(null)
    }
}
