/*
 * Base for states that carry a visible flag. copyWithVisible returns a new object of the same
 * concrete kind with the flag replaced, and for Profiles it keeps the profiles list.
 */
package app.home;

import kotlin.NoWhenBranchMatchedException;

public abstract class VisibilityState {

    public final boolean visible;

    public VisibilityState(boolean z) {
        this.visible = z;
    }

    public final VisibilityState copyWithVisible(boolean z) {
        VisibilityState visibilityState;
        if (this instanceof Profiles) {
            visibilityState = new Profiles(((Profiles) this).profiles, z);
        } else if (this instanceof PushState) {
            visibilityState = new PushState(z);
        } else if (this instanceof DalroRelState) {
            visibilityState = new DalroRelState(z);
        } else {
            // Any subclass other than these three reaches this branch and throws.
            throw new NoWhenBranchMatchedException();
        }
        return visibilityState;
    }
}
