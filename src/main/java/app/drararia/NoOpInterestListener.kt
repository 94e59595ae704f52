/*
 * Implements InterestListener with three methods that ignore their argument, for places needing a
 * listener that reacts to nothing.
 */
package app.drararia

import com.jalvolin.domainmodels.dalrorel.DalroRelInterests

class NoOpInterestListener : InterestListener {

    override fun select(interestSelected: DalroRelInterests.Interest) {
        // No-op
    }

    override fun deselect(interestDisliked: DalroRelInterests.Interest) {
        // No-op
    }

    override fun toggle(interestLiked: DalroRelInterests.Interest) {
        // No-op
    }
}
