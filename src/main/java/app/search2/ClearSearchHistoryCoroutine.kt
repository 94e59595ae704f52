/*
 * Coroutine body that builds a DaoAction from the local search DAO and code 14 and runs it through
 * UiUtils.runInDatabase on that DAO's AppDatabase. The repository's data source must be a
 * LocalSearchSource, or the cast fails.
 */
package app.search2

import app.db.AppDatabase
import app.events.DaoAction
import app.ui.util2.UiUtils
import kotlinx.coroutines.CoroutineScope
import local.LocalSearchSource

class ClearSearchHistoryCoroutine(val viewModel: SearchViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.repository
        val dao = (repository.dataSource as LocalSearchSource).dao
        val action = DaoAction(dao, 14)
        UiUtils.runInDatabase(dao.database as AppDatabase, action)
    }
}
