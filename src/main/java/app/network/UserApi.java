/*
 * Retrofit service for login and token checks, written as Kotlin suspend functions whose results
 * wrap their payload in CommonObjectResult. The paths start with a slash, so they resolve against
 * the base URL's host.
 */
package app.network;

import com.oplus.logkit.dependence.model.CommonObjectResult;
import com.oplus.logkit.dependence.model.UserInfo;
import com.oplus.logkit.dependence.model.UserTokenValid;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 描述：登录接口
 */
public interface UserApi {

    /**
     * Posts a caller-built RequestBody to the login path; the JSON headers are fixed here, so the
     * body must already hold encoded JSON.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/mobile/authentication/login")
    Object login(@Body @NotNull RequestBody body,
                 @NotNull Continuation<? super CommonObjectResult<UserInfo>> continuation);

    /**
     * The token goes in the Header("token") parameter and may be null. The result wraps
     * UserTokenValid.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/mobile/authentication/token")
    Object validateToken(@Header("token") @Nullable String token,
                         @NotNull Continuation<? super CommonObjectResult<UserTokenValid>> continuation);

}
