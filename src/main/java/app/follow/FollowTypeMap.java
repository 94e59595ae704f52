/*
 * Maps Follow.Type ordinals to case numbers: Series 1, Contributor 2, Unknown 3, any other
 * constant 0. Each store has its own try, so a NoSuchFieldError for one absent constant leaves
 * just that slot 0.
 */
package app.follow;

import com.jalvolin.domainmodels.Follow;

public abstract class FollowTypeMap {
    public static final int[] $SwitchMap$com$jalvolin$domainmodels$Follow$Type;

    static {
        int[] map = new int[Follow.Type.values().length];
        try {
            map[Follow.Type.Series.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Follow.Type.Contributor.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[Follow.Type.Unknown.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$jalvolin$domainmodels$Follow$Type = map;
    }
}
