/*
 * Collects unrelated static helpers behind @JvmStatic entry points: key-event routing that falls
 * back to reflection before SDK 28, a focus state machine over m0.o nodes, bit-field readers over
 * K_2, Jackson-node parsers, cache and raw-resource file helpers, and UI functions driven through
 * a V.o composer for a playback slider and review screens. The reflection lookups are cached in
 * the mutable fields below and shared by every caller. requestFocus is the focus entry point: it
 * runs customRequestFocus, then performRequestFocus, which relies on requestFocusForChild,
 * grantFocus and clearFocus. The UI functions nest, with UserReviewsScreen and ReviewSection at
 * the top calling the smaller pieces.
 */
package app.util

import A.A_2
import B0.b0_2
import D0.l0_2
import E.m0_2
import E.o0_2
import E0.r0_2
import E2.K_2
import Jb.G_2
import Jb.H_2
import R0.v_2
import S.f2
import S.k0_2
import Te.n0_2
import V.N_2
import V.Q0_2
import V.S_2
import V.Y_2
import V.v0_2
import V.w_2
import ah.E_2
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.StrictMode
import android.util.Log
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.Window
import androidx.compose.foundation.layout.HorizontalAlignElement
import app.booklist.compose.U0_2
import com.jalvolin.android.common.extensions.getProfileIconResId
import com.jalvolin.domainmodels.Profile
import com.jalvolin.domainmodels.Review
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import j2.y_2
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import app.player3.C_2
import app.player3.P_2
import app.player3.Q
import app.reviews.W_2
import app.reviews.X_2
import app.reviews.c0_2
import x1.Z_2
import pointer.B_2
import pointer.x_2

object ViewUtils {

    @JvmField
    var cachedFlag: Boolean? = null

    /**
     * Set true after the first lookup of the action-bar menu method, whether or not the method was
     * found, so a missing method is looked up once per process rather than on every menu key.
     */
    @JvmField
    var menuKeyMethodFetched = false

    /**
     * Cached result of that lookup; stays null when the action bar class has no public
     * onMenuKeyEvent(KeyEvent), and then the menu-key shortcut is skipped.
     */
    @JvmField
    var menuKeyMethod: Method? = null

    /**
     * Once-only guard for the Dialog key-listener field lookup in dispatchKeyEvent, set even when
     * the lookup fails.
     */
    @JvmField
    var keyListenerFieldFetched = false

    /**
     * The Dialog field made accessible by dispatchKeyEvent, or null if the lookup failed; reading
     * it on a dialog yields the listener stored in that dialog.
     */
    @JvmField
    var keyListenerField: Field? = null

    @JvmField
    var counter = 0

    /**
     * Routes a key event when an x1.l_2 component is present; a null component returns false
     * without touching the event. From SDK 28 the component alone handles it. Below that, Activity
     * and Dialog callbacks get a hand-built chain: an early handler (the action bar menu hook, or
     * the dialog's own key listener), then the window, then Z_2.c on the decor view, then
     * KeyEvent.dispatch back into the callback. Any other callback tries Z_2.c on the given view
     * before the component.
     */
    @JvmStatic
    fun dispatchKeyEvent(component: x1.l_2?, view: View?, callback: Window.Callback?, event: KeyEvent): Boolean {
        if (component == null) {
            return false
        }
        if (Build.VERSION.SDK_INT >= 28) {
            return component.superDispatchKeyEvent(event)
        }
        if (callback is Activity) {
            // Called before anything else so the activity sees the interaction even when the
            // action bar consumes the key.
            callback.onUserInteraction()
            val window = callback.window
            // 8 is the action bar window feature, 82 the menu key
            if (window.hasFeature(8)) {
                val actionBar = callback.actionBar
                if (event.keyCode == 82 && actionBar != null) {
                    if (!menuKeyMethodFetched) {
                        try {
                            // getMethod only sees public methods, so a non-public onMenuKeyEvent
                            // leaves the cache null.
                            menuKeyMethod = actionBar.javaClass.getMethod("onMenuKeyEvent", KeyEvent::class.java)
                        } catch (e: NoSuchMethodException) {
                        }
                        menuKeyMethodFetched = true
                    }
                    var handled = false
                    val method = menuKeyMethod
                    if (method != null) {
                        try {
                            // The reflective result is boxed; a null return counts as not handled,
                            // and access or invocation failures are swallowed the same way, so
                            // dispatch falls through to the window.
                            val result = method.invoke(actionBar, event)
                            if (result != null) {
                                handled = result as Boolean
                            }
                        } catch (e: IllegalAccessException) {
                        } catch (e: InvocationTargetException) {
                        }
                    }
                    if (handled) {
                        return true
                    }
                }
            }
            // Returns true as soon as the window or Z_2.c takes the event; otherwise the result of
            // KeyEvent.dispatch is returned, with the decor view's dispatcher state when there is
            // a decor view.
            if (!window.superDispatchKeyEvent(event)) {
                val decorView = window.decorView
                if (!Z_2.c(decorView, event)) {
                    return event.dispatch(callback, decorView?.keyDispatcherState, callback)
                }
            }
            return true
        }
        if (callback is Dialog) {
            if (!keyListenerFieldFetched) {
                try {
                    // getDeclaredField finds the private field declared on Dialog itself, and
                    // setAccessible is needed before get; on NoSuchFieldException the cache stays
                    // null and every later call goes straight to the window.
                    val field = Dialog::class.java.getDeclaredField("mOnKeyListener")
                    keyListenerField = field
                    field.isAccessible = true
                } catch (e: NoSuchFieldException) {
                }
                keyListenerFieldFetched = true
            }
            val field = keyListenerField
            val listener: DialogInterface.OnKeyListener? = if (field != null) {
                try {
                    field.get(callback) as DialogInterface.OnKeyListener?
                } catch (e: IllegalAccessException) {
                    null
                }
            } else {
                null
            }
            // A listener returning true ends dispatch with true; a null listener or a false result
            // moves on to the window, Z_2.c and KeyEvent.dispatch, mirroring the Activity branch.
            if (listener == null || !listener.onKey(callback, event.keyCode, event)) {
                val window = callback.window
                if (!window.superDispatchKeyEvent(event)) {
                    val decorView = window.decorView
                    if (!Z_2.c(decorView, event)) {
                        return event.dispatch(callback, decorView?.keyDispatcherState, callback)
                    }
                }
            }
            return true
        }
        // For any other callback the view is tried first, and the component only when there is no
        // view or Z_2.c leaves the event unhandled.
        return (view != null && Z_2.c(view, event)) || component.superDispatchKeyEvent(event)
    }

    @JvmStatic
    fun centerOf(size: Long): Long {
        // Halves each of the two Float values that n0.f_2.e and n0.f_2.c read from size and hands
        // both halves to r_2.f; values of 200 and 100 become 100 and 50.
        return r_2.f(n0.f_2.e(size) / 2.0F, n0.f_2.c(size) / 2.0F)
    }

    @JvmStatic
    fun createTempFile(context: Context): File? {
        val cacheDir = context.cacheDir ?: return null
        // Process id and thread id keep concurrent callers apart; for example pid 4120 on thread
        // 4133 tries ".font4120-4133-0", then "-1", up to "-99". The leading dot makes it a hidden
        // name.
        val prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-"
        for (attempt in 0 until 100) {
            val file = File(cacheDir, prefix + attempt)
            try {
                // createNewFile is atomic and returns false when the name already exists, so a
                // leftover file is skipped rather than reused; an IOException on one name just
                // moves on to the next.
                if (file.createNewFile()) {
                    return file
                }
            } catch (e: IOException) {
            }
        }
        return null
    }

    @JvmStatic
    fun grantFocus(node: m0.o) {
        D0.f_2.w(node, O.a_2(node, 19))
        val ordinal = node.G0().ordinal
        if (ordinal == 1 || ordinal == 3) {
            node.J0(m0.n.Active)
        }
    }

    @JvmStatic
    fun isNotProvisionedInitFailure(error: Throwable): Boolean {
        return y_2.a == 34 && error is NoSuchMethodError &&
            error.message?.contains("Landroid/media/NotProvisionedException;.<init>(") == true
    }

    @JvmStatic
    fun isResourceBusyInitFailure(error: Throwable): Boolean {
        return y_2.a == 34 && error is NoSuchMethodError &&
            error.message?.contains("Landroid/media/ResourceBusyException;.<init>(") == true
    }

    @JvmStatic
    fun mapReadOnly(context: Context, uri: Uri): MappedByteBuffer? {
        val contentResolver = context.contentResolver
        return try {
            contentResolver.openFileDescriptor(uri, "r", null)?.use { descriptor ->
                FileInputStream(descriptor.fileDescriptor).use { stream ->
                    val channel = stream.channel
                    val size = channel.size()
                    // The size is taken once here, so the buffer covers exactly the bytes present
                    // at mapping time.
                    channel.map(FileChannel.MapMode.READ_ONLY, 0L, size)
                }
            }
        } catch (e: IOException) {
            null
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun parseLocalizableString(node: ObjectNode): sc.g_2 {
        val dirNode = node.get("dir")
            ?: throw IOException("JsonParser: Property missing when parsing LocalizableString: 'dir'")
        val direction: sc.l_2?
        if (dirNode.isNull) {
            direction = null
        } else {
            // A non-null dir is looked up by its text in the map held by sc.l_2.c; text that is
            // not a key throws IOException with the node in the message.
            direction = (sc.l_2.c.value as Map<*, *>)[dirNode.asText()] as sc.l_2?
            if (direction == null) {
                val message = nf.e_2.l("JsonParser: Unexpected enum value for TextDirection: '", dirNode, '\'')
                throw IOException(message)
            }
        }
        val langNode = node.get("lang")
            ?: throw IOException("JsonParser: Property missing when parsing LocalizableString: 'lang'")
        // lang accepts JSON null and becomes null; any other node, including a number, becomes its
        // text.
        val language = if (!langNode.isNull) langNode.asText() else null
        val valueNode = node.get("value")
            ?: throw IOException("JsonParser: Property missing when parsing LocalizableString: 'value'")
        // Jackson's asText on a JSON null node gives the text "null", so a value of null yields
        // the string "null" rather than a null value.
        val value = valueNode.asText()
        return sc.g_2(direction, language, value)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun parseContentDocumentData(node: ObjectNode): xc.a_2 {
        val contentUrlNode = node.get("contentUrl")
            ?: throw IOException("JsonParser: Property missing when parsing ContentDocumentData: 'contentUrl'")
        val contentUrl = contentUrlNode.asText()
        val remoteResourcesNode = node.get("hasRemoteResources")
            ?: throw IOException("JsonParser: Property missing when parsing ContentDocumentData: 'hasRemoteResources'")
        // Jackson's asBoolean and asInt do not throw on a wrong type: text "true" gives true, most
        // other non-boolean nodes give false, and asInt on non-numeric text gives 0, so malformed
        // values pass through as defaults.
        val hasRemoteResources = remoteResourcesNode.asBoolean()
        val linearContentNode = node.get("inLinearContent")
            ?: throw IOException("JsonParser: Property missing when parsing ContentDocumentData: 'inLinearContent'")
        val inLinearContent = linearContentNode.asBoolean()
        val spineIndexNode = node.get("indexInSpine")
            ?: throw IOException("JsonParser: Property missing when parsing ContentDocumentData: 'indexInSpine'")
        val indexInSpine = spineIndexNode.asInt()
        val layoutNode = node.get("layout")
            ?: throw IOException("JsonParser: Property missing when parsing ContentDocumentData: 'layout'")
        val layout = gd.q_2.z(layoutNode)
        val mediaTypeNode = node.get("mediaType")
            ?: throw IOException("JsonParser: Property missing when parsing ContentDocumentData: 'mediaType'")
        val mediaType = if (mediaTypeNode.isNull) null else mediaTypeNode.asText()
        val spreadSlotNode = node.get("pageSpreadSlot")
            ?: throw IOException("JsonParser: Property missing when parsing ContentDocumentData: 'pageSpreadSlot'")
        val pageSpreadSlot = fg.d_2.x(spreadSlotNode)
        val scriptedNode = node.get("scripted")
            ?: throw IOException("JsonParser: Property missing when parsing ContentDocumentData: 'scripted'")
        val scripted = scriptedNode.asBoolean()
        val spreadBehaviorNode = node.get("syntheticSpreadBehavior")
            ?: throw IOException("JsonParser: Property missing when parsing ContentDocumentData: 'syntheticSpreadBehavior'")
        val spreadBehavior = g2.o.B(spreadBehaviorNode)
        return xc.a_2(contentUrl, hasRemoteResources, inLinearContent, indexInSpine, layout, mediaType,
            pageSpreadSlot, scripted, spreadBehavior)
    }

    @JvmStatic
    fun customFocusExit(focusNode: m0.o, direction: Int): Int {
        var result = 1
        when (focusNode.G0().ordinal) {
            0 -> {
            }
            1 -> {
                // State 1 needs a focused child from gd.g_2.t; having none throws
                // IllegalArgumentException.
                val child = gd.g_2.t(focusNode)
                    ?: throw IllegalArgumentException("ActiveParent with no focused child")
                var childResult = customFocusExit(child, direction)
                // A child result of 1 is folded into 0, and both leave this node's result at 1
                // after the step below, while any other child result, such as 2, is returned
                // unchanged.
                if (childResult == 1) {
                    childResult = 0
                }
                if (childResult == 0) {
                    // The o flag blocks re-entry for this node while F0().k and m0.k_2.b are
                    // evaluated, and the finally clears it even if that evaluation throws, so a
                    // later exit can run the step again.
                    if (!focusNode.o) {
                        focusNode.o = true
                        try {
                            focusNode.F0().k
                            m0.k_2.b
                        } finally {
                            focusNode.o = false
                        }
                    }
                } else {
                    result = childResult
                }
            }
            2 -> result = 2
            3 -> {
            }
            else -> throw NoWhenBranchMatchedException()
        }
        return result
    }

    @JvmStatic
    fun customFocusEnter(focusNode: m0.o) {
        // The p flag plays the same role for entry as o does in customFocusExit: a nested call on
        // the same node while the step runs does nothing, and finally resets the flag.
        if (!focusNode.p) {
            focusNode.p = true
            try {
                focusNode.F0().j
                m0.k_2.b
            } finally {
                focusNode.p = false
            }
        }
    }

    @JvmStatic
    fun customRequestFocus(focusNode: m0.o, direction: Int): Int {
        when (focusNode.G0().ordinal) {
            0 -> return 1
            1 -> {
                val child = gd.g_2.t(focusNode)
                    ?: throw IllegalArgumentException("ActiveParent with no focused child")
                return customFocusExit(child, direction)
            }
            2 -> return 1
            3 -> {
                val root = focusNode.b
                // The ancestor search needs the node's root to report n_2 true; otherwise
                // IllegalStateException is thrown before any walking.
                if (!root.n_2) {
                    throw IllegalStateException("visitAncestors called on an unattached node")
                }
                // Find the nearest focus target among the ancestors
                var ancestor: i0.k_2? = root.f
                var layoutNode = D0.f_2.y(focusNode)
                var found: i0.k_2? = null
                // Walks outward one layout node at a time via r(), skipping layout nodes whose
                // mask at x.f lacks bit 0x400. Inside a layout node it follows the f links and,
                // for each entry with bit 0x400 in d, checks it and its matching delegates for an
                // m0.o; the first one found ends the whole search.
                search@ while (layoutNode != null) {
                    if (((layoutNode.x.f as i0.k_2).e and 0x400) != 0) {
                        while (ancestor != null) {
                            if ((ancestor.d and 0x400) != 0) {
                                var candidate: i0.k_2? = ancestor
                                var stack: X.g_2? = null
                                while (candidate != null) {
                                    if (candidate is m0.o) {
                                        found = candidate
                                        break@search
                                    }
                                    // A D0.m_2 entry can hold several delegates chained from p
                                    // through g. Exactly one match with bit 0x400 becomes the next
                                    // candidate directly; with two or more, the first and every
                                    // later match go onto a stack whose array starts at 16 slots,
                                    // and the next candidate comes from D0.f_2.f(stack).
                                    if ((candidate.d and 0x400) != 0 && candidate is D0.m_2) {
                                        var delegate = candidate.p
                                        var count = 0
                                        while (delegate != null) {
                                            if ((delegate.d and 0x400) != 0) {
                                                count++
                                                if (count == 1) {
                                                    candidate = delegate
                                                } else {
                                                    if (stack == null) {
                                                        stack = X.g_2(arrayOfNulls<i0.k_2>(16))
                                                    }
                                                    if (candidate != null) {
                                                        stack.c(candidate)
                                                        candidate = null
                                                    }
                                                    stack.c(delegate)
                                                }
                                            }
                                            delegate = delegate.g
                                        }
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    candidate = D0.f_2.f(stack)
                                }
                            }
                            ancestor = ancestor.f
                        }
                    }
                    layoutNode = layoutNode.r()
                    // After moving up, the scan restarts from x.e of the new layout node, so each
                    // layout node is searched from that entry along f.
                    ancestor = layoutNode?.x?.e as l0_2?
                }
                // No m0.o ancestor gives 1.
                val parent = found as m0.o? ?: return 1
                var result = 1
                // Ancestor state 0: enter it and return 1. State 1: recurse on it. State 2: return
                // 2. State 3: recurse, fold a result of 1 into 0, and enter the ancestor only when
                // the result is then 0; a recursive 2, for example, is returned as 2 without
                // entering.
                when (parent.G0().ordinal) {
                    0 -> customFocusEnter(parent)
                    1 -> result = customRequestFocus(parent, direction)
                    2 -> result = 2
                    3 -> {
                        var parentResult = 0
                        val childResult = customRequestFocus(parent, direction)
                        if (childResult != 1) {
                            parentResult = childResult
                        }
                        if (parentResult == 0) {
                            customFocusEnter(parent)
                        } else {
                            result = parentResult
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return result
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    @JvmStatic
    fun performRequestFocus(focusNode: m0.o): Boolean {
        var granted = true
        when (focusNode.G0().ordinal) {
            0 -> {
            }
            1 -> {
                val child = gd.g_2.t(focusNode)
                // A missing child counts as cleared; clearFocus here is not forced and passes
                // refreshEvents true, so a child in state 2 refuses and the request fails.
                if (if (child != null) clearFocus(child, false, true) else true) {
                    grantFocus(focusNode)
                } else {
                    granted = false
                }
            }
            2 -> {
            }
            3 -> {
                val root = focusNode.b
                if (!root.n_2) {
                    throw IllegalStateException("visitAncestors called on an unattached node")
                }
                // Find the nearest focus target among the ancestors
                var ancestor: i0.k_2? = root.f
                var layoutNode = D0.f_2.y(focusNode)
                var found: i0.k_2? = null
                // Same ancestor search as in customRequestFocus, looking for the nearest m0.o
                // above focusNode.
                search@ while (layoutNode != null) {
                    if (((layoutNode.x.f as i0.k_2).e and 0x400) != 0) {
                        while (ancestor != null) {
                            if ((ancestor.d and 0x400) != 0) {
                                var candidate: i0.k_2? = ancestor
                                var stack: X.g_2? = null
                                while (candidate != null) {
                                    if (candidate is m0.o) {
                                        found = candidate
                                        break@search
                                    }
                                    if ((candidate.d and 0x400) != 0 && candidate is D0.m_2) {
                                        var delegate = candidate.p
                                        var count = 0
                                        while (delegate != null) {
                                            if ((delegate.d and 0x400) != 0) {
                                                count++
                                                if (count == 1) {
                                                    candidate = delegate
                                                } else {
                                                    if (stack == null) {
                                                        stack = X.g_2(arrayOfNulls<i0.k_2>(16))
                                                    }
                                                    if (candidate != null) {
                                                        stack.c(candidate)
                                                        candidate = null
                                                    }
                                                    stack.c(delegate)
                                                }
                                            }
                                            delegate = delegate.g
                                        }
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    candidate = D0.f_2.f(stack)
                                }
                            }
                            ancestor = ancestor.f
                        }
                    }
                    layoutNode = layoutNode.r()
                    ancestor = layoutNode?.x?.e as l0_2?
                }
                val parent = found as m0.o?
                if (parent != null) {
                    // The ancestor's state is captured first so s_2.y runs on it only if granting
                    // actually changed that state.
                    val previousState = parent.G0()
                    granted = requestFocusForChild(parent, focusNode)
                    if (granted && previousState != parent.G0()) {
                        s_2.y(parent)
                    }
                } else {
                    val coordinator = focusNode.i
                    // The owner is reached through i, then j twice; any null link throws
                    // IllegalStateException, so this path needs a coordinator with an owner.
                    val owner = coordinator?.j?.j ?: throw IllegalStateException("Owner not initialized.")
                    if (owner.requestFocus()) {
                        grantFocus(focusNode)
                    } else {
                        granted = false
                    }
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
        // Runs after every branch, including states 0 and 2 where nothing changed, so s_2.y sees
        // this node whenever the result is true.
        if (granted) {
            s_2.y(focusNode)
        }
        return granted
    }

    @JvmStatic
    fun readVariableBits(bits: K_2, firstBits: Int, secondBits: Int, thirdBits: Int): Int {
        // Kotlin masks Int shift distances to five bits, so a width of 32 would make 1 shl 32
        // equal 1; the widest of the three is compared with 31 and the outcome passed to j2.b_2.d.
        j2.b_2.d(Math.max(Math.max(firstBits, secondBits), thirdBits) <= 31)
        // For width 5 the maximum is 31, for 8 it is 255; reading exactly this value is what
        // brings in the next field.
        val firstMax = (1 shl firstBits) - 1
        val secondMax = (1 shl secondBits) - 1
        w0.c.n(w0.c.n(firstMax, secondMax), 1 shl thirdBits)
        if (bits.b() < firstBits) {
            return -1
        }
        var value = bits.i(firstBits)
        if (value == firstMax) {
            if (bits.b() < secondBits) {
                return -1
            }
            val next = bits.i(secondBits)
            value += next
            if (next == secondMax) {
                if (bits.b() < thirdBits) {
                    return -1
                }
                value += bits.i(thirdBits)
            }
        }
        return value
    }

    @JvmStatic
    fun requestFocus(focusNode: m0.o): Boolean {
        val transaction = t_2.v(focusNode)
        var result: Boolean
        try {
            if (transaction.c) {
                C4.q_2.b(transaction)
            }
            result = true
            transaction.c = true
            // 7 goes to customRequestFocus as the direction, which is only passed on to its
            // recursive calls.
            when (z.j_2.e(customRequestFocus(focusNode, 7))) {
                0 -> result = performRequestFocus(focusNode)
                1 -> result = false
                // Returning here still runs the finally block, so the transaction is closed before
                // true is returned.
                2 -> return result
                3 -> result = false
                else -> throw NoWhenBranchMatchedException()
            }
        } finally {
            C4.q_2.c(transaction)
        }
        return result
    }

    @JvmStatic
    fun requestFocusForChild(parent: m0.o, child: m0.o): Boolean {
        val childRoot = child.b
        if (!childRoot.n_2) {
            throw IllegalStateException("visitAncestors called on an unattached node")
        }
        // Find the nearest focus target among the child's ancestors
        var ancestor: i0.k_2? = childRoot.f
        var layoutNode = D0.f_2.y(child)
        var focusParent: i0.k_2? = null
        childSearch@ while (layoutNode != null) {
            if (((layoutNode.x.f as i0.k_2).e and 0x400) != 0) {
                while (ancestor != null) {
                    if ((ancestor.d and 0x400) != 0) {
                        var candidate: i0.k_2? = ancestor
                        var stack: X.g_2? = null
                        while (candidate != null) {
                            if (candidate is m0.o) {
                                focusParent = candidate
                                break@childSearch
                            }
                            if ((candidate.d and 0x400) != 0 && candidate is D0.m_2) {
                                var delegate = candidate.p
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.d and 0x400) != 0) {
                                        count++
                                        if (count == 1) {
                                            candidate = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = X.g_2(arrayOfNulls<i0.k_2>(16))
                                            }
                                            if (candidate != null) {
                                                stack.c(candidate)
                                                candidate = null
                                            }
                                            stack.c(delegate)
                                        }
                                    }
                                    delegate = delegate.g
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            candidate = D0.f_2.f(stack)
                        }
                    }
                    ancestor = ancestor.f
                }
            }
            layoutNode = layoutNode.r()
            ancestor = layoutNode?.x?.e as l0_2?
        }
        if (focusParent != parent) {
            throw IllegalStateException("Non child node cannot request focus.")
        }
        val activeParent = m0.n.ActiveParent
        when (parent.G0().ordinal) {
            // State 0: child takes focus and parent becomes ActiveParent, always succeeding.
            0 -> {
                grantFocus(child)
                parent.J0(activeParent)
                return true
            }
            1 -> {
                // State 1 must already have a focused child; it is cleared non-forcibly, and a
                // refusal returns false before child is touched.
                if (gd.g_2.t(parent) == null) {
                    throw IllegalArgumentException("ActiveParent with no focused child")
                }
                val focused = gd.g_2.t(parent)
                if (focused != null && !clearFocus(focused, false, true)) {
                    return false
                }
                grantFocus(child)
                return true
            }
            2 -> return false
            3 -> {
                // State 3: parent first needs focus from its own m0.o ancestor, found with the
                // same search run from parent.
                val parentRoot = parent.b
                if (!parentRoot.n_2) {
                    throw IllegalStateException("visitAncestors called on an unattached node")
                }
                var next: i0.k_2? = parentRoot.f
                var parentLayoutNode = D0.f_2.y(parent)
                var grandparent: i0.k_2? = null
                parentSearch@ while (parentLayoutNode != null) {
                    if (((parentLayoutNode.x.f as i0.k_2).e and 0x400) != 0) {
                        while (next != null) {
                            if ((next.d and 0x400) != 0) {
                                var candidate: i0.k_2? = next
                                var stack: X.g_2? = null
                                while (candidate != null) {
                                    if (candidate is m0.o) {
                                        grandparent = candidate
                                        break@parentSearch
                                    }
                                    if ((candidate.d and 0x400) != 0 && candidate is D0.m_2) {
                                        var delegate = candidate.p
                                        var count = 0
                                        while (delegate != null) {
                                            if ((delegate.d and 0x400) != 0) {
                                                count++
                                                if (count == 1) {
                                                    candidate = delegate
                                                } else {
                                                    if (stack == null) {
                                                        stack = X.g_2(arrayOfNulls<i0.k_2>(16))
                                                    }
                                                    if (candidate != null) {
                                                        stack.c(candidate)
                                                        candidate = null
                                                    }
                                                    stack.c(delegate)
                                                }
                                            }
                                            delegate = delegate.g
                                        }
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    candidate = D0.f_2.f(stack)
                                }
                            }
                            next = next.f
                        }
                    }
                    parentLayoutNode = parentLayoutNode.r()
                    next = parentLayoutNode?.x?.e as l0_2?
                }
                val focusGrandparent = grandparent as m0.o?
                if (focusGrandparent == null) {
                    val coordinator = parent.i
                    val owner = coordinator?.j?.j ?: throw IllegalStateException("Owner not initialized.")
                    if (owner.requestFocus()) {
                        parent.J0(m0.n.Active)
                        return requestFocusForChild(parent, child)
                    }
                }
                // The grandparent grants parent before parent grants child; afterwards parent must
                // read ActiveParent or IllegalStateException is thrown, and s_2.y runs on the
                // grandparent only for a granted request.
                if (focusGrandparent != null && requestFocusForChild(focusGrandparent, parent)) {
                    val granted = requestFocusForChild(parent, child)
                    if (parent.G0() != activeParent) {
                        throw IllegalStateException("Deactivated node is focused")
                    }
                    if (granted) {
                        s_2.y(focusGrandparent)
                    }
                    return granted
                }
                return false
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    @JvmStatic
    fun skipOptionalFields(bits: K_2) {
        bits.t(3)
        bits.t(8)
        val hasFirst = bits.h()
        val hasSecond = bits.h()
        if (hasFirst) {
            bits.t(5)
        }
        if (hasSecond) {
            bits.t(6)
        }
    }

    @JvmStatic
    fun skipEntries(bits: K_2) {
        val type = bits.i(2)
        if (type == 0) {
            bits.t(6)
            return
        }
        val count = readVariableBits(bits, 5, 8, 16) + 1
        if (type == 1) {
            bits.t(count * 7)
        } else if (type == 2) {
            // One flag picks the fine or coarse form: fine uses scale 1 with 7- and 8-bit fields,
            // coarse uses scale 5 with 5- and 6-bit fields, so a coarse angle field of 36 gives
            // 180 and a fine one of 90 gives 90.
            val fine = bits.h()
            val scale = if (fine) 1 else 5
            val offsetBits = if (fine) 7 else 5
            val angleBits = if (fine) 8 else 6
            var index = 0
            while (index < count) {
                val angle: Int
                // A set flag makes the entry call bits.t(7) with its angle counted as 0. Otherwise
                // a 2-bit field of 3 with a nonzero scaled offset adds one bits.s() call, an angle
                // other than 0 and 180 adds another, and one more bits.s() always follows.
                if (bits.h()) {
                    bits.t(7)
                    angle = 0
                } else {
                    if (bits.i(2) == 3 && bits.i(offsetBits) * scale != 0) {
                        bits.s()
                    }
                    angle = bits.i(angleBits) * scale
                    if (angle != 0 && angle != 180) {
                        bits.s()
                    }
                    bits.s()
                }
                // For an angle other than 0 or 180, a further set flag makes the entry take two
                // counted slots, so the loop can end after fewer iterations than count.
                if (angle != 0 && angle != 180 && bits.h()) {
                    index++
                }
                index++
            }
        }
    }

    @JvmStatic
    fun invokeUndispatched(coroutine: gh.t_2, receiver: gh.t_2, block: (Any?, Any?) -> Any?): Any? {
        val result: Any? = try {
            block.invoke(receiver, coroutine)
        } catch (e: Throwable) {
            ah.u_2(e, false)
        }
        if (result === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        val state = coroutine.Z(result)
        if (state === E_2.e) {
            return COROUTINE_SUSPENDED
        }
        if (state is ah.u_2) {
            throw state.a
        }
        return E_2.G(state)
    }

    @JvmStatic
    fun ClickHelperScreen(clickHelper: oa.d_2, composer: V.o, changed: Int) {
        composer.Y(1651215365)
        val dirty = if ((changed and 0xe) == 0) (if (composer.h(clickHelper)) 4 else 2) or changed else changed
        if ((dirty and 0xb) == 2 && composer.D()) {
            composer.R()
        } else {
            i9.k_2.a(false, d0.h_2.b(composer, 1944368387, Aa.h_2(clickHelper, 14)), composer, 48, 1)
        }
        val scope = composer.w()
        if (scope != null) {
            // When composer.w() returns a scope, its d receives an object built from this call's
            // arguments and the original changed; every UI function here ends with the same step
            // using its own arguments.
            scope.d = Eb.h_2(clickHelper, changed, 21)
        }
    }

    @JvmStatic
    fun PlayerSlider(
        modifier: i0.l_2?, value: Float, range: ClosedFloatingPointRange<Float>,
        onValueFinished: () -> Unit, onValueChange: (Float) -> Unit,
        loadingState: Q0_2<Boolean>?, composer: V.o, changed: Int, defaults: Int
    ) {
        composer.Y(423814582)
        val defaultModifier = defaults and 1
        var dirty: Int
        var currentModifier = modifier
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
            dirty = dirty or (if (composer.e(value)) 32 else 16)
        }
        if ((defaults and 4) != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composer.h(range)) 256 else 128)
        }
        if ((defaults and 8) != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composer.j(onValueFinished)) 2048 else 1024)
        }
        if ((defaults and 0x10) != 0) {
            dirty = dirty or 0x6000
        } else if ((changed and 0xe000) == 0) {
            dirty = dirty or (if (composer.j(onValueChange)) 16384 else 8192)
        }
        val defaultLoading = defaults and 0x20
        var currentLoading = loadingState
        if (defaultLoading != 0) {
            dirty = dirty or 0x30000
        } else if ((0x70000 and changed) == 0) {
            dirty = dirty or (if (composer.h(loadingState)) 131072 else 65536)
        }
        // 74898 is 2+16+128+1024+8192+65536, the values written when every composer check answered
        // false. The mask 0x5b6db keeps each group's lowest and highest bit, so a defaulted group,
        // 6, also reads as 2. Only then, with composer.D() true, is composer.R() called instead of
        // building the slider.
        if ((0x5b6db and dirty) == 74898 && composer.D()) {
            composer.R()
        } else {
            if (defaultModifier != 0) {
                currentModifier = i0.i_2.b
            }
            if (defaultLoading != 0) {
                currentLoading = null
            }
            // Padding for the slider comes from Q.b(composer) through foundation layout a_2.l.
            val paddedModifier = androidx.compose.foundation.layout.a_2.l(currentModifier, Q.b(composer), 0.0F, 2)
            // The slider is enabled unless a loading state is present and currently true; a
            // defaulted or null loadingState leaves it enabled.
            val enabled = !(currentLoading != null && currentLoading.value)
            composer.X(-1316251391)
            // The wrapped onValueChange is kept in a composer slot and rebuilt only when its group
            // reads 16384, the value written when composer.j(onValueChange) was true, or when the
            // slot still holds V.k_2.a; otherwise the stored lambda is reused.
            val valueChangeChanged = (0xe000 and dirty) == 16384
            var valueChangeSlot = composer.M()
            val empty = V.k_2.a
            if (valueChangeChanged || valueChangeSlot === empty) {
                valueChangeSlot = n5.e_2(3, onValueChange)
                composer.j0(valueChangeSlot)
            }
            val onChange = valueChangeSlot as (Any?) -> Unit
            composer.u(false)
            composer.X(-1316249011)
            // Same caching for onValueFinished, keyed on 2048.
            val valueFinishedChanged = (dirty and 0x1c00) == 2048
            var valueFinishedSlot = composer.M()
            if (valueFinishedChanged || valueFinishedSlot === empty) {
                valueFinishedSlot = l8.d_2(onValueFinished, 15)
                composer.j0(valueFinishedSlot)
            }
            val onFinished = valueFinishedSlot as () -> Unit
            composer.u(false)
            // The flag arguments move dirty groups into the callee's positions: dirty shr 3 brings
            // value's group from 0x70 to 0xe, and dirty shr 6 brings range's group from 0x380 to
            // 0xe.
            S.Q0_2.a(value, onChange, paddedModifier, enabled, onFinished, null, null, 0,
                d0.h_2.b(composer, -117687054, W6.c(currentLoading, 2)),
                d0.h_2.b(composer, 1137094963, W6.c(currentLoading, 3)), range, composer,
                ((dirty shr 3) and 0xe) or 0x36000000, (dirty shr 6) and 0xe, 224)
        }
        val scope = composer.w()
        if (scope != null) {
            // currentModifier and currentLoading hold the defaults only if the body ran; on the
            // composer.R() path they still hold the arguments as passed.
            scope.d = W4.m_2(currentModifier, value, range, onValueFinished, onValueChange, currentLoading, changed, defaults)
        }
    }

    @JvmStatic
    fun ReviewSheetContent(
        heightState: Y_2, player: s8.r_2, loadingState: Q0_2<Boolean>, progressState: Q0_2<P_2?>,
        draggingState: S_2<Boolean>, haptics: u0.a_2, widthState: Y_2, position: Long,
        range: ClosedFloatingPointRange<Float>, onSeek: (Float) -> Unit, composer: V.o, changed: Int
    ) {
        composer.Y(1151122821)
        composer.X(1440064164)
        val localDensity = r0_2.e
        val density = composer.n(localDensity) as Y0.b_2
        // padding converts Q.b(composer) to pixels with the density's T.
        val padding = density.T(Q.b(composer))
        // edge is the pixel value of Q.b plus the padding, and is passed both to the placement
        // lambda and to r8.I_2.
        val edge = density.T(Q.b) + padding
        composer.u(false)
        composer.X(-1979778519)
        var offsetSlot = composer.M()
        val empty = V.k_2.a
        val neverEqual = N_2.f
        // Each remembered value is created only while its slot still holds V.k_2.a and is read
        // back on later calls; the drag offset starts from n0.c.b and the timestamp from 0L.
        if (offsetSlot === empty) {
            val zero = n0.c.b
            offsetSlot = V.p_2.N(n0.c(zero), neverEqual)
            composer.j0(offsetSlot)
        }
        val dragOffset = offsetSlot as S_2<n0.c>
        var timestampSlot = A_2.i(-1979776156, composer, false)
        if (timestampSlot === empty) {
            timestampSlot = V.Z_2(0L)
            composer.j0(timestampSlot)
        }
        val timestamp = timestampSlot as V.Z_2
        composer.u(false)
        val thumbSize = Q.d
        composer.X(-518812286)
        val thumbPx = (composer.n(localDensity) as Y0.b_2).T(thumbSize)
        composer.u(false)
        composer.X(-1225525157)
        composer.X(-518812286)
        // touchPx is 40 converted with the same density T as thumbSize.
        val touchPx = (composer.n(localDensity) as Y0.b_2).T(40f)
        composer.u(false)
        composer.u(false)
        val scopeSlot = z.j_2.c(773894976, -492369756, composer)
        val scopeHolder = if (scopeSlot === empty) A_2.h(V.p_2.A(composer), composer) else scopeSlot
        composer.u(false)
        val coroutineScope = (scopeHolder as w_2).b
        composer.u(false)
        // lastDrag is created anew on each call rather than kept in a slot, so only the r8.I_2
        // built in this call sees it.
        val lastDrag = kotlin.jvm.internal.E_2()
        composer.X(-1979764893)
        var pressedSlot = composer.M()
        if (pressedSlot === empty) {
            pressedSlot = V.p_2.N(false, neverEqual)
            composer.j0(pressedSlot)
        }
        val pressed = pressedSlot as S_2<Boolean>
        composer.u(false)
        composer.X(733328855)
        val base = i0.i_2.b
        val boxPolicy = E.s_2.c(i0.a_2.b, false, composer)
        composer.X(-1323940314)
        val boxKey = composer.P
        val boxLocals = composer.q()
        val constructor = D0.i_2.b
        val boxContent = b0_2.i(base)
        if (composer.a !is V.d_2) {
            V.p_2.I()
        }
        composer.a0()
        if (composer.O) {
            composer.p(constructor)
        } else {
            composer.m0()
        }
        V.p_2.X(D0.i_2.e, composer, boxPolicy)
        V.p_2.X(D0.i_2.d, composer, boxLocals)
        val setCompositeKey = D0.i_2.f
        if (composer.O || composer.M() != boxKey) {
            A_2.s(boxKey, composer, boxKey, setCompositeKey)
        }
        A_2.t(0, boxContent, v0_2(composer), composer, 2058660585)
        val fillWidth = androidx.compose.foundation.layout.d_2.d(base, 1.0F)
        composer.X(-1549173489)
        // For onSeek's group, mask 0x70000000, a value of 0x20000000 under 0x30000000 counts as
        // changed outright; an empty group xors to 0x30000000, which exceeds 0x20000000, so
        // composer.h(onSeek) decides. widthState's group, 0x380000, is tested the same way, and
        // any change in edge also rebuilds the placement lambda.
        val placementChanged =
            ((((changed and 0x70000000) xor 0x30000000) > 536870912 && composer.h(onSeek)) || (changed and 0x30000000) == 536870912) or
                ((((changed and 0x380000) xor 0x180000) > 1048576 && composer.h(widthState)) || (changed and 0x180000) == 1048576) or
                composer.e(edge)
        var placementSlot = composer.M()
        if (placementChanged || placementSlot === empty) {
            placementSlot = j9.h_2(edge, 2, onSeek, widthState)
            composer.j0(placementSlot)
        }
        val onPlaced = placementSlot as (Any?) -> Unit
        composer.u(false)
        val measuredModifier = androidx.compose.ui.layout.a_2.d(fillWidth, onPlaced)
        val height = heightState.h()
        composer.X(-1818272111)
        val heightDp = (composer.n(localDensity) as Y0.b_2).I(height)
        composer.u(false)
        val sliderModifier = h.e_2.a0(androidx.compose.foundation.layout.d_2.e(measuredModifier, heightDp), 1.0F)
        E.s_2.a(
            x_2.a(
                x_2.a(sliderModifier, Unit, app.player3.D_2(player, null)), Unit,
                r8.I_2(pressed, loadingState, player, progressState, dragOffset, timestamp, draggingState, lastDrag,
                    thumbPx, widthState, edge, touchPx, coroutineScope, haptics, null)
            ), composer, 0
        )
        composer.X(-1548857138)
        // heightState gets the same test in the first group: under mask 6 a value of 4 counts as
        // changed, and an empty group xors to 6, above 4, so composer.h(heightState) decides.
        val heightChanged = (((changed and 0xe) xor 6) > 4 && composer.h(heightState)) || (changed and 6) == 4
        var sizeSlot = composer.M()
        if (heightChanged || sizeSlot === empty) {
            // The lambda from X6.o(heightState, 5) is attached to the PlayerSlider's modifier
            // below through androidx.compose.ui.layout.a_2.d.
            sizeSlot = X6.o(heightState, 5)
            composer.j0(sizeSlot)
        }
        val onSized = sizeSlot as (Any?) -> Unit
        composer.u(false)
        // The slider's flags come from this call's changed: range's group at 0xe000000 moves down
        // 18 bits to 0x380, loadingState's at 0x380 moves up 9 to 0x70000, and 0x6c00 fills both
        // callback groups with 6. position is passed as a Float.
        PlayerSlider(androidx.compose.ui.layout.a_2.d(base, onSized), position.toFloat(), range, Fb.a_2(16),
            r7.a_2(1), loadingState, composer,
            ((changed shr 18) and 0x380) or 0x6c00 or ((changed shl 9) and 0x70000), 0)
        val scope = M.E_2.h(composer, false, true, false, false)
        if (scope != null) {
            scope.d = C_2(heightState, player, loadingState, progressState, draggingState, haptics, widthState,
                position, range, onSeek, changed)
        }
    }

    @JvmStatic
    fun CollectWithLifecycle(
        flow: dh.g_2, minState: androidx.lifecycle.C_2, onEvent: (Any?) -> Unit, composer: V.o,
        changed: Int, defaults: Int
    ) {
        composer.Y(373087553)
        var state = minState
        if ((defaults and 2) != 0) {
            state = androidx.lifecycle.C_2.STARTED
        }
        val owner = composer.n(E0.Y_2.d) as androidx.lifecycle.L_2
        V.p_2.f(owner.lifecycle, flow, j9.L_2(owner, state, flow, onEvent, null), composer)
        val scope = composer.w()
        if (scope != null) {
            scope.d = D6.b_2(flow, state, onEvent, changed, defaults, 11)
        }
    }

    @JvmStatic
    fun ErrorState(changed: Int, composer: V.o) {
        composer.Y(1220210644)
        if (changed == 0 && composer.D()) {
            composer.R()
        } else {
            val base = i0.i_2.b
            val fillWidth = androidx.compose.foundation.layout.d_2.d(base, 1.0F)
            composer.X(-483455358)
            val columnPolicy = E.y_2.a(E.m_2.c, i0.a_2.n, composer)
            composer.X(-1323940314)
            val columnKey = composer.P
            val columnLocals = composer.q()
            val constructor = D0.i_2.b
            val columnContent = b0_2.i(fillWidth)
            // The same node-emission sequence recurs for every column, row and box here:
            // composer.a must be a V.d_2 or V.p_2.I() is called, then composer.p(constructor) when
            // composer.O is true and composer.m0() otherwise, followed by the policy, locals and
            // key setters.
            if (composer.a !is V.d_2) {
                V.p_2.I()
            }
            composer.a0()
            if (composer.O) {
                composer.p(constructor)
            } else {
                composer.m0()
            }
            V.p_2.X(D0.i_2.e, composer, columnPolicy)
            V.p_2.X(D0.i_2.d, composer, columnLocals)
            val setCompositeKey = D0.i_2.f
            if (composer.O || composer.M() != columnKey) {
                A_2.s(columnKey, composer, columnKey, setCompositeKey)
            }
            A_2.t(0, columnContent, v0_2(composer), composer, 2058660585)
            val textModifier = androidx.compose.foundation.layout.a_2.j(
                androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.d_2.d(base, 1.0F), i9.b_2.a(composer).f, o0.E_2.a
                ), e4.e_2.F(2131165401, composer)
            )
            val message = qh.a_2.I(2131952689, composer)
            val style = i9.d_2.p
            f2.b(message, textModifier, 0L, 0L, null, null, null, 0L, null, W0.i_2(3), 0L, 0, false, 0, 0, null,
                style, composer, 0, 0, 65020)
            Zc.e_2.b(0.0F, 0, 6, 0L, composer,
                androidx.compose.foundation.layout.a_2.n(base, 0.0F, e4.e_2.F(2131165398, composer), 0.0F, 0.0F, 13))
            A_2.w(composer, false, true, false, false)
        }
        val scope = composer.w()
        if (scope != null) {
            scope.d = G6.j_2(changed, 23)
        }
    }

    @JvmStatic
    fun ProgressPercentText(progress: P_2?, modifier: i0.l_2?, composer: V.o, changed: Int, defaults: Int) {
        composer.Y(1511083490)
        var dirty: Int
        if ((defaults and 1) != 0) {
            dirty = changed or 6
        } else if ((changed and 0xe) == 0) {
            dirty = changed or (if (composer.h(progress)) 4 else 2)
        } else {
            dirty = changed
        }
        val defaultModifier = defaults and 2
        var currentModifier = modifier
        if (defaultModifier != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.h(modifier)) 32 else 16)
        }
        if ((dirty and 0x5b) == 18 && composer.D()) {
            composer.R()
        } else {
            if (defaultModifier != 0) {
                currentModifier = i0.i_2.b
            }
            var percentage = 0
            if (progress != null) {
                // A null progress or a total of 0 leaves 0, avoiding division by zero; otherwise a
                // is converted to Float before dividing, so a = 30 and total = 120 pass 0.25 to
                // b_2.y rather than the integer 0.
                val total = progress.b
                if (total != 0L) {
                    percentage = b_2.y(progress.a.toFloat() / total)
                }
            }
            val text = "$percentage%"
            // dirty and 0x70 passes only the modifier's group on to b_2.w.
            b_2.w(text, currentModifier, i9.d_2.o, 0L, W0.i_2(3), 0, 0, 0, 0.0F, null, composer, dirty and 0x70, 1000)
        }
        val scope = composer.w()
        if (scope != null) {
            scope.d = Aa.e_2(progress, currentModifier, changed, defaults, 13, false)
        }
    }

    @JvmStatic
    fun LoadingAnimationRow(progressState: Q0_2<P_2?>, loadingState: Q0_2<Boolean>, composer: V.o, changed: Int) {
        composer.Y(2125467840)
        val dirtyProgress = if ((changed and 0xe) == 0) (if (composer.h(progressState)) 4 else 2) or changed else changed
        val dirty = if ((changed and 0x70) == 0) dirtyProgress or (if (composer.h(loadingState)) 32 else 16) else dirtyProgress
        if ((dirty and 0x5b) == 18 && composer.D()) {
            composer.R()
        } else {
            val alpha = z.h_2.b(if (loadingState.value) 0.0F else 1.0F, z.e_2.u(50, 0, null, 6),
                "loadingAnimationPlayerPositionRow", composer, 3120, 20)
            composer.X(-2065484610)
            var overflowSlot = composer.M()
            val empty = V.k_2.a
            if (overflowSlot === empty) {
                overflowSlot = V.p_2.N(false, N_2.f)
                composer.j0(overflowSlot)
            }
            val overflowState = overflowSlot as S_2<Boolean>
            composer.u(false)
            composer.X(-483455358)
            val base = i0.i_2.b
            val columnPolicy = E.y_2.a(E.m_2.c, i0.a_2.n, composer)
            composer.X(-1323940314)
            val columnKey = composer.P
            val columnLocals = composer.q()
            val constructor = D0.i_2.b
            val columnContent = b0_2.i(base)
            // The applier check is computed once and reused for the column, the row and each cell.
            val validApplier = composer.a is V.d_2
            if (!validApplier) {
                V.p_2.I()
            }
            composer.a0()
            if (composer.O) {
                composer.p(constructor)
            } else {
                composer.m0()
            }
            val setMeasurePolicy = D0.i_2.e
            V.p_2.X(setMeasurePolicy, composer, columnPolicy)
            val setLocals = D0.i_2.d
            V.p_2.X(setLocals, composer, columnLocals)
            val setCompositeKey = D0.i_2.f
            if (composer.O || composer.M() != columnKey) {
                A_2.s(columnKey, composer, columnKey, setCompositeKey)
            }
            A_2.t(0, columnContent, v0_2(composer), composer, 2058660585)
            val progress = progressState.value
            composer.X(1230179113)
            // The percentage appears in exactly one place: full width above the row while
            // overflowState is true, or in the centre cell below when it is false.
            if (overflowState.value) {
                ProgressPercentText(progress, androidx.compose.foundation.layout.d_2.d(base, 1.0F), composer, 48, 0)
            }
            composer.u(false)
            val centerVertically = i0.a_2.l
            val rowModifier = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.layout.d_2.d(base, 1.0F), s8.i_2.e(composer) * 2, 0.0F, 2
            )
            composer.X(1230191742)
            val alphaChanged = composer.h(alpha)
            var layerSlot = composer.M()
            // The layer lambda from H_2(alpha, 17) is rebuilt only when composer.h reports that
            // alpha changed.
            if (alphaChanged || layerSlot === empty) {
                layerSlot = H_2(alpha, 17)
                composer.j0(layerSlot)
            }
            val layerBlock = layerSlot as (Any?) -> Unit
            composer.u(false)
            val fadingRow = androidx.compose.ui.graphics.a_2.a(rowModifier, layerBlock)
            composer.X(693286680)
            val rowPolicy = m0_2.a(E.m_2.a, centerVertically, composer)
            composer.X(-1323940314)
            val rowKey = composer.P
            val rowLocals = composer.q()
            val rowContent = b0_2.i(fadingRow)
            if (!validApplier) {
                V.p_2.I()
            }
            composer.a0()
            if (composer.O) {
                composer.p(constructor)
            } else {
                composer.m0()
            }
            V.p_2.X(setMeasurePolicy, composer, rowPolicy)
            V.p_2.X(setLocals, composer, rowLocals)
            if (composer.O || composer.M() != rowKey) {
                A_2.s(rowKey, composer, rowKey, setCompositeKey)
            }
            A_2.t(0, rowContent, v0_2(composer), composer, 2058660585)
            val rowScope = o0_2.a_3
            // Each cell gets weight 1.0 with true as the third argument, so the start, optional
            // centre and end cells share the row's width equally.
            val startWeighted = rowScope.a(base, 1.0F, true)
            composer.X(733328855)
            val startPolicy = E.s_2.c(i0.a_2.b, false, composer)
            composer.X(-1323940314)
            val startKey = composer.P
            val startLocals = composer.q()
            val startContent = b0_2.i(startWeighted)
            if (!validApplier) {
                V.p_2.I()
            }
            composer.a0()
            if (composer.O) {
                composer.p(constructor)
            } else {
                composer.m0()
            }
            V.p_2.X(setMeasurePolicy, composer, startPolicy)
            V.p_2.X(setLocals, composer, startLocals)
            if (composer.O || composer.M() != startKey) {
                A_2.s(startKey, composer, startKey, setCompositeKey)
            }
            A_2.t(0, startContent, v0_2(composer), composer, 2058660585)
            PositionLabel(progress, overflowState, composer, 48)
            A_2.w(composer, false, true, false, false)
            composer.X(1305746317)
            if (!overflowState.value) {
                val centerWeighted = rowScope.a(base, 1.0F, true)
                val center = i0.a_2.f
                composer.X(733328855)
                val centerPolicy = E.s_2.c(center, false, composer)
                composer.X(-1323940314)
                val centerKey = composer.P
                val centerLocals = composer.q()
                val centerContent = b0_2.i(centerWeighted)
                if (!validApplier) {
                    V.p_2.I()
                }
                composer.a0()
                if (composer.O) {
                    composer.p(constructor)
                } else {
                    composer.m0()
                }
                V.p_2.X(setMeasurePolicy, composer, centerPolicy)
                V.p_2.X(setLocals, composer, centerLocals)
                if (composer.O || composer.M() != centerKey) {
                    A_2.s(centerKey, composer, centerKey, setCompositeKey)
                }
                A_2.t(0, centerContent, v0_2(composer), composer, 2058660585)
                ProgressPercentText(progress, null, composer, 0, 2)
                A_2.w(composer, false, true, false, false)
            }
            composer.u(false)
            val endWeighted = rowScope.a(base, 1.0F, true)
            val centerEnd = i0.a_2.g
            composer.X(733328855)
            val endPolicy = E.s_2.c(centerEnd, false, composer)
            composer.X(-1323940314)
            val endKey = composer.P
            val endLocals = composer.q()
            val endContent = b0_2.i(endWeighted)
            if (!validApplier) {
                V.p_2.I()
            }
            composer.a0()
            if (composer.O) {
                composer.p(constructor)
            } else {
                composer.m0()
            }
            V.p_2.X(setMeasurePolicy, composer, endPolicy)
            V.p_2.X(setLocals, composer, endLocals)
            if (composer.O || composer.M() != endKey) {
                A_2.s(endKey, composer, endKey, setCompositeKey)
            }
            A_2.t(0, endContent, v0_2(composer), composer, 2058660585)
            DurationLabel(progress, composer, 0)
            composer.u(false)
            composer.u(true)
            A_2.w(composer, false, false, false, true)
            A_2.w(composer, false, false, false, true)
            composer.u(false)
            composer.u(false)
        }
        val scope = composer.w()
        if (scope != null) {
            scope.d = G_2(progressState, loadingState, changed, 1)
        }
    }

    @JvmStatic
    fun ReviewSection(state: r8.K_2, player: s8.r_2, onSeek: (Float) -> Unit, controller: md.b_2, composer: V.o, changed: Int) {
        composer.Y(-823987078)
        var dirty = if ((changed and 0xe) == 0) (if (composer.h(state)) 4 else 2) or changed else changed
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.h(player)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composer.j(onSeek)) 256 else 128)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composer.h(controller)) 2048 else 1024)
        }
        // 1170 is 2+16+128+1024, the values written when composer.h and composer.j answered false
        // for all four parameters.
        if ((dirty and 0x16db) == 1170 && composer.D()) {
            composer.R()
        } else {
            composer.X(984546856)
            var heightSlot = composer.M()
            val empty = V.k_2.a
            if (heightSlot === empty) {
                heightSlot = V.p_2.M(0)
                composer.j0(heightSlot)
            }
            val heightState = heightSlot as Y_2
            composer.u(false)
            val context = composer.n(E0.Y_2.b) as Context
            val base = i0.i_2.b
            val columnModifier = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.layout.d_2.p(base, 0.0F, 0.0F, s8.i_2.a, 11), 0.0F, s8.i_2.b, 1
            )
            composer.X(-483455358)
            val columnPolicy = E.y_2.a(E.m_2.c, i0.a_2.n, composer)
            composer.X(-1323940314)
            val columnKey = composer.P
            val columnLocals = composer.q()
            val constructor = D0.i_2.b
            val columnContent = b0_2.i(columnModifier)
            if (composer.a !is V.d_2) {
                V.p_2.I()
            }
            composer.a0()
            if (composer.O) {
                composer.p(constructor)
            } else {
                composer.m0()
            }
            V.p_2.X(D0.i_2.e, composer, columnPolicy)
            V.p_2.X(D0.i_2.d, composer, columnLocals)
            val setCompositeKey = D0.i_2.f
            if (composer.O || composer.M() != columnKey) {
                A_2.s(columnKey, composer, columnKey, setCompositeKey)
            }
            A_2.t(0, columnContent, v0_2(composer), composer, 2058660585)
            n0_2.j(composer, androidx.compose.foundation.layout.d_2.e(base, 8f))
            val progressState = state.a
            val loadingState = state.b
            LoadingAnimationRow(progressState, loadingState, composer, 0)
            val progress = state.a.value as P_2?
            val duration = if (progress != null) progress.b else 1L
            val range = 0.0F..duration.toFloat()
            val position = if (progress != null) progress.a else 0L
            composer.X(-1821075481)
            var widthSlot = composer.M()
            if (widthSlot === empty) {
                widthSlot = V.p_2.M(0)
                composer.j0(widthSlot)
            }
            val widthState = widthSlot as Y_2
            var draggingSlot = A_2.i(-1821073272, composer, false)
            if (draggingSlot === empty) {
                draggingSlot = V.p_2.N(false, N_2.f)
                composer.j0(draggingSlot)
            }
            val draggingState = draggingSlot as S_2<Boolean>
            composer.u(false)
            val haptics = composer.n(r0_2.i) as u0.a_2
            // g4.a_2.E(context) true picks the plain PlayerSlider; false picks ReviewSheetContent.
            if (!g4.a_2.E(context)) {
                composer.X(-618500631)
                // dirty shl 21 moves onSeek's group from 0x380 to 0x70000000, where
                // ReviewSheetContent reads it; dirty and 0x70 passes player's group in the same
                // position.
                ReviewSheetContent(heightState, player, loadingState, progressState, draggingState, haptics, widthState,
                    position, range, onSeek, composer,
                    (dirty and 0x70) or 0x1c6006 or ((dirty shl 21) and 0x70000000))
                composer.u(false)
            } else {
                composer.X(-617937733)
                // This slider keeps the default modifier (defaults 1), marks onValueFinished's
                // group with 3072 (0xc00), and routes value changes through i6.l_2 built from
                // controller and haptics instead of onSeek.
                PlayerSlider(null, position.toFloat(), range, Fb.a_2(16), i6.l_2(15, controller, haptics),
                    loadingState, composer, 3072, 1)
                composer.u(false)
            }
            A_2.w(composer, false, true, false, false)
        }
        val scope = composer.w()
        if (scope != null) {
            scope.d = Aa.g_2(state, player, onSeek, controller, changed, 26)
        }
    }

    @JvmStatic
    fun ProfileHeader(
        review: v6.o, profileState: Q0_2<Profile?>, textValue: v_2?, onTextChange: (v_2) -> Unit,
        onSubmit: () -> Unit, mode: X_2, composer: V.o, changed: Int
    ) {
        composer.Y(-575483357)
        var dirty = if ((changed and 0xe) == 0) (if (composer.h(review)) 4 else 2) or changed else changed
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.h(profileState)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composer.h(textValue)) 256 else 128)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composer.j(onTextChange)) 2048 else 1024)
        }
        if ((changed and 0xe000) == 0) {
            dirty = dirty or (if (composer.j(onSubmit)) 16384 else 8192)
        }
        if ((changed and 0x70000) == 0) {
            dirty = dirty or (if (composer.h(mode)) 131072 else 65536)
        }
        if ((0x5b6db and dirty) == 74898 && composer.D()) {
            composer.R()
        } else {
            composer.X(-483455358)
            val base = i0.i_2.b
            val columnPolicy = E.y_2.a(E.m_2.c, i0.a_2.n, composer)
            composer.X(-1323940314)
            val columnKey = composer.P
            val columnLocals = composer.q()
            val constructor = D0.i_2.b
            val columnContent = b0_2.i(base)
            if (composer.a !is V.d_2) {
                V.p_2.I()
            }
            composer.a0()
            if (composer.O) {
                composer.p(constructor)
            } else {
                composer.m0()
            }
            V.p_2.X(D0.i_2.e, composer, columnPolicy)
            V.p_2.X(D0.i_2.d, composer, columnLocals)
            val setCompositeKey = D0.i_2.f
            if (composer.O || composer.M() != columnKey) {
                A_2.s(columnKey, composer, columnKey, setCompositeKey)
            }
            A_2.t(0, columnContent, v0_2(composer), composer, 2058660585)
            fh.e_2.l(16f, composer, 6)
            val name = review.b
            val profile = profileState.value
            // textValue, onTextChange, onSubmit and mode sit at the same positions in both
            // signatures, so their four groups, 0x380 through 0x70000, are passed through
            // unchanged.
            ProfileNameRow(name, if (profile != null) profile.getProfileIconResId() else null, textValue, onTextChange,
                onSubmit, mode, composer,
                (dirty and 0x380) or (dirty and 0x1c00) or (0xe000 and dirty) or (dirty and 0x70000))
            composer.X(-336915028)
            if (mode.a) {
                Zc.e_2.b(0.0F, 0, 6, 0L, composer,
                    androidx.compose.foundation.layout.a_2.n(base, 0.0F, e4.e_2.F(2131165398, composer), 0.0F, 0.0F, 13))
            }
            A_2.w(composer, false, false, true, false)
            composer.u(false)
        }
        val scope = composer.w()
        if (scope != null) {
            scope.d = Fb.i_2(review, profileState, textValue, onTextChange, onSubmit, mode, changed)
        }
    }

    @JvmStatic
    fun ProfileNameRow(
        name: String?, iconRes: Int?, textValue: v_2?, onTextChange: (v_2) -> Unit,
        onSubmit: () -> Unit, mode: X_2, composer: V.o, changed: Int
    ) {
        composer.Y(1797157268)
        var dirty = if ((changed and 0xe) == 0) (if (composer.h(name)) 4 else 2) or changed else changed
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.h(iconRes)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composer.h(textValue)) 256 else 128)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composer.j(onTextChange)) 2048 else 1024)
        }
        if ((changed and 0xe000) == 0) {
            dirty = dirty or (if (composer.j(onSubmit)) 16384 else 8192)
        }
        if ((0x70000 and changed) == 0) {
            dirty = dirty or (if (composer.h(mode)) 131072 else 65536)
        }
        if ((0x5b6db and dirty) == 74898 && composer.D()) {
            composer.R()
        } else {
            val columnModifier = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.layout.d_2.d(i0.i_2.b, 1.0F), 16f, 0.0F, 2
            )
            composer.X(-483455358)
            val columnPolicy = E.y_2.a(E.m_2.c, i0.a_2.n, composer)
            composer.X(-1323940314)
            val columnKey = composer.P
            val columnLocals = composer.q()
            val constructor = D0.i_2.b
            val columnContent = b0_2.i(columnModifier)
            if (composer.a !is V.d_2) {
                V.p_2.I()
            }
            composer.a0()
            if (composer.O) {
                composer.p(constructor)
            } else {
                composer.m0()
            }
            V.p_2.X(D0.i_2.e, composer, columnPolicy)
            V.p_2.X(D0.i_2.d, composer, columnLocals)
            val setCompositeKey = D0.i_2.f
            if (composer.O || composer.M() != columnKey) {
                A_2.s(columnKey, composer, columnKey, setCompositeKey)
            }
            A_2.t(0, columnContent, v0_2(composer), composer, 2058660585)
            composer.X(-2061502665)
            if (mode == X_2.d) {
                val start = i0.a_2.o
                StatsFooter(HorizontalAlignElement(start), composer, 0)
            }
            composer.u(false)
            composer.X(-2061492133)
            // The wrapper from n5.e_2(6, onTextChange) is cached in a slot and rebuilt only when
            // onTextChange's group reads 2048 or the slot still holds V.k_2.a.
            val textChangeChanged = (dirty and 0x1c00) == 2048
            var textChangeSlot = composer.M()
            if (textChangeChanged || textChangeSlot === V.k_2.a) {
                textChangeSlot = n5.e_2(6, onTextChange)
                composer.j0(textChangeSlot)
            }
            val onChange = textChangeSlot as (Any?) -> Unit
            composer.u(false)
            // The flags keep the name, icon, text and onSubmit groups in place but leave out
            // 0x1c00, since the callee receives the wrapper rather than onTextChange itself.
            h9.b_2.a(name, iconRes, textValue, onChange, onSubmit, composer,
                (dirty and 0xe) or (dirty and 0x70) or (dirty and 0x380) or (dirty and 0xe000), 0)
            A_2.w(composer, false, true, false, false)
        }
        val scope = composer.w()
        if (scope != null) {
            scope.d = Fb.i_2(name, iconRes, textValue, onTextChange, onSubmit, mode, changed, 10)
        }
    }

    @JvmStatic
    fun ReviewItem(
        upvoteState: Q0_2<h9.p_2?>, profileState: Q0_2<Profile?>, itemClickListener: h9.h_2, mode: X_2,
        review: Review, onAction: (Any?) -> Unit, composer: V.o, changed: Int
    ) {
        composer.Y(-853802617)
        val base = i0.i_2.b
        val animatedModifier = androidx.compose.animation.b_2.a(base, null, 3)
        composer.X(-483455358)
        val top = E.m_2.c
        val start = i0.a_2.n
        val columnPolicy = E.y_2.a(top, start, composer)
        composer.X(-1323940314)
        val columnKey = composer.P
        val columnLocals = composer.q()
        val constructor = D0.i_2.b
        val columnContent = b0_2.i(animatedModifier)
        val validApplier = composer.a is V.d_2
        if (!validApplier) {
            V.p_2.I()
        }
        composer.a0()
        if (composer.O) {
            composer.p(constructor)
        } else {
            composer.m0()
        }
        val setMeasurePolicy = D0.i_2.e
        V.p_2.X(setMeasurePolicy, composer, columnPolicy)
        val setLocals = D0.i_2.d
        V.p_2.X(setLocals, composer, columnLocals)
        val setCompositeKey = D0.i_2.f
        if (composer.O || composer.M() != columnKey) {
            A_2.s(columnKey, composer, columnKey, setCompositeKey)
        }
        X0.a_2.w(composer, columnContent, composer, 0, 2058660585)
        val spacing = 16f
        // The same 16 is used for the spacer and for the box padding below.
        fh.e_2.l(spacing, composer, 6)
        val boxModifier = androidx.compose.foundation.layout.a_2.l(base, spacing, 0.0F, 2)
        composer.X(733328855)
        val boxPolicy = E.s_2.c(i0.a_2.b, false, composer)
        composer.X(-1323940314)
        val boxKey = composer.P
        val boxLocals = composer.q()
        val boxContent = b0_2.i(boxModifier)
        if (!validApplier) {
            V.p_2.I()
        }
        composer.a0()
        if (composer.O) {
            composer.p(constructor)
        } else {
            composer.m0()
        }
        V.p_2.X(setMeasurePolicy, composer, boxPolicy)
        V.p_2.X(setLocals, composer, boxLocals)
        if (composer.O || composer.M() != boxKey) {
            A_2.s(boxKey, composer, boxKey, setCompositeKey)
        }
        X0.a_2.w(composer, boxContent, composer, 0, 2058660585)
        val upvote = upvoteState.value
        val iconProfile = profileState.value
        val iconRes = if (iconProfile != null) iconProfile.getProfileIconResId() else null
        val activeProfile = profileState.value
        // onAction's group at 0x70000 sits at the same position in both signatures, so it is
        // passed as is, combined with the fixed 0x8008.
        ReviewStars(review, upvote, activeProfile != null && activeProfile.isActive, iconRes, itemClickListener,
            onAction, composer, 0x8008 or (changed and 0x70000))
        A_2.w(composer, false, true, false, false)
        composer.X(1290298588)
        if (mode.a) {
            Zc.e_2.b(0.0F, 0, 6, 0L, composer,
                androidx.compose.foundation.layout.a_2.n(base, 0.0F, e4.e_2.F(2131165399, composer), 0.0F, 0.0F, 13))
        }
        A_2.w(composer, false, false, true, false)
        composer.u(false)
        val scope = composer.w()
        if (scope != null) {
            scope.d = Fb.i_2(upvoteState, profileState, itemClickListener, mode, review, onAction, changed, 8)
        }
    }

    @JvmStatic
    fun ReviewStars(
        review: Review, upvote: h9.p_2?, isActive: Boolean, iconRes: Int?, itemClickListener: h9.h_2,
        onAction: (Any?) -> Unit, composer: V.o, changed: Int
    ) {
        composer.Y(2074447790)
        // A null icon falls back to a fixed drawable resource id, so h9.i_2 always gets an icon.
        val icon = iconRes ?: 2131231478
        // h9.i_2 gets isActive, false, true, the icon, upvote and 2; fh.e_2.i then draws the
        // review with it, the click listener and onAction.
        val reviewItemConfig = h9.i_2(isActive, false, true, icon, upvote, 2)
        fh.e_2.i(null, fg.g_2.t(i9.b_2.a(composer), composer), review, reviewItemConfig, itemClickListener, onAction,
            composer, 0x8200 or (changed and 0x70000), 1)
        val scope = composer.w()
        if (scope != null) {
            scope.d = X8.l_2(review, upvote, isActive, iconRes, itemClickListener, onAction, changed)
        }
    }

    @JvmStatic
    fun size(width: Float, height: Float): Long {
        val widthBits = width.toRawBits().toLong()
        // The mask stops sign extension: height -1.0f has raw bits 0xBF800000, which toLong turns
        // into 0xFFFFFFFFBF800000; masking keeps 0xBF800000 so the upper half stays width's. Width
        // needs no mask since shl 32 pushes its extended sign bits out.
        return (height.toRawBits().toLong() and 0xffffffffL) or (widthBits shl 32)
    }

    @JvmStatic
    fun PositionLabel(progress: P_2?, overflowState: S_2<Boolean>, composer: V.o, changed: Int) {
        composer.Y(-1524962067)
        var dirty = if ((changed and 0xe) == 0) (if (composer.h(progress)) 4 else 2) or changed else changed
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.h(overflowState)) 32 else 16)
        }
        if ((dirty and 0x5b) == 18 && composer.D()) {
            composer.R()
        } else {
            val elapsed = if (progress != null) progress.d else 0L
            val formatted = w0.c.Z(elapsed)
            val description = qh.a_2.J(2131951665, arrayOf<Any>(formatted), composer)
            val base = i0.i_2.b
            composer.X(-1286040199)
            val descriptionChanged = composer.h(description)
            var semanticsSlot = composer.M()
            val empty = V.k_2.a
            if (descriptionChanged || semanticsSlot === empty) {
                // The description lambda is rebuilt only when composer.h reports that the
                // description changed.
                semanticsSlot = na.c(description, 8)
                composer.j0(semanticsSlot)
            }
            val semantics = semanticsSlot as (Any?) -> Unit
            composer.u(false)
            val labelModifier = J0.m_2.b(base, false, semantics)
            val style = fh.e_2.Z(i9.d_2.q)
            composer.X(-1286035740)
            // The lambda from Fb.b_2(overflowState, 14), passed to b_2.w, is rebuilt only when
            // overflowState's group reads 32, the value written when composer.h(overflowState) was
            // true, or the slot still holds V.k_2.a.
            val overflowChanged = (dirty and 0x70) == 32
            var layoutSlot = composer.M()
            if (overflowChanged || layoutSlot === empty) {
                layoutSlot = Fb.b_2(overflowState, 14)
                composer.j0(layoutSlot)
            }
            val onTextLayout = layoutSlot as (Any?) -> Unit
            composer.u(false)
            b_2.w(formatted, labelModifier, style, 0L, null, 0, 0, 0, 0.0F, onTextLayout, composer, 0, 504)
        }
        val scope = composer.w()
        if (scope != null) {
            scope.d = i9.j_2(progress, overflowState, changed, 19)
        }
    }

    @JvmStatic
    fun DurationLabel(progress: P_2?, composer: V.o, changed: Int) {
        composer.Y(-1309351241)
        val dirty = if ((changed and 0xe) == 0) (if (composer.h(progress)) 4 else 2) or changed else changed
        if ((dirty and 0xb) == 2 && composer.D()) {
            composer.R()
        } else {
            val duration = if (progress != null) progress.c else 0L
            val formatted = w0.c.Z(duration)
            val description = qh.a_2.J(2131952294, arrayOf<Any>(formatted), composer)
            val base = i0.i_2.b
            composer.X(-500205610)
            val descriptionChanged = composer.h(description)
            var semanticsSlot = composer.M()
            if (descriptionChanged || semanticsSlot === V.k_2.a) {
                semanticsSlot = na.c(description, 7)
                composer.j0(semanticsSlot)
            }
            val semantics = semanticsSlot as (Any?) -> Unit
            composer.u(false)
            val labelModifier = J0.m_2.b(base, false, semantics)
            b_2.w(formatted, labelModifier, fh.e_2.Z(i9.d_2.q), 0L, W0.i_2(6), 0, 0, 0, 0.0F, null, composer, 0, 1000)
        }
        val scope = composer.w()
        if (scope != null) {
            scope.d = Eb.h_2(progress, changed, 28)
        }
    }

    @JvmStatic
    fun StatsFooter(modifier: i0.l_2, composer: V.o, changed: Int) {
        composer.Y(852702585)
        val dirty = if ((changed and 0xe) == 0) (if (composer.h(modifier)) 4 else 2) or changed else changed
        if ((dirty and 0xb) == 2 && composer.D()) {
            composer.R()
        } else {
            val columnModifier = J0.m_2.b(
                androidx.compose.foundation.layout.a_2.l(modifier, e4.e_2.F(2131165401, composer), 0.0F, 2), true,
                r7.a_2(17)
            )
            val start = i0.a_2.o
            composer.X(-483455358)
            val columnPolicy = E.y_2.a(E.m_2.c, start, composer)
            composer.X(-1323940314)
            val columnKey = composer.P
            val columnLocals = composer.q()
            val constructor = D0.i_2.b
            val columnContent = b0_2.i(columnModifier)
            if (composer.a !is V.d_2) {
                V.p_2.I()
            }
            composer.a0()
            if (composer.O) {
                composer.p(constructor)
            } else {
                composer.m0()
            }
            V.p_2.X(D0.i_2.e, composer, columnPolicy)
            V.p_2.X(D0.i_2.d, composer, columnLocals)
            val setCompositeKey = D0.i_2.f
            if (composer.O || composer.M() != columnKey) {
                A_2.s(columnKey, composer, columnKey, setCompositeKey)
            }
            A_2.t(0, columnContent, v0_2(composer), composer, 2058660585)
            val title = qh.a_2.I(2131952311, composer)
            val titleStyle = i9.d_2.m
            val textAlign = W0.i_2(3)
            // Shifting dirty left 3 moves the modifier's group from 0xe to 0x70, the modifier
            // position in each f2.b call.
            val textFlags = (dirty shl 3) and 0x70
            f2.b(title, modifier, 0L, 0L, null, null, null, 0L, null, textAlign, 0L, 0, false, 0, 0, null, titleStyle,
                composer, textFlags, 0, 65020)
            val base = i0.i_2.b
            M.E_2.w(2131165400, composer, base, composer)
            val body = qh.a_2.I(2131952836, composer)
            val bodyStyle = i9.d_2.p
            f2.b(body, modifier, 0L, 0L, null, null, null, 0L, null, W0.i_2(3), 0L, 0, false, 0, 0, null, bodyStyle,
                composer, textFlags, 0, 65020)
            n0_2.j(composer, androidx.compose.foundation.layout.d_2.e(base, e4.e_2.F(2131165401, composer)))
            composer.u(false)
            A_2.v(composer, true, false, false)
        }
        val scope = composer.w()
        if (scope != null) {
            scope.d = f6.a_2(modifier, changed, 1)
        }
    }

    @JvmStatic
    fun UserReviewsScreen(
        userReviewViewModel: c0_2, reviewsViewModel: v6.K_2, contentId: Int, reviewItemClickListener: h9.h_2,
        onCreateClick: (() -> Unit)?, mode: X_2, composer: V.o, changed: Int, defaults: Int
    ) {
        composer.Y(981500461)
        val onCreate: (() -> Unit)? = if ((defaults and 0x10) != 0) Fb.a_2(16) else onCreateClick
        val profileState = V.p_2.w(userReviewViewModel.d, composer)
        val uiState = V.p_2.P(W_2(userReviewViewModel, contentId, null), composer, null)
        val textState = V.p_2.w(reviewsViewModel.p, composer)
        val base = i0.i_2.b
        val fillWidth = androidx.compose.foundation.layout.d_2.d(base, 1.0F)
        val center = i0.a_2.o
        composer.X(-483455358)
        val columnPolicy = E.y_2.a(E.m_2.c, center, composer)
        composer.X(-1323940314)
        val columnKey = composer.P
        val columnLocals = composer.q()
        val constructor = D0.i_2.b
        val columnContent = b0_2.i(fillWidth)
        if (composer.a !is V.d_2) {
            V.p_2.I()
        }
        composer.a0()
        if (composer.O) {
            composer.p(constructor)
        } else {
            composer.m0()
        }
        V.p_2.X(D0.i_2.e, composer, columnPolicy)
        V.p_2.X(D0.i_2.d, composer, columnLocals)
        val setCompositeKey = D0.i_2.f
        if (composer.O || composer.M() != columnKey) {
            A_2.s(columnKey, composer, columnKey, setCompositeKey)
        }
        A_2.t(0, columnContent, v0_2(composer), composer, 2058660585)
        val state = uiState.value as v6.r_2?
        if (state == v6.p_2.a) {
            composer.X(-924393975)
            composer.u(false)
        } else if (state is v6.o) {
            composer.X(1408651128)
            if (mode == X_2.e) {
                composer.X(1408712322)
                // changed and 0x70000 forwards mode's group, which is the sixth parameter in both
                // functions.
                ProfileHeader(state, profileState, textState.value as v_2?, app.reviews.V_2(reviewsViewModel, 0),
                    app.debug.A_2(reviewsViewModel, 3), mode, composer, changed and 0x70000)
                composer.u(false)
            } else {
                composer.X(1409379132)
                val buttonModifier = androidx.compose.foundation.layout.a_2.k(
                    androidx.compose.foundation.layout.d_2.d(base, 1.0F), 20f, 10f
                )
                // changed shl 12 moves onCreateClick's group from 0xe000 to 0xe000000, where
                // b9.r_2.d takes onCreate as its ninth argument.
                b9.r_2.d(qh.a_2.I(2131952312, composer), app.bottomsheet.P_2.a, buttonModifier, false, null, null, null, 0L,
                    onCreate, composer, 0x180 or ((changed shl 12) and 0xe000000), 248)
                Zc.e_2.b(0.0F, 0, 6, 0L, composer,
                    androidx.compose.foundation.layout.a_2.n(base, 0.0F, e4.e_2.F(2131165398, composer), 0.0F, 0.0F, 13))
                composer.u(false)
            }
            composer.u(false)
        } else if (state is v6.q_2) {
            composer.X(1410072695)
            val review = (uiState.value as v6.q_2).a
            // changed shr 6 moves mode's group from 0x70000 to 0x1c00, ReviewItem's mode position;
            // the upvote state comes from reviewsViewModel.q(review) through V.p_2.v.
            ReviewItem(V.p_2.v(reviewsViewModel.q(review), null, null, composer, 2), profileState,
                reviewItemClickListener, mode, review, app.reviews.V_2(reviewsViewModel, 1), composer,
                ((changed shr 6) and 0x1c00) or 0x8200)
            composer.u(false)
        } else if (state == v6.p_2.c) {
            composer.X(-924324488)
            ErrorState(0, composer)
            composer.u(false)
        } else {
            composer.X(-924323208)
            LoadingPlaceholder(0, composer)
            composer.u(false)
        }
        val scope = M.E_2.h(composer, false, true, false, false)
        if (scope != null) {
            scope.d = U0_2(userReviewViewModel, reviewsViewModel, contentId, reviewItemClickListener, onCreate, mode,
                changed, defaults, 1)
        }
    }

    @JvmStatic
    fun LoadingPlaceholder(changed: Int, composer: V.o) {
        composer.Y(-1744169663)
        if (changed == 0 && composer.D()) {
            composer.R()
        } else {
            val base = i0.i_2.b
            val fillWidth = androidx.compose.foundation.layout.d_2.d(base, 1.0F)
            val center = i0.a_2.o
            composer.X(-483455358)
            val columnPolicy = E.y_2.a(E.m_2.c, center, composer)
            composer.X(-1323940314)
            val columnKey = composer.P
            val columnLocals = composer.q()
            val constructor = D0.i_2.b
            val columnContent = b0_2.i(fillWidth)
            if (composer.a !is V.d_2) {
                V.p_2.I()
            }
            composer.a0()
            if (composer.O) {
                composer.p(constructor)
            } else {
                composer.m0()
            }
            V.p_2.X(D0.i_2.e, composer, columnPolicy)
            V.p_2.X(D0.i_2.d, composer, columnLocals)
            val setCompositeKey = D0.i_2.f
            if (composer.O || composer.M() != columnKey) {
                A_2.s(columnKey, composer, columnKey, setCompositeKey)
            }
            A_2.t(0, columnContent, v0_2(composer), composer, 2058660585)
            k0_2.d(androidx.compose.foundation.layout.d_2.q(base, 64f), 0L, 0L, 0, composer, 6, 14)
            Zc.e_2.b(0.0F, 6, 6, 0L, composer,
                androidx.compose.foundation.layout.a_2.n(base, 0.0F, 24f, 0.0F, 0.0F, 13))
            A_2.w(composer, false, true, false, false)
        }
        val scope = composer.w()
        if (scope != null) {
            scope.d = G6.j_2(changed, 24)
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun writeNumberAndStartObject(generator: JsonGenerator, number: Int, fieldName: String) {
        generator.writeNumber(number)
        generator.writeFieldName(fieldName)
        generator.writeStartObject()
    }

    /** Consumes every pointer event in the initial pass while [enabledState] is true. */
    @JvmStatic
    suspend fun B_2.collectWhileEnabled(enabledState: Q0_2<Boolean>) {
        // enabledState is read before the first call to h, so a false value returns without
        // consuming any event; afterwards it is re-read only after each event, so turning it off
        // takes effect once the next event has been handled.
        if (!enabledState.value) {
            return
        }
        do {
            val event = this.h(y0.i_2.Initial) as y0.h_2
            for (change in event.a as List<y0.q_2>) {
                // Every change in the event's list gets a(), including those of the last event
                // seen before the state turns false.
                change.a()
            }
        } while (enabledState.value)
    }

    @JvmStatic
    fun clearFocus(focusNode: m0.o, forced: Boolean, refreshEvents: Boolean): Boolean {
        val inactive = m0.n.Inactive
        when (focusNode.G0().ordinal) {
            0 -> {
                focusNode.J0(inactive)
                if (refreshEvents) {
                    s_2.y(focusNode)
                }
            }
            1 -> {
                val child = gd.g_2.t(focusNode)
                // A refusal deeper down leaves this node and every node above it unchanged, since
                // each node goes Inactive only after its child call returns true.
                if (child != null && !clearFocus(child, forced, refreshEvents)) {
                    return false
                }
                focusNode.J0(inactive)
                if (refreshEvents) {
                    s_2.y(focusNode)
                }
            }
            2 -> {
                if (forced) {
                    focusNode.J0(inactive)
                    if (refreshEvents) {
                        s_2.y(focusNode)
                    }
                }
                return forced
            }
            3 -> {
            }
            else -> throw NoWhenBranchMatchedException()
        }
        return true
    }

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: IOException) {
            }
        }
    }

    @JvmStatic
    fun copyResourceToFile(file: File, resources: Resources, resourceId: Int): Boolean {
        var stream: InputStream? = null
        try {
            stream = resources.openRawResource(resourceId)
            return copyToFile(file, stream)
        } finally {
            closeQuietly(stream)
        }
    }

    @JvmStatic
    fun copyToFile(file: File, stream: InputStream): Boolean {
        val policy = StrictMode.allowThreadDiskWrites()
        var output: FileOutputStream? = null
        try {
            output = FileOutputStream(file, false)
            val buffer = ByteArray(1024)
            while (true) {
                val read = stream.read(buffer)
                // read returns -1 only at end of stream; a read of 0 bytes writes an empty chunk
                // and the loop continues.
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            return true
        } catch (e: IOException) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
            return false
        } finally {
            closeQuietly(output)
            StrictMode.setThreadPolicy(policy)
        }
    }

    @JvmStatic
    fun i0.l_2.withFlag(flag: Boolean): i0.l_2 {
        val factory = a5.y_2(flag, 1)
        return gd.q_2.r(this, E0.r_2.l, factory)
    }

    @JvmStatic
    fun handleUnhandledKeyEvent(view: View, event: KeyEvent): Boolean {
        var handled = false
        if (Build.VERSION.SDK_INT < 28) {
            var tracker = view.getTag(2131362906) as x1.Y_2?
            if (tracker == null) {
                // Created on first use with all three fields null, then stored under the tag so
                // later calls on this view reuse it.
                tracker = x1.Y_2()
                tracker.a = null
                tracker.b = null
                tracker.c = null
                view.setTag(2131362906, tracker)
            }
            val lastEvent = tracker.c
            // The tracker's c weakly holds the last event seen, compared by identity, so the same
            // KeyEvent object is processed once and a second call with it returns false; the weak
            // reference lets the event be collected.
            if (lastEvent == null || lastEvent.get() !== event) {
                tracker.c = WeakReference(event)
                var capturedViews = tracker.b
                if (capturedViews == null) {
                    capturedViews = SparseArray()
                    tracker.b = capturedViews
                }
                var reference: WeakReference<*>? = null
                // On action 1, KeyEvent.ACTION_UP, the entry for this key code is taken out of the
                // array so it is used one last time; for other actions the entry is only read and
                // stays for later events.
                if (event.action == 1) {
                    val index = capturedViews.indexOfKey(event.keyCode)
                    if (index >= 0) {
                        reference = capturedViews.valueAt(index) as WeakReference<*>
                        capturedViews.removeAt(index)
                    }
                }
                if (reference == null) {
                    reference = capturedViews.get(event.keyCode) as WeakReference<*>?
                }
                if (reference != null) {
                    // A recorded reference alone makes the result true, even when its view has
                    // been collected, is detached, or has no listener list.
                    val target = reference.get() as View?
                    if (target != null && target.isAttachedToWindow) {
                        val listeners = target.getTag(2131362907) as ArrayList<*>?
                        if (listeners != null) {
                            val last = listeners.size - 1
                            if (last >= 0) {
                                // Only the last element of the tagged list is handed on, and an
                                // empty list hands on nothing.
                                f7.b_2.v(listeners[last])
                            }
                        }
                    }
                    handled = true
                }
            }
        }
        return handled
    }
}
