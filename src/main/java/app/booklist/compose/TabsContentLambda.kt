/*
 * Stores the arguments of one of four composable calls and replays them with a given Composer,
 * chosen by kind: 0 calls ScrollableList, 1 CategoryGrid, 2 IconLabelButton, and any other value
 * actionToolbar. Kind 1 comes from its own constructor; the general constructor takes kind from
 * the caller. All kinds share the same fields, so the fields' types and roles change with kind.
 */
package app.booklist.compose

import E.u0_2
import L0.D_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.category.CategoryItemState
import app.category.CategoryScreen
import app.dynamiccontent.DynamicContentConfiguration
import app.ui.support2.UiHelpers
import app.ui.util2.UiUtils
import app.ui2.UiHelpers as UiHelpersV2

/**
 * Recomposition callback that re-invokes a composable with its captured arguments.
 */
class TabsContentLambda : Function2<Composer, Int, Unit> {
    val kind: Int
    val target: Any
    /**
     * Holds a List for kind 0, a DynamicContentConfiguration for 1, a String for 2 and a D_2
     * otherwise; invoke casts it without checking.
     */
    val data: Any
    val firstInt: Int

    // Changed flags for every kind except 1, where it is a plain argument
    val secondInt: Int
    /**
     * Holds (Int) -> Unit for kind 0, () -> Unit for kinds 1 and 2, and u0_2 otherwise.
     */
    val callback: Any

    // Default mask for every kind except 1, where it holds the changed flags
    val thirdInt: Int

    constructor(
        categoryItem: CategoryItemState,
        config: DynamicContentConfiguration,
        firstInt: Int,
        secondInt: Int,
        onBackClick: () -> Unit,
        thirdInt: Int,
    ) {
        kind = 1
        target = categoryItem
        data = config
        this.firstInt = firstInt
        this.secondInt = secondInt
        callback = onBackClick
        this.thirdInt = thirdInt
    }

    /**
     * kind is stored as given. With 1, invoke would cast the Modifier to CategoryItemState and
     * throw, so this constructor serves kinds 0, 2 and higher.
     */
    constructor(
        modifier: Modifier,
        data: Any,
        firstInt: Int,
        callback: Any,
        secondInt: Int,
        thirdInt: Int,
        kind: Int,
    ) {
        this.kind = kind
        target = modifier
        this.data = data
        this.firstInt = firstInt
        this.callback = callback
        this.secondInt = secondInt
        this.thirdInt = thirdInt
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            0 -> UiHelpers.ScrollableList(
                target as Modifier,
                data as List<*>,
                firstInt,
                callback as (Int) -> Unit,
                composer,
                updateChangedFlags(secondInt or 1),
                thirdInt,
            )

            // CategoryGrid takes two plain ints and no default mask, which is why thirdInt carries
            // the changed flags here.
            1 -> CategoryScreen.CategoryGrid(
                target as CategoryItemState,
                data as DynamicContentConfiguration,
                firstInt,
                secondInt,
                callback as () -> Unit,
                composer,
                updateChangedFlags(thirdInt or 1),
            )

            2 -> UiHelpersV2.IconLabelButton(
                target as Modifier,
                data as String,
                firstInt,
                callback as () -> Unit,
                composer,
                updateChangedFlags(secondInt or 1),
                thirdInt,
            )

            else -> UiUtils.actionToolbar(
                target as Modifier,
                data as D_2,
                firstInt,
                callback as u0_2,
                composer,
                updateChangedFlags(secondInt or 1),
                thirdInt,
            )
        }
    }
}
