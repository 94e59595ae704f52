/*
 * Models the targets a deep link can resolve to: a book, a series or a book list by number, a book
 * by ISBN, a login token, or an invalid link. The companion holds the accepted path words for
 * books, book lists and series in several languages, and turns the last path segment into a
 * numeric id.
 */
package com.jalvolin.android.home

import android.net.Uri
import timber.log.Timber

sealed class DeepLink {
    data class BookDeepLink(val id: Int) : DeepLink()
    data class SeriesDeepLink(val id: Int) : DeepLink()
    data class BookList(val id: Int) : DeepLink()
    data class IsbnDeepLink(val isbn: String) : DeepLink()
    data class LoginDeepLink(val token: String) : DeepLink()
    object InvalidDeepLink : DeepLink()

    companion object {
        val PATH_BOOK = listOf(
            "book", // en
            "bok", // sv, nb
            "kirja", // fi
            "buch", // de
            "ksiazka", // pl
            "bog", // dk
            "boek", // nl
            "libro", // es
            "livre" // fr
        )

        val PATH_BOOKLIST = listOf(
            "booklist", // en
            "boklista", // sv
            "bokliste", // nb, dk
            "kirjalista", // fi
            "buecherliste", // de
            "lista-ksiazek", // pl
            "bogliste", // dk
            "boekenlijst", // nl
            "elenco-di-libri", // it
            "lista-de-libros", // es
            "liste-de-livre", // fr
        )

        val PATH_SERIES = listOf(
            "series", // en
            "serie", // sv, nb
            "kirjasarja", // fi
            "seria", // pl
        )
        /**
         * Takes the last path segment and keeps only the part after its final hyphen, so
         * ".../bok/i-farans-riktning-452" and ".../bok/452" both give 452. An empty path makes
         * last() throw, and a tail that is not a number makes toInt() throw; both are logged and
         * give null.
         */
        fun getIdFromUri(uri: Uri): Int? {
            return try {
                var value: String = uri.pathSegments.last()
                if (value.contains('-')) {
                    value = value.substring(value.lastIndexOf('-') + 1, value.length)
                }
                value.toInt()
            } catch (exception: Exception) {
                Timber.e(exception, "Could not open deep link. Uri: $uri")
                null
            }
        }
    }
}
