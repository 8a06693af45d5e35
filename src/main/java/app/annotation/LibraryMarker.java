/*
 * Empty marker interface whose use is restricted to code inside its own library.
 */
package app.annotation;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface LibraryMarker {

}
