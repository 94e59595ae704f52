/*
 * Coroutine body that applies a status bar color and a navigation bar color to the host activity's
 * window. It passes the negated darkness of each color to a bar controller chosen by API level:
 * H0_2 built on the insets controller from API 30, G0_2 below. The status bar part is skipped on
 * API 26 and 29, while the navigation bar part runs on every version. A null window ends the body
 * before anything is changed.
 */
package app.banner;

import android.os.Build;
import android.view.View;
import android.view.Window;

import x1.G0_2;
import x1.H0_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import media.browser.WrapperHolder;

import app.ui.util2.UiUtils;

import app.util.UiHelpers;

public final class StatusBarColorEffect extends SuspendLambda implements Function2 {
    public final m.j_2 $hostActivity;
    public final long $navigationBarColour;
    public final long $statusBarColour;

    public StatusBarColorEffect(m.j_2 hostActivity, long j, long j10, Continuation continuation) {
        super(2, continuation);
        this.$hostActivity = hostActivity;
        this.$statusBarColour = j;
        this.$navigationBarColour = j10;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StatusBarColorEffect(this.$hostActivity, this.$statusBarColour, this.$navigationBarColour, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StatusBarColorEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object x10) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtils.throwIfFailed(x10);
        Window window = this.$hostActivity.getWindow();
        Unit unit = Unit.INSTANCE;
        if (window == null) {
            return unit;
        }
        int currentVersion = Build.VERSION.SDK_INT;
        // The status bar is left untouched on API 26 and 29.
        if (currentVersion != 26 && currentVersion != 29) {
            // Integer.MIN_VALUE is the flag that lets the window draw the system bar backgrounds.
            window.addFlags(Integer.MIN_VALUE);
            long j = this.$statusBarColour;
            // o0.E_2.z turns the long color into the int that setStatusBarColor takes.
            window.setStatusBarColor(o0.E_2.z(j));
            // For example, a dark status color gives false and a light one gives true. That value
            // goes to the controller's A.
            boolean z10 = !UiHelpers.isDarkColor(j);
            window.addFlags(Integer.MIN_VALUE);
            View decorView = window.getDecorView();
            WrapperHolder wrapperC = new WrapperHolder(decorView);
            fg.d_2 pair;
            // From API 30 the controller wraps window.getInsetsController() and gets the window in
            // its c field. Older versions build G0_2 directly over the window.
            if (currentVersion >= 30) {
                H0_2 insetsController = new H0_2(window.getInsetsController(), wrapperC);
                pair = insetsController;
                insetsController.c = window;
            } else {
                pair = new G0_2(window, wrapperC);
            }
            pair.A(z10);
        }
        // Runs after the version check whatever its outcome, so on API 26 and 29 only the
        // navigation bar is updated.
        window.addFlags(Integer.MIN_VALUE);
        long j10 = this.$navigationBarColour;
        window.setNavigationBarColor(o0.E_2.z(j10));
        boolean z11 = !UiHelpers.isDarkColor(j10);
        window.addFlags(Integer.MIN_VALUE);
        View decorView2 = window.getDecorView();
        WrapperHolder wrapperC2 = new WrapperHolder(decorView2);
        fg.d_2 pair2;
        // The controller is rebuilt here by the same API 30 rule, so this part does not depend on
        // the skipped status bar block.
        if (currentVersion >= 30) {
            H0_2 insetsController2 = new H0_2(window.getInsetsController(), wrapperC2);
            pair2 = insetsController2;
            insetsController2.c = window;
        } else {
            pair2 = new G0_2(window, wrapperC2);
        }
        // The navigation bar's negated darkness goes to z, where the status bar used A.
        pair2.z(z11);
        return unit;
    }
}
