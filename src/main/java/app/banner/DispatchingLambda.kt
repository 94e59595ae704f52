/*
 * Packs four unrelated callbacks into one function object, picked by kind and fed by intValue and
 * payload. Kind 0 draws content through a Picture, 1 starts a contributor load, 2 forwards a
 * string that is short enough, and any other kind maps an API response to a ClientVersion. Both
 * constructors set the same fields, only in a different argument order. A payload of the wrong
 * type for the chosen branch makes invoke throw ClassCastException.
 */
package app.banner

import android.graphics.Picture
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.lifecycle.viewModelScope
import com.jalvolin.android.bookdetails.BookDetailsFragment
import com.jalvolin.api.clientversion.ApiClientVersion
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.versioncheck.ClientVersion
import com.jalvolin.domainmodels.versioncheck.ClientVersionStatus
import kotlinx.coroutines.launch

class DispatchingLambda : (Any?) -> Any? {

    val kind: Int
    val intValue: Int
    val payload: Any?

    constructor(intValue: Int, payload: Any?, kind: Int) {
        this.kind = kind
        this.intValue = intValue
        this.payload = payload
    }

    constructor(payload: Any?, intValue: Int, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.intValue = intValue
    }

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val cacheDrawScope = p1 as CacheDrawScope
            val onPictureItemResult = payload as (Int, Picture) -> Unit
            // A new Picture is made each time this cache block runs. DrawingAndRowLambda kind 0
            // records into it on every draw and hands it, with intValue, to the callback.
            val cachedPicture = Picture()
            cacheDrawScope.onDrawWithContent(
                DrawingAndRowLambda(cachedPicture, onPictureItemResult, intValue) as ContentDrawScope.() -> Unit
            )
        }
        1 -> {
            val book = p1 as Book.Contributor
            val fragment = payload as BookDetailsFragment
            val relatedBooksViewModel = fragment.viewModel
            relatedBooksViewModel.viewModelScope.launch {
                relatedBooksViewModel.loadContributor(book, intValue)
            }
            Unit
        }
        2 -> {
            val screen = p1 as String
            val validate = payload as (String) -> Unit
            // The limit is inclusive: with intValue 5, a 5-character string is passed on and a
            // 6-character one is dropped silently.
            if (screen.length <= intValue) {
                validate(screen)
            }
            Unit
        }
        else -> {
            val apiClientVersion = p1 as ApiClientVersion
            val clientOs = payload as String
            val versionDetails = apiClientVersion.platformVersionDetails
            // The status match ignores case, and an unknown status falls back to Allowed rather
            // than failing.
            val status = enumValues<ClientVersionStatus>().find {
                versionDetails.status.equals(it.status, ignoreCase = true)
            } ?: ClientVersionStatus.Allowed
            ClientVersion(status, versionDetails.limitDate, intValue, clientOs)
        }
    }
}
