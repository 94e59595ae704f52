package app.debug;

import app.developersettings.DeveloperSettingsViewModel;

/**
 * Coroutine body that reloads the view model's device info once and never suspends.
 */
public final class RefreshCoroutine extends Jg.i_2 implements Qg.p_2 {
    public final DeveloperSettingsViewModel viewModel;

    public RefreshCoroutine(DeveloperSettingsViewModel developerSettingsViewModel, Hg.d_2 continuation) {
        super(2, continuation);
        this.viewModel = developerSettingsViewModel;
    }

    @Override
    public final Hg.d_2 create(Object obj, Hg.d_2 continuation) {
        return new RefreshCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The body runs immediately on a fresh instance. invoke returns Dg.r_2.a whatever the body
        // produced.
        RefreshCoroutine coroutine = (RefreshCoroutine) create((ah.D_2) scope, (Hg.d_2) continuation);
        Dg.r_2 unit = Dg.r_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Ig.a_2 suspended = Ig.a_2.COROUTINE_SUSPENDED;
        w0.c.d0(result);
        this.viewModel.reloadDeviceInfo();
        return Dg.r_2.a;
    }
}
