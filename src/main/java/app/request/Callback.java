package app.request;

import android.os.Bundle;

import app.router3.ResultCallback;
import app.router3.RouteResult;

/**
 * A callback function to use on request results
 */
public interface Callback extends ResultCallback<RouteResult<Bundle>> {

}
