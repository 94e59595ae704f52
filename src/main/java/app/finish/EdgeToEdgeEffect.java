/*
 * Coroutine body that styles the activity window's system bars once and returns Unit. If the
 * window is null it does nothing. Otherwise it adds FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and builds a
 * bar controller for the decor view, then passes the inverse of darkTheme to that controller's A
 * method. It then sets the navigation bar color from E_2.z of navigationColor. A second controller
 * of the same kind receives, through z, whether that color is not dark. create copies the
 * activity, flag and color into a new instance, and invoke runs it straight away.
 */
package app.finish;

import kotlinx.coroutines.CoroutineScope;

import android.os.Build;
import android.view.View;
import android.view.Window;

import app.util.UiHelpers;
import o0.E_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import x1.G0_2;
import x1.H0_2;

public final class EdgeToEdgeEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final m.j_2 activity;
    public final boolean darkTheme;
    public final long navigationColor;

    public EdgeToEdgeEffect(m.j_2 activity, boolean darkTheme, long navigationColor, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.darkTheme = darkTheme;
        this.navigationColor = navigationColor;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EdgeToEdgeEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        boolean z = this.darkTheme;
        long j = this.navigationColor;
        return new EdgeToEdgeEffect(this.activity, z, j, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        w0.c.d0(obj);
        Window window = this.activity.getWindow();
        // An activity can have no window; in that case no bar styling is applied.
        if (window == null) {
            return Unit.INSTANCE;
        }
        fg.d_2 controller;
        // A dark theme passes false to A, and a light theme passes true.
        boolean z2 = !this.darkTheme;
        // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        window.addFlags(Integer.MIN_VALUE);
        View decorView = window.getDecorView();
        md.b_2 decorWrapper = new md.b_2(decorView);
        int sdk = Build.VERSION.SDK_INT;
        // Window.getInsetsController exists only from API 30, so older devices get G0_2. The H0_2
        // branch also stores the window in its c field.
        if (sdk >= 30) {
            H0_2 insetsController = new H0_2(window.getInsetsController(), decorWrapper);
            controller = insetsController;
            insetsController.c = window;
        } else {
            controller = new G0_2(window, decorWrapper);
        }
        controller.A(z2);
        window.addFlags(Integer.MIN_VALUE);
        long color = this.navigationColor;
        window.setNavigationBarColor(E_2.z(color));
        // Decided from the raw navigationColor value, not from the E_2.z result passed to
        // setNavigationBarColor.
        boolean lightNavigation = !UiHelpers.isDarkColor(color);
        window.addFlags(Integer.MIN_VALUE);
        // A fresh wrapper and controller are built the same way, so the navigation setting uses
        // its own controller.
        View decorView2 = window.getDecorView();
        md.b_2 decorWrapper2 = new md.b_2(decorView2);
        fg.d_2 controller2;
        if (sdk >= 30) {
            H0_2 insetsController = new H0_2(window.getInsetsController(), decorWrapper2);
            controller2 = insetsController;
            insetsController.c = window;
        } else {
            controller2 = new G0_2(window, decorWrapper2);
        }
        controller2.z(lightNavigation);
        return Unit.INSTANCE;
    }
}
