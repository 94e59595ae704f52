/*
 * Maps Target.TargetType ordinals to case numbers: ShareUserStatsBanner 1, UserStatsScrollToBottom
 * 2, and every other slot 0. Each entry has its own catch, so a missing constant leaves its slot
 * at 0 instead of failing initialization.
 */
package app.banner;

import com.jalvolin.domainmodels.target.Target;

public abstract class TargetTypeMapping {
    public static final int[] $SwitchMap$com$jalvolin$domainmodels$target$Target$TargetType;

    static {
        int[] ordinals = new int[Target.TargetType.values().length];
        try {
            ordinals[Target.TargetType.ShareUserStatsBanner.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Target.TargetType.UserStatsScrollToBottom.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$jalvolin$domainmodels$target$Target$TargetType = ordinals;
    }
}
