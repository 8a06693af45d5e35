/*
 * Declares the Retrofit endpoints of the feedback service: three POST calls that send a JSON
 * RequestBody with matching content headers, and one GET that passes userType as a query
 * parameter. Each method takes a Kotlin Continuation as its last argument, so Retrofit runs it as
 * a suspend call and resumes the caller with the parsed result type.
 */
package feedback.api;

import com.oplus.logkit.dependence.model.CommonResult;

import feedback2.DetailResult;
import feedback2.DraftRecord;
import feedback2.HistoryListReadNumResult;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

// Feedback API interface
public interface FeedbackApi {

    @POST("/phone/problem/feedback/getInfos")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Object getFeedbackInfos(@Body @NotNull RequestBody request, @NotNull Continuation<? super DraftRecord> continuation);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/phone/problem/feedback/batchDelete")
    Object batchDeleteFeedback(@Body @NotNull RequestBody request, @NotNull Continuation<? super CommonResult> continuation);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/phone/problem/feedback/getDetails")
    Object getFeedbackDetails(@Body @NotNull RequestBody request, @NotNull Continuation<? super DetailResult> continuation);

    /**
     * Retrofit leaves a null userType out of the query string, so the request then goes without
     * that parameter.
     */
    @GET("/phone/problem/feedback/getReadNum")
    Object getReadNum(@Query("userType") @Nullable Integer userType, @NotNull Continuation<? super HistoryListReadNumResult> continuation);
}
