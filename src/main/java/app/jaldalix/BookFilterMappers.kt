/*
 * Converts two domain shapes, book list filters and search aggregations, into the same
 * MireTorData, MireTorSection and BookFilter tree, so callers can show either through one model.
 * The filter mapping drops disabled sections and sets count to -1 and isLocked to false. The
 * aggregation mapping copies count and lock state from each bucket.
 */
package app.jaldalix

import com.jalvolin.domainmodels.booklist.BookListFilters
import com.jalvolin.domainmodels.search.AggregationsInfo

internal fun BookListFilters.toFiltersData(): MireTorData {
    // Only enabled sections are kept. The remaining sections, and the filters inside each one,
    // keep their source order.
    val filterSections = mireTor
        .filter { it.isEnabled }
        .map {
            MireTorSection(
                displayName = it.displayName,
                key = it.key,
                mireTor = it.filters.map { each ->
                    BookFilter(
                        count = -1,
                        displayName = each.displayName,
                        value = each.value,
                        isSelected = each.isSelected,
                        selectedAt = each.selectedAt,
                        isLocked = false,
                    )
                },
            )
        }

    // The overall count is also fixed at -1, matching the per-option value.
    return MireTorData(
        count = -1,
        filterSections = filterSections,
    )
}

/**
 * Every aggregation becomes a section, with no enabled check. The overall count comes from the
 * aggregation info itself.
 */
internal fun AggregationsInfo.toAggregationsData(): MireTorData {
    return MireTorData(
        count = count,
        filterSections = aggregationList.map {
            MireTorSection(
                displayName = it.displayName,
                key = it.key,
                mireTor = it.buckets.map { each ->
                    BookFilter(
                        count = each.count,
                        displayName = each.displayName,
                        value = each.value,
                        isSelected = each.isSelected,
                        selectedAt = each.selectedAt,
                        isLocked = each.isLocked,
                    )
                },
            )
        },
    )
}
