/*
 * Reacts to tab bar changes in HomeTabBarActivity: selection logs a switch_tab event and may open
 * book filter onboarding, reselecting search toggles its focus section, and unselection clears
 * focus and hides the keyboard.
 */
package app.home

import analytics.TabName
import android.content.Context
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.android.homefragment.HomeFragment
import com.jalvolin.android.settings.ProfileHomeFragment
import com.jalvolin.android.settings.bookfilter.GlobalMireTorActivity
import com.jalvolin.dynamiccontent.ui.categories.DcVerticalCategoryListFragment
import com.jalvolin.dynamiccontent.ui.InspirationTabFragment
import com.jalvolin.search.SearchFragment
import com.google.android.material.tabs.TabLayout
import app.markers.SearchFocusSection
import tracking.trackEvent
import timber.log.Timber

class TabSelectionListener(
	val activity: HomeTabBarActivity,
) : TabLayout.OnTabSelectedListener {

	override fun onTabSelected(tab: TabLayout.Tab) {
		Timber.i("onTabSelected %s", tab)

		with(activity) {
			// indexOf gives -1 for a fragment missing from tabs, which no tab position equals, so
			// such tabs fall through to null and send no event.
			val screen = when (tab.position) {
				tabs.indexOf(HomeFragment) -> TabName.Home
				tabs.indexOf(InspirationTabFragment) -> TabName.Inspiration
				tabs.indexOf(DcVerticalCategoryListFragment) -> TabName.Categories
				tabs.indexOf(SearchFragment) -> TabName.Search
				tabs.indexOf(ProfileHomeFragment) -> TabName.Profile
				else -> null
			}

			screen?.let {
				trackEvent("switch_tab", mutableMapOf<String, Any?>(
					"tab" to it.value,
					"schema_version" to 1
				), tracking)
			}
			// This flag mirrors the tab; onTabUnselected clears it again.
			tab.customView?.isSelected = true

			// Categories and search open the book filter onboarding until the user has seen it
			if ((tab.position == tabs.indexOf(DcVerticalCategoryListFragment) || tab.position == tabs.indexOf(SearchFragment))
				&& userLocalDataSource.getUser()?.email?.let { sharedStorage.isFilterOnboardingShown(it).not() } == true) {
				// Reached only when a stored user has an email whose filter onboarding is not
				// marked shown; a null user or email skips it.
				val intent = Intent(this, GlobalMireTorActivity::class.java)
				intent.putExtra("useOnboardingMode", true)
				startActivity(intent)
			}
		}
	}

	override fun onTabReselected(tab: TabLayout.Tab) {
		Timber.i("onTabReselected %s", tab)

		when (tab.position) {
			activity.tabs.indexOf(SearchFragment) -> {
				// Only acts when the found fragment really is a SearchFragment.
				val fragment = activity.findTabFragment(tab)
				if (fragment is SearchFragment) {
					with(fragment.searchViewModel.mode) {
						value = when (value) {
							SearchFocusSection.SearchSuggestions -> SearchFocusSection.SearchResult
							SearchFocusSection.SearchResult -> SearchFocusSection.SearchSuggestions
						}
					}
				}
			}
			else -> Unit
		}
	}

	override fun onTabUnselected(tab: TabLayout.Tab) {
		Timber.i("onTabUnselected %s", tab)

		// A tab without a custom view has nothing to deselect or unfocus.
		val customView = tab.customView ?: return
		customView.isSelected = false

		(customView.context
			.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
			?.let { imm ->
				customView.clearFocus()
				// Focus is cleared before hiding the keyboard from this view's window; a missing
				// input manager skips both.
				imm.hideSoftInputFromWindow(customView.windowToken, 0)
			}
	}

}
