/*
 * Collects, in first-seen order and without duplicates, the g keys of the children from
 * trackGroup.g(false, true) that appear as keys in the given map.
 */
package app.collect;

import J0.k_2;
import J0.o;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public final class TrackSetFilter {

    public final o trackGroup;
    public final k_2 trackInfo;
    public final LinkedHashSet selectedIds;

    public TrackSetFilter(o trackGroup, Map map) {
        this.trackGroup = trackGroup;
        this.trackInfo = trackGroup.d;
        this.selectedIds = new LinkedHashSet();
        List list = trackGroup.g(false, true);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            o child = (o) list.get(i);
            // Children whose g is absent from map are skipped; map values are never read.
            if (map.containsKey(child.g)) {
                this.selectedIds.add(child.g);
            }
        }
    }
}
