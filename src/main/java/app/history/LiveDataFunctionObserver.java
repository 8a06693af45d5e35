package app.history;

import androidx.lifecycle.y0_2;

import li.m_2;

import wf.l_2;

import xf.d0_2;
import xf.l0_2;

import ye.v_2;

public final class LiveDataFunctionObserver implements y0_2, d0_2 {
    public final l_2 function;

    public LiveDataFunctionObserver(l_2 function) {
        l0_2.p(function, "function");
        this.function = function;
    }

    @Override
    @li.l_2
    public final v_2<?> a() {
        return this.function;
    }

    @Override
    public final boolean equals(@m_2 Object obj) {
        // Equality and hashCode both use only the wrapped function, so two wrappers of one
        // function compare equal.
        return (obj instanceof y0_2) && (obj instanceof d0_2) ? l0_2.g(a(), ((d0_2) obj).a()) : false;
    }

    @Override
    public final void f(Object obj) {
        this.function.z(obj);
    }

    @Override
    public final int hashCode() {
        return a().hashCode();
    }
}
