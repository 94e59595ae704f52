/*
 * Turns a view click into one of sixteen actions on a stored screen object, such as hiding a bar,
 * reloading a list, starting another activity, dismissing a dialog, clearing a text field or
 * switching password masking. The target is kept untyped and cast inside its branch, so a target
 * that does not match the selector fails only when clicked. Selectors 0 to 14 match exactly; any
 * other value runs the modal in-app message branch. The clicked view is passed on only in the
 * in-app message branches.
 */
package app.dispatch

import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.mediarouter.app.d_2
import app.livedata.ConsumableEvent
import app.ui.common.ItemHolder
import app.ui.common.PasswordToggleHolder
import app.ui.common.SuggestionsController
import app.util.setGone
import com.jalvolin.android.downloadmanager.DownloadActivity
import com.jalvolin.android.quanenex.ui.QuaneNexTableOfContentDialog
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.android.home.LimitDeviceActivity
import com.jalvolin.android.serveroutage.ServerOutageBarFragment
import com.jalvolin.downloadmanager.ui.downloadbar.DownloadBarFragment
import com.jalvolin.dynamiccontent.ui.categories.DcVerticalCategoryListFragment
import com.jalvolin.myhistory.MyHistoryFragment
import com.jalvolin.search.searchresult.SearchResultFragment
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import com.braze.ui.inappmessage.factories.DefaultInAppMessageModalViewFactory
import com.braze.ui.inappmessage.views.InAppMessageModalView
import com.google.android.material.datepicker.MaterialDatePicker

/**
 * Click listener shared by several screens; [selector] picks which action runs on [target].
 */
class DispatchClickListener(
    private val target: Any,
    private val selector: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (selector) {
            0 -> {
                // Only the bar's root view is hidden; the fragment itself is left in place.
                val t = target as ServerOutageBarFragment
                t.let { fragment ->
                    fragment.binding.root.setGone()
                }
            }
            1 -> {
                val t = target as MyHistoryFragment
                t.let { fragment ->
                    fragment.binding.myHistoryList.setGone()
                    // The list is hidden and the progress bar shown before the reload is
                    // requested; this branch never restores them.
                    fragment.binding.progressbar.visibility = View.VISIBLE
                    fragment.viewModel.reload()
                }
            }
            2 -> {
                val t = target as DownloadBarFragment
                t.let { fragment ->
                    val ctx = fragment.requireActivity()
                    // The host activity serves as both the Intent's context and the launcher;
                    // requireActivity throws if the fragment is detached.
                    ctx.startActivity(Intent(ctx, DownloadActivity::class.java))
                }
            }
            3 -> {
                // A new ConsumableEvent is set on every click, so observers get an unconsumed
                // event even though the payload is always Unit.
                val t = target as SearchResultFragment
                t.let { fragment ->
                    fragment.searchViewModel.liveEvent.value = ConsumableEvent(Unit)
                }
            }
            4 -> {
                val t = target as QuaneNexTableOfContentDialog
                t.let { fragment ->
                    fragment.dismiss()
                }
            }
            5 -> {
                val t = target as HomeTabBarActivity
                HomeTabBarActivity.ZERO
                t.let { activity ->
                    activity.homeViewModel.onActionClicked()
                }
            }
            6 -> {
                val t = target as LimitDeviceActivity
                LimitDeviceActivity.ZERO
                t.let { activity ->
                    activity.finish()
                }
            }
            7 -> {
                val t = target as d_2
                t.dismiss()
            }
            8 -> {
                val t = target as MaterialDatePicker<*>
                t.j()
                throw NullPointerException()
            }
            9 -> {
                val t = target as DcVerticalCategoryListFragment
                // Behaves like the system back action, using the host activity's back handling
                // rather than anything in this fragment.
                t.let { fragment ->
                    fragment.requireActivity().onBackPressed()
                }
            }
            10 -> {
                val t = target as DefaultInAppMessageViewWrapper
                DefaultInAppMessageViewWrapper.e(t, v)
            }
            11 -> {
                val t = target as DefaultInAppMessageModalViewFactory
                DefaultInAppMessageModalViewFactory.a(t, v)
            }
            12 -> {
                val t = target as SuggestionsController
                t.let { inst ->
                    inst.editText?.let { field ->
                        field.text?.clear()
                        // Runs whenever the field exists, after the clear, even if its text was
                        // null; with no field neither step happens.
                        inst.onCleared()
                    }
                }
            }
            13 -> {
                val t = target as ItemHolder
                t.reset()
            }
            14 -> {
                val t = target as PasswordToggleHolder
                t.let { holder ->
                    holder.passwordField?.let { input ->
                        // Toggle between masked and plain text while keeping the caret in place
                        val caret = input.selectionEnd
                        // Any transformation other than PasswordTransformationMethod, including
                        // none, counts as plain text and is switched to masked.
                        if (input.transformationMethod is PasswordTransformationMethod) {
                            input.transformationMethod = null
                        } else {
                            input.transformationMethod = PasswordTransformationMethod.getInstance()
                        }
                        // selectionEnd is -1 when the field has no selection, so the caret is
                        // restored only for a real position.
                        if (caret >= 0) {
                            input.setSelection(caret)
                        }
                        // Called after the switch so it runs against the new masking state.
                        holder.refresh()
                    }
                }
            }
            else -> {
                val t = target as InAppMessageModalView
                InAppMessageModalView.d(t, v)
            }
        }
    }
}
