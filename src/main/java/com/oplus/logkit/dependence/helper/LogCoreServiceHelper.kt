/*
 * Wraps the bound log core service behind one shared helper: callers invoke plain methods, and
 * each method delays its binder call until a live ILogCoreService is held in the service field.
 * Three binding routes fill that field: withService queues work and connects through
 * ServiceConnectionHandler, runWhenServiceReady checks binder liveness and goes through
 * bindServiceWithCallback, and checkService binds with a fresh connection and runs work on an IO
 * coroutine. Queued work waits in pendingCallbacks, guarded by lock, and is drained when a
 * connection arrives. Results come back through small binder stubs that log, post EventBus events
 * or forward to ResultCallback or UploadCallback. The support log info request also walks nested
 * typed-array resources to build the category map kept in CategoryInfoHelper.
 */
package com.oplus.logkit.dependence.helper

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.FileObserver
import android.os.IBinder
import android.os.RemoteException
import com.google.gson.Gson
import com.oplus.logkit.dependence.corelog.LogState
import com.oplus.logkit.dependence.event.OnServiceBondStateChangedEvent
import com.oplus.logkit.dependence.model.LogStateEvent
import com.oplus.logkit.dependence.model.TaskForm
import com.oplus.logkit.dependence.upload.UploadCallback
import com.oplus.logkit.dependence.utils.AppContextHolder
import com.oplus.logkit.dependence.utils.LogDirUtils
import com.oplus.logkit.dependence.utils.LogFileObserver
import com.oplus.logkit.coreservice.manager.LogStateManager
import com.oplus.logkit.dependence.utils.TaskFormSerializer
import com.oplus.olc.coreservice.ILogCoreService
import com.oplus.olc.coreservice.IRequestCallback
import com.oplus.olc.coreservice.ITaskResultCallback
import com.oplus.olc.coreservice.LogCoreService
import log.LogUtils
import org.greenrobot.eventbus.EventBus
import java.lang.ref.SoftReference
import java.util.NoSuchElementException
import com.oplus.logkit.dependence.corelog.LogModels
import com.oplus.logkit.dependence.corelog.LogOrder
import com.oplus.logkit.dependence.corelog.LogSetting
import com.oplus.logkit.dependence.logmodel.ScreenRecordModel
import com.oplus.olc.coreservice.LogCoreCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger
import android.content.IntentFilter
import android.content.res.Resources
import android.content.res.TypedArray
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.oplus.logkit.dependence.corelog.LogInfo
import com.oplus.logkit.dependence.data.ConfigBean
import com.oplus.logkit.dependence.data.LogInfoWrapper
import com.oplus.logkit.dependence.event.BaseEvent
import com.oplus.logkit.dependence.utils.LogFileTransReceiver
import com.oplus.olc.coreservice.IEventObserver
import com.oplus.olc.coreservice.ILoggingStateListener
import java.util.LinkedHashMap
import kotlinx.coroutines.GlobalScope
import kotlin.LazyThreadSafetyMode
import log.LogUtil

/**
 * Helper class for initializing LogCoreService, and provides methods of operating LogCoreService.
 * You may use this class to call action of LogCoreService. Covered actions in this class:
 *
 * <ul>
 *
 * <li>addTask. Start a task of collecting specific log. Based on the [TaskForm]</li>
 *
 * <li>pause. Pause the running task.</li>
 *
 * <li>resume. Resume the paused task.</li>
 *
 * <li>getLogState. Provide the LogState to clients.</li>
 *
 * <li>refreshState. Get the LogState in the future.</li>
 *
 * <li>addProcessTask. Start a task of a specific process. Based on the [TaskForm]</li>
 *
 * <li>requestUpload. Start a task of uploading specific log.</li>
 *
 * <li>cancelCrossTypeTask. Cancel the cross type task.</li>
 *
 * </ul>
 * */
@Suppress("LongParameterList", "TooManyFunctions", "TooGenericExceptionCaught")
class LogCoreServiceHelper {
    /**
     * Set after a connection arrives. The ServiceConnectionHandler route stores a recipient that
     * calls onServiceDied, and the bindServiceWithCallback route stores one that only clears
     * service and serviceConnection. onServiceDied needs this stored instance to unlink it.
     */
    private var deathRecipient: IBinder.DeathRecipient? = null

    /**
     * The binder proxy that every request method reads; null means not yet connected, disconnected
     * or dead. It is written from connection callbacks, a main-thread coroutine and binder death
     * recipients.
     */
    private var service: ILogCoreService? = null

    /**
     * True once a bind has started or a connection has arrived. withService starts a new bind only
     * while it is false. onServiceDied and unBindService reset it, so the next withService call
     * binds again.
     */
    private var bindRequested = false

    /**
     * Monitor for pendingCallbacks and for the connection fields in the bindServiceWithCallback
     * route; ServiceConnectionHandler drains the queue under this same monitor.
     */
    private val lock = Any()

    /**
     * Work waiting for a connection, in arrival order. Both the withService and
     * bindServiceWithCallback routes add to it, and whichever connection callback runs first
     * executes and empties it.
     */
    private val pendingCallbacks = mutableListOf<ServiceReadyCallback>()

    /**
     * Watches the external Log folder. ServiceConnectionHandler creates it only while it is null,
     * and unBindService stops and drops it.
     */
    private var mFileObserver: LogFileObserver? = null

    /**
     * Connection passed to bindService. While it is non-null, bindServiceWithCallback treats a
     * bind as already under way. unBindService unbinds only when it is set.
     */
    private var serviceConnection: ServiceConnection? = null

    /**
     * Return value of the last bindService call. When it is false while serviceConnection is still
     * set, bindServiceWithCallback retries the bind instead of waiting.
     */
    private var bindSucceeded: Boolean = false

    /**
     * Created on first registration and reused on later ones; it stays set after it is
     * unregistered.
     */
    private var fileTransReceiver: LogFileTransReceiver? = null
    /**
     * IO-dispatcher scope used only by checkService, so the request-based getters send their
     * binder calls off the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Replaces the proxy directly, outside the binding routes and the pending queue.
     */
    fun setService(service: ILogCoreService?) {
        this.service = service
    }

    fun getService(): ILogCoreService? {
        return service
    }

    /**
     * A simple function that runs a code block.
     * */
    private val logger: (() -> Unit) -> Unit = { block -> BlockRunnerAction(block)() }

    /**
     * Connection for the withService route. The connected callback hands the binder to
     * ServiceConnectionHandler, which does all of the setup under lock.
     */
    @Suppress("ComplexMethod")
    private fun serviceConnection(): ServiceConnection {
        return object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                ServiceConnectionHandler(this@LogCoreServiceHelper, binder).onServiceConnected()
            }

            /**
             * Only service is cleared; bindRequested stays true, so until onServiceDied resets it,
             * withService queues new work instead of starting another bind.
             */
            override fun onServiceDisconnected(name: ComponentName?) {
                LogUtils.w(TAG, "onServiceDisconnected")
                service = null
            }
        }
    }

    /**
     * Call this function before calling more functions involving with LogCoreService, to make sure
     * the [ILogCoreService] is not null;
     *
     * @param then the operation involving with the service if not null.
     * */
    private fun withService(then: () -> Unit) {
        // Fast path. With a proxy already held, the block runs at once on the caller's thread, and
        // binder liveness is not checked.
        if (service != null) {
            then()
        } else {
            // This intent names the service by its class in this app's context, while
            // startBindService and bindService name it by package and class name.
            val ctx = AppContextHolder.getContext()
            val serviceIntent = Intent(ctx, LogCoreService::class.java)
            // While service is still null, every caller's block waits in the queue. Only the
            // first caller starts the bind.
            // pendingCallbacks is guarded by lock because onServiceConnected drains it inside
            // the same lock.
            synchronized(lock) {
                pendingCallbacks.add(object : ServiceReadyCallback {
                    override fun onConnected() {
                        // If the service has gone null again by the time the queue drains, the
                        // queued block is skipped and not retried.
                        service?.let { then() }
                    }
                })
            }
            if (!bindRequested) {
                bindRequested = true
                LogUtils.d(TAG, "start bind serviceï¼ŒpendingCallbacks size: ${pendingCallbacks.size}")
                val connection = serviceConnection()
                serviceConnection = connection
                // bindSucceeded is also written here. If this route's bind is refused, a later
                // bindServiceWithCallback call retries it.
                bindSucceeded = ctx.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
            }
        }
    }


    /**
     * Request codes go with sendCommand, request or performAction and come back in the result
     * callbacks, which log them or post them in a LogStateEvent. The index constants are positions
     * inside the typed-array resources read when support log info is built.
     */
    companion object {
        const val TAG = "LogServiceHelper"
        private const val LOAD_LOG_TYPE = "load_log_type"
        private const val GET_FUNCTION_CONFIG = "get_config"
        private const val LOAD_CROSS_LOG_TYPE = "load_cross_type"

        const val REQUEST_START_CATCH_LOG = 102

        const val REQUEST_GET_SUPPORT_LOG_INFO = 101
        const val REQUEST_CANCEL_CATCH_LOG = 107
        const val STOP_CATCH_LOG_CODE = 117

        const val REQUEST_PACK_EXTERNAL_LOG = 108

        const val CHECK_AUTO_PACK_CODE = 117


        const val REQUEST_UPDATE_LOG_MODELS = 110
        const val REQUEST_RESET_LOG_STATE = 112
        const val REQUEST_UPDATE_TASK_UUID = 113

        const val TRANSFER_LOG_CODE = 116
        const val TRANSFER_ONLY_CODE = 117
        const val CANCEL_CATCH_LOG_ONLY_CODE = 118
        const val LAO_TYPE_KEY = "laoType"
        const val LOG_INFO_KEY = "logInfo"

        /**
         * Positions in one log item's typed array: 0 type, 1 name, 2 icon, 3 black icon, 4 white
         * icon, 5 screen-recording flag, 6 extra params, 7 title and 8 the optional nested
         * cross-type array.
         */
        private const val EXTRA_CROSS_INDEX = 8

        private const val TITLE_INDEX = 7
        private const val EXTRA_PARAMS_INDEX = 6

        private const val SCREEN_RECORDING_INDEX = 5

        private const val WHITE_ICON_ID_INDEX = 4

        private const val BLACK_ICON_ID_INDEX = 3

        private const val ICON_ID_INDEX = 2

        private const val NAME_ID_INDEX = 1

        private const val TYPE_INDEX = 0

        /**
         * Used two ways: as the fold and non-fold slots in a level-two array, and as the type and
         * value slots in a cross-type item array.
         */
        private const val DEFAULT_INDEX= 0
        private const val SECOND_INDEX= 1
        const val REQUEST_UPDATE_SCREEN_RECORD = 105
        const val REQUEST_CODE_115 = 115
        const val REQUEST_CODE_114 = 114
        const val REQUEST_CODE_111 = 111
        const val REQUEST_CODE_109 = 109
        const val REQUEST_CODE_106 = 106
        const val REQUEST_CODE_103 = 103
        const val REQUEST_CODE_104 = 104
        /**
         * Shared helper, created on first access under a lock. All connection state lives on this
         * one instance. Helpers made by LogCoreServiceHelperFactory do not share it.
         */
        val instance: LogCoreServiceHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LogCoreServiceHelper()
        }

    }

    /**
     * ServiceConnectionHandler calls this on each connection, and the same receiver object is
     * registered again each time.
     */
    fun registerFileTransReceiver() {
        if (fileTransReceiver == null) {
            fileTransReceiver = LogFileTransReceiver()
        }
        val filter = IntentFilter("oplus.intent.action.LOGKIT_TRANSFER_FINISHED")
        AppContextHolder.getContext().registerReceiver(fileTransReceiver, filter)
    }

    /**
     * Begin a task of collecting specific log. The task is based on the [TaskForm].
     *
     * @param taskForm the task form for collecting specific log.
     *
     * @param listener the callback for result, see [onResult] for more info.
     * */
    fun addTask(taskForm: TaskForm, listener: UploadCallback? = null) {
        // logger runs the block at once on the calling thread. The form is serialized only when
        // withService invokes AddTaskAction, which can happen later, after the connection arrives.
        logger {
            withService(AddTaskAction(taskForm, this@LogCoreServiceHelper, listener))
        }
    }
    /**
     * Pause the currently running task.
     * */
    fun pause() {
        logger {
            withService {
                // The poster logs the result and posts its codes and message to EventBus as a
                // LogStateEvent.
                service?.pause(RequestResultEventPosterF0())
            }
        }
    }

    /**
     * Resume the currently paused task.
     * */
    fun resume() {
        logger {
            withService {
                // Unlike the pause poster, the resume poster also resets LogStateManager before it
                // posts the event.
                service?.resume(RequestResultEventPosterG0())
            }
        }
    }

    /**
     * Get the state of all log that had been collected, including those running ones and those
     * finished ones.
     *
     * @param callback the result of the operation, returns nullable for null-safe.
     * */
    fun getLogState(callback: ResultCallback<LogState>?) {
        logger {
            withService {
                // The first stub receives the state JSON in extra; the second one only logs the
                // request result.
                service?.provideLogState(object : ITaskResultCallback.Stub() {
                    override fun onResult(code: Int, flags: String?, extra: String?) {
                        val gson = Gson()
                        // Gson returns null for a null extra, so the caller can receive null.
                        val logState = gson.fromJson(extra, LogState::class.java)
                        callback?.onResult(logState)
                    }
                }, RequestResultLoggerI0())
            }
        }
    }

    /**
     * Refresh the state of logs that have been collected, then deliver the refreshed state
     * through [getLogState].
     * @param callback the result of the operation, returns nullable for null-safe.
     * */
    fun refreshState(callback: ResultCallback<LogState>?) {
        logger {
            withService {
                // The callback is held softly so that a pending refresh does not keep the caller
                // alive. If the callback is collected first, the refreshed state is dropped.
                val reference = SoftReference(callback)
                service?.cacheLogState(object : IRequestCallback.Stub() {
                    override fun onRequestResult(requestCode: Int, resultCode: Int, extra: String?) {
                        // After the service caches the state, a second round trip through
                        // getLogState delivers it, passing through withService again.
                        RefreshCachedStateAction(reference, this@LogCoreServiceHelper)()
                        LogUtils.i(TAG, "refreshState $requestCode $resultCode $extra")
                    }
                }, RequestResultLoggerK0())
            }
        }
    }

    /**
     * Add a task for collecting specific log. Based on the [TaskForm]. Specific log means the process
     * builds based on their feature code.
     *
     * @param taskForm the task form for collecting specific log.
     *
     * @param listener the callback for result, see [onResult] for more info.
     * */
    fun addProcessTask(taskForm: TaskForm, listener: UploadCallback? = null) {
        logger {
            withService(AddProcessTaskAction(taskForm, this@LogCoreServiceHelper, listener))
        }
    }

    /**
     * Request uploading specific log. Based on the [TaskForm].
     *
     * @param taskForm the task form for uploading specific log.
     *
     * @param listener the callback for result, see [onResult] for more info.
     * */
    fun requestUpload(taskForm: TaskForm, listener: UploadCallback? = null) {
        logger {
            withService {
                val form = TaskFormSerializer.serialize(taskForm)
                if (form.isNullOrEmpty()) {
                    LogUtils.w(TAG, "requestUpload taskForm is null, return")
                }
                // Upload progress and results reach listener through UploadResultAdapterN, which
                // drops them when listener is null.
                service?.requestUpload(form, UploadResultAdapterN(listener))
            }
        }
    }

    /**
     * Cancel the cross type task for the given purpose.
     *
     * @param purpose the purpose passed to the service.
     * @param callback the result for the implementation, see [onResult] for more info.
     * */
    fun cancelCrossTypeTask(purpose: String, callback: ResultCallback<String>?) {
        logger {
            // The action reads helper.service only when it runs, and it wraps callback in a
            // SoftReference, so the reply is lost if the caller's callback is collected first.
            withService(CancelCrossTypeAction(callback, this@LogCoreServiceHelper, purpose))
        }
    }

    /**
     * Looks up one of this app's array resources by name. It returns 0 when no such resource
     * exists, and obtainTypedArray then throws on 0, which the callers catch.
     */
    private fun getArrayResourceId(lv2: String): Int {
        return AppContextHolder.getContext().resources.getIdentifier(lv2, "array", AppContextHolder.getContext().packageName)
    }

    /**
     * Asks the service for the supported log types. Success is resultCode 1, and only then is the
     * JSON turned into the category map, stored in CategoryInfoHelper and posted as
     * SupportLogInfoEvent. block runs after any reply, success or not, on the thread that delivers
     * it. It does not run at all if sendCommand throws RemoteException.
     */
    private fun requestSupportLogInfo(block: () -> Unit) {
        try {
            service?.sendCommand(
                "get_support_log_info", "", REQUEST_GET_SUPPORT_LOG_INFO,
                object : IRequestCallback.Stub() {
                    override fun onResult(requestCode: Int, resultCode: Int, message: String?) {
                        LogUtil.info(
                            TAG,
                            "requestCode = $requestCode;  resultCode = $resultCode, message = $message, thread = ${Thread.currentThread().name}"
                        )
                        if (resultCode == 1) {
                            val json: JSONObject =
                                LogOrder.obtainOrder(LogOrder.LogInfoJSONDeserializedOrder::class.java)
                                    .apply {
                                        setLogInfoContent(message)
                                    }.execute()

                            // The map is built from this app's resources, so the resource names in
                            // the reply must exist in this package.
                            val logInfoMap = buildSupportLogInfoMap(json)

                            CategoryInfoHelper.setSupportLogInfoMap(logInfoMap)
                            LogUtil.info(TAG, "logInfoMap = " + Gson().toJson(logInfoMap) + " ")
                            EventBus.getDefault().post(SupportLogInfoEvent(logInfoMap))
                        }
                        block()
                    }
                })
        } catch (e: RemoteException) {
            LogUtil.error(TAG, "getSupportLogInfo throws exception", e)
        }
    }

    /**
     * Builds the parent-to-children log categories. The JSON holds laoType, a list of type names,
     * and logInfo, an object whose values are ConfigBean entries that name one level-one array and
     * several level-two arrays. Each level-one array becomes a parent LogInfo, and its level-two
     * arrays become the children. Children whose type is listed in laoType get the support flag.
     * Parents are kept in the order configMap.keys is iterated.
     */
    private fun buildSupportLogInfoMap(json: JSONObject): LinkedHashMap<LogInfo, ArrayList<LogInfo>> {
        val logInfoMap = linkedMapOf<LogInfo, ArrayList<LogInfo>>()
        val totalLogInfoMap = HashMap<String, LogInfoWrapper>()
        val resources: Resources = AppContextHolder.getContext().resources
        val list: List<String> =
            JSON.parseArray(json.getString(LAO_TYPE_KEY), String::class.java)
        val configMap = json.getObject(LOG_INFO_KEY, JSONObject::class.java)
        val configJsonList: Set<String> = configMap.keys
        configJsonList.forEach {
            val configBean: ConfigBean =
                configMap.getObject(it, ConfigBean::class.java)
            val childTypeLv1: String = configBean.getLv1()
            val childTypesLv2Default: List<String> = configBean.getLv2()

            var childTypesLv2: TypedArray? = null
            try {
                // A missing level-one array throws here, and only this config entry is skipped.
                // The finally block still recycles any array that was obtained.
                childTypesLv2 = resources.obtainTypedArray(getArrayResourceId(childTypeLv1))
                childTypesLv2?.let {
                    val defaultCollectItem = parseLogInfo(it)
                    val childTypesLv2Ids: ArrayList<Int> = ArrayList<Int>()
                    // A name that does not resolve becomes id 0. It fails later inside
                    // loadLogInfoWrappers, where only that child is dropped.
                    childTypesLv2Default.forEach { idName -> childTypesLv2Ids.add(getArrayResourceId(idName)) }
                    val logInfoList =
                        loadLogInfoWrappers(
                            resources,
                            childTypesLv2Ids,
                            list
                        )
                    val childItemList: ArrayList<LogInfo> = ArrayList<LogInfo>()
                    logInfoList.forEach { logInfo ->
                        childItemList.add(logInfo.getInfo())
                    }
                    // A parent whose children all failed to load is left out of the map.
                    if (childItemList.size > 0) {
                        logInfoMap[defaultCollectItem] = childItemList
                    }
                    logInfoList.forEach { infoWrapper ->
                        val logType: String = infoWrapper.getInfo().getType()
                        totalLogInfoMap[logType] = infoWrapper
                    }
                }
            } catch (e: Exception) {
                LogUtil.warn(TAG, "loadLogInfoFromConfigFile failed: ${e.message}")
            } finally {
                // The framework pools TypedArrays, so each one is recycled once it has been read.
                childTypesLv2?.recycle()
            }
        }
        return logInfoMap
    }

    /**
     * Each level-two array holds two resource ids that point to level-three arrays. Slot 0 is used
     * on two-screen foldable devices and slot 1 otherwise. The chosen level-three array is parsed
     * into a LogInfo with the support flag, given its title from index 7 and wrapped with
     * ModeFlags.VALUE_ONE. A failure drops only that id.
     */
    private fun loadLogInfoWrappers(
        resources: Resources,
        lv2Ids: ArrayList<Int>,
        list: List<String>
    ): ArrayList<LogInfoWrapper> {
        val lv2List: ArrayList<LogInfoWrapper> = ArrayList<LogInfoWrapper>()
        // The fold check runs once per call, not once per entry.
        val isTwoScreenFold = AppContextHolder.isTwoScreenFold(AppContextHolder.getContext())
        lv2Ids.forEach { arrayC ->
            var childTypesLv3: TypedArray? = null
            var childTypesLv2: TypedArray? = null
            try {
                childTypesLv2 = resources.obtainTypedArray(arrayC)
                childTypesLv2?.let {
                    // getResourceId returns 0 for a missing slot, so obtainTypedArray throws and
                    // the catch below drops this entry.
                    childTypesLv3 = resources.obtainTypedArray(if (isTwoScreenFold) it.getResourceId(DEFAULT_INDEX, 0) else it.getResourceId(
                        SECOND_INDEX, 0))
                    val item = parseLogInfoSupportLao(childTypesLv3!!, list)
                    val title = childTypesLv3?.getString(TITLE_INDEX)
                    val wrapper = LogInfoWrapper(item, ModeFlags.VALUE_ONE, title)
                    lv2List.add(wrapper)
                }
            } catch (e: Exception) {
                LogUtil.warn(TAG, "get childTypesLv2 failed:" + e.message)
            } finally {
                // Both arrays are recycled whichever step failed; either one may still be null.
                childTypesLv3?.recycle()
                childTypesLv2?.recycle()
            }
        }
        return lv2List
    }

    /**
     * Reads one log item from a typed array using the index constants. A null array gives a
     * default LogInfo. Missing resource slots read as 0, and a missing flag reads as false. The
     * cross-type array at index 8 is read only when the array has more than 8 entries: a length of
     * 9 reads index 8, while a length of 8 skips it and leaves extraCross unset.
     */
    private fun parseLogInfo(childTypesLv3: TypedArray?): LogInfo {
        if (childTypesLv3 == null) {
            return LogInfo()
        }
        val item = LogInfo()
        item.setType(childTypesLv3.getString(TYPE_INDEX))
        item.setNameId(childTypesLv3.getResourceId(NAME_ID_INDEX, 0))
        item.setIconId(childTypesLv3.getResourceId(ICON_ID_INDEX, 0))
        item.setBlackIconId(childTypesLv3.getResourceId(BLACK_ICON_ID_INDEX, 0))
        item.setWhiteIconId(childTypesLv3.getResourceId(WHITE_ICON_ID_INDEX, 0))
        item.setIsScreenRecording(childTypesLv3.getBoolean(SCREEN_RECORDING_INDEX, false))
        item.setExtraParams(childTypesLv3.getString(EXTRA_PARAMS_INDEX))
        var crossLogMap = LinkedHashMap<String?, Int>()
        if (childTypesLv3.length() > EXTRA_CROSS_INDEX) {
            var crossLog: TypedArray? = null
            try {
                // A failure here loses only the cross-type map; the item itself is still returned.
                crossLog = AppContextHolder.getContext().resources.obtainTypedArray(childTypesLv3
                    .getResourceId(EXTRA_CROSS_INDEX, 0))
                crossLog?.let {
                    crossLogMap = parseCrossLogTypes(it)
                    item.setExtraCross(crossLogMap)
                }
            } catch (e: Exception) {
                LogUtil.logError("loadLogInfo3 failed:" + e.message)
            } finally {
                crossLog?.recycle()
            }
        }
        return item
    }

    /**
     * Each entry of crossLog is the id of a two-slot array, with a type name at 0 and a resource
     * id at 1. The result maps each type to that id in resource order. An entry that fails is
     * skipped. A repeated type overwrites the earlier value but keeps its first position.
     */
    private fun parseCrossLogTypes(crossLog: TypedArray): LinkedHashMap<String?, Int> {
        val crossLogMap: LinkedHashMap<String?, Int> = linkedMapOf<String?, Int>()
        for (crossIndex in 0 until crossLog.length()) {
            var itemArray: TypedArray? = null
            try {
                itemArray = AppContextHolder.getContext().resources.obtainTypedArray(crossLog.getResourceId(crossIndex, 0))
                crossLogMap[itemArray.getString(TYPE_INDEX)] = itemArray.getResourceId(SECOND_INDEX,
                    0)
            } catch (e: Exception) {
                LogUtil.logError("loadLogInfo3 failed:" + e.message)
            } finally {
                itemArray?.recycle()
            }
        }
        return crossLogMap
    }

    /**
     * Works like parseLogInfo and also sets the support flag when the item's type is one of the
     * laoType names.
     */
    private fun parseLogInfoSupportLao(childTypesLv3: TypedArray?, list: List<String>): LogInfo {
        val item = parseLogInfo(childTypesLv3)
        if (item.getType() in list) {
            item.setSupportLao(true)
        }
        return item
    }

    /**
     * Resets bindRequested even when nothing is bound. The rest runs only when a connection object
     * is held: it unbinds, stops the file observer and clears service and the connection, so the
     * next request binds again. pendingCallbacks, deathRecipient and the receiver are left
     * unchanged.
     */
    fun unBindService() {
        LogUtil.info(TAG, "unBindService")
        bindRequested = false
        serviceConnection?.let {
            AppContextHolder.getContext().unbindService(it)
            mFileObserver?.stopWatching()
            mFileObserver = null
            service = null
            serviceConnection = null
        }
    }

    fun unRegisterFileTransReceiver() {
        try {
            fileTransReceiver?.let {
                // Android throws IllegalArgumentException when the receiver is not registered. It
                // is logged and ignored, so repeated calls do not fail.
                AppContextHolder.getContext().unregisterReceiver(it)
            }
        } catch (e: IllegalArgumentException) {
            LogUtil.warn(TAG, "unRegistLogFile error: ${e.message}")
        }
    }

    /**
     * Binding route behind runWhenServiceReady, and the whole decision runs under lock. If a proxy
     * is held, block runs at once on the caller's thread. Otherwise block is queued. If a
     * connection object already exists, the bind is retried only when the last attempt was
     * refused; if not, a new connection is created and bound.
     */
    private fun bindServiceWithCallback(block: ServiceReadyCallback?) {
        synchronized(lock) {
            if (service == null) {
                block?.let { pendingCallbacks.add(it) }

                if (serviceConnection != null) {
                    LogUtil.info(TAG, "service has binding,add callback to list")
                    if (!bindSucceeded) {
                        startBindService()
                    }
                    return
                }
                LogUtil.info(TAG, "bindService")

                serviceConnection = object : ServiceConnection {
                    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                        // Setup moves to the main thread, so queued blocks run there, still inside
                        // lock.
                        GlobalScope.launch(Dispatchers.Main) {
                            synchronized(lock) {
                                service = ILogCoreService.Stub.asInterface(binder)
                                bindRequested = true
                                // This recipient clears only service and serviceConnection. Unlike
                                // onServiceDied, it neither resets bindRequested nor posts the
                                // bond-state event.
                                deathRecipient = IBinder.DeathRecipient {
                                    synchronized(lock) {
                                        service = null
                                        serviceConnection = null
                                    }
                                }
                                deathRecipient?.let { binder?.linkToDeath(it, 0) }
                                // Every queued block runs in queue order, and then the queue is
                                // emptied. Blocks from the withService route run here too when
                                // this connection arrives first.
                                pendingCallbacks.forEach { it.onConnected() }
                                pendingCallbacks.clear()
                            }
                        }

                    }

                    // Clearing the connection makes the next request create and bind a new one.
                    // The transfer receiver is unregistered as well.
                    override fun onServiceDisconnected(name: ComponentName?) {
                        synchronized(lock) {
                            LogUtil.info(TAG, "onServiceDisconnected ")
                            service = null
                            serviceConnection = null
                            unRegisterFileTransReceiver()
                        }
                    }
                }
                startBindService()
            } else {
                LogUtil.info(TAG, "service has binded")
                // Runs inside lock on the caller's thread.
                block?.onConnected()
            }
        }
    }

    /**
     * Binds by explicit package and class name, using the connection prepared by
     * bindServiceWithCallback. The cast throws if serviceConnection is null, so callers set it
     * first.
     */
    private fun startBindService() {
        val intent = Intent()
        intent.setClassName("com.oplus.olc", "com.oplus.olc.coreservice.LogCoreService")
        val result = AppContextHolder.getContext().bindService(intent, serviceConnection as ServiceConnection, Context.BIND_AUTO_CREATE)
        bindSucceeded = result
    }

    // Runs the block on the main thread once the core service is bound and alive
    fun runWhenServiceReady(invoke: () -> Unit) {
        // Liveness is checked on the binder, not only on the field, because a dead service leaves
        // the proxy set until a death or disconnect callback clears it.
        val serviceBinder = service?.asBinder()
        if (service != null && serviceBinder?.isBinderAlive == true) {
            // On this path every Exception thrown by invoke is caught and logged.
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    invoke()
                } catch (e: Exception) {
                    LogUtil.warn(TAG, "checkService error: ${e.message}")
                }
            }
        } else {
            LogUtil.info(TAG, "bindService")
            bindServiceWithCallback(object : ServiceReadyCallback {
                override fun onConnected() {
                    LogUtil.info(TAG, "bindService onServiceConnected")
                    // After a fresh bind, the first request waits for the support log info unless
                    // CategoryInfoHelper already has it.
                    if (!CategoryInfoHelper.isCategoryInfoInit()) {
                        LogUtil.info(TAG, "category info has not init , get supportLoginfo first")
                        // Here invoke runs from the support-info reply on the thread that delivers
                        // it, not through the main-thread launch, and it runs whether or not that
                        // request succeeded.
                        requestSupportLogInfo(invoke)
                    } else {
                        // On this path only RemoteException from invoke is caught; other
                        // exceptions leave the coroutine.
                        GlobalScope.launch(Dispatchers.Main) {
                            try {
                                invoke()
                            } catch (e: RemoteException) {
                                LogUtil.warn(TAG, "checkService invoke error: ${e.message}")
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * When a fresh bind has already fetched the support info, this fetches it a second time before
     * block runs.
     */
    fun bindServiceAndGetSupportLogInfo(block: (() -> Unit)) {
        LogUtil.info(TAG, "bindServiceAndGetSupportLogInfo")

        runWhenServiceReady {
            requestSupportLogInfo { block() }
        }

    }

    fun bindServiceAndGetConfig(callback: ResultCallback<LogSetting>) {
        LogUtil.info(TAG, "bindServiceAndGetSupportLogInfo")
        runWhenServiceReady {
            // getConfig goes through runWhenServiceReady again, which by then takes the fast path
            // unless the binder has died.
            getConfig(callback)
        }
    }

    fun bindServiceAndGetLogState(callback: ResultCallback<LogState>) {
        LogUtil.info(TAG, "bindServiceAndGetLogState")
        // The callback is held softly while the bind is pending. If it is collected first, nothing
        // is requested.
        val reference = SoftReference(callback)
        runWhenServiceReady {
            reference.get()?.let { getLogState(it) }
        }
    }

    /**
     * The local catching flag in LogStateManager is set or reset before the command is sent, so it
     * changes even if the service never answers. The flag is sent as the text true or false with
     * request code 107.
     */
    fun cancelCatchLog(z0: Boolean) {
        LogUtil.info(TAG, "cancelCatchLog")

        if (z0) {
            LogStateManager.getInstance().setCatching()
        } else {
            LogStateManager.getInstance().resetCatching()
        }
        cancelCatchLogWithFlag(z0)
    }

    /**
     * Sends the cancel command without touching LogStateManager.
     */
    fun cancelCatchLogWithFlag(z0: Boolean) {
        sendCancelCatchLog(z0, REQUEST_CANCEL_CATCH_LOG)
    }

    /**
     * Always resets the local flag and sends false, using request code 118 instead of 107.
     */
    fun cancelCatchLogOnly() {
        LogUtil.info(TAG, "cancelCatchLogOnly")

        LogStateManager.getInstance().resetCatching()
        sendCancelCatchLog(false, CANCEL_CATCH_LOG_ONLY_CODE)

    }

    /**
     * Shared by both cancel paths; the reply is only logged.
     */
    private fun sendCancelCatchLog(
        z0: Boolean,
        requestcode: Int
    ) {
        runWhenServiceReady {
            service?.sendCommand(
                "give_up_catch_log",
                z0.toString(),
                requestcode,
                LogOnlyCallback()
            )
        }
    }

    /**
     * On resultCode 1 the reply text goes to resultCallback unchanged; any other code goes to
     * onError.
     */
    fun cancelCrossLogType(logType: String?, resultCallback: ResultCallback<String>) {
        LogUtil.info(TAG, "cancelCrossLogType logType:$logType")
        runWhenServiceReady {
            service?.sendCommand(
                "cancel_cross_log_type", logType,
                REQUEST_CODE_115, ResultForwardCallback(resultCallback) { it }
            )
        }
    }

    /**
     * Unlike transferOnly, this still sends the command when type is null.
     */
    fun transferLog(type: String?) {
        LogUtil.info(TAG, "transferLog: $type")
        runWhenServiceReady {
            service?.sendCommand(
                "transfer_log", type,
                TRANSFER_LOG_CODE, LogOnlyCallback()
            )
        }
    }

    fun transferOnly(type: String?) {
        // A null type sends nothing and logs nothing.
        type?.let {
            LogUtil.info(TAG, "transferOnly: $type")
            runWhenServiceReady {
                service?.sendCommand(
                    "transfer_only", type,
                    TRANSFER_ONLY_CODE, LogOnlyCallback()
                )
            }
        }
    }

    /**
     * resultCode 1 is reported as onSuccess; any other code reaches onFailed with the message.
     */
    fun cancelTask(taskUUID: String, callback: UploadCallback?) {
        LogUtil.debug(TAG, "cancelTask")
        runWhenServiceReady {
            service?.cancelTask(taskUUID,
                UploadResultCallback(callback))
        }
    }

    fun updateTaskUuid(taskUUID: String?) {
        LogUtil.info(TAG, "update Log taskUUID:$taskUUID")

        // A null id is ignored, and the reply to a sent id is only logged.
        if (taskUUID != null) {
            runWhenServiceReady {
                service?.sendCommand("update_task_uuid", taskUUID,
                    REQUEST_UPDATE_TASK_UUID,
                    LogOnlyCallback())
            }
        }
    }

    fun resetLogState() {
        LogUtil.info(TAG, "resetLogState")

        // The local catching flag is reset at once, before the service is reached.
        LogStateManager.getInstance().resetCatching()
        runWhenServiceReady {
            service?.sendCommand("reset_log_state", null,
                REQUEST_RESET_LOG_STATE, LogOnlyCallback())

        }
    }

    fun startCatchLog() {
        LogUtil.info(TAG, "startCatchLog")
        // The local flag is set first, so LogStateManager reports catching before the service
        // confirms.
        LogStateManager.getInstance().setCatching()
        runWhenServiceReady {
            service?.sendCommand("start_catch_log", "",
                REQUEST_START_CATCH_LOG, LogOnlyCallback())
        }
    }

    /**
     * Unlike startCatchLog, this leaves the local flag unchanged; the argument is sent as the text
     * true or false.
     */
    fun stopCatchLog(z0: Boolean) {
        LogUtil.info(TAG, "stopCatchLog")
        runWhenServiceReady {
            service?.sendCommand("stop_catch_log", z0.toString(),
                STOP_CATCH_LOG_CODE, LogOnlyCallback())
        }
    }

    fun packExternalLog() {
        LogUtil.info(TAG, "packExternalLog")

        runWhenServiceReady {
            // Sends a null payload; the reply is only logged.
            service?.sendCommand("pack_external_log", null,
                REQUEST_PACK_EXTERNAL_LOG, LogOnlyCallback())

        }
    }

    fun checkAutoPack() {
        LogUtil.info(TAG, "checkIfAutoPack")

        runWhenServiceReady {
            service?.sendCommand("check_auto_pack", "",
                CHECK_AUTO_PACK_CODE, LogOnlyCallback())

        }
    }

    /**
     * Removal results arrive through UploadResultCallback: onSuccess for resultCode 1, and
     * onFailed otherwise.
     */
    fun removeRemoteTaskList(taskUUIDList: List<String>, callback: UploadCallback?) {
        LogUtil.debug(TAG, "removeRemoteTaskList")
        runWhenServiceReady {
            service?.removeRemoteTaskList(taskUUIDList,
                UploadResultCallback(callback))

        }
    }

    fun removeRemoteTask(taskUUID: String, callback: UploadCallback?) {
        LogUtil.debug(TAG, "removeRemoteTask, taskUUID= $taskUUID")
        runWhenServiceReady {
            service?.removeRemoteTask(taskUUID,
                UploadResultCallback(callback))
        }
    }

    /**
     * The parser runs only on success. Gson returns null for a null message, so onResult can
     * receive null.
     */
    fun getConfig(callback: ResultCallback<LogSetting>) {
        LogUtil.info(TAG, "getConfig")
        runWhenServiceReady {
            service?.sendCommand("get_config", "", REQUEST_CODE_103,
                ResultForwardCallback(callback) { Gson().fromJson(it, LogSetting::class.java) })
        }
    }

    /**
     * The order is serialized inside the block, after the bind, not when this method is called.
     */
    fun getLogModels(modelTypeOrder: LogOrder.LogModelTypesSerializedOrder, callback: ResultCallback<LogModels>) {
        LogUtil.info(TAG, "getLogModels")
        runWhenServiceReady {
            service?.sendCommand("get_log_models", modelTypeOrder.execute(), REQUEST_CODE_104,
                ResultForwardCallback(callback) { Gson().fromJson(it, LogModels::class.java) })
        }
    }

    fun getScreenRecordStatus(callback: ResultCallback<ScreenRecordModel>) {
        LogUtil.info(TAG, "getScreenRecordStatus")
        // The order is built when this method is called but serialized only when the block runs.
        // The reply is parsed straight into ScreenRecordModel.
        val order = LogOrder.obtainOrder(LogOrder.LogModelTypesSerializedOrder::class.java)
        order.addModelType(ScreenRecordModel::class.java)
        runWhenServiceReady {
            service?.sendCommand("get_log_models", order.execute(), REQUEST_CODE_109,
                ResultForwardCallback(callback) { Gson().fromJson(it, ScreenRecordModel::class.java) })
        }
    }

    fun updateConfig(logSetting: LogSetting, callback: ResultCallback<String>?) {
        LogUtil.info(TAG, "updateConfig")
        val order = LogOrder.obtainOrder(LogOrder.LogSettingSerializedOrder::class.java)
        order.setLogSetting(logSetting)
        runWhenServiceReady {
            // Sent with request code 0; the raw reply text goes to the callback, which may be
            // null.
            service?.sendCommand("update_config", order.execute(), 0,
                ResultForwardCallback(callback) { it })
        }
    }

    fun updateLogModels(modelOrder: LogOrder.LogModelsSerializedOrder) {
        LogUtil.info(TAG, "updateLogModels")
        runWhenServiceReady {
            service?.sendCommand("update_config", modelOrder.execute(),
                REQUEST_UPDATE_LOG_MODELS, LogOnlyCallback())
        }
    }

    /**
     * Uses the same update_config command as updateLogModels, with only the screen record model in
     * the order.
     */
    fun updateScreenRecordStatus(screenRecordModel: ScreenRecordModel) {
        LogUtil.info(TAG, "updateScreenRecordStatus")
        val order = LogOrder.obtainOrder(LogOrder.LogModelsSerializedOrder::class.java)
        order.addModel(screenRecordModel)
        runWhenServiceReady {
            service?.sendCommand("update_config", order.execute(),
                REQUEST_UPDATE_SCREEN_RECORD, LogOnlyCallback())
        }
    }

    fun registerEventObserver(observer: IEventObserver) {
        LogUtil.info(TAG, "registerEventObserver: $observer")
        // Registration waits for a live connection and, after a fresh bind, for the support log
        // info as well.
        runWhenServiceReady {
            service?.registerEventObserver(observer)
        }
    }

    /**
     * Differs from the overload that takes the callback first: this one uses sendCommand and
     * runWhenServiceReady, while that one uses request and checkService.
     */
    fun loadCrossLogType(logType: String?, resultCallback: ResultCallback<String>) {
        LogUtil.info(TAG, "loadCrossLogType")
        runWhenServiceReady {
            service?.sendCommand(
                "load_cross_log_type", logType,
                REQUEST_CODE_111, ResultForwardCallback(resultCallback) { it }
            )
        }
    }

    /**
     * Differs from the overload that takes the callback first: this one uses sendCommand and
     * runWhenServiceReady, while that one uses request and checkService.
     */
    fun loadLogType(logType: String, resultCallback: ResultCallback<String>) {
        LogUtil.info(TAG, "loadLogType")
        runWhenServiceReady {
            service?.sendCommand(
                "load_log_type", logType,
                REQUEST_CODE_114, ResultForwardCallback(resultCallback) { it }
            )
        }
    }

    /**
     * Each call wraps callback in a new listener stub that forwards both config and state changes.
     */
    fun registerLoggingStateListener(callback: LogServiceStateListener) {
        LogUtil.info(TAG, "setLoggingStateListener bindService")

        // Re-checks liveness when it finally runs. If the binder has died in the meantime, nothing
        // is registered and no error is reported.
        fun registerLogServiceState() {
            val serviceBinder = service?.asBinder()

            if (service != null && serviceBinder?.isBinderAlive == true) {
                try {
                    service?.registerStateListener(object : ILoggingStateListener.Stub() {
                        override fun onLoggingConfigChanged(config: String?) {
                            callback.onLoggingConfigChanged(config)
                            LogUtil.debug(TAG, "registerLogServiceState onLoggingConfigChanged config=$config")
                        }

                        override fun onLoggingStateChanged(isLogging: Boolean) {
                            LogUtil.debug(TAG, "registerLogServiceState onLoggingStateChanged isLogging=$isLogging")
                            callback.onLoggingStateChanged(isLogging)
                        }
                    })
                } catch (e: Exception) {
                    LogUtil.info(TAG, " registerLogServiceStateListener is error " + e.stackTrace)
                }
            }
        }

        runWhenServiceReady(::registerLogServiceState)
    }


    /**
     * 绑定日志核心服务
     */
    protected fun bindService(connection: ServiceConnection) {
        // Binds with the connection it is given. Nothing here stores that connection, so
        // unBindService cannot unbind it.
        val intent = Intent()
        intent.setClassName("com.oplus.olc", "com.oplus.olc.coreservice.LogCoreService")
        AppContextHolder.getContext().bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    /**
     * 将服务连接返回的 binder 转换为服务接口
     */
    protected fun toService(binder: IBinder?): ILogCoreService? = ILogCoreService.Stub.asInterface(binder)

    /**
     * 检查服务是否已连接，未连接时先绑定服务，连接后在协程中执行请求
     * @param block 请求函数块
     */
    private fun checkService(block: () -> Unit) {
        // Only the field is checked, not binder liveness. Without a proxy, every call creates and
        // binds its own connection, and block runs on the IO scope once that connection arrives.
        if (service != null) {
            scope.launch { block() }
        } else {
            bindService(object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                    service = toService(binder)
                    scope.launch { block() }
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                    service = null
                }
            })
        }
    }

    /**
     * 日志类型加载请求
     */
    fun loadLogType(callback: ResultCallback<String>, typeName: String?) {
        checkService {
            // Held softly; a reply that arrives after the callback has been collected is dropped.
            val ref = SoftReference(callback)
            service?.request(LOAD_LOG_TYPE, typeName, 0, LogTypeLoadCallback(ref))
        }
    }

    /**
     * resultCode 1 means success and delivers the raw message; any other code goes to onError.
     */
    private class LogTypeLoadCallback(val callbackRef: SoftReference<ResultCallback<String>>) :
        LogCoreCallback.Stub() {
        override fun onResponse(requestCode: Int, resultCode: Int, message: String?) {
            Logger.i(
                TAG,
                "requestCode = $requestCode;  resultCode = $resultCode, message = $message, thread = " + Thread.currentThread().name
            )
            if (resultCode != 1) {
                callbackRef.get()?.onError(message)
            } else {
                callbackRef.get()?.onResult(message)
            }
        }
    }

    /**
     * 跨类型日志加载请求
     */
    fun loadCrossLogType(callback: ResultCallback<String>, typeName: String?) {
        checkService {
            val ref = SoftReference(callback)
            // Uses request code 114, while the loadCrossLogType overload that takes the type first
            // uses 111.
            service?.request(LOAD_CROSS_LOG_TYPE, typeName, 114, CrossTypeLoadCallback(ref))
        }
    }

    /**
     * Handles replies exactly like LogTypeLoadCallback apart from the log prefix.
     */
    private class CrossTypeLoadCallback(val callbackRef: SoftReference<ResultCallback<String>>) :
        LogCoreCallback.Stub() {
        override fun onResponse(requestCode: Int, resultCode: Int, message: String?) {
            Logger.i(
                TAG,
                "load_cross_type requestCode = $requestCode;  resultCode = $resultCode, message = $message, thread = " + Thread.currentThread().name
            )
            if (resultCode != 1) {
                callbackRef.get()?.onError(message)
            } else {
                callbackRef.get()?.onResult(message)
            }
        }
    }

    /**
     * 录屏配置请求
     */
    fun getScreenRecordConfig(
        callback: ResultCallback<ScreenRecordModel>,
        order: LogOrder.LogModelTypesSerializedOrder,
    ) {
        checkService {
            val ref = SoftReference(callback)
            service?.request(
                GET_FUNCTION_CONFIG,
                order.execute(),
                104,
                ScreenRecordCallback(ref)
            )
        }
    }

    /**
     * On success the reply is decoded as a models bundle, and only its ScreenRecordModel is passed
     * on.
     */
    private class ScreenRecordCallback(val callbackRef: SoftReference<ResultCallback<ScreenRecordModel>>) :
        LogCoreCallback.Stub() {
        override fun onResponse(requestCode: Int, resultCode: Int, message: String?) {
            Logger.i(
                TAG,
                "requestCode = $requestCode;  resultCode = $resultCode, message = $message, thread = " + Thread.currentThread().name
            )
            if (resultCode != 1) {
                callbackRef.get()?.onError(message)
            } else {
                val order = LogOrder.obtainOrder(LogOrder.LogModelsDeserializedOrder::class.java)
                order.setModelsContent(message)
                val model = order.execute().getModel(ScreenRecordModel::class.java)
                callbackRef.get()?.onResult(model)
            }
        }
    }

    /**
     * 日志模型配置请求
     */
    fun getLogModelsConfig(
        callback: ResultCallback<LogModels>,
        order: LogOrder.LogModelTypesSerializedOrder
    ) {
        // Sends the same command as getScreenRecordConfig; the two differ in request code and in
        // how the reply is decoded.
        checkService {
            val ref = SoftReference(callback)
            service?.request(GET_FUNCTION_CONFIG, order.execute(), 109, LogModelsCallback(ref))
        }
    }

    /**
     * 日志模型配置请求回调
     */
    private class LogModelsCallback(private val callbackRef: SoftReference<ResultCallback<LogModels>>) :
        LogCoreCallback.Stub() {
        override fun onResponse(requestCode: Int, resultCode: Int, message: String?) {
            Logger.i(
                TAG,
                "requestCode = $requestCode;  resultCode = $resultCode, message = $message"
            )
            if (resultCode != 1) {
                callbackRef.get()?.onError(message)
            } else {
                val order = LogOrder.obtainOrder(LogOrder.LogModelsDeserializedOrder::class.java)
                order.setModelsContent(message)
                val models = order.execute()
                callbackRef.get()?.onResult(models)
            }
        }
    }

    /**
     * Decodes a LogState reply on success and holds the callback softly like the other stubs.
     */
    private class LogStateCallback(private val callbackRef: SoftReference<ResultCallback<LogState>>) :
        LogCoreCallback.Stub() {
        override fun onResponse(requestCode: Int, resultCode: Int, message: String?) {
            Logger.i(
                TAG,
                "requestCode = $requestCode;  resultCode = $resultCode, message = $message, thread = " + Thread.currentThread().name
            )
            if (resultCode != 1) {
                callbackRef.get()?.onError(message)
            } else {
                val order = LogOrder.obtainOrder(LogOrder.LogStateDeserializedOrder::class.java)
                order.setLogStateContent(message)
                callbackRef.get()?.onResult(order.execute())
            }
        }
    }

    /**
     * 日志设置配置请求
     */
    fun getLogSettingConfig(callback: ResultCallback<LogSetting>) {
        // Sends an empty payload; a successful reply is decoded into LogSetting.
        checkService {
            val ref = SoftReference(callback)
            service?.request(GET_FUNCTION_CONFIG, "", 111, LogSettingCallback(ref))
        }
    }

    private class LogSettingCallback(private val callbackRef: SoftReference<ResultCallback<LogSetting>>) :
        LogCoreCallback.Stub() {
        override fun onResponse(requestCode: Int, resultCode: Int, message: String?) {
            Logger.i(
                TAG,
                "requestCode = $requestCode;  resultCode = $resultCode, message = $message, thread = " + Thread.currentThread().name
            )
            if (resultCode != 1) {
                callbackRef.get()?.onError(message)
            } else {
                val order = LogOrder.obtainOrder(LogOrder.LogSettingDeserializedOrder::class.java)
                order.setLogSettingContent(message)
                val setting = order.execute()
                callbackRef.get()?.onResult(setting)
            }
        }
    }

    /**
     * An interface for the result of any callback which requires data.
     *
     * @param E the data type.
     * */
    interface ResultCallback<E> {
        /**
         * The result when there success.
         *
         * @param data the message for the result. May be nullable.
         * */
         fun onResult(data: E?)
        /**
         * The result when there fail.
         *
         * @param message the message for the error. May be nullable.
         * */
         fun onError(message: String?) {
            // By default, do nothing. Just to make it be optional for this interface.
        }
    }

    /**
     * Work queued until a connection is set; each implementation decides whether to check service
     * again.
     */
    internal interface ServiceReadyCallback {
        fun onConnected()
    }

    /**
     * Forwards progress and results unchanged, and does nothing when listener is null. C0, D0, F,
     * G and N have the same body.
     */
    class UploadResultAdapterC0(private val listener: UploadCallback?) : ITaskResultCallback.Stub() {
        override fun onResult(code: Int, message: String?, extra: String?) {
            if (listener != null) {
                listener.onResult(code, message, extra)
            }
        }
    }

    /**
     * Runnable wrapper used by refreshState. It does nothing once the soft reference has been
     * cleared.
     */
    class RefreshCachedStateAction(private val reference: SoftReference<ResultCallback<LogState>?>, private val helper: LogCoreServiceHelper) : () -> Unit {
        fun refreshCachedState() {
            reference.get()?.let { helper.getLogState(it) }
        }

        override fun invoke() {
            refreshCachedState()
        }
    }

    class UploadResultAdapterD0(private val listener: UploadCallback?) : ITaskResultCallback.Stub() {
        override fun onResult(code: Int, message: String?, extra: String?) {
            if (listener != null) {
                listener.onResult(code, message, extra)
            }
        }
    }

    /**
     * Only logs the reply; I0, K0 and M0 have the same body.
     */
    class RequestResultLoggerE0 : IRequestCallback.Stub() {
        override fun onRequestResult(requestCode: Int, resultCode: Int, message: String?) {
            LogUtils.i(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message")
        }
    }

    class UploadResultAdapterF(private val listener: UploadCallback?) : ITaskResultCallback.Stub() {
        override fun onResult(code: Int, message: String?, extra: String?) {
            if (listener != null) {
                listener.onResult(code, message, extra)
            }
        }
    }

    /**
     * Logs the reply and posts a LogStateEvent. H0, L and O have the same body, and G0 also resets
     * LogStateManager.
     */
    class RequestResultEventPosterF0 : IRequestCallback.Stub() {
        override fun onRequestResult(requestCode: Int, resultCode: Int, message: String?) {
            LogUtils.i(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message")
            EventBus.getDefault().post(LogStateEvent(requestCode, resultCode, message))
        }
    }

    class UploadResultAdapterG(private val listener: UploadCallback?) : ITaskResultCallback.Stub() {
        override fun onResult(code: Int, message: String?, extra: String?) {
            if (listener != null) {
                listener.onResult(code, message, extra)
            }
        }
    }

    class RequestResultEventPosterG0 : IRequestCallback.Stub() {
        override fun onRequestResult(requestCode: Int, resultCode: Int, message: String?) {
            LogUtils.i(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message")
            // The reset happens before the event is posted, so subscribers see the reset state.
            LogStateManager.getInstance().reset()
            EventBus.getDefault().post(LogStateEvent(requestCode, resultCode, message))
        }
    }

    /**
     * Runs connection setup and death handling for the withService route, working entirely through
     * the helper's fields.
     */
    class ServiceConnectionHandler(private val helper: LogCoreServiceHelper, private val binder: IBinder?) {
        companion object {
            /**
             * Death callback for the withService route. Resetting bindRequested lets the next
             * withService call bind again. The recipient is unlinked while the proxy is still
             * known, and the false bond-state event is posted last.
             */
            fun onServiceDied(helper: LogCoreServiceHelper) {
                val currentHelper = helper
                LogUtils.w(TAG, "mLogCoreService is dead!")
                helper.bindRequested = false
                if (helper.service != null) {
                    try {
                        // Unlinking a recipient that was never linked throws
                        // NoSuchElementException; that and RemoteException are both logged and
                        // ignored.
                        helper.service!!.asBinder().unlinkToDeath(currentHelper.deathRecipient, 0)
                    } catch (e: NoSuchElementException) {
                        LogUtils.e(TAG, "unlinkToDeath failed ", e)
                    } catch (e: RemoteException) {
                        LogUtils.e(TAG, "unlinkToDeath failed ", e)
                    }
                }
                helper.deathRecipient = null
                helper.service = null
                EventBus.getDefault().post(OnServiceBondStateChangedEvent(false))
            }
        }

        /**
         * The order inside lock is: store the proxy, register the transfer receiver, start the
         * file observer once, run queued work oldest first, then post the true bond-state event
         * and link the death recipient. Queued work therefore runs before the recipient is linked.
         */
        fun onServiceConnected() {
            synchronized(helper.lock) {
                helper.bindRequested = true
                helper.service = ILogCoreService.Stub.asInterface(binder)
                LogUtils.i(TAG, "onServiceConnected ")
                helper.registerFileTransReceiver()
                if (helper.mFileObserver == null) {
                    // Falls back to LogDirUtils when external storage gives no directory.
                    val folder = AppContextHolder.getContext().getExternalFilesDir("Log") ?: LogDirUtils.getFallbackDir("Log")
                    LogUtils.i(TAG, "mLogFileObserver " )
                    // Watches only moves, deletions and the folder's own move; the path ends with
                    // a slash.
                    helper.mFileObserver = LogFileObserver(folder!!.absolutePath + "/",
                        FileObserver.MOVED_FROM or FileObserver.MOVED_TO
                            or FileObserver.DELETE or FileObserver.MOVE_SELF)
                    helper.mFileObserver!!.startWatching()
                }
                while (helper.pendingCallbacks.isNotEmpty()) {
                    helper.pendingCallbacks.removeAt(0).onConnected()
                }
                helper.service?.let {
                    EventBus.getDefault().post(OnServiceBondStateChangedEvent(true))
                    it.asBinder()?.let { binder ->
                        val currentHelper = helper
                        // The recipient keeps the helper, so onServiceDied resets this same
                        // instance.
                        helper.deathRecipient = IBinder.DeathRecipient { onServiceDied(currentHelper) }
                        try {
                            binder.linkToDeath(helper.deathRecipient, 0)
                        } catch (e: RemoteException) {
                            LogUtils.e(TAG, "linkToDeath failed ", e)
                        }
                    }
                }
            }
        }
    }

    class RequestResultEventPosterH0 : IRequestCallback.Stub() {
        override fun onRequestResult(requestCode: Int, resultCode: Int, message: String?) {
            LogUtils.i(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message")
            EventBus.getDefault().post(LogStateEvent(requestCode, resultCode, message))
        }
    }

    class RequestResultLoggerI0 : IRequestCallback.Stub() {
        override fun onRequestResult(requestCode: Int, resultCode: Int, message: String?) {
            LogUtils.i(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message")
        }
    }

    /**
     * Success is resultCode 1. The message goes to onResult on success and to onError otherwise,
     * and nothing happens when callback is null.
     */
    class ResultCallbackAdapterJ0(private val callback: ResultCallback<String>?) : IRequestCallback.Stub() {
        override fun onRequestResult(requestCode: Int, resultCode: Int, message: String?) {
            LogUtils.i(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message")
            if (resultCode == 1) {
                if (callback != null) {
                    callback.onResult(message)
                }
            } else {
                if (callback != null) {
                    callback.onError(message)
                }
            }
        }
    }

    class RequestResultLoggerK0 : IRequestCallback.Stub() {
        override fun onRequestResult(requestCode: Int, resultCode: Int, message: String?) {
            LogUtils.i(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message")
        }
    }

    class RequestResultEventPosterL : IRequestCallback.Stub() {
        override fun onRequestResult(requestCode: Int, resultCode: Int, message: String?) {
            LogUtils.i(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message")
            EventBus.getDefault().post(LogStateEvent(requestCode, resultCode, message))
        }
    }

    /**
     * Works like the plain loggers and also records the thread that delivered the reply.
     */
    class RequestResultThreadLoggerL0 : IRequestCallback.Stub() {
        override fun onRequestResult(requestCode: Int, resultCode: Int, message: String?) {
            LogUtils.i(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message, thread = ${Thread.currentThread().name}")
        }
    }

    /**
     * Reads the soft reference when the reply arrives; if the reference has been cleared, the
     * reply is dropped.
     */
    class CancelCrossTypeCallbackAdapter(
        private val reference: SoftReference<ResultCallback<String>?>
    ) : IRequestCallback.Stub() {
    override fun onRequestResult(requestCode: Int, resultCode: Int, message: String?) {
        LogUtils.i(TAG, "log_action_cancel_cross_type requestCode = $requestCode;  resultCode = $resultCode, message = $message, thread = ${Thread.currentThread().name}")
        if (resultCode == 1) {
            reference.get()?.onResult(message)
        } else {
            reference.get()?.onError(message)
        }
    }
    }

    /**
     * Sent through performAction with request code 115. It runs on the caller's thread when
     * withService already holds a proxy, and otherwise runs later, when the queue is drained.
     */
    class CancelCrossTypeAction(
        private val callback: ResultCallback<String>?,
        private val helper: LogCoreServiceHelper,
        private val purpose: String
    ) : () -> Unit {
     fun cancelCrossType() {
        val reference = SoftReference(callback)
        helper.service?.performAction("cancel_cross_type", purpose, 115, CancelCrossTypeCallbackAdapter(reference))
    }

        override fun invoke() {
            cancelCrossType()
        }
    }

    class UploadResultAdapterN(private val listener: UploadCallback?) : ITaskResultCallback.Stub() {
        override fun onResult(code: Int, message: String?, extra: String?) {
            if (listener != null) {
                listener.onResult(code, message, extra)
            }
        }
    }

    class RequestResultLoggerM0 : IRequestCallback.Stub() {
        override fun onRequestResult(requestCode: Int, resultCode: Int, message: String?) {
            LogUtils.i(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message")
        }
    }

    class RequestResultEventPosterO : IRequestCallback.Stub() {
        override fun onRequestResult(requestCode: Int, resultCode: Int, message: String?) {
            LogUtils.i(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message")
            EventBus.getDefault().post(LogStateEvent(requestCode, resultCode, message))
        }
    }

    /**
     * Invokable that runs block synchronously; the logger field uses it.
     */
    class BlockRunnerAction(private val block: () -> Unit) : () -> Unit {
        fun runBlock() {
            block()
        }
        override fun invoke() {
            runBlock()
        }
    }

    /**
     * Each call creates a new helper with its own service field and queue, separate from instance.
     */
    object LogCoreServiceHelperFactory : () -> LogCoreServiceHelper {
        override fun invoke(): LogCoreServiceHelper {
            return LogCoreServiceHelper()
        }
    }

    /**
     * Deferred task submission for withService. It reads helper.service when invoked, so a proxy
     * cleared after queueing means nothing is sent.
     */
    class AddTaskAction(
        private val form: TaskForm,
        private val helper: LogCoreServiceHelper,
        private val callback: UploadCallback?
    ) : () -> Unit {
        fun addTask() {
            val s = TaskFormSerializer.serialize(form)
            if (s.isNullOrEmpty()) {
                LogUtils.w(TAG, "addTask taskForm is null, return")
            }
            helper.service?.addTask(s, UploadResultAdapterG(callback))
        }

        override fun invoke() {
            addTask()
        }
    }

    /**
     * Works like AddTaskAction but calls addProcessTask and reports through UploadResultAdapterF.
     */
    class AddProcessTaskAction(
        private val form: TaskForm,
        private val helper: LogCoreServiceHelper,
        private val callback: UploadCallback?
    ) : () -> Unit {
        fun addProcessTask() {
            val s = TaskFormSerializer.serialize(form)
            if (s.isNullOrEmpty()) {
                LogUtils.w(TAG, "addProcessTask taskForm is null, return")
            }
            helper.service?.addProcessTask(s, UploadResultAdapterF(callback))
        }
        override fun invoke() {
            addProcessTask()
        }
    }

    // Logs the result of a request that needs no further handling
    private class LogOnlyCallback : IRequestCallback.Stub() {
        override fun onResult(requestCode: Int, resultCode: Int, message: String?) {
            LogUtil.info(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message")
        }
    }

    // Parses a successful result and hands it to the caller's callback
    private class ResultForwardCallback<T>(
        private val callback: ResultCallback<T>?,
        private val parser: (String?) -> T?
    ) : IRequestCallback.Stub() {
        /**
         * The parser runs only for resultCode 1. When callback is null, the ?. call skips
         * evaluating its argument, so the parser is not called either.
         */
        override fun onResult(requestCode: Int, resultCode: Int, message: String?) {
            if (resultCode == 1) {
                callback?.onResult(parser(message))
            } else {
                callback?.onError(message)
            }
        }
    }

    /**
     * Maps resultCode 1 to onSuccess and any other code to onFailed with the message.
     */
    private class UploadResultCallback(private val callback: UploadCallback?) : IRequestCallback.Stub() {
        override fun onResult(requestCode: Int, resultCode: Int, message: String?) {
            if (resultCode == 1) {
                callback?.onSuccess()
            } else {
                callback?.onFailed(message)
            }
        }
    }

    /**
     * Posted by requestSupportLogInfo and carries the same map object stored in
     * CategoryInfoHelper.
     */
    class SupportLogInfoEvent(val mSupportLogInfoMap: LinkedHashMap<LogInfo, ArrayList<LogInfo>>) : BaseEvent()

    /**
     * VALUE_ONE marks the wrappers built by loadLogInfoWrappers.
     */
    object ModeFlags {
        const val VALUE_ONE = 1
        const val VALUE_TWO = 2
    }
}
