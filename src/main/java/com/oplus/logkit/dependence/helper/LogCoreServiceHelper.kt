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
     * This is set on connect and cleared on death. It is kept so the same recipient can be
     * unlinked.
     */
    private var deathRecipient: IBinder.DeathRecipient? = null

    private var service: ILogCoreService? = null

    /**
     * This is true from the first bind request until onServiceDied. While it is true, withService
     * never binds again.
     */
    private var bindRequested = false

    private val lock = Any()

    /**
     * These are blocks waiting for the first connection. The list is accessed only under lock.
     */
    private val pendingCallbacks = mutableListOf<ServiceReadyCallback>()

    /**
     * Created once, on the first successful connection.
     */
    private var mFileObserver: LogFileObserver? = null

    /**
     * Setting a service from outside skips the binding path. withService then runs blocks
     * immediately.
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

    @Suppress("ComplexMethod")
    private fun serviceConnection(): ServiceConnection {
        return object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                ServiceConnectionHandler(this@LogCoreServiceHelper, binder).onServiceConnected()
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                LogUtils.w(TAG, "onServiceDisconnected")
                // bindRequested stays true here, so withService will not start another bind until
                // the death recipient runs onServiceDied.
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
        if (service != null) {
            then()
        } else {
            val ctx = AppContextHolder.getContext()
            val serviceIntent = Intent(ctx, LogCoreService::class.java)
            // While a bind is already in flight and service is still null, this operation is
            // neither queued nor run. Only the first caller's block waits for the connection.
            if (!bindRequested) {
                bindRequested = true
                // pendingCallbacks is guarded by lock because onServiceConnected drains it inside
                // the same lock.
                synchronized(lock) {
                    pendingCallbacks.add(object : ServiceReadyCallback {
                        override fun onConnected() {
                            // The block runs only if the connection produced a non-null service.
                            // Otherwise it is dropped once the queue is drained.
                            service?.let { then() }
                        }
                    })
                }
                LogUtils.d(TAG, "start bind serviceï¼ŒpendingCallbacks size: ${pendingCallbacks.size}")
                // Each bind creates a new ServiceConnection object. The only way to reset
                // bindRequested for a fresh bind is onServiceDied.
                ctx.bindService(serviceIntent, serviceConnection(), Context.BIND_AUTO_CREATE)
            }
        }
    }

    companion object {
        private const val TAG = "LogServiceHelper"
    }

    fun registerFileTransReceiver() {
    }

    /**
     * Begin a task of collecting specific log. The task is based on the [TaskForm].
     *
     * @param taskForm the task form for collecting specific log.
     *
     * @param listener the callback for result, see [onResult] for more info.
     * */
    fun addTask(taskForm: TaskForm, listener: UploadCallback? = null) {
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
                service?.provideLogState(object : ITaskResultCallback.Stub() {
                    override fun onResult(code: Int, flags: String?, extra: String?) {
                        val gson = Gson()
                        // The state is parsed from the JSON in extra. When extra is null, Gson
                        // returns null, so the callback receives a null LogState.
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
                // Only a soft reference to the callback is kept. If it is collected before the
                // service replies, no state is delivered.
                val reference = SoftReference(callback)
                service?.cacheLogState(object : IRequestCallback.Stub() {
                    override fun onRequestResult(requestCode: Int, resultCode: Int, extra: String?) {
                        // The refreshed state is not read from this reply. A second getLogState
                        // round-trip delivers it to the same callback.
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
                // Upload results reach the listener through UploadResultAdapterN.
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
            withService(CancelCrossTypeAction(callback, this@LogCoreServiceHelper, purpose))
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


    internal interface ServiceReadyCallback {
        fun onConnected()
    }

    /**
     * This forwards the service's task result to the UploadCallback unchanged. A null listener
     * drops the result.
     */
    class UploadResultAdapterC0(private val listener: UploadCallback?) : ITaskResultCallback.Stub() {
        override fun onResult(code: Int, message: String?, extra: String?) {
            if (listener != null) {
                listener.onResult(code, message, extra)
            }
        }
    }

    /**
     * This bridges cacheLogState's reply to getLogState through a soft reference. It does nothing
     * if the callback is gone.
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
     * Used by pause. It logs the reply and posts it to EventBus as a LogStateEvent.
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

    /**
     * Used by resume.
     */
    class RequestResultEventPosterG0 : IRequestCallback.Stub() {
        override fun onRequestResult(requestCode: Int, resultCode: Int, message: String?) {
            LogUtils.i(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message")
            // The local LogStateManager is reset before the event is posted, so subscribers read
            // the reset state.
            LogStateManager.getInstance().reset()
            EventBus.getDefault().post(LogStateEvent(requestCode, resultCode, message))
        }
    }

    class ServiceConnectionHandler(private val helper: LogCoreServiceHelper, private val binder: IBinder?) {
        companion object {
            /**
             * This resets bindRequested so the next withService call binds again. It also clears
             * service and deathRecipient so no caller uses the dead binder.
             */
            fun onServiceDied(helper: LogCoreServiceHelper) {
                val currentHelper = helper
                LogUtils.w(TAG, "mLogCoreService is dead!")
                helper.bindRequested = false
                if (helper.service != null) {
                    try {
                        // unlinkToDeath failures are only logged. Cleanup continues either way.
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
         * The order matters. service is assigned before the queue is drained so each queued block
         * sees a non-null service. The death link is made last, after the callbacks have run.
         */
        fun onServiceConnected() {
            synchronized(helper.lock) {
                helper.bindRequested = true
                helper.service = ILogCoreService.Stub.asInterface(binder)
                LogUtils.i(TAG, "onServiceConnected ")
                helper.registerFileTransReceiver()
                // The observer is created only once per helper. Later reconnects keep the existing
                // watcher.
                if (helper.mFileObserver == null) {
                    // This falls back to LogDirUtils when external storage gives no directory. The
                    // path gets a trailing slash before it is handed to the observer.
                    val folder = AppContextHolder.getContext().getExternalFilesDir("Log") ?: LogDirUtils.getFallbackDir("Log")
                    LogUtils.i(TAG, "mLogFileObserver " )
                    helper.mFileObserver = LogFileObserver(folder!!.absolutePath + "/",
                        FileObserver.MOVED_FROM or FileObserver.MOVED_TO
                            or FileObserver.DELETE or FileObserver.MOVE_SELF)
                    helper.mFileObserver!!.startWatching()
                }
                // The queue drains in FIFO order, so queued operations run in the order they were
                // requested, all on the thread that delivers onServiceConnected.
                while (helper.pendingCallbacks.isNotEmpty()) {
                    helper.pendingCallbacks.removeAt(0).onConnected()
                }
                helper.service?.let {
                    EventBus.getDefault().post(OnServiceBondStateChangedEvent(true))
                    it.asBinder()?.let { binder ->
                        val currentHelper = helper
                        // The recipient captures this helper, so a binder death clears this
                        // helper's state and posts a disconnected event.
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

    class ResultCallbackAdapterJ0(private val callback: ResultCallback<String>?) : IRequestCallback.Stub() {
        override fun onRequestResult(requestCode: Int, resultCode: Int, message: String?) {
            LogUtils.i(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message")
            // A resultCode of 1 is treated as success. Any other value goes to onError with the
            // same message.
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

    class RequestResultThreadLoggerL0 : IRequestCallback.Stub() {
        override fun onRequestResult(requestCode: Int, resultCode: Int, message: String?) {
            LogUtils.i(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message, thread = ${Thread.currentThread().name}")
        }
    }

    class CancelCrossTypeCallbackAdapter(
        private val reference: SoftReference<ResultCallback<String>?>
    ) : IRequestCallback.Stub() {
    override fun onRequestResult(requestCode: Int, resultCode: Int, message: String?) {
        LogUtils.i(TAG, "log_action_cancel_cross_type requestCode = $requestCode;  resultCode = $resultCode, message = $message, thread = ${Thread.currentThread().name}")
        // A resultCode of 1 is success and any other value is an error. Nothing is delivered if
        // the callback was already collected.
        if (resultCode == 1) {
            reference.get()?.onResult(message)
        } else {
            reference.get()?.onError(message)
        }
    }
    }

    /**
     * Runs inside withService, so service is normally set. If it is null, the call silently does
     * nothing.
     */
    class CancelCrossTypeAction(
        private val callback: ResultCallback<String>?,
        private val helper: LogCoreServiceHelper,
        private val purpose: String
    ) : () -> Unit {
     fun cancelCrossType() {
        val reference = SoftReference(callback)
        // The action name, the purpose and the fixed request code 115 are passed to the service
        // unchanged.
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
     * The block runs synchronously on the caller's thread and adds no logging or exception
     * handling.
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
     * This returns a new helper on every call. Instances share no service, queue or observer.
     */
    object LogCoreServiceHelperFactory : () -> LogCoreServiceHelper {
        override fun invoke(): LogCoreServiceHelper {
            return LogCoreServiceHelper()
        }
    }

    /**
     * Serializes the form and submits it as a collection task. Results reach the callback through
     * UploadResultAdapterG.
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
     * Same flow as AddTaskAction, but it calls addProcessTask, and results go through
     * UploadResultAdapterF.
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
}
