package app.theme;

import o0.ColorKt;

/**
 * Color constants for the app theme, with the two ColorScheme instances built from them.
 */
public abstract class ColorPalette {
    public static final long black = ColorKt.Color(4278190080L);
    public static final ColorScheme darkColorScheme;
    public static final long darkGreen;
    public static final long deepBlue;
    public static final long deepGray;
    public static final long deepIndigo;
    public static final long deepTeal;
    public static final long dimOverlay;
    public static final ColorScheme lightColorScheme;
    public static final long lightGray;
    public static final long mutedBlue;
    public static final long mutedBrown;
    public static final long mutedGray;
    public static final long mutedGreen;
    public static final long mutedPurple;
    public static final long mutedRed;
    public static final long mutedSlate;
    public static final long mutedTeal;
    public static final long paleAmber;
    public static final long paleBlue;
    public static final long paleCyan;
    public static final long paleGray;
    public static final long paleGreen;
    public static final long paleIndigo;
    public static final long paleLime;
    public static final long paleOrange;
    public static final long paleRed;
    public static final long paleRose;
    public static final long paleSky;
    public static final long paleTeal;
    public static final long paleViolet;
    public static final long paleYellow;
    public static final long scrim;
    public static final long transparent;
    public static final long white;

    static {
        ColorKt.Color(436207616);
        ColorKt.Color(1291845632);
        scrim = ColorKt.Color(2147483648L);
        ColorKt.Color(2566914048L);
        dimOverlay = ColorKt.Color(3204448256L);
        ColorKt.Color(3858759680L);
        ColorKt.Color(4291950335L);
        lightGray = ColorKt.Color(4290098878L);
        paleBlue = ColorKt.Color(4291663615L);
        paleCyan = ColorKt.Color(4292456447L);
        paleIndigo = ColorKt.Color(4289945343L);
        paleYellow = ColorKt.Color(4294305535L);
        paleGreen = ColorKt.Color(4291804125L);
        darkGreen = ColorKt.Color(4283488100L);
        ColorKt.Color(4281452616L);
        paleOrange = ColorKt.Color(4292672220L);
        paleRose = ColorKt.Color(4290501819L);
        paleAmber = ColorKt.Color(4294960710L);
        ColorKt.Color(4294826752L);
        paleTeal = ColorKt.Color(4294963420L);
        paleViolet = ColorKt.Color(4292858301L);
        paleRed = ColorKt.Color(4294922340L);
        ColorKt.Color(4294929789L);
        ColorKt.Color(4293473353L);
        paleLime = ColorKt.Color(4294958315L);
        paleSky = ColorKt.Color(4292787403L);
        white = ColorKt.Color(4294967295L);
        ColorKt.Color(452984831);
        ColorKt.Color(1291845631);
        ColorKt.Color(Integer.MAX_VALUE);
        ColorKt.Color(3036676095L);
        paleGray = ColorKt.Color(4294572537L);
        mutedGray = ColorKt.Color(4294111986L);
        mutedBlue = ColorKt.Color(4292598747L);
        mutedTeal = ColorKt.Color(4291611852L);
        mutedRed = ColorKt.Color(4288256409L);
        mutedGreen = ColorKt.Color(4284900966L);
        mutedPurple = ColorKt.Color(4281545523L);
        mutedBrown = ColorKt.Color(4280427042L);
        mutedSlate = ColorKt.Color(4279900698L);
        ColorKt.Color(2132417050);
        deepBlue = ColorKt.Color(3206158874L);
        deepTeal = ColorKt.Color(3642366490L);
        deepIndigo = ColorKt.Color(3640655872L);
        ColorKt.Color(4293256677L);
        deepGray = ColorKt.Color(4282861383L);
        transparent = ColorKt.Color(0);
        // Dark scheme arguments: black background, white onBackground, black background2,
        // mutedSlate surface, white onSurface, mutedRed border, isLight false.
        darkColorScheme = new ColorScheme(black, white, black, mutedSlate, white, mutedRed, false);
        // Light scheme arguments: mutedGray background, black onBackground, white background2 and
        // surface, black onSurface, mutedTeal border, isLight true.
        lightColorScheme = new ColorScheme(mutedGray, black, white, white, black, mutedTeal, true);
    }
}
