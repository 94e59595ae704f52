/*
 * Routes drag-and-drop events from a node to the one descendant DragTargetNode under the pointer,
 * which is tracked in child. onDragMoved hit-tests and, when needed, searches the subtree to pick
 * that target, then turns the change into enter, exit and move calls. Enter, exit, drop and
 * dispatch go only to child, while drag end and drag start are sent to descendants. child is
 * cleared on end, exit and reset, so the next move chooses a target again.
 */
package app.dragdrop

import android.view.DragEvent
import collection.NodeVector
import dragevent.DragAndDropEvent
import geometry.NodeGeometry
import geometry.OffsetUtils
import modifier.NodeBase
import nodes.DelegatableNodeUtils
import nodes.DelegatingNode
import nodes.DragEventHandler
import nodes.TraversableNode
import nodes.TraversalResult

class DragTargetNode : NodeBase(), TraversableNode, DragEventHandler {
    /**
     * Descendant currently under the drag, or null; only onDragMoved sets it, and onDragEnded,
     * onDragExited and onReset clear it.
     */
    var child: DragTargetNode? = null

    /**
     * All DragTargetNodes share this key, and the subtree search visits only candidates whose key
     * matches it.
     */
    override val traversalKey: Any
        get() = DragTraversalKey

    /**
     * Does nothing when detached; otherwise every descendant receives the end event before child
     * is cleared.
     */
    fun onDragEnded(event: DragAndDropEvent) {
        if (!node.isAttached) return
        DelegatableNodeUtils.traverseDescendants(this) { dragTargetNode ->
            dragTargetNode.onDragEnded(event)
            TraversalResult.ContinueTraversal
        }
        child = null
    }

    override fun onReset() {
        child = null
    }

    fun onDragEntered(event: DragAndDropEvent) {
        child?.onDragEntered(event)
    }

    /**
     * Clearing child after forwarding makes the next move treat whatever target it finds as a
     * fresh entry.
     */
    fun onDragExited(event: DragAndDropEvent) {
        child?.onDragExited(event)
        child = null
    }

    /**
     * Finds the target under the pointer, then compares it with the previous child to choose
     * enter, exit or move calls.
     */
    fun onDragMoved(event: DragAndDropEvent) {
        val previousChild = this.child
        val newChild: DragTargetNode? =
            run {
                // Fast path: if the previous child still contains the pointer it is kept and the
                // subtree is not searched.
                if (previousChild != null) {
                    val dragEvent = event.dragEvent as DragEvent
                    if (NodeGeometry.contains(previousChild, OffsetUtils.offsetOf(dragEvent.x, dragEvent.y))) {
                        return@run previousChild
                    }
                }
                val root = this.node
                val rootAttached = root.isAttached
                // A detached root yields null, which sends an exit to any previous child.
                if (!rootAttached) return@run null

                var match: DragTargetNode? = null
                // Records the first target in search order whose bounds contain the pointer and
                // cancels the search, so earlier hits win over later ones.
                val visitor: (TraversableNode) -> TraversalResult = { traversable ->
                    val target = traversable as DragTargetNode
                    val dragEvent = event.dragEvent as DragEvent
                    if (NodeGeometry.contains(target, OffsetUtils.offsetOf(dragEvent.x, dragEvent.y))) {
                        match = target
                        TraversalResult.CancelTraversal
                    } else {
                        TraversalResult.ContinueTraversal
                    }
                }
                check(rootAttached) { "visitSubtreeIf called on an unattached node" }

                // Depth-first search over descendant nodes flagged with kind bit 0x40000.
                val branches = NodeVector(arrayOfNulls<NodeBase>(16))
                // Starts from the root's chain child when it has one; otherwise the root's
                // children seed the branch stack.
                val firstChild = root.chainChild
                if (firstChild == null) {
                    DelegatableNodeUtils.addChildNodes(branches, root)
                } else {
                    branches.add(firstChild)
                }
                // Branches are popped from the end, so the last added branch is searched first.
                outer@ while (branches.isNotEmpty()) {
                    val branch = branches.removeAt(branches.size - 1) as NodeBase
                    // The aggregate kind set lets the search skip whole branches that contain no
                    // node with this bit.
                    if (branch.aggregateChildKindSet and 0x40000 != 0) {
                        var current: NodeBase? = branch
                        while (current != null) {
                            if (current.kindSet and 0x40000 != 0) {
                                var candidate: NodeBase? = current
                                var stack: NodeVector<NodeBase?>? = null
                                while (candidate != null) {
                                    if (candidate is TraversableNode) {
                                        val result =
                                            if (DragTraversalKey == candidate.traversalKey) {
                                                visitor(candidate)
                                            } else {
                                                TraversalResult.ContinueTraversal
                                            }
                                        // Cancel ends the whole search; skip jumps to the next
                                        // branch before addChildNodes, so that branch's children
                                        // are never queued.
                                        if (result == TraversalResult.CancelTraversal) break@outer
                                        if (result == TraversalResult.SkipSubtreeAndContinueTraversal) continue@outer
                                    } else if (candidate.kindSet and 0x40000 != 0 && candidate is DelegatingNode) {
                                        var delegate = candidate.delegate
                                        var count = 0
                                        while (delegate != null) {
                                            if (delegate.kindSet and 0x40000 != 0) {
                                                count++
                                                if (count == 1) {
                                                    candidate = delegate
                                                } else {
                                                    if (stack == null) {
                                                        stack = NodeVector(arrayOfNulls<NodeBase>(16))
                                                    }
                                                    if (candidate != null) {
                                                        stack.add(candidate)
                                                        candidate = null
                                                    }
                                                    stack.add(delegate)
                                                }
                                            }
                                            delegate = delegate.chainChild
                                        }
                                        // With exactly one matching delegate, the loop goes on
                                        // with it directly instead of popping.
                                        if (count == 1) continue
                                    }
                                    // Takes the next stacked candidate; the loop ends when pop
                                    // yields null.
                                    candidate = DelegatableNodeUtils.pop(stack)
                                }
                            }
                            current = current.chainChild
                        }
                    }
                    // A branch's children are queued only after its chain has been scanned, which
                    // keeps the search depth-first.
                    DelegatableNodeUtils.addChildNodes(branches, branch)
                }
                match
            }

        when {
            // Example: previous A and new B run A's exit, then B's enter and move; previous A and
            // new A run only a move; previous A and new null run only A's exit.
            previousChild == null && newChild != null -> {
                newChild.onDragEntered(event)
                newChild.onDragMoved(event)
            }
            previousChild != null && newChild == null -> previousChild.onDragExited(event)
            previousChild != newChild -> {
                previousChild?.onDragExited(event)
                newChild?.apply {
                    onDragEntered(event)
                    onDragMoved(event)
                }
            }
            else -> newChild?.onDragMoved(event)
        }

        // Stored last, so the next move starts its hit test from this target.
        child = newChild
    }

    fun onDragDropped(event: DragAndDropEvent) {
        (child)?.onDragDropped(event)
    }

    /**
     * Stops at the first descendant that reports the start as handled; the result is false when
     * detached or when no descendant handles it.
     */
    fun tryStartDrag(event: DragAndDropEvent): Boolean {
        if (!isAttached) return false
        var isStartDragHandled = false
        DelegatableNodeUtils.traverseDescendants(this) { dragTargetNode ->
            isStartDragHandled = dragTargetNode.tryStartDrag(event)

            if (isStartDragHandled) {
                TraversalResult.CancelTraversal
            } else {
                TraversalResult.ContinueTraversal
            }
        }
        return isStartDragHandled
    }

    /**
     * Returns false when there is no current target.
     */
    fun dispatchDragEvent(event: DragAndDropEvent): Boolean = child?.dispatchDragEvent(event) ?: false
}
