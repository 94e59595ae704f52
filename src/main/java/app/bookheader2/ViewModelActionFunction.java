package app.bookheader2;

import app.bookheader.BookHeaderViewModel;
import app.bookheader.ResolveButtonStateCoroutine;

import ah.E_2;

import androidx.lifecycle.r0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Performs one of two view model actions. Mode 0 launches a ResolveButtonStateCoroutine for the
 * view model through E_2.y and r0_2.n, then returns Unit; any other mode returns the value of
 * viewModel.isOnline.
 */
public final class ViewModelActionFunction implements Function0 {
    public final int mode;
    public final BookHeaderViewModel viewModel;

    public ViewModelActionFunction(BookHeaderViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                final BookHeaderViewModel $this = viewModel;
                // The work is only started here; Unit is returned without waiting for the
                // coroutine.
                E_2.y(r0_2.n($this), null, 0, new ResolveButtonStateCoroutine($this, null), 3);
                return Unit.INSTANCE;
            }
            default: {
                return viewModel.isOnline();
            }
        }
    }
}
