/*
 * Supplies a category list fragment's composable content through one class with two variants
 * chosen by id. Any id other than 0 wraps everything in a themed surface. That surface's content
 * is a new instance of this class with id 0 and the same fragment. Id 0 reads the dynamic content
 * configuration from the fragment's arguments and shows the category screen. Both variants call
 * skipToGroupEnd instead of composing when nothing changed and the composer is skipping.
 */
package app.category;

import android.os.Bundle;
import app.dynamiccontent.DynamicContentConfiguration;
import app.home.UiActionFunction;
import app.theme.ThemeKt;
import com.jalvolin.dynamiccontent.ui.categories.CategoryListFragment;
import composables.ComposableLambdas;
import core.Unit;
import functions.Function2;
import runtime.Composer;

public final class CategoryListFragmentContent implements Function2 {
    public final int id;
    public final CategoryListFragment fragment;

    public CategoryListFragmentContent(CategoryListFragment categoryListFragment, int id) {
        this.id = id;
        this.fragment = categoryListFragment;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Bundle arguments;
        Unit unit = Unit.INSTANCE;
        int variant = this.id;
        CategoryListFragment categoryListFragment = this.fragment;
        switch (variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                // Skips recomposition when nothing changed and the composer allows it
                if ((((Number) changedArg).intValue() & 11) != 2 || !composer.isSkipping()) {
                    // A null arguments bundle and a bundle without this key both give null here.
                    // The null then falls back to DEFAULT below, so the screen never receives a
                    // null configuration.
                    DynamicContentConfiguration dynamicContentConfiguration = (DynamicContentConfiguration) (((arguments = categoryListFragment.getArguments()) == null) ? null : arguments.getParcelable("dynamicContent.DynamicContentConfiguration"));
                    if (dynamicContentConfiguration == null) {
                        dynamicContentConfiguration = DynamicContentConfiguration.DEFAULT;
                    }
                    // A UiActionFunction built with 7 around the fragment is handed to the screen.
                    CategoryScreen.CategoryScreen(dynamicContentConfiguration, new UiActionFunction(categoryListFragment, 7), null, null, composer, 0, 12);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            // Every id other than 0 lands here, negative values included.
            default:
                Composer composer2 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 11) != 2 || !composer2.isSkipping()) {
                    // The nested instance is built with id 0, so the themed surface's content runs
                    // the case above against the same fragment.
                    ThemeKt.ThemedSurface(false, ComposableLambdas.composableLambda(composer2, -1788572654, new CategoryListFragmentContent(categoryListFragment, 0)), composer2, 48, 1);
                    break;
                } else {
                    composer2.skipToGroupEnd();
                    break;
                }
        }
        return unit;
    }
}
