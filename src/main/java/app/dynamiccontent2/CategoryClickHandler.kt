/*
 * Handles a tap on a category in one of two ways, chosen by variant. Variant 0 pushes a vertical
 * category list fragment into this activity's fragment container, with a back-stack entry. Any
 * other variant logs an open_category analytics event and then starts a separate category
 * activity. The type of value depends on the variant: a String title for 0, and a Category
 * otherwise.
 */
package app.dynamiccontent2

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.analytics.JalvoLinAnalyticsEvent
import app.categories.toCategoryItem
import app.util2.AppUtils
import app.navigation.BookNavigator
import app.navigation.DefaultBookNavigator
import com.jalvolin.domainmodels.Category
import com.jalvolin.dynamiccontent.ui.categories.DcVerticalCategoryListFragment

class CategoryClickHandler(
    private val clickHelper: BookNavigator,
    private val activity: AppCompatActivity,
    private val variant: Int
): (String?, Any) -> Unit {
    override fun invoke(url: String?, value: Any) {
        when (variant) {
            0 -> {
                // The cast throws ClassCastException if variant 0 is given anything but a String.
                val title = value as String
                val fragment: Fragment = DcVerticalCategoryListFragment()
                // The url goes in as is, even when null, unlike the other branch, which does
                // nothing for a null url. isRoot false marks this list as a nested level.
                fragment.arguments = bundleOf(
                    "verticalCategoryListFragment.startUrl" to url,
                    "verticalCategoryListFragment.title" to title,
                    "verticalCategoryListFragment.isRoot" to false
                )
                val supportFragmentManager = activity.supportFragmentManager
                val transaction = supportFragmentManager.beginTransaction()
                // The first pair applies when this fragment enters and the old one exits. The
                // second pair applies when popping, so pressing Back also fades.
                transaction.setCustomAnimations(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out,
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
                transaction.setReorderingAllowed(true)
                // 2131362343 is the fragment container view
                transaction.replace(2131362343, fragment, "vertical.category.fragment")
                // Recording the replace on the back stack lets Back pop it and restore the
                // previous fragment.
                transaction.addToBackStack(null)
                // commit() schedules the transaction rather than running it at once, and throws
                // IllegalStateException if the activity has already saved its state.
                transaction.commit()
            }
            else -> {
                // Any variant other than 0 must receive a Category, or the cast throws.
                val category = value as Category
                // With a null url, this branch neither tracks the event nor starts an activity.
                url?.let { startUrl ->
                    val helper = clickHelper as DefaultBookNavigator
                    // The map is sent with the event and carries the category id and a fixed
                    // schema_version of 1.
                    val properties = mutableMapOf<String, Any>(
                        "category_id" to category.id,
                        "schema_version" to 1
                    )
                    // The DefaultBookNavigator cast exists only to reach its analytics. The
                    // navigation itself goes straight through the activity.
                    helper.analytics.track(JalvoLinAnalyticsEvent("open_category", properties))
                    val categoryItem = category.toCategoryItem()
                    activity.startActivity(
                        AppUtils.createCategoryIntent(
                            activity,
                            startUrl,
                            categoryItem
                        )
                    )
                }
            }
        }
    }
}
