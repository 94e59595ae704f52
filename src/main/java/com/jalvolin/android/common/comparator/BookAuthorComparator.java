/*
 * Orders books by their author string, either as a whole or, when splitName is set, first by the
 * last space-separated word of the text before the first comma and then by that text. Ties go on
 * to nextComparator, which the two-argument constructor sets to an ascending title comparator. The
 * id from getId matches the key this comparator is stored under in BookComparatorUtils.
 */
package com.jalvolin.android.common.comparator;

import com.jalvolin.android.R;
import com.jalvolin.android.api.model.BookModel;

public class BookAuthorComparator extends BookComparator {

    /**
     * When true, only the part of the author before the first comma is used, and its last word is
     * compared first.
     */
    public boolean splitName;
    /**
     * Consulted only when the author comparison ties; if null, a tie returns 0.
     */
    public BookComparator nextComparator;

    public BookAuthorComparator(boolean isDescending, boolean splitName) {
        super(isDescending);
        this.splitName = splitName;
        // Ties on author are broken by ascending title, whatever this comparator's own direction.
        this.nextComparator = new BookTitleComparator(false, null);
    }

    public BookAuthorComparator(boolean isDescending, boolean splitName, BookComparator nextComparator) {
        super(isDescending);
        this.splitName = splitName;
        this.nextComparator = nextComparator;
    }

    @Override
    public int getDisplayNameResource() {
        return isDescending ? R.string.sort_option_author_desc : R.string.general_contributor_author;
    }

    @Override
    public int compare(BookModel b1, BookModel b2) {
        // Equal books return at once, so no name parsing happens.
        if (b1.equals(b2)) {
            return 0;
        }

        int comp = 0;
        String name1 = b1.getAuthor();
        String name2 = b2.getAuthor();
        if (splitName) {
            // Example: "Smith, John" splits into ["Smith", " John"], so only "Smith" is kept; an
            // author with no comma keeps the whole string.
            String[] fullName1 = name1.split(",");
            String[] fullName2 = name2.split(",");
            if (fullName1 != null) {
                name1 = fullName1[0];
            }
            if (fullName2 != null) {
                name2 = fullName2[0];
            }
            // Compare by the last word of the name (the surname) first
            String[] namePartsFirst = name1.split(" ");
            String[] namePartsSecond = name2.split(" ");
            String lastName1;
            if (namePartsFirst != null) {
                // The last token is taken as the surname, so "John Ronald Tolkien" gives
                // "Tolkien".
                lastName1 = namePartsFirst[namePartsFirst.length - 1];
            } else {
                lastName1 = name1;
            }
            String lastName2;
            if (namePartsSecond != null) {
                lastName2 = namePartsSecond[namePartsSecond.length - 1];
            } else {
                lastName2 = name2;
            }
            // Descending swaps the operands instead of negating the result.
            if (!isDescending) {
                comp = lastName1.compareTo(lastName2);
            } else {
                comp = lastName2.compareTo(lastName1);
            }
        }
        // Reached when splitName is false or the surnames tie; the full names, cut at the comma
        // when splitting, are then compared, so "Ann Lee" comes before "Bo Lee".
        if (comp == 0) {
            if (!isDescending) {
                comp = name1.compareTo(name2);
            } else {
                comp = name2.compareTo(name1);
            }
        }

        if (comp == 0 && nextComparator != null) {
            return nextComparator.compare(b1, b2);
        }

        return comp;
    }

    @Override
    public int getId() {
        // Ids 13 and 14 are the surname variants and 4 and 5 the whole-name variants, matching the
        // keys in BookComparatorUtils.
        if (splitName) {
            return isDescending ? 13 : 14;
        }
        return isDescending ? 4 : 5;
    }
}
