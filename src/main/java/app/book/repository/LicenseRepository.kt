/*
 * Fetches a license for an ISBN and mirrors the outcome into local storage before returning the
 * unchanged result. On success, the license's asset id is written to the license DataStore under a
 * key named by the ISBN. An owned edition then gets an ownership row, and an
 * EditionOwnershipRequired failure removes that ISBN's row.
 */
package app.book.repository

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.dispatch3.CrashReportTask
import app.dispatch3.OwnedEditionsSync
import app.owned.OwnershipKey
import app.settings3.ContextHolder
import app.settings3.licenseDataStore
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.exception.JalvoLinDomainException
import com.jalvolin.domainmodels.License
import com.jalvolin.domainmodels.error.JalvoLinErrorReason
import com.jalvolin.domain.FetchSuccess
import ownership.OwnershipRepository

class LicenseRepository(
    private val licenseDataSource: CrashReportTask,
    private val editionContext: ContextHolder,
    private val editionRepository: OwnedEditionsSync,
) {
    suspend fun checkEditionOwnership(isbn: String): FetchResult {
        val result = licenseDataSource.fetchLicense(isbn)

        if (result is FetchSuccess) {
            val assetId = (result.value as License).assetId
            // edit suspends until the write is committed, so the asset id is stored before
            // ownership is updated. A repeat call for the same ISBN overwrites the earlier value.
            editionContext.context.licenseDataStore.edit { preferences ->
                preferences[stringPreferencesKey(isbn)] = assetId
            }
        }

        val license = result.successValue<License>()
        // A license that is not owned also reaches the else branch, where only an
        // EditionOwnershipRequired failure deletes the row.
        if (license != null && license.isEditionOwned()) {
            (editionRepository.ownershipRepository as OwnershipRepository).dao.insert(OwnershipKey(isbn))
        } else {
            // The as? cast yields null for other exception types, so the reason check is false and
            // nothing is deleted.
            val exception = result.failureThrowable() as? JalvoLinDomainException
            if (exception?.reason is JalvoLinErrorReason.EditionOwnershipRequired) {
                (editionRepository.ownershipRepository as OwnershipRepository).dao.deleteByIsbn(isbn)
            }
        }
        return result
    }
}
