/*
 * Holds the content lambda for two different screens in one class, selected by a mode that depends
 * on which constructor is used. The constructor taking DynamicContentNavigation sets mode 0, and
 * invoke then calls SeriesSurface. The one taking paging items and inbox callbacks sets mode 1,
 * and invoke calls ListScreen. Both store their arguments in the same eleven shared fields, so
 * each field's meaning depends on mode and invoke casts it back to the type that mode stored.
 */
package app.bookdetails3

import app.contextmenu.ContextMenuViewModel
import com.jalvolin.dynamiccontent.ui.DynamicContentNavigation
import app.inbox.ListScreen
import targetlink.TargetLinkNavigation
import app.analytics.BookListCallbacks

/**
 * This constructor is private, so only modes 0 and 1 can be created; any nonzero mode is handled
 * as the inbox list.
 */
class ScreenContentLambda private constructor(
    val mode: Int,
    val navigation: Any,
    val seriesMetaDataState: V.Q0_2,
    val isExpandedState: Any,
    val items: v3.c,
    val bookDecorationViewModel: Any,
    val onSeriesDescriptionToggle: Function0<*>,
    val onBookClicked: Function3<*, *, *, *>,
    val onBookLongClicked: Function<*>,
    val onContributorClick: Function1<*, *>,
    val onExit: Function<*>,
    val changedFlags: Int
) : Function2<Any?, Any?, Any?> {

    constructor(
        navigation: DynamicContentNavigation,
        seriesMetaDataState: V.Q0_2,
        isExpandedState: V.Q0_2,
        items: v3.c,
        bookDecorationViewModel: ContextMenuViewModel,
        onSeriesDescriptionToggle: Function0<Unit?>,
        onBookClicked: Function3<String?, String?, Boolean?, Unit?>,
        onBookLongClicked: Function3<String?, String?, Boolean?, Unit?>,
        onContributorClick: Function1<String?, Unit?>,
        onExit: Function0<Unit?>,
        changedFlags: Int
    ) : this(
        0,
        navigation,
        seriesMetaDataState,
        isExpandedState,
        items,
        bookDecorationViewModel,
        onSeriesDescriptionToggle,
        onBookClicked,
        onBookLongClicked,
        onContributorClick,
        onExit,
        changedFlags
    )

    /**
     * Mode 1 reuses fields by position. tracker goes into navigation, inboxEditModeState into
     * seriesMetaDataState, and targetLinkNavigation into isExpandedState.
     * onMarkInboxItemForDeletion goes into bookDecorationViewModel and onToggleEditModeClicked
     * into onSeriesDescriptionToggle. onCreateInboxIsMarkedForDeletionState goes into
     * onBookClicked and hasItemBeenClickedFlow into onBookLongClicked. setItemAsClicked goes into
     * onContributorClick and toggleInboxItemForDeletion into onExit.
     */
    constructor(
        pagingItems: v3.c,
        setItemAsClicked: Function1<*, *>,
        tracker: BookListCallbacks,
        targetLinkNavigation: TargetLinkNavigation,
        onMarkInboxItemForDeletion: Function1<*, *>,
        inboxEditModeState: V.Q0_2,
        onCreateInboxIsMarkedForDeletionState: Function3<*, *, *, *>,
        onToggleEditModeClicked: Function0<*>,
        toggleInboxItemForDeletion: Function1<*, *>,
        hasItemBeenClickedFlow: Function1<*, *>,
        changedFlags: Int
    ) : this(
        1,
        tracker,
        inboxEditModeState,
        targetLinkNavigation,
        pagingItems,
        onMarkInboxItemForDeletion,
        onToggleEditModeClicked,
        onCreateInboxIsMarkedForDeletionState,
        hasItemBeenClickedFlow,
        setItemAsClicked,
        toggleInboxItemForDeletion,
        changedFlags
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> {
                val composer = p1 as V.o
                // changedFlags is passed through V.p_2.Z with its lowest bit forced on, so 4
                // becomes 5.
                SeriesSurface(
                    navigation as DynamicContentNavigation,
                    seriesMetaDataState,
                    isExpandedState as V.Q0_2,
                    items,
                    bookDecorationViewModel as ContextMenuViewModel,
                    onSeriesDescriptionToggle as Function0<Unit?>,
                    onBookClicked as Function3<String?, String?, Boolean?, Unit?>,
                    onBookLongClicked as Function3<String?, String?, Boolean?, Unit?>,
                    onContributorClick as Function1<String?, Unit?>,
                    onExit as Function0<Unit?>,
                    composer,
                    V.p_2.Z(changedFlags or 0b1)
                )
                return Unit
            }
            else -> {
                val composer = p1 as V.o
                // These arguments reach ListScreen in the same order as the mode 1 constructor's
                // parameters. Any change to the field mapping in either place must be mirrored in
                // the other and in these casts.
                ListScreen(
                    items,
                    onContributorClick,
                    navigation as BookListCallbacks,
                    isExpandedState as TargetLinkNavigation,
                    bookDecorationViewModel as Function1<*, *>,
                    seriesMetaDataState,
                    onBookClicked,
                    onSeriesDescriptionToggle,
                    onExit as Function1<*, *>,
                    onBookLongClicked as Function1<*, *>,
                    composer,
                    V.p_2.Z(changedFlags or 0b1)
                )
                return Unit
            }
        }
    }
}
