/*
 * Gives one interest a Compose State view of the shared interactions flow. Each call wraps
 * viewModel.interactions in a TaggedFlowCollector for that interest, turns it into a StateFlow in
 * viewModelScope, caches it per interest and collects it as State in the calling composition.
 */
package app.drararia

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewModelScope
import app.profile.TaggedFlowCollector
import com.jalvolin.domainmodels.dalrorel.DalroRelInterests
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class InterestStateLambda(
    private val viewModel: DalroRelViewModel,
) : Function3<DalroRelInterests.Interest, Composer, Int, State<InterestInteraction>> {

    /**
     * Keyed by Interest equality; entries are only added, never removed.
     */
    private val stateFlows = mutableMapOf<DalroRelInterests.Interest, kotlinx.coroutines.flow.StateFlow<InterestInteraction>>()

    override fun invoke(
        interest: DalroRelInterests.Interest,
        composer: Composer,
        changed: Int,
    ): State<InterestInteraction> {
        val interactionsFlow = viewModel.interactions

        // Built on every call, but used only the first time an interest is seen, since getOrPut
        // runs its block only for a missing key.
        val filteredFlow = TaggedFlowCollector(
            7,
            interactionsFlow,
            interest,
        )

        // One StateFlow is built per interest and reused. WhileSubscribed stops the upstream once collection
        // ends.
        val stateFlow = stateFlows.getOrPut(interest) {
            filteredFlow.stateIn(
                viewModel.viewModelScope,
                SharingStarted.WhileSubscribed(),
                InterestInteraction(interest, InterestAction.TOGGLE),
            )
        }

        return stateFlow.collectAsState()
    }
}
