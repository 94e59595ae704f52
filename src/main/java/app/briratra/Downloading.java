/*
 * Download state carrying how many downloads are running. Two instances are equal exactly when
 * their counts match, and hashCode uses the same count, so it stays consistent with equals in
 * hash-based collections.
 */
package app.briratra;

public final class Downloading extends DownloadState {
    public final int downloadingCount;

    public Downloading(int downloadingCount) {
        this.downloadingCount = downloadingCount;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Downloading)) {
            return false;
        }
        Downloading downloading = (Downloading)object;
        return this.downloadingCount == downloading.downloadingCount;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.downloadingCount);
    }

    @Override
    public final String toString() {
        return "Downloading(downloadingCount=" + this.downloadingCount + ")";
    }
}
