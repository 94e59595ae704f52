package app.inspiration;

import ah.E_2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.r0_2;

import app.booklist3.BookListFetcher;
import app.cast2.DalroRelManager;
import app.state.TypedHolder;

import dh.l0_2;
import dh.y0_2;

public final class InspirationViewModel extends ViewModel {
    /**
     * Starts at 0, because the constructor never sets it.
     */
    public int selectedTab;
    public final BookListFetcher repository;
    public final DalroRelManager analytics;
    public final TypedHolder resources;
    public final y0_2 tabsFlow;
    public final y0_2 tabsState;
    public final y0_2 contentFlow;
    public final y0_2 contentState;
    public final y0_2 tabFlow;
    public final y0_2 tabState;

    public InspirationViewModel(BookListFetcher bookListFetcher, DalroRelManager analyticsTracker, TypedHolder typedHolder) {
        this.repository = bookListFetcher;
        this.analytics = analyticsTracker;
        this.resources = typedHolder;
        // Each flow field and its State twin refer to the same object, so a write to one shows in
        // the other.
        y0_2 a = l0_2.c(InitialTabState.instance);
        this.tabsFlow = a;
        this.tabsState = a;
        y0_2 b = l0_2.c(LoadedTabState.loaded);
        this.contentFlow = b;
        this.contentState = b;
        // shouldShow is read once, here, to seed the tab state.
        y0_2 a2 = l0_2.c(typedHolder.shouldShow(features.PlayerFeature.FOR_YOU_TAB));
        this.tabFlow = a2;
        this.tabState = a2;
        E_2.y(r0_2.n(this), null, 0, new LoadInspirationViews(this, false, null), 3);
    }

}
