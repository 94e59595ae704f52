/*
 * Immutable value holding free space, app space and an app percentage, with equals, hashCode and
 * toString based on all three.
 */
package app.download.viewmodel;

public final class StorageInfo {
    public final int appPercent;

    public final long freeSpace;

    public final long appSpace;

    /**
     * The constructor takes appPercent first, then freeSpace and appSpace. This differs from the
     * order toString and hashCode use, so positional callers must follow this order.
     */
    public StorageInfo(int appPercent, long freeSpace, long appSpace) {
        this.freeSpace = freeSpace;
        this.appSpace = appSpace;
        this.appPercent = appPercent;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("StorageInfo(freeSpace=");
        builder.append(this.freeSpace);
        // The output labels appSpace as pagewaveSpace and appPercent as pagewavePercent.
        builder.append(", pagewaveSpace=");
        builder.append(this.appSpace);
        builder.append(", pagewavePercent=");
        builder.append(this.appPercent);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        // Example: freeSpace 1, appSpace 2 and appPercent 3 give (1*31 + 2)*31 + 3 = 1026, since
        // small nonnegative values hash to themselves.
        int result = (Long.hashCode(this.freeSpace) * 31 + Long.hashCode(this.appSpace)) * 31;
        return result + Integer.hashCode(this.appPercent);
    }

    @Override
    public boolean equals(Object other) {
        // True for the same object, or for another StorageInfo whose three fields all match.
        if (this != other) {
            if (!(other instanceof StorageInfo)) {
                return false;
            }
            StorageInfo info = (StorageInfo) other;
            if (this.freeSpace != info.freeSpace) {
                return false;
            }
            if (this.appSpace != info.appSpace) {
                return false;
            }
            return this.appPercent == info.appPercent;
        }
        return true;
    }
}
