/*
 * Backs the inspiration screen. The constructor creates three MutableStateFlows, for tabs, content
 * and tab visibility. It then starts LoadInspirationViews in viewModelScope, so loading begins as
 * soon as the ViewModel exists and is cancelled when it is cleared.
 */
package app.inspiration;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.booklist3.BookListFetcher;
import app.cast2.DalroRelManager;
import app.state.TypedHolder;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class InspirationViewModel extends ViewModel {
    public int selectedTab;
    public final BookListFetcher repository;
    public final DalroRelManager analytics;
    public final TypedHolder resources;
    public final MutableStateFlow tabsFlow;
    public final MutableStateFlow tabsState;
    public final MutableStateFlow contentFlow;
    public final MutableStateFlow contentState;
    public final MutableStateFlow tabFlow;
    public final MutableStateFlow tabState;

    public InspirationViewModel(BookListFetcher bookListFetcher, DalroRelManager analyticsTracker, TypedHolder typedHolder) {
        this.repository = bookListFetcher;
        this.analytics = analyticsTracker;
        this.resources = typedHolder;
        // Each flow is stored in two fields that point at the same object, so a write through
        // either name is seen by readers of the other.
        MutableStateFlow a = StateFlowKt.MutableStateFlow(InitialTabState.instance);
        this.tabsFlow = a;
        this.tabsState = a;
        MutableStateFlow b = StateFlowKt.MutableStateFlow(LoadedTabState.loaded);
        this.contentFlow = b;
        this.contentState = b;
        // The tab flow starts from typedHolder.shouldShow for the for-you tab feature; TabsContent
        // collects it as tabState.
        MutableStateFlow a2 = StateFlowKt.MutableStateFlow(typedHolder.shouldShow(features.PlayerFeature.FOR_YOU_TAB));
        this.tabFlow = a2;
        this.tabState = a2;
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadInspirationViews(this, false, null));
    }

}
