/*
 * Names the list a tracked item came from and turns it into a tracking id string through
 * getTrackingId. Series carries a number that appears in its id, while the other four cases
 * produce fixed ids.
 */
package com.jalvolin.tracking

public sealed class ListTrackingId {
    public class Series public constructor(
        public val seriesId: Int,
    ) : ListTrackingId() {
        public override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ListTrackingId.Series) {
                return false
            }
            if (this.seriesId != other.seriesId) {
                return false
            }
            return true
        }

        public override fun hashCode(): Int {
            // The id itself is the hash, so Series(5) hashes to 5, and equal ids give equal
            // hashes.
            return seriesId
        }

        public override fun toString(): String {
            return "Series(seriesId=$seriesId)"
        }
    }

    // Always tracked with a book id of 0.
    public class AuthorBooks : ListTrackingId() {
        public override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ListTrackingId.AuthorBooks) {
                return false
            }
            // Every AuthorBooks instance equals every other because the class holds no state,
            // which matches its constant hash of 0.
            return true
        }

        public override fun hashCode(): Int {
            return 0
        }

        public override fun toString(): String {
            return "AuthorBooks(bookId=0)"
        }
    }

    // Always tracked with a book id of 0.
    public class RelatedReading : ListTrackingId() {
        public override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ListTrackingId.RelatedReading) {
                return false
            }
            return true
        }

        public override fun hashCode(): Int {
            return 0
        }

        public override fun toString(): String {
            return "RelatedReading(bookId=0)"
        }
    }

    public object MyBooks : ListTrackingId()

    public object SearchResult : ListTrackingId()

    /**
     * The when is exhaustive over the sealed subclasses, so adding a subclass needs a new branch
     * here. Series(7) gives "series_7" with an underscore, while most of the fixed ids use
     * hyphens.
     */
    public fun getTrackingId(): String = when (this) {
        is AuthorBooks -> "book-0-author-books"
        is RelatedReading -> "book-0-related-readings"
        is Series -> "series_${this.seriesId}"
        MyBooks -> "my-books"
        SearchResult -> "search_result"
    }
}
