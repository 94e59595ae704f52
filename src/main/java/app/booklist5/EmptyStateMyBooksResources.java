/*
 * Immutable value made of three ints and a flag that describe an empty-list screen. Equality,
 * hashing and text all use the same four fields, so equal instances hash alike. Two instances that
 * differ only in showBottomButton compare unequal.
 */
package app.booklist5;

import app.api3.ComposeUtils;
import app.playback.bookflow.TrackingEvents;

public final class EmptyStateMyBooksResources {
    public final int title;
    public final int body;
    public final int imgRes;
    public final boolean showBottomButton;

    public EmptyStateMyBooksResources(int title, int body, int imgRes, boolean showBottomButton) {
        this.title = title;
        this.body = body;
        this.imgRes = imgRes;
        this.showBottomButton = showBottomButton;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EmptyStateMyBooksResources)) {
            return false;
        }
        EmptyStateMyBooksResources otherResources = (EmptyStateMyBooksResources) other;
        if (this.title != otherResources.title) {
            return false;
        }
        if (this.body != otherResources.body) {
            return false;
        }
        if (this.imgRes != otherResources.imgRes) {
            return false;
        }
        return this.showBottomButton == otherResources.showBottomButton;
    }

    public final int hashCode() {
        // Starts from title's hash times 31, folds body and then imgRes in through
        // TrackingEvents.d with factor 31, and adds the flag's hash last.
        return Boolean.hashCode(this.showBottomButton) + TrackingEvents.d(this.imgRes, TrackingEvents.d(this.body, Integer.hashCode(this.title) * 31, 31), 31);
    }

    public final String toString() {
        StringBuilder sb2 = new StringBuilder("EmptyStateMyBooksResources(title=");
        sb2.append(this.title);
        sb2.append(", body=");
        sb2.append(this.body);
        sb2.append(", imgRes=");
        sb2.append(this.imgRes);
        sb2.append(", showBottomButton=");
        // ComposeUtils.i is given the builder, the flag and the closing parenthesis, and it
        // produces the final text.
        return ComposeUtils.i(sb2, this.showBottomButton, ")");
    }
}
