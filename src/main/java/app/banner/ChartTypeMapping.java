/*
 * Maps ChartType ordinals to case numbers: PIE 1, BAR 2, UNKNOWN 3, and every other slot 0. Each
 * entry has its own catch, so a constant missing at run time only leaves its slot at 0 instead of
 * failing class initialization.
 */
package app.banner;

import com.jalvolin.domainmodels.dynamiccontent.ChartType;

public abstract class ChartTypeMapping {
    public static final int[] $SwitchMap$com$jalvolin$domainmodels$dynamiccontent$ChartType;

    static {
        int[] ordinals = new int[ChartType.values().length];
        try {
            ordinals[ChartType.PIE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[ChartType.BAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[ChartType.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$jalvolin$domainmodels$dynamiccontent$ChartType = ordinals;
    }
}
