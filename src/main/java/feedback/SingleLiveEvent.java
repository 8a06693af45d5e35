package feedback;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import g.m0_2;

import java.util.concurrent.atomic.AtomicBoolean;

import wf.l_2;

import xf.l0_2;

import ye.m2_2;

/**
 * LiveData that delivers each new value at most once, to whichever observer is notified first.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

  public final AtomicBoolean pending = new AtomicBoolean(false);

  @m0_2
  @Override
  public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
    l0_2.p(owner, "owner");
    l0_2.p(observer, "observe");
    // Every observer shares one flag, so with several observers only one receives each value.
    final l_2 observeOnce = t -> {
      // Deliver only the first time after a new value was set
      if (pending.compareAndSet(true, false)) {
        observer.onChanged((T) t);
      }
      return m2_2.a;
    };
    super.observe(owner, new ObserverWrapper<T>(observeOnce));

  }

  @m0_2
  @Override
  public void setValue(T t) {
    // The flag is set before super.setValue so that the dispatch running inside that call sees it.
    pending.set(true);
    super.setValue(t);
  }

}
