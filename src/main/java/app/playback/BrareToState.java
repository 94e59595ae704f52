/*
 * An immutable set of three flags with value equality, a matching hash and a readable string form.
 * DEFAULT has all three flags false, and any two instances with equal flags compare equal.
 */
package app.playback;

import app.hash.HashCombiner;
import app.text.ToStringHelper;

public final class BrareToState {
    public final boolean hasDismissedBrareTo;
    public final boolean showDismissBrareTo;

    public static final BrareToState DEFAULT = new BrareToState(false, false, false);
    public final boolean showBrareTo;

    /**
     * The arguments map in order to showBrareTo, showDismissBrareTo and hasDismissedBrareTo.
     */
    public BrareToState(boolean z, boolean z2, boolean z3) {
        this.showBrareTo = z;
        this.showDismissBrareTo = z2;
        this.hasDismissedBrareTo = z3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BrareToState)) {
            return false;
        }
        BrareToState brareToState = (BrareToState) obj;
        return this.showBrareTo == brareToState.showBrareTo && this.showDismissBrareTo == brareToState.showDismissBrareTo && this.hasDismissedBrareTo == brareToState.hasDismissedBrareTo;
    }

    @Override
    public final int hashCode() {
        // Starts from showBrareTo's hash times 31, folds in showDismissBrareTo through
        // HashCombiner.combine, then adds hasDismissedBrareTo's hash. Equal states hash alike
        // because the same three fields drive equals.
        return Boolean.hashCode(this.hasDismissedBrareTo) + HashCombiner.combine(Boolean.hashCode(this.showBrareTo) * 31, 31, this.showDismissBrareTo);
    }

    @Override
    public final String toString() {
        // Builds the text up to the third label here and hands the builder, the last flag and the
        // closing parenthesis to ToStringHelper.
        return ToStringHelper.appendAndBuild(new StringBuilder("BrareToState(showBrareTo=").append(this.showBrareTo)
                .append(", showDismissBrareTo=").append(this.showDismissBrareTo).append(", hasDismissedBrareTo="), this.hasDismissedBrareTo, ")");
    }
}
