package app.logkit.service

import android.annotation.SuppressLint
import android.net.Uri
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import app.callback.MessageCallback
import app.callback.TaskCallback
import app.log.LogKit
import app.olc.coreservice.LogCallback
import app.olc.coreservice.LogCoreService
import app.olc.coreservice.ProcessTaskCallback
import app.util.AppUtils
import app.util.FileUtil
import app.util.GsonUtil
import app.util.LogFileObserver
import com.alibaba.fastjson2.JSON
import com.google.gson.Gson
import com.oplus.logkit.dependence.corelog.LogState
import com.oplus.logkit.dependence.event.DevPackingEvent
import com.oplus.logkit.dependence.event.OnServiceBondStateChangedEvent
import com.oplus.logkit.dependence.model.LogActionParam
import com.oplus.logkit.dependence.model.LogStateEvent
import com.oplus.logkit.dependence.model.TaskForm
import java.io.File
import java.lang.ref.SoftReference
import java.util.HashMap
import java.util.NoSuchElementException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * A single process-wide instance with a private constructor. All service access goes through
 * INSTANCE.
 */
class LogServiceHelper private constructor() {
    companion object {
        private const val TAG = "LogServiceHelper"
        const val REQUEST_CODE_SKIP: Int = 0
        const val REQUEST_CODE_COLLECT_LOG: Int = 102
        /**
         * These codes alias the service's own action constants, so result callbacks can match on
         * requestCode.
         */
        const val REQUEST_CODE_LOG_STATE: Int = LogCoreService.LOG_ACTION_UPDATE_STATE_INFO
        const val REQUEST_CODE_PACKING_LOG: Int = 117
        const val REQUEST_CODE_CANCEL_COLLECT_LOG: Int = LogCoreService.LOG_ACTION_GIVE_UP_CATCH_LOG
        const val REQUEST_CODE_LOG_TRANSFER: Int = 116
        const val PATH_PERSIST_LOG: String = "/data/persist_log/olc/com.oplus.logkit/packLog"
        const val PATH_SDCARD_LOG: String = "/sdcard/Android/data/com.oplus.logkit/files/Log"
        const val EMPTY_STRING: String = ""

        /**
         * A lazy delegate with the default mode initializes once, synchronized across threads.
         */
        @SuppressLint("StaticFieldLeak")
        val INSTANCE: LogServiceHelper by lazy { LogServiceHelper() }
    }

    /**
     * This is null until connect and reset to null when the service dies. Every call site
     * null-checks it at run time.
     */
    var mLogCoreService: LogCoreService? = null
    /**
     * This holds actions requested while unbound. It is drained inside connect under sLock.
     */
    private val mPendingCallbacks = ArrayList<BindCallback>()
    private var mDeathRecipient: IBinder.DeathRecipient? = null
    /**
     * Actions run immediately only when this is true and mLogCoreService is non-null.
     */
    private var sIsListening = false
    private var mLogFileObserver: LogFileObserver? = null
    private var mLogDirPath: String? = null
    private val sLock = Any()

    private inner class StartCatchLogAction(
        private val type: String?,
        private val feature: String?,
        private val isUserMode: Boolean
    ) {
        fun startCatchLog() {
            val action = REQUEST_CODE_COLLECT_LOG
            val data = LogActionParam().apply {
                packageName = AppUtils.getAppContext().packageName
                requester = packageName
                activity = "com.oplus.logkit.collect.activity.CollectActivity"
                this.type = this@StartCatchLogAction.type
                this.feature = this@StartCatchLogAction.feature
                userMode = this@StartCatchLogAction.isUserMode
                // Engineering builds always use the sdcard path, even in user mode.
                path = if (this@StartCatchLogAction.isUserMode) PATH_PERSIST_LOG else PATH_SDCARD_LOG
                if (AppUtils.isEngineeringBuild()) {
                    path = PATH_SDCARD_LOG
                }
            }
            mLogCoreService?.executeAction("start_catch_log", Gson().toJson(data), action, StartCatchLogResultCallback())
        }
    }

    private inner class StopCatchLogAction(private val isUserMode: Boolean) {
        fun stopCatchLog() {
            val action = REQUEST_CODE_PACKING_LOG
            val data = HashMap<String, Any>()
            data["isUserMode"] = isUserMode
            mLogCoreService?.executeAction("stop_catch_log", Gson().toJson(data), action, StopCatchLogResultCallback())
        }
    }

    private inner class CancelCatchLogAction(private val action: Int, private val isUserMode: Boolean) {
        fun cancelCatchLog() {
            LogKit.info(TAG, "cancelCatchLogFromService $action")
            // The payload is the plain string "true" or "false", not JSON.
            mLogCoreService?.executeAction("give_up_catch_log", isUserMode.toString(), action, CancelCatchLogResultCallback())
        }
    }

    private inner class TransferLogAction(
        private val packageName: String?,
        private val taskId: String?,
        private val isDelay: Boolean?,
        private val feature: String?,
        private val isForce: Boolean?,
        private val callback: MessageCallback<String>,
        private val isTransferring: Ref.BooleanRef
    ) {
        fun transferLog() {
            val action = REQUEST_CODE_LOG_TRANSFER
            val data = HashMap<String, Any?>().apply {
                // Null or empty strings are left out of the JSON rather than sent as empty values.
                if (!packageName.isNullOrEmpty()) {
                    put("packageName", packageName)
                }
                if (!taskId.isNullOrEmpty()) {
                    put("taskUUID", taskId)
                }
                // isDelay only decides whether "isUserMode" is sent. Its value comes from dev
                // mode, not from isDelay. For example, isDelay=false with dev mode on sends
                // isUserMode=false.
                if (isDelay != null) {
                    put("isUserMode", !AppUtils.isDevModeEnabled(AppUtils.getAppContext()))
                }
                if (!feature.isNullOrEmpty()) {
                    put("feature", feature)
                }
                // isForce is sent under the key "acceptDelay".
                if (isForce != null) {
                    put("acceptDelay", isForce)
                }
            }
            mLogCoreService?.executeAction("transfer_log", Gson().toJson(data), action, TransferLogResultCallback(isTransferring, callback))
        }
    }

    /**
     * If the soft reference has been cleared, the refresh is skipped without any callback.
     */
    private inner class RefreshStateAction(private val serviceWeakReference: SoftReference<ResultCallback<LogState>>) {
        fun refreshState() {
            getLogState(serviceWeakReference.get() ?: return)
        }
    }

    private inner class AddTaskAction(private val taskForm: TaskForm, private val callback: TaskCallback?) {
        fun addTask() {
            val taskFormJson = GsonUtil.toJson2(taskForm)
            if (taskFormJson.isNullOrEmpty()) {
                LogKit.debug(TAG, "addTask taskForm is null, return")
            }

            mLogCoreService?.addTask(taskFormJson,
                TaskResultCallback(callback))
        }
    }

    private inner class AddProcessTaskAction(private val taskForm: TaskForm, private val callback: TaskCallback?) {
        fun addProcessTask() {
            val taskFormJson = GsonUtil.toJson2(taskForm)
            if (taskFormJson.isNullOrEmpty()) {
                LogKit.debug(TAG, "addProcessTask taskForm is null, return")
            }

            // Process tasks are submitted through queryTask, not addTask.
            mLogCoreService?.queryTask(taskFormJson,
                ProcessTaskResultCallback(callback))
        }
    }

    private inner class ServiceConnectedAction(
        private val iBinder: IBinder
    ) {
        /**
         * The order matters: the flag and the service are set before any queued action runs. An
         * action that calls doWithServiceBinding again therefore runs at once instead of being
         * queued again.
         */
        fun connect() {
            synchronized(sLock) {
                sIsListening = true
                mLogCoreService =
                    LogCoreService.Stub.asInterface(iBinder)
                LogKit.info(TAG, "onServiceConnected ")
                // onServiceBound runs every pending action and then clears the list. The loop
                // below drains anything still left, removing each entry before it is called.
                onServiceBound()
                // The observer is created once and kept across reconnects until invalidate()
                // clears it.
                if (mLogFileObserver == null) {
                    // The fallback is used when getExternalFilesDir returns null, for example when
                    // external storage is unavailable.
                    val externalDir: File = AppUtils.getAppContext().getExternalFilesDir("Log")
                        ?: FileUtil.getOrCreateExternalDir("Log")
                    val absDirPath = externalDir.absolutePath
                    mLogDirPath = absDirPath
                    LogKit.info(TAG, "mLogFileObserver ")
                    // A trailing separator is appended to the watched path.
                    mLogFileObserver = LogFileObserver(absDirPath + File.separator, 2752)
                    mLogFileObserver?.startWatching()
                }
                while (mPendingCallbacks.size > 0) {
                    val bindCallback = mPendingCallbacks.removeAt(0)
                    bindCallback.onBound()
                }
                if (mLogCoreService != null) {
                    // The bound event is posted only when the stub produced a non-null interface.
                    EventBus.getDefault().post(OnServiceBondStateChangedEvent(true))
                    val binder: IBinder? = mLogCoreService!!.asBinder()
                    if (binder != null) {
                        // Reset the connection state once the remote service dies
                        mDeathRecipient = IBinder.DeathRecipient { onServiceDied() }
                        try {
                            mDeathRecipient?.let {
                                binder.linkToDeath(it, 0)
                            }
                        } catch (e: RemoteException) {
                            LogKit.error(TAG, "linkToDeath failed ", e)
                        }
                    }
                }
            }
        }

        /**
         * This runs on a binder thread when the remote process dies. Until the next connect,
         * actions are queued again.
         */
        fun onServiceDied() {
            LogKit.debug(TAG, "mLogCoreService is dead!")
            sIsListening = false
            if (mLogCoreService != null) {
                try {
                    // unlinkToDeath throws NoSuchElementException if the recipient is no longer
                    // linked, so that case is caught too.
                    mDeathRecipient?.let {
                        mLogCoreService!!.asBinder().unlinkToDeath(it, 0)
                    }
                } catch (e: NoSuchElementException) {
                    LogKit.error(TAG, "unlinkToDeath failed ", e)
                } catch (e: RemoteException) {
                    LogKit.error(TAG, "unlinkToDeath failed ", e)
                }
            }

            mDeathRecipient = null
            mLogCoreService = null
            // Listeners learn the service is gone. Later doWithServiceBinding calls queue until
            // the next connect.
            EventBus.getDefault().post(OnServiceBondStateChangedEvent(false))
        }
    }

    private class CancelCatchLogResultCallback : LogCallback.Stub() {
        override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
            LogKit.info(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message")
            EventBus.getDefault().post(LogStateEvent(requestCode, resultCode, message))
        }
    }

    private class StopCatchLogResultCallback : LogCallback.Stub() {
        override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
            LogKit.info(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message")
            // A resultCode of 1 is the only value treated as success here and in the other
            // callbacks below.
            if (resultCode != 1) {
                LogKit.debug(TAG, "LOG_ACTION_STOP_CATCH_LOG result code is not success, resultCode = $resultCode")
                return
            }
            val logState = JSON.parseObject(message, LogState::class.java)
            if (logState == null) {
                LogKit.debug(TAG, "LOG_ACTION_STOP_CATCH_LOG logState is null, message = $message")
                return
            }
            // In dev mode, only the packing and packing-complete states are acted on; other states
            // are ignored. Outside dev mode, every successful result flushes and posts, whatever
            // the state.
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

    /**
     * isTransferring is shared with the caller and starts true. The first result that gets past
     * the dev-mode check goes to callback and sets it false. Later results only post a
     * LogStateEvent.
     */
    private class TransferLogResultCallback(
        private val isTransferring: Ref.BooleanRef,
        private val callback: MessageCallback<String>?
    ) : LogCallback.Stub() {
        override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
            LogKit.info(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message")
            // In dev mode, a complete packing state returns early, so neither callback nor
            // LogStateEvent sees that result. A message that fails to parse is dropped entirely.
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

    /**
     * Success requires resultCode 1 and a non-null message. A null message goes to onError even
     * when the code is 1.
     */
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
     * Unlike SoftLoggedResultCallback, a null message still counts as success when resultCode is
     * 1.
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

    private class LogStateResultCallback : LogCallback.Stub() {
        override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
            LogKit.info(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message")
            EventBus.getDefault().post(LogStateEvent(requestCode, resultCode, message))
        }
    }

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

    /**
     * This runs on the IO dispatcher and bypasses the binding queue. If no service is bound, the
     * call does nothing.
     */
    fun setModeConfigWithModelList(modelList: List<ModuleInfo>) {
        GlobalScope.launch(Dispatchers.IO) {
            mLogCoreService?.setModeConfigWithModelList(Gson().toJson(modelList))
        }
    }

    fun startCatchLog(type: String?, feature: String?, isUserMode: Boolean) {
        doWithServiceBinding(StartCatchLogAction(type, feature, isUserMode)::startCatchLog)
    }

    fun cancelCatchLogFromService(action: Int, isUserMode: Boolean) {
        doWithServiceBinding(CancelCatchLogAction(action, isUserMode)::cancelCatchLog)
    }

    /**
     * Direct calls like this one bypass the queue. When the service is unbound they are no-ops and
     * the callback is never invoked.
     */
    fun getLogState(logClientWeakReference: SoftReference<ResultCallback<String>?>) {
        mLogCoreService?.requestLogState(SoftStringQueryCallback(logClientWeakReference))
    }

    fun refreshState(serviceWeakReference: SoftReference<ResultCallback<LogState>>) {
        doWithServiceBinding(RefreshStateAction(serviceWeakReference)::refreshState)
    }

    fun getLogState(logClientWeakReference: ResultCallback<LogState>) {
        mLogCoreService?.requestLogState(LogCallbackProxy(logClientWeakReference, LogState::class.java))
    }

    fun getTaskJson(taskUUID: String, logClientWeakReference: TaskCallback) {
        mLogCoreService?.requestTaskJsonInfo(taskUUID, ProcessTaskResultCallback(logClientWeakReference))
    }

    fun addTaskAndUpdatePackPath(taskForm: TaskForm, logClientWeakReference: TaskCallback) {
        mLogCoreService?.addTaskAndUpdatePackPath(Gson().toJson(taskForm, TaskForm::class.java), ProcessTaskResultCallback(logClientWeakReference))
    }

    fun giveUpPackingLog(isUserMode: Boolean) {
        doWithServiceBinding(CancelCatchLogAction(LogActionDef.LOG_ACTION_GIVE_UP_PACK_LOG, isUserMode)::cancelCatchLog)
    }

    fun deleteTask(information: String, logClientWeakReference: TaskCallback) {
        mLogCoreService?.deleteTask(information, DeleteResultCallback(logClientWeakReference))
    }

    fun refreshTask() {
        mLogCoreService?.refreshTask()
    }

    fun removeContentObserverByURI(uri: Uri) {
        mLogCoreService?.removeContentObserverByURI(uri.toString())
    }

    fun unRegisterContentObserver() {
        mLogCoreService?.unregisterContentObserver()
    }

    fun giveUpPackingLogAll(isUserMode: Boolean) {
        doWithServiceBinding(CancelCatchLogAction(LogActionDef.LOG_ACTION_GIVE_UP_PACK_LOG_ALL, isUserMode)::cancelCatchLog)
    }

    fun stopCatchLog(isUserMode: Boolean) {
        doWithServiceBinding(StopCatchLogAction(isUserMode)::stopCatchLog)
    }

    /**
     * isFromOutSide becomes isDelay and isForceGenerator becomes acceptDelay in TransferLogAction.
     */
    fun transferLog(packageNameFilter: String?, taskId: String?, isFromOutSide: Boolean?, feature: String?,
                    isForceGenerator: Boolean?, callback: MessageCallback<String>
    ) {
        doWithServiceBinding(TransferLogAction(packageNameFilter, taskId, isFromOutSide, feature, isForceGenerator, callback,
            Ref.BooleanRef().apply { element = true })::transferLog,
            SoftReference(object : ResultCallback<Any> {
                override fun onSuccess(obj: Any) {
                    // no ops
                }

                override fun onError(message: Any) {
                    // Only string messages are expected here; doWithServiceBinding passes a
                    // string.
                    callback.onMessage(message as String)
                    LogKit.error(TAG, "addTaskActionWeakReference error, message = $message")
                }
            }))
    }

    /**
     * EMPTY_STRING as taskId means no "taskUUID" key is sent, because TransferLogAction skips
     * empty strings.
     */
    fun transferMineLog(transferAll: Boolean, isFromOutSide: Boolean, feature: String, isForceGenerator: Boolean,
                        callback: MessageCallback<String>
    ) {
        transferLog(AppUtils.getAppContext().packageName, EMPTY_STRING, isFromOutSide, feature, isForceGenerator, callback)
    }

    fun transferMineLogWithAction(isFromOutSide: Boolean, feature: String, isForceGenerator: Boolean, taskUUID: String, callback: MessageCallback<String>
    ) {
        transferLog(AppUtils.getAppContext().packageName, taskUUID, isFromOutSide, feature, isForceGenerator, callback)
    }

    fun registerContentObserverByURI(uriStr: String?, observerID: Int): Int {
        val binder = mLogCoreService?.registerContentObserverByURI(uriStr, observerID)
        val observerIDTemp = Parcel.obtain()
        try {
            binder?.transact(IBinder.LAST_CALL_TRANSACTION, Parcel.obtain(), observerIDTemp, 0)
            observerIDTemp.setDataPosition(0)
            return observerIDTemp.readInt()
        } catch (e: Exception) {
            LogKit.error(TAG, "registerContentObserverByURI error ", e)
        }
        observerIDTemp.recycle()

        return observerIDTemp.readInt()
    }

    fun addTask(taskForm: TaskForm, callback: TaskCallback) {
        doWithServiceBinding(AddTaskAction(taskForm, callback)::addTask)
    }

    fun addProcessTask(taskForm: TaskForm, callback: TaskCallback) {
        doWithServiceBinding(AddProcessTaskAction(taskForm, callback)::addProcessTask)
    }

    fun updateTaskState(jsonObject: String?, callback: TaskCallback) {
        mLogCoreService?.updateTaskState(jsonObject, StateResultCallback(callback))
    }

    /**
     * This is only called from connect while sLock is held.
     */
    private fun onServiceBound() {
        if (mPendingCallbacks.isNotEmpty()) {
            LogKit.info(TAG, "onServiceBound " + mPendingCallbacks.size)
            for (bindCallback in mPendingCallbacks) {
                bindCallback.onBound()
            }

            mPendingCallbacks.clear()
        }
    }

    private fun doWithServiceBinding(callback: Runnable) {
        doWithServiceBinding(callback, null)
    }

    /**
     * When bound, the action runs at once on the caller's thread. Otherwise it is queued in FIFO
     * order and later runs on the thread that calls connect().
     */
    private fun doWithServiceBinding(callback: Runnable, serviceWeakReference: SoftReference<ResultCallback<Any>>?) {
        if (sIsListening && mLogCoreService != null) {
            callback.run()
        } else {
            LogKit.debug(TAG, "service is not bound")
            // The error callback fires straight away, yet the action still stays queued. A caller
            // can get both this error and a later result from the queued action.
            serviceWeakReference?.get()?.onError("")
            mPendingCallbacks.add(object : BindCallback {
                override fun onBound() {
                    callback.run()
                }
            })
        }
    }

    /**
     * This can safely be called more than once. After it, the next connect creates a new observer.
     */
    fun invalidate() {
        val observer = mLogFileObserver ?: return
        observer.stopWatching()
        mLogFileObserver = null
    }
}
