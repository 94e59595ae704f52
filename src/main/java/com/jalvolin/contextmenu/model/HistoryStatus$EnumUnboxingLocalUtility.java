package com.jalvolin.contextmenu.model;

public final class HistoryStatus$EnumUnboxingLocalUtility {
    // Maps the 1-based unboxed enum value to its constant name.
    public static String stringValueOf(int value) {
        // Any value outside 1..4, including 0, returns the string "null".
        if (value == 1) {
            return "RemoveFromHistory";
        }
        if (value == 2) {
            return "AddToHistory";
        }
        if (value == 3) {
            return "MarkAsRead";
        }
        if (value == 4) {
            return "UnmarkAsRead";
        }
        return "null";
    }
}
