/*
 * Immutable pair of flags for a chapter list row, compared by value so any two instances with
 * equal flags are interchangeable.
 */
package app.chapterlist;

public final class ChapterListItemData {
    public final boolean isActive;
    public final boolean isListened;

    public ChapterListItemData(boolean isActive, boolean isListened) {
        this.isActive = isActive;
        this.isListened = isListened;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChapterListItemData)) {
            return false;
        }
        ChapterListItemData chapterListItemData = (ChapterListItemData) obj;
        return this.isActive == chapterListItemData.isActive && this.isListened == chapterListItemData.isListened;
    }

    @Override
    public final int hashCode() {
        // Computes isActive hash * 31 + isListened hash; Boolean.hashCode gives 1231 for true and
        // 1237 for false, so (true, false) hashes to 1231*31 + 1237 = 39398.
        return Boolean.hashCode(this.isListened) + (Boolean.hashCode(this.isActive) * 31);
    }

    @Override
    public final String toString() {
        return "ChapterListItemData(isActive=" + this.isActive + ", isListened=" + this.isListened + ")";
    }
}
