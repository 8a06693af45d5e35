/*
 * Lets the app check a token and log in against the user service, reporting each outcome through a
 * CompletableFuture and keeping the logged-in user in LiveData. Each request starts a GlobalScope
 * coroutine that makes the service call on Dispatchers.IO and then completes the future. The
 * coroutine's exception handler fails the same future on any throw, so the caller always waits on
 * that one future. Only a successful login writes to the shared LiveData.
 */
package app.logconfig

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.log.LogKit
import app.network.HttpException
import app.network.HttpManager
import app.network.UserApi
import app.util.GsonUtil
import com.oplus.logkit.dependence.base.BaseRepository
import com.oplus.logkit.dependence.data.LoginInfo
import com.oplus.logkit.dependence.model.UserInfo
import java.net.SocketTimeoutException
import java.util.concurrent.CompletableFuture
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class LoginInfoRepository : BaseRepository() {
    /**
     * A public var, so any code can swap in a new object; observers that got the old one from
     * observeUserInfo never see values posted to the replacement.
     */
    var mUserInfoLiveData = MutableLiveData<UserInfo>()

    /**
     * 验证 token 是否可用
     */
    fun getTokenAvailable(token: String): CompletableFuture<Boolean> {
        LogKit.debug(TAG, "getTokenAvailable")
        // Returned at once while still pending; it is completed later on a coroutine thread, so
        // callers must wait on it or chain onto it.
        val feature = CompletableFuture<Boolean>()
        val exceptionHandler = TokenExceptionHandler(token, feature)
        // The handler is a context element here, so a throw from the IO call, such as a timeout,
        // fails the future instead of being lost.
        GlobalScope.launch(exceptionHandler) {
            val ret = withContext(Dispatchers.IO) {
                HttpManager.lazyInstance.value.getService(UserApi::class.java).validateToken(token)
            }
            // A 200 with null data counts as failure; the HttpException carries the server's
            // message and code.
            if (ret.mCode == HTTP_OK && ret.mData != null) {
                feature.complete(true)
            } else {
                feature.completeExceptionally(
                    HttpException.withMessageAndCode(
                        ret.mMessage, ret.mCode
                    )
                )
            }
        }
        return feature
    }

    /**
     * 获取登录信息
     */
    fun observeUserInfo(): LiveData<UserInfo> {
        LogKit.debug(TAG, "getUserInfoLiveData mUserInfoLiveData:$mUserInfoLiveData")
        return mUserInfoLiveData
    }

    /**
     * 登录
     */
    fun login(loginInfo: LoginInfo): CompletableFuture<UserInfo> {
        LogKit.debug(TAG, "login")
        val feature = CompletableFuture<UserInfo>()
        var code = 0
        // The IntRef copies code while it is still 0, so the handler's code is 0 unless it
        // replaces it with CODE_TIMEOUT.
        val exceptionHandler = LoginExceptionHandler(Ref.IntRef().apply { this.element = code }, feature)
        GlobalScope.launch(exceptionHandler) {
            val ret = withContext(Dispatchers.IO) {
                HttpManager.lazyInstance.value.getService(UserApi::class.java)
                    .login(
                        GsonUtil.toJson2(loginInfo).toRequestBody("application/json".toMediaType())
                    )
            }
            if (ret.mCode == HTTP_OK && ret.mData != null) {
                // Posting before completing the future means the LiveData has the value queued
                // once callers see success; postValue lets this coroutine thread update it.
                mUserInfoLiveData.postValue(ret.mData!!)
                feature.complete(ret.mData!!)
            } else {
                feature.completeExceptionally(
                    HttpException.withMessageAndCode(
                        ret.mMessage, ret.mCode
                    )
                )
            }
        }
        return feature
    }

    companion object {
        const val TAG = "LoginInfoRepository"
        const val HTTP_OK = 200
        const val CODE_INVALID_PARAM = 20001
        const val CODE_TIMEOUT = 20002
        const val CODE_SERVER_ERROR = 20008
        const val CODE_LOGIN_FAILED = 20009
        const val CODE_ACCOUNT_ERROR = 20010
        const val RETRY_LIMIT = 2

        const val TYPE_GOOGLE = "GOOGLE"
        const val TYPE_DEVELOPER = "DEVELOPER"
        const val TYPE_TESTERS = "TESTERS"
        const val TYPE_OTHER = "OTHER"
        const val EMPTY_TOKEN = "empty token"

        @JvmStatic
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { LoginInfoRepository() }
    }

    private class LoginExceptionHandler(
        private val code: Ref.IntRef,
        private val future: CompletableFuture<UserInfo>
    ) : CoroutineExceptionHandler, AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ) {
        /**
         * A SocketTimeoutException gives code CODE_TIMEOUT (20002); any other exception keeps code
         * 0. A null exception message becomes "".
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (exception is SocketTimeoutException) {
                code.element = CODE_TIMEOUT
            }
            future.completeExceptionally(
                HttpException.build(
                    exception.message ?: "", code.element, exception
                )
            )
        }
    }

    /**
     * Built by getTokenAvailable and installed into its coroutine, so it handles any exception
     * thrown during validation.
     */
    class TokenExceptionHandler(
        private val token: String?,
        private val future: CompletableFuture<Boolean>
    ) : CoroutineExceptionHandler, AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // A null or empty token fails the future with an HttpException carrying the
            // exception's message, or EMPTY_TOKEN. Any other token fails it with the exception.
            if (token == null || token.isEmpty()) {
                future.completeExceptionally(
                    HttpException.withMessage(
                        exception.message ?: EMPTY_TOKEN
                    )
                )
            } else {
                future.completeExceptionally(exception)
            }
        }
    }
}
