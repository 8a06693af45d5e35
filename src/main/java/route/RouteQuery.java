/*
 * Wraps the path whose registered route is looked up; the field and its getter return the same
 * non-null string.
 */
package route;

import androidx.annotation.NonNull;

/**
 * A lookup of the route registered under a path.
 */
public final class RouteQuery {
    @NonNull
    public final String path;

    public RouteQuery(@NonNull String path) {
        this.path = path;
    }

    @NonNull
    public String getPath() {
        return path;
    }
}
