/*
 * Carries the outcome of a route call: an integer state code and an optional value. State starts
 * at CODE_INIT_STATE, success means exactly CODE_OK, and every other code listed here is negative.
 */
package app.router3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RouteResult<T> {

  public static final int CODE_ABORTED = -3;
  public static final int CODE_CANCELLED = -1002;
  public static final int CODE_EXCEPTION = -1001;
  public static final int CODE_FAILED = -1;
  public static final int CODE_INIT_STATE = -998;
  public static final int CODE_INTERCEPTED = -100;
  public static final int CODE_INVALID_PARAM = -104;
  public static final int CODE_NOT_FOUND = -101;
  public static final int CODE_OK = 0;
  public static final int CODE_REJECTED = -2;
  public static final int CODE_ROUTE_ERROR = -102;
  public static final int CODE_TIMEOUT = -103;
  public static final int CODE_UNINITIALIZED = -999;
  public static final int CODE_UNKNOWN = -1003;
  @NonNull
  public static final RouteResultCompanion COMPANION = new RouteResultCompanion();
  public int state = CODE_INIT_STATE;
  @Nullable
  public T value;

  public final int getState() {
    return state;
  }

  @Nullable
  public final T getValue() {
    return value;
  }

  /**
   * Compares against CODE_INIT_STATE (-998), not CODE_UNINITIALIZED (-999), so a result whose
   * state was set to -999 returns false here.
   */
  public final boolean isUninitialized() {
    return state == CODE_INIT_STATE;
  }

  /**
   * True only for state 0; any negative code, including CODE_INIT_STATE, counts as not successful.
   */
  public final boolean isSuccess() {
    return state == CODE_OK;
  }

  public final void setState(int i) {
    state = i;
  }

  public final void setValue(@Nullable T t) {
    value = t;
  }

  public static final class RouteResultCompanion {

    public RouteResultCompanion() {}
  }
}
