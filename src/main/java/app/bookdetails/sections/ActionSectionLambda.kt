package app.bookdetails.sections

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags
import app.banner.LoadingBox
import app.booklist.compose.PullRefreshDefaults
import app.reviews.ui.SpacerComposable

/**
 * Restart lambda shared by several composables.
 * The [kind] parameter determines which one to render:
 * - kind == 0: Renders [SpacerComposable.ActionButton] with the click callback.
 * - kind == 1: Renders [PullRefreshDefaults.RenderRefreshAction] with the progress callback.
 * - otherwise: Renders [LoadingBox] with the animated height state.
 */
class ActionSectionLambda : (Composer, Int) -> Unit {
    /**
     * kind selects the composable, and the runtime type callback needs depends on it.
     */
    private val kind: Int
    private val callback: Any
    private val layoutKey: Long
    private val changedFlags: Int

    // Constructor for the action button (kind = 0)
    constructor(
        layoutKey: Long,
        onClick: () -> Unit,
        changedFlags: Int
    ) {
        // This constructor always selects the action button, so onClick is the callback.
        this.kind = 0
        this.callback = onClick
        this.layoutKey = layoutKey
        this.changedFlags = changedFlags
    }

    // Constructor for any kind; the callback is the progress lambda or the animated height state
    constructor(callback: Any, layoutKey: Long, changedFlags: Int, kind: Int) {
        this.kind = kind
        this.callback = callback
        this.layoutKey = layoutKey
        this.changedFlags = changedFlags
    }

    override fun invoke(composer: Composer, changed: Int) {
        // The force bit makes the chosen composable recompose instead of skipping.
        val flags = updateChangedFlags(changedFlags or 1)
        // Any kind other than 0 or 1 falls through to LoadingBox.
        when (kind) {
            0 -> {
                // Render the action button section
                SpacerComposable.ActionButton(
                    flags,
                    layoutKey,
                    callback as () -> Unit,
                    composer
                )
            }

            // The progress callback is read as () -> Float. Flags come first here, as for
            // ActionButton, unlike LoadingBox.
            1 -> {
                // Render the refresh action with its progress
                PullRefreshDefaults.RenderRefreshAction(
                    flags,
                    layoutKey,
                    callback as () -> Float,
                    composer
                )
            }

            else -> {
                // Render the loading box with the animated height
                LoadingBox(
                    callback as State<*>,
                    layoutKey,
                    composer,
                    flags
                )
            }
        }
    }
}
