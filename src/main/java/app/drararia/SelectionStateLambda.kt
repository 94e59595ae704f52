package app.drararia

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import com.jalvolin.domainmodels.dalrorel.DalroRelInterests

/**
 * Each call is seeded with the interest it is given.
 */
class SelectionStateLambda(
    private val interests: ArrayList<DalroRelInterests.Interest>,
) : Function3<DalroRelInterests.Interest, Composer, Int, MutableState<InterestInteraction>> {

    /**
     * Builds a mutable interaction state seeded with the given interest.
     */
    override fun invoke(
        interest: DalroRelInterests.Interest,
        composer: Composer,
        changed: Int,
    ): MutableState<InterestInteraction> {
        // The state starts from the interest passed to this call.
        val initialInteraction = InterestInteraction(interest)
        // A new state is built on each call and is not remembered here.
        return mutableStateOf(initialInteraction, structuralEqualityPolicy())
    }
}
