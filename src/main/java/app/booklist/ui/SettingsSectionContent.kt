/*
 * A single three-argument callback that renders one of three settings sections, chosen by kind,
 * from four untyped captured values. Each call receives a padding or scope, a Composer and an Int
 * of flags. It skips the body when the flags show no change and the composer is skipping, and
 * otherwise casts first through fourth to the types that section needs. Kind 0 hands off to
 * SettingsScreens.SettingsTabContent, kind 1 draws two setting rows bound to Boolean state, and
 * any other kind draws four action rows.
 */
package app.booklist.ui

import layout.BannerLayoutScope
import layout.ContentPadding
import runtime.ComposeState
import runtime.Composer
import androidx.fragment.app.FragmentActivity
import app.analytics.BookListCallbacks
import booklist.BookDetailsNavigator
import app.booklist.compose.ActionItem
import app.booklist.compose.SettingItem
import app.booklist5.BookListViewModel2
import app.collect.ModifierExtensions
import app.theme.ColorPalette
import app.api3.ComposeUtils
import app.ui.common3.ComposeHelpers
import modifier.Modifier2
import semantics.SemanticsModifier
import review.ReviewSelector

/**
 * The captured values must suit the kind, or the matching cast in invoke throws
 * ClassCastException.
 */
class SettingsSectionContent(
    val first: Any,
    val second: Any,
    val third: Any,
    val fourth: Any,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // kind selects which section's content is rendered
        when (kind) {
            0 -> {
                val paddingValues = p1 as ContentPadding
                val composer = p2 as Composer
                var flags = (p3 as Number).toInt()
                // When the caller left the padding's change bits empty, they are filled here: 4 if
                // paddingValues changed, otherwise 2.
                if ((flags and 14) == 0) flags = flags or if (composer.changed(paddingValues)) 4 else 2
                // For example, flags 18 give 18 and 91 = 18, so the body is skipped while the
                // composer is skipping, whereas flags 20 give 16, so the body is rendered.
                if ((flags and 91) != 18 || !composer.skipping) {
                    // With flags 4, 4 shl 3 and 112 = 32, and or 37384 gives 37416. resultFlags 0
                    // means the semantics modifier is used as given.
                    SettingsScreens.SettingsTabContent(
                        first as FragmentActivity,
                        paddingValues,
                        second as BookDetailsNavigator,
                        third as BookListCallbacks,
                        fourth as BookListViewModel2,
                        SemanticsModifier.semantics(Modifier2, false, ReviewSelector(9)),
                        composer,
                        (flags shl 3 and 112) or 37384,
                        0,
                    )
                } else composer.skipToGroupEnd()
            }
            1 -> {
                val bannerScope = p1 as BannerLayoutScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                // The same skip rule with mask 81: flags 16 give 16 and 81 = 16, so the body is
                // skipped while the composer is skipping.
                if ((flags and 81) != 16 || !composer.skipping) {
                    // This row takes the current value of first and the Boolean function second,
                    // and the next row takes third and fourth the same way.
                    SettingItem(
                        ModifierExtensions.withTestTag(Modifier2, "sleep_timer_seconds_switch"),
                        2131231141,
                        ComposeUtils.getStringRes(2131952016, composer),
                        null,
                        0L,
                        0.0f,
                        0L,
                        (first as ComposeState<Boolean>).value,
                        second as Function1<Boolean, Unit>,
                        false,
                        false,
                        false,
                        composer,
                        6,
                        0,
                        3704,
                    )
                    SettingItem(
                        ModifierExtensions.withTestTag(Modifier2, "player_short_auto_pause_countdown"),
                        2131231390,
                        ComposeUtils.getStringRes(2131952023, composer),
                        null,
                        0L,
                        0.0f,
                        0L,
                        (third as ComposeState<Boolean>).value,
                        fourth as Function1<Boolean, Unit>,
                        false,
                        false,
                        false,
                        composer,
                        6,
                        0,
                        3704,
                    )
                } else composer.skipToGroupEnd()
            }
            else -> {
                val bannerScope = p1 as BannerLayoutScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                // first through fourth become the four rows' actions in that order, with a linear
                // loading indicator drawn between each pair of rows.
                if ((flags and 81) != 16 || !composer.skipping) {
                    ActionItem(null, 2131231159, 0L, ComposeUtils.getStringRes(2131952013, composer), null, false, 0L, first as Function0<Unit>, composer, 0, 117)
                    ComposeHelpers.LinearLoadingIndicator(0.0f, 0, 7, 0L, composer, null)
                    ActionItem(null, 2131231159, 0L, ComposeUtils.getStringRes(2131952015, composer), null, false, 0L, second as Function0<Unit>, composer, 0, 117)
                    ComposeHelpers.LinearLoadingIndicator(0.0f, 0, 7, 0L, composer, null)
                    ActionItem(ModifierExtensions.withTestTag(Modifier2, "destroy-auth-token"), 2131231454, 0L, ComposeUtils.getStringRes(2131951990, composer), null, false, 0L, third as Function0<Unit>, composer, 6, 116)
                    ComposeHelpers.LinearLoadingIndicator(0.0f, 0, 7, 0L, composer, null)
                    // This last row passes ColorPalette.paleRed where the other three pass 0L.
                    ActionItem(ModifierExtensions.withTestTag(Modifier2, "destroy-refresh-token"), 2131231454, ColorPalette.paleRed, ComposeUtils.getStringRes(2131951991, composer), null, false, 0L, fourth as Function0<Unit>, composer, 6, 112)
                } else composer.skipToGroupEnd()
            }
        }
    }
}
