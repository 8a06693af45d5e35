/*
 * Manages a device's record on a remote privacy service: it can query it, save it and delete it,
 * with the device's standard ID as the key. init sets a one-time flag and then queries the service
 * to switch the fingerprint/face setting. The three request methods deliver null at once if init
 * has not run. Otherwise each one launches a GlobalScope coroutine on the IO dispatcher and hands
 * the server's result to its callback, or null on IOException, IllegalArgumentException or
 * HttpException. Query and save first build a PostPrivacyInfo through buildPostInfo, which makes
 * its own server-time request.
 */
package app.util

import android.content.Context
import app.log.LogKit
import app.network.HttpManager
import app.network.PrivacyFeedbackApi
import com.oplus.logkit.dependence.data.PostPrivacyInfo
import com.oplus.logkit.dependence.data.PrivacyResultInfo
import com.oplus.logkit.dependence.model.CommonResult
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException

object PrivacyInfoHelper {

    const val TAG = "PrivacyInfoHelper"
    const val APP_NAME = "logkit"
    const val TYPE_FINGERPRINT = "fingerprint"
    /**
     * Set only by init and never cleared, so every request method after init goes on to the
     * network.
     */
    private var isInit = false
    const val SUCCESS_CODE = 200

    fun init(context: Context) {
        if (isInit) {
            return
        }
        // The flag is set before the query because queryPrivacy delivers null while isInit is
        // false, so in the other order init's own query would never reach the server.
        isInit = true
        queryPrivacy { privacyResultInfo ->
            run {
                // Only a code-200 reply changes the setting: empty or null data turns it off, and
                // any data turns it on. A null result or another code, say 500, leaves the setting
                // as it was.
                if (privacyResultInfo?.mCode == SUCCESS_CODE) {
                    if (privacyResultInfo.mData.isNullOrEmpty()) {
                        AppUtils.setFingerprintFaceEnabled(context, false)

                    } else {
                        AppUtils.setFingerprintFaceEnabled(context, true)
                    }
                }
            }
        }
    }

    /**
     * Makes one suspending time request before filling the fields. mDevice holds the standard ID
     * that queryPrivacy later sends as its lookup key.
     */
    private suspend fun buildPostInfo(api: PrivacyFeedbackApi): PostPrivacyInfo {
        val postPrivacyInfo = PostPrivacyInfo()
        val result = withContext(Dispatchers.IO) {
            api.fetchLocalTime()
        }
        // Prefer the server time; fall back to the local clock
        if (result?.mCode == SUCCESS_CODE) {
            // For example, a code-200 reply whose data parses to a number becomes mTime. Any other
            // code, or a null result, takes System.currentTimeMillis() instead.
            postPrivacyInfo.mTime = result.mData.toLong()
        } else {
            postPrivacyInfo.mTime = System.currentTimeMillis()
        }
        postPrivacyInfo.mAppName = APP_NAME
        postPrivacyInfo.mVersion = AppUtils.getCurrentAppName()
        postPrivacyInfo.mType = TYPE_FINGERPRINT
        postPrivacyInfo.mDevice = AppInfoUtil.getStdId()
        return postPrivacyInfo
    }

    /**
     * The callback runs on an IO worker thread, not the main thread, so UI work inside it needs
     * its own thread switch. Exceptions other than the three caught types escape the coroutine
     * without calling the callback.
     */
    fun queryPrivacy(block: (privacyResult: PrivacyResultInfo?) -> Unit) {
        if (!isInit) {
            block(null)
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            try {
                LogKit.debug(TAG, "queryPrivacy")
                val privacyApi =
                    HttpManager.getLazyInstance().getService(PrivacyFeedbackApi::class.java)
                // The full post info is built, including its time request, but only mDevice is
                // passed to getPrivacyInfo.
                val privacyInfoData = buildPostInfo(privacyApi)
                val result = withContext(Dispatchers.IO) {
                    privacyApi.getPrivacyInfo(privacyInfoData.mDevice)
                }
                block(result)
            } catch (ignore: IOException) {
                LogKit.error(TAG, "queryPrivacy", ignore)
                block(null)
            } catch (ignore: IllegalArgumentException) {
                LogKit.error(TAG, "queryPrivacy", ignore)
                block(null)
            } catch (ignore: HttpException) {
                LogKit.error(TAG, "queryPrivacy", ignore)
                block(null)
            }
        }
    }

    /**
     * Serializes only the standard ID as a JSON body and makes no time request, unlike query and
     * save.
     */
    fun delPrivacy(block: (commonResult: CommonResult?) -> Unit) {
        if (!isInit) {
            block(null)
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            try {
                LogKit.debug(TAG, "delPrivacy")
                val privacyApi =
                    HttpManager.getLazyInstance().getService(PrivacyFeedbackApi::class.java)
                val result = withContext(Dispatchers.IO) {
                    val content =
                        GsonUtil.toJson2(AppInfoUtil.getStdId()).toRequestBody("application/json".toMediaTypeOrNull())
                    privacyApi.deletePerson(content)
                }
                block(result)
            } catch (ignore: IOException) {
                LogKit.error(TAG, "delPrivacy", ignore)
                block(null)
            } catch (ignore: IllegalArgumentException) {
                LogKit.error(TAG, "delPrivacy", ignore)
                block(null)
            } catch (ignore: HttpException) {
                LogKit.error(TAG, "delPrivacy", ignore)
                block(null)
            }
        }
    }

    /**
     * Same flow as queryPrivacy, but it posts the whole PostPrivacyInfo as JSON. It is the only
     * method that logs when it is called before init.
     */
    fun savePrivacy(block: (commonResult: CommonResult?) -> Unit) {
        if (!isInit) {
            LogKit.debug("PrivacyInfoHelper", "savePrivacy has not init")
            block(null)
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            try {
                LogKit.debug(TAG, "savePrivacy")
                val privacyApi =
                    HttpManager.getLazyInstance().getService(PrivacyFeedbackApi::class.java)
                val privacyInfoData = buildPostInfo(privacyApi)
                val result = withContext(Dispatchers.IO) {
                    val content =
                        GsonUtil.toJson2(privacyInfoData).toRequestBody("application/json".toMediaTypeOrNull())
                    privacyApi.addPersonInfo(content)
                }
                LogKit.debug(TAG, "save privacy result = $result")
                block(result)
            } catch (ignore: IOException) {
                LogKit.error(TAG, "savePrivacy", ignore)
                block(null)
            } catch (ignore: IllegalArgumentException) {
                LogKit.error(TAG, "savePrivacy", ignore)
                block(null)
            } catch (ignore: HttpException) {
                LogKit.error(TAG, "savePrivacy", ignore)
                block(null)
            }
        }
    }
}
