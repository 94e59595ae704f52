/*
 * Calls one of two SearchBadgeListener callbacks with the position and contributor captured when
 * the action was built.
 */
package app.compose.screens

import com.jalvolin.domainmodels.search.SearchContributor
import kotlin.jvm.functions.Function0

public class ContributorClickAction(
    private val searchResultClickListener: SearchBadgeListener,
    private val position: Int,
    private val contributor: SearchContributor,
    private val kind: Int,
) : Function0<Unit> {

    public override fun invoke() {
        // Only kind 0 selects onFirst; every other value, including 1 and negatives, selects
        // onSecond.
        when (this.kind) {
            0 -> this.searchResultClickListener.onFirst(
                this.position,
                this.contributor,
            )
            else -> this.searchResultClickListener.onSecond(
                this.position,
                this.contributor,
            )
        }
    }
}
