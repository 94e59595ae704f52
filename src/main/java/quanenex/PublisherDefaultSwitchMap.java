/*
 * Maps EbookColorScheme ordinals to case numbers with only PublisherDefault set to 1. Every other
 * scheme reads as 0, so a switch using it sees a single named case.
 */
package quanenex;

import com.jalvolin.android.quanenex.settings.EbookColorScheme;

public abstract class PublisherDefaultSwitchMap {
    public static final int[] $SwitchMap$com$jalvolin$android$quanenex$settings$EbookColorScheme;

    static {
        int[] iArr = new int[EbookColorScheme.values().length];
        try {
            iArr[EbookColorScheme.PublisherDefault.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$com$jalvolin$android$quanenex$settings$EbookColorScheme = iArr;
    }
}
