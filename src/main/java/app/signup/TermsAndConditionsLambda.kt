/*
 * Restarts either the terms-and-conditions block or a category card, using one set of loosely
 * typed fields for both. Each constructor fixes caseIndex and fills the fields with its own
 * meaning. invoke casts the fields back to the types that constructor took, so a constructor and
 * its invoke branch must be changed together.
 */
package app.signup

import app.booklist.compose.CategoryCard
import com.jalvolin.domainmodels.Category

// Shared by two call sites; caseIndex selects which composable is restarted.
class TermsAndConditionsLambda : Function2<V.o, Int, Unit> {
    /**
     * Holds an E.z_2 when caseIndex is 0 and an i0.l_2 when it is 1.
     */
    val scope: Any?
    val enabled: Boolean
    /**
     * Holds the List of terms in case 0 and the Category in case 1. onLinkClickedOrTestTag is
     * paired the same way: it holds the link callback in case 0 and the test tag String in case 1.
     */
    val categoryOrTerms: Any?
    val onLinkClickedOrTestTag: Any?
    val onToggled: Function1<Any?, Unit>
    // Extra int argument for the terms case, changed flags for the category case.
    val valueOrChanged: Int
    // Changed flags for the terms case, default mask for the category case.
    val changedOrDefault: Int
    private val caseIndex: Int

    constructor(scope: E.z_2, enabled: Boolean, categoryOrTerms: List<*>, valueOrChanged: Int, onToggled: Function1<Boolean, Unit>, onLinkClicked: Function1<Any?, Unit>, changedOrDefault: Int) {
        caseIndex = 0
        this.scope = scope
        this.enabled = enabled
        this.categoryOrTerms = categoryOrTerms
        this.valueOrChanged = valueOrChanged
        // This unchecked cast only widens the declared type. The callback still expects a Boolean
        // when it is called.
        @Suppress("UNCHECKED_CAST")
        this.onToggled = onToggled as Function1<Any?, Unit>
        this.onLinkClickedOrTestTag = onLinkClicked
        this.changedOrDefault = changedOrDefault
    }

    /**
     * This constructor takes the testTag and onClick before the two Int values, which is the
     * reverse of the order in the first constructor.
     */
    constructor(scope: i0.l_2, enabled: Boolean, category: Category, testTag: String, onClick: Function1<Boolean, Unit>, valueOrChanged: Int, changedOrDefault: Int) {
        caseIndex = 1
        this.scope = scope
        this.enabled = enabled
        this.categoryOrTerms = category
        this.onLinkClickedOrTestTag = testTag
        @Suppress("UNCHECKED_CAST")
        this.onToggled = onClick as Function1<Any?, Unit>
        this.valueOrChanged = valueOrChanged
        this.changedOrDefault = changedOrDefault
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: V.o, changed: Int) {
        // Case 0 sets bit 1 in changedOrDefault. The other case sets it in valueOrChanged and
        // passes changedOrDefault on unchanged, so a valueOrChanged of 2 reaches CategoryCard as
        // 3.
        when (caseIndex) {
            0 -> (scope as E.z_2).TermsAndConditions(
                enabled,
                categoryOrTerms as List<*>,
                valueOrChanged,
                onToggled,
                onLinkClickedOrTestTag as Function1<Any?, Unit>,
                composer,
                changedOrDefault or 1
            )

            else -> CategoryCard(
                scope as i0.l_2,
                enabled,
                categoryOrTerms as Category,
                onLinkClickedOrTestTag as String,
                onToggled,
                composer,
                valueOrChanged or 1,
                changedOrDefault
            )
        }
    }

}
