/*
 * Both levels skip their body when the changed bits show no change and Compose allows skipping.
 * Otherwise the outer level builds the inner lambda through composableLambda, and the inner level
 * draws ScreenContent with the activity's tracker.
 */
package app.banner

import androidx.compose.runtime.Composer
import app.composable.composableLambda
import app.theme.ThemedSurface
import com.jalvolin.user_stats.UserStatsActivity

// kind 0 draws the statistics screen, any other kind wraps kind 0 in the themed surface.
class UserStatsContentLambda(
    private val activity: UserStatsActivity,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                ScreenContent(activity.tracker, null, composer, 8, 2)
            }
            else -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // A new kind-0 instance is built on each run that is not skipped, and it is
                // registered with composableLambda under a fixed key.
                ThemedSurface(
                    false,
                    composableLambda(composer, -1988261157, UserStatsContentLambda(activity, 0)),
                    composer,
                    48,
                    1,
                )
            }
        }
    }
}
