/*
 * Renders seed buttons that can be toggled, then shows an action button once at least one is
 * selected. The first overload keeps the selection in the view model: it observes the `seeds`
 * LiveData and handles each seed click by updating `seedsHolder` and `seedsMutable`. It then hands
 * the work to the second overload, which only draws the UI from its arguments. A selection is a
 * list of each seed's `parameterValue` strings, not its titles.
 */
package com.jalvolin.dynamiccontent.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.MediumButton
import com.jalvolin.compose_ui.components.MediumSelectableButton
import com.jalvolin.compose_ui.theme.styledHeader5
import com.jalvolin.compose_ui.utils.MediumButtonType
import com.jalvolin.domainmodels.RecommendationSeed
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment

@Composable
fun SeededRecommendations(
    recommendationSeeds: List<RecommendationSeed>,
    seedsViewModel: SeededRecommendationsViewModel,
    title: String,
    actionTitle: String?,
    onClick: (selectedRecommedations: List<String>) -> Unit,
) {
    // Before the LiveData emits, `observeAsState` gives an empty list, so no seed is marked
    // selected and the action button stays hidden.
    val selectedSeeds by seedsViewModel.seeds.observeAsState(emptyList())

    // Each click reads `seedsHolder` rather than the observed `selectedSeeds`, then writes the new
    // list to both. That way consecutive clicks build on the latest list, whenever the observed
    // state catches up.
    SeededRecommendations(
        recommendationSeeds = recommendationSeeds,
        selectedSeeds = selectedSeeds,
        title = title,
        actionTitle = actionTitle,
        onButtonClick = onClick,
        onSeedClick = { seed ->
            // Toggle the seed in the current selection
            val updated = if (seedsViewModel.seedsHolder.contains(seed)) {
                // List minus returns a new list without the first equal entry, e.g. [a, b] - a
                // gives [b].
                seedsViewModel.seedsHolder - seed
            } else {
                // Appending keeps click order, e.g. [b] + a gives [b, a].
                seedsViewModel.seedsHolder + seed
            }
            seedsViewModel.seedsHolder = updated
            seedsViewModel.seedsMutable.value = updated
        },
    )
}

/**
 * Stateless overload: the selection and both click handlers come from the caller, and it holds no
 * state of its own.
 */
@Composable
fun SeededRecommendations(
    recommendationSeeds: List<RecommendationSeed>,
    selectedSeeds: List<String>,
    title: String,
    actionTitle: String?,
    onButtonClick: (selectedRecommedations: List<String>) -> Unit,
    onSeedClick: (seed: String) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val headerStyle = MaterialTheme.typography.styledHeader5
        Text(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.default_margin_small),
                    end = dimensionResource(R.dimen.default_margin_small),
                    top = dimensionResource(R.dimen.default_margin_normal),
                    bottom = dimensionResource(R.dimen.default_margin_small)
                ),
            text = title,
            textAlign = TextAlign.Center,
            style = headerStyle
        )
        FlowRow(
            modifier = Modifier.padding(dimensionResource(R.dimen.default_margin_medium)),
            mainAxisAlignment = MainAxisAlignment.Center,
            mainAxisSpacing = dimensionResource(R.dimen.default_margin_small)
        ) {
            // A seed shows as selected when its `parameterValue` is in `selectedSeeds`, and its
            // click reports that same value.
            recommendationSeeds.forEach { seed ->
                MediumSelectableButton(
                    title = seed.title,
                    isSelected = selectedSeeds.contains(seed.parameterValue),
                    onClick = { onSeedClick(seed.parameterValue) }
                )
            }
        }
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.default_margin_medium)))
        // The action button appears only for a non-empty selection and passes the current
        // `selectedSeeds` to `onButtonClick`.
        if (selectedSeeds.isNotEmpty())   {
            // A null `actionTitle` falls back to the `seeded_recommendation_action` string
            // resource.
            MediumButton(title = actionTitle ?: stringResource(R.string.seeded_recommendation_action),
                type = MediumButtonType.Filled,
                onClick = { onButtonClick(selectedSeeds) })
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.default_margin_medium)))
        }

    }
}
