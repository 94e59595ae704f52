/*
 * Maps EbookColorScheme ordinals to case numbers: 1 for PublisherDefault and 2 for Dark. Every
 * other constant, such as Sepia, keeps 0.
 */
package quanenex;

import com.jalvolin.android.quanenex.settings.EbookColorScheme;

public abstract class DarkSchemeSwitchMap {
    public static final int[] $SwitchMap$com$jalvolin$android$quanenex$settings$EbookColorScheme;

    static {
        int[] iArr = new int[EbookColorScheme.values().length];
        // A NoSuchFieldError is swallowed, so an absent constant leaves its slot at 0 and class
        // loading still succeeds.
        try {
            iArr[EbookColorScheme.PublisherDefault.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[EbookColorScheme.Dark.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$com$jalvolin$android$quanenex$settings$EbookColorScheme = iArr;
    }
}
