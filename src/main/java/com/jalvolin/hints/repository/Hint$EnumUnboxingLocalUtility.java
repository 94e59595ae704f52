/*
 * Maps an int hint type from 1 to 9 to a fixed string key and to a threshold count. Both methods
 * use the same numbering, so type 2 gives "player_bookmarks" and 2, and type 9 gives
 * "upcoming_book_delayed_notification" and 1. Any other value, including 0 or a negative, reaches
 * throw null, which raises NullPointerException.
 */
package com.jalvolin.hints.repository;

public final class Hint$EnumUnboxingLocalUtility {
    /**
     * Each number returns its own distinct key, so no two types share a key.
     */
    public static String getPresentationAttemptsKey(int hintType) {
        if (hintType == 1) {
            return "book_context_menu";
        } else if (hintType == 2) {
            return "player_bookmarks";
        } else if (hintType == 3) {
            return "player_tracks";
        } else if (hintType == 4) {
            return "player_jump_tracks";
        } else if (hintType == 5) {
            return "upcoming_book_notification";
        } else if (hintType == 6) {
            return "ebook_media_controls";
        } else if (hintType == 7) {
            return "synch";
        } else if (hintType == 8) {
            return "follow_series";
        } else if (hintType == 9) {
            return "upcoming_book_delayed_notification";
        } else {
            throw null;
        }
    }

    /**
     * Types 1 to 4 return 4, 2, 3 and 4 in turn; types 5 to 9 all return 1.
     */
    public static int getShowHintThreshold(int hintType) {
        if (hintType == 1) {
            return 4;
        } else if (hintType == 2) {
            return 2;
        } else if (hintType == 3) {
            return 3;
        } else if (hintType == 4) {
            return 4;
        } else if (hintType == 5) {
            return 1;
        } else if (hintType == 6) {
            return 1;
        } else if (hintType == 7) {
            return 1;
        } else if (hintType == 8) {
            return 1;
        } else if (hintType == 9) {
            return 1;
        } else {
            throw null;
        }
    }
}
