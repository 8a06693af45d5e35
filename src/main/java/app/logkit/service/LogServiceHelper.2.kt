package app.logkit.service

import android.os.RemoteException
import app.log.LogKit
import app.olc.coreservice.LogCallback
import app.olc.coreservice.LogCoreService
import app.util.GsonUtil
import com.alibaba.fastjson2.JSON
import com.oplus.logkit.dependence.corelog.LogModels
import com.oplus.logkit.dependence.corelog.LogOrder
import com.oplus.logkit.dependence.corelog.LogSetting
import com.oplus.logkit.dependence.corelog.LogState
import com.oplus.logkit.dependence.logmodel.ScreenRecordModel
import java.lang.ref.SoftReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LogServiceHelper {

    private var logService: LogCoreService? = null
    /**
     * Tasks wait here behind SoftReferences, so under memory pressure a pending request can vanish
     * and its callback never fires.
     */
    private var cachedList: MutableList<SoftReference<() -> Unit>>? = null


    companion object {

        private const val TAG = "LogServiceHelper"

        @JvmStatic
        fun getInstance(): LogServiceHelper {
            return Holder.INSTANCE
        }
    }

    /**
     * Holder is initialized on the first getInstance() call. JVM class initialization creates
     * INSTANCE once, even with concurrent callers.
     */
    private object Holder {

        val INSTANCE = LogServiceHelper()

    }


    fun getSupportLaoType(callback: (List<String>?) -> Unit) {
        if (this.withTarget()) {
            GlobalScope.launch(Dispatchers.Main) {
                requestSupportLaoType(callback)
            }
        } else {
            // Context fallback order: application context, then the top activity, then the global
            // context.
            val validContext = LogKit.application?.applicationContext ?: LogKit.topActivity ?: LogKit.globalContext
            LogServiceUtils.bindService(validContext, object : BindCallback {
                override fun onBound() {
                    GlobalScope.launch(Dispatchers.Main) {
                        requestSupportLaoType(callback)
                    }
                }
            })
        }
    }

    private fun requestSupportLaoType(callback: (List<String>?) -> Unit) {
        val logService = this.getService()
        // With no stored service the action is not sent and callback is never called. The bind
        // branch of getSupportLaoType does not store the service itself.
        logService?.executeAction("get_support_lao_type", "", 0, SupportLaoListener(callback))
    }

    //----------------------------------------------------------------

    /**
     * 清除 service 的 abnormalState 状态
     *
     * @param path 非空时作为 path 参数传给 service
     * @param callback 返回结果
     */
    fun clearAbnormalState(path: String?, callback: ResultCallback<Any>) {
        // The callback is held softly, so it is not kept alive by this task. If it is collected
        // first, the result is dropped.
        val task = ClearAbnormalStateTask(path, this, SoftReference(callback))
        this.checkService(task)
    }


    fun clearData(path: String?, callback: ResultCallback<String>) {
        val task = ClearDataTask(path, this, SoftReference(callback))
        this.checkService(task)
    }

    @Suppress("UNCHECKED_CAST")
    fun writeDevInfo(serverData: Map<String, String>?, callback: ResultCallback<Any>) {
        // Casting a null serverData to the non-null Map type throws here, before any task is
        // created.
        val task = WriteDevInfoTask(callback, this, serverData as Map<String, String>)
        this.checkService(task)
    }


    /**
     * 获取具体 log 配置实体
     */
    fun getLogSetting(callback: ResultCallback<LogSetting>) {
        val task = GetLogSettingTask(callback, this)
        this.checkService(task)
    }


    fun getLogModelsOrder(serializedOrder: LogOrder.LogModelTypesSerializedOrder, callback: ResultCallback<LogModels>) {
        val task = GetLogModelsTask(callback, this, serializedOrder)
        this.checkService(task)
    }


    fun getLogState(path: String?, callback: ResultCallback<LogState>) {
        val task = GetLogStateTask(callback, this, path)
        this.checkService(task)
    }


    /**
     * 获取 screen 配置实体
     */
    fun getScreenRecordConfig(order: LogOrder.LogModelTypesSerializedOrder, callback: ResultCallback<ScreenRecordModel>) {
        val task = GetScreenRecordTask(callback, this, order)
        this.checkService(task)
    }

    /**
     * 服务可用时在主线程执行 s; 否则先获取或绑定服务再执行.
     */
    private fun checkService(s: () -> Unit) {
        if (this.withTarget()) {
            GlobalScope.launch(Dispatchers.Main) {
                s()
            }
        } else {
            LogKit.info(TAG, "checkCoreService = coreService is null")
            val logService = LogBridge.checkLogCoreService()
            LogKit.info(TAG, "checkCoreService finally = $logService")

            if (logService != null) {
                // This path runs s synchronously on the current thread; the other two branches
                // post it to Dispatchers.Main.
                this.updateServicePreference(logService, s)

            } else {
                val validContext = LogKit.application?.applicationContext ?: LogKit.topActivity ?: LogKit.globalContext
                val bindReturn = LogServiceUtils.bindService(validContext, CheckServiceConnection(s))
                LogKit.info(TAG, "checkCoreService bindService = $bindReturn")
            }
        }
    }


    /**
     * Stores the service, then runs every still-reachable queued task, including r, right here on
     * the calling thread rather than on Main. A task whose SoftReference was already cleared is
     * skipped without notice. The list is emptied only after the loop, so a task that throws
     * leaves itself and later entries queued.
     */
    private fun updateServicePreference(service: LogCoreService?, r: (() -> Unit)?) {
        if (service != null) {
            this.logService = service

            var list = this.cachedList
            if (r != null) {
                if (null == list) {
                    list = ArrayList()
                    cachedList = list
                }

                list.add(SoftReference(r))
            }

            if (null != list) {
                for (reference in list) {
                    val runnable = reference.get()
                    if (runnable != null) {
                        runnable()
                        LogKit.info(
                            TAG, "updateServicePreference => " +
                                    "runnable = " + runnable + ", thread = " + Thread.currentThread().name
                        )
                    }
                }
                list.clear()
            }
        } else {
            LogKit.info(TAG, "updateServicePreference => coreService is null")
        }
    }

    /*
     * 只对缓存中的第一条数据执行回调
     */
    fun executeCacheCallback() {
        // Takes only the head entry; firstOrNull gives null for an empty list, and get() gives
        // null once the task has been collected. Since updateServicePreference clears the list
        // after running it, an entry remains only if that run stopped early.
        val r = cachedList?.firstOrNull()?.get()
        if (null != r) {
            this.checkService(r)
        }
    }

    fun getService() : LogCoreService?{
        return this.logService
    }


    //------------------------------------------------------------------------------------
    //将解析Bean序列化到结果中的回调接口
    //------------------------------------------------------------------------------------

    interface ResultCallback<T> {

        fun onSuccess(data: T?)

        fun onError(message: String?)
    }

    // service 存在且 binder 存活
    private fun withTarget(): Boolean {
        val coreService = this.logService
        return (null != coreService) && coreService.asBinder()?.isBinderAlive == true
    }


//------------------------------------------------------------------------------------
//检测绑定服务
//------------------------------------------------------------------------------------

    // service 连接成功回调
    interface BindCallback {
        fun onBound()
    }


    /**
     * service 连接成功后在主线程执行 s.
     *
     * @param s 待执行的任务
     */
    private class CheckServiceConnection(private val s: () -> Unit) : BindCallback {
        /**
         * s runs inside a coroutine, so an exception thrown by s surfaces there and not in this
         * try block.
         */
        override fun onBound() {
            LogKit.info(TAG, "bindService onServiceConnected")
            try {
                GlobalScope.launch(Dispatchers.Main) {
                    this@CheckServiceConnection.s()
                }
            } catch (e: RemoteException) {
                LogKit.error(TAG, "checkService invoke error: ${e.message}")
            }
        }
    }

    // clear_abnormal_state
    private class ClearAbnormalStateTask(private val path: String?, private val helper: LogServiceHelper, private val callback: SoftReference<ResultCallback<Any>>) : () -> Unit {

        override fun invoke() {
            this.clearAbnormalState()
        }

        private fun clearAbnormalState() {
            val data = HashMap<String, String>()
            // A null or empty path is left out of the map rather than sent as an empty value.
            if (!path.isNullOrEmpty()) {
                data["path"] = path
            }

            val logService = helper.getService()
            // Nothing is sent while no service is stored, and the callback then never hears back.
            logService?.executeAction("clear_abnormal_state", GsonUtil.toJson2(data), 122, ClearAbnormalStateListener(this.callback))
        }

        private class ClearAbnormalStateListener(private val callback: SoftReference<ResultCallback<Any>>) : LogCallback.Stub() {

            /**
             * resultCode 1 is success and carries no data. Every other code passes message to
             * onError. The listener does not switch threads, and the log line records which one it
             * runs on.
             */
            override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
                LogKit.info(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message, thread = ${Thread.currentThread().name}")
                if (resultCode == 1) {
                    this.callback.get()?.onSuccess(null)
                } else {
                    this.callback.get()?.onError(message)
                }
            }
        }
    }


    // clear_data
    private class ClearDataTask(private val path: String?, private val helper: LogServiceHelper, private val callback: SoftReference<ResultCallback<String>>) : () -> Unit {

        override fun invoke() {
            this.clearData()
        }

        private fun clearData() {

            val data = HashMap<String, String>()
            if (!path.isNullOrEmpty()) {
                data["path"] = path
            }

            val logService = helper.getService()

            logService?.executeAction("clear_data", GsonUtil.toJson2(data), 120, ClearDataListener(this.callback))
        }

        private class ClearDataListener(private val callback: SoftReference<ResultCallback<String>>) : LogCallback.Stub() {

            override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
                LogKit.info(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message, thread = ${Thread.currentThread().name}")
                if (resultCode == 1) {
                    this.callback.get()?.onSuccess(null)
                } else {
                    this.callback.get()?.onError(message)
                }
            }
        }
    }



    private class WriteDevInfoTask(private val callback: ResultCallback<Any>, private val helper: LogServiceHelper, private val params: Map<String, String>) : () -> Unit {

        override fun invoke() {
            this.writeDevInfo()
        }

        private fun writeDevInfo() {
            // Unlike the path-based tasks, this task holds the callback strongly and wraps it
            // softly only for the listener.
            val messageSoftReference = SoftReference(this.callback)
            val logService = helper.getService()
            logService?.executeAction("write_dev_info", GsonUtil.toJson2(this.params), 125, WriteDevInfoListener(messageSoftReference))
        }

        private class WriteDevInfoListener(private val callback: SoftReference<ResultCallback<Any>>) : LogCallback.Stub() {

            override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
                LogKit.info(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message, thread = ${Thread.currentThread().name}")
                // Success here also needs a non-null message. A code of 1 with a null message is
                // reported through onError(null).
                if (resultCode == 1 && message != null) {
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
            val messageSoftReference = SoftReference(this.callback)
            val logService = helper.getService()
            // An empty argument string is sent. The result is parsed into a LogSetting only on
            // resultCode 1.
            logService?.executeAction("get_config", "", 111, LogSettingListener(messageSoftReference))
        }

        private class LogSettingListener(private val callback: SoftReference<ResultCallback<LogSetting>>) : LogCallback.Stub() {

            override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
                LogKit.info(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message, thread = ${Thread.currentThread().name}")
                if (resultCode == 1) {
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
    private class GetLogModelsTask(private val callback: ResultCallback<LogModels>, private val helper: LogServiceHelper, private val order: LogOrder.LogModelTypesSerializedOrder) : () -> Unit {

        override fun invoke() {
            this.getLogModelsConfig()
        }

        private fun getLogModelsConfig() {
            val messageSoftReference = SoftReference(this.callback)
            val logService = helper.getService()
            // The serialized order is computed when the task runs, not when it is queued.
            logService?.executeAction("get_config", this.order.execute(), 109, LogModelsListener(messageSoftReference))
        }

        private class LogModelsListener(private val callback: SoftReference<ResultCallback<LogModels>>) : LogCallback.Stub() {

            override fun onLogResult(requestCode: Int, resultCode: Int, result: String?) {
                LogKit.info(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $result")
                if (resultCode == 1) {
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
            // path is passed through as is, so null reaches the service unchanged.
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
            logService?.executeAction(
                "get_config", this.order.execute(), 104,
                ScreenRecordListener(messageSoftReference)
            )
        }

        private class ScreenRecordListener(private val callback: SoftReference<ResultCallback<ScreenRecordModel>>) : LogCallback.Stub() {

            override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
                LogKit.info(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message, thread = ${Thread.currentThread().name}")
                if (resultCode == 1) {
                    // Screen record config comes back in the LogModels format. It is deserialized
                    // that way and the ScreenRecordModel entry is picked from it.
                    val order = LogOrder.obtainOrder<LogOrder.LogModelsDeserializedOrder>(LogOrder.LogModelsDeserializedOrder::class.java)
                    order.setModelsContent(message)
                    val model = order.execute()
                    val t1 = model.getModel<ScreenRecordModel>(ScreenRecordModel::class.java)
                    this.callback.get()?.onSuccess(t1)
                } else {
                    this.callback.get()?.onError(message)
                }
            }
        }
    }


    /**
     * On success the raw message is the result value. A null callback makes the result log-only.
     */
    private class StringResultListener(private val callback: ResultCallback<String>?) : LogCallback.Stub() {

        override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
            LogKit.info(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message")
            callback?.let {
                if (resultCode == 1) {
                    it.onSuccess(message)
                } else {
                    it.onError(message)
                }
            }
        }
    }


    fun clearService() {
        // Resets only while the binder is alive. With a null or dead service, both fields stay as
        // they are.
        if (this.withTarget()) {
            this.logService = null
            this.cachedList = null
        }
    }


    /**
     * Logs the result and does nothing else.
     */
    private class LoggingResultListener : LogCallback.Stub() {

        override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
            LogKit.info(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message, thread = ${Thread.currentThread().name}")
        }

    }

    private class SupportLaoListener(private val callback: (List<String>?) -> Unit) : LogCallback.Stub() {

        override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
            LogKit.info(TAG, "requestCode = $requestCode;  resultCode = $resultCode, message = $message, thread = ${Thread.currentThread().name}")
            if (resultCode == 1) {
                // laoType is read as a string holding a JSON array. For example, ["a","b"] becomes
                // listOf("a", "b"). Any resultCode other than 1 yields null.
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
