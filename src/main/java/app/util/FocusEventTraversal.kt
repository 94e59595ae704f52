/*
 * Computes the focus state that a focus-event node should report, and delivers it to the event
 * nodes above a focus target, by walking Compose's modifier-node chains and layout tree with kind
 * bitmasks. findActiveFocusState checks the node and its delegates first, then searches down for
 * the nearest focus targets, returning the first Active, ActiveParent or Captured state and
 * Inactive otherwise. visitAncestors climbs from a focus target and calls onFocusEvent on each
 * event node until the next focus target up. invalidateFocusEvent only schedules that work with
 * the focus owner. The nodes involved must be attached.
 */
package app.util

import analytics.AnalyticsEvent
import android.content.Context
import android.graphics.Path
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusEventModifierNode
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.addLayoutNodeChildren
import androidx.compose.ui.node.pop
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.node.requireOwner
import androidx.compose.ui.res.dimensionResource
import androidx.navigation.NavController
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.error.ApiErrorMapper
import buttons.ItemContent
import buttons.PrimaryButton
import com.jalvolin.api.error.ErrorBody
import com.jalvolin.api.exception.ApiException
import com.jalvolin.audioplayer.ui.fullscreen.bottomsheets.playbackspeed.PlaybackSpeedBottomSheetFragment
import com.fasterxml.jackson.databind.node.ObjectNode
import com.squareup.moshi.Moshi
import components.TitleButton
import app.bottomsheet.BottomSheetState
import design.PrimaryButtonStyle
import design.SecondaryButtonStyle
import design.SheetDefaults
import app.bottomsheet.SheetValue
import app.di2.AppComponent
import files.FileNameChecks
import java.io.IOException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.flow.Flow
import logging.AppLogger
import xmlmodel.Length
import playbackspeed.PlaybackSpeedDimens
import playbackspeed.PlaybackSpeedViewModel
import debug.settings.RemoteConfigViewModel
import remoteconfig.remoteConfigEntries
import retrofit2.HttpException
import retrofit2.Response
import selector.AudioSpeedSelector
import sheet.SheetTitle
import theme.AppTheme

/**
 * Focus-event traversal over Compose UI nodes, split out of PlaybackSpeedUtils: it walks
 * Compose's own node chain (FocusTargetNode, LayoutNode, NodeChain).
 */
object FocusEventTraversal {
    /**
     * The search is depth first, with explicit stacks instead of recursion, and a target that is
     * neither active nor captured ends only its own candidate, not the search.
     */
    fun FocusEventModifierNode.findActiveFocusState(): FocusStateImpl {
        // 0x400 is the focus-target node kind; first this node and its delegates are checked.
        var node: Modifier.Node? = this.node
        // The stack is created only when a delegating node has two or more matching delegates; a
        // single match is followed in place without it.
        var stack: MutableVector<Modifier.Node>? = null
        while (node != null) {
            if (node is FocusTargetNode) {
                val state = node.focusState
                when (state) {
                    FocusStateImpl.Active,
                    FocusStateImpl.ActiveParent,
                    FocusStateImpl.Captured -> return state
                    else -> Unit
                }
            } else if ((node.kindSet and 0x400) != 0 && node is DelegatingNode) {
                // Example with matching delegates A, B and C: A becomes node at count 1; at count
                // 2, A and B are pushed and node is cleared; C is pushed at count 3. Popping then
                // visits C, B and A, so later delegates are checked first.
                var count = 0
                var delegate = node.delegate
                while (delegate != null) {
                    if ((delegate.kindSet and 0x400) != 0) {
                        count++
                        if (count == 1) {
                            node = delegate
                        } else {
                            if (stack == null) {
                                stack = MutableVector<Modifier.Node>(16)
                            }
                            if (node != null) {
                                stack.add(node)
                                node = null
                            }
                            stack.add(delegate)
                        }
                    }
                    // Non-matching delegates are skipped, but the scan still runs to the end of
                    // the delegate chain.
                    delegate = delegate.child
                }
                // With exactly one match, the loop runs again on that delegate. With zero matches,
                // or several matches now on the stack, the loop falls through to pop.
                if (count == 1) {
                    continue
                }
            }
            // pop gives the next stacked candidate; once it gives null, the loop ends and the
            // search turns to the children.
            node = stack.pop()
        }

        // Then the children are searched for the nearest focus target.
        val self = this.node
        // A detached node throws IllegalStateException here, before any child is read.
        check(self.isAttached) { "visitChildren called on an unattached node" }
        val branches = MutableVector<Modifier.Node>(16)
        // With no next node in its own chain, the search starts from the heads of the child layout
        // nodes; otherwise it starts from the next node in this chain.
        val child = self.child
        if (child == null) {
            branches.addLayoutNodeChildren(self)
        } else {
            branches.add(child)
        }
        while (branches.isNotEmpty()) {
            // Branches come off the end of the vector, so the most recently queued branch is
            // searched first.
            val branch = branches.removeAt(branches.size - 1)
            // No focus-target node runs from here to the end of this chain, so the child layouts'
            // heads are queued instead.
            if ((branch.aggregateChildKindSet and 0x400) == 0) {
                branches.addLayoutNodeChildren(branch)
                continue
            }
            var current: Modifier.Node? = branch
            while (current != null) {
                // Only the first focus-target node of the branch is examined, with the same
                // delegate walk as above. The break that follows stops the branch there, so
                // nothing beyond a nearer focus target is searched.
                if ((current.kindSet and 0x400) != 0) {
                    var target: Modifier.Node? = current
                    var targetStack: MutableVector<Modifier.Node>? = null
                    while (target != null) {
                        if (target is FocusTargetNode) {
                            val state = target.focusState
                            when (state) {
                                FocusStateImpl.Active,
                                FocusStateImpl.ActiveParent,
                                FocusStateImpl.Captured -> return state
                                else -> Unit
                            }
                        } else if ((target.kindSet and 0x400) != 0 && target is DelegatingNode) {
                            var count = 0
                            var delegate = target.delegate
                            while (delegate != null) {
                                if ((delegate.kindSet and 0x400) != 0) {
                                    count++
                                    if (count == 1) {
                                        target = delegate
                                    } else {
                                        if (targetStack == null) {
                                            targetStack = MutableVector<Modifier.Node>(16)
                                        }
                                        if (target != null) {
                                            targetStack.add(target)
                                            target = null
                                        }
                                        targetStack.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        // As above, pop moves to the next stacked delegate, and null ends this
                        // branch's walk.
                        target = targetStack.pop()
                    }
                    break
                }
                current = current.child
            }
        }
        // Reached when neither this node's own focus targets nor the nearest ones below it hold an
        // Active, ActiveParent or Captured state.
        return FocusStateImpl.Inactive
    }

    fun FocusEventModifierNode.invalidateFocusEvent() {
        // Does no traversal itself; it only asks the owner's focus owner to schedule an
        // invalidation of this node.
        requireOwner().focusOwner.scheduleInvalidation(this)
    }

    /**
     * Walks up from the target's own node through its chain, then through each parent layout
     * starting at its tail, so the nodes above the target are visited nearest first.
     */
    fun visitAncestors(focusTarget: FocusTargetNode) {
        // 0x400 is the focus-target node kind, 0x1000 the focus-event node kind.
        val self = focusTarget.node
        // A detached target throws IllegalStateException before the walk starts.
        check(self.isAttached) { "visitAncestors called on an unattached node" }
        var layout: LayoutNode? = focusTarget.requireLayoutNode()
        var node: Modifier.Node? = self
        while (layout != null) {
            // 0x1400 is both kinds together; a layout whose chain holds neither kind is skipped as
            // a whole.
            if ((layout.nodes.head.aggregateChildKindSet and 0x1400) != 0) {
                while (node != null) {
                    val kindSet = node.kindSet
                    if ((kindSet and 0x1400) != 0) {
                        // Any other focus target above ends the walk, leaving the event nodes
                        // beyond it to that target. The identity check makes the starting target's
                        // own focus-target bit not count.
                        if (node !== self && (kindSet and 0x400) != 0) {
                            return
                        }
                        if ((kindSet and 0x1000) != 0) {
                            var current: Modifier.Node? = node
                            var stack: MutableVector<Modifier.Node>? = null
                            while (current != null) {
                                if (current is FocusEventModifierNode) {
                                    // Each event node computes the state from its own position, so
                                    // event nodes at different heights can receive different
                                    // states.
                                    current.onFocusEvent(current.findActiveFocusState())
                                } else if ((current.kindSet and 0x1000) != 0 && current is DelegatingNode) {
                                    // This is the same delegate walk as in findActiveFocusState,
                                    // filtered by the focus-event kind instead.
                                    var count = 0
                                    var delegate = current.delegate
                                    while (delegate != null) {
                                        if ((delegate.kindSet and 0x1000) != 0) {
                                            count++
                                            if (count == 1) {
                                                current = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = MutableVector<Modifier.Node>(16)
                                                }
                                                if (current != null) {
                                                    stack.add(current)
                                                    current = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                current = stack.pop()
                            }
                        }
                    }
                    // parent is null past the head of this layout's chain, which ends the inner
                    // loop.
                    node = node.parent
                }
            }
            layout = layout.parent
            // The walk resumes at the parent layout's tail node. At the root, layout becomes null
            // and both loops end.
            node = layout?.nodes?.tail
        }
    }

}
