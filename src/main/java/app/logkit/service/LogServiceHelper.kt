/*
 * Keeps one connection to a remote log service and turns each caller request into a remote call.
 * Most public methods build a payload (an order object, a map turned into JSON, or a plain string)
 * and hand the work to runWhenBound. runWhenBound runs the work on the main dispatcher at once
 * when the service binder is alive, and otherwise queues it behind bindService. bindService keeps
 * a single ServiceConnection and a list of waiting BindCallbacks under a shared lock:
 * onServiceConnected stores the service and drains that list, and onServiceDisconnected clears the
 * service and the connection so the next request binds again. Replies come back through
 * LogCallback or ProcessTaskCallback stubs, which either call a caller's callback (often held
 * through a SoftReference, so a collected caller gets nothing) or post LogStateEvent and
 * DevPackingEvent objects on the default EventBus.
 */
package app.logkit.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import app.callback.MessageCallback
import app.callback.ResultCallback as TaskCallback
import app.olc.coreservice.EventObserver
import app.olc.coreservice.LogCallback
import app.olc.coreservice.LogCoreService
import app.olc.coreservice.LogStateListener
import app.olc.coreservice.ProcessTaskCallback
import app.log.LogKit
import app.util.AppUtils
import app.util.CommitInfoHelper
import app.util.FileUtil
import app.util.GsonUtil
import app.util.LogFileObserver
import com.alibaba.fastjson2.JSON
import com.google.gson.Gson
import com.oplus.logkit.dependence.corelog.LogModels
import com.oplus.logkit.dependence.corelog.LogOrder
import com.oplus.logkit.dependence.corelog.LogSetting
import com.oplus.logkit.dependence.corelog.LogState
import com.oplus.logkit.dependence.event.DevPackingEvent
import com.oplus.logkit.dependence.logmodel.ScreenRecordModel
import com.oplus.logkit.dependence.model.LogActionParam
import com.oplus.logkit.dependence.model.LogStateEvent
import com.oplus.logkit.dependence.model.TaskForm
import com.oplus.logkit.dependence.utils.LogFileTransReceiver
import java.io.File
import java.lang.ref.SoftReference
import java.util.HashMap
import java.util.Vector
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Obtain the helper through getInstance. The constructor is public, so another instance would have
 * its own connection, service and pending list, separate from the shared one.
 */
class LogServiceHelper {
    companion object {
        /**
         * Request codes passed as the int argument of executeAction next to the action name.
         * Several private tasks pass the same numbers as literals; for example GetLogStateTask
         * passes 106 and ClearAbnormalStateTask passes 122.
         */
        const val CODE_102 = 102

        const val CODE_103 = 103

        const val CODE_104 = 104

        const val CODE_105 = 105

        const val CODE_106 = 106

        const val CODE_107 = 107

        const val CODE_109 = 109

        const val CODE_110 = 110

        const val CODE_111 = 111

        const val CODE_116 = 116

        const val CODE_117 = 117

        /**
         * CODE_117, CODE_117_C and CODE_117_B all hold 117. stop_catch_log, transfer_only and
         * check_auto_pack are all sent with 117, so their replies carry the same request code.
         */
        const val CODE_117_C = 117

        const val CODE_117_B = 117

        const val CODE_118 = 118

        const val CODE_119 = 119

        const val CODE_120 = 120

        const val CODE_121 = 121

        const val CODE_122 = 122

        const val CODE_123 = 123

        const val CODE_125 = 125

        /**
         * Same text as the field that LaoTypeListener reads from the get_support_log_info reply.
         */
        const val LAO_TYPE = "laoType"

        const val TAG = "LogServiceHelper"

        const val NO_VALUE = 0L

        /**
         * StartCatchLogAction picks this directory for user-mode captures on non-engineering
         * builds, and SDCARD_LOG_PATH in every other case.
         */
        const val PERSIST_PACK_PATH = "/data/persist_log/olc/com.oplus.logkit/packLog"

        const val SDCARD_LOG_PATH = "/sdcard/Android/data/com.oplus.logkit/files/Log"

        /**
         * Returns the single instance held by Holder. Kotlin builds a nested object on first
         * access through JVM class initialization, so the helper is created lazily and once, even
         * when the first calls come from several threads.
         */
        @JvmStatic
        fun getInstance(): LogServiceHelper {
            return Holder.INSTANCE
        }
    }

    private object Holder {

        val INSTANCE = LogServiceHelper()

    }

    /**
     * Monitor taken by bindService and by both ServiceConnection callbacks; it guards service,
     * serviceConnection and pendingCallbacks there. getService and setService take no lock.
     */
    private val lock = Any()

    /**
     * Callbacks queued while a binding is in progress. onServiceConnected calls each one in
     * insertion order and then clears the list, all while holding lock.
     */
    private val pendingCallbacks = Vector<BindCallback>()

    /**
     * Set by onServiceConnected and cleared by onServiceDisconnected, or changed by a direct
     * setService call. runWhenBound and getSupportLaoType test isBinderAlive on its binder, not
     * only null.
     */
    private var service: LogCoreService? = null

    /**
     * Non-null from the first binding attempt until onServiceDisconnected. While it is set,
     * further bindService calls only queue their callback, and they call startBinding again only
     * when the last attempt returned false.
     */
    private var serviceConnection: ServiceConnection? = null

    private var listening = false

    // 是否绑定成功
    private var bound = false

    private var deathRecipient: IBinder.DeathRecipient? = null

    private var stateListener: LogFileObserver? = null

    /**
     * Created by the first registerTransferReceiver and never cleared, so later registrations and
     * unregisterTransferReceiver all use the same receiver object.
     */
    private var transferReceiver: LogFileTransReceiver? = null

    /**
     * Read without the lock. The private action classes call this only when they run, so they use
     * whatever service is set at that moment, and a null skips their request through the safe
     * call.
     */
    fun getService(): LogCoreService? {
        return this.service
    }

    /**
     * Whatever is set here is what runWhenBound tests and what bindService compares against null.
     */
    fun setService(service: LogCoreService?) {
        this.service = service
    }

    /**
     * Under lock, one of three cases applies. If service is set, the callback runs at once on the
     * caller's thread. If a connection already exists, the callback waits in pendingCallbacks. If
     * there is no connection, one is created and binding starts. A null callback is accepted and
     * simply not queued.
     */
    fun bindService(callback: BindCallback?) {
        synchronized(lock) {
            if (service == null) {
                // The callback is queued before the branch, so both a caller joining a binding
                // already in flight and the caller that starts it are drained by
                // onServiceConnected.
                callback?.let { pendingCallbacks.add(it) }
                if (serviceConnection != null) {
                    LogKit.i(TAG, "service has binding,add callback to list")
                    // bound is false only when the last Context.bindService call returned false.
                    // Retrying here reuses the existing connection object instead of making a
                    // second one.
                    if (!bound) {
                        startBinding()
                    }
                    return
                }

                LogKit.i(TAG, "bindService")
                serviceConnection = object : ServiceConnection {
                    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                        // The work is posted to Dispatchers.Main, so the queued callbacks run in a
                        // later coroutine and while lock is held. A callback that calls
                        // bindService re-enters the same monitor, which JVM monitors allow.
                        GlobalScope.launch(Dispatchers.Main) {
                            synchronized(lock) {
                                // Stub.asInterface wraps the raw IBinder in the AIDL interface.
                                // The service is stored before the loop so callbacks that call
                                // getService already see it.
                                setService(LogCoreService.Stub.asInterface(service))
                                for (pendingCallback in pendingCallbacks) {
                                    pendingCallback.onBound()
                                }
                                // The list is cleared inside the same synchronized block, so no
                                // other bindService can add an entry between the loop and the
                                // clear.
                                pendingCallbacks.clear()
                            }
                        }
                    }

                    override fun onServiceDisconnected(name: ComponentName?) {
                        synchronized(lock) {
                            LogKit.i(TAG, "onServiceDisconnected ")
                            // Clearing both fields makes the next bindService or runWhenBound
                            // build a new ServiceConnection and bind again.
                            // unregisterTransferReceiver catches the exception thrown when the
                            // receiver is not registered.
                            setService(null)
                            serviceConnection = null
                            unregisterTransferReceiver()
                        }
                    }
                }
                startBinding()
            } else {
                LogKit.i(TAG, "service has binded")
                callback?.onBound()
            }
        }
    }

    /**
     * Binds by explicit component name. FLAG_INCLUDE_STOPPED_PACKAGES lets the intent match a
     * package in the stopped state, and BIND_AUTO_CREATE creates the service if it is not running.
     * serviceConnection must already be non-null: both callers assign it first, and the !! throws
     * otherwise.
     */
    private fun startBinding() {
        val intent = Intent().apply {
            setClassName("com.oplus.olc", "com.oplus.olc.coreservice.LogCoreService")
            addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        }

        bound = AppUtils.getAppContext().bindService(
            intent,
            serviceConnection!!,
            Context.BIND_AUTO_CREATE
        )
    }

    /**
     * The observer is registered once the service can be reached. onServiceConnected does not
     * register it again after a later reconnect.
     */
    fun registerEventObserver(observer: EventObserver) {
        LogKit.i(TAG, "registerEventObserver: $observer")
        runWhenBound {
            service?.registerObserver(observer)
        }
    }


    fun getLogState(callback: ResultCallback<LogState>) {
        // The feature is null, so get_log_state receives a null payload.
        getLogStateForFeature(callback, null)
    }

    /**
     * 按feature查询log状态
     */
    fun getLogStateForFeature(callback: ResultCallback<LogState>, feature: String?) {
        LogKit.i(TAG, "getLogState")

        // The feature string becomes GetLogStateTask's payload exactly as given, without being
        // wrapped in JSON.
        runWhenBound(GetLogStateTask(callback, this, feature))
    }

    fun updateConfig(
        logSetting: LogSetting,
        callback: ResultCallback<String>?
    ) {
        LogKit.i(TAG, "updateConfig")
        // The order is filled on the caller's thread now, but execute() is called only when the
        // service can be reached.
        val order = LogOrder.obtainOrder(LogOrder.LogSettingSerializedOrder::class.java)
        order.setLogSetting(logSetting)
        // The callback is held softly so a pending request does not keep the caller alive; if the
        // reference is cleared before the reply arrives, the reply is dropped without notice. The
        // request code here is 0, not one of the CODE constants.
        val callbackRef =
            SoftReference<ResultCallback<String>?>(callback)
        runWhenBound {
            service?.executeAction(
                "update_config",
                order.execute(),
                0,
                SoftStringQueryCallback(callbackRef)
            )
        }
    }

    fun updateLogModelsOrder(
        modelOrder: LogOrder.LogModelsSerializedOrder
    ) {
        // Without a callback, StringResultListener only logs the reply.
        updateLogModels(modelOrder, null)
    }

    fun updateLogModels(
        modelOrder: LogOrder.LogModelsSerializedOrder,
        callback: ResultCallback<String>?,
    ) {
        LogKit.i(TAG, "updateLogModels")
        runWhenBound {
            // Unlike updateConfig, StringResultListener holds the callback strongly until the
            // reply arrives.
            service?.executeAction(
                "update_config",
                modelOrder.execute(),
                CODE_110,
                StringResultListener(callback)
            )
        }
    }

    fun getConfig(callback: ResultCallback<LogSetting>) {
        LogKit.i(TAG, "getConfig")
        runWhenBound(GetLogSettingTask(callback, this))
    }

    fun getLogModels(
        modelTypeOrder: LogOrder.LogModelTypesSerializedOrder,
        callback: ResultCallback<LogModels>?
    ) {
        LogKit.i(TAG, "getLogModels")
        // The callback may be null. The query is still sent and its result is then discarded.
        runWhenBound(GetLogModelsTask(callback, this, modelTypeOrder))
    }

    fun getScreenRecordStatus(callback: ResultCallback<ScreenRecordModel>) {
        LogKit.i(TAG, "getScreenRecordStatus")
        // Only the ScreenRecordModel type is requested. GetScreenRecordTask takes that one model
        // out of the LogModels reply.
        val order = LogOrder.obtainOrder(LogOrder.LogModelTypesSerializedOrder::class.java)
        order.addModelType(ScreenRecordModel::class.java)
        runWhenBound(GetScreenRecordTask(callback, this, order))
    }

    fun updateScreenRecordStatus(screenRecordModel: ScreenRecordModel) {
        LogKit.i(TAG, "updateScreenRecordStatus")
        val order = LogOrder.obtainOrder(LogOrder.LogModelsSerializedOrder::class.java)
        order.addModel(screenRecordModel)
        runWhenBound {
            // LoggingResultListener only logs the reply, so the caller learns nothing about
            // success or failure.
            service?.executeAction(
                "update_config", order.execute(), CODE_105, LoggingResultListener()
            )
        }
    }

    fun getSupportLogInfo(callback: (List<String>?) -> Unit) {
        // The service is called directly, without binding. When service is null the call is
        // skipped and callback is never invoked, which is why getSupportLaoType binds first. A
        // RemoteException gives callback(null), the same value LaoTypeListener gives for a failing
        // result code.
        try {
            service?.executeAction(
                "get_support_log_info",
                "",
                CODE_119,
                LaoTypeListener(callback)
            )
        } catch (e: RemoteException) {
            LogKit.e(TAG, "getSupportLaoLogInfo throws exception")
            callback.invoke(null)
        }
    }

    fun getClearSize(callback: ResultCallback<Long>?) {
        // The catch below reports a RemoteException through onError. On the already-bound path,
        // runWhenBound also catches and logs any other exception.
        val weakCallback = SoftReference(callback)
        runWhenBound {
            try {
                service?.executeAction(
                    "get_clear_size",
                    "",
                    CODE_121,
                    LogSizeCallback(weakCallback)
                )
            } catch (e: RemoteException) {
                LogKit.e(TAG, "getSupportLaoLogInfo throws exception")
                weakCallback.get()?.onError(e.toString())
            }
        }
    }

    /**
     * laoType becomes the path entry of the clear_abnormal_state payload. A successful reply
     * reaches the callback as onSuccess(null).
     */
    fun clearAbnormalState(laoType: String?, callback: ResultCallback<Any>?) {
        val weakCallback = SoftReference(callback)
        runWhenBound {
            try {
                ClearAbnormalStateTask(laoType, this, weakCallback).invoke()
            } catch (e: RemoteException) {
                LogKit.e(TAG, "clearAbnormalState throws exception")
                weakCallback.get()?.onError(e.toString())
            }
        }
    }

    /**
     * Sends clear_data with request code 120 through ClearDataTask. Its listener reports success
     * as onSuccess(null), so the callback gets no string on success and only gets a message
     * through onError.
     */
    fun queryLaoInfo(laoType: String?, callback: ResultCallback<String>?) {
        val weakCallback = SoftReference(callback)
        runWhenBound {
            try {
                ClearDataTask(laoType, this, weakCallback).invoke()
            } catch (e: RemoteException) {
                LogKit.e(TAG, "getSupportLaoLogInfo throws exception")
                weakCallback.get()?.onError(e.toString())
            }
        }
    }

    fun getSupportLaoType(invoke: (List<String>?) -> Unit) {
        // Both branches launch getSupportLogInfo on Dispatchers.Main. After binding, that launch
        // is made from inside onServiceConnected's coroutine, so it runs after the callback loop
        // has released lock.
        val binder = service?.asBinder()
        if (binder == null || !binder.isBinderAlive) {
            LogKit.i(TAG, "bindService")
            bindService(object : BindCallback {
                override fun onBound() {
                    GlobalScope.launch(Dispatchers.Main) {
                        getSupportLogInfo(invoke)
                    }
                }
            })
        } else {
            GlobalScope.launch(Dispatchers.Main) { getSupportLogInfo(invoke) }
        }
    }

    fun getSymbolLogSize(callback: ResultCallback<Long>) {
        LogKit.i(TAG, "getSymbolLogSize")
        runWhenBound(SymbolLogSizeRequest(callback, this))
    }

    fun getSymbolLogSizeByInfo(
        infoMap: MutableMap<String, String>,
        callback: ResultCallback<Any>?
    ) {
        LogKit.i(TAG, "getSymbolLogSize")
        // Runs WriteDevInfoTask: infoMap is turned into the write_dev_info payload with request
        // code 125. The map is read only when the task runs, so changes made to it before binding
        // completes are included.
        runWhenBound(WriteDevInfoTask(callback, this, infoMap))
    }

    fun bindAndGetLogState(callback: ResultCallback<LogState>) {
        LogKit.i(TAG, "bindServiceAndGetLogState")
        val weakCallback = SoftReference(callback)
        // The caller is held softly. RefreshStateAction then calls getLogState, which goes through
        // runWhenBound again, so with a live binder the query is launched in a second main
        // coroutine. If the reference has been cleared by then, nothing is sent.
        runWhenBound(RefreshStateAction(weakCallback, this))
    }

    fun bindAndGetConfig(callback: ResultCallback<LogSetting>) {
        LogKit.i(TAG, "bindServiceAndGetSupportLogInfo")

        // runWhenBound is nested: this call binds first, then getConfig schedules
        // GetLogSettingTask through runWhenBound again.
        runWhenBound {
            getConfig(callback)
        }
    }

    /**
     * When the server version code is non-zero and at or above the threshold in the code, the type
     * and any feature are wrapped in a map serialized by GsonUtil.toJson2; otherwise logType is
     * returned bare. Example: logType "A", feature null and a new enough server give a map holding
     * only type; a version code of 0 returns "A" unchanged.
     */
    fun buildLogTypeParam(logType: String?, feature: String?): String? {
        var result: String? = logType
        val serverVersionCode: Long = AppUtils.getServerVersionCode(AppUtils.getAppContext())
        if (serverVersionCode != 0L) {
            LogKit.i(TAG, "olcVersionCode : $serverVersionCode")
            if (serverVersionCode >= 160000011L) {
                val paramMap = HashMap<String, String?>()
                paramMap["type"] = logType
                feature?.let { paramMap["feature"] = it } // 如果feature不为null，添加到paramMap中
                result = GsonUtil.toJson2(paramMap)
            }
        }
        return result
    }

    fun loadLogType(logType: String, feature: String?, callback: ResultCallback<String>) {
        LogKit.i(TAG, "loadLogType logType: $logType, feature: $feature")
        val param = buildLogTypeParam(logType, feature)
        // This returns without calling callback, so the caller gets neither onSuccess nor onError;
        // an empty logType sent in bare form ends here.
        if (param.isNullOrEmpty()) {
            LogKit.d(TAG, "loadLogType params is null or empty, return")
            return
        }
        runWhenBound(LogTypeRequest(callback, this, param))
    }

    fun startCatchLog(catchType: String?, feature: String?) {
        LogKit.i(TAG, "startCatchLog logType: $catchType, logFeature: $feature")
        // mode is true when developer mode is off, and it selects the output path in
        // StartCatchLogAction. Commit file info is cleared now, before binding, not when the order
        // is sent.
        val mode = !AppUtils.isDevModeEnabled(AppUtils.getAppContext())
        CommitInfoHelper.getInstance().clearCommitFileInfo()
        runWhenBound(StartCatchLogAction(catchType, feature, mode, this))
    }

    fun stopCatchLog(failed: Boolean) {
        LogKit.i(TAG, "stopCatchLog")
        // failed is handed to StopCatchLogAction, which sends it as the isUserMode entry of the
        // stop_catch_log payload.
        runWhenBound(StopCatchLogAction(failed, this))
    }

    fun cancelCatchLog(clearTip: Boolean) {
        LogKit.i(TAG, "cancelCatchLog")
        // clearTip chooses which CommitInfoHelper data is cleared, and the same value is sent with
        // give_up_catch_log under CODE_107.
        if (clearTip) {
            CommitInfoHelper.getInstance().clearCommitFileInfo()
        } else {
            CommitInfoHelper.getInstance().clearCommitInfo()
        }
        sendCancelOrder(clearTip)
    }

    /**
     * The collect screen's name for cancelCatchLog (its give-up and recatch dialogs log
     * "cancelCatchLog" before calling this).
     */
    fun setRecatch(clearTip: Boolean) {
        cancelCatchLog(clearTip)
    }

    fun cancelCatchLogOnly() {
        LogKit.i(TAG, "cancelCatchLogOnly")
        CommitInfoHelper.getInstance().clearCommitInfo()
        // Same give_up_catch_log action as sendCancelOrder, but with CODE_118 and the flag fixed
        // to false.
        sendCatchOrder(false, CODE_118)
    }

    fun sendCancelOrder(clearTip: Boolean) {
        sendCatchOrder(clearTip, CODE_107)
    }

    /**
     * clearTip reaches CancelCatchLogAction as its isUserMode field and is sent as the text "true"
     * or "false".
     */
    private fun sendCatchOrder(clearTip: Boolean, code: Int) {
        runWhenBound(CancelCatchLogAction(code, this, clearTip))
    }

    /**
     * 删除该路径，并逐级删除其父目录，直到com.oplus.logkit目录
     */
    private fun cleanPath(path: String) {
        // Nothing happens unless the path exists. Otherwise the path is deleted, then each parent
        // is deleted in turn, stopping after the first ancestor whose absolute path ends with the
        // suffix in the code. Example: for base/pkg/files/Log/x, where pkg ends with that suffix,
        // it deletes x, then Log, files and pkg.
        var file = File(path)
        if (file.exists()) {
            FileUtil.deleteFile(path)
            var finished = false
            while (!finished) {
                val parentFile: File = file.parentFile
                val absolutePath = parentFile.absolutePath
                if (absolutePath.endsWith("com.oplus.logkit")) {
                    FileUtil.deleteFile(absolutePath)
                    finished = true
                    continue
                }
                FileUtil.deleteFile(absolutePath)
                file = parentFile
            }
        }
    }

    fun transferLog(
        barcode: String?,
        runningLogPath: String? = null,
        zipPack: Boolean? = null,
        keepLog: Boolean? = null,
        callback: MessageCallback<String>? = null,
        feature: String? = null
    ) {
        LogKit.i(TAG, "transferLog: $barcode, feature: $feature")
        // The flag starts true and is shared with TransferLogResultCallback, which passes only the
        // first eligible reply to callback and then sets it false. Later replies for this transfer
        // reach only EventBus. Each transferLog call gets a new flag.
        val flag: Ref.BooleanRef =
            Ref.BooleanRef().apply {
                element = true
            }
        // Arguments map by position: barcode becomes packageName, runningLogPath becomes taskId
        // (sent as taskUUID), zipPack becomes isDelay, and keepLog becomes isForce (sent as
        // acceptDelay).
        runWhenBound(
            TransferLogAction(
                barcode, runningLogPath, zipPack, feature, keepLog, this, flag, callback
            )
        )
    }

    fun transferOnly(
        runningLogPath: String?,
        taskUUID: String? = null,
        feature: String? = null,
        acceptDelay: Boolean = true
    ) {
        // A null runningLogPath sends nothing. Example: path P, taskUUID null, feature "" and the
        // default acceptDelay give a JSON object with only packageName P and acceptDelay true,
        // because empty strings are dropped just like nulls.
        if (runningLogPath != null) {
            val taskMap = HashMap<String, Any>()
            taskMap["packageName"] = runningLogPath
            taskMap["acceptDelay"] = acceptDelay

            if (!taskUUID.isNullOrEmpty()) {
                taskMap["taskUUID"] = taskUUID
            }
            feature?.takeIf { it.isNotEmpty() }?.let { taskMap["feature"] = it }

            LogKit.i(TAG, "transferOnly: $runningLogPath, feature: $feature")
            runWhenBound {
                // LogResultCallback only logs the reply; no event or callback follows.
                service?.executeAction(
                    "transfer_only",
                    Gson().toJson(taskMap),
                    CODE_117,
                    LogResultCallback()
                )
            }
        }
    }

    fun checkIfAutoPack() {
        LogKit.i(TAG, "checkIfAutoPack")
        // The reply is posted as a LogStateEvent, so subscribers receive it in the same form as
        // the catch-log replies.
        runWhenBound {
            service?.executeAction(
                "check_auto_pack",
                "",
                CODE_117,
                LogStateResultCallback()
            )
        }
    }

    fun registerTransferReceiver() {
        if (transferReceiver == null) {
            transferReceiver = LogFileTransReceiver()
        }
        // RECEIVER_EXPORTED lets broadcasts with this action from other applications reach the
        // receiver.
        val filter = IntentFilter("oplus.intent.action.LOGKIT_TRANSFER_FINISHED")
        AppUtils.getAppContext().registerReceiver(
            transferReceiver, filter, Context.RECEIVER_EXPORTED
        )
    }

    fun unregisterTransferReceiver() {
        // Android throws IllegalArgumentException when the receiver is not currently registered,
        // for example when this runs twice or before any registration. The field keeps its value
        // in either case.
        try {
            transferReceiver?.let {
                AppUtils.getAppContext().unregisterReceiver(it)
            }
        } catch (e: IllegalArgumentException) {
            LogKit.e(TAG, "unregisterLogTransferReceiverFile error: " + e.message)
        }
    }

    fun pickSelectableFiles(
        customLogType: String, imagePath: String, callback: ResultCallback<String>
    ) {
        LogKit.i(TAG, "get MediaFileName from gaia")
        val paramMap = HashMap<String, String>()
        paramMap["custom_log_type"] = customLogType
        paramMap["image_path"] = imagePath
        // SoftLoggedResultCallback counts a reply as success only with result code 1 and a
        // non-null message; otherwise onError receives the message, which may be null.
        val weakCallback = SoftReference(callback)


        runWhenBound {
            service?.executeAction(
                "pick_selectable_files",
                GsonUtil.toJson2(paramMap), CODE_105, SoftLoggedResultCallback(weakCallback)
            )
        }
    }

    fun sendMediaFileName(
        imagePath: String, filePath: String, callback: ResultCallback<Any>
    ) {
        LogKit.i(TAG, "sendMediaFileName to Olc")
        // The callback is typed Any, so onSuccess receives the raw reply string. Unlike
        // pickSelectableFiles, result code 1 with a null message still counts as success.
        val paramMap = mapOf("image_path" to imagePath, "file_path" to filePath)
        LogKit.d(
            TAG,
            "packSelectedFiles paramObject = $paramMap"
        )
        val weakCallback = SoftReference(callback)
        runWhenBound {
            service?.executeAction(
                "pack_selected_files", GsonUtil.toJson2(paramMap), CODE_105,
                SoftStringResultCallback(weakCallback)
            )
        }
    }

    /**
     * 添加一个新的任务，监听该任务的执行状态
     *
     */
    fun addTask(
        taskForm: TaskForm,
        callback: TaskCallback?
    ) {
        LogKit.d(TAG, "addTask")
        // The TaskForm is serialized only when the action runs, so changes made to it before
        // binding completes are sent.
        runWhenBound(AddTaskAction(taskForm, this, callback))
    }

    /**
     * 取消/删除一个任务
     *
     * @param callback 取消结果状态接口
     */
    fun cancelTask(
        taskUUID: String,
        callback: TaskCallback?
    ) {
        LogKit.d(TAG, "cancelTask")
        runWhenBound {
            // Calls the service's removeTask. StateResultCallback forwards the result unchanged.
            service?.removeTask(taskUUID, StateResultCallback(callback))
        }
    }

    /**
     * 添加process任务
     *
     */
    fun addProcessTask(
        taskForm: TaskForm,
        callback: TaskCallback?
    ) {
        LogKit.d(TAG, "addProcessTask")
        // AddProcessTaskAction submits the serialized form through the service's queryTask.
        runWhenBound(AddProcessTaskAction(taskForm, this, callback))
    }

    /**
     * 删除任务
     *
     */
    fun removeRemoteTask(taskUUID: String, callback: TaskCallback?) {
        LogKit.d(
            TAG,
            "removeRemoteTask, taskUUID= $taskUUID"
        )
        runWhenBound {
            // Calls the service's cancelTask, while cancelTask in this helper calls the service's
            // removeTask.
            service?.cancelTask(taskUUID, TransferResultCallback(callback))
        }
    }

    /**
     * 删除任务列表
     *
     */
    fun removeRemoteTaskList(taskUUIDList: MutableList<String>, callback: TaskCallback?) {
        LogKit.d(TAG, "removeRemoteTaskList")
        runWhenBound {
            // The whole list goes in one queryTasks call. DeleteResultCallback forwards each
            // result the service reports.
            service?.queryTasks(taskUUIDList, DeleteResultCallback(callback))
        }
    }

    /**
     * 观察日志请求状态
     */
    fun setLoggingStateListener(callback: ResultListener) {
        // 服务存活时向服务注册日志状态监听
        fun registerLogServiceState() {
            // The binder is checked again because this runs later, from runWhenBound. If it died
            // in the meantime, no listener is registered and nothing retries.
            val binder = service?.asBinder()
            if (binder != null && binder.isBinderAlive) {
                try {
                    service?.registerStateListener(object : LogStateListener.Stub() {
                        override fun onConfigChanged(config: String?) {
                            // The raw config string is forwarded without being parsed.
                            callback.onMessage(config)
                            LogKit.d(TAG, "registerLogServiceState onLoggingConfigChanged config=$config")
                        }

                        override fun onLoggingStateChanged(isLogging: Boolean) {
                            LogKit.d(TAG, "registerLogServiceState onLoggingStateChanged isLogging=$isLogging")
                            callback.onEnabledChanged(isLogging)
                        }
                    })
                } catch (e: Exception) {
                    LogKit.i(TAG, " registerLogServiceStateListener is error " + e.stackTrace)
                }
            }
        }

        LogKit.i(TAG, "setLoggingStateListener bindService")
        // Each call creates and registers a new anonymous listener object.
        runWhenBound(::registerLogServiceState)
    }

    /**
     * 在服务可用时执行逻辑
     */
    fun runWhenBound(
        invoke: () -> Unit
    ) {
        // With a live binder, invoke runs in a new main coroutine and its exceptions are caught
        // and logged. Otherwise invoke becomes a BindCallback. It then runs inside
        // onServiceConnected's coroutine while lock is held, without this try/catch. If service is
        // still set but its binder has died, it runs at once on the caller's thread.
        val binder = service?.asBinder()

        if (binder != null && binder.isBinderAlive) {
            // 服务已绑定，直接执行
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    invoke()
                } catch (e: Exception) {
                    LogKit.e(TAG, "checkService error: " + e.message)
                }
            }
            return
        }

        // 服务未绑定，启动绑定
        LogKit.i(TAG, "bindService")
        bindService(object : BindCallback {
            override fun onBound() {
                invoke()
            }
        })
    }

    /**
     * LogService接口回调接口
     */
    interface BindCallback {
        /**
         * When delivered from onServiceConnected, this runs on the main thread with lock held.
         */
        fun onBound()
    }

    /**
     * T is only taken in, so a callback for LogState? also serves where LogState is asked.
     */
    interface ResultCallback<in T> {
        fun onSuccess(t: T?)
        fun onError(msg: String?)
    }

    /**
     * Chooses the output path as follows: user mode on a non-engineering build gives
     * PERSIST_PACK_PATH; developer mode, or any engineering build, gives SDCARD_LOG_PATH.
     */
    private class StartCatchLogAction(
        private val type: String?,
        private val feature: String?,
        private val isUserMode: Boolean,
        private val helper: LogServiceHelper
    ) : () -> Unit {
        override fun invoke() {
            startCatchLog()
        }

        fun startCatchLog() {
            val action = CODE_102
            val data = LogActionParam().apply {
                packageName = AppUtils.getAppContext().packageName
                // requester reads the packageName assigned on the line above, so both fields carry
                // this app's package name.
                requester = packageName
                activity = "com.oplus.logkit.collect.activity.CollectActivity"
                this.type = this@StartCatchLogAction.type
                this.feature = this@StartCatchLogAction.feature
                this.isUserMode = this@StartCatchLogAction.isUserMode
                path = if (this@StartCatchLogAction.isUserMode) PERSIST_PACK_PATH else SDCARD_LOG_PATH
                if (AppUtils.isEngineeringBuild()) {
                    path = SDCARD_LOG_PATH
                }
            }
            // The reply reaches subscribers only through the LogStateEvent that
            // StartCatchLogResultCallback posts.
            helper.getService()?.executeAction("start_catch_log", Gson().toJson(data), action, StartCatchLogResultCallback())
        }
    }

    private class StopCatchLogAction(private val isUserMode: Boolean, private val helper: LogServiceHelper) : () -> Unit {
        override fun invoke() {
            stopCatchLog()
        }

        fun stopCatchLog() {
            val action = CODE_117
            val data = HashMap<String, Any>()
            data["isUserMode"] = isUserMode
            // The stop_catch_log payload is a JSON object with a single isUserMode entry.
            helper.getService()?.executeAction("stop_catch_log", Gson().toJson(data), action, StopCatchLogResultCallback())
        }
    }

    private class CancelCatchLogAction(private val action: Int, private val helper: LogServiceHelper, private val isUserMode: Boolean) : () -> Unit {
        override fun invoke() {
            cancelCatchLog()
        }

        fun cancelCatchLog() {
            LogKit.info(TAG, "cancelCatchLogFromService $action")
            // The payload is the Boolean's text, not a JSON object.
            helper.getService()?.executeAction("give_up_catch_log", isUserMode.toString(), action, CancelCatchLogResultCallback())
        }
    }

    private class TransferLogAction(
        private val packageName: String?,
        private val taskId: String?,
        private val isDelay: Boolean?,
        private val feature: String?,
        private val isForce: Boolean?,
        private val helper: LogServiceHelper,
        private val isTransferring: Ref.BooleanRef,
        private val callback: MessageCallback<String>?
    ) : () -> Unit {
        override fun invoke() {
            transferLog()
        }

        fun transferLog() {
            val action = CODE_116
            // Only values that are present are added. For isDelay only being non-null matters:
            // then isUserMode is computed from developer mode at send time. Example: zipPack false
            // and keepLog true in user mode give isUserMode true and acceptDelay true.
            val data = HashMap<String, Any?>().apply {
                if (!packageName.isNullOrEmpty()) {
                    put("packageName", packageName)
                }
                if (!taskId.isNullOrEmpty()) {
                    put("taskUUID", taskId)
                }
                if (isDelay != null) {
                    put("isUserMode", !AppUtils.isDevModeEnabled(AppUtils.getAppContext()))
                }
                if (!feature.isNullOrEmpty()) {
                    put("feature", feature)
                }
                if (isForce != null) {
                    put("acceptDelay", isForce)
                }
            }
            helper.getService()?.executeAction("transfer_log", Gson().toJson(data), action, TransferLogResultCallback(isTransferring, callback))
        }
    }

    private class RefreshStateAction(private val serviceWeakReference: SoftReference<ResultCallback<LogState>>, private val helper: LogServiceHelper) : () -> Unit {
        override fun invoke() {
            refreshState()
        }

        fun refreshState() {
            // If the soft reference has been cleared, the action returns without querying.
            helper.getLogState(serviceWeakReference.get() ?: return)
        }
    }

    private class AddTaskAction(private val taskForm: TaskForm, private val helper: LogServiceHelper, private val callback: TaskCallback?) : () -> Unit {
        override fun invoke() {
            addTask()
        }

        fun addTask() {
            val taskFormJson = GsonUtil.toJson2(taskForm)
            if (taskFormJson.isNullOrEmpty()) {
                LogKit.debug(TAG, "addTask taskForm is null, return")
            }

            helper.getService()?.addTask(taskFormJson,
                TaskResultCallback(callback))
        }
    }

    private class AddProcessTaskAction(private val taskForm: TaskForm, private val helper: LogServiceHelper, private val callback: TaskCallback?) : () -> Unit {
        override fun invoke() {
            addProcessTask()
        }

        fun addProcessTask() {
            val taskFormJson = GsonUtil.toJson2(taskForm)
            if (taskFormJson.isNullOrEmpty()) {
                LogKit.debug(TAG, "addProcessTask taskForm is null, return")
            }

            helper.getService()?.queryTask(taskFormJson,
                ProcessTaskResultCallback(callback))
        }
    }

    /**
     * Every reply, whether it succeeded or not, becomes a LogStateEvent. The cancel methods give
     * their callers no direct callback.
     */
    private class CancelCatchLogResultCallback : LogCallback.Stub() {
        override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
            LogKit.info(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message")
            EventBus.getDefault().post(LogStateEvent(requestCode, resultCode, message))
        }
    }

    private class StopCatchLogResultCallback : LogCallback.Stub() {
        override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
            LogKit.info(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message")
            // Any code other than 1 stops here, and no event is posted.
            if (resultCode != 1) {
                LogKit.debug(TAG, "LOG_ACTION_STOP_CATCH_LOG result code is not success, resultCode = $resultCode")
                return
            }
            // The reply text is parsed with fastjson2; a null result stops here without an event.
            val logState = JSON.parseObject(message, LogState::class.java)
            if (logState == null) {
                LogKit.debug(TAG, "LOG_ACTION_STOP_CATCH_LOG logState is null, message = $message")
                return
            }
            // In developer mode, a packing state flushes DmaBufferManager and posts both events, a
            // completed packing posts only DevPackingEvent, and any other state posts nothing. In
            // user mode, the buffer is flushed and a LogStateEvent is posted whatever the state.
            if (AppUtils.isDevModeEnabled(AppUtils.getAppContext())) {
                if (logState.logStateIsPacking()) {
                    DmaBufferManager.getInstance().flush()
                    EventBus.getDefault().post(LogStateEvent(requestCode, resultCode, message))
                    EventBus.getDefault().post(DevPackingEvent(logState))
                } else if (logState.packingComplete()) {
                    EventBus.getDefault().post(DevPackingEvent(logState))
                }
            } else {
                DmaBufferManager.getInstance().flush()
                EventBus.getDefault().post(LogStateEvent(requestCode, resultCode, message))
            }
        }
    }

    private class TransferLogResultCallback(
        private val isTransferring: Ref.BooleanRef,
        private val callback: MessageCallback<String>?
    ) : LogCallback.Stub() {
        override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
            LogKit.info(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message")
            // In developer mode, a reply that parses to null is dropped, and a completed packing
            // is posted only as DevPackingEvent without changing isTransferring. All other replies
            // continue below.
            if (AppUtils.isDevModeEnabled(AppUtils.getAppContext())) {
                val logState = JSON.parseObject(message, LogState::class.java)
                if (logState == null) {
                    LogKit.debug(TAG, "LOG_ACTION_TRANSTER_LOG logState is null, message = $message")
                    return
                }
                if (logState.packingComplete()) {
                    EventBus.getDefault().post(DevPackingEvent(logState))
                    return
                }
            }

            // Only the first reply that reaches this point goes to callback; after that, the flag
            // stays false.
            if (isTransferring.element) {
                callback?.onMessage(message)
                isTransferring.element = false
            }

            EventBus.getDefault().post(LogStateEvent(requestCode, resultCode, message))
        }
    }

    private class StartCatchLogResultCallback : LogCallback.Stub() {
        override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
            LogKit.info(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message")
            EventBus.getDefault().post(LogStateEvent(requestCode, resultCode, message))
        }
    }

    private class SoftLoggedResultCallback(private val mLogClientWeakReference: SoftReference<ResultCallback<String>?>) : LogCallback.Stub() {
        override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
            LogKit.info(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message, thread = ${Thread.currentThread().name}")
            if (resultCode == 1 && message != null) {
                mLogClientWeakReference.get()?.onSuccess(message)
            } else {
                mLogClientWeakReference.get()?.onError(message)
            }
        }
    }

    /**
     * Used by updateConfig. Result code 1 alone means success, so onSuccess may receive null.
     */
    private class SoftStringQueryCallback(private val mLogClientWeakReference: SoftReference<ResultCallback<String>?>) : LogCallback.Stub() {
        override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
            LogKit.info(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message")
            if (resultCode == 1) {
                mLogClientWeakReference.get()?.onSuccess(message)
            } else {
                mLogClientWeakReference.get()?.onError(message)
            }
        }
    }

    /**
     * Used by sendMediaFileName. Unlike the other soft callbacks, it logs nothing.
     */
    private class SoftStringResultCallback(private val mLogClientWeakReference: SoftReference<ResultCallback<Any>?>) : LogCallback.Stub() {
        override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
            if (resultCode == 1) {
                mLogClientWeakReference.get()?.onSuccess(message)
            } else {
                mLogClientWeakReference.get()?.onError(message)
            }
        }
    }

    private class LogResultCallback : LogCallback.Stub() {
        override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
            LogKit.info(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message")
        }
    }

    /**
     * Used by check_auto_pack; it posts every reply as a LogStateEvent.
     */
    private class LogStateResultCallback : LogCallback.Stub() {
        override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
            LogKit.info(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message")
            EventBus.getDefault().post(LogStateEvent(requestCode, resultCode, message))
        }
    }

    /**
     * This class and the four below have the same body: each passes requestCode, taskUUID and
     * resultStr to the TaskCallback, if there is one, on the thread the service called it on.
     */
    private class StateResultCallback(private val callback: TaskCallback?) : ProcessTaskCallback.Stub() {
        override fun onTaskResult(requestCode: Int, taskUUID: String?, resultStr: String?) {
            callback?.onResult(requestCode, taskUUID, resultStr)
        }
    }

    private class TaskResultCallback(private val callback: TaskCallback?) : ProcessTaskCallback.Stub() {
        override fun onTaskResult(requestCode: Int, taskUUID: String?, resultStr: String?) {
            callback?.onResult(requestCode, taskUUID, resultStr)
        }
    }

    private class ProcessTaskResultCallback(private val callback: TaskCallback?) : ProcessTaskCallback.Stub() {
        override fun onTaskResult(requestCode: Int, taskUUID: String?, resultStr: String?) {
            callback?.onResult(requestCode, taskUUID, resultStr)
        }
    }

    private class DeleteResultCallback(private val callback: TaskCallback?) : ProcessTaskCallback.Stub() {
        override fun onTaskResult(requestCode: Int, taskUUID: String?, resultStr: String?) {
            callback?.onResult(requestCode, taskUUID, resultStr)
        }
    }

    private class TransferResultCallback(private val callback: TaskCallback?) : ProcessTaskCallback.Stub() {
        override fun onTaskResult(requestCode: Int, taskUUID: String?, resultStr: String?) {
            callback?.onResult(requestCode, taskUUID, resultStr)
        }
    }

    // clear_abnormal_state
    private class ClearAbnormalStateTask(private val path: String?, private val helper: LogServiceHelper, private val callback: SoftReference<ResultCallback<Any>?>) : () -> Unit {

        override fun invoke() {
            this.clearAbnormalState()
        }

        private fun clearAbnormalState() {
            // path is added only when non-empty, so a null or empty laoType sends a map with no
            // entries.
            val data = HashMap<String, String>()
            if (!path.isNullOrEmpty()) {
                data["path"] = path
            }

            val logService = helper.getService()
            // 122 equals CODE_122.
            logService?.executeAction("clear_abnormal_state", GsonUtil.toJson2(data), 122, ClearAbnormalStateListener(this.callback))
        }

        private class ClearAbnormalStateListener(private val callback: SoftReference<ResultCallback<Any>?>) : LogCallback.Stub() {

            override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
                LogKit.info(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message, thread = ${Thread.currentThread().name}")
                if (resultCode == 1) {
                    // The reply message is not passed on; onSuccess receives null.
                    this.callback.get()?.onSuccess(null)
                } else {
                    this.callback.get()?.onError(message)
                }
            }
        }
    }


    // clear_data
    private class ClearDataTask(private val path: String?, private val helper: LogServiceHelper, private val callback: SoftReference<ResultCallback<String>?>) : () -> Unit {

        override fun invoke() {
            this.clearData()
        }

        private fun clearData() {

            val data = HashMap<String, String>()
            if (!path.isNullOrEmpty()) {
                data["path"] = path
            }

            val logService = helper.getService()

            // 120 equals CODE_120.
            logService?.executeAction("clear_data", GsonUtil.toJson2(data), 120, ClearDataListener(this.callback))
        }

        private class ClearDataListener(private val callback: SoftReference<ResultCallback<String>?>) : LogCallback.Stub() {

            override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
                LogKit.info(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message, thread = ${Thread.currentThread().name}")
                if (resultCode == 1) {
                    // onSuccess receives null even though the callback is typed for String.
                    this.callback.get()?.onSuccess(null)
                } else {
                    this.callback.get()?.onError(message)
                }
            }
        }
    }



    private class WriteDevInfoTask(private val callback: ResultCallback<Any>?, private val helper: LogServiceHelper, private val params: Map<String, String>) : () -> Unit {

        override fun invoke() {
            this.writeDevInfo()
        }

        private fun writeDevInfo() {
            // The soft reference is made only when the task runs, so until binding completes the
            // task holds the callback strongly.
            val messageSoftReference = SoftReference(this.callback)
            val logService = helper.getService()
            logService?.executeAction("write_dev_info", GsonUtil.toJson2(this.params), 125, WriteDevInfoListener(messageSoftReference))
        }

        private class WriteDevInfoListener(private val callback: SoftReference<ResultCallback<Any>?>) : LogCallback.Stub() {

            override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
                LogKit.info(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message, thread = ${Thread.currentThread().name}")
                if (resultCode == 1 && message != null) {
                    // Success requires code 1 and a non-null message, but the message itself is
                    // not passed on; onSuccess receives null.
                    this.callback.get()?.onSuccess(null)
                } else {
                    this.callback.get()?.onError(message)
                }
            }
        }
    }


    // get_config LogSetting
    private class GetLogSettingTask(private val callback: ResultCallback<LogSetting>, private val helper: LogServiceHelper) : () -> Unit {

        override fun invoke() {
            this.getLogSettingConfig()
        }

        private fun getLogSettingConfig() {
            // As in the other get tasks, the callback is held strongly until the task runs and
            // only softly from then on. Request code 111 equals CODE_111, and the payload is
            // empty.
            val messageSoftReference = SoftReference(this.callback)
            val logService = helper.getService()
            logService?.executeAction("get_config", "", 111, LogSettingListener(messageSoftReference))
        }

        private class LogSettingListener(private val callback: SoftReference<ResultCallback<LogSetting>>) : LogCallback.Stub() {

            override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
                LogKit.info(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message, thread = ${Thread.currentThread().name}")
                if (resultCode == 1) {
                    // A deserializing order turns the reply string into a LogSetting. On a failing
                    // code, onError receives the raw message.
                    val subscribeLogOrder = LogOrder.obtainOrder<LogOrder.LogSettingDeserializedOrder>(LogOrder.LogSettingDeserializedOrder::class.java)
                    subscribeLogOrder.setLogSettingContent(message)
                    val t1 = subscribeLogOrder.execute()
                    this.callback.get()?.onSuccess(t1)
                } else {
                    this.callback.get()?.onError(message)
                }
            }
        }
    }


    // get_config LogModels
    private class GetLogModelsTask(private val callback: ResultCallback<LogModels>?, private val helper: LogServiceHelper, private val order: LogOrder.LogModelTypesSerializedOrder) : () -> Unit {

        override fun invoke() {
            this.getLogModelsConfig()
        }

        private fun getLogModelsConfig() {
            val messageSoftReference = SoftReference(this.callback)
            val logService = helper.getService()
            // 109 equals CODE_109. The payload is the serialized list of requested model types.
            logService?.executeAction("get_config", this.order.execute(), 109, LogModelsListener(messageSoftReference))
        }

        private class LogModelsListener(private val callback: SoftReference<ResultCallback<LogModels>?>) : LogCallback.Stub() {

            override fun onLogResult(requestCode: Int, resultCode: Int, result: String?) {
                LogKit.info(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $result")
                if (resultCode == 1) {
                    // Deserialized the same way as in ScreenRecordListener, but the whole
                    // LogModels object is delivered.
                    val subscribeLogOrder = LogOrder.obtainOrder<LogOrder.LogModelsDeserializedOrder>(LogOrder.LogModelsDeserializedOrder::class.java)
                    subscribeLogOrder.setModelsContent(result)
                    val t1 = subscribeLogOrder.execute()
                    this.callback.get()?.onSuccess(t1)
                } else {
                    this.callback.get()?.onError(result)
                }
            }
        }
    }


    // get_log_state
    private class GetLogStateTask(private val callback: ResultCallback<LogState>, private val helper: LogServiceHelper, private val path: String?) : () -> Unit {

        override fun invoke() {
            this.getLogState()
        }

        private fun getLogState() {
            val messageSoftReference = SoftReference(this.callback)
            val logService = helper.getService()
            // this.path holds the feature string from getLogStateForFeature and is sent unchanged
            // as the payload; 106 equals CODE_106.
            logService?.executeAction("get_log_state", this.path, 106, LogStateListener(messageSoftReference))
        }

        private class LogStateListener(private val callback: SoftReference<ResultCallback<LogState>>) : LogCallback.Stub() {

            override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
                LogKit.info(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message, thread = ${Thread.currentThread().name}")
                if (resultCode == 1) {
                    val subscribeLogOrder = LogOrder.obtainOrder<LogOrder.LogStateDeserializedOrder>(LogOrder.LogStateDeserializedOrder::class.java)
                    subscribeLogOrder.setLogStateContent(message)
                    val t1 = subscribeLogOrder.execute()
                    LogKit.debug(TAG, "logState new = ${t1}")
                    this.callback.get()?.onSuccess(t1)
                } else {
                    this.callback.get()?.onError(message)
                }
            }
        }
    }

    private class GetScreenRecordTask(private val callback: ResultCallback<ScreenRecordModel>, private val helper: LogServiceHelper, private val order: LogOrder.LogModelTypesSerializedOrder) : () -> Unit {

        override fun invoke() {
            this.getScreenRecordConfig()
        }

        private fun getScreenRecordConfig() {
            val messageSoftReference = SoftReference(this.callback)
            val logService = helper.getService()
            // 104 equals CODE_104.
            logService?.executeAction(
                "get_config", this.order.execute(), 104,
                ScreenRecordListener(messageSoftReference)
            )
        }

        private class ScreenRecordListener(private val callback: SoftReference<ResultCallback<ScreenRecordModel>>) : LogCallback.Stub() {

            override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
                LogKit.info(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message, thread = ${Thread.currentThread().name}")
                if (resultCode == 1) {
                    val order = LogOrder.obtainOrder<LogOrder.LogModelsDeserializedOrder>(LogOrder.LogModelsDeserializedOrder::class.java)
                    order.setModelsContent(message)
                    val model = order.execute()
                    // Only the ScreenRecordModel entry of the deserialized models is delivered.
                    val t1 = model.getModel<ScreenRecordModel>(ScreenRecordModel::class.java)
                    this.callback.get()?.onSuccess(t1)
                } else {
                    this.callback.get()?.onError(message)
                }
            }
        }
    }


    private class StringResultListener(private val callback: ResultCallback<String>?) : LogCallback.Stub() {

        override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
            LogKit.info(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message")
            // A null callback means the reply is only logged. The callback is held strongly here,
            // unlike in the Soft callbacks.
            callback?.let {
                if (resultCode == 1) {
                    it.onSuccess(message)
                } else {
                    it.onError(message)
                }
            }
        }
    }


    /**
     * Only logs the reply; used by updateScreenRecordStatus.
     */
    private class LoggingResultListener : LogCallback.Stub() {

        override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
            LogKit.info(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message, thread = ${Thread.currentThread().name}")
        }

    }

    private class LaoTypeListener(private val callback: (List<String>?) -> Unit) : LogCallback.Stub() {

        override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
            LogKit.info(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message, thread = ${Thread.currentThread().name}")
            if (resultCode == 1) {
                // The reply is parsed into a JSON object, its laoType field is read as text, and
                // that text is parsed again as a string array. Example: a laoType field holding
                // ["a","b"] gives the list a, b. A failing code gives callback(null).
                val subscribeLogOrder = LogOrder.obtainOrder<LogOrder.LogInfoJSONDeserializedOrder>(LogOrder.LogInfoJSONDeserializedOrder::class.java)
                subscribeLogOrder.setLogInfoContent(message)
                val bean = subscribeLogOrder.execute()
                val laoTypeStr = bean.getString("laoType")
                callback(JSON.parseArray(laoTypeStr, String::class.java))
            } else {
                callback(null)
            }
        }
    }
}
