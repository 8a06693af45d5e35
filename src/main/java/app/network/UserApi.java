package app.network;

import com.oplus.logkit.dependence.model.CommonObjectResult;
import com.oplus.logkit.dependence.model.UserInfo;
import com.oplus.logkit.dependence.model.UserTokenValid;

import hf.Continuation;

import hh.RequestBody;

import li.NotNull;
import li.Nullable;

import qj.Body;
import qj.Headers;
import qj.i_2;
import qj.o_2;

/**
 * 描述：登录接口
 */
public interface UserApi {

    /**
     * The login body is sent as JSON. The result wraps UserInfo.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @o_2("/mobile/authentication/login")
    @Nullable
    Object login(@Body @NotNull RequestBody body,
                 @NotNull Continuation<? super CommonObjectResult<UserInfo>> continuation);

    /**
     * The token goes in the i_2("token") parameter and may be null. The result wraps
     * UserTokenValid.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @o_2("/mobile/authentication/token")
    @Nullable
    Object validateToken(@i_2("token") @Nullable String token,
                         @NotNull Continuation<? super CommonObjectResult<UserTokenValid>> continuation);

}
