/*
 * Request.Builder starts from a context, a package name, a component name and an action name,
 * gathers typed key/value extras into one Bundle through chainable put methods, and can hold an
 * optional Callback. build() creates a Request that takes the builder's context, package name,
 * extras Bundle and callback by reference. The extras Bundle is therefore one object shared by
 * builder and request, so puts made through the builder after build() also appear in the request.
 * A built Request is run either by send(), which passes it to StitchExtensions.async, or by
 * getResult(), which passes it to StitchExtensions.execute and returns that RouteResult.
 */
package app.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;

import app.router3.ActionRequest;
import app.router3.RouteResult;

import app.stitch.StitchExtensions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A request model class to execute requests
 */
public final class Request extends ActionRequest {
    @NotNull
    public final Context context;
    /**
     * Starts as the builder's value, which the builder constructor requires to be non-null, but
     * setPackageName can later set it to null.
     */
    @Nullable
    public String packageName;
    /**
     * This is the builder's own Bundle object, not a copy, so later put calls on the builder
     * change it.
     */
    @NotNull
    public final Bundle extras;
    @Nullable
    public Callback callback;

    /**
     * super(builder) runs first so that ActionRequest sets up its own state from the builder
     * before the four references here are read from the same builder.
     */
    public Request(Builder builder) {
        super(builder);
        this.extras = builder.getExtras();
        this.context = builder.getContext();
        this.packageName = builder.getPackageName();
        this.callback = builder.getCallback();
    }

    /**
     * The marker argument is ignored, and build() always passes null for it.
     */
    public Request(Builder builder, DefaultConstructorMarker marker) {
        this(builder);
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    @Nullable
    public final String getPackageName() {
        return this.packageName;
    }

    public final void setPackageName(@Nullable String packageName) {
        this.packageName = packageName;
    }

    @NotNull
    public final Bundle getExtras() {
        return this.extras;
    }

    @Nullable
    public final Callback getCallback() {
        return this.callback;
    }

    public final void setCallback(@Nullable Callback callback) {
        this.callback = callback;
    }

    /**
     * Sends the request asynchronously.
     */
    public final void send() {
        // Nothing is returned here, so any outcome reaches the caller only through whatever
        // StitchExtensions.async does with this request.
        StitchExtensions.async(this);
    }

    /**
     * Executes the request and returns its result.
     */
    @NotNull
    public final RouteResult<Bundle> getResult() {
        // Nothing is cached here: each call runs StitchExtensions.execute again on this request
        // and returns its RouteResult directly.
        return StitchExtensions.execute(this);
    }

    /**
     * Collects everything a Request needs, and build() may be called more than once, with every
     * resulting Request sharing this builder's extras Bundle.
     */
    public static final class Builder extends ActionRequestBuilder {
        @NotNull
        public final Context context;
        @Nullable
        public String packageName;
        /**
         * Not final because setExtras can replace it after the constructor has created and
         * registered the first Bundle.
         */
        @NotNull
        public Bundle extras;
        @Nullable
        public Callback callback;

        @NotNull
        public final Context getContext() {
            return this.context;
        }

        @Nullable
        public final String getPackageName() {
            return this.packageName;
        }

        public final void setPackageName(@Nullable String packageName) {
            this.packageName = packageName;
        }

        @NotNull
        public final Bundle getExtras() {
            return this.extras;
        }

        /**
         * Only the field changes, and withParams is not called again, so later put calls and
         * build() use the new Bundle while the one passed to withParams in the constructor is left
         * as it was.
         */
        public final void setExtras(@NotNull Bundle extras) {
            Intrinsics.checkNotNullParameter(extras, "<set-?>");
            this.extras = extras;
        }

        @Nullable
        public final Callback getCallback() {
            return this.callback;
        }

        public final void setCallback(@Nullable Callback callback) {
            this.callback = callback;
        }

        @Override
        @NotNull
        public Request build() {
            // Passes null as the marker, so this reaches the one-argument constructor.
            return new Request(this, null);
        }

        /**
         * Every put method follows this pattern: it throws if name is null, writes into extras and
         * returns this for chaining. Reusing a name replaces the earlier value, so putInt("n", 1)
         * then putInt("n", 2) leaves 2 under "n".
         */
        @NotNull
        public final Builder putByte(@NotNull String name, byte value) {
            Intrinsics.checkNotNullParameter(name, "name");
            this.extras.putByte(name, value);
            return this;
        }

        @NotNull
        public final Builder putChar(@NotNull String name, char value) {
            Intrinsics.checkNotNullParameter(name, "name");
            this.extras.putChar(name, value);
            return this;
        }

        @NotNull
        public final Builder putShort(@NotNull String name, short value) {
            Intrinsics.checkNotNullParameter(name, "name");
            this.extras.putShort(name, value);
            return this;
        }

        @NotNull
        public final Builder putFloat(@NotNull String name, float value) {
            Intrinsics.checkNotNullParameter(name, "name");
            this.extras.putFloat(name, value);
            return this;
        }

        @NotNull
        public final Builder putDouble(@NotNull String name, double value) {
            Intrinsics.checkNotNullParameter(name, "name");
            this.extras.putDouble(name, value);
            return this;
        }

        /**
         * A null value is allowed here and is stored as a null entry under name, which is
         * different from the key being absent.
         */
        @NotNull
        public final Builder putString(@NotNull String name, @Nullable String value) {
            Intrinsics.checkNotNullParameter(name, "name");
            this.extras.putString(name, value);
            return this;
        }

        @NotNull
        public final Builder putBoolean(@NotNull String name, boolean value) {
            Intrinsics.checkNotNullParameter(name, "name");
            this.extras.putBoolean(name, value);
            return this;
        }

        @NotNull
        public final Builder putInt(@NotNull String name, int value) {
            Intrinsics.checkNotNullParameter(name, "name");
            this.extras.putInt(name, value);
            return this;
        }

        @NotNull
        public final Builder putLong(@NotNull String name, long value) {
            Intrinsics.checkNotNullParameter(name, "name");
            this.extras.putLong(name, value);
            return this;
        }

        /**
         * The nested Bundle is rejected if null and is stored as passed, so changes the caller
         * makes to it afterwards are not isolated from extras.
         */
        @NotNull
        public final Builder putBundle(@NotNull String name, @NotNull Bundle value) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(value, "value");
            this.extras.putBundle(name, value);
            return this;
        }

        @NotNull
        public final Builder putCharSequence(@NotNull String name, @Nullable CharSequence value) {
            Intrinsics.checkNotNullParameter(name, "name");
            this.extras.putCharSequence(name, value);
            return this;
        }

        /**
         * This and the other array puts below reject a null array but accept an empty one, storing
         * the array as given.
         */
        @NotNull
        public final Builder putByteArray(@NotNull String name, @NotNull byte[] value) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(value, "value");
            this.extras.putByteArray(name, value);
            return this;
        }

        @NotNull
        public final Builder putCharArray(@NotNull String name, @NotNull char[] value) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(value, "value");
            this.extras.putCharArray(name, value);
            return this;
        }

        @NotNull
        public final Builder putDoubleArray(@NotNull String name, @NotNull double[] value) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(value, "value");
            this.extras.putDoubleArray(name, value);
            return this;
        }

        @NotNull
        public final Builder putFloatArray(@NotNull String name, @NotNull float[] value) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(value, "value");
            this.extras.putFloatArray(name, value);
            return this;
        }

        @NotNull
        public final Builder putIntArray(@NotNull String name, @NotNull int[] value) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(value, "value");
            this.extras.putIntArray(name, value);
            return this;
        }

        @NotNull
        public final Builder putLongArray(@NotNull String name, @NotNull long[] value) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(value, "value");
            this.extras.putLongArray(name, value);
            return this;
        }

        @NotNull
        public final Builder putParcelableArray(@NotNull String name, @NotNull Parcelable[] value) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(value, "value");
            this.extras.putParcelableArray(name, value);
            return this;
        }

        @NotNull
        public final Builder putCharSequenceArray(@NotNull String name, @NotNull CharSequence[] charSequences) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(charSequences, "value");
            this.extras.putCharSequenceArray(name, charSequences);
            return this;
        }

        @NotNull
        public final Builder putStringArray(@NotNull String name, @NotNull String[] value) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(value, "value");
            this.extras.putStringArray(name, value);
            return this;
        }

        @NotNull
        public final Builder putShortArray(@NotNull String name, @NotNull short[] shorts) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(shorts, "value");
            this.extras.putShortArray(name, shorts);
            return this;
        }

        @NotNull
        public final Builder putBooleanArray(@NotNull String name, @NotNull boolean[] values) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(values, "value");
            this.extras.putBooleanArray(name, values);
            return this;
        }

        /**
         * Copies every entry of the argument into extras, overwriting any key already present, and
         * a null argument is reported under the name "value".
         */
        @NotNull
        public final Builder putAll(@NotNull Bundle extras) {
            Intrinsics.checkNotNullParameter(extras, "value");
            this.extras.putAll(extras);
            return this;
        }

        /**
         * Unlike the array variants, a null Parcelable is accepted and stored.
         */
        @NotNull
        public final Builder putParcelable(@NotNull String name, @Nullable Parcelable parcelable) {
            Intrinsics.checkNotNullParameter(name, "name");
            this.extras.putParcelable(name, parcelable);
            return this;
        }

        /**
         * Both list variants reject a null list, and an empty list is stored as an empty list
         * entry.
         */
        @NotNull
        public final Builder putParcelableArrayList(@NotNull String name, @NotNull ArrayList<Parcelable> values) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(values, "value");
            this.extras.putParcelableArrayList(name, values);
            return this;
        }

        @NotNull
        public final Builder putStringArrayList(@NotNull String name, @NotNull ArrayList<String> values) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(values, "value");
            this.extras.putStringArrayList(name, values);
            return this;
        }

        /**
         * Unlike setCallback, this rejects null and returns the builder, so it fits inside a put
         * chain.
         */
        @NotNull
        public final Builder withCallback(@NotNull Callback callBack) {
            Intrinsics.checkNotNullParameter(callBack, "callBack");
            this.callback = callBack;
            return this;
        }

        /**
         * Java requires super(componentName, actionName) to run first, so the parent constructor
         * receives these names before the null checks below run.
         */
        public Builder(@NotNull Context context, @NotNull String packageName, @NotNull String componentName, @NotNull String actionName) {
            super(componentName, actionName);
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            Intrinsics.checkNotNullParameter(componentName, "componentName");
            Intrinsics.checkNotNullParameter(actionName, "actionName");
            this.context = context;
            this.packageName = packageName;
            // The action name is set again through the setter after the parent constructor has
            // already received it.
            this.setActionName(actionName);
            // The new Bundle is assigned to extras and passed to withParams as one object, so the
            // put methods write into the same Bundle that was handed to the parent builder.
            this.withParams(this.extras = new Bundle());
        }
    }
}
