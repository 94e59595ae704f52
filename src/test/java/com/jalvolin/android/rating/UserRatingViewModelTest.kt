/*
 * Checks that UserRatingViewModel hands book and narration ratings to the repository only when
 * login storage says the user is logged in. The repository is a proxy that collects the first
 * argument of `addRating` and `addNarrationRating` into `saved`.
 */
package com.jalvolin.android.rating

import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.userbooks.db.NarrationRating
import com.jalvolin.userbooks.db.Rating
import com.jalvolin.userbooks.repository.UserBooksRepository
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test

class UserRatingViewModelTest {

    private val saved = mutableListOf<Any>()

    private val repository = Proxy.newProxyInstance(
        UserBooksRepository::class.java.classLoader,
        arrayOf(UserBooksRepository::class.java),
    ) { _, method, args ->
        when (method.name) {
            "addRating", "addNarrationRating" -> saved += args[0]
            else -> error("unused: ${method.name}")
        }
        // Both save methods return Unit; any other method name throws before this line.
        Unit
    } as UserBooksRepository

    private fun login(loggedIn: Boolean) = object : LoginStorage {
        // Throws if called, so the view model must read the plain `isLoggedIn` value.
        override fun liveIsLoggedIn() = error("unused")
        override val isLoggedIn = loggedIn
    }

    @Test
    fun onlyALoggedInUsersRatingsAreSaved() {
        UserRatingViewModel(repository, login(false)).apply {
            handleAddBookRating(4, 7)
            handleAddNarrationRating(3, 7)
        }
        assertEquals(emptyList<Any>(), saved)

        UserRatingViewModel(repository, login(true)).apply {
            handleAddBookRating(4, 7)
            handleAddNarrationRating(3, 7)
        }
        // Arguments are rating then book id, so `handleAddBookRating(4, 7)` is stored as Rating(7,
        // 4).
        assertEquals(listOf(Rating(7, 4), NarrationRating(7, 3)), saved)
    }
}
