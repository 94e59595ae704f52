/*
 * Wraps one of two actions on a ScreenViewModel as a no-argument function, with kind choosing the
 * action.
 */
package app.browse.ui;

import androidx.lifecycle.r0_2;

import app.coroutines.scope.CoroutineLauncher;
import app.functions.Function0;
import app.kotlin.Unit;

public final class ScopeAction implements Function0 {
    public final int kind;
    public final ScreenViewModel viewModel;

    public ScopeAction(ScreenViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Kind 0 launches a new ScreenModelCoroutine for the view model in the scope returned by
        // r0_2.n. Any other kind sets the view model's state to null. Both branches return Unit.
        switch (kind) {
            case 0:
                {
                    ScreenViewModel viewModel = this.viewModel;
                    CoroutineLauncher.launch(r0_2.n(viewModel), null, 0, new ScreenModelCoroutine(viewModel, null), 3);
                    return Unit.INSTANCE;
                }
            default:
                this.viewModel.state.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
