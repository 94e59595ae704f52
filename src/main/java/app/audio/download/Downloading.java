/*
 * Immutable value carrying a download's progress as a double; equality, hashing and the text form
 * depend only on that number.
 */
package app.audio.download;

import app.ui.ComposeUtils;

public final class Downloading extends ComposeUtils {
    public final double percentDownloaded;

    public Downloading(double percentDownloaded) {
        this.percentDownloaded = percentDownloaded;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, which matches
        // Double.hashCode, so equal objects hash alike.
        return (obj instanceof Downloading) && Double.compare(this.percentDownloaded, ((Downloading) obj).percentDownloaded) == 0;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Double.hashCode(this.percentDownloaded);
    }

    @Override // java.lang.Object
    public final String toString() {
        double percent = this.percentDownloaded;
        StringBuilder sb = new StringBuilder("Downloading(percentDownloaded=");
        sb.append(percent);
        sb.append(")");
        return sb.toString();
    }
}
