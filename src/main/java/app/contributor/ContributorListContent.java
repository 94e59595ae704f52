/*
 * Content lambda for ContributorListActivity taking a Composer and change flags. Unless the skip
 * branch is taken, it draws the contributors header from the held ContributorData, giving it one
 * ScreenCallbackLambda and two ContributorListAction callbacks, each bound to the same activity.
 */
package app.contributor;

import app.booklist.ui.ScreenCallbackLambda;

import com.jalvolin.android.contributor.ContributorListActivity;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContributorListContent implements Function2 {

    public final ContributorListActivity activity;
    public final ContributorData state;

    public ContributorListContent(ContributorListActivity contributorListActivity, ContributorData data) {
        this.activity = contributorListActivity;
        this.state = data;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bits 11 of the change flags equal to 2, together with composer.getSkipping(), take the skip
        // branch; any other combination builds the contributors header again.
        if ((((Number) obj2).intValue() & 11) != 2 || !composer.getSkipping()) {
            ContributorData contributorData = this.state;
            // The two ContributorListAction objects differ only in kind, 0 and 1; the trailing 8
            // goes to contributorsHeader unchanged after the composer.
            ContributorComposablesKt.contributorsHeader(contributorData.contributors, contributorData.title, new ScreenCallbackLambda(6, this.activity, this.activity), new ContributorListAction(this.activity, 0), new ContributorListAction(this.activity, 1), composer, 8);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
