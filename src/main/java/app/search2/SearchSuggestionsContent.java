package app.search2;

import Dg.r_2;
import Qg.p_2;
import app.miretor.ActionInvoker;
import app.lambdas.DispatchingLambda;
import app.theme.ThemeKt;
import app.ui.common3.ComposeHelpers;
import com.jalvolin.search.searchsuggestions.SearchSuggestionsFragment;
import d0.h_2;

public final class SearchSuggestionsContent implements p_2 {
  public final int kind;
  public final SearchSuggestionsFragment fragment;

  public SearchSuggestionsContent(SearchSuggestionsFragment searchSuggestionsFragment, int i) {
    this.kind = i;
    this.fragment = searchSuggestionsFragment;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // Kind 0 draws the search results. Any other kind wraps a kind-0 instance in ThemedSurface, so
    // the theme is outermost.
    switch (this.kind) {
      case 0:
        V.o composer = (V.o) obj;
        // Changed bits (mask 11) equal to 2 mean nothing changed, so content is emitted only when
        // that does not hold or D() is false.
        if ((((Number) obj2).intValue() & 11) == 2 && composer.D()) {
          composer.R();
        } else {
          SearchSuggestionsFragment searchSuggestionsFragment = this.fragment;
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
        return r_2.a;
      default:
        V.o composer2 = (V.o) obj;
        if ((((Number) obj2).intValue() & 11) == 2 && composer2.D()) {
          composer2.R();
        } else {
          // Kind 0 is passed as the inner content, so this must never be reached with kind 0 or it
          // would nest itself.
          ThemeKt.ThemedSurface(false, h_2.b(composer2, -607014415, new SearchSuggestionsContent(this.fragment, 0)), composer2, 48, 1);
        }
        return r_2.a;
    }
  }
}
