/*
 * Turns a two-argument callback on a filters bottom sheet into a showMessage call on the
 * fragment's view model. The index decides how the untyped arguments are read. Both branches pass
 * a section id and a filter id, and the callback always returns Unit.
 */
package app.drabetro

import app.jaldalix.BookFilter
import app.jaldalix.MireTorSection
import com.jalvolin.filtersort.filter.BaseFiltersBottomSheetFragment

/**
 * For index 0 the arguments are a section key and filter value, both strings; otherwise a
 * BookFilter and its MireTorSection.
 */
class FilterFragmentCallback(
    private val fragment: BaseFiltersBottomSheetFragment,
    private val index: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        when (this.index) {
            0 -> {
                // Both arguments must be strings, or the casts throw ClassCastException.
                val sectionKey = p1 as String
                val filterValue = p2 as String

                val filterviewmodel2 = this.fragment.getViewModel2()
                filterviewmodel2.showMessage(
                    sectionId = sectionKey,
                    filterId = filterValue,
                    isSelected = false,
                )
            }

            else -> {
                // Here the casts need a BookFilter first and a MireTorSection second.
                val filter = p1 as BookFilter
                val section = p2 as MireTorSection
                val filterview2 = this.fragment.getViewModel2()

                filterview2.showMessage(
                    sectionId = section.key,
                    filterId = filter.value,
                    isSelected = filter.isSelected,
                )
            }
        }
        return Unit
    }
}
