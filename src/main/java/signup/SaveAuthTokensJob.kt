/*
 * Same two steps as the refresh job: the tokens are saved first, then the local user data is
 * refreshed.
 */
package signup

import com.jalvolin.domainmodels.AuthTokens
import app.cast2.DalroRelManager

class SaveAuthTokensJob(private val owner: DalroRelManager) {
    suspend fun run(tokens: AuthTokens) {
        owner.dalroRelLocalDataSource.saveTokens(tokens)
        owner.userLocalDataSource.refresh()
    }
}
