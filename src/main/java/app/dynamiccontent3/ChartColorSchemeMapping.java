/*
 * Maps each ChartColorScheme ordinal to a fixed case number from 1 to 5, so code can switch on the
 * enum by position.
 */
package app.dynamiccontent3;

import com.jalvolin.domainmodels.dynamiccontent.ChartColorScheme;

public abstract class ChartColorSchemeMapping {
    public static final int[] $SwitchMap$com$jalvolin$domainmodels$dynamiccontent$ChartColorScheme;

    static {
        // Sized by the enum's current value count; slots not assigned below stay 0.
        int[] iArr = new int[ChartColorScheme.values().length];
        // Each assignment is guarded so a missing constant leaves its slot 0 instead of failing
        // class initialisation.
        try {
            iArr[ChartColorScheme.SCHEME_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[ChartColorScheme.SCHEME_2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[ChartColorScheme.SCHEME_3.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[ChartColorScheme.SCHEME_4.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[ChartColorScheme.SCHEME_5.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$jalvolin$domainmodels$dynamiccontent$ChartColorScheme = iArr;
    }
}
