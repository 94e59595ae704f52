/*
 * Builds the reviews screen from composable functions. ReviewsSection reports screen tracking,
 * keeps one snackbar host state, launches effects for review, rating, user-review and snackbar
 * events, and builds the action objects and refresh state. It passes all of these to ReviewsList,
 * which feeds a top bar, a snackbar host and ReviewsListContent to t0_2.b. The smaller functions
 * supply themed wrappers, a padded ContentBox and the retry, placeholder and empty-text rows shown
 * inside it. Each function merges composer checks into its changed bits and calls composer.R() in
 * place of the body when those bits allow. It ends by storing a restart object holding its
 * arguments in field d of a non-null composer.w() result.
 */
package app.reviews.ui

import com.jalvolin.android.R

import B0.b0_2
import E0.Y_2
import F.I_2
import S.b1_2
import S.f2
import S.t0_2
import Te.n0_2
import V.Q0_2
import V.S_2
import V.v0_2
import app.analytics.BookListCallbacks
import android.content.Context
import com.jalvolin.domainmodels.Book
import dh.h0_2
import handlers.ReviewItemHandler
import prompts.RatingPromptRestart
import uistate.RefreshState
import uistate.ReviewActions
import app.reviews.ReviewViewModel
import app.reviews.UserBookViewModel
import com.jalvolin.android.rating.UserRatingViewModel

fun ReviewsScreen(state: screen.ScreenState?, composer: V.o, changed: Int) {
    composer.Y(1477869267)
    // With bits 1–3 of changed clear, composer.h(state) adds 4 or 2, and only a result of 2 after
    // masking with 0xb lets composer.D() choose the skip; changed 0 with h false gives 2, while h
    // true gives 4 and the body runs.
    if (((if ((changed and 0xe) == 0) (if (composer.h(state)) 4 else 2) or changed else changed) and 0xb) == 2 && composer.D()) {
        composer.R()
    } else {
        app.theme.ThemeKt.AppTheme(false, d0.h_2.b(composer, 1396094161, content.ScreenContent(state, 18)), composer, 48, 1)
    }
    val scope = composer.w()
    if (scope != null) {
        scope.d = composables.ScreenRestart(state, changed, 1)
    }
}

fun RetryItem(onRetry: kotlin.jvm.functions.Function0<*>?, composer: V.o, changed: Int) {
    composer.Y(-86892927)
    if (((if ((changed and 0xe) == 0) (if (composer.j(onRetry)) 4 else 2) or changed else changed) and 0xb) == 2 && composer.D()) {
        composer.R()
    } else {
        // The retry callback is wrapped in RetryContent and placed in ContentBox, so the retry row
        // shares the padding and layout used by PlaceholderItem.
        ContentBox(d0.h_2.b(composer, -936362282, composables.RetryContent(onRetry, 3)), composer, 6)
    }
    val scope = composer.w()
    if (scope != null) {
        scope.d = lambdas.ActionRestart(onRetry, changed, 15)
    }
}

fun PlaceholderItem(changed: Int, composer: V.o) {
    composer.Y(-1778608419)
    // changed is compared with 0 directly, not masked, so any nonzero value runs the body.
    if (changed == 0 && composer.D()) {
        composer.R()
    } else {
        ContentBox(ReviewsComposableSingletons.placeholder, composer, 6)
    }
    val scope = composer.w()
    if (scope != null) {
        scope.d = composables.ChangedRestart(changed, 25)
    }
}

fun ReviewsSection(
    bookId: Int,
    googlePlayBookRating: Book.Rating?,
    googlePlayNarrationRating: Book.Rating?,
    userBookSwiftAndBooksInfo: List<*>?,
    userNarrationBookSwiftAndBooksInfo: List<*>?,
    isSwiftReviewsActive: Boolean,
    reviewsViewModel: ReviewViewModel,
    userReviewViewModel: UserBookViewModel,
    tracker: BookListCallbacks?,
    onCreateReviewClicked: kotlin.jvm.functions.Function0<*>?,
    userRatingViewModel: UserRatingViewModel?,
    composer: V.o,
    changed: Int,
    changed1: Int,
) {
    composer.Y(1053618116)
    screen.ScreenTracking.TrackScreen(handlers.TrackingHandler(tracker, 12), composer, 0)
    val context = composer.n(Y_2.b) as Context
    composer.X(279032467)
    // When composer.M() returns V.k_2.a, a new b1_2 is created and handed to composer.j0;
    // otherwise the returned object is reused, so snackbarHostState stays one instance across
    // passes.
    var remembered = composer.M()
    if (remembered === V.k_2.a) {
        remembered = b1_2()
        composer.j0(remembered)
    }
    val snackbarHostState = remembered as b1_2
    composer.u(false)
    val unit = Unit
    // All four effects get the same Unit key, and the rating effect receives userRatingViewModel
    // even when it is null.
    V.p_2.e(ReviewsEventsEffect(reviewsViewModel, context, null), composer, unit)
    V.p_2.e(UserRatingEventsEffect(userRatingViewModel, context, null), composer, unit)
    // savedState comes from an empty key array and StateFactory(18) and is handed only to
    // UserReviewEffect.
    val savedState = n0_2.T(arrayOf<Any?>(), null, null, common.StateFactory(18), composer, 6) as S_2<*>
    V.p_2.e(UserReviewEffect(reviewsViewModel, bookId, savedState, userReviewViewModel, null), composer, unit)
    V.p_2.e(SnackbarEffect(reviewsViewModel, snackbarHostState, context, null), composer, unit)
    // Both action objects are built anew on every run of this body, unlike snackbarHostState.
    val reviewActions = BookReviewActions(context, reviewsViewModel, tracker)
    val userReviewActions = UserReviewActions(context, userReviewViewModel, tracker, reviewsViewModel)
    // refreshing.value is cast to Boolean, so isRefreshing must yield a non-null Boolean or the
    // cast throws.
    val refreshing = V.p_2.w(reviewsViewModel.isRefreshing, composer)
    // The first changed word keeps bits 1–3 of changed and moves bits 16–18 down by 6 into 0x1c00.
    // The second moves bits 28–30 down by 9 into 0x380000. Both are ORed with fixed constants; for
    // example changed 0x10000 adds 0x400, giving 0x40248640 when bits 1–3 are clear.
    ReviewsList(
        bookId,
        googlePlayBookRating,
        googlePlayNarrationRating,
        isSwiftReviewsActive,
        userBookSwiftAndBooksInfo,
        userNarrationBookSwiftAndBooksInfo,
        reviewsViewModel.events,
        reviewActions,
        userReviewActions,
        reviewsViewModel,
        userRatingViewModel,
        userReviewViewModel,
        RefreshState(refreshing.value as Boolean, false, false, 0, null, 62),
        snackbarHostState,
        ReviewItemHandler(bookId, reviewsViewModel, userReviewViewModel, 4),
        tracker,
        onCreateReviewClicked,
        composer,
        (changed and 0xe) or 0x40248240 or ((changed shr 6) and 0x1c00),
        0x40c48 or ((changed shr 9) and 0x380000),
    )
    val scope = composer.w()
    if (scope != null) {
        scope.d = ReviewsSectionRestart(
            bookId,
            googlePlayBookRating,
            googlePlayNarrationRating,
            userBookSwiftAndBooksInfo,
            userNarrationBookSwiftAndBooksInfo,
            isSwiftReviewsActive,
            reviewsViewModel,
            userReviewViewModel,
            tracker,
            onCreateReviewClicked,
            userRatingViewModel,
            changed,
            changed1,
        )
    }
}

fun ContentBox(content: kotlin.jvm.functions.Function2<*, *, *>?, composer: V.o, changed: Int) {
    composer.Y(1232291244)
    val dirty: Int
    if ((changed and 0xe) == 0) {
        dirty = (if (composer.j(content)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    // As in ReviewsScreen, an unchecked slot gets 4 or 2 from composer.j(content), and the body is
    // skipped only when dirty masked with 0xb is 2 and composer.D() returns true.
    if ((dirty and 0xb) == 2 && composer.D()) {
        composer.R()
    } else {
        val modifier = androidx.compose.foundation.layout.d_2.d(
            androidx.compose.foundation.layout.a_2.j(i0.i_2.b, e4.e_2.F(2131165399, composer)),
            1.0f,
        )
        val alignment = i0.a_2.f
        composer.X(733328855)
        val measurePolicy = E.s_2.c(alignment, false, composer)
        composer.X(-1323940314)
        val compositeKeyHash = composer.P
        val localMap = composer.q()
        val constructor = D0.i_2.b
        val skippableContent = b0_2.i(modifier)
        // The layout node can only be emitted into a UI applier
        if (composer.a !is V.d_2) {
            V.p_2.I()
        }
        composer.a0()
        if (composer.O) {
            composer.p(constructor)
        } else {
            composer.m0()
        }
        V.p_2.X(D0.i_2.e, composer, measurePolicy)
        V.p_2.X(D0.i_2.d, composer, localMap)
        val setCompositeKeyHash = D0.i_2.f
        // The hash is handed on when composer.O is true or the value from composer.M() differs
        // from compositeKeyHash, so an unchanged hash is not written again.
        if (composer.O || composer.M() != compositeKeyHash) {
            outline.ComposeOutlines.updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        outline.ComposeOutlines.startContent(0, skippableContent, v0_2(composer), composer, 2058660585)
        // Only bits 1–3 of dirty go to the content lambda, the slot that holds the change state of
        // content itself.
        outline.ComposeOutlines.invokeContent(dirty and 0xe, content, composer, false, true)
        composer.u(false)
        composer.u(false)
    }
    val scope = composer.w()
    if (scope != null) {
        scope.d = containers.ContentRestart(content, changed, 6)
    }
}

fun RatingPrompt(
    googlePlayBookRatingDialog: Q0_2<*>?,
    onGooglePlayBookRatingChanged: kotlin.jvm.functions.Function2<*, *, *>?,
    onGooglePlayNarrationRatingChanged: kotlin.jvm.functions.Function2<*, *, *>?,
    isSwiftReviewsActive: Boolean,
    composer: V.o,
    changed: Int,
) {
    composer.Y(-1964855002)
    var dirty: Int
    if ((changed and 0xe) == 0) {
        dirty = (if (composer.h(googlePlayBookRatingDialog)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.j(onGooglePlayBookRatingChanged)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.j(onGooglePlayNarrationRatingChanged)) 256 else 128)
    }
    // Each argument owns a three-bit slot (0xe, 0x70, 0x380, 0x1c00), filled from composer.h, j or
    // i when the caller left it empty. The skip needs dirty masked with 0x16db to equal 1170,
    // which is 2 + 16 + 128 + 1024, the lower value in all four slots; one higher value, such as 4
    // in the first slot, makes the body run.
    if (((if ((changed and 0x1c00) == 0) dirty or (if (composer.i(isSwiftReviewsActive)) 2048 else 1024) else dirty) and 0x16db) == 1170 && composer.D()) {
        composer.R()
    } else {
        app.theme.ThemeKt.AppTheme(
            false,
            d0.h_2.b(
                composer,
                -1671701980,
                dialogs.RatingPromptContent(isSwiftReviewsActive, onGooglePlayBookRatingChanged, onGooglePlayNarrationRatingChanged, googlePlayBookRatingDialog),
            ),
            composer,
            48,
            1,
        )
    }
    val scope = composer.w()
    if (scope != null) {
        scope.d = RatingPromptRestart(googlePlayBookRatingDialog, onGooglePlayBookRatingChanged, onGooglePlayNarrationRatingChanged, isSwiftReviewsActive, changed)
    }
}

fun EmptyReviewsText(changed: Int, composer: V.o) {
    composer.Y(1360209910)
    if (changed == 0 && composer.D()) {
        composer.R()
    } else {
        val text = qh.a_2.I(2131952697, composer)
        val style = design.AppTypography.captionText
        f2.b(text, androidx.compose.foundation.layout.a_2.l(i0.i_2.b, 32f, 0.0f, 2), 0L, 0L, null, null, null, 0L, null,
            null, 0L, 0, false, 0, 0, null, style, composer, 48, 0, 65532)
        // The 16f vertical spacer sits inside the same body as the text, so both are drawn or
        // skipped together.
        app.review.ui.ReviewUiUtils.verticalSpacer(16f, composer, 6)
    }
    val scope = composer.w()
    if (scope != null) {
        scope.d = composables.ChangedRestart(changed, 26)
    }
}

fun ReviewsList(
    bookId: Int,
    googlePlayBookRating: Book.Rating?,
    googlePlayNarrationRating: Book.Rating?,
    isSwiftReviewsActive: Boolean,
    userBookSwiftAndBooksInfo: List<*>?,
    userNarrationBookSwiftAndBooksInfo: List<*>?,
    events: h0_2<*>?,
    reviewActions: ReviewActions?,
    userReviewActions: ReviewActions?,
    reviewsViewModel: ReviewViewModel,
    userRatingViewModel: UserRatingViewModel?,
    userReviewViewModel: UserBookViewModel?,
    refreshState: RefreshState?,
    snackbarHostState: b1_2?,
    onReviewItemEvent: kotlin.jvm.functions.Function1<*, *>?,
    tracker: BookListCallbacks?,
    onCreateReviewClicked: kotlin.jvm.functions.Function0<*>?,
    composer: V.o,
    changed: Int,
    changed1: Int,
) {
    composer.Y(557498487)
    // listState is created here and given both to ScrollEffect, which is driven by events, and to
    // ReviewsListContent, so the two share one state object.
    val listState = I_2.a(0, 0, composer, 3)
    val reviews = v3.f_2.a(reviewsViewModel.reviews, composer)
    val unit = Unit
    V.p_2.e(ScrollEffect(events, listState, null), composer, unit)
    // The snackbar host and the list content are both passed as lambdas built through d0.h_2.b
    // with their own keys. The list lambda captures every row input, including refreshState and
    // both action objects.
    t0_2.b(
        i0.i_2.b,
        ReviewsComposableSingletons.topBar,
        null,
        d0.h_2.b(composer, 1382559473, SnackbarHostContent(snackbarHostState)),
        null,
        0,
        0L,
        0L,
        null,
        d0.h_2.b(
            composer,
            916604680,
            ReviewsListContent(
                listState,
                reviews,
                userRatingViewModel,
                isSwiftReviewsActive,
                bookId,
                tracker,
                userReviewViewModel,
                reviewsViewModel,
                userReviewActions,
                onCreateReviewClicked,
                googlePlayBookRating,
                googlePlayNarrationRating,
                userBookSwiftAndBooksInfo,
                userNarrationBookSwiftAndBooksInfo,
                onReviewItemEvent,
                refreshState,
                reviewActions,
            ),
        ),
        composer,
        805309494,
        500,
    )
    val scope = composer.w()
    if (scope != null) {
        scope.d = ReviewsListRestart(
            bookId,
            googlePlayBookRating,
            googlePlayNarrationRating,
            isSwiftReviewsActive,
            userBookSwiftAndBooksInfo,
            userNarrationBookSwiftAndBooksInfo,
            events,
            reviewActions,
            userReviewActions,
            reviewsViewModel,
            userRatingViewModel,
            userReviewViewModel,
            refreshState,
            snackbarHostState,
            onReviewItemEvent,
            tracker,
            onCreateReviewClicked,
            changed,
            changed1,
        )
    }
}
