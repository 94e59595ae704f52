/*
 * Renders one navigation destination of the fragment's flow. The index fixed at construction picks
 * which of four screens to compose, and each screen is wired to the fragment's view models,
 * tracker and navigation controller. Every branch returns Unit, and the callback objects are built
 * anew on each call.
 */
package app.dalrorel;

import app.playback.bookflow.TrackingEvents;

import app.functions.ComposeFunction4;

import app.runtime.Composer;

import app.lang.Unit;

import app.bookmarks2.NavigationClickAction;

import app.dalrorel.selection.SelectionScreens;

import app.dalrorel.selection.SelectionViewModel;

import app.dalrorel.steps.StepDoneScreens;

import app.drararia.DalroRelScreens;

import app.drararia.DalroRelViewModel;

import app.viewmodel.ReviewVariant;

import com.jalvolin.android.dalrorel.DalroRelDialogFragment;

import app.navigation.NavBackStackEntry;

import app.navigation.NavController;

import app.animation.AnimatedContentScope;

public final class DalroRelDestinations implements ComposeFunction4 {
    public final int destination;
    public final DalroRelDialogFragment fragment;
    public final NavController navState;

    public DalroRelDestinations(DalroRelDialogFragment dalroRelDialogFragment, NavController navController, int destination) {
        this.destination = destination;
        this.fragment = dalroRelDialogFragment;
        this.navState = navController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        AnimatedContentScope animatedContentScope = (AnimatedContentScope) obj;
        NavBackStackEntry it = (NavBackStackEntry) obj2;
        Composer composer = (Composer) obj3;
        Number number = (Number) obj4;
        // Passes the trailing number, the scope and the back-stack entry, together with their
        // parameter names, before any screen is drawn.
        TrackingEvents.checkComposableParameters(number, animatedContentScope, "$this$composable", it, "");
        // Only 0, 1 and 2 have their own cases. 3, and any other value such as -1 or 7, falls to
        // the books-done screen.
        switch (this.destination) {
            case 0:
                // The DialogCallbacks objects across these branches differ only by the integer
                // passed with the fragment: 2, 3 or 4.
                DalroRelScreens.DalroRelRoute((DalroRelViewModel) this.fragment.profileViewModel.getValue(), this.navState, this.fragment.getTracker(), new DialogCallbacks(this.fragment, 2), composer, 584, 0);
                return Unit.INSTANCE;
            case 1:
                StepDoneScreens.StepDoneScreen(ReviewVariant.INTERESTS_DONE, this.fragment.getTracker(), new DialogCallbacks(this.fragment, 3), new NavigationClickAction(this.navState, 2), composer, 70);
                return Unit.INSTANCE;
            case 2:
                // The second argument is passed as null. The selection view model comes from the
                // fragment, like the profile one.
                SelectionScreens.SelectionRoute((SelectionViewModel) this.fragment.selectionViewModel.getValue(), null, this.navState, this.fragment.getTracker(), new DialogCallbacks(this.fragment, 4), composer, 4616, 2);
                return Unit.INSTANCE;
            default:
                // Unlike the other branches, both callbacks here also receive the navigation
                // controller, and they are told apart by 1 and 2.
                StepDoneScreens.StepDoneScreen(ReviewVariant.BOOKS_DONE, this.fragment.getTracker(), new DialogNavigationCallbacks(this.fragment, this.navState, 1), new DialogNavigationCallbacks(this.fragment, this.navState, 2), composer, 70);
                return Unit.INSTANCE;
        }
    }
}
