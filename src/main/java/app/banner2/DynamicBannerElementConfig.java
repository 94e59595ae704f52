/*
 * Value object for how a dynamic banner element shows text and images: line limit, overflow mode,
 * maximum scale and two placeholder drawables. Equality and hashing cover all five fields, and a
 * second constructor fills defaults chosen by a bit mask.
 */
package app.banner2;

import app.dispatch3.UiComponents;

import app.hashing.HashCombiner;

import app.playback.bookflow.TrackingEvents;

import com.jalvolin.android.R;

public final class DynamicBannerElementConfig {

    public final int maxLines;
    public final int overflow;
    public final float maxScale;
    public final int primaryPlaceholderImage;
    public final int secondaryPlaceholderImage;

    public DynamicBannerElementConfig(int i, int i2, float f, int i3, int i4) {
        this.maxLines = i;
        this.overflow = i2;
        this.maxScale = f;
        this.primaryPlaceholderImage = i3;
        this.secondaryPlaceholderImage = i4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DynamicBannerElementConfig)) {
            return false;
        }
        DynamicBannerElementConfig dynamicBannerElementConfig = (DynamicBannerElementConfig) obj;
        // Fields are compared in declaration order; overflow goes through
        // UiComponents.areIntsEqual and maxScale through Float.compare, so NaN equals NaN here.
        if (this.maxLines != dynamicBannerElementConfig.maxLines) {
            return false;
        }
        if (!UiComponents.areIntsEqual(this.overflow, dynamicBannerElementConfig.overflow)) {
            return false;
        }
        if (Float.compare(this.maxScale, dynamicBannerElementConfig.maxScale) != 0) {
            return false;
        }
        if (this.primaryPlaceholderImage != dynamicBannerElementConfig.primaryPlaceholderImage) {
            return false;
        }
        return this.secondaryPlaceholderImage == dynamicBannerElementConfig.secondaryPlaceholderImage;
    }

    @Override
    public final int hashCode() {
        // Folds all five fields that equals compares, starting from maxLines times 31, so configs
        // that compare equal give the same hash.
        return Integer.hashCode(this.secondaryPlaceholderImage) + TrackingEvents.mixHash(this.primaryPlaceholderImage, HashCombiner.mixFloat(TrackingEvents.mixHash(this.overflow, Integer.hashCode(this.maxLines) * 31, 31), this.maxScale, 31), 31);
    }

    @Override
    public final String toString() {
        // overflow is printed through UiComponents.overflowName rather than as its raw int.
        String overflowName = UiComponents.overflowName(this.overflow);
        int i = this.maxLines;
        float f = this.maxScale;
        int i2 = this.primaryPlaceholderImage;
        int i3 = this.secondaryPlaceholderImage;
        StringBuilder sb = new StringBuilder("DynamicBannerElementConfig(maxLines=");
        TrackingEvents.appendIntAndString(sb, i, ", overflow=", overflowName, ", maxScale=");
        sb.append(f);
        sb.append(", primaryPlaceholderImage=");
        sb.append(i2);
        sb.append(", secondaryPlaceholderImage=");
        return TrackingEvents.appendIntAndClose(sb, i3, ")");
    }

    /**
     * Each set bit of i3 swaps in a default: bit 1 gives maxLines Integer.MAX_VALUE, bit 2 gives
     * overflow 1, bit 4 gives maxScale 2.0f. For example i3 = 5 keeps i2 but yields maxLines
     * MAX_VALUE and scale 2.0f. Both placeholders are always R.drawable.transparent.
     */
    public DynamicBannerElementConfig(float f, int i, int i2, int i3) {
        this((i3 & 1) != 0 ? Integer.MAX_VALUE : i, (i3 & 2) != 0 ? 1 : i2, (i3 & 4) != 0 ? 2.0f : f, R.drawable.transparent, R.drawable.transparent);
    }
}
