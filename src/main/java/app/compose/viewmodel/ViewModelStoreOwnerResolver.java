/*
 * Finds the ViewModel store owner during composition, taking the composition-local value first and
 * otherwise one resolved from the current View.
 */
package app.compose.viewmodel;

import android.view.View;

import androidx.lifecycle.G0_2;
import androidx.lifecycle.r0_2;

import E0.Y_2;
import V.E_2;
import V.N_2;
import V.o;

public abstract class ViewModelStoreOwnerResolver {
    public static final E_2 LOCAL_VIEW_MODEL_STORE_OWNER;

    static {
        LOCAL_VIEW_MODEL_STORE_OWNER = new E_2(a2.a_2.h, N_2.f);
    }

    public static G0_2 resolveViewModelStoreOwner(o composer) {
        composer.X(-584162872);
        G0_2 owner = (G0_2) composer.n(LOCAL_VIEW_MODEL_STORE_OWNER);
        // Only when the local holds no owner does r0_2.k get called on the View read from Y_2.f.
        if (owner == null) {
            owner = r0_2.k((View) composer.n(Y_2.f));
        }
        composer.u(false);
        return owner;
    }
}
