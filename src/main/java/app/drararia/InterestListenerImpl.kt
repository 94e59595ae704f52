package app.drararia

import app.review.ui.ReviewUiUtils.replaceInList
import com.jalvolin.domainmodels.dalrorel.DalroRelInterests
import kotlinx.coroutines.flow.update

/**
 * Applies interest actions as whole-list replacements on the view model's interactions flow.
 */
class InterestListenerImpl(
    private val viewModel: DalroRelViewModel,
) : InterestListener {

    /**
     * Handles "select" intent for an interest.
     */
    override fun select(interestSelected: DalroRelInterests.Interest) {
        val interaction = viewModel.interactionFor(interestSelected)

        val isEnabledFlow = viewModel.isEnabled
        val enabled = isEnabledFlow.value
        // While disabled, a select only enables and marks nothing, so a second select is needed to
        // mark the interest.
        if (!enabled) {
            // Simple toggle of the "enabled" flag when currently disabled.
            isEnabledFlow.value = !enabled
            return
        }

        val viewState = viewModel.interactions

        // If some interest is currently "clearing", we don't enqueue additional
        // interactions for this one.
        val existingClear = viewState.value.any { it.state == InterestAction.CLEAR }
        // Through this path at most one interest is CLEAR at a time.
        if (existingClear) {
            return
        }

        // SELECT and DESELECT go through TOGGLE first, so collectors see two list updates. Other
        // states see only the CLEAR update.
        var current = interaction
        when (interaction.state) {
            InterestAction.DESELECT,
            InterestAction.SELECT,
            -> {
                // Push current state to TOGGLE first.
                val toggled = InterestInteraction.withState(interaction, InterestAction.TOGGLE)
                viewState.update {
                    it.replaceInList(
                        item = interaction,
                        newItem = toggled,
                    )
                }
                current = toggled
            }

            else -> {
                // No pre-toggle needed for other states.
            }
        }

        // Then move to CLEAR for this interest.
        viewState.update {
            it.replaceInList(
                item = current,
                newItem = InterestInteraction.withState(interaction, InterestAction.CLEAR),
            )
        }
    }

    /**
     * Marks an interest as "SELECT".
     */
    override fun deselect(interestDisliked: DalroRelInterests.Interest) {
        val interaction = viewModel.interactionFor(interestDisliked)
        val viewState = viewModel.interactions

        // update retries the read-modify-write if the list changed concurrently.
        viewState.update {
            it.replaceInList(
                item = interaction,
                newItem = InterestInteraction.withState(interaction, InterestAction.SELECT),
            )
        }
    }

    /**
     * Marks an interest as "DESELECT".
     */
    override fun toggle(interestLiked: DalroRelInterests.Interest) {
        val interaction = viewModel.interactionFor(interestLiked)
        val viewState = viewModel.interactions

        viewState.update {
            it.replaceInList(
                item = interaction,
                newItem = InterestInteraction.withState(interaction, InterestAction.DESELECT),
            )
        }
    }
}
