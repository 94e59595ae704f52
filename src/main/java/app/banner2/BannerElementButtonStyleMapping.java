/*
 * Fills a table indexed by BannerElementButtonStyle ordinals, numbering ShareTextButton through
 * Default as 1 to 6 in declaration order here, so a switch can branch on those numbers. A style
 * not listed, or one missing at run time, keeps 0.
 */
package app.banner2;

import com.jalvolin.domainmodels.dynamiccontent.BannerElementButtonStyle;

// Ordinal lookup table used by switches over BannerElementButtonStyle.
public abstract class BannerElementButtonStyleMapping {
    public static final int[] $SwitchMap$com$jalvolin$domainmodels$dynamiccontent$BannerElementButtonStyle;

    static {
        // The array is sized from values() at run time, so any ordinal present then has a slot;
        // each store has its own try so one NoSuchFieldError leaves only that slot at 0.
        int[] mapping = new int[BannerElementButtonStyle.values().length];
        try {
            mapping[BannerElementButtonStyle.ShareTextButton.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[BannerElementButtonStyle.MediumFilledButton.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[BannerElementButtonStyle.MediumBorderedButton.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[BannerElementButtonStyle.SmallBorderedButton.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[BannerElementButtonStyle.TextButton.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[BannerElementButtonStyle.Default.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$jalvolin$domainmodels$dynamiccontent$BannerElementButtonStyle = mapping;
    }
}
