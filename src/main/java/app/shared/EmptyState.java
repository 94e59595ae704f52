/*
 * A single shared UiHelpers value, EMPTY. Any two EmptyState objects compare equal, share one
 * fixed hash code and print as Empty.
 */
package app.shared;

import app.ui2.UiHelpers;

public final class EmptyState extends UiHelpers {
  public static final EmptyState EMPTY = new EmptyState();

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof EmptyState)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return 1594369967;
  }

  @Override
  public final String toString() {
    return "Empty";
  }
}
