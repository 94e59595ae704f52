package app.theme;

import app.api3.ComposeUtils;

import nf.HashCombiner;

import o0.Colors;

/**
 * Theme colors for one light or dark mode.
 */
public final class ColorScheme {
    public final long background;
    public final long background2;
    public final long border;
    public final boolean isLight;
    public final long onBackground;
    public final long onPrimary;
    public final long onSurface;
    public final long primary;
    public final long surface;

    /**
     * Argument order differs from field order: background2 comes after onBackground, and border
     * comes last before isLight.
     */
    public ColorScheme(long background, long onBackground, long background2, long surface, long onSurface, long border, boolean isLight) {
        // primary and onPrimary are always paleBlue and black, whatever the arguments. Two schemes
        // can only differ in the seven values passed in.
        long primary = ColorPalette.paleBlue;
        long onPrimary = ColorPalette.black;
        this.primary = primary;
        this.onPrimary = onPrimary;
        this.background = background;
        this.onBackground = onBackground;
        this.background2 = background2;
        this.surface = surface;
        this.onSurface = onSurface;
        this.border = border;
        this.isLight = isLight;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ColorScheme)) {
            return false;
        }
        ColorScheme colorScheme = (ColorScheme) obj;
        // Any field added here must also be added to hashCode, or equal schemes could hash
        // differently.
        return Colors.areEqual(this.primary, colorScheme.primary) && Colors.areEqual(this.onPrimary, colorScheme.onPrimary) && Colors.areEqual(this.background, colorScheme.background) && Colors.areEqual(this.onBackground, colorScheme.onBackground) && Colors.areEqual(this.background2, colorScheme.background2) && Colors.areEqual(this.surface, colorScheme.surface) && Colors.areEqual(this.onSurface, colorScheme.onSurface) && Colors.areEqual(this.border, colorScheme.border) && this.isLight == colorScheme.isLight;
    }

    public final int hashCode() {
        // The hash starts from primary's hash times 31 and folds in each later color with factor
        // 31, in equals order. isLight is added at the end.
        return Boolean.hashCode(this.isLight) + HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(Long.hashCode(this.primary) * 31, 31, this.onPrimary), 31, this.background), 31, this.onBackground), 31, this.background2), 31, this.surface), 31, this.onSurface), 31, this.border);
    }

    public final String toString() {
        String primaryText = Colors.describe(this.primary);
        String onPrimaryText = Colors.describe(this.onPrimary);
        String backgroundText = Colors.describe(this.background);
        String onBackgroundText = Colors.describe(this.onBackground);
        String background2Text = Colors.describe(this.background2);
        String surfaceText = Colors.describe(this.surface);
        String onSurfaceText = Colors.describe(this.onSurface);
        String borderText = Colors.describe(this.border);
        // Field order in the text matches equals, with isLight last.
        StringBuilder builder = ComposeUtils.builderOf("JalvoLinColorScheme(primary=", primaryText, ", onPrimary=", onPrimaryText, ", background=");
        ComposeUtils.appendAll(builder, backgroundText, ", onBackground=", onBackgroundText, ", background2=");
        ComposeUtils.appendAll(builder, background2Text, ", surface=", surfaceText, ", onSurface=");
        ComposeUtils.appendAll(builder, onSurfaceText, ", border=", borderText, ", isLight=");
        return ComposeUtils.resultWith(builder, this.isLight, ")");
    }
}
