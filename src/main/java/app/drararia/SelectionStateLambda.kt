package app.drararia

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import com.jalvolin.domainmodels.dalrorel.DalroRelInterests

/**
 * The interest argument is ignored, so every call starts from the same seed.
 */
class SelectionStateLambda(
    private val interests: ArrayList<DalroRelInterests.Interest>,
) : Function3<DalroRelInterests.Interest, Composer, Int, MutableState<InterestInteraction>> {

    /**
     * Builds a mutable interaction state seeded with the second interest of the list.
     */
    override fun invoke(
        interest: DalroRelInterests.Interest,
        composer: Composer,
        changed: Int,
    ): MutableState<InterestInteraction> {
        // interests needs at least two entries or this throws IndexOutOfBoundsException.
        val initialInteraction = InterestInteraction(interests[1])
        // A new state is built on each call and is not remembered here.
        return mutableStateOf(initialInteraction, structuralEqualityPolicy())
    }
}
