/*
 * Sets semantics for a search contributor by handing the receiver and contributor.name to
 * J0.t_2.i.
 */
package app.compose.screens

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.jalvolin.domainmodels.search.SearchContributor
import kotlin.jvm.functions.Function1

internal class ContributorSemanticsLambda(
    private val kind: Int,
    private val contributor: SearchContributor,
) : Function1<SemanticsPropertyReceiver, Unit> {

    public override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        // Both branches pass the same receiver and the same name, whatever kind holds.
        when (this.kind) {
            0 -> J0.t_2.i(semanticsPropertyReceiver, this.contributor.name)
            else -> J0.t_2.i(semanticsPropertyReceiver, this.contributor.name)
        }
    }
}
