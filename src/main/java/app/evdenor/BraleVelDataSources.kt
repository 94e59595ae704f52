/*
 * Groups three data sources built through the constructor, and only the ViewModelStoreHelper one
 * may be null.
 */
package app.evdenor

import app.background.ViewModelStoreHelper
import app.books.sorting.MarketStorage
import app.settings3.ContextHolder

class BraleVelDataSources(
    private val marketLocalDataSource: MarketStorage,
    private val assetIdLocalDataSource: ContextHolder,
    private val dataSource: ViewModelStoreHelper?,
)
