/*
 * Groups market, content-filter, user and session storage into one injectable holder for the view
 * model.
 */
package app.miretor

import app.books.sorting.MarketStorage
import content.prefs.EroticContentChecker
import app.session.SessionPrefs
import app.analytics.UserLocalDataSource
import javax.inject.Inject

class GlobalMireTorRepository @Inject constructor(
    val marketStorage: MarketStorage,
    val bookContentFilterStorage: EroticContentChecker,
    val userLocalDataSource: UserLocalDataSource,
    val sharedStorage: SessionPrefs
)
