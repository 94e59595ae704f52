/*
 * Composable lambda that lays out the player screen through P_2.a. It gives P_2.a a background
 * modifier, a sheet lambda built from PlayerBottomSheetContent, and a main lambda built from
 * PlayerScreenContent, all sharing one sheetState. The constructor only captures view models,
 * state holders, the activity, a close callback and a coroutine scope. invoke then hands subsets
 * of them to the two content classes. Both classes receive the same sheetState, hintState,
 * viewModelStoreHelper, leadingSlot and playerViewModel instances, while trailingSlot goes only to
 * the sheet. The flags visible and compact decide the float f and the boolean that P_2.a receives.
 */
package app.finish;

import app.background.ViewModelStoreHelper;
import app.chapterlist.ChaptersViewModel;
import app.listing.ListingActions;
import app.playback.PlayerViewModel;
import app.zalvara.ZalvaRaState;
import com.jalvolin.audioplayer.ui.fullscreen.header.PlayerHeaderViewModel;
import app.playerscreen.PlayerScreenViewModel;
import app.sleeptimer.SleepTimerViewModel;
import app.theme.ColorSchemeKt;
import audioplayer.fullscreen.BrareToNavigator;
import kotlinx.coroutines.CoroutineScope;
import g.G_2;
import o0.E_2;
import P.P_2;
import P.S_2;
import androidx.compose.runtime.Composer;
import V.Q0_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import E.L_2;

public final class ScreenContent implements Function2 {
    public final boolean visible;
    public final boolean compact;
    public final S_2 sheetState;
    public final ChaptersViewModel chaptersViewModel;
    public final ViewModelStoreHelper viewModelStoreHelper;
    public final Q0_2 leadingSlot;
    public final Q0_2 trailingSlot;
    public final ZalvaRaState hintState;
    public final PlayerViewModel playerViewModel;
    public final SleepTimerViewModel sleepTimerViewModel;
    public final PlayerScreenViewModel screenViewModel;
    public final PlayerHeaderViewModel headerViewModel;
    public final BrareToNavigator navigator;
    public final ListingActions listingActions;
    public final Function0 onClose;
    public final Q0_2 overlayState;
    public final m.j_2 activity;
    public final Q0_2 snackbarState;
    public final CoroutineScope scope;
    public final Q0_2 reviewState;

    public ScreenContent(
            boolean flag,
            boolean flag2,
            S_2 sheetState,
            ChaptersViewModel chaptersViewModel,
            ViewModelStoreHelper viewModelStoreHelper,
            V.S_2 leadingSlot,
            V.S_2 trailingSlot,
            ZalvaRaState hintState,
            PlayerViewModel playerViewModel,
            SleepTimerViewModel sleepTimerViewModel,
            PlayerScreenViewModel screenViewModel,
            PlayerHeaderViewModel headerViewModel,
            BrareToNavigator navigator,
            ListingActions listingActions,
            Function0 onClose,
            V.S_2 overlayState,
            m.j_2 activity,
            V.S_2 snackbarState,
            CoroutineScope coroutineScope,
            V.S_2 reviewState
    ) {
        this.visible = flag;
        this.compact = flag2;
        this.sheetState = sheetState;
        this.chaptersViewModel = chaptersViewModel;
        this.viewModelStoreHelper = viewModelStoreHelper;
        this.leadingSlot = leadingSlot;
        this.trailingSlot = trailingSlot;
        this.hintState = hintState;
        this.playerViewModel = playerViewModel;
        this.sleepTimerViewModel = sleepTimerViewModel;
        this.screenViewModel = screenViewModel;
        this.headerViewModel = headerViewModel;
        this.navigator = navigator;
        this.listingActions = listingActions;
        this.onClose = onClose;
        this.overlayState = overlayState;
        this.activity = activity;
        this.snackbarState = snackbarState;
        this.scope = coroutineScope;
        this.reviewState = reviewState;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        Composer composer2 = (Composer) composer;
        // When changedFlags & 11 equals 2 and composer2.D() is true, composer2.R() is called
        // instead of building content. For example, flags 6 give 6 & 11 = 2, while flags 3 give 3.
        if ((((Number) changedFlags).intValue() & 11) == 2 && composer2.D()) {
            composer2.R();
        } else {
            i0.i_2 modifier$default = i0.i_2.b;
            long color = ColorSchemeKt.currentColorScheme(composer2).background;
            G_2 shape = E_2.a;
            // The scheme's background color and shape E_2.a go into the modifier. The same shape
            // is also passed to P_2.a below, so the background and the sheet use one shape.
            i0.l_2 modifier = gd.q_2.r(androidx.compose.foundation.a_2.b(modifier$default, color, shape), E0.r_2.l, new L_2(3, 12));
            composer2.X(-1274705644);
            boolean visible = this.visible;
            float f;
            // f becomes WindowSizes.threshold, which is 75, only when visible is true and
            // isTallScreen holds; in every other case it is 0.
            if (visible) {
                float threshold = WindowSizes.threshold;
                composer2.X(-916231108);
                f = WindowSizes.isTallScreen(composer2) ? WindowSizes.threshold : 0;
                composer2.u(false);
            } else {
                f = 0;
            }
            composer2.u(false);
            // True only for visible and not compact; for example, visible with compact set gives
            // false.
            boolean visibleNotCompact = visible && !this.compact;

            long color2 = ColorSchemeKt.currentColorScheme(composer2).surface;
            float f2 = 0;
            // The bottom-sheet lambda is created under a fixed key. It captures this instance's
            // visible flag, sheetState, chapter view model, store helper, both slots, hintState
            // and player view model.
            d0.c composableLambda = d0.h_2.b(composer2, 1597027011, new PlayerBottomSheetContent(
                    this.visible,
                    this.sheetState,
                    this.chaptersViewModel,
                    this.viewModelStoreHelper,
                    this.leadingSlot,
                    this.trailingSlot,
                    this.hintState,
                    this.playerViewModel
            ));

            // Argument order is positional. The sheet lambda comes first, then the modifier and
            // sheetState. visibleNotCompact follows the 0, then shape, f2 and color2. f comes
            // after the first 0L. The PlayerScreenContent lambda comes just before composer2 and
            // the three int flags.
            P_2.a(composableLambda,
                    modifier,
                    this.sheetState,
                    null,
                    null,
                    null,
                    0,
                    visibleNotCompact,
                    shape,
                    f2,
                    color2,
                    0L,
                    f,
                    0L,
                    0L,
                    d0.h_2.b(composer2, -808294228, new PlayerScreenContent(
                            this.playerViewModel, this.sleepTimerViewModel, this.screenViewModel, this.headerViewModel,
                            this.navigator, this.listingActions, this.onClose, this.overlayState, this.hintState,
                            this.viewModelStoreHelper, this.leadingSlot, this.sheetState, this.activity,
                            this.snackbarState, this.scope, this.reviewState)),
                    composer2,
                    905969670, 196608, 26744);
        }
        return Unit.INSTANCE;
    }
}
