/*
 * Calls one of twelve composable functions, picked by variant, so one class can serve as many
 * small two-argument callbacks. Each call gets the stored modifier, the composer given as the
 * first argument, the stored changed flags with their lowest bit set and passed through V.p_2.Z,
 * and the stored defaults. The second argument is unboxed but its value is not used, and invoke
 * always returns Dg.r_2.a whichever branch ran.
 */
package app.ui.lambdas;

import V.o;

import app.ui.ComposeUtils;

import support.UiUtils;

import common.UiHelpers;

import app.booklist.compose.CategoryViewsKt;

import app.book.card.BookComposables;

import app.book.card.BookCardIcons;

import app.book.BookPromoItems;

import app.banner2.DynamicBannerRenderer;

import app.player.ui.PlayerComposablesKt;

import app.ui.common3.ComposeHelpers;

import i0.l_2;

public final class ComposableDispatcher implements Qg.p_2 {
    /**
     * Selects the target: 0 to 10 each have their own case, and any other value, negative ones
     * included, falls through to LoadingIndicator.
     */
    public final int variant;
    public final l_2 modifier;
    /**
     * Flags kept from creation; each call ORs in 1 before conversion, so a stored 4 reaches
     * V.p_2.Z as 5.
     */
    public final int changed;
    public final int defaults;

    /**
     * Takes variant last, although it is the first field, so callers pass modifier, changed,
     * defaults, then variant.
     */
    public ComposableDispatcher(l_2 modifier, int changed, int defaults, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        l_2 modifier = this.modifier;
        int changed = this.changed;
        o composer = (o) obj;
        ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                int flags = V.p_2.Z(changed | 1);
                ComposeUtils.SpacerColumn(modifier, composer, flags, this.defaults);
                break;
            case 1:
                int flags2 = V.p_2.Z(changed | 1);
                UiHelpers.SectionDivider(modifier, composer, flags2, this.defaults);
                break;
            case 2:
                int flags3 = V.p_2.Z(changed | 1);
                ComposeHelpers.LoadingDots(modifier, composer, flags3, this.defaults);
                break;
            case 3:
                int flags4 = V.p_2.Z(changed | 1);
                CategoryViewsKt.CategoryPlaceholder(modifier, composer, flags4, this.defaults);
                break;
            case 4:
                int flags5 = V.p_2.Z(changed | 1);
                helpers.UiHelpers.DividerSpacer(modifier, composer, flags5, this.defaults);
                break;
            case 5:
                int flags6 = V.p_2.Z(changed | 1);
                ComposeHelpers.Divider(modifier, composer, flags6, this.defaults);
                break;
            case 6:
                int flags7 = V.p_2.Z(changed | 1);
                BookCardIcons.drawPlaceholderIcon(modifier, composer, flags7, this.defaults);
                break;
            case 7:
                int flags8 = V.p_2.Z(changed | 1);
                BookComposables.PrimaryButton(modifier, composer, flags8, this.defaults);
                break;
            case 8:
                int flags9 = V.p_2.Z(changed | 1);
                UiUtils.HelpButton(modifier, composer, flags9, this.defaults);
                break;
            case 9:
                int flags10 = V.p_2.Z(changed | 1);
                BookPromoItems.BookPromoPlaceholder(modifier, composer, flags10, this.defaults);
                break;
            case 10:
                int flags11 = V.p_2.Z(changed | 1);
                DynamicBannerRenderer.renderDivider(modifier, composer, flags11, this.defaults);
                break;
            // Reached for variant 11 and for any value outside 0 to 10.
            default:
                int flags12 = V.p_2.Z(changed | 1);
                PlayerComposablesKt.LoadingIndicator(modifier, composer, flags12, this.defaults);
                break;
        }
        return Dg.r_2.a;
    }
}
