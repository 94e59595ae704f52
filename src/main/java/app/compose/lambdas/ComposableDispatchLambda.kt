/*
 * Re-invokes a composable chosen by caseIndex, using the two objects and two ints captured at
 * construction. A constructor fixes all five fields. invoke then casts receiver and binding back
 * to the chosen composable's parameter types and derives the flags it passes from the stored ints.
 * The constructors differ only in argument order, so each call site must match the order of its
 * overload.
 */
package app.compose.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.audioplayer.inject.AudioPlayerViewModel
import app.banner.BannerElementComposables
import app.book.SeriesPromoComposables
import app.book.SeriesPromoData
import app.bookdetails.sections.QuickFactsSectionData
import app.bookdetails.sections.TitleSectionData
import app.components.CommonComponents
import app.dynamiccontent.DynamicContentViewModel
import app.dynamiccontentlist.DynamicContentListComposables
import app.errors.ErrorState
import app.events.EventComposables
import app.player3.SliderPosition
import app.playercontrols.PlayerControlComposables
import app.profile.ProfileHeaderComposables
import app.profile.ProfileHeaderData
import app.screens.ScreenComposables
import app.screens.TrackedScreenData
import app.sections.SectionComposables
import app.tracking.Tracker
import app.tracking.TrackingEvent
import app.util.ViewUtils
import com.jalvolin.android.settings.audioplayer.AudioPlayerSettingsActivity
import com.jalvolin.domainmodels.dynamiccontent.DynamicBannerElement
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem

/**
 * Recomposition callback that calls one of several composables, chosen by [caseIndex],
 * again with the captured arguments.
 *
 * For most cases [primaryInt] holds the changed flags and [secondaryInt] the default flags;
 * in cases 7 and 10 [primaryInt] is a plain argument and [secondaryInt] the changed flags.
 */
@Suppress("UNCHECKED_CAST")
class ComposableDispatchLambda : Function2<Composer, Int, Unit> {
    /**
     * Values 0 to 12 select a named branch; any other value, negative included, falls to the
     * PlayerSlider branch.
     */
    val caseIndex: Int
    /**
     * Cast to a concrete type only inside invoke, so an object of the wrong type fails with
     * ClassCastException when invoke runs, not at construction.
     */
    val receiver: Any?
    val primaryInt: Int
    val binding: Any?
    val secondaryInt: Int

    constructor(receiver: Any?, primaryInt: Int, binding: Any?, secondaryInt: Int, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.receiver = receiver
        this.primaryInt = primaryInt
        this.binding = binding
        this.secondaryInt = secondaryInt
    }

    /**
     * Sets the same fields as the first constructor; only binding and primaryInt swap positions in
     * the argument list.
     */
    constructor(receiver: Any?, binding: Any?, primaryInt: Int, secondaryInt: Int, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.receiver = receiver
        this.binding = binding
        this.primaryInt = primaryInt
        this.secondaryInt = secondaryInt
    }

    // Takes the two captured objects in the opposite order; the boolean only tells this overload apart.
    constructor(binding: Any?, receiver: Any?, primaryInt: Int, secondaryInt: Int, caseIndex: Int, reversed: Boolean) {
        this.caseIndex = caseIndex
        this.binding = binding
        this.receiver = receiver
        this.primaryInt = primaryInt
        this.secondaryInt = secondaryInt
    }

    /**
     * The flags argument is ignored. Most cases set the lowest bit with primaryInt or 1 before
     * updateChangedFlags, so a stored 6 becomes 7, and pass secondaryInt through as the default
     * flags.
     */
    override fun invoke(composer: Composer, flags: Int) {
        when (caseIndex) {
            // The non-null String cast throws if binding is null, while receiver may be null.
            0 -> CommonComponents.TextSection(receiver as Modifier?, binding as String, composer, updateChangedFlags(primaryInt or 1), secondaryInt)
            1 -> ProfileHeaderComposables.ProfileHeader(receiver as Modifier?, binding as ProfileHeaderData, composer, updateChangedFlags(primaryInt or 1), secondaryInt)
            2 -> (receiver as AudioPlayerSettingsActivity).SettingsScreen(binding as AudioPlayerViewModel?, composer, updateChangedFlags(primaryInt or 1), secondaryInt)
            3 -> ScreenComposables.TrackedScreen(receiver as Tracker, binding as TrackedScreenData?, composer, updateChangedFlags(primaryInt or 1), secondaryInt)
            4 -> ViewUtils.DescriptionText(binding as String, receiver as Function1<*, *>?, composer, updateChangedFlags(primaryInt or 1), secondaryInt)
            5 -> SectionComposables.QuickFactsSection(receiver as Modifier?, binding as QuickFactsSectionData, composer, updateChangedFlags(primaryInt or 1), secondaryInt)
            6 -> CommonComponents.TitleSection(receiver as Modifier?, binding as TitleSectionData, composer, updateChangedFlags(primaryInt or 1), secondaryInt)
            // Here primaryInt is ErrorSection's own Int argument and secondaryInt supplies the
            // changed flags, with no default flags; primaryInt 2 and secondaryInt 4 pass 2 and
            // updateChangedFlags(5).
            7 -> CommonComponents.ErrorSection(receiver as ErrorState, primaryInt, binding as () -> Unit, composer, updateChangedFlags(secondaryInt or 1))
            // Unlike the other Modifier cases, this cast is non-null, so a null receiver throws.
            8 -> SectionComposables.Section(receiver as Modifier, binding as Function2<*, *, *>?, composer, updateChangedFlags(primaryInt or 1), secondaryInt)
            9 -> SeriesPromoComposables.SeriesPromo(receiver as Modifier?, binding as SeriesPromoData, composer, updateChangedFlags(primaryInt or 1), secondaryInt)
            // Same layout as case 7: primaryInt is passed between the item and the view model, and
            // secondaryInt carries the changed flags.
            10 -> DynamicContentListComposables.DynamicContentListItem(receiver as DynamicContentItem, primaryInt, binding as DynamicContentViewModel, composer, updateChangedFlags(secondaryInt or 1))
            // binding goes before the optional Modifier here, as in case 4 and the default branch.
            11 -> BannerElementComposables.BannerSpacer(binding as DynamicBannerElement.Spacer, receiver as Modifier?, composer, updateChangedFlags(primaryInt or 1), secondaryInt)
            12 -> EventComposables.EventRow(receiver as Modifier?, binding as TrackingEvent, composer, updateChangedFlags(primaryInt or 1), secondaryInt)
            else -> PlayerControlComposables.PlayerSlider(binding as SliderPosition?, receiver as Modifier?, composer, updateChangedFlags(primaryInt or 1), secondaryInt)
        }
    }
}
