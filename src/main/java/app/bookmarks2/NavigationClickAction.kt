package app.bookmarks2

import s3.B_2

// Navigates to a fixed route for some lambda values, otherwise navigates back.
class NavigationClickAction(
    val navController: B_2,
    val lambda: Int
  ): kotlin.jvm.functions.Function0 {

    override fun invoke(): Any? {

      // Only 2 and 7 navigate to a fixed route; every other value calls l().
      when(lambda) {
        2 -> {
          B_2.k(navController, "taste_profile_books_screen", null, 6)
        }
        7 ->B_2.k(navController, "force-upgrade-dev-screen", null, 6)
        else -> navController.l()
      }
      return Unit
    }
  }
