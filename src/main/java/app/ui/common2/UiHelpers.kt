/*
 * Collects static helpers in a companion object, with two abstract lookups left to subclasses. The
 * selection helpers rebuild anchors from a shared selection state: buildSelection calls
 * anchorForBoundary for both handles, adjustCollapsedSelection moves the handle chosen by state.c
 * one BreakIterator character boundary through anchorAtOffset, and updateSelectionAnchor chooses
 * between two candidate anchors for a moving handle. The functions that take a composer and packed
 * changed and defaults ints build UI content: bookDetailsHeader reads six view-model values and
 * delegates to bookDetailsHeaderContent, pagingLoadStateFooter picks loadingRow or retryRow, and
 * profilePickerList calls profileRow, which calls currentProfileIndicator. Device checks keep
 * their first answer in static nullable fields, and isTabletLayout goes through isLargeScreen and
 * so also fills its cache. The rest covers paging data factories, tag-prefixed logging, intrinsic
 * measurement, capacity growth and rounding.
 */
package app.ui.common2

import A.A_2
import A.g0_2
import A.p_2
import B.O0_2
import B0.I_2
import B0.b0_2
import C4.q_2
import D0.f_2
import D0.k0_2
import D0.m_2
import E.l0_2
import E.m0_2
import E.s_2
import E.y_2
import I.t_2
import L0.C_2
import R0.v_2
import S.J_2
import S.f2
import Te.n0_2
import U4.M_2
import V.A0_2
import V.Q0_2
import V.v0_2
import W4.r_2
import X.g_2
import app.bookheader.F_2
import app.bookheader.z_2
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Base64
import android.util.Log
import android.view.ViewGroup
import android.view.inputmethod.ExtractedText
import android.widget.EdgeEffect
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.lifecycle.C0_2
import androidx.lifecycle.D0_2
import androidx.lifecycle.G0_2
import androidx.lifecycle.x_2
import androidx.lifecycle.y0_2
import app.booklist.compose.a0_2
import app.booklist.compose.d0_2
import com.jalvolin.android.common.extensions.ModelExtensionsKt
import com.jalvolin.domainmodels.Profile
import app.dispatch3.e_2
import app.dispatch3.h_2
import app.dispatch3.j_2
import app.dispatch3.n
import f0.o
import i0.i_2
import app.bottomsheet.Q
import java.io.BufferedReader
import java.io.IOException
import java.io.StringWriter
import java.text.BreakIterator
import java.util.Locale
import java.util.UUID
import m1.b_2
import o0.E_2
import app.state5.B0_2
import app.state5.G_2
import vh.d_2

/** Static helpers: Compose layouts, text selection, paging data, device checks and logging. */
abstract class UiHelpers {

    abstract fun hasResult(target: C0.h_2): Boolean

    abstract fun readResult(target: C0.h_2): Any?

    companion object {

        @JvmField var sessionCounter: Int = 0

        // Result of isTabletLayout once computed; null means the check has not run yet. After that
        // it is returned for the rest of the process, so a later configuration change does not
        // alter it.
        @JvmField var cachedTablet: Boolean? = null

        // Result of isLargeScreen once computed, also filled when isTabletLayout falls through to
        // isLargeScreen. A null Resources argument returns false without writing this field.
        @JvmField var cachedLargeScreen: Boolean? = null

        // Result of isTelevision once computed; null until the first call.
        @JvmField var cachedTelevision: Boolean? = null

        @JvmField var cachedDeviceFlag: Boolean? = null

        @JvmField var cachedScreenFlag: Boolean? = null

        @JvmField var cachedFeatureFlag: Boolean? = null

        @JvmField var cachedSystemFlag: Boolean? = null

        // Returns the selection unchanged unless it is collapsed (same id, same offset) or, for
        // anchors with different ids, one anchor sits at 0 and the other at the text length. In
        // those cases it moves the handle chosen by state.c by one character boundary, but only
        // when state.d holds a previous selection and the text of layout.e is non-empty.
        // Boundaries come from BreakIterator.getCharacterInstance, so a base letter plus a
        // combining accent counts as one step: for such a two-unit character at the start,
        // following(0) is 2, not 1.
        @JvmStatic
        fun adjustCollapsedSelection(selection: O.m_2?, state: q_2): O.m_2? {
            var result = selection
            val layout = state.e as O.k_2
            // A null selection skips both early-return checks and goes straight to the adjustment
            // below.
            if (selection != null) {
                val start = selection.a
                val startId = start.c
                val end = selection.b
                // Same selectable id on both anchors: any difference in offset means the selection
                // already covers text, so it is returned as is.
                if (startId == end.c) {
                    if (start.b != end.b) {
                        return selection
                    }
                } else {
                    // Different ids: the anchor picked by the crossed flag must be at offset 0 and
                    // the other one at the full text length; anything else returns the selection
                    // untouched.
                    val crossed = selection.c
                    if ((if (crossed) start else end).b != 0) {
                        return selection
                    }
                    val other = if (crossed) end else start
                    if ((layout.e as L0.A_2).a.a.b.length != other.b) {
                        return selection
                    }
                }
            }
            val text = (layout.e as L0.A_2).a.a.b
            val previousSelection = state.d as O.m_2?
            if (previousSelection != null && text.length != 0) {
                val fullText = (layout.e as L0.A_2).a.a.b
                val length = fullText.length
                var crossed = false
                val isStartHandle = state.c
                // Offset of the handle being moved: layout.b for the start handle, layout.c for
                // the end handle.
                val offset = if (isStartHandle) layout.b else layout.c
                // At offset 0 nothing precedes, so the handle moves forward to following(0); the
                // crossed flag becomes true when the start handle moves and false when the end
                // handle moves.
                if (offset == 0) {
                    val characterInstance = BreakIterator.getCharacterInstance()
                    characterInstance.setText(fullText)
                    val following = characterInstance.following(0)
                    if (isStartHandle) {
                        result = O.m_2.a(result, anchorAtOffset(result!!.a, layout, following), null, true, 2)
                    } else {
                        result = O.m_2.a(result, null, anchorAtOffset(result!!.b, layout, following), false, 1)
                    }
                } else if (offset == length) {
                    val characterInstance = BreakIterator.getCharacterInstance()
                    characterInstance.setText(fullText)
                    val preceding = characterInstance.preceding(length)
                    if (isStartHandle) {
                        result = O.m_2.a(result, anchorAtOffset(result!!.a, layout, preceding), null, false, 2)
                    } else {
                        result = O.m_2.a(result, null, anchorAtOffset(result!!.b, layout, preceding), true, 1)
                    }
                } else {
                    // In the middle of the text the crossed flag is copied from the previous
                    // selection and, together with the handle kind, decides the direction.
                    if (previousSelection.c) {
                        crossed = true
                    }
                    val boundary: Int
                    // An uncrossed start handle or a crossed end handle moves backwards with
                    // preceding; the other two cases move forwards with following. Example in abcd
                    // with the start handle at 2 and no crossing: preceding(2) gives 1.
                    if (isStartHandle xor crossed) {
                        val characterInstance = BreakIterator.getCharacterInstance()
                        characterInstance.setText(fullText)
                        boundary = characterInstance.preceding(offset)
                    } else {
                        val characterInstance = BreakIterator.getCharacterInstance()
                        characterInstance.setText(fullText)
                        boundary = characterInstance.following(offset)
                    }
                    if (isStartHandle) {
                        result = O.m_2.a(result, anchorAtOffset(result!!.a, layout, boundary), null, crossed, 2)
                    } else {
                        result = O.m_2.a(result, null, anchorAtOffset(result!!.b, layout, boundary), crossed, 1)
                    }
                }
            }
            return result
        }

        // Builds a new anchor at offset that keeps the selectable id (anchor.c) of the given
        // anchor and takes its first value from a(offset) on layout.e; the input anchor's own
        // offset plays no part.
        @JvmStatic
        fun anchorAtOffset(anchor: O.l_2, layout: O.k_2, offset: Int): O.l_2 {
            val direction = (layout.e as L0.A_2).a(offset)
            val selectableId = anchor.c
            return O.l_2(direction, offset, selectableId)
        }

        // Reads the handle offset from layout (b for start, c for end), asks boundary for a packed
        // Long range at that offset and keeps one 32-bit half. The high half is used when exactly
        // one of handlesCrossed and isStart is true, the low half otherwise. Example: a range of
        // (3L shl 32) or 7 gives 3 for an uncrossed start handle and 7 for an uncrossed end
        // handle; when crossed the two swap. The chosen offset is turned into an anchor by
        // layout.b.
        @JvmStatic
        fun anchorForBoundary(layout: O.k_2, handlesCrossed: Boolean, isStart: Boolean, boundary: O.g_2): O.l_2 {
            val offset = if (isStart) layout.b else layout.c
            val range = boundary.a(layout, offset)
            val boundaryOffset: Long
            if (handlesCrossed xor isStart) {
                boundaryOffset = range shr 32
            } else {
                boundaryOffset = 0xffffffffL and range
            }
            return layout.b(boundaryOffset.toInt())
        }

        // Appends count question marks separated by commas with no trailing comma, so count 3
        // gives ?,?,? and count 1 gives a single ?. A count of zero or less appends nothing.
        @JvmStatic
        fun appendPlaceholders(count: Int, builder: StringBuilder) {
            for (i in 0 until count) {
                builder.append("?")
                if (i < count - 1) {
                    builder.append(",")
                }
            }
        }

        // Reads six values from viewModel through V.p_2.w, wraps the two cover callbacks in cached
        // G5.d_2 objects and hands everything to bookDetailsHeaderContent. Bit 0 of defaults
        // replaces the modifier with i_2.b. Each parameter owns a three-bit slot in changed,
        // starting at bit 1 in declaration order, so onCoverAction sits under 0x1c00 and
        // onCoverSecondaryAction under 0xe000.
        @JvmStatic
        fun bookDetailsHeader(
            modifier: i0.l_2?,
            viewModel: M_2,
            headerClickCallbacks: F_2,
            onCoverAction: ((Any?) -> Unit)?,
            onCoverSecondaryAction: ((Any?) -> Unit)?,
            bookDetailsHintStates: Q0_2,
            composer: V.o,
            changed: Int,
            defaults: Int
        ) {
            composer.Y(1417602990)
            val resolvedModifier: i0.l_2?
            if ((defaults and 1) != 0) {
                resolvedModifier = i_2.b
            } else {
                resolvedModifier = modifier
            }
            val headerState = V.p_2.w(viewModel.k, composer)
            val metadataState = V.p_2.w(viewModel.n, composer)
            val actionsState = V.p_2.w(viewModel.i, composer)
            val coverState = V.p_2.w(viewModel.N, composer)
            val bookState = V.p_2.w(viewModel.l, composer)
            val hasOffsetState = V.p_2.w(viewModel.O, composer)
            composer.X(-580701045)
            // The wrapper is rebuilt when the slot equals 2048, or when the slot xor 0xc00 exceeds
            // 2048 and composer.h(onCoverAction) is true. The xor test passes for slot 0 (0 xor
            // 3072 = 3072) and for values with the 4096 bit set, but fails for 1024, 2048 and
            // 3072, so composer.h is consulted only in those cases.
            val firstChanged = ((changed and 0x1c00) xor 0xc00) > 2048 && composer.h(onCoverAction) ||
                (changed and 0xc00) == 2048
            // composer.M() returns the stored wrapper; a new G5.d_2 replaces it and is written
            // back with composer.j0 when the test above passes or when M() returns the V.k_2.a
            // object itself.
            var firstCallback = composer.M()
            val empty = V.k_2.a
            if (firstChanged || firstCallback === empty) {
                firstCallback = G5.d_2(11, onCoverAction)
                composer.j0(firstCallback)
            }
            val firstHandler = firstCallback as (Any?) -> Unit
            composer.u(false)
            composer.X(-580700110)
            // Same test for onCoverSecondaryAction one slot higher: a slot of 16384 means rebuild,
            // and composer.h is asked only when the slot xor 0x6000 exceeds 16384.
            val secondChanged = ((changed and 0xe000) xor 0x6000) > 16384 && composer.h(onCoverSecondaryAction) ||
                (changed and 0x6000) == 16384
            var secondCallback = composer.M()
            if (secondChanged || secondCallback === empty) {
                secondCallback = G5.d_2(12, onCoverSecondaryAction)
                composer.j0(secondCallback)
            }
            val secondHandler = secondCallback as (Any?) -> Unit
            composer.u(false)
            // Shifting right by 3 moves each slot down one position to match the content
            // function's parameter order: headerClickCallbacks goes from 0x380 to 0x70 and
            // bookDetailsHintStates from 0x70000 to 0xe000. Every other slot is masked to 0, and
            // changed1 and defaults are passed as 0, so the content function checks those
            // arguments itself.
            val shifted = changed shr 3
            bookDetailsHeaderContent(
                resolvedModifier, headerClickCallbacks, bookState, headerState, bookDetailsHintStates, metadataState,
                actionsState, coverState, hasOffsetState, firstHandler, secondHandler, composer,
                (changed and 0xe) or (shifted and 0x70) or (shifted and 0xe000), 0, 0
            )
            val scope = composer.w()
            // When composer.w() returns an object, its d field receives an L6.f_2 that captures
            // the resolved modifier, the other arguments and the original changed and defaults
            // values.
            if (scope != null) {
                scope.d = L6.f_2(
                    resolvedModifier, viewModel, headerClickCallbacks, onCoverAction, onCoverSecondaryAction,
                    bookDetailsHintStates, changed, defaults
                )
            }
        }

        // Builds the header content in four layout nodes opened one after another, each with its
        // own measure policy (s_2.c for the three named boxPolicy, V4.n.a for rowPolicy), and
        // closed by the A_2.w and A_2.v calls at the end. Inside them z_2.e gets the header
        // states, r_2.d gets the cover state, book state, cover offset and two callback wrappers,
        // and z_2.b gets the actions state and click callbacks. The changed and changed1 slots
        // decide whether all of this is skipped.
        @JvmStatic
        fun bookDetailsHeaderContent(
            modifier: i0.l_2?,
            headerClickCallbacks: F_2,
            bookState: Q0_2,
            headerState: Q0_2,
            bookDetailsHintStates: Q0_2,
            metadataState: Q0_2,
            actionsState: Q0_2,
            coverState: Q0_2,
            hasOffsetState: Q0_2,
            onCoverAction: ((Any?) -> Unit)?,
            onCoverSecondaryAction: ((Any?) -> Unit)?,
            composer: V.o,
            changed: Int,
            changed1: Int,
            defaults: Int
        ) {
            composer.Y(1977943477)
            val defaultModifier = defaults and 1
            // dirty collects one three-bit slot per parameter. A set defaults bit forces the slot
            // to the 6 pattern (6, 0x30, 0x180 and so on), a zero slot from the caller is filled
            // with 4 or 2 from composer.h, or from composer.j for the callback, and a non-zero
            // slot from the caller is kept.
            var dirty: Int
            if (defaultModifier != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (composer.h(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((defaults and 2) != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.h(headerClickCallbacks)) 32 else 16)
            }
            if ((defaults and 4) != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.h(bookState)) 256 else 128)
            }
            if ((defaults and 8) != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composer.h(headerState)) 2048 else 1024)
            }
            if ((defaults and 0x10) != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0xe000) == 0) {
                dirty = dirty or (if (composer.h(bookDetailsHintStates)) 16384 else 8192)
            }
            if ((defaults and 0x20) != 0) {
                dirty = dirty or 0x30000
            } else if ((changed and 0x70000) == 0) {
                dirty = dirty or (if (composer.h(metadataState)) 131072 else 65536)
            }
            if ((defaults and 0x40) != 0) {
                dirty = dirty or 0x180000
            } else if ((changed and 0x380000) == 0) {
                dirty = dirty or (if (composer.h(actionsState)) 1048576 else 524288)
            }
            if ((defaults and 0x80) != 0) {
                dirty = dirty or 0xc00000
            } else if ((0x1c00000 and changed) == 0) {
                dirty = dirty or (if (composer.h(coverState)) 8388608 else 4194304)
            }
            if ((defaults and 0x100) != 0) {
                dirty = dirty or 0x6000000
            } else if ((0xe000000 and changed) == 0) {
                dirty = dirty or (if (composer.h(hasOffsetState)) 67108864 else 33554432)
            }
            if ((defaults and 0x200) != 0) {
                dirty = dirty or 805306368
            } else if ((changed and 0x70000000) == 0) {
                dirty = dirty or (if (composer.j(onCoverAction)) 536870912 else 268435456)
            }
            // The eleventh parameter does not fit into dirty, so its slot starts again at bit 1 of
            // dirty1, fed from changed1 and the 0x400 bit of defaults.
            val dirty1: Int
            if ((defaults and 0x400) != 0) {
                dirty1 = changed1 or 6
            } else if ((changed1 and 0xe) == 0) {
                dirty1 = changed1 or (if (composer.j(onCoverSecondaryAction)) 4 else 2)
            } else {
                dirty1 = changed1
            }
            val resolvedModifier: i0.l_2?
            if ((0x5b6db6db and dirty) == 306783378 && (dirty1 and 0xb) == 2 && composer.D()) {
                composer.R()
                // On the skip path the caller's modifier is kept as passed, and that is the value
                // the scope object below captures.
                resolvedModifier = modifier
            } else {
                val companion = i_2.b
                if (defaultModifier != 0) {
                    resolvedModifier = companion
                } else {
                    resolvedModifier = modifier
                }
                composer.X(733328855)
                // This block opens a layout node: key hash from composer.P, locals from
                // composer.q(), content from b0_2.i(modifier); it calls V.p_2.I() and throws
                // NullPointerException when composer.a is not a V.d_2, then calls
                // composer.p(constructor) when composer.O is true and composer.m0() otherwise,
                // sets the policy and locals, and writes the key hash only when composer.O is true
                // or composer.M() differs from it. The three later node blocks repeat these steps
                // in the same order.
                val topStart = i0.a_2.b
                val boxPolicy = s_2.c(topStart, false, composer)
                composer.X(-1323940314)
                val compositeKeyHash = composer.P
                val localMap = composer.q()
                val constructor = D0.i_2.b
                val skippableContent = b0_2.i(resolvedModifier)
                // The applier type test is done once here and the result reused by the later node
                // blocks.
                val hasApplier = composer.a is V.d_2
                if (!hasApplier) {
                    V.p_2.I()
                    throw NullPointerException()
                }
                composer.a0()
                if (composer.O) {
                    composer.p(constructor)
                } else {
                    composer.m0()
                }
                val setMeasurePolicy = D0.i_2.e
                V.p_2.X(setMeasurePolicy, composer, boxPolicy)
                val setLocalMap = D0.i_2.d
                V.p_2.X(setLocalMap, composer, localMap)
                val setKeyHash = D0.i_2.f
                if (composer.O || composer.M() != compositeKeyHash) {
                    A_2.s(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                }
                A_2.t(0, skippableContent, v0_2(composer), composer, 2058660585)
                val rowPolicy = V4.n.a
                composer.X(-1323940314)
                val compositeKeyHash1 = composer.P
                val localMap1 = composer.q()
                val skippableContent1 = b0_2.i(companion)
                if (!hasApplier) {
                    V.p_2.I()
                    throw NullPointerException()
                }
                composer.a0()
                if (composer.O) {
                    composer.p(constructor)
                } else {
                    composer.m0()
                }
                V.p_2.X(setMeasurePolicy, composer, rowPolicy)
                V.p_2.X(setLocalMap, composer, localMap1)
                if (composer.O || composer.M() != compositeKeyHash1) {
                    A_2.s(compositeKeyHash1, composer, compositeKeyHash1, setKeyHash)
                }
                A_2.t(0, skippableContent1, v0_2(composer), composer, 2058660585)
                // Slots for z_2.e are rebuilt in its argument order: 6 for the fixed companion
                // modifier; headerClickCallbacks, bookState and headerState kept in place;
                // metadataState moved from 0x70000 down to 0xe000 with shr 3 and
                // bookDetailsHintStates moved from 0xe000 up to 0x70000 with shl 3, because z_2.e
                // takes those two in the opposite order to this function.
                val bookStateBits = dirty and 0x380
                val shifted = dirty shl 3
                z_2.e(
                    companion, headerClickCallbacks, bookState, headerState, metadataState, bookDetailsHintStates,
                    composer,
                    (dirty and 0x70) or 6 or bookStateBits or (dirty and 0x1c00) or ((dirty shr 3) and 0xe000) or
                        (shifted and 0x70000),
                    0
                )
                composer.X(733328855)
                val boxPolicy1 = s_2.c(topStart, false, composer)
                composer.X(-1323940314)
                val compositeKeyHash2 = composer.P
                val localMap2 = composer.q()
                val skippableContent2 = b0_2.i(companion)
                if (!hasApplier) {
                    V.p_2.I()
                    throw NullPointerException()
                }
                composer.a0()
                if (composer.O) {
                    composer.p(constructor)
                } else {
                    composer.m0()
                }
                V.p_2.X(setMeasurePolicy, composer, boxPolicy1)
                V.p_2.X(setLocalMap, composer, localMap2)
                if (composer.O || composer.M() != compositeKeyHash2) {
                    A_2.s(compositeKeyHash2, composer, compositeKeyHash2, setKeyHash)
                }
                A_2.t(0, skippableContent2, v0_2(composer), composer, 2058660585)
                composer.X(1712982532)
                // When hasOffsetState holds true the cover offset is half of a dimension read
                // through e_2.F, otherwise 0f.
                val coverOffset = if (hasOffsetState.value as Boolean) e_2.F(2131166200, composer) / 2 else 0f
                composer.u(false)
                composer.X(1712999734)
                // The wrapper is rebuilt when onCoverAction's slot under 0x70000000 is 4, which is
                // 536870912, or when composer.M() returns V.k_2.a; the slot holds 4 when
                // composer.j returned true above or the caller passed 4.
                val firstChanged = (dirty and 0x70000000) == 536870912
                var firstCallback = composer.M()
                val empty = V.k_2.a
                if (firstChanged || firstCallback === empty) {
                    firstCallback = G5.d_2(13, onCoverAction)
                    composer.j0(firstCallback)
                }
                val firstHandler = firstCallback as (Any?) -> Unit
                composer.u(false)
                composer.X(1713001981)
                // The secondary callback's slot lives in dirty1, so the test compares the low slot
                // of dirty1 with 4.
                val secondChanged = (dirty1 and 0xe) == 4
                var secondCallback = composer.M()
                if (secondChanged || secondCallback === empty) {
                    secondCallback = G5.d_2(14, onCoverSecondaryAction)
                    composer.j0(secondCallback)
                }
                val secondHandler = secondCallback as (Any?) -> Unit
                composer.u(false)
                // r_2.d takes coverState second and bookState third: (dirty shr 18) and 0x70 moves
                // coverState's slot from 0x1c00000 down to 0x70, bookState's bits stay at 0x380,
                // and 6 fills the slot of the fixed companion modifier.
                r_2.d(
                    companion, coverState, bookState, coverOffset, firstHandler, secondHandler, composer,
                    bookStateBits or (((dirty shr 18) and 0x70) or 6), 0
                )
                A_2.w(composer, false, true, false, false)
                val fillWidth = androidx.compose.foundation.layout.d_2.d(companion, 1.0f)
                val actionsAlignment = i0.a_2.f
                composer.X(733328855)
                val boxPolicy2 = s_2.c(actionsAlignment, false, composer)
                composer.X(-1323940314)
                val compositeKeyHash3 = composer.P
                val localMap3 = composer.q()
                val skippableContent3 = b0_2.i(fillWidth)
                if (!hasApplier) {
                    V.p_2.I()
                    throw NullPointerException()
                }
                composer.a0()
                if (composer.O) {
                    composer.p(constructor)
                } else {
                    composer.m0()
                }
                V.p_2.X(setMeasurePolicy, composer, boxPolicy2)
                V.p_2.X(setLocalMap, composer, localMap3)
                if (composer.O || composer.M() != compositeKeyHash3) {
                    A_2.s(compositeKeyHash3, composer, compositeKeyHash3, setKeyHash)
                }
                A_2.t(0, skippableContent3, v0_2(composer), composer, 2058660585)
                // For z_2.b, actionsState moves from 0x380000 to 0x70 with shr 15 and
                // headerClickCallbacks from 0x70 to 0x380 with shl 3; a trailing 1 is passed as
                // defaults alongside a null first argument.
                z_2.b(null, actionsState, headerClickCallbacks, composer, ((dirty shr 15) and 0x70) or (shifted and 0x380), 1)
                A_2.w(composer, false, true, false, false)
                A_2.w(composer, false, true, false, false)
                A_2.v(composer, true, false, false)
            }
            val scope = composer.w()
            // Captures the resolved modifier, every other argument and the original changed,
            // changed1 and defaults in a V4.l_2 stored on the scope's d field.
            if (scope != null) {
                scope.d = V4.l_2(
                    resolvedModifier, headerClickCallbacks, bookState, headerState, bookDetailsHintStates,
                    metadataState, actionsState, coverState, hasOffsetState, onCoverAction, onCoverSecondaryAction,
                    changed, changed1, defaults
                )
            }
        }

        // Builds a selection whose two anchors come from the same boundary object, with
        // handlesCrossed true only when layout.g() returns 1. Both anchorForBoundary calls get the
        // same flag, so the start anchor takes the high half of its range and the end anchor the
        // low half when uncrossed, and the reverse when crossed.
        @JvmStatic
        fun buildSelection(state: q_2, boundary: O.g_2): O.m_2 {
            val layout = state.e as O.k_2
            val handlesCrossed: Boolean
            if (layout.g() == 1) {
                handlesCrossed = true
            } else {
                handlesCrossed = false
            }
            return O.m_2(
                anchorForBoundary(layout, handlesCrossed, true, boundary),
                anchorForBoundary(layout, handlesCrossed, false, boundary),
                handlesCrossed
            )
        }

        @JvmStatic
        fun createDefaultState(): N1.b_2 = N1.b_2(true)

        @JvmStatic
        fun createEdgeEffect(context: Context): EdgeEffect {
            // Chooses by SDK level: from API 31 p_2.a.a(context, null), otherwise g0_2(context).
            // getEdgeDistance and setEdgePull split on the same level.
            return if (Build.VERSION.SDK_INT >= 31) p_2.a.a(context, null) else g0_2(context)
        }

        // Picks a provider and asks it for viewModelClass through provider.e. An explicit factory
        // wins and uses the given extras; otherwise an owner that is an x_2 supplies its
        // defaultViewModelProviderFactory with the given extras; otherwise the owner's store is
        // paired with the D0_2 held in D0_2.a and with the extras Z1.a_2.b. The lookup runs
        // between composer.X(-1439476281) and composer.u(false).
        @JvmStatic
        fun <T : y0_2> createViewModel(
            viewModelClass: Class<T>,
            owner: G0_2,
            factory: rg.g_2?,
            extras: Z1.b_2,
            composer: V.o
        ): y0_2 {
            composer.X(-1439476281)
            val provider: Ha.d_2
            if (factory != null) {
                provider = Ha.d_2(owner.viewModelStore, factory, extras)
            } else {
                val hasDefaults = owner is x_2
                if (hasDefaults) {
                    provider = Ha.d_2(owner.viewModelStore, (owner as x_2).defaultViewModelProviderFactory, extras)
                } else {
                    val viewModelStore = owner.viewModelStore
                    val defaultFactory: C0_2
                    if (hasDefaults) {
                        defaultFactory = (owner as x_2).defaultViewModelProviderFactory
                    } else {
                        // D0_2.a is created on first need and reused by every later call that
                        // reaches this branch.
                        if (D0_2.a == null) {
                            D0_2.a = D0_2()
                        }
                        defaultFactory = D0_2.a!!
                    }
                    val defaultExtras = if (hasDefaults) (owner as x_2).defaultViewModelCreationExtras else Z1.a_2.b
                    provider = Ha.d_2(viewModelStore, defaultFactory, defaultExtras)
                }
            }
            val viewModel = provider.e(viewModelClass)
            composer.u(false)
            return viewModel
        }

        // Builds a row aligned by centerVertically that, when isCurrent is true, first gets a
        // label string resource passed to f2.b with style i9.d_2.q, then n0_2.j with
        // d_2.q(companion, 6f), and in every case gets an S.N_2.a element built from a drawable
        // resource. isCurrent owns the low slot of changed: a zero slot is filled from
        // composer.i(isCurrent) with 4 or 2, and the body is skipped only when the slot ends as 2
        // under mask 0xb and composer.D() is true.
        @JvmStatic
        fun currentProfileIndicator(changed: Int, composer: V.o, isCurrent: Boolean) {
            composer.Y(1202897805)
            if (((if ((changed and 0xe) == 0) (if (composer.i(isCurrent)) 4 else 2) or changed else changed) and 0xb) == 2 &&
                composer.D()
            ) {
                composer.R()
            } else {
                val centerVertically = i0.a_2.l
                composer.X(693286680)
                val companion = i_2.b
                val rowPolicy = m0_2.a(E.m_2.a, centerVertically, composer)
                composer.X(-1323940314)
                val compositeKeyHash = composer.P
                val localMap = composer.q()
                val constructor = D0.i_2.b
                val skippableContent = b0_2.i(companion)
                if (composer.a !is V.d_2) {
                    V.p_2.I()
                    throw NullPointerException()
                }
                composer.a0()
                if (composer.O) {
                    composer.p(constructor)
                } else {
                    composer.m0()
                }
                V.p_2.X(D0.i_2.e, composer, rowPolicy)
                V.p_2.X(D0.i_2.d, composer, localMap)
                val setKeyHash = D0.i_2.f
                if (composer.O || composer.M() != compositeKeyHash) {
                    A_2.s(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                }
                A_2.t(0, skippableContent, v0_2(composer), composer, 2058660585)
                // The composer.X(-1143579087) group is opened and closed even when isCurrent is
                // false, so the group is present on both paths.
                composer.X(-1143579087)
                if (isCurrent) {
                    val label = qh.a_2.I(2131952274, composer)
                    f2.b(
                        label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, i9.d_2.q,
                        composer, 0, 0, 65534
                    )
                    n0_2.j(composer, androidx.compose.foundation.layout.d_2.q(companion, 6f))
                }
                composer.u(false)
                S.N_2.a(a.a_2.a0(2131231093, composer), null, null, 0L, composer, 56, 12)
                A_2.w(composer, false, true, false, false)
            }
            val scope = composer.w()
            if (scope != null) {
                // Fb.n captures isCurrent and the original changed, with 1 as its last value.
                scope.d = Fb.n(isCurrent, changed, 1)
            }
        }

        @JvmStatic
        fun debugLog(tag: String, format: String, argument: Any?) {
            // The tag is TRuntime. plus tag. Formatting happens only when Log.isLoggable reports
            // level 3 (Log.DEBUG), so String.format's cost and any format error occur only while
            // debug logging is on. Example: tag Db, format id=%d and argument 5 log id=5 under
            // TRuntime.Db.
            val logTag = "TRuntime." + tag
            if (Log.isLoggable(logTag, 3)) {
                Log.d(logTag, String.format(format, argument))
            }
        }

        @JvmStatic
        fun describeMode(mode: Int): String {
            // Maps 0 to Blocking, 1 to Optional and 2 to Async through isSameValue; any other
            // value, such as 7, yields Invalid(value=7).
            return when {
                isSameValue(mode, 0) -> "Blocking"
                isSameValue(mode, 1) -> "Optional"
                isSameValue(mode, 2) -> "Async"
                else -> "Invalid(value=$mode)"
            }
        }

        @JvmStatic
        fun emptyPagingData(): B0_2 {
            // Builds paging data whose single event holds the empty list Eg.z_2.b and three load
            // states all set to the same app.state5.D_2.b object, with null as the third event
            // value. dh.j_2(event, 1) wraps the event, and the two receivers are the values in
            // B0_2.d and B0_2.e.
            val notLoading = app.state5.D_2.b
            val loadStates = G_2(notLoading, notLoading, notLoading)
            val emptyList = Eg.z_2.b
            val event = app.state5.Q(emptyList, loadStates, null)
            val flow = dh.j_2(event, 1)
            val uiReceiver = B0_2.d
            val hintReceiver = B0_2.e
            return B0_2(flow, uiReceiver, hintReceiver)
        }

        @JvmStatic
        fun errorLog(tag: String, message: String, throwable: Exception) {
            // Logs at level 6 (Log.ERROR) with the exception attached, under TRuntime. plus tag;
            // unlike debugLog the message is passed without formatting.
            val logTag = "TRuntime." + tag
            if (Log.isLoggable(logTag, 6)) {
                Log.e(logTag, message, throwable)
            }
        }

        @JvmStatic
        fun errorPagingData(error: Throwable): B0_2 {
            // Same shape as emptyPagingData, but each of the three load states is its own
            // app.state5.C_2 built from the same error, so every position reports the failure.
            val emptyList = Eg.z_2.b
            val loadStates = G_2(app.state5.C_2(error), app.state5.C_2(error), app.state5.C_2(error))
            val event = app.state5.Q(emptyList, loadStates, null)
            val flow = dh.j_2(event, 1)
            val uiReceiver = B0_2.d
            val hintReceiver = B0_2.e
            return B0_2(flow, uiReceiver, hintReceiver)
        }

        /** Walks the modifier chain for the first semantics node whose o0() check passes. */
        @JvmStatic
        fun findLayoutAwareNode(layoutNode: androidx.compose.ui.node.a_2): k0_2? {
            // The walk starts at layoutNode.x.f; when that node's e field lacks the 8 bit nothing
            // is searched and null is returned.
            var node: i0.k_2? = layoutNode.x.f as i0.k_2
            val aggregate = node!!.e and 8
            var found: i0.k_2? = null
            if (aggregate != 0) {
                outer@ while (node != null) {
                    if ((node.d and 8) != 0) {
                        var current: i0.k_2? = node
                        var stack: g_2? = null
                        while (current != null) {
                            if (current is k0_2) {
                                // A k0_2 ends the search only when its o0() returns true;
                                // otherwise it is passed over without descending into it, and the
                                // next candidate comes from the stack.
                                if (current.o0()) {
                                    found = current
                                    break@outer
                                }
                            } else if ((current.d and 8) != 0 && current is m_2) {
                                var child: i0.k_2? = current.p
                                var count = 0
                                while (child != null) {
                                    if ((child.d and 8) != 0) {
                                        // Depth-first descent through the p/g child list of an
                                        // m_2: the first child with the 8 bit in d becomes current
                                        // directly, so a single match needs no stack. From the
                                        // second match on, a g_2 stack of initial capacity 16 is
                                        // created lazily, the pending current is pushed first and
                                        // then each further child, and f_2.f(stack) supplies the
                                        // next candidate once this node's children are done.
                                        if (++count == 1) {
                                            current = child
                                        } else {
                                            if (stack == null) {
                                                stack = g_2(arrayOfNulls<i0.k_2>(16))
                                            }
                                            if (current != null) {
                                                stack.c(current)
                                                current = null
                                            }
                                            stack.c(child)
                                        }
                                    }
                                    child = child.g
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            current = f_2.f(stack)
                        }
                    }
                    // The outer walk follows node.g and stops as soon as a node's e field lacks
                    // the 8 bit, or when g is null.
                    if ((node.e and 8) == 0) {
                        break
                    }
                    node = node.g
                }
            }
            return found as k0_2?
        }

        @JvmStatic
        fun getDeviceId(context: Context): String {
            // Reads the id from private shared preferences (mode 0); a null or empty value counts
            // as missing, while a stored non-empty value is logged through d_2.a.b and returned.
            val storedId = context.getSharedPreferences("bonnierforlagen.se.anfango.device_id", 0)
                .getString("bonnierforlagen.se.anfango.device_id", "")
            if (storedId != null && storedId.length != 0) {
                d_2.a.b("DeviceID: %s", storedId)
                return storedId
            }
            // A new id is the random UUID, a space, and the Base64 text of the uppercased
            // manufacturer, a space and the model, each pair joined by X0.a_2.C. Uppercasing uses
            // Locale.ROOT so the result does not depend on the user's language, and flag 2 is
            // Base64.NO_WRAP, so the encoded part has no trailing line break.
            val uuid = UUID.randomUUID().toString()
            val manufacturer = Build.MANUFACTURER
            val locale = Locale.ROOT
            val upperManufacturer = manufacturer.uppercase(locale)
            val bytes = X0.a_2.C(upperManufacturer, " ", Build.MODEL).toByteArray(Yg.a_2.a)
            val deviceId = X0.a_2.C(uuid, " ", Base64.encodeToString(bytes, 2))
            val sharedPreferences = context.getSharedPreferences("bonnierforlagen.se.anfango.device_id", 0)
            val editor = sharedPreferences.edit()
            editor.putString("bonnierforlagen.se.anfango.device_id", deviceId)
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background; the method returns without waiting for the write.
            editor.apply()
            return deviceId
        }

        @JvmStatic
        fun getEdgeDistance(edgeEffect: EdgeEffect): Float {
            // From API 31 returns p_2.a.b(edgeEffect); on older levels the result is always 0f.
            return if (Build.VERSION.SDK_INT >= 31) p_2.a.b(edgeEffect) else 0.0f
        }

        @JvmStatic
        fun getMainAxisSize(placeable: t_2): Int {
            // Both branches call qh.a_2.b(size.b(), size.a()) and keep one 32-bit half: the low
            // half for a Vertical orientation, the high half otherwise. Example: a packed value of
            // (100L shl 32) or 40 yields 40 when vertical and 100 when not.
            val packed: Long
            if (placeable.e == O0_2.Vertical) {
                val size = placeable.o
                packed = qh.a_2.b(size.b(), size.a()) and 0xffffffffL
            } else {
                val size = placeable.o
                packed = qh.a_2.b(size.b(), size.a()) shr 32
            }
            return packed.toInt()
        }

        @JvmStatic
        fun getParentData(measurable: I_2): l0_2? {
            // Returns D() only when it is an l0_2; any other type, or null, gives null, which
            // getWeightOrZero turns into weight 0.
            return measurable.D() as? l0_2
        }

        @JvmStatic
        fun getWeightOrZero(parentData: l0_2?): Float {
            return if (parentData != null) parentData.a else 0.0f
        }

        @JvmStatic
        fun growCapacity(current: Int, minCapacity: Int): Int {
            // A negative minCapacity is read as a size sum that overflowed Int and is rejected
            // with AssertionError before any growth is computed.
            if (minCapacity < 0) {
                throw AssertionError("cannot store more than MAX_VALUE elements")
            }
            // Grows by half plus one, so a current capacity of 10 becomes 16.
            val grown = current + (current shr 1) + 1
            // When that is still too small, jumps to the smallest power of two at least
            // minCapacity: with current 10 and minCapacity 20, highestOneBit(19) is 16, doubled to
            // 32.
            val result = if (grown < minCapacity) {
                val highestOne = Integer.highestOneBit(minCapacity - 1)
                highestOne + highestOne
            } else {
                grown
            }
            // Doubling can overflow: minCapacity 2^30 + 1 gives highestOneBit 2^30, doubled to
            // Int.MIN_VALUE, which is clamped to Int.MAX_VALUE.
            return if (result < 0) Int.MAX_VALUE else result
        }

        // Computes an intrinsic size for children laid out along layoutOrientation, split by
        // whether the asked size lies along that axis or across it. Weights come from each child's
        // parent data through getParentData and getWeightOrZero; negative weights match neither
        // branch and are ignored, and an empty list returns 0 in both cases.
        @JvmStatic
        fun intrinsicSize(
            measurables: List<*>,
            intrinsicMeasure: (I_2, Int) -> Int,
            mainAxisIntrinsic: (I_2, Int) -> Int,
            availableSize: Int,
            spacing: Int,
            layoutOrientation: Int,
            intrinsicOrientation: Int
        ): Int {
            var result = 0
            // Along the main axis: unweighted children add their size, and the weighted part is
            // the largest size-per-weight times the total weight, so every weighted child fits.
            // Example with spacing 8: A fixed 30, B weight 1 size 20, C weight 2 size 50 gives
            // max(20, 25) = 25, times 3 = 75, plus 30 = 105, plus 2 × 8 = 121.
            if (layoutOrientation == intrinsicOrientation) {
                if (!measurables.isEmpty()) {
                    val size = measurables.size
                    var totalWeight = 0.0f
                    var maxWeightedSize = 0
                    var fixedSpace = 0
                    for (index in 0 until size) {
                        val child = measurables[index] as I_2
                        val weight = getWeightOrZero(getParentData(child))
                        val childSize = intrinsicMeasure.invoke(child, availableSize)
                        if (weight == 0.0f) {
                            fixedSpace += childSize
                        } else if (weight > 0.0f) {
                            totalWeight += weight
                            maxWeightedSize = Math.max(maxWeightedSize, roundFloatToInt(childSize / weight))
                        }
                    }
                    val weightedSpace = roundFloatToInt(maxWeightedSize * totalWeight) + fixedSpace
                    result = (measurables.size - 1) * spacing + weightedSpace
                }
            } else if (!measurables.isEmpty()) {
                // Across the main axis: spacing first takes up to availableSize, each unweighted
                // child takes the smaller of its main-axis intrinsic (asked with Int.MAX_VALUE)
                // and the space left, and is then measured across at that size; the cross result
                // is the largest answer.
                var fixedSpace = Math.min((measurables.size - 1) * spacing, availableSize)
                val size = measurables.size
                var totalWeight = 0.0f
                var crossAxisMax = 0
                for (index in 0 until size) {
                    val child = measurables[index] as I_2
                    val weight = getWeightOrZero(getParentData(child))
                    if (weight == 0.0f) {
                        val mainSize = Math.min(mainAxisIntrinsic.invoke(child, Int.MAX_VALUE), availableSize - fixedSpace)
                        fixedSpace += mainSize
                        crossAxisMax = Math.max(crossAxisMax, intrinsicMeasure.invoke(child, mainSize))
                    } else if (weight > 0.0f) {
                        totalWeight += weight
                    }
                }
                val weightUnitSpace: Int
                // What is left is split by weight: 0 when no child has weight, unbounded when
                // availableSize is Int.MAX_VALUE. Example: available 200, spacing 10, one fixed
                // child of 50 leaves 140, so a weight-1 child is measured at 140.
                if (totalWeight == 0.0f) {
                    weightUnitSpace = 0
                } else if (availableSize == Int.MAX_VALUE) {
                    weightUnitSpace = Int.MAX_VALUE
                } else {
                    weightUnitSpace = roundFloatToInt(Math.max(availableSize - fixedSpace, 0) / totalWeight)
                }
                val count = measurables.size
                for (index in 0 until count) {
                    val child = measurables[index] as I_2
                    val weight = getWeightOrZero(getParentData(child))
                    if (weight > 0.0f) {
                        crossAxisMax = Math.max(
                            crossAxisMax,
                            intrinsicMeasure.invoke(
                                child,
                                if (weightUnitSpace != Int.MAX_VALUE) roundFloatToInt(weightUnitSpace * weight) else Int.MAX_VALUE
                            )
                        )
                    }
                }
                result = crossAxisMax
            }
            return result
        }

        @JvmStatic
        fun isLargeScreen(resources: Resources?): Boolean {
            // A null Resources returns false and leaves the cache empty, so a later call with real
            // resources still computes.
            if (resources == null) return false
            var result = cachedLargeScreen
            if (result == null) {
                val configuration = resources.configuration
                val screenSize = configuration.screenLayout and 15
                // screenLayout and 15 is the size class, where 3 is large and 4 xlarge. True for a
                // size class up to large (including undefined 0) with a smallest width of at least
                // 600dp; an xlarge screen gives false here and is covered by isTabletLayout
                // instead.
                result = screenSize <= 3 && configuration.smallestScreenWidthDp >= 600
                cachedLargeScreen = result
            }
            return result
        }

        @JvmStatic
        fun isSameValue(newValue: Int, existingValue: Int): Boolean {
            return newValue == existingValue
        }

        @JvmStatic
        fun isTabletLayout(context: Context): Boolean {
            val resources = context.resources ?: return false
            var result = cachedTablet
            if (result == null) {
                val screenSize = resources.configuration.screenLayout and 15
                // True for a size class above 3 (xlarge) or when isLargeScreen is true; because of
                // the ||, isLargeScreen and its cache are only reached for smaller size classes.
                result = screenSize > 3 || isLargeScreen(resources)
                cachedTablet = result
            }
            return result
        }

        @JvmStatic
        fun isTelevision(context: Context): Boolean {
            // The package manager is fetched on every call, even when the cached answer is
            // returned.
            val packageManager = context.packageManager
            var result = cachedTelevision
            if (result == null) {
                // True when any of the three features is present; the || chain stops querying at
                // the first one found.
                result = packageManager.hasSystemFeature("com.google.android.tv") ||
                    packageManager.hasSystemFeature("android.hardware.type.television") ||
                    packageManager.hasSystemFeature("android.software.leanback")
                cachedTelevision = result
            }
            return result
        }

        // itemProvider, stateHolder, index and key own the four low slots of changed; a zero slot
        // is filled with 4 or 2 from composer.h, or from composer.f for index. The item is skipped
        // when all four slots have their 2 bit set and 8 bit clear (mask 0x16db compared with
        // 1170) and composer.D() is true.
        @JvmStatic
        fun lazyLayoutItem(itemProvider: H.D_2, stateHolder: Any?, index: Int, key: Any?, composer: V.o, changed: Int) {
            composer.Y(1439843069)
            var dirty: Int
            if ((changed and 0xe) == 0) {
                dirty = (if (composer.h(itemProvider)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.h(stateHolder)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.f(index)) 256 else 128)
            }
            if (((if ((changed and 0x1c00) == 0) dirty or (if (composer.h(key)) 2048 else 1024) else dirty) and 0x16db) == 1170 &&
                composer.D()
            ) {
                composer.R()
            } else {
                (stateHolder as f0.c).d(key, d0.h_2.b(composer, 980966366, A.z_2(index, itemProvider, key)), composer, 568)
            }
            val scope = composer.w()
            if (scope != null) {
                // B0.a0_2 captures every argument and the original changed.
                scope.d = B0.a0_2(itemProvider, stateHolder, index, key, changed)
            }
        }

        // Builds a row with one S.k0_2.c element, arranged by center and aligned by
        // centerVertically. Bit 0 of defaults forces the modifier slot to 6; otherwise a zero slot
        // is filled from composer.h, and the row is skipped when the slot ends as 2 under mask 0xb
        // and composer.D() is true.
        @JvmStatic
        fun loadingRow(modifier: i0.l_2?, composer: V.o, changed: Int, defaults: Int) {
            composer.Y(-378204320)
            val defaultModifier = defaults and 1
            val dirty: Int
            var resolvedModifier: i0.l_2?
            if (defaultModifier != 0) {
                dirty = changed or 6
                resolvedModifier = modifier
            } else if ((changed and 0xe) == 0) {
                resolvedModifier = modifier
                dirty = (if (composer.h(modifier)) 4 else 2) or changed
            } else {
                resolvedModifier = modifier
                dirty = changed
            }
            if ((dirty and 0xb) == 2 && composer.D()) {
                composer.R()
            } else {
                // The default i_2.b is substituted only when the content is built; on the skip
                // path resolvedModifier stays as passed, and the scope object below captures
                // whichever value was used.
                if (defaultModifier != 0) {
                    resolvedModifier = i_2.b
                }
                val rowModifier = androidx.compose.foundation.layout.d_2.d(resolvedModifier, 1.0f)
                val center = E.m_2.e
                val centerVertically = i0.a_2.l
                composer.X(693286680)
                val rowPolicy = m0_2.a(center, centerVertically, composer)
                composer.X(-1323940314)
                val compositeKeyHash = composer.P
                val localMap = composer.q()
                val constructor = D0.i_2.b
                val skippableContent = b0_2.i(rowModifier)
                if (composer.a !is V.d_2) {
                    V.p_2.I()
                    throw NullPointerException()
                }
                composer.a0()
                if (composer.O) {
                    composer.p(constructor)
                } else {
                    composer.m0()
                }
                V.p_2.X(D0.i_2.e, composer, rowPolicy)
                V.p_2.X(D0.i_2.d, composer, localMap)
                val setKeyHash = D0.i_2.f
                if (composer.O || composer.M() != compositeKeyHash) {
                    A_2.s(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                }
                A_2.t(0, skippableContent, v0_2(composer), composer, 2058660585)
                S.k0_2.c(0.0f, 0, 0, 31, 0L, 0L, composer, null)
                A_2.w(composer, false, true, false, false)
            }
            val scope = composer.w()
            if (scope != null) {
                scope.d = Ua.b_2(resolvedModifier, changed, defaults, 4)
            }
        }

        @JvmStatic
        fun modificationTriggerName(tableName: String, triggerType: String): String {
            // Builds a backtick-quoted trigger name: tableName books and triggerType INSERT give
            // `room_table_modification_trigger_books_INSERT`. The backticks let SQLite accept the
            // name as a quoted identifier.
            return "`room_table_modification_trigger_" + tableName + "_" + triggerType + "`"
        }

        // Chooses the footer from items: a padded loadingRow when g9.s_2.u(items) is true, a
        // retryRow when g9.s_2.l(items) is true, and an empty group otherwise. items owns the low
        // slot of changed, checked with composer.h and skipped under mask 0xb as in the other
        // functions here.
        @JvmStatic
        fun pagingLoadStateFooter(items: v3.c, composer: V.o, changed: Int) {
            composer.Y(424637767)
            if (((if ((changed and 0xe) == 0) (if (composer.h(items)) 4 else 2) or changed else changed) and 0xb) == 2 &&
                composer.D()
            ) {
                composer.R()
            } else if (g9.s_2.u(items)) {
                composer.X(-1173436647)
                // loadingRow gets changed 0 and defaults 0, so it checks its modifier itself; the
                // same e_2.F dimension fills the two padding values passed to a_2.n.
                loadingRow(
                    androidx.compose.foundation.layout.a_2.n(
                        i_2.b, 0.0f, e_2.F(2131165402, composer), 0.0f, e_2.F(2131165402, composer), 5
                    ),
                    composer, 0, 0
                )
                composer.u(false)
            } else if (g9.s_2.l(items)) {
                composer.X(-1173124446)
                // a0_2(items, 1) becomes the onRetry callback, so retryRow never sees items
                // directly.
                retryRow(a0_2(items, 1), composer, 0)
                composer.u(false)
            } else {
                composer.X(-1173013745)
                composer.u(false)
            }
            val scope = composer.w()
            if (scope != null) {
                // Eb.h_2 captures items and the original changed, with 11 as its last value.
                scope.d = Eb.h_2(items, changed, 11)
            }
        }

        // Builds a column over a modifier chain that carries a fixed tag string, a background of
        // surfaceColor with shape E_2.a, padding, the result of Zc.e_2.a0 and the d_2.d call, then
        // places one profileRow per profile. Unlike most functions here it has no composer.D()
        // skip test, so the list is rebuilt on every call.
        @JvmStatic
        fun profilePickerList(list: List<Profile>, onSwitchProfileClicked: (Profile) -> Unit, composer: V.o, changed: Int) {
            composer.Y(914758485)
            val surfaceColor = fg.g_2.m(1, composer, false)
            val columnModifier = androidx.compose.foundation.layout.d_2.d(
                Zc.e_2.a0(
                    androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.a_2.b(
                            E0.M_2.r(i_2.b, "profile-picker-dialog-screen"), surfaceColor, E_2.a
                        ),
                        0.0f, 0.0f, 0.0f, 64f, 7
                    ),
                    Zc.e_2.P(composer)
                ),
                1.0f
            )
            composer.X(-483455358)
            val columnPolicy = y_2.a(E.m_2.c, i0.a_2.n, composer)
            composer.X(-1323940314)
            val compositeKeyHash = composer.P
            val localMap = composer.q()
            val constructor = D0.i_2.b
            val skippableContent = b0_2.i(columnModifier)
            if (composer.a !is V.d_2) {
                V.p_2.I()
                throw NullPointerException()
            }
            composer.a0()
            if (composer.O) {
                composer.p(constructor)
            } else {
                composer.m0()
            }
            V.p_2.X(D0.i_2.e, composer, columnPolicy)
            V.p_2.X(D0.i_2.d, composer, localMap)
            val setKeyHash = D0.i_2.f
            if (composer.O || composer.M() != compositeKeyHash) {
                A_2.s(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
            }
            A_2.t(0, skippableContent, v0_2(composer), composer, 2058660585)
            // One Zc.e_2.b call comes before the loop and one after each profile, so N profiles
            // give N + 1 calls and an empty list gives exactly one.
            Zc.e_2.b(0.0f, 0, 5, surfaceColor, composer, null)
            composer.X(-886159461)
            for (profile in list) {
                composer.X(620668533)
                // onSwitchProfileClicked owns the 0x70 slot: 32 means rebuild, and composer.h is
                // asked only when the slot xor 0x30 exceeds 32, which holds for slot 0.
                val callbackChanged = ((changed and 0x70) xor 0x30) > 32 && composer.h(onSwitchProfileClicked) ||
                    (changed and 0x30) == 32
                // Each loop pass opens its own composer.X(620668533) group, so the wrapper is read
                // with composer.M() and, when needed, rebuilt once per profile.
                var callback = composer.M()
                if (callbackChanged || callback === V.k_2.a) {
                    callback = G5.d_2(0, onSwitchProfileClicked)
                    composer.j0(callback)
                }
                val onClick = callback as (Profile) -> Unit
                composer.u(false)
                // profileRow always receives changed 8, whatever this function was given.
                profileRow(profile, onClick, composer, 8)
                Zc.e_2.b(0.0f, 0, 5, surfaceColor, composer, null)
            }
            A_2.w(composer, false, false, true, false)
            composer.u(false)
            val scope = composer.w()
            if (scope != null) {
                scope.d = G5.e_2(list, onSwitchProfileClicked, changed, 0)
            }
        }

        // Builds a clickable row for one profile: the click modifier wraps onClick and profile in
        // D9.Q, then come an icon element from e_2.i with the profile name and
        // getProfileIconResId, a weighted filler and currentProfileIndicator. There is no skip
        // test, so the row is built on every call, and changed is only used for the scope capture.
        @JvmStatic
        fun profileRow(profile: Profile, onClick: (Profile) -> Unit, composer: V.o, changed: Int) {
            composer.Y(2043978636)
            val companion = i_2.b
            val clickableModifier = androidx.compose.foundation.layout.d_2.d(
                androidx.compose.foundation.a_2.e(companion, false, null, null, D9.Q(onClick, 1, profile), 7),
                1.0f
            )
            // spacing 20f is used twice: as the first padding value for a_2.k and as the size
            // given to d_2.m for the icon modifier.
            val spacing = 20f
            val paddedModifier = androidx.compose.foundation.layout.a_2.k(clickableModifier, spacing, 16f)
            val centerVertically = i0.a_2.l
            composer.X(693286680)
            val rowPolicy = m0_2.a(E.m_2.a, centerVertically, composer)
            composer.X(-1323940314)
            val compositeKeyHash = composer.P
            val localMap = composer.q()
            val constructor = D0.i_2.b
            val skippableContent = b0_2.i(paddedModifier)
            if (composer.a !is V.d_2) {
                V.p_2.I()
                throw NullPointerException()
            }
            composer.a0()
            if (composer.O) {
                composer.p(constructor)
            } else {
                composer.m0()
            }
            V.p_2.X(D0.i_2.e, composer, rowPolicy)
            V.p_2.X(D0.i_2.d, composer, localMap)
            val setKeyHash = D0.i_2.f
            if (composer.O || composer.M() != compositeKeyHash) {
                A_2.s(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
            }
            A_2.t(0, skippableContent, v0_2(composer), composer, 2058660585)
            val name = profile.name
            val iconModifier = androidx.compose.foundation.layout.d_2.m(companion, spacing)
            e_2.i(
                null, iconModifier, name, i9.d_2.l, null, Q0.z_2.h, ModelExtensionsKt.getProfileIconResId(profile), 0, 0,
                0L, o0.r_2.i, 10f, null, composer, 196656, 54, 5009
            )
            if (!(1.0f > 0.0)) {
                val message = X0.a_2.o("invalid weight ", 1.0f, "; must be greater than zero")
                throw IllegalArgumentException(message.toString())
            }
            // A LayoutWeightElement with fill true and the weight from a.a_2.y(1.0f,
            // Float.MAX_VALUE) goes to n0_2.j between the icon element and the indicator.
            n0_2.j(composer, LayoutWeightElement(a.a_2.y(1.0f, Float.MAX_VALUE), true))
            // currentProfileIndicator receives changed 0, so it asks composer.i about isCurrent
            // itself.
            currentProfileIndicator(0, composer, profile.isCurrent)
            // The scope object here comes from M.E_2.h rather than composer.w(); G5.f_2 captures
            // profile, onClick and the original changed.
            val scope = M.E_2.h(composer, false, true, false, false)
            if (scope != null) {
                scope.d = G5.f_2(profile, onClick, changed, 0)
            }
        }

        @JvmStatic
        fun rasterizeDrawable(drawable: Drawable, context: Context, width: Int?, height: Int?): Drawable {
            // The drawable is returned untouched when either size is null. Otherwise it is drawn
            // into a new ARGB_8888 bitmap, 4 bytes per pixel (100 × 100 takes 40,000 bytes),
            // wrapped in a BitmapDrawable with the context's resources. setBounds changes the
            // input drawable's bounds as a side effect, and a size of zero or less makes
            // Bitmap.createBitmap throw IllegalArgumentException.
            if (width == null || height == null) {
                return drawable
            }
            val bitmap = Bitmap.createBitmap(
                width.toInt(),
                height.toInt(),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, width.toInt(), height.toInt())
            drawable.draw(canvas)
            return BitmapDrawable(context.resources, bitmap)
        }

        // modifier and ratingState own the two low slots of changed, each filled from composer.h
        // when zero. The badge is skipped when both slots have their 2 bit set and 8 bit clear
        // (mask 0x5b compared with 18) and composer.D() is true; otherwise e_2.i gets the modifier
        // with J0.m_2.a semantics, the text ratingState.a, a style, a font weight and a drawable
        // resource.
        @JvmStatic
        fun ratingBadge(modifier: i0.l_2, ratingState: c9.m_2, composer: V.o, changed: Int) {
            composer.Y(-1438865897)
            val dirty: Int
            if ((changed and 0xe) == 0) {
                dirty = (if (composer.h(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if (((if ((changed and 0x70) == 0) dirty or (if (composer.h(ratingState)) 32 else 16) else dirty) and 0x5b) == 18 &&
                composer.D()
            ) {
                composer.R()
            } else {
                val semanticsModifier = J0.m_2.a(modifier, d0_2(16))
                val ratingTextStyle = i9.d_2.n_2
                val fontWeight = Q0.z_2.h
                e_2.i(
                    semanticsModifier, null, ratingState.a, ratingTextStyle, null, fontWeight, 2131231436, 0, 0, 0L,
                    0L, 0.0f, null, composer, 196608, 0, 8082
                )
            }
            val scope = composer.w()
            if (scope != null) {
                // G5.f_2 captures modifier, ratingState and the original changed, with 19 as its
                // last value.
                scope.d = G5.f_2(modifier, ratingState, changed, 19)
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readAllText(reader: BufferedReader): String {
            // Copies the reader into a StringWriter in 8192-character chunks until read returns
            // -1; an empty reader gives an empty string. The reader is not closed here, and an
            // IOException from read propagates, dropping the text read so far.
            val writer = StringWriter()
            val buffer = CharArray(8192)
            var read = reader.read(buffer)
            while (read >= 0) {
                writer.write(buffer, 0, read)
                read = reader.read(buffer)
            }
            return writer.toString()
        }

        // onRetry owns the low slot of changed, filled from composer.j when zero, and the row is
        // skipped when that slot ends as 2 under mask 0xb and composer.D() is true. Otherwise a
        // padded row arranged by center holds one b9.r_2.c element that gets a string resource,
        // Q.b and onRetry.
        @JvmStatic
        fun retryRow(onRetry: () -> Unit, composer: V.o, changed: Int) {
            composer.Y(-1298809178)
            val dirty: Int
            if ((changed and 0xe) == 0) {
                dirty = (if (composer.j(onRetry)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((dirty and 0xb) == 2 && composer.D()) {
                composer.R()
            } else {
                val rowModifier = androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.layout.d_2.d(i_2.b, 1.0f), 0.0f, e_2.F(2131165402, composer), 1
                )
                val center = E.m_2.e
                composer.X(693286680)
                val rowPolicy = m0_2.a(center, i0.a_2.k, composer)
                composer.X(-1323940314)
                val compositeKeyHash = composer.P
                val localMap = composer.q()
                val constructor = D0.i_2.b
                val skippableContent = b0_2.i(rowModifier)
                if (composer.a !is V.d_2) {
                    V.p_2.I()
                    throw NullPointerException()
                }
                composer.a0()
                if (composer.O) {
                    composer.p(constructor)
                } else {
                    composer.m0()
                }
                V.p_2.X(D0.i_2.e, composer, rowPolicy)
                V.p_2.X(D0.i_2.d, composer, localMap)
                val setKeyHash = D0.i_2.f
                if (composer.O || composer.M() != compositeKeyHash) {
                    A_2.s(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                }
                A_2.t(0, skippableContent, v0_2(composer), composer, 2058660585)
                // (dirty shl 15) and 0x70000 moves onRetry's slot from bits 1-3 to bits 16-18, the
                // sixth slot, matching onRetry's sixth position in this call; 0x30 fills the
                // second slot for the fixed Q.b, and 28 is passed as defaults.
                b9.r_2.c(2131952295, Q.b, null, false, null, onRetry, composer, ((dirty shl 15) and 0x70000) or 0x30, 28)
                A_2.w(composer, false, true, false, false)
            }
            val scope = composer.w()
            if (scope != null) {
                scope.d = D6.c(onRetry, changed, 8)
            }
        }

        @JvmStatic
        fun roundDoubleToInt(value: Double): Int {
            // NaN is rejected; values beyond the Int range clamp to Int.MAX_VALUE or Int.MIN_VALUE
            // before Math.round is applied. Math.round rounds halves up, so 2.5 gives 3 and -2.5
            // gives -2.
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return if (value > 2.147483647E9) {
                Int.MAX_VALUE
            } else if (value < -2.147483648E9) {
                Int.MIN_VALUE
            } else {
                Math.round(value).toInt()
            }
        }

        @JvmStatic
        fun roundFloatToInt(value: Float): Int {
            // NaN is rejected; Math.round on a Float already clamps to the Int range, so
            // Float.POSITIVE_INFINITY gives Int.MAX_VALUE. Halves round up: 0.5f gives 1 and -0.5f
            // gives 0.
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        @JvmStatic
        fun scrollIntoViewRange(state: A0_2, applier: V.d_2, offset: Int) {
            // Repeats state.G(), applier.e() when state.t(state.t) returns true, and state.i(),
            // until offset lies strictly between state.t and state.s, or both state.t and offset
            // are 0. Example: with t 3 and s 10, offset 5 returns at once, while offset 3 or 10
            // runs the steps again because both bounds are exclusive.
            while (true) {
                val current = state.t
                if (offset > current && offset < state.s || current == 0 && offset == 0) {
                    return
                }
                state.G()
                if (state.t(state.t)) {
                    applier.e()
                }
                state.i()
            }
        }

        /** Walks the modifier chain for the first semantics node and builds a node for it. */
        @JvmStatic
        fun semanticsNodeOf(layoutNode: androidx.compose.ui.node.a_2, mergingEnabled: Boolean): J0.o {
            // Same walk as findLayoutAwareNode, but the first k0_2 met ends the search whatever
            // its o0() would return.
            var node: i0.k_2? = layoutNode.x.f as i0.k_2
            val aggregate = node!!.e and 8
            var found: i0.k_2? = null
            if (aggregate != 0) {
                outer@ while (node != null) {
                    if ((node.d and 8) != 0) {
                        var current: i0.k_2? = node
                        var stack: g_2? = null
                        while (current != null) {
                            if (current is k0_2) {
                                found = current
                                break@outer
                            }
                            if ((current.d and 8) != 0 && current is m_2) {
                                var child: i0.k_2? = current.p
                                var count = 0
                                while (child != null) {
                                    if ((child.d and 8) != 0) {
                                        if (++count == 1) {
                                            current = child
                                        } else {
                                            if (stack == null) {
                                                stack = g_2(arrayOfNulls<i0.k_2>(16))
                                            }
                                            if (current != null) {
                                                stack.c(current)
                                                current = null
                                            }
                                            stack.c(child)
                                        }
                                    }
                                    child = child.g
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            current = f_2.f(stack)
                        }
                    }
                    if ((node.e and 8) == 0) {
                        break
                    }
                    node = node.g
                }
            }
            // found!! throws NullPointerException when no k0_2 is found, including when the first
            // node's e field lacks the 8 bit; layoutNode.n() must also be non-null. The node is
            // built from the found node's b field, mergingEnabled, layoutNode and that
            // configuration.
            val semanticsNode = found!!
            val modifierNode = semanticsNode.b
            val config = layoutNode.n()!!
            return J0.o(modifierNode, mergingEnabled, layoutNode, config)
        }

        @JvmStatic
        fun setEdgePull(edgeEffect: EdgeEffect, value: Float) {
            // From API 31 p_2.a.c(edgeEffect, value, 0.0f) is used, otherwise
            // EdgeEffect.onPull(value, 0.0f); the displacement argument is always 0 on both paths.
            if (Build.VERSION.SDK_INT >= 31) {
                p_2.a.c(edgeEffect, value, 0.0f)
            } else {
                edgeEffect.onPull(value, 0.0f)
            }
        }

        @JvmStatic
        fun toExtractedText(state: v_2): ExtractedText {
            // Reports the whole text: startOffset 0 and partialEndOffset equal to the length, with
            // partialStartOffset -1, which ExtractedText treats as a full-text report rather than
            // a partial change. Selection bounds come from C_2.e and C_2.d applied to state.b.
            val extractedText = ExtractedText()
            val text = state.a_3.b
            extractedText.text = text
            extractedText.startOffset = 0
            extractedText.partialEndOffset = text.length
            extractedText.partialStartOffset = -1
            val selection = state.b
            extractedText.selectionStart = C_2.e(selection)
            extractedText.selectionEnd = C_2.d(selection)
            // flags becomes 1, ExtractedText.FLAG_SINGLE_LINE, when Yg.k_2.g0(text, '\n') is
            // false, and 0 otherwise.
            extractedText.flags = if (!Yg.k_2.g0(state.a_3.b, '\n')) 1 else 0
            return extractedText
        }

        @JvmStatic
        fun tintDrawable(drawable: Drawable, context: Context, colorId: Int?) {
            // A null colorId leaves the drawable unchanged. Otherwise the color from
            // b_2.a(context, colorId) is wrapped in a single-colour ColorStateList and passed with
            // the drawable to q1.a_2.h.
            colorId ?: return
            q1.a_2.h(drawable, ColorStateList.valueOf(b_2.a(context, colorId)))
        }

        @JvmStatic
        fun toSizeInfo(size: n): h_2 {
            return h_2(
                size.a,
                size.t
            )
        }

        // Picks the anchor for the handle chosen by state.c after it moves to rawOffset. Two
        // candidates are prepared through td.d_2.L with mode Dg.e_2.NONE, currentLine from O.r_2
        // and anchorForOffset from O.q_2, and each is computed only when its .value is read. The
        // previous anchor comes back unchanged when its c is 1L and rawOffset equals layout.d.
        @JvmStatic
        fun updateSelectionAnchor(state: q_2, layout: O.k_2, previous: O.l_2): O.l_2 {
            var anchor = previous
            val isStartHandle = state.c
            val rawOffset: Int
            if (isStartHandle) {
                rawOffset = layout.b
            } else {
                rawOffset = layout.c
            }
            val mode = Dg.e_2.NONE
            val currentLine = td.d_2.L(mode, O.r_2(layout, rawOffset))
            val otherOffset = if (isStartHandle) layout.c else layout.b
            val anchorForOffset = td.d_2.L(mode, O.q_2(layout, rawOffset, otherOffset, state, currentLine))
            // An anchor whose c is not 1L always takes anchorForOffset.
            if (1L != previous.c) {
                anchor = anchorForOffset.value as O.l_2
            } else {
                val previousOffset = layout.d
                if (rawOffset != previousOffset) {
                    val textLayout = layout.e as L0.A_2
                    val previousLine = textLayout.g(previousOffset)
                    // Landing on another line than layout.d's (both found with textLayout.g) also
                    // takes anchorForOffset.
                    if ((currentLine.value as Number).toInt() != previousLine) {
                        anchor = anchorForOffset.value as O.l_2
                    } else {
                        val anchorOffset = previous.b
                        val wordBoundary = textLayout.o(anchorOffset)
                        // On the same line, this branch is taken when previousOffset is -1, or
                        // when rawOffset lies past previousOffset in the direction set by
                        // isStartHandle xor crossed: below it when that is true, above it when
                        // false. Example: an uncrossed start handle going from 10 to 7.
                        if (previousOffset == -1 || rawOffset != previousOffset &&
                            (if (isStartHandle xor (layout.g() == 1)) rawOffset < previousOffset else rawOffset > previousOffset)
                        ) {
                            // There, a previous anchor offset equal to neither half of its packed
                            // textLayout.o range gives the character anchor layout.b(rawOffset);
                            // one sitting on either half gives anchorForOffset.
                            if (anchorOffset != (wordBoundary shr 32).toInt() &&
                                anchorOffset != (wordBoundary and 0xffffffffL).toInt()
                            ) {
                                anchor = layout.b(rawOffset)
                            } else {
                                anchor = anchorForOffset.value as O.l_2
                            }
                        } else {
                            // Moving the other way always gives the character anchor
                            // layout.b(rawOffset).
                            anchor = layout.b(rawOffset)
                        }
                    }
                }
            }
            return anchor
        }

        @JvmStatic
        fun wrapCallbacks(transform: (Any?, Any?) -> Any?, callback: (Any?) -> Any?): j_2 {
            // Wraps transform in J_2 with the value 2 and returns a j_2 built from 16, that
            // wrapper and callback.
            val adapter = J_2(transform, 2)
            val defaultEntry = o.a
            return j_2(16, adapter, callback)
        }
    }
}
