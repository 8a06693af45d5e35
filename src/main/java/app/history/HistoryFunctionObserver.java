/*
 * Adapts a Kotlin Function1 into a LiveData Observer: onChanged passes each value straight to the
 * function and drops its result. Equality and hashCode come from the wrapped function, so two
 * adapters around the same function compare equal, while anything that is not both an Observer and
 * a FunctionAdapter never does.
 */
package app.history;

import androidx.lifecycle.Observer;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Function;

public final class HistoryFunctionObserver implements Observer, FunctionAdapter {
    public final Function1 function;

    public HistoryFunctionObserver(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        return (obj instanceof Observer) && (obj instanceof FunctionAdapter) ? Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate()) : false;
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
