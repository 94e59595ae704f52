/*
 * Supplies the Compose content for SearchSuggestionsFragment, with kind choosing the layer. Any
 * kind but 0 wraps the screen in ThemeKt.ThemedSurface, whose inner lambda is a new kind-0
 * instance for the same fragment. Kind 0 draws ComposeHelpers.SearchResults from the fragment's
 * suggestions view model and three callbacks bound to that fragment. Both layers skip their work
 * when the composer reports nothing changed.
 */
package app.search2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.miretor.ActionInvoker;
import app.lambdas.DispatchingLambda;
import app.theme.ThemeKt;
import app.ui.common3.ComposeHelpers;
import com.jalvolin.search.searchsuggestions.SearchSuggestionsFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SearchSuggestionsContent implements Function2 {
  public final int kind;
  public final SearchSuggestionsFragment fragment;

  public SearchSuggestionsContent(SearchSuggestionsFragment searchSuggestionsFragment, int i) {
    this.kind = i;
    this.fragment = searchSuggestionsFragment;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    switch (this.kind) {
      case 0:
        Composer composer = (Composer) obj;
        // Changed bits (mask 11) equal to 2 mean nothing changed, so content is emitted only when
        // that does not hold or getSkipping() is false.
        if ((((Number) obj2).intValue() & 11) == 2 && composer.getSkipping()) {
          composer.skipToGroupEnd();
        } else {
          SearchSuggestionsFragment searchSuggestionsFragment = this.fragment;
          // The three callbacks are new objects, bound to this fragment, built each time this
          // branch runs.
          ComposeHelpers.SearchResults(
              searchSuggestionsFragment.getSuggestionsViewModel(),
              null,
              new SearchSuggestionsCallback(searchSuggestionsFragment, 6),
              new ActionInvoker(searchSuggestionsFragment, 4),
              new DispatchingLambda(searchSuggestionsFragment, 22),
              composer,
              8,
              2);
        }
        return Unit.INSTANCE;
      default:
        // Every kind other than 0 takes this branch, and it applies the same skip test to obj2 as
        // the kind-0 branch.
        Composer composer2 = (Composer) obj;
        if ((((Number) obj2).intValue() & 11) == 2 && composer2.getSkipping()) {
          composer2.skipToGroupEnd();
        } else {
          ThemeKt.ThemedSurface(false, ComposableLambdaKt.composableLambda(composer2, -607014415, true, new SearchSuggestionsContent(this.fragment, 0)), composer2, 48, 1);
        }
        return Unit.INSTANCE;
    }
  }
}
