/*
 * Two distinct shared SearchResult instances, INSTANCE and REVERSE_INSTANCE, with no fields of
 * their own.
 */
package app.search2;

public final class CollapseTransition extends SearchResult {
  public static final CollapseTransition INSTANCE = new CollapseTransition();
  public static final CollapseTransition REVERSE_INSTANCE = new CollapseTransition();
}
