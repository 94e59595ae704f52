/*
 * Draws a category's content screen inside a composition. It first remembers a float state and
 * picks a background color from night mode, then shows a loading overlay. Next it builds a list
 * state from the constructor's width and height, shows a collapsing header, and loads the
 * category's URL content. The same list state is passed to both the header and the URL content
 * loader. The header reads the float state's current value, and the same state object goes to the
 * content lambda.
 */
package app.category;

import app.banner.UserStatsLambda;
import app.dynamiccontent.DynamicContentConfiguration;
import app.theme.ColorPalette;
import app.ui.common3.ComposeHelpers;
import composables.ComposableLambdas;
import content.UiHelpers;
import core.Unit;
import functions.Function0;
import functions.Function2;
import app.booklist.compose.HeaderBar;
import lazylist.ListState;
import lazylist.ListStateFactory;
import material.Colors;
import runtime.AspectRatioState;
import runtime.ComposeChangedFlags;
import runtime.Composer;
import runtime.ComposerCompanion;
import theming.ThemeMode;

public final class CategoryContentLambda implements Function2 {
    public final DynamicContentConfiguration config;
    public final int height;
    public final CategoryItemState model;
    public final Function0 onDismiss;
    public final int width;

    public CategoryContentLambda(int width, int height, CategoryItemState categoryItemState, Function0 onDismiss, DynamicContentConfiguration dynamicContentConfiguration) {
        this.width = width;
        this.height = height;
        this.model = categoryItemState;
        this.onDismiss = onDismiss;
        this.config = dynamicContentConfiguration;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Skips recomposition when nothing changed and the composer allows it
        if ((((Number) changedArg).intValue() & 11) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startGroup(-228220106);
            // The float state is created only on the first composition, starting at 0. Later
            // recompositions get the same object back from the composer, so its value is kept
            // across recompositions.
            Object rememberedValue = composer.rememberedValue();
            if (rememberedValue == ComposerCompanion.Empty) {
                rememberedValue = ComposeChangedFlags.mutableFloatState(0.0f);
                composer.updateRememberedValue(rememberedValue);
            }
            AspectRatioState aspectRatioState = (AspectRatioState) rememberedValue;
            composer.endGroup(false);
            composer.startGroup(-921375492);
            // Night mode selects the muted slate color; otherwise the theme's standard background
            // is used. The chosen value is only passed to the loading overlay.
            long mutedSlate = ThemeMode.isNightMode(composer) ? ColorPalette.mutedSlate : Colors.background;
            composer.endGroup(false);
            ComposeHelpers.LoadingOverlay(mutedSlate, composer, 0);
            // Width and height are used only here, as the starting input for the remembered list
            // state.
            ListState rememberListState = ListStateFactory.rememberListState(this.width, this.height, composer, 0);
            CategoryItemState categoryItemState = this.model;
            // The header gets the category title, the float state's value as read at this
            // composition, and onDismiss unchanged.
            HeaderBar.collapsingHeader(rememberListState, 0L, categoryItemState.title, aspectRatioState.getValue(), this.onDismiss, null, composer, 0, 34);
            UiHelpers.LoadUrlContent(rememberListState, categoryItemState.url, this.config, ComposableLambdas.composableLambda(composer, -1581877060, new UserStatsLambda(4, aspectRatioState, categoryItemState)), null, null, false, composer, 3072, 112);
        }
        return Unit.INSTANCE;
    }
}
