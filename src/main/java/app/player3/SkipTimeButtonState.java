/*
 * Immutable int pair of forward and backward skip values, with equality, hashing and text over
 * both fields. Unlike SelectedSkipTime, it holds ints.
 */
package app.player3;

import app.playback.bookflow.TrackingEvents;

public final class SkipTimeButtonState {
    public final int backward;
    public final int forward;

    /**
     * Takes forward first, then backward, which is the reverse of the field declaration order.
     */
    public SkipTimeButtonState(int forward, int backward) {
        this.forward = forward;
        this.backward = backward;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SkipTimeButtonState)) {
            return false;
        }
        SkipTimeButtonState skipTimeButtonState = (SkipTimeButtonState) obj;
        return this.forward == skipTimeButtonState.forward && this.backward == skipTimeButtonState.backward;
    }

    @Override
    public final int hashCode() {
        // Computes 31 * forward + backward. For example, forward 30 and backward 15 give 30*31 +
        // 15 = 945.
        return Integer.hashCode(this.backward) + (Integer.hashCode(this.forward) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("SkipTimeButtonState(forward=");
        builder.append(this.forward);
        builder.append(", backward=");
        return TrackingEvents.appendAndFinish(builder, this.backward, ")");
    }
}
