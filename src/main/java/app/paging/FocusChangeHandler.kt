/*
 * Routes a view's focus changes to one of three targets chosen by kind. The target is cast to the
 * type that kind expects, so a mismatched kind and target throws ClassCastException on the first
 * focus change.
 */
package app.paging

import android.view.View
import app.markers.SearchFocusSection
import com.jalvolin.search.searchresult.SearchResultFragment

internal class FocusChangeHandler(private val kind: Int, private val target: Any?) :
    View.OnFocusChangeListener {
  override fun onFocusChange(v: View?, hasFocus: Boolean) {
    when (kind) {
      // Only gaining focus moves the selection to suggestions. Losing focus leaves the selected
      // section unchanged.
      0 -> {
        val fragment = target as SearchResultFragment
        if (hasFocus) {
          fragment.searchViewModel.selectSection(SearchFocusSection.SearchSuggestions)
        }
      }
      1 -> {
        val delegate = target as me.c
        delegate.t(delegate.u())
      }
      else -> {
        val holder = target as me.h_2
        holder.l = hasFocus
        holder.q()
        if (!hasFocus) {
          holder.t(false)
          holder.m = false
        }
      }
    }
  }
}
