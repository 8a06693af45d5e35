package com.oplus.logkit.dependence.helper

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.oplus.logkit.dependence.corelog.LogModels
import com.oplus.logkit.dependence.corelog.LogOrder
import com.oplus.logkit.dependence.corelog.LogSetting
import com.oplus.logkit.dependence.corelog.LogState
import com.oplus.logkit.dependence.logmodel.ScreenRecordModel
import com.oplus.olc.coreservice.LogCoreCallback
import com.oplus.olc.coreservice.LogCoreService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger
import java.lang.ref.SoftReference

/**
 * Base for requests to the log core service. Each public request binds on demand, runs on an IO
 * coroutine and reports through a callback that parses the service's string reply.
 */
internal abstract class LogCoreServiceHelper {
    private var service: LogCoreService? = null
    private val scope = CoroutineScope(Dispatchers.IO)

    companion object {
        private const val TAG = "LogServiceHelper"
        private const val LOAD_LOG_TYPE = "load_log_type"
        private const val GET_FUNCTION_CONFIG = "get_config"
        private const val LOAD_CROSS_LOG_TYPE = "load_cross_type"
    }

    /**
     * 绑定日志核心服务
     */
    protected abstract fun bindService(connection: ServiceConnection)

    /**
     * 将服务连接返回的 binder 转换为服务接口
     */
    protected abstract fun toService(binder: IBinder?): LogCoreService?

    /**
     * 检查服务是否已连接，未连接时先绑定服务，连接后在协程中执行请求
     * @param block 请求函数块
     */
    private fun checkService(block: () -> Unit) {
        // A cached service skips binding. Its request still runs on the IO scope, never on the
        // caller's thread.
        if (service != null) {
            scope.launch { block() }
        } else {
            // Every call made while no service is cached binds a new connection. Each connection
            // runs only the block that created it.
            bindService(object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                    // toService may return null. The block then runs anyway, and its service?.
                    // call sends nothing.
                    service = toService(binder)
                    scope.launch { block() }
                }

                // Clearing the cache makes the next request bind again. A block already launched
                // finds service null, sends no request, and its callback is never invoked.
                override fun onServiceDisconnected(name: ComponentName?) {
                    service = null
                }
            })
        }
    }

    /**
     * 简单的日志回调实现
     */
    class LogOnlyCallback : LogCoreCallback.Stub() {
        /**
         * A reply-only callback. It logs the request and result codes with the calling thread and
         * notifies no one.
         */
        override fun onResponse(requestCode: Int, resultCode: Int, message: String?) {
            Logger.i(
                TAG,
                "requestCode = $requestCode;  resultCode = $resultCode, message = $message, thread = " + Thread.currentThread().name
            )
        }
    }

    /**
     * 日志类型加载请求
     */
    fun loadLogType(callback: ResultCallback<String>, typeName: String?) {
        checkService {
            // The service only gets a soft reference to the callback. If the caller drops the
            // callback and memory runs low, the reply is logged but not delivered.
            val ref = SoftReference(callback)
            service?.request(LOAD_LOG_TYPE, typeName, 0, LogTypeLoadCallback(ref))
        }
    }

    /**
     * Delivers the type-load reply string unparsed. The same is true for CrossTypeLoadCallback.
     */
    private class LogTypeLoadCallback(val callbackRef: SoftReference<ResultCallback<String>>) :
        LogCoreCallback.Stub() {
        override fun onResponse(requestCode: Int, resultCode: Int, message: String?) {
            Logger.i(
                TAG,
                "requestCode = $requestCode;  resultCode = $resultCode, message = $message, thread = " + Thread.currentThread().name
            )
            // Only resultCode 1 counts as success. Any other code passes the raw message, possibly
            // null, to onError.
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
            service?.request(LOAD_CROSS_LOG_TYPE, typeName, 114, CrossTypeLoadCallback(ref))
        }
    }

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
                // The reply holds the whole serialized model set. Only the ScreenRecordModel entry
                // is taken from it, and onResult may get null if that entry is absent.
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
                // The raw message is parsed into LogModels only on success, so onError never sees
                // parsed data.
                val order = LogOrder.obtainOrder(LogOrder.LogModelsDeserializedOrder::class.java)
                order.setModelsContent(message)
                val models = order.execute()
                callbackRef.get()?.onResult(models)
            }
        }
    }

    /**
     * 日志状态请求
     */
    fun getLogState(callback: ResultCallback<LogState>) {
        checkService {
            val ref = SoftReference(callback)
            service?.request("get_log_state", null, 106, LogStateCallback(ref))
        }
    }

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
                // A state reply goes through its own deserializer, not the models one.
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
        // Unlike the model requests, this one builds no serialized order. Its fixed argument sits
        // next to request code 111.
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
                // The setting reply is parsed the same way, with the settings deserializer.
                val order = LogOrder.obtainOrder(LogOrder.LogSettingDeserializedOrder::class.java)
                order.setLogSettingContent(message)
                val setting = order.execute()
                callbackRef.get()?.onResult(setting)
            }
        }
    }
}
