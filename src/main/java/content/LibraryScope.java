/*
 * Empty marker interface whose RestrictTo LIBRARY scope limits its use to its own library.
 */
package content;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface LibraryScope {
}
