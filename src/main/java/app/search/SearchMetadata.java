/*
 * Immutable result counts for books, authors and narrators, with value equality and a copy helper
 * that picks each count from either the source or the arguments by bit mask.
 */
package app.search;

import app.playback.bookflow.TrackingEvents;

public final class SearchMetadata {
    public final int booksCount;
    public final int authorsCount;
    public final int narratorsCount;

    public SearchMetadata(int booksCount, int authorsCount, int narratorsCount) {
        this.booksCount = booksCount;
        this.authorsCount = authorsCount;
        this.narratorsCount = narratorsCount;
    }

    // Each set bit in mask keeps the matching count of metadata instead of the given one.
    public static SearchMetadata copy(SearchMetadata metadata, int booksCount, int authorsCount, int narratorsCount, int mask) {
        int newBooksCount = (mask & 1) != 0 ? metadata.booksCount : booksCount;
        int newAuthorsCount = (mask & 2) != 0 ? metadata.authorsCount : authorsCount;
        int newNarratorsCount = (mask & 4) != 0 ? metadata.narratorsCount : narratorsCount;
        return new SearchMetadata(newBooksCount, newAuthorsCount, newNarratorsCount);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchMetadata)) {
            return false;
        }
        SearchMetadata searchMetadata = (SearchMetadata) other;
        // Compares all three counts, the same fields hashCode combines.
        return this.booksCount == searchMetadata.booksCount
                && this.authorsCount == searchMetadata.authorsCount
                && this.narratorsCount == searchMetadata.narratorsCount;
    }

    public final int hashCode() {
        // Feeds the books hash times 31, authorsCount and 31 to combineHash, then adds
        // narratorsCount's hash.
        return Integer.hashCode(this.narratorsCount) + TrackingEvents.combineHash(this.authorsCount, Integer.hashCode(this.booksCount) * 31, 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("SearchMetadata(booksCount=");
        sb.append(this.booksCount);
        sb.append(", authorsCount=");
        sb.append(this.authorsCount);
        sb.append(", narratorsCount=");
        return TrackingEvents.appendAndBuild(sb, this.narratorsCount, ")");
    }
}
