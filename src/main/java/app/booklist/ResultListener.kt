/*
 * Adapts one callback lambda to several listener interfaces, picking behaviour by the kind fixed
 * at construction. Bundle results with kind 2 become a sort event, while other kinds must carry
 * filters under the aggregation key. A Braze user goes straight to the callback for kind 0 and
 * otherwise through the in-app message interface; every error is passed on as the exception
 * itself.
 */
package app.booklist

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.o0_2

import com.jalvolin.domainmodels.booklist.BookListFilters
import com.braze.BrazeUser
import com.braze.events.IValueCallback
import com.braze.ui.inappmessage.jsinterface.InAppMessageUserJavascriptInterface

import app.ui.lambdas.BookListSortEvent
import listeners.ErrorCallback
import listeners.ResultCallback

class ResultListener(private val kind: Int, private val callback: (Any) -> Unit) : ResultCallback, ErrorCallback, o0_2, IValueCallback<BrazeUser> {
  override fun a(bundle: Bundle, s: String) {
    when (kind) {
      2 -> {
        val sortOptionString = bundle.getString("fragment_bundle_key")
        callback(BookListSortEvent.fromValue(sortOptionString))
      }
      else -> {
        // API 33 added the type-safe getter; older versions need the deprecated one plus a cast
        val bookListFilters = if (Build.VERSION.SDK_INT >= 33) {
          bundle.getParcelable("aggregation_fragment_bundle_key", BookListFilters::class.java)
        } else {
          @Suppress("DEPRECATION")
          bundle.getParcelable<Parcelable>("aggregation_fragment_bundle_key") as? BookListFilters
        }
        // A missing or wrongly typed parcelable throws IllegalArgumentException, so the callback
        // never receives null.
        callback(requireNotNull(bookListFilters) { "Missing required parcelable for key: aggregation_fragment_bundle_key" })
      }
    }
  }

  override fun onSuccess(brazeUser: BrazeUser) {
    when (kind) {
      0 -> {
        callback(brazeUser)
      }
      else -> {
        InAppMessageUserJavascriptInterface.a(callback, brazeUser)
      }
    }
  }

  override fun onError(e: Exception) {
    callback(e)
  }
}
