/*
 * Maps Follow.Type ordinals to case numbers Series 1 and Contributor 2; Unknown and every other
 * constant stay 0. A NoSuchFieldError on either store leaves only that slot 0.
 */
package app.follow;

import com.jalvolin.domainmodels.Follow;

public abstract class FollowTypeMapBasic {
    public static final int[] $SwitchMap$com$jalvolin$domainmodels$Follow$Type;

    static {
        int[] map = new int[Follow.Type.values().length];
        try {
            map[Follow.Type.Series.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Follow.Type.Contributor.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$jalvolin$domainmodels$Follow$Type = map;
    }
}
