/*
 * An immutable pair of slider position and upper bound with value equality: two states are equal
 * exactly when both ints match. ReaderComposeContent reads both fields as floats for the slider's
 * value and range.
 */
package quanenex;

public final class SliderProgressState {
    /**
     * Starts at 0 with an upper bound of 99, so the first range shown is 0 to 99.
     */
    public static final SliderProgressState Default = new SliderProgressState(0, 99);
    public final int progress;
    public final int maxProgress;

    public SliderProgressState(int progress, int maxProgress) {
        this.progress = progress;
        this.maxProgress = maxProgress;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SliderProgressState)) {
            return false;
        }
        SliderProgressState sliderProgressState = (SliderProgressState) obj;
        if (this.progress != sliderProgressState.progress) {
            return false;
        }
        return this.maxProgress == sliderProgressState.maxProgress;
    }

    @Override
    public final int hashCode() {
        // For example, progress 2 and maxProgress 99 give 2*31+99 = 161. The factor 31 keeps (1,2)
        // and (2,1) apart, at 33 and 63.
        return Integer.hashCode(this.maxProgress) + (Integer.hashCode(this.progress) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("SliderProgressState(progress=");
        sb2.append(this.progress);
        sb2.append(", maxProgress=");
        sb2.append(this.maxProgress);
        sb2.append(")");
        return sb2.toString();
    }
}
