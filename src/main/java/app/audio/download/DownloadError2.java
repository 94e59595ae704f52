/*
 * Immutable value for a failed download, holding the progress reached as a double and whether the
 * failure is temporary; equals, hashCode and toString all use both fields.
 */
package app.audio.download;

import app.ui.ComposeUtils;

public final class DownloadError2 extends ComposeUtils {
    public final double percentDownloaded;
    public final boolean isTemporary;

    public DownloadError2(double percentDownloaded, boolean isTemporary) {
        this.percentDownloaded = percentDownloaded;
        this.isTemporary = isTemporary;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadError2)) {
            return false;
        }
        DownloadError2 downloadError2 = (DownloadError2) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which is
        // unlike ==, so equality agrees with Double.hashCode.
        if (Double.compare(this.percentDownloaded, downloadError2.percentDownloaded) != 0) {
            return false;
        }
        return this.isTemporary == downloadError2.isTemporary;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Combines the two fields that equals compares, with the usual 31 multiplier, so equal
        // errors always hash the same.
        return Boolean.hashCode(this.isTemporary) + (Double.hashCode(this.percentDownloaded) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        double percent = this.percentDownloaded;
        boolean temporary = this.isTemporary;
        StringBuilder sb = new StringBuilder("Error(percentDownloaded=");
        sb.append(percent);
        sb.append(", isTemporary=");
        sb.append(temporary);
        sb.append(")");
        return sb.toString();
    }
}
