/*
 * Stores the arguments of one of two composable calls and replays them with a supplied Composer:
 * kind 0 calls BottomSheetContent, kind 1 calls collapsingHeader. Both constructors write into the
 * same untyped fields, so each field's meaning depends on kind, and invoke casts the fields back
 * to match.
 */
package app.booklist.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.support.ComposeHelpers
import app.ui.bookmarks.ComposeHelpers as BookmarkHelpers

/**
 * Recomposition callback that re-invokes a composable with its captured arguments.
 */
class RefreshContentLambda : Function2<Composer, Int, Unit> {
    /**
     * Set to 0 by the Modifier constructor and 1 by the LazyListState one; invoke sends any value
     * other than 0 to collapsingHeader.
     */
    val kind: Int
    /**
     * Modifier when kind is 0, LazyListState when kind is 1. In the same way, value and callback
     * hold either the State and header, or the title and back-click action.
     */
    val target: Any
    val color: Long
    val value: Any
    val dimension: Float
    val callback: Function<*>
    val content: Function3<*, *, *, *>
    val changed: Int
    val defaults: Int

    constructor(
        listState: LazyListState,
        color: Long,
        title: String,
        dimension: Float,
        onBackClick: () -> Unit,
        content: Function3<*, *, *, *>,
        changed: Int,
        defaults: Int,
    ) {
        kind = 1
        target = listState
        this.color = color
        value = title
        this.dimension = dimension
        callback = onBackClick
        this.content = content
        this.changed = changed
        this.defaults = defaults
    }

    constructor(
        modifier: Modifier,
        dimension: Float,
        color: Long,
        resetOffsetKeyState: State<*>,
        header: Function2<Composer, Int, Unit>,
        content: Function3<*, *, *, *>,
        changed: Int,
        defaults: Int,
    ) {
        kind = 0
        target = modifier
        this.dimension = dimension
        this.color = color
        value = resetOffsetKeyState
        callback = header
        this.content = content
        this.changed = changed
        this.defaults = defaults
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            // The casts must match the constructor that was used. The stored changed mask is
            // passed with its lowest bit set, which asks the callee to re-execute rather than
            // skip; the flags given to invoke are not passed on.
            0 -> ComposeHelpers.BottomSheetContent(
                target as Modifier,
                dimension,
                color,
                value as State<*>,
                callback as Function2<Composer, Int, Unit>,
                content,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )

            else -> BookmarkHelpers.collapsingHeader(
                target as LazyListState,
                color,
                value as String,
                dimension,
                callback as () -> Unit,
                content,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
        }
    }
}
