/*
 * Renders the book header on the home screen. When the view model reports an empty load result, it
 * shows a "find a book" prompt. Otherwise it shows the cover header with consume buttons below it.
 * Either way, a cast button is placed in the top-end corner. BookHeaderHomeSection reads its state
 * from BookHomeHeaderViewModel and passes clicks to the given HeaderClickCallbacks.
 * ChromecastButton wraps a MediaRouteButton view and shows or hides it from the view model's
 * showCastButton flow while the lifecycle is at least STARTED.
 */
package com.jalvolin.android.mybooks.home

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.mediarouter.app.MediaRouteButton
import com.jalvolin.android.R
import com.jalvolin.android.bookheader.BookHomeHeaderViewModel
import com.jalvolin.android.bookheader.ConsumeButtons
import com.jalvolin.android.bookheader.HeaderClickCallbacks
import com.jalvolin.android.bookheader.HeaderLayout
import com.jalvolin.android.bookheader.repository.BookHomeResult
import com.jalvolin.android.findbook.FindABookActivity
import com.jalvolin.android.home.AppTabNavigator
import com.jalvolin.android.homefragment.compose.EmptyHomeHeaderSection
import com.jalvolin.android.signin.logindialog.LoginDialog
import app.cast.LoggedOutTouchListener
import com.jalvolin.common.extensions.requireActivity
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.extensions.setVisibleInvisible
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import com.google.android.gms.cast.framework.CastButtonFactory
import kotlinx.coroutines.flow.collectLatest

@Composable
fun BookHeaderHomeSection(
    model: BookHomeHeaderViewModel = hiltViewModel(),
    tracker: Tracker,
    headerClickCallbacks: HeaderClickCallbacks
) {
    AndroidTheme {
        // Collected as Compose state, so a new load result recomposes the section and switches
        // between the empty branch and the filled branch.
        val loadState = model.loadBookStateFlow.collectAsState()
        val coverState = model.coverData
        val actionButtonState = model.actionButtonData
        val consumeButtonsState = model.consumeButtonsData
        val context = LocalContext.current

        ConstraintLayout(modifier = Modifier.testTag("my-home-header-section")) {
            val (header, headerButton, castButton) = createRefs()

            // Only the Empty result shows the prompt; every other result renders the full header.
            if (loadState.value is BookHomeResult.Empty) {
                // A click first tracks a find_a_book event with context header_button and
                // schema_version 2, then routes by user type. A missing user counts as not a kid.
                EmptyHomeHeaderSection(
                    modifier = Modifier.constrainAs(header) { },
                    onFindABookClicked = {
                        val properties = linkedMapOf<String, Any>("context" to "header_button")
                        properties["schema_version"] = 2
                        tracker.trackEvent(JalvoLinAnalyticsEvent("find_a_book", properties))
                        val isKid = model.userLocalDataSource.getUser()?.isKid == true
                        if (isKid) {
                            // Because of the as? cast, a host activity that is not an
                            // AppTabNavigator gives kid users no navigation, only the tracked
                            // event.
                            val navigator = requireActivity(context) as? AppTabNavigator
                            navigator?.goToInspirationTab()
                        } else {
                            // Inside run, this is the activity, so the intent is built and started
                            // from it.
                            requireActivity(context).run {
                                startActivity(FindABookActivity.getFindABookIntent(this))
                            }
                        }
                    }
                )
            } else {
                HeaderLayout(Modifier.constrainAs(header) { }, actionButtonState, coverState, headerClickCallbacks)

                Box(
                    modifier = Modifier
                        .constrainAs(headerButton) {
                            // Linking both top and bottom to the header's bottom edge centres the
                            // box vertically on that edge, so the buttons straddle the header's
                            // lower border.
                            bottom.linkTo(header.bottom)
                            top.linkTo(header.bottom)
                            centerHorizontallyTo(parent)
                        }
                        .defaultMinSize(minHeight = dimensionResource(id = R.dimen.primary_button_height)),
                    contentAlignment = Alignment.TopStart
                ) {
                    ConsumeButtons(consumeButtonsData = consumeButtonsState, clickCallbacks = headerClickCallbacks)
                }
            }

            // Kept outside the if/else so the cast button appears in both states, and declared
            // last so it draws above the header.
            ChromecastButton(
                modifier = Modifier.constrainAs(castButton) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                },
                model
            )
        }
    }
}

@Composable
private fun ChromecastButton(modifier: Modifier, model: BookHomeHeaderViewModel) {
    val context = LocalContext.current

    // The same margin on top and end keeps the icon inset evenly from the corner.
    val modifier =
        modifier.padding(
            top = dimensionResource(id = R.dimen.book_header_toolbar_icons_margin),
            end = dimensionResource(id = R.dimen.book_header_toolbar_icons_margin)
        )

    // Starts visible until the flow emits, and remember keeps the value across recompositions.
    val isVisible = remember { mutableStateOf(true) }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The factory runs once to build the view and attaches a touch listener that receives the
        // view model's login check and a callback showing LoginDialog. The update block reads
        // isVisible, so it runs again whenever that state changes.
        AndroidView(
            factory = {
                val mediaRouteButton = View.inflate(context, R.layout.header_cast_button, null) as MediaRouteButton

                if (mediaRouteButton.parent != null) {
                    val parentView = mediaRouteButton.parent as ViewGroup
                    parentView.removeView(mediaRouteButton)
                }
                mediaRouteButton.setOnTouchListener(LoggedOutTouchListener({ model.isLoggedIn() }, { LoginDialog.show(requireActivity(context)) }))

                CastButtonFactory.setUpMediaRouteButton(context, mediaRouteButton)
                mediaRouteButton.setVisibleInvisible(isVisible.value)
                mediaRouteButton
            },
            update = {
                it.setVisibleInvisible(isVisible.value)
            }
        )

        val lifecycleOwner = LocalLifecycleOwner.current.lifecycle
        // Keyed on Unit, the effect starts once while this composable stays in composition.
        // repeatOnLifecycle stops collecting below STARTED and restarts on return, and each
        // emission only writes isVisible, which drives the update block.
        LaunchedEffect(Unit) {
            lifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                model.showCastButton.collectLatest {
                    isVisible.value = it
                }
            }
        }
    }
}
