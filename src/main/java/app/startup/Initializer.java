/*
 * Declares a single init(Context) callback for startup setup.
 */
package app.startup;

import android.content.Context;

public interface Initializer {
    void init(Context context);
}
