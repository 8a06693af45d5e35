package app.interceptor;

import androidx.annotation.NonNull;

import app.router3.BaseRequest;
import app.router3.RouteResult;

/**
 * Returning true stops the chain, so later interceptors do not see that request.
 */
public interface Interceptor {

    /**
     * intercept
     *
     * @param request       request
     * @param responseValue responseValue
     * @return true if intercepted
     */
    <P> boolean intercept(@NonNull BaseRequest request, @NonNull RouteResult<P> responseValue);
}
