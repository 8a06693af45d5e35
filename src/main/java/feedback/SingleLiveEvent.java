/*
 * LiveData that lets each value set through setValue be delivered at most once. setValue raises a
 * shared pending flag, and each observer passed to observe fires only if it clears that flag.
 */
package feedback;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import androidx.annotation.MainThread;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public class SingleLiveEvent<T> extends MutableLiveData<T> {

  public final AtomicBoolean pending = new AtomicBoolean(false);

  @MainThread
  @Override
  public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
    Intrinsics.checkNotNullParameter(owner, "owner");
    Intrinsics.checkNotNullParameter(observer, "observe");
    // With several observers, the first to run clears the flag and the rest skip. A value set
    // before anyone observes stays pending for the first delivery.
    final Function1 observeOnce = t -> {
      // Deliver only the first time after a new value was set
      if (pending.compareAndSet(true, false)) {
        observer.onChanged((T) t);
      }
      return Unit.INSTANCE;
    };
    super.observe(owner, new ObserverWrapper<T>(observeOnce));

  }

  @MainThread
  @Override
  public void setValue(T t) {
    pending.set(true);
    super.setValue(t);
  }

}
