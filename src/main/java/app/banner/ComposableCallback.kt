/*
 * Holds a selector and two untyped arguments plus a flag, then replays one composable with them
 * when invoked inside composition. The three constructors fill the same four fields, differing
 * only in parameter order, and the second one always sets the selector to 1. The stored arguments
 * must match the types the chosen branch casts to, or invoke throws ClassCastException.
 */
package app.banner

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import V.Q0_2

import app.collection.CollectionMessage
import app.contributor.ContributorTitle
import app.series.SeriesHeader
import app.settings.toggleSettingRow
import app.theme.SelectableButtonColors

import com.jalvolin.domainmodels.CollectionType

/**
 * Re-invokes one of several composables with the arguments it was created with; [kind] selects which.
 */
class ComposableCallback {
    val kind: Int
    /**
     * Holds the first argument for every kind: a Q0_2, CollectionType, SelectableButtonColors,
     * String or ColumnScope, depending on kind.
     */
    val updateFileDestinationUrl: Any?
    val secondArgument: Any?
    val update: Boolean

    /**
     * General form: the caller must pair kind with arguments of the types that branch expects.
     */
    constructor(kind: Int, first: Any?, second: Any?, update: Boolean) {
        this.kind = kind
        this.updateFileDestinationUrl = first
        this.secondArgument = second
        this.update = update
    }

    /**
     * Fixes kind to 1, so the stored values always line up with the CollectionMessage branch.
     */
    constructor(collectionType: CollectionType, update: Boolean, onClearAllFilterClicked: () -> Unit) {
        this.kind = 1
        this.updateFileDestinationUrl = collectionType
        this.update = update
        this.secondArgument = onClearAllFilterClicked
    }

    /**
     * Same fields as the general constructor, but kind comes last and the second argument is typed
     * as a click callback.
     */
    constructor(update: Boolean, first: Any?, onClick: () -> Unit, kind: Int) {
        this.kind = kind
        this.update = update
        this.updateFileDestinationUrl = first
        this.secondArgument = onClick
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Kinds 0 to 3 each call their own composable; any other value, negative ones included,
        // falls to ContributorTitle, which uses the first argument as its ColumnScope receiver and
        // the second as a String.
        when (this.kind) {
            0 -> {
                ConfirmDialog(
                    this.updateFileDestinationUrl as Q0_2,
                    this.secondArgument as BannerAnimations,
                    this.update
                )
            }
            1 -> {
                CollectionMessage(
                    this.updateFileDestinationUrl as CollectionType,
                    this.update,
                    this.secondArgument as () -> Unit
                )
            }
            2 -> {
                toggleSettingRow(
                    this.update,
                    this.updateFileDestinationUrl as SelectableButtonColors,
                    this.secondArgument as () -> Unit
                )
            }
            3 -> {
                SeriesHeader(
                    this.update,
                    this.updateFileDestinationUrl as String,
                    this.secondArgument as () -> Unit
                )
            }
            else -> {
                (this.updateFileDestinationUrl as ColumnScope).ContributorTitle(
                    this.secondArgument as String,
                    this.update
                )
            }
        }
    }
}
