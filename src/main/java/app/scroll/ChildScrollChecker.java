/*
 * Reports whether a target view can still scroll up or down.
 */
package app.scroll;

import android.view.View;

import androidx.annotation.NonNull;

public interface ChildScrollChecker {

    boolean canChildScrollUp(@NonNull View target);

    boolean canChildScrollDown(@NonNull View target);
}
