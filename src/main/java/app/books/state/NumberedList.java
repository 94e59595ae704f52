/*
 * Value type carrying one list position, compared and hashed by that position alone, with a
 * readable text form.
 */
package app.books.state;

import app.playback.bookflow.TrackingEvents;

import app.ui.util2.UiUtils;

public final class NumberedList extends UiUtils {
    public final int position;

    public NumberedList(int i) {
        this.position = i;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof NumberedList && this.position == ((NumberedList) other).position;
    }

    public final int hashCode() {
        return Integer.hashCode(this.position);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("NumberedList(position=");
        // Hands the prefix, the position and a closing paren to appendAndBuild for the final text.
        return TrackingEvents.appendAndBuild(sb, this.position, ")");
    }
}
