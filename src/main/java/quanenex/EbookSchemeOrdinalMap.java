/*
 * Maps each EbookColorScheme ordinal to a case number: PublisherDefault 1, Dark 2, Sepia 3, and 0
 * for any constant not listed. The array is sized by values().length, so every ordinal has a slot.
 */
package quanenex;

import com.jalvolin.android.quanenex.settings.EbookColorScheme;

public abstract class EbookSchemeOrdinalMap {
    public static final int[] $SwitchMap$com$jalvolin$android$quanenex$settings$EbookColorScheme;

    static {
        int[] iArr = new int[EbookColorScheme.values().length];
        // Each assignment has its own guard, so one missing constant zeroes only its own slot.
        try {
            iArr[EbookColorScheme.PublisherDefault.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[EbookColorScheme.Dark.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[EbookColorScheme.Sepia.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$com$jalvolin$android$quanenex$settings$EbookColorScheme = iArr;
    }
}
