/*
 * Lazily created singleton that builds a Retrofit client and hands out service proxies from it.
 * init() builds an OkHttp client with fixed timeouts and a RequestInterceptor, then publishes the
 * Retrofit instance under lock and wakes any thread blocked in getService(). getService() waits on
 * the same lock until that happens, so callers cannot go on until init() has run. The interceptor
 * puts device and signature headers on every request and resends requests whose responses are not
 * successful.
 */
package app.network;

import android.content.Context;

import app.log.LogKit;
import app.util.AppInfoUtil;
import app.util.AppUtils;
import app.util.PrivacyInfoHelper;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

/**
 * @description:网络请求管理类
 */
public final class HttpManager {

    @NotNull
    public static final String TAG = "HttpManager";
    @NotNull
    public static final String CONTENT_TYPE_JSON = "application/json";

    public static final long TIMEOUT_SECONDS = 10;


    /**
     * Retry limit on top of the first send, so one request can go out up to six times.
     */
    public static final int MAX_RETRIES = 5;
    /**
     * Null until init() assigns it; it is read and written only while lock is held.
     */
    public Retrofit mRetrofit;
    @NotNull
    public final Object lock = new Object();

    public HttpManager(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    public HttpManager() {
    }

    @NotNull
    public static final InstanceHolder Companion = new InstanceHolder(null);
    @NotNull
    public static final Lazy<HttpManager> lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, HttpManagerFactory.INSTANCE);


    public final <T> T getService(@NotNull Class<T> service) {
        synchronized (lock) {
            if (mRetrofit == null) {
                // blocks until init() has built the Retrofit instance
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    // Passes the InterruptedException on unchanged, although this method declares
                    // no checked exceptions.
                    throw rethrow(e);
                }
            }
            return mRetrofit.create(service);
        }
    }

    public final void init(@NotNull Context context, @NotNull String serverUrl) {
        AppInfoUtil.INSTANCE.putDeviceInfo();
        RequestInterceptor requestInterceptor = new RequestInterceptor();
        OkHttpClient tempOkHttpClient = new OkHttpClient.Builder().connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS).readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS).writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS).addInterceptor(requestInterceptor).build();
        // The client is built before the lock is taken, so only the assignment and notifyAll() run
        // under it; calling init() again replaces mRetrofit for later getService() calls.
        synchronized (lock) {
            mRetrofit = new Retrofit.Builder().baseUrl(serverUrl).client(tempOkHttpClient).addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build();
            lock.notifyAll();
            Unit unit = Unit.INSTANCE;
        }

        PrivacyInfoHelper.INSTANCE.init(context);
    }

    public static final HttpManager getLazyInstance() {
        return lazyInstance.getValue();
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so the throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }

    public static final class InstanceHolder {

        public InstanceHolder(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        @NotNull
        public final HttpManager getInstance() {
            return getLazyInstance();
        }

        public InstanceHolder() {
        }

    }

    public static final class HttpManagerFactory extends Lambda<HttpManager> implements Function0<HttpManager> {

        public static final HttpManagerFactory INSTANCE = new HttpManagerFactory();

        @NotNull
        @Override
        public final HttpManager invoke() {
            return new HttpManager(null);
        }

        public HttpManagerFactory() {
            super(0);
        }
    }


    public static final class RequestInterceptor implements Interceptor {
        public RequestInterceptor() {
        }

        @NotNull
        @Override
        public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
            // Device info is refreshed for each request only once LogKit is initialized; init()
            // also refreshes it unconditionally.
            if (LogKit.isInitialized()) {
                AppInfoUtil.INSTANCE.putDeviceInfo();
            }
            // One millisecond timestamp feeds both the ts header and the signature, so the two
            // always match.
            String timeStamp = String.valueOf(System.currentTimeMillis());
            Request request = chain.request();
            String openId = AppInfoUtil.getStdId();
            String duid = AppInfoUtil.getStdId();
            LogKit.debug(TAG, "du id " + duid);
            String sign = AppInfoUtil.INSTANCE.getSign(timeStamp);
            LogKit.debug(TAG, "sign " + sign);
            // header() replaces any header of the same name already on the request; the method and
            // body are carried over unchanged.
            Request.Builder builder = request.newBuilder().header("openId", openId).header("duid", duid).header("ts", timeStamp).header("sign", sign).header("model", AppInfoUtil.INSTANCE.getModel()).header("otaVersion", AppInfoUtil.INSTANCE.getOtaVersion()).header("androidVersion", AppInfoUtil.getAndroidVersion()).header("osVersion", AppInfoUtil.getOplusRom()).header("appId", AppInfoUtil.INSTANCE.getAppId()).header("brand", AppInfoUtil.INSTANCE.getBrand()).header("modelCode", AppInfoUtil.INSTANCE.getProductName()).header("appVersion", AppInfoUtil.getAppVersion()).method(request.method(), request.body());
            if (AppUtils.isChinaTestBuild()) {
                String gu = AppInfoUtil.getUdid();
                LogKit.debug(TAG, "GU id " + gu);
                builder.header("guid", gu);
            }

            request = builder.build();
            Response response = chain.proceed(request);
            int retryNum = 0;
            // Resends the same request while isSuccessful() is false, up to MAX_RETRIES times. Each
            // discarded response is closed before the next attempt. The last response is returned
            // even if isSuccessful() is still false.
            while (!response.isSuccessful() && retryNum < MAX_RETRIES) {
                retryNum++;
                LogKit.debug(TAG, "retryNum = " + retryNum);
                response.close();
                response = chain.proceed(request);
            }
            return response;
        }

    }
}
