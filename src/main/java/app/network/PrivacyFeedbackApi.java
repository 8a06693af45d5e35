package app.network;

import com.oplus.logkit.dependence.data.PrivacyResultInfo;
import com.oplus.logkit.dependence.model.CommonResult;
import com.oplus.logkit.dependence.model.FeedbackResult;

import hf.Continuation;

import hh.RequestBody;

import li.NotNull;
import li.Nullable;

import qj.Body;
import qj.Headers;
import qj.f_2;
import qj.o_2;
import qj.t_2;

/**
 * 隐私权限信息请求
 */
public interface PrivacyFeedbackApi {

    /**
     * Each call takes a Continuation and returns Object, the coroutine calling shape. The result
     * arrives through the continuation or is returned directly. The device value may be null.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @f_2("/personal/pipl/info")
    @Nullable
    Object getPrivacyInfo(@t_2("device") @Nullable String device,
                          @NotNull Continuation<? super PrivacyResultInfo> continuation);

    // 状态上报
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @o_2("/phone/problem/feedback/status")
    @Nullable
    Object reportFeedbackStatus(@Body @NotNull RequestBody body,
                                @NotNull Continuation<? super CommonResult> continuation);

    // 反馈上报
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @o_2("/phone/problem/feedback/report")
    @Nullable
    Object reportFeedback(@Body @NotNull RequestBody body,
                          @NotNull Continuation<? super FeedbackResult> continuation);

    // 反馈补充上报
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @o_2("/phone/problem/feedback/replenish")
    @Nullable
    Object replenishFeedback(@Body @NotNull RequestBody body,
                             @NotNull Continuation<? super CommonResult> continuation);

    // 注销账号
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @o_2("/personal/pipl/delPerson")
    @Nullable
    Object deletePerson(@Body @NotNull RequestBody body,
                        @NotNull Continuation<? super CommonResult> continuation);

    // 获取本地时间戳
    @f_2("/phone/problem/feedback/getLocalTime")
    @Nullable
    Object fetchLocalTime(@NotNull Continuation<? super CommonResult> continuation);


    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @o_2("/personal/pipl/addAll")
    @Nullable
    Object addPersonInfo(@Body @NotNull RequestBody body,
                         @NotNull Continuation<? super CommonResult> continuation);


}
