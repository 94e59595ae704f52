/*
 * Re-invokes one of five composables with the arguments its constructor captured. Each constructor
 * fixes caseIndex and spreads its nine arguments over the same nine fields, but the mapping
 * differs per overload; for example, modifierOrTracker holds a Tracker for the web link screen.
 * invoke reads caseIndex and casts each field back, restoring the constructor's parameter order in
 * the call. Changing a constructor's slot assignment needs the matching change in its branch.
 */
package app.compose.lambdas

import V.Q0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.anchor.AnchorEdge
import app.bookcard.BookCardComposables
import app.dynamiccontent.DynamicContentNavigation
import app.inbox.InboxItemComposables
import app.navigation.NavigationHandler
import app.sharedelement.SharedElementComposables
import app.browse.ui.SharedElementParams
import app.tracking.Tracker
import app.ui2.UiHelpers
import app.userbooks.UserBooksNavigation
import app.weblink.WebLinkComposables
import app.weblink.WebLinkState
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.inbox.InboxItem

/**
 * Recomposition callback for five composables; each constructor stores its arguments
 * and fixes [caseIndex], which [invoke] uses to pick the composable to call again.
 */
@Suppress("UNCHECKED_CAST")
class SectionComposableLambda : Function2<Composer, Int, Unit> {
    /**
     * Set by the constructor used: 0 tooltip, 1 shared element scaffold, 2 book card, 3 web link
     * screen, 4 inbox item. invoke sends 4 and any other value to the inbox branch.
     */
    val caseIndex: Int
    /**
     * The generic value slots carry different types per case, so only the casts in invoke tell
     * what each slot holds for a given caseIndex.
     */
    val firstValue: Any?
    val thirdValue: Any?
    val fourthValue: Any?
    val secondValue: Any?
    val modifierOrTracker: Any?
    val content: Any?
    val callback: Function<*>?
    val changed: Int
    /**
     * Passed to the composable as stored, unlike changed, which gets its lowest bit set first.
     */
    val defaults: Int

    /**
     * Stores a tooltip's arguments for case 0. receiverEdge goes to firstValue and anchorEdge to
     * secondValue, and invoke passes them first and fourth, matching this parameter order.
     */
    constructor(
        receiverEdge: AnchorEdge?,
        tooltipStyle: TooltipStyle?,
        tipPosition: TooltipPositionProvider?,
        anchorEdge: AnchorEdge?,
        modifier: Modifier?,
        content: Function3<*, *, *, *>?,
        onTooltipClicked: (() -> Unit)?,
        changed: Int,
        defaults: Int,
    ) {
        caseIndex = 0
        firstValue = receiverEdge
        thirdValue = tooltipStyle
        fourthValue = tipPosition
        secondValue = anchorEdge
        modifierOrTracker = modifier
        this.content = content
        callback = onTooltipClicked
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * Case 1: isShowingContent lands in secondValue, and the three section lambdas go to content,
     * fourthValue and callback, in that order.
     */
    constructor(
        modifier: Modifier?,
        params: SharedElementParams?,
        isShowingContent: Q0_2?,
        onChange: Function1<*, *>?,
        topSection: Function3<*, *, *, *>?,
        sharedElementSection: Function3<*, *, *, *>?,
        bottomSection: Function3<*, *, *, *>?,
        changed: Int,
        defaults: Int,
    ) {
        caseIndex = 1
        modifierOrTracker = modifier
        firstValue = params
        secondValue = isShowingContent
        thirdValue = onChange
        content = topSection
        fourthValue = sharedElementSection
        callback = bottomSection
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * Case 2: both click handlers are two-argument functions, stored in content and callback.
     */
    constructor(
        modifier: Modifier?,
        book: Book?,
        bookCardDecorationDataState: Q0_2?,
        secondState: Q0_2?,
        label: String?,
        onClick: Function2<*, *, *>?,
        onLongClick: Function2<*, *, *>?,
        changed: Int,
        defaults: Int,
    ) {
        caseIndex = 2
        modifierOrTracker = modifier
        firstValue = book
        secondValue = bookCardDecorationDataState
        thirdValue = secondState
        fourthValue = label
        content = onClick
        callback = onLongClick
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * Declared before the case 3 constructor but fixes caseIndex 4. onInboxListItemClick goes to
     * callback and the deletion-state lambda to content.
     */
    constructor(
        modifier: Modifier?,
        item: InboxItem?,
        onInboxListItemClick: (() -> Unit)?,
        onMarkInboxItemForDeletion: Function1<*, *>?,
        itemState: Q0_2?,
        inboxEditModeState: Q0_2?,
        onCreateInboxIsMarkedForDeletionState: Function3<*, *, *, *>?,
        changed: Int,
        defaults: Int,
    ) {
        caseIndex = 4
        modifierOrTracker = modifier
        firstValue = item
        callback = onInboxListItemClick
        secondValue = onMarkInboxItemForDeletion
        thirdValue = itemState
        fourthValue = inboxEditModeState
        content = onCreateInboxIsMarkedForDeletionState
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * Case 3 stores a Tracker in modifierOrTracker and the URL in content, so in this case neither
     * slot holds a Modifier or a lambda.
     */
    constructor(
        state: WebLinkState?,
        navigationHandler: NavigationHandler?,
        userBooksNavigation: UserBooksNavigation?,
        dynamicContentNavigation: DynamicContentNavigation?,
        tracker: Tracker?,
        url: String?,
        onExit: (() -> Unit)?,
        changed: Int,
        defaults: Int,
    ) {
        caseIndex = 3
        firstValue = state
        secondValue = navigationHandler
        thirdValue = userBooksNavigation
        fourthValue = dynamicContentNavigation
        modifierOrTracker = tracker
        content = url
        callback = onExit
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * The flags argument is ignored. Each branch passes changed or 1 through updateChangedFlags,
     * so a stored 4 becomes 5, and passes defaults as given.
     */
    override fun invoke(composer: Composer, flags: Int) {
        when (caseIndex) {
            // All parameters were nullable at construction, but every cast here except the
            // Modifier's is non-null, so a null edge, style, position, content or click handler
            // throws.
            0 -> UiHelpers.TooltipImpl(
                firstValue as AnchorEdge,
                thirdValue as TooltipStyle,
                fourthValue as TooltipPositionProvider,
                secondValue as AnchorEdge,
                modifierOrTracker as Modifier?,
                content as Function3<*, *, *, *>,
                callback as () -> Unit,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
            // Only the Modifier and onChange may be null; the params, the content flag and all
            // three sections must be non-null.
            1 -> SharedElementComposables.SharedElementScaffold(
                modifierOrTracker as Modifier?,
                firstValue as SharedElementParams,
                secondValue as Q0_2,
                thirdValue as Function1<*, *>?,
                content as Function3<*, *, *, *>,
                fourthValue as Function3<*, *, *, *>,
                callback as Function3<*, *, *, *>,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
            // The book, secondValue and both click handlers must be non-null; thirdValue and the
            // label may be null.
            2 -> BookCardComposables.BookCard(
                modifierOrTracker as Modifier?,
                firstValue as Book,
                secondValue as Q0_2,
                thirdValue as Q0_2?,
                fourthValue as String?,
                content as Function2<*, *, *>,
                callback as Function2<*, *, *>,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
            // The state and navigation handler may be null, but the other two navigation objects,
            // the Tracker, the URL and the exit callback are cast as non-null.
            3 -> WebLinkComposables.WebLinkScreen(
                firstValue as WebLinkState?,
                secondValue as NavigationHandler?,
                thirdValue as UserBooksNavigation,
                fourthValue as DynamicContentNavigation,
                modifierOrTracker as Tracker,
                content as String,
                callback as () -> Unit,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
            else -> InboxItemComposables.InboxListItem(
                modifierOrTracker as Modifier?,
                firstValue as InboxItem,
                callback as () -> Unit,
                secondValue as Function1<*, *>,
                thirdValue as Q0_2?,
                fourthValue as Q0_2,
                content as Function3<*, *, *, *>,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
        }
    }
}
