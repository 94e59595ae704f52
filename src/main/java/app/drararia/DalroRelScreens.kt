/*
 * Shows the interest-selection screen: the route collects the view model's load state and
 * interactions, crossfades over 200 ms, and draws content only once loading has succeeded. Reset
 * is enabled while any interaction is not Neutral, and pressing Next tracks interactions, starts
 * saving them, then calls onDone. The content composable passes its arguments straight to the
 * selection column, and a preview feeds it fifteen blank interests.
 */
package app.drararia

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.jalvolin.domainmodels.dalrorel.DalroRelInterests.Interest

import kotlinx.coroutines.flow.map

import analytics.AnalyticsTracker

@Composable
fun DalroRelRoute(
  vm: DalroRelViewModel = hiltViewModel(),
  navController: NavController,
  tracker: AnalyticsTracker,
  onDone: () -> Unit
) {
  val interestsResult by vm.loadStateView.collectAsState()
  // Derived from the flow rather than stored, so it recomputes whenever the interactions list is
  // replaced; it reads false before the first emission.
  val isResetEnabled = vm.interactions
    .map { interactions -> interactions.any { it.state != Neutral } }
    .collectAsState(initial = false)

  TrackScreen { tracker.trackScreen() }

  // While the state is Loading or Error, nothing is drawn inside the crossfade.
  Crossfade(targetState = interestsResult, animationSpec = tween(200), label = "animation") { state ->
    if (state is Success) {
      DalroRelContent(
        isNextEnabled = vm.isEnabled.collectAsState().value,
        reserveSpaceForDislikeOneListed = false,
        isResetEnabled = isResetEnabled,
        onTopNavBack = {
          navController.popBackStack()
        },
        onNextButtonClicked = {
          vm.trackInteractions(tracker)
          vm.submitInteractions()
          onDone()
        },
        onResetClicked = {
          vm.interactions.value = vm.interactions.value.map { it.copy(state = Neutral) }
        },
        interestFactory = { interest -> vm.interactionFor(interest) },
        interestListener = SelectionStateLambda(state.interests),
        interestList = state.interests
      )
    }
  }
}

@Preview
@Composable
fun previewContent() {
  val previewList = mutableListOf<Interest>().apply {
    repeat(15) {
      add(Interest("", "", "", false))
    }
  }
  DalroRelContent(
    isNextEnabled = true,
    reserveSpaceForDislikeOneListed = false,
    isResetEnabled = mutableStateOf(false),
    onTopNavBack = {},
    onNextButtonClicked = {},
    onResetClicked = {},
    interestFactory = { InterestInteraction(Interest("1234", "5678", "", false), Liked) },
    interestListener = SelectionStateLambda(previewList),
    interestList = previewList
  )
}

@Composable
fun DalroRelContent(
  isNextEnabled: Boolean,
  reserveSpaceForDislikeOneListed: Boolean,
  isResetEnabled: State<Boolean>,
  onTopNavBack: () -> Unit,
  onNextButtonClicked: () -> Unit,
  onResetClicked: () -> Unit,
  interestFactory: InterestFactory,
  interestListener: InterestListener,
  interestList: List<Interest>
) {
  InterestSelectionColumn(
    isNextEnabled = isNextEnabled,
    isResetEnabled = isResetEnabled,
    onTopNavBack = onTopNavBack,
    onNextBtnClicked = onNextButtonClicked,
    onResetClicked = onResetClicked,
    factory = interestFactory,
    listener = interestListener,
    interests = interestList,
    dislikesMin1 = reserveSpaceForDislikeOneListed
  )
}

/**
 * Fifteen sample interests, matching the count requested in loadInterests; titles repeat, so
 * entries are not unique.
 */
val defaultInterests: List<Interest> = listOf(
  Interest("", "34", "Biografi, noveller och poesi"),
  Interest("", "34", "Fakta"),
  Interest("", "34", "Romance"),
  Interest("", "34", "Science Fiction"),
  Interest("", "34", "Barn"),
  Interest("", "34", "Klassiker"),
  Interest("", "34", "Spänning"),
  Interest("", "34", "Spänning"),
  Interest("", "34", "Spänning"),
  Interest("", "34", "Spänning"),
  Interest("", "34", "Spänning"),
  Interest("", "34", "Spänning"),
  Interest("", "34", "Spänning"),
  Interest("", "34", "Spänning"),
  Interest("", "34", "Spänning")
)
