/*
 * A single shared SearchResult instance with no fields of its own.
 */
package app.search2;

public final class ExpandTransition extends SearchResult {
  public static final ExpandTransition INSTANCE = new ExpandTransition();
}
