/*
 * Models each API endpoint the app can call as a subclass of a sealed route type, carrying only
 * the values needed to fill that endpoint's URL template. Every subclass hand-writes equals,
 * hashCode and toString over those values, so routes compare by value. Subclasses with no
 * constructor values compare equal to any other instance of the same class.
 * DiscoveryRepository.getUrl matches on these subclasses to pick a link and fill it.
 */
package com.jalvolin.domain.discovery

sealed class ApiRoute {
    /**
     * Identified by the book id alone, and hashCode is the id itself, so Books(42) hashes to 42.
     */
    class Books(val bookId: Int) : ApiRoute() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Books) return false

            if (bookId != other.bookId) return false

            return true
        }

        override fun hashCode(): Int {
            return bookId
        }

        override fun toString(): String {
            return "Books(bookId=$bookId)"
        }
    }

    /**
     * Only bookId and limit come from the caller. Offset is fixed at 0 below, yet it still takes
     * part in equals, hashCode and toString.
     */
    class BookReviews(
        val bookId: Int,
        val limit: Int
    ) :
        ApiRoute() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BookReviews) return false

            if (bookId != other.bookId) return false
            if (offset != other.offset) return false
            if (limit != other.limit) return false

            return true
        }

        override fun hashCode(): Int {
            var result = bookId
            // Worked example: BookReviews(5, 20) gives 31 * (31 * 5 + 0) + 20 = 4825.
            result = 31 * result + offset
            result = 31 * result + limit
            return result
        }

        override fun toString(): String {
            return "BookReviews(bookId=$bookId, offset=$offset, limit=$limit)"
        }

        val offset = 0
    }

    class SearchSuggestions : ApiRoute() {
        override fun toString(): String {
            // Prints fixed text naming query, languages and includeErotic, although this class
            // holds no such fields.
            return "SearchSuggestions(query=null, languages=null, includeErotic=false)"
        }

        override fun equals(other: Any?): Boolean {
            return when (other) {
                is SearchSuggestions -> {
                    true
                }

                else -> false
            }
        }

        override fun hashCode(): Int {
            // All instances are equal, so hashing the class object keeps equal routes in the same
            // bucket.
            return javaClass.hashCode()
        }
    }

    class SearchAppView : ApiRoute() {
        /**
         * Both values are constants, so every SearchAppView equals every other one and hashes to
         * 31 * 0 + 10 = 10.
         */
        val limit = 10
        val offset = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SearchAppView) return false

            if (offset != other.offset) return false
            if (limit != other.limit) return false

            return true
        }

        override fun hashCode(): Int {
            var result = offset
            result = 31 * result + limit
            return result
        }

        override fun toString(): String {
            return "SearchAppView(offset=$offset, limit=$limit)"
        }
    }

    /**
     * The four tab-search routes wrap a TabSearchParams and delegate equality and hashing to it,
     * so their behaviour depends on how TabSearchParams defines equals.
     */
    class SearchTabBooks(val params: TabSearchParams) : ApiRoute() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SearchTabBooks) return false
            if (params != other.params) return false
            return true
        }

        override fun hashCode(): Int = params.hashCode()
        override fun toString(): String = "SearchTabBooks(params=$params)"
    }

    class SearchTabAuthors(val params: TabSearchParams) : ApiRoute() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SearchTabAuthors) return false
            if (params != other.params) return false
            return true
        }

        override fun hashCode(): Int = params.hashCode()
        override fun toString(): String = "SearchTabAuthors(params=$params)"
    }

    class SearchTabNarrators(val params: TabSearchParams) : ApiRoute() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SearchTabNarrators) return false
            if (params != other.params) return false
            return true
        }

        override fun hashCode(): Int = params.hashCode()
        override fun toString(): String = "SearchTabNarrators(params=$params)"
    }

    class SearchTabSuggestions(val params: TabSearchParams) : ApiRoute() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SearchTabSuggestions) return false
            if (params != other.params) return false
            return true
        }

        override fun hashCode(): Int = params.hashCode()
        override fun toString(): String = "SearchTabSuggestions(params=$params)"
    }

    /**
     * Has the same shape as Books but is a distinct class, so MyUpvotesForBook(42) never equals
     * Books(42).
     */
    class MyUpvotesForBook(val bookId: Int) : ApiRoute() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MyUpvotesForBook) return false

            if (bookId != other.bookId) return false

            return true
        }

        override fun hashCode(): Int {
            return bookId
        }

        override fun toString(): String {
            return "MyUpvotesForBook(bookId=$bookId)"
        }
    }
}
