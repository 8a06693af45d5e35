/*
 * Chooses the feedback server URL and prepares upload networking. init hands the URL to
 * HttpManager only in areas where user mode is supported, then always initializes the upload
 * tasks. A debug system property can redirect the server URL.
 */
package app.logkit.service;

import android.content.Context;
import android.text.TextUtils;

import com.oplus.wrapper.os.SystemProperties;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

import app.log.LogKit;

import app.network.HttpManager;

import app.callback.UploadTaskManager;

import app.util.AlwaysOnSettings;
import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class UploadPluginHelper {
    @NotNull
    public static final String ENV_DEBUG_KEY = "logkit_env_debug";
    @NotNull
    public static final UploadPluginHelper INSTANCE = new UploadPluginHelper();
    @NotNull
    public static final String SERVER_URL_KEY = "logkit_server_url";
    @NotNull
    public static final String TAG = "UploadPluginHelper";
    @NotNull
    public static final String TRUE_VALUE = "true";

    /**
     * The URL property is used only when the debug property is exactly "true" and the URL is
     * non-empty. For example, debug "true" with an empty URL falls back to the URL from
     * AlwaysOnSettings.
     */
    public final String getServerUrl(Context context) {
        String str = SystemProperties.get(ENV_DEBUG_KEY, "");
        Intrinsics.checkNotNullExpressionValue(str, "get(...)");
        LogKit.debug(TAG, "environmentStr = " + str);
        String str2 = SystemProperties.get(SERVER_URL_KEY, "");
        if (!Intrinsics.areEqual(TRUE_VALUE, str) || TextUtils.isEmpty(str2)) {
            str2 = AlwaysOnSettings.getFeedbackServerUrl(context);
        }
        return str2;
    }

    public final void init(@NotNull Context context, @NotNull String str) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "deviceInfo");
        // In unsupported areas HttpManager is not initialized, but the upload tasks below still
        // are.
        if (AppUtils.isUserModeSupportArea()) {
            initServerUrl(context);
        } else {
            LogKit.error(TAG, "UploadPluginHelper.init() isUserModeSupportArea is false");
        }
        UploadTaskManager uploadTaskManager = UploadTaskManager.Companion.getInstance();
        uploadTaskManager.initAllTask();
    }

    public final void initServerUrl(Context context) {
        String serverUrl = getServerUrl(context);
        // An empty URL skips HttpManager initialization entirely.
        if (serverUrl == null || serverUrl.length() == 0) {
            LogKit.error(TAG, "initServerUrl url is null or empty, return");
            return;
        }
        try {
            // init does not declare IOException; this keeps the catch below compilable.
            if (false) {
                throw (IOException) null;
            }
            HttpManager httpManager = HttpManager.Companion.getInstance();
            httpManager.init(context, serverUrl);
        } catch (IOException e) {
            LogKit.error(TAG, "init server error", e);
        } catch (IllegalArgumentException e2) {
            LogKit.error(TAG, "init server error", e2);
        }
    }
}
