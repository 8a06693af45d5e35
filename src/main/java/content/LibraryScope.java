package content;

import androidx.annotation.RestrictTo;

/**
 * Marker interface. It carries only the annotation and declares no members.
 */
@RestrictTo(RestrictTo.a_2.LIBRARY)
public interface LibraryScope {
}
