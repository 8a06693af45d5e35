/*
 * Adapts a one-argument Kotlin function to a LiveData Observer: onChanged forwards each value to
 * the function, and equality and hashing follow the wrapped function, so two wrappers around the
 * same function compare equal.
 */
package com.oplus.logkit.collect.activity;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ObserverWrapper
implements Observer,
FunctionAdapter {
    public final Function1 function;

    public ObserverWrapper(Function1 function) {
        this.function = function;
    }

    @Override
    @NotNull
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    /**
     * Any other Observer that is also a FunctionAdapter compares by delegate; everything else is
     * unequal, including null.
     */
    @Override
    public final boolean equals(@Nullable Object object) {
        return object instanceof Observer && object instanceof FunctionAdapter
                ? Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) object).getFunctionDelegate())
                : false;
    }

    @Override
    public final void onChanged(Object object) {
        this.function.invoke(object);
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }
}
