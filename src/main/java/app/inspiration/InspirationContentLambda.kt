/*
 * Adapts InspirationComposables.TabContent to a three-argument Compose lambda: it passes on the
 * view model, FollowDao, selected index, items and the padding it receives, and it ignores
 * composer and changed.
 */
package app.inspiration

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import com.jalvolin.userbooks.db.FollowDao
import app.dynamiccontent.DynamicContentViewModel

class InspirationContentLambda(
    private val config: DynamicContentViewModel,
    private val reviewPrompt: FollowDao,
    private val selectedIndex: Int,
    private val items: List<Any?>
) : Function3<PaddingValues, Composer?, Int, Unit> {
    override fun invoke(paddingValues: PaddingValues, composer: Composer?, changed: Int) {
        InspirationComposables.TabContent(config, reviewPrompt, selectedIndex, items, paddingValues)
    }
}
