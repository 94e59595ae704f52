/*
 * Table that turns a Target.TargetType into a case number through its ordinal: Popup 1, Weblink 2,
 * Deeplink 3, BookList 4, ShareUrl 5, and any other constant 0.
 */
package app.inbox;

import com.jalvolin.domainmodels.target.Target;

public abstract class TargetTypeMapping {
    public static final int[] $SwitchMap$com$jalvolin$domainmodels$target$Target$TargetType;

    // Maps each target type's ordinal to its switch case number.
    static {
        int[] mapping = new int[Target.TargetType.values().length];
        // Each entry has its own try block, so a constant the runtime enum lacks throws
        // NoSuchFieldError only for that entry. That slot stays 0 and the other entries are still
        // filled.
        try {
            mapping[Target.TargetType.Popup.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Target.TargetType.Weblink.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Target.TargetType.Deeplink.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Target.TargetType.BookList.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Target.TargetType.ShareUrl.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$jalvolin$domainmodels$target$Target$TargetType = mapping;
    }
}
