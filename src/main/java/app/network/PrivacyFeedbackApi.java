/*
 * Retrofit service for privacy info and problem-feedback reporting, written as Kotlin suspend
 * functions seen from Java. Each method takes a trailing Continuation and returns Object, which is
 * either the result or a suspension marker. Every path starts with a slash, so Retrofit resolves
 * it against the host of the base URL and drops any path in that URL. Every method except
 * fetchLocalTime declares JSON Content-Type and Accept headers.
 */
package app.network;

import com.oplus.logkit.dependence.data.PrivacyResultInfo;
import com.oplus.logkit.dependence.model.CommonResult;
import com.oplus.logkit.dependence.model.FeedbackResult;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 隐私权限信息请求
 */
public interface PrivacyFeedbackApi {

    /**
     * Retrofit leaves out a null device query parameter, so passing null requests the path with no
     * query string.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("/personal/pipl/info")
    @Nullable
    Object getPrivacyInfo(@Query("device") @Nullable String device,
                          @NotNull Continuation<? super PrivacyResultInfo> continuation);

    // 状态上报
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/phone/problem/feedback/status")
    @Nullable
    Object reportFeedbackStatus(@Body @NotNull RequestBody body,
                                @NotNull Continuation<? super CommonResult> continuation);

    // 反馈上报
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/phone/problem/feedback/report")
    @Nullable
    Object reportFeedback(@Body @NotNull RequestBody body,
                          @NotNull Continuation<? super FeedbackResult> continuation);

    // 反馈补充上报
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/phone/problem/feedback/replenish")
    @Nullable
    Object replenishFeedback(@Body @NotNull RequestBody body,
                             @NotNull Continuation<? super CommonResult> continuation);

    // 注销账号
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/personal/pipl/delPerson")
    @Nullable
    Object deletePerson(@Body @NotNull RequestBody body,
                        @NotNull Continuation<? super CommonResult> continuation);

    // 获取本地时间戳
    @GET("/phone/problem/feedback/getLocalTime")
    @Nullable
    Object fetchLocalTime(@NotNull Continuation<? super CommonResult> continuation);


    /**
     * Sends the caller-built RequestBody unchanged, so the caller must encode the JSON itself, as
     * with every POST here.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/personal/pipl/addAll")
    @Nullable
    Object addPersonInfo(@Body @NotNull RequestBody body,
                         @NotNull Continuation<? super CommonResult> continuation);


}
