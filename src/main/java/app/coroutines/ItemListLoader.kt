/*
 * Loads items for an id by building its list, fetching through the source and picking from the
 * fetched result.
 */
package app.coroutines

import lists.ListFactory
import selection.Selection
import sources.ItemSource

class ItemListLoader(private val source: ItemSource) {
    suspend fun loadItems(id: String): Any? {
        val updates = ListFactory.listFor(id)
        val fetched = source.fetch(updates)
        return Selection.pick(fetched)
    }
}
