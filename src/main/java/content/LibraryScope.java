package content;

import g.d1_2;

/**
 * Marker interface. It carries only the annotation and declares no members.
 */
@d1_2(d1_2.a_2.LIBRARY)
public interface LibraryScope {
}
