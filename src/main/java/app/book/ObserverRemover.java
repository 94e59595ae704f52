/*
 * On a(), passes observer to the c method of lifecycleOwner's lifecycle. The kind given at
 * construction picks a switch branch. Every branch, including default for any kind other than 0, 1
 * or 2, makes that same call, so kind has no effect on the result.
 */
package app.book;

import androidx.lifecycle.J_2;
import androidx.lifecycle.L_2;

import V.C_2;

public final class ObserverRemover implements C_2 {
    public final int kind;
    public final L_2 lifecycleOwner;
    public final J_2 observer;

    /**
     * The argument order differs from the field order: owner, observer, then kind.
     */
    public ObserverRemover(L_2 lifecycleOwner, J_2 observer, int kind) {
        this.kind = kind;
        this.lifecycleOwner = lifecycleOwner;
        this.observer = observer;
    }

    @Override
    public final void a() {
        switch (this.kind) {
            case 0:
                this.lifecycleOwner.getLifecycle().c(this.observer);
                break;
            case 1:
                this.lifecycleOwner.getLifecycle().c(this.observer);
                break;
            case 2:
                this.lifecycleOwner.getLifecycle().c(this.observer);
                break;
            default:
                this.lifecycleOwner.getLifecycle().c(this.observer);
                break;
        }
    }
}
