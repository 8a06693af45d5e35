/*
 * Holds everything one navigation to a route path needs, filled in by callers field by field
 * before the request is handed on. The path goes to the base request's builder and is read back as
 * its component name, while the context stays on this object. Most settings are public mutable
 * fields with plain getters; only flags also has a setter.
 */
package router;

import android.content.Context;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;

import app.router3.BaseRequest;

/**
 * A request to open what is registered under a route path (a page, a dialog or a service), with
 * the intent's extras, flags, data and transition, and the listener told of the outcome. The path
 * is the request's component name.
 */
public class JumpRequest extends BaseRequest {
    @NonNull
    public final Context context;
    @NonNull
    public final Bundle extras = new Bundle();
    public int flags;
    /**
     * requestCode and the two animation ids stay 0 until a caller sets them.
     */
    public int requestCode;
    public int enterAnim;
    public int exitAnim;
    @Nullable
    public ActivityOptionsCompat options;
    @Nullable
    public Uri data;
    @Nullable
    public String type;
    @Nullable
    public ServiceConnection serviceConnection;
    @Nullable
    public JumpResultListener resultListener;

    public JumpRequest(@NonNull Context context, @NonNull String path) {
        super(new BaseRequestBuilder(path));
        this.context = context;
    }

    @NonNull
    public final String getPath() {
        return getComponentName();
    }

    @NonNull
    public final Context getContext() {
        return context;
    }

    @NonNull
    public final Bundle getExtras() {
        return extras;
    }

    public final int getFlags() {
        return flags;
    }

    public final void setFlags(int flags) {
        this.flags = flags;
    }

    public final int getRequestCode() {
        return requestCode;
    }

    public final int getEnterAnim() {
        return enterAnim;
    }

    public final int getExitAnim() {
        return exitAnim;
    }

    @Nullable
    public final ActivityOptionsCompat getOptions() {
        return options;
    }

    @Nullable
    public final Uri getData() {
        return data;
    }

    @Nullable
    public final String getType() {
        return type;
    }

    @Nullable
    public final ServiceConnection getServiceConnection() {
        return serviceConnection;
    }

    @Nullable
    public final JumpResultListener getResultListener() {
        return resultListener;
    }
}
