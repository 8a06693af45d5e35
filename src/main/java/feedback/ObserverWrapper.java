/*
 * Adapts a Kotlin Function1 into a LiveData Observer. It forwards each onChanged value to the
 * function and bases equals and hashCode on that function.
 */
package feedback;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Function;

public final class ObserverWrapper<T> implements Observer<T>, FunctionAdapter {

  /**
   * Never null, because the constructor's checkNotNullParameter throws on null, which hashCode
   * relies on.
   */
  public final Function1 function;

  public ObserverWrapper(Function1 function) {
    Intrinsics.checkNotNullParameter(function, "function");
    this.function = function;
  }

  @Override
  public final Function<?> getFunctionDelegate() {
    return this.function;
  }

  @Override
  public final boolean equals(Object other) {
    // Needs both Observer and FunctionAdapter, so equal wrappers hold equal functions.
    if (!(other instanceof Observer) || !(other instanceof FunctionAdapter)) {
      return false;
    }
    // Two wrappers around the same function compare equal, which matches hashCode, since it also
    // uses the function.
    return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
  }

  @Override
  public final void onChanged(T t) {
    this.function.invoke(t);
  }

  @Override
  public final int hashCode() {
    return getFunctionDelegate().hashCode();
  }
}
