/*
 * Orders UiBadge values by their type's getPriority() through UiUtils.compareNullable, so sorting
 * puts badges in priority order.
 */
package app.bookdetail;

import app.bookdetails.sections.UiBadge;
import app.ui.util2.UiUtils;

import java.util.Comparator;

public final class PriorityComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return UiUtils.compareNullable(((UiBadge) obj).type.getPriority(), ((UiBadge) obj2).type.getPriority());
    }
}
