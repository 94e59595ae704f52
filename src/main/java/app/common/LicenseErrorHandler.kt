/*
 * Routes failures from license and playback checks to one abstract callback each, and keeps a set
 * of unrelated static helpers in its companion object. handleLicenseError is the entry point. A
 * subclass implements the callbacks, and each throwable is matched first by exception type and,
 * for domain exceptions, by the reason it carries. The companion holds mappers for FetchResult,
 * sleep-timer state checks, searches over Compose focus nodes, JSON readers that throw IOException
 * on bad input, a packet timestamp reader, Parcel helpers, bottom-sheet style resolvers and four
 * composable functions. Each of those four composables ends its restart group and, when a scope
 * comes back, registers a block that calls it again with the arguments it received.
 */
package app.common

import A.ComposerHelpers
import B0.ComposeLayoutHelper
import D0.ComposeNodeCompanion
import D0.DelegatableNodeUtils
import D0.DelegatingNode
import E0.CompositionLocals
import E0.LocalContextKey
import G8.LoadStateHelpers
import M.TrackingEvents
import O3.UiHelpers
import Q0.ShapeKey
import S.RestartLambda
import V.Applier
import V.ComposeRuntime
import V.Composer
import V.ComposerCompanion
import V.MutableState
import V.RuntimeSingletons
import V.SkippableUpdater
import X.NodeVector
import Y0.LayoutDirection
import Y4.ScreenContentWrapper
import Zc.LoadingIndicatorKt
import android.content.Context
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import app.dynamiccontent.DynamicContentViewModel
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.exception.BlockedClientVersionException
import com.jalvolin.domain.exception.JalvoLinDomainException
import com.jalvolin.domain.exception.LocalDownloadListeningCapReachedException
import com.jalvolin.domain.exception.LocalInactiveSubscriptionException
import com.jalvolin.domain.exception.LocalListeningCapReachedException
import com.jalvolin.domain.exception.OfflineTooLongException
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.error.JalvoLinErrorReason
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import d0.ComposableLambdas
import app.review.ui.ClipModifiers
import app.dispatch4.SnapshotStateList
import app.ui.compose2.ComposeUiHelpers
import i0.Alignment
import i0.AlignmentCompanion
import i0.Modifier
import i0.ModifierCompanion
import i0.NodeBase
import app.theme.ColorPalette
import app.theme.ColorSchemeKt
import app.theme.ThemeKt
import j2.ParsableByteArray
import app.bottomsheet.ActionVariants
import app.bottomsheet.NoneVariant
import app.bottomsheet.SheetVariant
import app.dynamiccontent2.CategoryListContent
import app.dynamiccontent2.DynamicContentItemRestart
import app.dynamiccontent2.SelfLinkCategoriesLoader
import m0.FocusTargetNode
import n0.BoundsResult
import p9.FetchFailure
import p9.FetchSuccess
import app.ui2.TopBarKt
import retrofit2.HttpException
import xmlmodel.Rect
import app.sleeptimer2.SleepTimerState
import app.sleeptimer2.SleepTime
import vh.Logger2
import x1.DestroyAnnotationAction
import xc.ContentDocumentFlowMode
import y.AnimatedContentDefaults
import y.AnimatedContentItem
import y.AnimatedContentMeasurePolicy
import y.AnimatedContentRestart
import y.AnimatedContentTransitionScopeImpl
import y.ContentTransform
import y.EnterTransition
import y.ExitTransition
import y.SizeModifier
import y.SizeTransform
import z.Transition
import z.TransitionKt
import z.VectorConverters
import java.io.IOException
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Subclasses supply one callback per failure kind. onStart and onStop from DestroyAnnotationAction
 * are left empty, so a subclass overrides them only when it needs those hooks.
 */
abstract class LicenseErrorHandler : DestroyAnnotationAction {
    override fun onStart() {}

    override fun onStop() {}

    /**
     * handleLicenseError calls each abstract callback below. Some callbacks serve several inputs:
     * onInactiveAccount handles both the InactiveAccount reason and
     * LocalInactiveSubscriptionException, and onListeningCapReached handles both the domain reason
     * and LocalListeningCapReachedException.
     */
    abstract fun onDeviceLimitReached()

    abstract fun onAccountNotActivated()

    abstract fun onInactiveAccount()

    abstract fun onInactiveProfile()

    abstract fun onListeningCapReached()

    abstract fun onNotFound()

    abstract fun onLicenseLimitReached()

    abstract fun onUnauthorized()

    abstract fun onEditionOwnershipRequired()

    abstract fun onOfflineTooLong()

    abstract fun onIoError()

    abstract fun onUnknownError()

    abstract fun onBlockedClientVersion()

    abstract fun onLocalDownloadCapReached()

    /**
     * Calls at most one callback per throwable. The first branch the throwable fits wins, so the
     * specific exception types take precedence over the IOException branch, and every other
     * throwable reaches onUnknownError. The method is open, so a subclass can intercept types of
     * its own and then delegate here for the rest.
     */
    open fun handleLicenseError(throwable: Throwable) {
        when (throwable) {
            is JalvoLinDomainException -> {
                // Domain exceptions are routed by their reason object rather than by their class.
                // A reason not listed here produces no callback at all, not onUnknownError, so a
                // new reason stays silent until a branch is added.
                when (val reason = throwable.reason) {
                    is JalvoLinErrorReason.DeviceLimitReached -> onDeviceLimitReached()
                    is JalvoLinErrorReason.AccountNotActivated -> onAccountNotActivated()
                    is JalvoLinErrorReason.InactiveAccount -> onInactiveAccount()
                    is JalvoLinErrorReason.InactiveProfile -> onInactiveProfile()
                    is JalvoLinErrorReason.ListeningCapReached -> onListeningCapReached()
                    is JalvoLinErrorReason.NotFound -> onNotFound()
                    is JalvoLinErrorReason.LicenseLimitReached -> onLicenseLimitReached()
                    is JalvoLinErrorReason.Unauthorized -> onUnauthorized()
                    is JalvoLinErrorReason.EditionOwnershipRequired -> onEditionOwnershipRequired()
                    // Other domain reasons are ignored.
                    else -> {}
                }
            }

            is OfflineTooLongException -> onOfflineTooLong()
            is LocalInactiveSubscriptionException -> onInactiveAccount()
            is LocalListeningCapReachedException -> onListeningCapReached()
            is BlockedClientVersionException -> onBlockedClientVersion()
            is LocalDownloadListeningCapReachedException -> {
                // This case is logged with the throwable before the callback runs, so the log
                // entry is written even if the callback throws.
                Logger2.instance.log(
                    throwable,
                    "LocalDownloadListeningCapReachedException was handled by LicenseErrorHandler"
                )
                onLocalDownloadCapReached()
            }
            is IOException -> onIoError()
            else -> onUnknownError()
        }
    }

    /**
     * Every member is marked JvmStatic, so Java callers can use each one as a static method of
     * LicenseErrorHandler. No member depends on a handler instance.
     */
    companion object {
        /**
         * Transforms only the success value and copies the timestamp across unchanged. A failure
         * is returned as the same instance. Any FetchResult that is neither subtype throws
         * NoWhenBranchMatchedException instead of passing through. Example: FetchSuccess(3, 1000)
         * with mapper { it.toString() } gives FetchSuccess("3", 1000).
         */
        @JvmStatic
        fun mapSuccess(result: FetchResult, mapper: (Any?) -> Any?): FetchResult {
            return when (result) {
                is FetchSuccess -> FetchSuccess(mapper(result.value), result.timestampMs)
                is FetchFailure -> result
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Only a failure whose error is a retrofit HttpException is rewritten, and the replacement
         * is a new FetchFailure built from the mapper's throwable alone. Successes, and failures
         * holding any other error such as an IOException, come back as the same instance.
         */
        @JvmStatic
        fun mapHttpError(result: FetchResult, mapper: (Throwable) -> Throwable): FetchResult {
            return when (result) {
                is FetchSuccess -> result
                is FetchFailure -> {
                    val error = result.error
                    if (error is HttpException) {
                        FetchFailure(mapper(error))
                    } else {
                        result
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * True only when the state is exactly PAUSED. Remaining time is not consulted, so a paused
         * timer with nothing left still counts as paused.
         */
        @JvmStatic
        fun isPaused(timer: SleepTime): Boolean {
            val paused = SleepTimerState.PAUSED
            return timer.state == paused
        }

        /**
         * For an ACTIVE state the IDLE comparison is false, so the result hinges on
         * remainingTimeMs. ACTIVE with 5000 ms gives true, ACTIVE with 0 ms gives false, and any
         * state other than ACTIVE gives false.
         */
        @JvmStatic
        fun isActive(timer: SleepTime): Boolean {
            val active = SleepTimerState.ACTIVE
            val state = timer.state
            return state == active && (state == SleepTimerState.IDLE || timer.remainingTimeMs > 0L)
        }

        /**
         * Joins the two checks. A paused timer qualifies whatever its remaining time, while an
         * active one needs time left.
         */
        @JvmStatic
        fun isActiveOrPaused(timer: SleepTime): Boolean {
            return isActive(timer) || isPaused(timer)
        }

        /**
         * Reads node.coordinator and its layout node once for each of the two boolean checks, D
         * and then C. A missing coordinator or layout node at either step gives false. True
         * requires both checks on the layout node to return true.
         */
        @JvmStatic
        fun isFocusRequesterAttached(node: FocusTargetNode): Boolean {
            val coordinator = node.coordinator
            if (coordinator != null) {
                val layoutNode = coordinator.layoutNode
                if (layoutNode != null) {
                    if (layoutNode.D()) {
                        val coordinator2 = node.coordinator
                        if (coordinator2 != null) {
                            val layoutNode2 = coordinator2.layoutNode
                            if (layoutNode2 != null && layoutNode2.C()) {
                                return true
                            }
                        }
                    }
                }
            }
            return false
        }

        /**
         * Computes the coordinator's bounding box against the root coordinates found by
         * ComposeLayoutHelper, so the box is expressed in root space. A node with no coordinator
         * gets BoundsResult.empty instead.
         */
        @JvmStatic
        fun layoutBounds(node: FocusTargetNode): BoundsResult {
            val coordinator = node.coordinator
            return if (coordinator != null) {
                ComposeLayoutHelper.findRootCoordinates(coordinator).localBoundingBoxOf(coordinator, false)
            } else {
                BoundsResult.empty
            }
        }

        // Returns the first attached child focus target that is active, an active parent or captured.
        @JvmStatic
        fun findFirstAttachedFocusable(node: FocusTargetNode): FocusTargetNode? {
            // Runs a depth-first search over the node's descendants and stops at the first match.
            // An unattached root has nothing to search, so it returns null here without throwing.
            val root = node.node
            val attached = root.isAttached
            if (!attached) {
                return null
            }
            if (!attached) {
                throw IllegalStateException("visitChildren called on an unattached node")
            }
            // branches is the stack of node chains still to search, seeded with 16 slots. It
            // starts with the root's first child or, when the root has none, with the children
            // gathered by addLayoutNodeChildren. Each pass removes the last entry, so the most
            // recently queued chain is searched first.
            val branches = NodeVector(arrayOfNulls<NodeBase>(16))
            val child = root.child
            if (child == null) {
                DelegatableNodeUtils.addLayoutNodeChildren(branches, root)
            } else {
                branches.add(child)
            }
            while (branches.isNotEmpty()) {
                val next = branches.removeAt(branches.size - 1) as NodeBase
                // When the 0x400 bit is clear in aggregateChildKindSet, this chain is not walked.
                // Its layout-node children are queued instead and the loop moves on.
                if ((next.aggregateChildKindSet and 0x400) == 0) {
                    DelegatableNodeUtils.addLayoutNodeChildren(branches, next)
                    continue
                }
                // Walks along the chain through child until it reaches the first node whose own
                // kindSet has the 0x400 bit. Only that node is expanded. The break afterwards
                // leaves the rest of the chain unvisited.
                var current: NodeBase? = next
                while (current != null) {
                    if ((current.kindSet and 0x400) != 0) {
                        var stack: NodeVector<NodeBase>? = null
                        // candidate and the lazily created stack cover the node and its delegates.
                        // A DelegatingNode with exactly one delegate carrying the 0x400 bit
                        // continues straight into that delegate. With two or more, all of them are
                        // pushed onto stack and later taken back out through
                        // DelegatableNodeUtils.pop.
                        var candidate: NodeBase? = current
                        while (candidate != null) {
                            if (candidate is FocusTargetNode) {
                                // A focus target is returned only if it is attached and its
                                // focusState ordinal is 0, 1 or 2. A detached target, or one with
                                // any other ordinal, is passed over and the search continues with
                                // the next candidate.
                                if (candidate.node.isAttached) {
                                    val ordinal = candidate.focusState.ordinal
                                    if (ordinal == 0 || ordinal == 1 || ordinal == 2) {
                                        return candidate
                                    }
                                }
                            } else if ((candidate.kindSet and 0x400) != 0 && candidate is DelegatingNode) {
                                var delegate = candidate.delegate
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and 0x400) != 0) {
                                        // Example: delegates A (with the bit), B (without) and C
                                        // (with) give count 2. A is first taken as candidate. At
                                        // C, A is moved onto stack, candidate is cleared and C is
                                        // pushed, so both wait for pop.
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
                                    delegate = delegate.child
                                }
                                // With exactly one matching delegate, the loop re-enters with that
                                // delegate as candidate instead of popping. A chain of single
                                // delegates therefore never allocates the stack.
                                if (count == 1) {
                                    continue
                                }
                            }
                            // Reached after a non-matching node, a rejected focus target, or after
                            // several delegates were pushed. pop supplies the next candidate, and
                            // this inner loop ends once pop yields null.
                            candidate = DelegatableNodeUtils.pop(stack)
                        }
                        break
                    }
                    current = current.child
                }
            }
            // No focus target anywhere under the root met the attachment and state condition.
            return null
        }

        // Returns the node itself when active or captured, searches its children when it is an active parent.
        @JvmStatic
        fun findFirstFocusableAncestor(node: FocusTargetNode): FocusTargetNode? {
            // Branches on the focusState ordinal. 0 and 2 fall through to return the node itself,
            // 1 searches the children, 3 returns null, and any other ordinal throws
            // NoWhenBranchMatchedException. Example: a target in state 1 whose only focus child is
            // in state 2 returns that child.
            val ordinal = node.focusState.ordinal
            if (ordinal != 0) {
                if (ordinal == 1) {
                    val root = node.node
                    // Unlike findFirstAttachedFocusable, an unattached node in state 1 is an error
                    // here, not a null result.
                    if (!root.isAttached) {
                        throw IllegalStateException("visitChildren called on an unattached node")
                    }
                    // Uses the same stack-based traversal as findFirstAttachedFocusable. The
                    // difference is that each focus target found is passed back into this
                    // function, and the first non-null answer is returned. A target whose own
                    // search yields null is skipped, and its siblings are still tried.
                    val branches = NodeVector(arrayOfNulls<NodeBase>(16))
                    val child = root.child
                    if (child == null) {
                        DelegatableNodeUtils.addLayoutNodeChildren(branches, root)
                    } else {
                        branches.add(child)
                    }
                    while (branches.isNotEmpty()) {
                        val next = branches.removeAt(branches.size - 1) as NodeBase
                        if ((next.aggregateChildKindSet and 0x400) == 0) {
                            DelegatableNodeUtils.addLayoutNodeChildren(branches, next)
                            continue
                        }
                        var current: NodeBase? = next
                        while (current != null) {
                            if ((current.kindSet and 0x400) != 0) {
                                var stack: NodeVector<NodeBase>? = null
                                var candidate: NodeBase? = current
                                while (candidate != null) {
                                    if (candidate is FocusTargetNode) {
                                        // Recursion depth grows with the number of nested targets
                                        // in state 1. A child in state 3 returns null here, so the
                                        // traversal moves on past it.
                                        val found = findFirstFocusableAncestor(candidate)
                                        if (found != null) {
                                            return found
                                        }
                                    } else if ((candidate.kindSet and 0x400) != 0 && candidate is DelegatingNode) {
                                        var delegate = candidate.delegate
                                        var count = 0
                                        while (delegate != null) {
                                            if ((delegate.kindSet and 0x400) != 0) {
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
                                            delegate = delegate.child
                                        }
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    candidate = DelegatableNodeUtils.pop(stack)
                                }
                                break
                            }
                            current = current.child
                        }
                    }
                    // The node was in state 1, but no descendant resolved to a target, so the
                    // caller gets null rather than this node.
                    return null
                }
                // This test sits inside the non-zero block. State 2 skips it and reaches return
                // node, state 3 returns null, and any other ordinal throws.
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        throw NoWhenBranchMatchedException()
                    }
                    return null
                }
            }
            return node
        }

        /**
         * Compares exact runtime classes. An instance and an instance of a subclass are reported
         * as different, and field values play no part.
         */
        @JvmStatic
        fun isSameClass(first: Any, second: Any): Boolean {
            return first.javaClass == second.javaClass
        }

        /**
         * Looks up the node's text in ContentDocumentFlowMode.byValue. A value absent from that
         * map raises IOException with the node quoted in the message, so a caller parsing a larger
         * document gets a parse failure rather than a null mode.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun parseContentDocumentFlowMode(node: JsonNode): ContentDocumentFlowMode {
            val mode = (ContentDocumentFlowMode.byValue as Map<*, *>)[node.asText()] as ContentDocumentFlowMode?
            if (mode == null) {
                throw IOException("JsonParser: Unexpected enum value for ContentDocumentFlowMode: '$node'")
            }
            return mode
        }

        /**
         * All four properties are required, and they are checked in the order x, y, width, height,
         * so the message names the first one missing. A property that is present goes through
         * Jackson's asDouble conversion, which does not throw on non-numeric values. Example: an
         * object holding only x, y and width fails with the message for 'height'.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun parseRect(node: ObjectNode): Rect {
            val xNode = node.get("x")
            if (xNode == null) {
                throw IOException("JsonParser: Property missing when parsing Rect: 'x'")
            }
            val x = xNode.asDouble()
            val yNode = node.get("y")
            if (yNode == null) {
                throw IOException("JsonParser: Property missing when parsing Rect: 'y'")
            }
            val y = yNode.asDouble()
            val widthNode = node.get("width")
            if (widthNode == null) {
                throw IOException("JsonParser: Property missing when parsing Rect: 'width'")
            }
            val width = widthNode.asDouble()
            val heightNode = node.get("height")
            if (heightNode == null) {
                throw IOException("JsonParser: Property missing when parsing Rect: 'height'")
            }
            val height = heightNode.asDouble()
            return Rect(x, y, width, height)
        }

        // Reads the timestamp from the packet's adaptation field, or returns the unset time value.
        @JvmStatic
        fun parseTimestampFromPacket(
            packet: ParsableByteArray,
            packetStartOffset: Int,
            pid: Int
        ): Long {
            // Every early exit and the final fallthrough return the same sentinel value. Callers
            // can therefore tell only that no timestamp was read, not why. The read position is
            // first moved to packetStartOffset, and it is left wherever reading stopped.
            packet.setPosition(packetStartOffset)
            // With fewer than five bytes remaining from the offset, there is no room for the
            // four-byte header plus one more byte.
            if (packet.bytesLeft() < 5) {
                return -9223372036854775807L
            }
            val header = packet.readInt()
            // A set 0x800000 bit in the header rejects the packet before the id is compared.
            if ((0x800000 and header) != 0) {
                return -9223372036854775807L
            }
            // Bits 8 through 20 of the header hold the packet id. Example: header 0x47010010 masks
            // to 0x010000, which becomes 256 after the shift, so the packet is accepted only when
            // pid is 256.
            if (((0x1fff00 and header) shr 8) != pid) {
                return -9223372036854775807L
            }
            // Short-circuit order matters here. The 0x20 header bit is tested before any byte is
            // read. Then the first unsigned byte read must be at least 7, at least seven bytes
            // must remain, and the next byte read must have its 0x10 bit set. Each read advances
            // the position past the byte it tested.
            if ((header and 0x20) != 0 && packet.readUnsignedByte() >= 7 && packet.bytesLeft() >= 7 &&
                (packet.readUnsignedByte() and 0x10) == 16
            ) {
                val bytes = ByteArray(6)
                packet.e(0, bytes, 6)
                // The first five buffer bytes are combined into a 33-bit value that ends with the
                // top bit of the fifth byte. Masking each byte with 0xff stops negative bytes from
                // sign-extending. Example: bytes 0, 0, 0, 1, 0x80 give (1 shl 1) or (0x80 shr 7),
                // which is 3.
                return ((bytes[0].toLong() and 0xffL) shl 25) or
                    ((bytes[1].toLong() and 0xffL) shl 17) or
                    ((bytes[2].toLong() and 0xffL) shl 9) or
                    ((bytes[3].toLong() and 0xffL) shl 1) or
                    ((bytes[4].toLong() and 0xffL) shr 7)
            }
            return -9223372036854775807L
        }

        /**
         * Formats an ARGB int as an rgba string, with alpha scaled to the range 0 to 1 and rounded
         * to three decimals. Locale.US keeps the decimal separator a dot whatever the device
         * locale. Example: 0x80FF0000 gives rgba(255,0,0,0.502), because 128 divided by 255 is
         * about 0.50196.
         */
        @JvmStatic
        fun toRgbaString(color: Int): String {
            val args = arrayOf<Any>(
                Color.red(color),
                Color.green(color),
                Color.blue(color),
                Color.alpha(color) / 255.0,
            )
            return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", *args)
        }

        /**
         * Pairs an enter and an exit transition in a ContentTransform, the value a transitionSpec
         * returns for animateContentChange.
         */
        @JvmStatic
        fun contentTransformOf(enter: EnterTransition, exit: ExitTransition): ContentTransform {
            return ContentTransform(enter, exit)
        }

        /**
         * Maps 0 to 1, 1 to 2 and 2 to 3 by searching the table for the entry where value - 1
         * equals ordinal. Any other input, negative or above 2, falls back to 1 rather than
         * throwing.
         */
        @JvmStatic
        fun valueForOrdinal(ordinal: Int): Int {
            val values = intArrayOf(1, 2, 3)
            for (index in 0 until 3) {
                val value = values[index]
                if (value - 1 == ordinal) {
                    return value
                }
            }
            return 1
        }

        /**
         * Writes a 1 marker followed by the value's own fields, or a lone 0 for null, passing 0 as
         * the write flags. readNullableParcelable consumes exactly this layout, so the two must be
         * used at the same position in the stream.
         */
        @JvmStatic
        fun writeNullableParcelable(out: Parcel, value: Parcelable?) {
            if (value != null) {
                out.writeInt(1)
                value.writeToParcel(out, 0)
            } else {
                out.writeInt(0)
            }
        }

        /**
         * Mirrors writeNullableParcelable. Any non-zero marker means a value follows, and creator
         * builds it from the parcel. The creator must therefore match the type that was written.
         */
        @JvmStatic
        fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            return if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null
        }

        /**
         * Each branch opens its own keyed replaceable group and ends it before the outer group
         * closes, so the composer's groups stay balanced whichever variant is passed. NoneVariant
         * and second reuse resolveTextColor, sameSecond takes the scheme background, and third
         * returns a fixed palette color.
         */
        @JvmStatic
        fun resolveBackgroundColor(variant: SheetVariant, composer: Composer, changed: Int): Long {
            composer.startReplaceableGroup(-1331308987)
            val value =
                if (variant == NoneVariant) {
                    composer.startReplaceableGroup(499549795)
                    val textColor = resolveTextColor(variant, composer)
                    composer.end(false)
                    textColor
                } else if (variant == ActionVariants.sameSecond) {
                    composer.startReplaceableGroup(499551967)
                    val background = ColorSchemeKt.currentColorScheme(composer).background
                    composer.end(false)
                    background
                } else if (variant == ActionVariants.second) {
                    composer.startReplaceableGroup(499553443)
                    val textColor2 = resolveTextColor(variant, composer)
                    composer.end(false)
                    textColor2
                } else {
                    if (variant != ActionVariants.third) {
                        // Only the four known variant objects are handled. Any other SheetVariant
                        // throws through TrackingEvents.noWhenBranch, so a new variant needs a
                        // branch here and in each sibling resolver.
                        throw TrackingEvents.noWhenBranch(499548375, composer, false)
                    }
                    composer.startReplaceableGroup(499554945)
                    composer.end(false)
                    ColorPalette.thirdBackground
                }
            composer.end(false)
            return value
        }

        /**
         * When disabled is true, the result is resolveContentColor for the variant. Otherwise the
         * variant is ignored and only night mode decides: disabledNeutral at night,
         * disabledOnLight by day.
         */
        @JvmStatic
        fun resolveSecondaryColor(
            variant: SheetVariant,
            disabled: Boolean,
            composer: Composer,
            changed: Int,
        ): Long {
            composer.startReplaceableGroup(145569634)
            val value =
                if (disabled) {
                    composer.startReplaceableGroup(1201205758)
                    val contentColor = resolveContentColor(variant, composer)
                    composer.end(false)
                    contentColor
                } else {
                    composer.startReplaceableGroup(1201206502)
                    composer.startReplaceableGroup(-1645474226)
                    ColorSchemeKt.currentColorScheme(composer)
                    composer.startReplaceableGroup(-211804536)
                    val color = if (UiHelpers.isNightMode(composer)) ColorPalette.disabledNeutral else ColorPalette.disabledOnLight
                    // Three groups were opened in this branch without individual end calls.
                    // endGroups is where they close, so adding or removing a group here must be
                    // matched in that call before the outer end.
                    ComposerHelpers.endGroups(composer, false, false, false)
                    color
                }
            composer.end(false)
            return value
        }

        /**
         * Picks a content color per variant: NoneVariant uses onBackground, sameSecond uses
         * primary, second uses the scheme background, and third a fixed palette color. Each branch
         * follows the same one-group-per-branch pattern as resolveBackgroundColor.
         */
        @JvmStatic
        fun resolveContentColor(variant: SheetVariant, composer: Composer): Long {
            composer.startReplaceableGroup(384194922)
            val value =
                if (variant == NoneVariant) {
                    composer.startReplaceableGroup(1201159703)
                    val onBackground = ColorSchemeKt.currentColorScheme(composer).onBackground
                    composer.end(false)
                    onBackground
                } else if (variant == ActionVariants.sameSecond) {
                    composer.startReplaceableGroup(1201161849)
                    val primary = ColorSchemeKt.currentColorScheme(composer).primary
                    composer.end(false)
                    primary
                } else if (variant == ActionVariants.second) {
                    composer.startReplaceableGroup(1201164148)
                    val background = ColorSchemeKt.currentColorScheme(composer).background
                    composer.end(false)
                    background
                } else {
                    if (variant != ActionVariants.third) {
                        throw TrackingEvents.noWhenBranch(1201157648, composer, false)
                    }
                    composer.startReplaceableGroup(1201165520)
                    composer.end(false)
                    ColorPalette.thirdContent
                }
            composer.end(false)
            return value
        }

        /**
         * Picks a base text color per variant: NoneVariant uses primary, sameSecond uses white on
         * a dark scheme and black otherwise, second uses secondary, and third is always black.
         * Other resolvers delegate here: resolveBackgroundColor for NoneVariant and second,
         * resolveSurfaceColor for NoneVariant, and resolveTextColorForState when disabled. A
         * change here therefore spreads to all of them.
         */
        @JvmStatic
        fun resolveTextColor(variant: SheetVariant, composer: Composer): Long {
            composer.startReplaceableGroup(-617649687)
            val value =
                if (variant == NoneVariant) {
                    composer.startReplaceableGroup(474984858)
                    val primary = ColorSchemeKt.currentColorScheme(composer).primary
                    composer.end(false)
                    primary
                } else if (variant == ActionVariants.sameSecond) {
                    composer.startReplaceableGroup(474986277)
                    val color = if (ColorSchemeKt.currentColorScheme(composer).isDark) ColorPalette.white else ColorPalette.black
                    composer.end(false)
                    color
                } else if (variant == ActionVariants.second) {
                    composer.startReplaceableGroup(474989911)
                    val secondary = ColorSchemeKt.currentColorScheme(composer).secondary
                    composer.end(false)
                    secondary
                } else {
                    if (variant != ActionVariants.third) {
                        throw TrackingEvents.noWhenBranch(474982824, composer, false)
                    }
                    composer.startReplaceableGroup(474991347)
                    composer.end(false)
                    ColorPalette.black
                }
            composer.end(false)
            return value
        }

        /**
         * Follows the shape of resolveSecondaryColor. disabled true returns resolveTextColor for
         * the variant. Otherwise the variant is ignored, and night mode chooses between
         * disabledOnDark and disabledNeutral.
         */
        @JvmStatic
        fun resolveTextColorForState(
            variant: SheetVariant,
            disabled: Boolean,
            composer: Composer,
            changed: Int,
        ): Long {
            composer.startReplaceableGroup(734489091)
            val value =
                if (disabled) {
                    composer.startReplaceableGroup(475025721)
                    val textColor = resolveTextColor(variant, composer)
                    composer.end(false)
                    textColor
                } else {
                    composer.startReplaceableGroup(475026273)
                    composer.startReplaceableGroup(-568840243)
                    ColorSchemeKt.currentColorScheme(composer)
                    composer.startReplaceableGroup(598568360)
                    val color = if (UiHelpers.isNightMode(composer)) ColorPalette.disabledOnDark else ColorPalette.disabledNeutral
                    // Closes the three nested groups opened in this branch, the same pairing as in
                    // resolveSecondaryColor.
                    ComposerHelpers.endGroups(composer, false, false, false)
                    color
                }
            composer.end(false)
            return value
        }

        /**
         * Only NoneVariant gets the highlighted shape, and the other three known variants share
         * regular. Unlike the color resolvers, the branches open no nested groups and read nothing
         * from the composer.
         */
        @JvmStatic
        fun resolveIconShape(variant: SheetVariant, composer: Composer): ShapeKey {
            composer.startReplaceableGroup(260041004)
            val shape =
                if (variant == NoneVariant) {
                    ShapeKey.highlighted
                } else if (variant == ActionVariants.sameSecond) {
                    ShapeKey.regular
                } else if (variant == ActionVariants.second) {
                    ShapeKey.regular
                } else {
                    if (variant != ActionVariants.third) {
                        throw NoWhenBranchMatchedException()
                    }
                    ShapeKey.regular
                }
            composer.end(false)
            return shape
        }

        /**
         * NoneVariant takes resolveTextColor, and every other known variant takes
         * resolveContentColor, each inside its own keyed group.
         */
        @JvmStatic
        fun resolveSurfaceColor(variant: SheetVariant, composer: Composer): Long {
            composer.startReplaceableGroup(-843422616)
            val value =
                if (variant == NoneVariant) {
                    composer.startReplaceableGroup(2051239706)
                    val textColor = resolveTextColor(variant, composer)
                    composer.end(false)
                    textColor
                } else if (variant == ActionVariants.sameSecond) {
                    composer.startReplaceableGroup(2051241216)
                    val contentColor = resolveContentColor(variant, composer)
                    composer.end(false)
                    contentColor
                } else if (variant == ActionVariants.second) {
                    composer.startReplaceableGroup(2051243008)
                    val contentColor2 = resolveContentColor(variant, composer)
                    composer.end(false)
                    contentColor2
                } else {
                    if (variant != ActionVariants.third) {
                        throw TrackingEvents.noWhenBranch(2051238294, composer, false)
                    }
                    composer.startReplaceableGroup(2051244864)
                    val contentColor3 = resolveContentColor(variant, composer)
                    composer.end(false)
                    contentColor3
                }
            composer.end(false)
            return value
        }

        /**
         * Lays out animated content driven by a Transition the caller already owns. dirty packs
         * one 3-bit slot per parameter: the code stores 4 when the composer reports a change, 2
         * when it does not, and 6 when defaults marks the parameter as defaulted. Across
         * recompositions, and keyed on transition, it keeps a scope, a list of the states
         * currently shown and a map from state to content lambda. It then emits one layout node
         * with a movable child group for each visible state.
         */
        @JvmStatic
        fun animateContentChange(
            transition: Transition,
            modifier: Modifier?,
            transitionSpec: Function1<Any?, Any?>?,
            contentAlignment: Alignment?,
            contentKey: Function1<Any?, Any?>?,
            content: Function4<*, *, *, *, *>?,
            composer: Composer,
            changed: Int,
            defaults: Int,
        ) {
            composer.startRestartGroup(-114689412)
            var dirty: Int
            // The sign bit of defaults forces the transition slot to 6 without asking the
            // composer. Otherwise a non-zero slot already present in changed is trusted, and only
            // a zero slot triggers composer.changed.
            if ((defaults and Int.MIN_VALUE) != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (composer.changed(transition)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            val modifierDefault = defaults and 1
            var resolvedModifier = modifier
            if (modifierDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
            }
            val transitionSpecDefault = defaults and 2
            var spec = transitionSpec
            if (transitionSpecDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.changedInstance(transitionSpec)) 256 else 128)
            }
            val alignmentDefault = defaults and 4
            var alignment = contentAlignment
            if (alignmentDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composer.changed(contentAlignment)) 2048 else 1024)
            }
            val contentKeyDefault = defaults and 8
            var key = contentKey
            if (contentKeyDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((0xe000 and changed) == 0) {
                dirty = dirty or (if (composer.changedInstance(contentKey)) 16384 else 8192)
            }
            if ((defaults and 0x10) != 0) {
                dirty = dirty or 0x30000
            } else if ((0x70000 and changed) == 0) {
                dirty = dirty or (if (composer.changedInstance(content)) 131072 else 65536)
            }
            // The masked comparison holds only when every one of the six parameter slots records
            // 2, meaning unchanged, and the other masked bits are clear. Any changed or defaulted
            // parameter, or any slot left at zero, forces the body to run.
            if ((dirty and 0x5b6db) == 74898 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // sizeModifier starts as the empty Modifier and is replaced below only while a
                // size animation is running.
                var sizeModifier: Modifier = ModifierCompanion.instance
                // Defaults are substituted only on this non-skipping path: the empty Modifier, the
                // default spec and content key from AnimatedContentDefaults, and top-start
                // alignment.
                if (modifierDefault != 0) {
                    resolvedModifier = sizeModifier
                }
                if (transitionSpecDefault != 0) {
                    spec = AnimatedContentDefaults.transitionDefaultSpec
                }
                if (alignmentDefault != 0) {
                    alignment = AlignmentCompanion.topStart
                }
                if (contentKeyDefault != 0) {
                    key = AnimatedContentDefaults.transitionDefaultContentKey
                }
                // Layout direction is read from the composition locals on every pass. It is copied
                // into the scope only while the transition is settled.
                val layoutDirection = composer.consume(CompositionLocals.localLayoutDirection) as LayoutDirection
                // The scope is remembered per transition. A different Transition object creates a
                // fresh scope holding the alignment and layout direction current at that moment.
                composer.startReplaceableGroup(1157296644)
                val scopeKeyChanged = composer.changed(transition)
                var scopeValue = composer.rememberedValue()
                val empty = ComposerCompanion.empty
                if (scopeKeyChanged || scopeValue === empty) {
                    scopeValue = AnimatedContentTransitionScopeImpl(transition, alignment, layoutDirection)
                    composer.updateRememberedValue(scopeValue)
                }
                composer.end(false)
                val rootScope = scopeValue as AnimatedContentTransitionScopeImpl
                composer.startReplaceableGroup(1157296644)
                val listKeyChanged = composer.changed(transition)
                var listValue = composer.rememberedValue()
                if (listKeyChanged || listValue === empty) {
                    // The visible-state list starts with only the current state. It is a
                    // SnapshotStateList shared with every AnimatedContentItem built below.
                    val initial = arrayOf<Any?>(transition.currentState)
                    val stateList = SnapshotStateList<Any?>()
                    listValue = stateList
                    stateList.addAll(initial.toList())
                    composer.updateRememberedValue(listValue)
                }
                composer.end(false)
                @Suppress("UNCHECKED_CAST")
                val currentlyVisible = listValue as SnapshotStateList<Any?>
                composer.startReplaceableGroup(1157296644)
                val mapKeyChanged = composer.changed(transition)
                var mapValue = composer.rememberedValue()
                if (mapKeyChanged || mapValue === empty) {
                    // Maps each state to its content lambda. The output order comes from the
                    // visible list, not from this map.
                    mapValue = LinkedHashMap<Any?, Any?>()
                    composer.updateRememberedValue(mapValue)
                }
                composer.end(false)
                @Suppress("UNCHECKED_CAST")
                val contentMap = mapValue as MutableMap<Any?, Any?>
                // Invariant: the current state is always in the visible list. If it is missing,
                // the list is reset to that single state.
                if (!currentlyVisible.contains(transition.currentState)) {
                    currentlyVisible.clear()
                    currentlyVisible.add(transition.currentState)
                }
                val currentState = transition.currentState
                // Once the transition has settled, the list collapses to the single current state.
                // The scope also picks up the latest alignment and layout direction here.
                if (currentState == transition.targetState) {
                    if (currentlyVisible.size != 1 || currentlyVisible[0] != transition.currentState) {
                        currentlyVisible.clear()
                        currentlyVisible.add(transition.currentState)
                    }
                    if (contentMap.size != 1 || contentMap.containsKey(transition.currentState)) {
                        contentMap.clear()
                    }
                    rootScope.contentAlignment = alignment
                    rootScope.layoutDirection = layoutDirection
                }
                // While the transition heads toward a target not yet shown, the target replaces
                // the visible entry whose content key equals its own, or is appended when none
                // matches. Example: with visible [A] and key { it.id }, a target A2 sharing A's id
                // gives [A2], while a target B with a new id gives [A, B]. key must be non-null
                // here.
                if (transition.currentState != transition.targetState && !currentlyVisible.contains(transition.targetState)) {
                    val iterator = currentlyVisible.listIterator()
                    var index = 0
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1
                            break
                        }
                        if (key!!.invoke(iterator.next()) == key.invoke(transition.targetState)) {
                            break
                        }
                        index++
                    }
                    if (index == -1) {
                        currentlyVisible.add(transition.targetState)
                    } else {
                        currentlyVisible.set(index, transition.targetState)
                    }
                }
                // The map is rebuilt from scratch whenever either end state lacks an entry. Each
                // visible state is wrapped in an AnimatedContentItem that receives the same list,
                // spec and scope.
                if (!contentMap.containsKey(transition.targetState) || !contentMap.containsKey(transition.currentState)) {
                    contentMap.clear()
                    val size = currentlyVisible.size
                    var index = 0
                    while (index < size) {
                        val stateForContent = currentlyVisible[index]
                        contentMap[stateForContent] = ComposableLambdas.composableLambda(
                            composer,
                            885640742,
                            AnimatedContentItem(transition, stateForContent, spec, rootScope, currentlyVisible, content),
                        )
                        index++
                    }
                }
                // spec is invoked with the scope only when the transition segment or the scope
                // changes. One enter and exit pair is therefore reused for a whole segment, and
                // spec must be non-null.
                val segment = transition.segment
                composer.startReplaceableGroup(511388516)
                val scopeChanged = composer.changed(rootScope)
                val transformKeysChanged = composer.changed(segment) or scopeChanged
                var transformValue = composer.rememberedValue()
                if (transformKeysChanged || transformValue === empty) {
                    transformValue = spec!!.invoke(rootScope) as ContentTransform
                    composer.updateRememberedValue(transformValue)
                }
                composer.end(false)
                val contentTransform = transformValue as ContentTransform
                composer.startReplaceableGroup(93755870)
                composer.startReplaceableGroup(1157296644)
                val animateKeyChanged = composer.changed(rootScope)
                var shouldAnimateValue = composer.rememberedValue()
                if (animateKeyChanged || shouldAnimateValue === empty) {
                    // shouldAnimateSize is remembered per scope and starts as false. It is set
                    // true while the transition runs with a non-null sizeTransform and reset when
                    // the states match. A null sizeTransform mid-run leaves the previous value in
                    // place.
                    shouldAnimateValue = ComposeRuntime.mutableStateOf(false, RuntimeSingletons.structuralPolicy)
                    composer.updateRememberedValue(shouldAnimateValue)
                }
                composer.end(false)
                @Suppress("UNCHECKED_CAST")
                val shouldAnimateSize = shouldAnimateValue as MutableState<Boolean>
                // rememberUpdatedState lets the size modifier read the latest sizeTransform
                // through sizeTransformState. The modifier itself is rebuilt only when the
                // deferred animation object changes.
                val sizeTransformState = ComposeRuntime.rememberUpdatedState(contentTransform.sizeTransform, composer)
                val scopeTransition = rootScope.transition
                if (scopeTransition.currentState == scopeTransition.targetState) {
                    shouldAnimateSize.value = false
                } else if (sizeTransformState.value != null) {
                    shouldAnimateSize.value = true
                }
                if (shouldAnimateSize.value) {
                    val sizeAnimation = TransitionKt.createDeferredAnimation(
                        scopeTransition,
                        VectorConverters.intSizeConverter,
                        null,
                        composer,
                        2,
                    )
                    composer.startReplaceableGroup(1157296644)
                    val animationChanged = composer.changed(sizeAnimation)
                    var sizeModifierValue = composer.rememberedValue()
                    if (animationChanged || sizeModifierValue === empty) {
                        val sizeTransform = sizeTransformState.value as SizeTransform?
                        if (sizeTransform == null || sizeTransform.clip) {
                            sizeModifier = ClipModifiers.clipToBounds(sizeModifier)
                        }
                        sizeModifierValue = sizeModifier.then(SizeModifier(rootScope, sizeAnimation, sizeTransformState))
                        composer.updateRememberedValue(sizeModifierValue)
                    }
                    composer.end(false)
                    sizeModifier = sizeModifierValue as Modifier
                } else {
                    // With no size animation running, the scope's animatedSize is cleared.
                    rootScope.animatedSize = null
                }
                composer.end(false)
                // The caller's modifier comes first, followed by the clip and size modifiers.
                // resolvedModifier must be non-null at this point.
                val layoutModifier = resolvedModifier!!.then(sizeModifier)
                composer.startReplaceableGroup(-492369756)
                var measurePolicyValue = composer.rememberedValue()
                // The measure policy is remembered once for this position in the composition, with
                // no key. It is built around rootScope so it can measure the visible children.
                if (measurePolicyValue === empty) {
                    measurePolicyValue = AnimatedContentMeasurePolicy(rootScope)
                    composer.updateRememberedValue(measurePolicyValue)
                }
                composer.end(false)
                val measurePolicy = measurePolicyValue as AnimatedContentMeasurePolicy
                composer.startReplaceableGroup(-1323940314)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap()
                val factory = ComposeNodeCompanion.nodeFactory
                val skippableContent = ComposeLayoutHelper.materializerOf(layoutModifier)
                // Creates the layout node on first composition and reuses it afterwards. It then
                // sets the measure policy and composition locals, and sets the composite key hash
                // only when the node is new or the remembered hash differs.
                if (composer.applier !is Applier<*>) {
                    ComposeRuntime.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeRuntime.setNodeValue(ComposeNodeCompanion.setMeasurePolicy, composer, measurePolicy)
                ComposeRuntime.setNodeValue(ComposeNodeCompanion.setResolvedCompositionLocals, composer, localMap)
                val setCompositeKeyHash = ComposeNodeCompanion.setCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    ComposerHelpers.updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                ComposerHelpers.invokeMaterializer(0, skippableContent, SkippableUpdater(composer), composer, 2058660585)
                composer.startReplaceableGroup(-441506448)
                val visibleCount = currentlyVisible.size
                // Each visible state is composed in a movable group keyed by its content key, so a
                // state keeps its composition when its position in the list shifts. A state with
                // no map entry emits an empty group.
                for (index in 0 until visibleCount) {
                    val stateForContent = currentlyVisible[index]
                    composer.startMovableGroup(-1739558576, key!!.invoke(stateForContent))
                    @Suppress("UNCHECKED_CAST")
                    val itemContent = contentMap[stateForContent] as Function2<Composer, Int, Unit>?
                    if (itemContent != null) {
                        itemContent.invoke(composer, 0)
                    }
                    composer.end(false)
                }
                ComposerHelpers.endNodeGroups(composer, false, false, true, false)
            }
            // For later recomposition, the restart block passes the resolved modifier, spec,
            // alignment and key, together with the original changed and defaults.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = RestartLambda(transition, resolvedModifier, spec, alignment, key, content, changed, defaults, 1)
            }
        }

        /**
         * Owns the Transition. It resolves defaults, creates or updates a Transition for
         * targetState with the label through updateTransition, and delegates to
         * animateContentChange. Its dirty slots use the same 2, 4 and 6 values across seven
         * parameters, and skipping requires all seven to be unchanged.
         */
        @JvmStatic
        fun AnimatedContentTransition(
            targetState: Any?,
            modifier: Modifier?,
            transitionSpec: Function1<Any?, Any?>?,
            contentAlignment: Alignment?,
            label: String?,
            contentKey: Function1<Any?, Any?>?,
            content: Function4<*, *, *, *, *>?,
            composer: Composer,
            changed: Int,
            defaults: Int,
        ) {
            composer.startRestartGroup(2132720749)
            var dirty: Int
            // Here bit 0 of defaults marks targetState as defaulted, and the next six bits mark
            // the remaining parameters in order.
            if ((defaults and 1) != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (composer.changed(targetState)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            val modifierDefault = defaults and 2
            if (modifierDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
            }
            val transitionSpecDefault = defaults and 4
            var spec = transitionSpec
            if (transitionSpecDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.changedInstance(transitionSpec)) 256 else 128)
            }
            val alignmentDefault = defaults and 8
            var alignment = contentAlignment
            if (alignmentDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composer.changed(contentAlignment)) 2048 else 1024)
            }
            val labelDefault = defaults and 0x10
            var resolvedLabel = label
            if (labelDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0xe000) == 0) {
                dirty = dirty or (if (composer.changed(label)) 16384 else 8192)
            }
            val contentKeyDefault = defaults and 0x20
            var key = contentKey
            if (contentKeyDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((changed and 0x70000) == 0) {
                dirty = dirty or (if (composer.changedInstance(contentKey)) 131072 else 65536)
            }
            if ((defaults and 0x40) != 0) {
                dirty = dirty or 0x180000
            } else if ((changed and 0x380000) == 0) {
                dirty = dirty or (if (composer.changedInstance(content)) 1048576 else 524288)
            }
            val resolvedModifier: Modifier?
            if ((dirty and 0x2db6db) == 599186 && composer.skipping) {
                composer.skipToGroupEnd()
                resolvedModifier = modifier
            } else {
                if (modifierDefault != 0) {
                    resolvedModifier = ModifierCompanion.instance
                } else {
                    resolvedModifier = modifier
                }
                if (transitionSpecDefault != 0) {
                    spec = AnimatedContentDefaults.defaultTransitionSpec
                }
                if (alignmentDefault != 0) {
                    alignment = AlignmentCompanion.topStart
                }
                if (labelDefault != 0) {
                    // When label is defaulted, the fixed string AnimatedContent is used.
                    resolvedLabel = "AnimatedContent"
                }
                if (contentKeyDefault != 0) {
                    key = AnimatedContentDefaults.defaultContentKey
                }
                // Only the targetState and label slots are forwarded. The label slot, at bits 13
                // to 15, is shifted down by 9 into the second slot position.
                val transition = TransitionKt.updateTransition(
                    targetState,
                    resolvedLabel,
                    composer,
                    (dirty and 8) or (dirty and 0xe) or ((dirty shr 9) and 0x70),
                    0,
                )
                // The flags for animateContentChange keep the modifier, spec and alignment slots
                // in place, drop the label slot, and shift the contentKey and content slots down
                // by 3 into the positions the callee reads. The transition slot is left zero, so
                // the callee asks the composer whether the transition changed. defaults is 0
                // because every value has already been resolved.
                val shifted = dirty shr 3
                animateContentChange(
                    transition,
                    resolvedModifier,
                    spec,
                    alignment,
                    key,
                    content,
                    composer,
                    (dirty and 0x70) or (dirty and 0x380) or (dirty and 0x1c00) or (0xe000 and shifted) or (shifted and 0x70000),
                    0,
                )
            }
            // On the skip path, spec, alignment, label and key still hold the caller's values and
            // resolvedModifier holds the given modifier, so the restart block replays exactly what
            // was passed in.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = AnimatedContentRestart(
                    targetState,
                    resolvedModifier,
                    spec,
                    alignment,
                    resolvedLabel,
                    key,
                    content,
                    changed,
                    defaults,
                )
            }
        }

        /**
         * Draws a top bar with the title and click handler, followed by a linear loading
         * indicator. Both are skipped when title and onClick are unchanged and the composer is
         * skipping.
         */
        @JvmStatic
        fun TitleButton(
            title: String,
            onClick: () -> Unit,
            composer: Composer,
            changed: Int,
        ) {
            composer.startRestartGroup(-1745956428)
            var dirty: Int
            if ((changed and 0xe) == 0) {
                dirty = (if (composer.changed(title)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClick)) 32 else 16)
            }
            if ((dirty and 0x5b) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The title slot moves from bits 1 to 3 into bits 7 to 9, matching title's third
                // position among the arguments. The onClick slot moves into the first slot of the
                // second flag word, matching onClick's position as the eleventh argument.
                TopBarKt.ScreenTopBar(
                    null,
                    null,
                    title,
                    0.0f,
                    null,
                    null,
                    null,
                    false,
                    0,
                    null,
                    onClick,
                    composer,
                    (dirty shl 6) and 0x380,
                    (dirty shr 3) and 0xe,
                    1019,
                )
                LoadingIndicatorKt.LinearLoadingIndicator(
                    0.0f,
                    6,
                    6,
                    0L,
                    composer,
                    androidx.compose.foundation.layout.d_2.d(ModifierCompanion.instance, 1.0f),
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = ScreenContentWrapper(title, onClick, changed, 2)
            }
        }

        /**
         * Remembers a load state for the item's categories and obtains an activity from the local
         * Context through requireActivity. It then renders CategoryListContent inside
         * ThemedSurface, passing the view model's dynamicContentSource.
         */
        @JvmStatic
        fun DynamicContentItemView(
            item: DynamicContentItem,
            viewModel: DynamicContentViewModel,
            composer: Composer,
            changed: Int,
        ) {
            composer.startRestartGroup(2014774970)
            // A new SelfLinkCategoriesLoader is built from viewModel and item on each pass and
            // handed to rememberLoadState.
            val loadState = LoadStateHelpers.rememberLoadState(SelfLinkCategoriesLoader(viewModel, item, null), composer)
            val activity =
                ComposeUiHelpers.requireActivity(composer.consume(LocalContextKey.instance) as Context)
            ThemeKt.ThemedSurface(
                false,
                ComposableLambdas.composableLambda(
                    composer,
                    1003567484,
                    CategoryListContent(
                        loadState,
                        item,
                        viewModel.dynamicContentSource,
                        activity,
                    ),
                ),
                composer,
                48,
                1,
            )
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = DynamicContentItemRestart(item, viewModel, changed, 0)
            }
        }
    }
}
