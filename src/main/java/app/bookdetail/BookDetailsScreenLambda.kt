/*
 * Serves as two lambdas of the book details screen: one registers its navigation destinations and
 * the other places three measured header pieces. Each secondary constructor fixes kind and fills
 * first, second and third with the values its role reads, so invoke must receive a matching
 * NavGraphBuilder or PlacementScope. offsetY serves both roles, as the y position of the consume
 * buttons and as a value handed to the contributors content.
 */
package app.bookdetail

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.dialog
import androidx.navigation.navArgument
import com.jalvolin.android.bookdetails.BookDetailsFragment
import app.screens.ContentLambda
import com.jalvolin.domain.service.AuthRemoteDataSource
import app.navigation.compose.addNavDestination

/**
 * The primary constructor is private, so kind always matches the types of the captured values.
 */
class BookDetailsScreenLambda private constructor(
    private val kind: Int,
    private val offsetY: Int,
    // Captured values; their meaning depends on kind.
    private val first: Any?,  // fragment | headerLayoutPlaceable
    private val second: Any?, // headerClickCallbacks | consumeButtonsPlaceable
    private val third: Any?,  // navController | castButtonPlaceable
) : (Any?) -> Unit {

    // Builds the navigation graph of the book details screen.
    constructor(
        fragment: BookDetailsFragment,
        headerClickCallbacks: AuthRemoteDataSource,
        navController: NavController,
        offsetY: Int,
    ) : this(0, offsetY, fragment, headerClickCallbacks, navController)

    // Places the header, the consume buttons below it and the cast button at the top end.
    constructor(
        headerLayoutPlaceable: Placeable,
        consumeButtonsPlaceable: Placeable,
        offsetY: Int,
        castButtonPlaceable: Placeable,
    ) : this(1, offsetY, headerLayoutPlaceable, consumeButtonsPlaceable, castButtonPlaceable)

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> buildGraph(p1 as NavGraphBuilder)
            else -> placeLayout(p1 as PlacementScope)
        }
    }

    /**
     * The consume buttons sit at x 0, y offsetY, whatever the header's measured height is.
     */
    private fun placeLayout(sb: PlacementScope) {
        val headerLayoutPlaceable = (first as Placeable)
        val consumeButtonsPlaceable = (second as Placeable)
        val castButtonPlaceable = (third as Placeable)
        with(sb) {
            headerLayoutPlaceable.place(0, 0)
            consumeButtonsPlaceable.place(0, offsetY)
            // Right-aligns the cast button to the header: a 360 px wide header and a 48 px button
            // put it at x 312.
            castButtonPlaceable.place(
                headerLayoutPlaceable.width - castButtonPlaceable.width, 0
            )
        }
    }

    private fun buildGraph(it: NavGraphBuilder) {
        val fragment = (first as BookDetailsFragment)
        val headerClickCallbacks = (second as AuthRemoteDataSource)
        val navController = (third as NavController)
        // Each destination's content lambda captures the same fragment and navController.
        it.addNavDestination(
            route = "book_details_screen_route",
            content = {
                BookDetailsNavHost(
                    fragment = fragment,
                    headerClickCallbacks = headerClickCallbacks,
                    navController = navController
                )
            }
        )
        it.addNavDestination(
            route = "contributors_screen_route",
            content = {
                BookDetailsContributorsContent(
                    fragment = fragment, offsetY = offsetY, navController = navController
                )
            }
        )
        // The {encodedUrl} path segment is declared as a string argument, so this dialog route
        // matches any string in that position.
        it.dialog(
            route = "fullscreen/{encodedUrl}",
            arguments = listOf(
                navArgument("encodedUrl") {
                    this.type = NavType.StringType
                }
            ),
            content = ContentLambda(navController, 1)
        )
    }
}
