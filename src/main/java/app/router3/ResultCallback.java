/*
 * Callback receiving one result value, which may be null.
 */
package app.router3;

import androidx.annotation.Nullable;

public interface ResultCallback<T> {

  void onResult(@Nullable T t);
}
