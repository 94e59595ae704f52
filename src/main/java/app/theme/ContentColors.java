package app.theme;

/**
 * Aliases of palette colors, copied once when this class initializes.
 */
public abstract class ContentColors {
    public static final long onSecondaryContent = ColorPalette.mutedBlue;
    public static final long secondaryContent = ColorPalette.mutedPurple;
    public static final long tertiaryContent = ColorPalette.mutedGray;
}
