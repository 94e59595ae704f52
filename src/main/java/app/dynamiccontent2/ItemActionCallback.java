/*
 * Callback that, when a() runs, reports the current index window of a ListState for one content
 * item to DynamicContentViewModel.setPageRange.
 */
package app.dynamiccontent2;

import app.dynamiccontent.DynamicContentViewModel;
import app.state.ListState;

import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem;

public final class ItemActionCallback implements V.C_2 {

    public final int kind;
    public final DynamicContentViewModel itemHandler;
    public final DynamicContentItem contentItem;
    public final ListState progressSource;

    /**
     * kind is passed last here but only steers the switch in a().
     */
    public ItemActionCallback(
        DynamicContentViewModel itemHandler,
        DynamicContentItem itemData,
        ListState progressSource,
        int kind
    ) {
        this.kind = kind;
        this.itemHandler = itemHandler;
        this.contentItem = itemData;
        this.progressSource = progressSource;
    }

    @Override
    public final void a() {
        // Both branches pass the item id first, then the first and last index.
        switch (this.kind) {
            case 0:
                int iId = this.contentItem.getId();
                ListState listState = this.progressSource;
                // Indices are read at call time, not at construction; firstIndex 3 and lastIndex 7
                // for item 12 yield setPageRange(12, 3, 7).
                int iFirst = listState.firstIndex();
                int iLast = listState.lastIndex();
                this.itemHandler.setPageRange(iId, iFirst, iLast);
                return;
            default:
                int iId2 = this.contentItem.getId();
                ListState listState2 = this.progressSource;
                int iFirst2 = listState2.firstIndex();
                int iLast2 = listState2.lastIndex();
                this.itemHandler.setPageRange(iId2, iFirst2, iLast2);
                return;
        }
    }
}
