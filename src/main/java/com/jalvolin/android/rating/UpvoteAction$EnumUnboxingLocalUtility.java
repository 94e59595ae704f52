package com.jalvolin.android.rating;

public final class UpvoteAction$EnumUnboxingLocalUtility {
  // Maps an unboxed UpvoteAction value to its name.
  public static String stringValueOf(int action) {
    if (action == 1) {
      return "Add";
    }
    if (action == 2) {
      return "Delete";
    }
    // Any other value, 0 included, maps to the string "null".
    return "null";
  }
}
