/*
 * Fills one array once, at class load, so that a switch can branch on the numbers 1 to 5 instead
 * of on the Target.TargetType constants.
 */
package app.navigation;

import com.jalvolin.domainmodels.target.Target;

/**
 * Maps each {@link Target.TargetType} to the case index used when switching over target types.
 */
public abstract class TargetTypeSwitchMap {

    public static final int[] $SwitchMap$com$jalvolin$domainmodels$target$Target$TargetType;

    static {
        // The array is sized to the enum at runtime. Any constant not listed below keeps 0, which
        // matches none of the cases; Popup's slot holds 3 whatever its ordinal is.
        int[] map = new int[Target.TargetType.values().length];
        try {
            // Each entry is guarded on its own, so a constant missing from the enum at runtime
            // only skips that entry.
            map[Target.TargetType.Weblink.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Target.TargetType.Deeplink.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[Target.TargetType.Popup.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[Target.TargetType.BookList.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[Target.TargetType.ShareUrl.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$jalvolin$domainmodels$target$Target$TargetType = map;
    }
}
