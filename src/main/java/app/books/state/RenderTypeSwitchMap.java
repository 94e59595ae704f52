/*
 * Maps RenderType ordinals to switch case numbers: NumberedList gets 1, all other constants 0.
 */
package app.books.state;

import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem;

public abstract class RenderTypeSwitchMap {
    public static final int[] $SwitchMap$com$jalvolin$domainmodels$dynamiccontent$DynamicContentItem$RenderType;

    static {
        int[] is = new int[DynamicContentItem.RenderType.values().length];
        // A runtime enum lacking NumberedList raises NoSuchFieldError, which is swallowed so the
        // class still loads.
        try {
            is[DynamicContentItem.RenderType.NumberedList.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$jalvolin$domainmodels$dynamiccontent$DynamicContentItem$RenderType = is;
    }
}
