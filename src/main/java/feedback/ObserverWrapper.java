package feedback;

import androidx.lifecycle.Observer;

import wf.l_2;

import xf.d0_2;
import xf.l0_2;

import ye.v_2;

/**
 * Adapts a function to an Observer. Equality and hash follow the wrapped function.
 */
public final class ObserverWrapper<T> implements Observer<T>, d0_2 {

  public final l_2 function;

  public ObserverWrapper(l_2 function) {
    l0_2.p(function, "function");
    this.function = function;
  }

  @Override
  public final v_2<?> a() {
    return this.function;
  }

  @Override
  public final boolean equals(Object other) {
    // Needs both Observer and d0_2, so equal wrappers hold equal functions.
    if (!(other instanceof Observer) || !(other instanceof d0_2)) {
      return false;
    }
    return l0_2.g(a(), ((d0_2) other).a());
  }

  @Override
  public final void onChanged(T t) {
    this.function.z(t);
  }

  @Override
  public final int hashCode() {
    return a().hashCode();
  }
}
