/*
 * Requests a magic link for the given email. On success, it emits the returned token on the host's
 * downloadEvents. On failure, it shows the error in a toast.
 */
package app.developersettings

import com.jalvolin.api.magiclink.ApiGenerateMagicLinkRequest
import com.jalvolin.api.magiclink.ApiLoginMagicLinkRequest
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess

internal suspend fun magicLinkLogin(
    host: DeveloperSettingsViewModel,
    email: String,
) {
    val response: FetchResult<ApiLoginMagicLinkRequest> =
        host.userPreferences.generateMagicLink(ApiGenerateMagicLinkRequest(email))
    when (response) {
        is FetchSuccess -> host.downloadEvents.emit(response.data.token)
        is FetchFailure -> host.showToast("Failed: ${response.error}")
    }
}
