/*
 * Adapts many typed one-argument callbacks to a single Function1<Any?, Any?>, and kind chooses how
 * invoke treats the value. Each branch casts the value, sometimes converts or wraps it, then
 * forwards it to the stored callback and returns the callback's result. Kinds 19 and 20 return
 * fixed results instead. If kind does not match the stored callback and the incoming value,
 * nothing fails until invoke runs.
 */
package app.compat

import B0.s_2
import android.view.MotionEvent
import app.book.FollowSeries
import app.bottomsheet.BottomSheetDismissEvent
import app.follow.FollowActionData
import app.login2.EmailLogin
import app.login2.ForgotPassword
import auth.FetchSessionWithCredentialsContinuation
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Category
import com.jalvolin.domainmodels.Profile
import com.jalvolin.domainmodels.review.SwiftReviewItem
import timber.log.Timber
import m0.n

// Single-argument callbacks merged into one class; kind picks the body.
@Suppress("UNCHECKED_CAST")
class CallbackAdapter(
    @JvmField val kind: Int,
    @JvmField val callback: Function1<*, *>?,
) : Function1<Any?, Any?> {
    /**
     * These casts do not check a callback's generic parameter types, but the value casts are
     * checked. For example, a String given to kind 12 throws before the callback runs.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> (callback as Function1<Profile, Unit>).invoke(value as Profile)
            // Kinds 1, 15, 18 and 27 call t() on the s_2 value and narrow the result with toInt()
            // before forwarding it.
            1 -> (callback as Function1<Int, Unit>).invoke((value as s_2).t().toInt())
            2 -> (callback as Function1<String, Unit>).invoke(value as String)
            // Kinds 3 and 4 accept a null String and wrap it in an event object, so the callback
            // never sees raw text.
            3 -> (callback as Function1<ForgotPassword, Unit>).invoke(ForgotPassword(value as String?))
            4 -> (callback as Function1<EmailLogin, Unit>).invoke(EmailLogin(value as String?))
            5 -> (callback as Function1<String, Unit>).invoke(value as String)
            6 -> (callback as Function1<String, Unit>).invoke(value as String)
            // A null token reaches the callback as an empty string.
            7 -> (callback as Function1<String, Unit>).invoke((value as FetchSessionWithCredentialsContinuation).token.orEmpty())
            8 -> (callback as Function1<String, Unit>).invoke(value as String)
            9 -> (callback as Function1<BottomSheetDismissEvent, Unit>).invoke(value as BottomSheetDismissEvent)
            10 -> (callback as Function1<Boolean, Unit>).invoke(value as Boolean)
            11 -> (callback as Function1<Int, Unit>).invoke(value as Int)
            12 -> (callback as Function1<Book, Unit>).invoke(value as Book)
            13 -> (callback as Function1<Int, Unit>).invoke(value as Int)
            14 -> (callback as Function1<Book, Unit>).invoke(value as Book)
            15 -> (callback as Function1<Int, Unit>).invoke((value as s_2).t().toInt())
            16 -> (callback as Function1<FetchSessionWithCredentialsContinuation, Unit>).let {
                val credentials = value as FetchSessionWithCredentialsContinuation
                Timber.d("Sign in with Google success")
                it.invoke(credentials)
            }
            17 -> (callback as Function1<Exception, Unit>).let {
                val exception = value as Exception
                Timber.w(exception, "Error signing in with Google")
                it.invoke(exception)
            }
            18 -> (callback as Function1<Int, Unit>).invoke((value as s_2).t().toInt())
            19 -> {
                // This cast runs before the null check, so a wrong value type throws even when no
                // callback is set.
                val state = value as n
                // This callback is optional.
                (callback as Function1<Any?, Unit>?)?.invoke(state.a())
                // Without this line, the safe call would make the branch return null whenever the
                // callback is absent.
                Unit
            }
            20 -> {
                // The event is cast but never read. Any MotionEvent calls back with true, and the
                // branch returns false.
                value as MotionEvent
                (callback as Function1<Boolean, Unit>).invoke(true)
                false
            }
            21 -> (callback as Function1<Category, Unit>).invoke(value as Category)
            22 -> (callback as Function1<FollowSeries, Unit>).invoke(FollowSeries(value as FollowActionData))
            23 -> (callback as Function1<String?, CharSequence>).invoke((value as SwiftReviewItem).translationKey)
            24 -> (callback as Function1<List<*>, Unit>).invoke(value as List<*>)
            25 -> (callback as Function1<Float, Unit>).invoke(value as Float)
            26 -> (callback as Function1<Float, Unit>).invoke(value as Float)
            27 -> (callback as Function1<Int, Unit>).invoke((value as s_2).t().toInt())
            // Kind 28 and every unlisted kind both cast to Int, so an unknown kind does not fail
            // by itself as long as the value is an Int.
            28 -> (callback as Function1<Int, Unit>).invoke(value as Int)
            else -> (callback as Function1<Int, Unit>).invoke(value as Int)
        }
    }
}
