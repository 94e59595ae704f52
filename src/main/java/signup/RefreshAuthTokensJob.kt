/*
 * Saves the given auth tokens through the manager's local data source, then refreshes the local
 * user data.
 */
package signup

import com.jalvolin.domainmodels.AuthTokens
import app.cast2.DalroRelManager

class RefreshAuthTokensJob(private val owner: DalroRelManager) {
    suspend fun run(tokens: AuthTokens) {
        owner.dalroRelLocalDataSource.saveTokens(tokens)
        owner.userLocalDataSource.refresh()
    }
}
