/*
 * Content that maps an na.n_2 value to another through modifyContents.
 */
package content;

public interface ContentModifier extends Content {
  na.n_2 modifyContents(na.n_2 contents);
}
