/*
 * Renders one contributor row of a lazy list as a settings-style action item framed by loading
 * indicators. The constructor's variant picks the icon and the action variant. The same action
 * variant feeds both the click action and the semantics properties, so the two stay in step. A
 * null contributor renders nothing.
 */
package app.compose.screens

import Q0.z_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import app.booklist.compose.SettingsItems
import app.theme.ColorPalette
import app.ui.common3.LinearLoadingIndicator
import com.jalvolin.domainmodels.search.SearchContributor

internal class ContributorListItem(
    private val listener: SearchBadgeListener,
    private val variant: Int
) : @Composable (LazyItemScope, Int, SearchContributor?) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, baseIndex: Int, item: SearchContributor?) {
        item?.also { contributor ->
            val icon: Int
            val actionVariant: Int
            // Variant 0 gives the ban icon with action variant 0. Any other value, for example 2,
            // gives the portrait icon with action variant 1.
            when (variant) {
                0 -> {
                    icon = R.drawable.ic_ban
                    actionVariant = 0
                }
                else -> {
                    icon = R.drawable.ic_portrait
                    actionVariant = 1
                }
            }

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ){
                // Only the first row adds a leading indicator. Every row adds a trailing one, so
                // the list shows an indicator above the first item and below each item.
                if (baseIndex == 0) LinearLoadingIndicator()
                SettingsItems.ActionItem(
                    text = contributor.name,
                    roundedCornerShape = z_2.h,
                    circleBackground = true,
                    borderColor = ColorPalette.transparent,
                    icon = icon,
                    action = ContributorClickAction(listener, baseIndex, contributor, actionVariant),
                    modifier = Modifier.semantics(
                        mergeDescendants = true,
                        properties = ContributorSemanticsLambda(actionVariant, contributor)
                    )
                )
                LinearLoadingIndicator()
            }
        }
    }
}
