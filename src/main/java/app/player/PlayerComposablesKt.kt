/*
 * Top-level helpers for the player UI: back-press handling, a recursive Jackson parser for
 * publication metadata items, many theme-dependent color pickers, several Compose layouts, a
 * Bundle builder and a book-details factory. Functions that take the composer o bracket their work
 * with composer calls keyed by fixed integers. Where they keep a value between calls, they compare
 * composer.M() with V.k_2.a and, on a match or a reported change, build a new value and store it
 * with j0. Most color helpers choose between two i9.c constants, based on either
 * O3.a_2.C(composer) or currentColorScheme(composer).i, and buildColorScheme combines several of
 * them into one p1_2. The parser, bundleOf, packIntPair and createBookDetails read no composer and
 * share no state with the rest.
 */
package app.player

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.CoroutineScope
import A.A_2
import B0.b0_2
import E.H_2
import E.s_2
import E.y_2
import E0.Y_2
import E0.r0_2
import Eg.t_2
import Jb.G_2
import P.U_2
import P.V_2
import S.p1_2
import S.q_2
import Te.n0_2
import V.o
import V.p_2
import V.v0_2
import ah.E_2
import ah.I_2
import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.widget.EditText
import androidx.lifecycle.L_2
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.dynamiccontent.selfLinkUrl
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import app.util.u_2
import app.bottomsheet.h0_2
import app.bottomsheet.i0_2
import java.io.IOException
import java.io.Serializable
import app.ixdarix.J_2
import app.dynamiccontent2.B_2
import app.dynamiccontent2.T_2
import o0.r_2
import app.player3.Q
import app.finish.w_2
import app.finish.x_2
import app.analytics.d0_2
import xc.m_2

@JvmField
var thread: Thread? = null

@JvmField
var flag: Boolean = false

/**
 * Chooses between an asynchronous step and finishing at once. When the state's b flag is set and
 * its c flag is clear, the flow, activity and listener go into a w_2 block that is handed to E_2.y
 * with scope. In every other case finish() is called directly; for example b = true and c = true
 * takes the finish branch.
 */
fun handleBackPress(activity: m.j_2, playerState: MutableState, flow: dh.g_2, listener: g8.a_2, scope: CoroutineScope) {
    // Unchecked cast: a state holding any other type throws ClassCastException here.
    val value = playerState.value as j8.c
    if (value.b && !value.c) {
        E_2.y(scope, null, 0, w_2(flow, activity, listener, null), 3)
    } else {
        activity.finish()
    }
}

/**
 * Every key read below must be present, because get returns null for a missing key and that
 * becomes an IOException. Only contentScheme and the two namespace fields may hold JSON null. A
 * failure in a nested refinedBy item propagates up and aborts the whole parse, so no partial item
 * is returned.
 */
@Throws(IOException::class)
fun parsePublicationMetadataItem(node: ObjectNode): xc.i_2 {
    val contentNode = node.get("content")
        ?: throw IOException("JsonParser: Property missing when parsing PublicationMetadataItem: 'content'")
    // A JSON null here is present but is not an ObjectNode, so it throws as well.
    if (contentNode !is ObjectNode) {
        throw IOException("JsonParser: Expected an object when parsing LocalizableString. Actual: $contentNode")
    }
    val content = u_2.H(contentNode)
    val schemeNode = node.get("contentScheme")
        ?: throw IOException("JsonParser: Property missing when parsing PublicationMetadataItem: 'contentScheme'")
    // contentScheme may be JSON null, which gives a null scheme; otherwise it must be an object
    // with both name and namespace keys, parsed the same way as property below.
    val contentScheme: m_2?
    if (schemeNode.isNull) {
        contentScheme = null
    } else {
        if (schemeNode !is ObjectNode) {
            throw IOException("JsonParser: Expected an object when parsing RdfaProperty. Actual: $schemeNode")
        }
        val schemeNameNode = schemeNode.get("name")
            ?: throw IOException("JsonParser: Property missing when parsing RdfaProperty: 'name'")
        // asText gives the node's text form without checking that the node is a string.
        val schemeName = schemeNameNode.asText()
        val schemeNamespaceNode = schemeNode.get("namespace")
            ?: throw IOException("JsonParser: Property missing when parsing RdfaProperty: 'namespace'")
        // namespace must be present but may be JSON null, which becomes a Kotlin null rather than
        // the text that asText returns for a null node.
        val schemeNamespace = if (schemeNamespaceNode.isNull) null else schemeNamespaceNode.asText()
        contentScheme = m_2(schemeName, schemeNamespace)
    }
    val propertyNode = node.get("property")
        ?: throw IOException("JsonParser: Property missing when parsing PublicationMetadataItem: 'property'")
    // Unlike contentScheme, property has no null branch, so JSON null fails this check.
    if (propertyNode !is ObjectNode) {
        throw IOException("JsonParser: Expected an object when parsing RdfaProperty. Actual: $propertyNode")
    }
    val nameNode = propertyNode.get("name")
        ?: throw IOException("JsonParser: Property missing when parsing RdfaProperty: 'name'")
    val name = nameNode.asText()
    val namespaceNode = propertyNode.get("namespace")
        ?: throw IOException("JsonParser: Property missing when parsing RdfaProperty: 'namespace'")
    val namespace = if (!namespaceNode.isNull) namespaceNode.asText() else null
    val property = m_2(name, namespace)
    // refinedBy must be present; its elements are walked with Jackson's node iterator, so an empty
    // array yields an empty list.
    val refinedByNode: JsonNode = node.get("refinedBy")
        ?: throw IOException("JsonParser: Property missing when parsing PublicationMetadataItem: 'refinedBy'")
    // The initial capacity comes from t_2.l0 applied to the node; the list holds only the parsed
    // children.
    val refinedBy = ArrayList<xc.i_2>(t_2.l0(refinedByNode))
    for (child in refinedByNode) {
        if (child !is ObjectNode) {
            throw IOException("JsonParser: Expected an object when parsing PublicationMetadataItem. Actual: $child")
        }
        // Each child is parsed by this same function, so refinements can nest to any depth. For
        // example, an item whose refinedBy holds one item with an empty refinedBy produces a
        // two-level tree.
        refinedBy.add(parsePublicationMetadataItem(child))
    }
    return xc.i_2(content, contentScheme, property, refinedBy)
}

/**
 * Passes followDeviceThemeFlow to z8.e_2 together with the lifecycle owner read from the Y_2.d
 * local and the current O3.a_2.C flag, and p_2.P turns the result into the returned state. The
 * cast to L_2 throws if that local holds another type.
 */
fun dp(followDeviceThemeFlow: dh.g_2, composer: o): MutableState {
    composer.X(1814305319)
    val lifecycleOwner = composer.n(Y_2.d) as L_2
    val darkTheme = O3.a_2.C(composer)
    val state = p_2.P(z8.e_2(followDeviceThemeFlow, lifecycleOwner, darkTheme, null), composer, true)
    composer.u(false)
    return state
}

/** Bit 2 of [defaults] selects the theme from the composition local instead of [theme]. */
fun rememberThemeMetrics(theme: j_2?, composer: o, defaults: Int): a_2 {
    // bounds is fixed to c.b on every call, so the area branch below always sees that constant,
    // while the recompute check still includes it alongside the display metrics.
    val bounds = c.b
    composer.X(-1181773034)
    // When bit 2 is clear, theme must be non-null or the !! throws; when bit 2 is set, theme is
    // ignored. For example, defaults = 2 reads l_2.b and defaults = 0 uses theme.
    val currentTheme = if ((defaults and 2) != 0) composer.n(l_2.b) as j_2 else theme!!
    composer.X(-2028810804)
    // width comes from the r0_2.e local, cast to Y0.b_2, applied through T to the theme's f field;
    // it is read on every call but used only when the effect is rebuilt.
    val width = (composer.n(r0_2.e) as Y0.b_2).T(currentTheme.f)
    composer.X(-3686930)
    val themeChanged = composer.h(currentTheme)
    var storedEffect = composer.M()
    val empty = V.k_2.a
    // A new e_2 is built only when composer.h reports a different theme or the slot still holds
    // V.k_2.a; otherwise the stored one is reused, so a change in width alone does not rebuild it.
    if (themeChanged || storedEffect === empty) {
        storedEffect = e_2(currentTheme.a, currentTheme.b, currentTheme.c, currentTheme.d, currentTheme.e, width)
        composer.j0(storedEffect)
    }
    composer.u(false)
    val effect = storedEffect as e_2
    // The f_2 block is keyed on the effect passed as the last argument.
    p_2.e(f_2(effect, null), composer, effect)
    composer.u(false)
    composer.X(-124570965)
    val displayMetrics = (composer.n(Y_2.b) as Context).resources.displayMetrics
    composer.X(-3686552)
    val boundsChanged = composer.h(bounds) or composer.h(displayMetrics)
    var storedArea = composer.M()
    if (boundsChanged || storedArea === empty) {
        var rect: n0.d_2? = null
        // c.c maps to the full display in pixels, so a 1080 x 2400 display gives a rect from (0,
        // 0) to (1080, 2400); c.a maps to the n0.d_2.e constant.
        if (bounds == c.c) {
            rect = n0.d_2(0.0f, 0.0f, displayMetrics.widthPixels.toFloat(), displayMetrics.heightPixels.toFloat())
        } else if (bounds == c.a) {
            rect = n0.d_2.e
        } else if (bounds != bounds) {
            throw NoWhenBranchMatchedException()
        }
        composer.j0(rect)
        storedArea = rect
    }
    composer.u(false)
    val area = storedArea as n0.d_2?
    composer.u(false)
    composer.X(-3686095)
    // The final a_2 is rebuilt when theme, effect or area reports a change, so it holds the three
    // values computed earlier in this call.
    val metricsChanged = composer.h(currentTheme) or composer.h(effect) or composer.h(area)
    var storedMetrics = composer.M()
    if (metricsChanged || storedMetrics === empty) {
        storedMetrics = a_2(currentTheme, effect, area)
        composer.j0(storedMetrics)
    }
    composer.u(false)
    val metrics = storedMetrics as a_2
    composer.u(false)
    return metrics
}

fun i9.a_2.selectedColor(selected: Boolean, composer: o): Long {
    composer.X(1802169631)
    // There are three outcomes: selected with i set gives i9.c.s, selected with i clear gives
    // i9.c.z, and not selected gives i9.c.e whatever i is.
    val color = if (selected) (if (i) i9.c.s else i9.c.z) else i9.c.e
    composer.u(false)
    return color
}

fun contentColor(composer: o): Long {
    composer.X(1110641101)
    // O3.a_2.C(composer) true gives i9.c.a and false gives i9.c.s; surfaceColor uses the same pair
    // the other way round.
    val color = if (O3.a_2.C(composer)) i9.c.a else i9.c.s
    composer.u(false)
    return color
}

fun accentColorB(composer: o): Long {
    composer.X(-102654737)
    val color = if (O3.a_2.C(composer)) i9.c.i else i9.c.h
    composer.u(false)
    return color
}

/**
 * Maps four states to colors. h0_2.a and i0_2.c read fields d and b of the current color scheme,
 * i0_2.b picks between two constants on the scheme's i flag, and i0_2.a gives a fixed constant.
 * Each branch sits in its own keyed group, and any value that matches none of them throws the
 * exception built by M.E_2.t.
 */
fun colorForState(state: d_2, composer: o): Long {
    composer.X(-222316207)
    val color: Long
    // The first case compares against h0_2.a while the others use i0_2 values; the checks run in
    // this order and the first equal one wins.
    if (state == h0_2.a) {
        composer.X(474984090)
        color = i9.b_2.currentColorScheme(composer).d
        composer.u(false)
    } else if (state == i0_2.b) {
        composer.X(474985509)
        color = if (i9.b_2.currentColorScheme(composer).i) i9.c.s else i9.c.a
        composer.u(false)
    } else if (state == i0_2.c) {
        composer.X(474989143)
        color = i9.b_2.currentColorScheme(composer).b
        composer.u(false)
    } else {
        if (state != i0_2.a) {
            throw M.E_2.t(474982056, composer, false)
        }
        composer.X(474990579)
        composer.u(false)
        color = i9.c.a
    }
    composer.u(false)
    return color
}

fun PlayerBackHandler(
    sheetState: U_2,
    playerState: MutableState,
    flow: dh.g_2,
    listener: g8.a_2,
    scope: CoroutineScope,
    composer: o,
    changed: Int
) {
    composer.Y(2038179603)
    // The activity comes from the Y_2.b context through g4.a_2.N. It goes, with the sheet state,
    // scope, player state, flow and listener, into a J_2 block passed to h.e_2.b with false as the
    // first argument.
    val activity = g4.a_2.N(composer.n(Y_2.b) as Context)
    h.e_2.b(false, J_2(sheetState, scope, activity, playerState, flow, listener, 2), composer, 0, 1)
    // When composer.w() returns a value, its d field receives an Fb.l_2 built from all of this
    // call's arguments, changed included.
    val scopeUpdate = composer.w()
    if (scopeUpdate != null) {
        scopeUpdate.d = Fb.l_2(sheetState, playerState, flow, listener, scope, changed, 16)
    }
}

fun MessageScreen(message: String, messageSource: d0_2, composer: o, changed: Int) {
    composer.Y(-890461595)
    // g9.t_2.c receives a Jb.D_2 block over messageSource before the node below is laid out, which
    // fills its parent and uses E.m_2.c and i0.a_2.o for its measure policy.
    g9.t_2.c(Jb.D_2(messageSource, 13), composer, 0)
    val modifier = i0.i_2.b
    val fillMaxSize = androidx.compose.foundation.layout.d_2.c
    val start = i0.a_2.o
    composer.X(-483455358)
    val measurePolicy = y_2.a(E.m_2.c, start, composer)
    composer.X(-1323940314)
    val keyHash = composer.P
    val localMap = composer.q()
    val constructor = D0.i_2.b
    val materialized = b0_2.i(fillMaxSize)
    // The applier must be a V.d_2; otherwise p_2.I() is called before any node is emitted.
    if (composer.a !is V.d_2) {
        p_2.I()
    }
    composer.a0()
    // When composer.O is set, the constructor is passed to p; otherwise m0 is called. The p_2.X
    // calls that follow run in both cases.
    if (composer.O) {
        composer.p(constructor)
    } else {
        composer.m0()
    }
    p_2.X(D0.i_2.e, composer, measurePolicy)
    p_2.X(D0.i_2.d, composer, localMap)
    val setKeyHash = D0.i_2.f
    // The key hash is written only when O is set or the stored slot differs from composer.P.
    if (composer.O || composer.M() != keyHash) {
        A_2.s(keyHash, composer, keyHash, setKeyHash)
    }
    A_2.t(0, materialized, v0_2(composer), composer, 2058660585)
    w0.c.h(null, i9.d_2.l, 2131952147, H_2(), composer, 0, 1)
    // A gap of 36 from n0_2.j sits between the w0.c.h element and the message text.
    n0_2.j(composer, androidx.compose.foundation.layout.d_2.e(modifier, 36))
    // (changed shl 3) and 0x70 moves the three low bits of changed, which belong to the first
    // parameter, up by three places; for example, changed = 6 gives 48 (0x30).
    a.a_2.g(null, message, ca.a_2.f, null, null, null, false, composer, (changed shl 3) and 0x70, 121)
    val scopeUpdate = M.E_2.h(composer, false, true, false, false)
    if (scopeUpdate != null) {
        scopeUpdate.d = i9.j_2(message, messageSource, changed, 23)
    }
}

/** Puts [value] into the high 32 bits of the result, leaving the low bits zero. */
fun packIntPair(value: Int): Long {
    w0.a_2.n
    // For example, value = 3 gives 3 shl 32 = 12884901888. A negative value is sign-extended to
    // Long first, so -1 gives 0xFFFFFFFF00000000, and the or with a zero mask leaves the low half
    // zero.
    return (value.toLong() shl 32) or (0L and 0xffffffffL)
}

fun ToggleSwitch(darkThemeState: MutableState, visibleState: MutableState, composer: o, changed: Int) {
    composer.Y(2054414474)
    val dirty: Int
    // If the caller left bits 0xe of changed clear, dirty gets 4 when composer.h reports that
    // darkThemeState changed and 2 when it did not; visibleState is handled the same way with 32
    // or 16 under mask 0x70.
    if ((changed and 0xe) == 0) {
        dirty = (if (composer.h(darkThemeState)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    // The body is skipped only when the masked bits equal 18 and composer.D() is true. With
    // changed = 0 and neither state changed, 2 or 16 = 18 and 18 and 0x5b = 18, so a skip is
    // possible. If darkThemeState changed, 4 or 16 = 20 and 20 and 0x5b = 16, so the body runs.
    if (((if ((changed and 0x70) == 0) dirty or (if (composer.h(visibleState)) 32 else 16) else dirty) and 0x5b) == 18 &&
        composer.D()
    ) {
        composer.R()
    } else {
        val darkTheme = darkThemeState.value as Boolean
        composer.X(2002064106)
        // Content is shown only when visibleState is true and x_2.a(composer) also returns true; a
        // false visibleState skips the x_2.a call entirely.
        val showContent = (visibleState.value as Boolean) && x_2.a(composer)
        composer.u(false)
        i9.k_2.a(darkTheme, d0.h_2.b(composer, 1795723468, s8.m_2(showContent, darkTheme)), composer, 48, 0)
    }
    val scopeUpdate = composer.w()
    if (scopeUpdate != null) {
        scopeUpdate.d = G_2(darkThemeState, visibleState, changed, 2)
    }
}

fun NavigationDrawer(sheetState: P.S_2, composer: o, changed: Int) {
    composer.Y(183128975)
    // The skip rule has one parameter here. changed = 0 with an unchanged sheetState gives 2, and
    // 2 and 0xb = 2, so composer.D() decides; a changed sheetState gives 4, and 4 and 0xb = 0, so
    // the body runs.
    if (((if ((changed and 0xe) == 0) (if (composer.h(sheetState)) 4 else 2) or changed else changed) and 0xb) == 2 &&
        composer.D()
    ) {
        composer.R()
    } else {
        composer.X(-2000009166)
        var storedState = composer.M()
        val empty = V.k_2.a
        // The state is built only while the slot holds V.k_2.a, with no key, so it keeps wrapping
        // the sheetState of the first call even if a different one is passed later.
        if (storedState === empty) {
            storedState = p_2.D(s8.j_2(sheetState, 1))
            composer.j0(storedState)
        }
        val derivedState = storedState as MutableState
        composer.u(false)
        composer.X(773894976)
        composer.X(-492369756)
        val storedScope = composer.M()
        // The scope holder is stored the same way from p_2.A(composer), and scope is read from its
        // b field.
        val scopeHolder = if (storedScope === empty) A_2.h(p_2.A(composer), composer) else storedScope
        composer.u(false)
        val scope = (scopeHolder as V.w_2).b
        val storedInteraction = A_2.i(-1999968128, composer, false)
        val interactionSource = (if (storedInteraction === empty) A_2.g(composer) else storedInteraction) as D.l_2
        composer.u(false)
        // The second argument to g9.n.m is true only while sheetState.a.a.g holds V_2.Expanded;
        // Fb.p_2 receives the interaction source, scope and sheet state.
        val modifier = g9.n.m(
            i0.i_2.b,
            (sheetState.a.a.g.value as V_2) == V_2.Expanded,
            Fb.p_2(interactionSource, scope, sheetState)
        ).U0(androidx.compose.foundation.layout.d_2.c)
        composer.X(-1999949069)
        var storedBlock = composer.M()
        // The Jb.H_2 block over derivedState is also stored once and then passed to the graphics
        // modifier below.
        if (storedBlock === empty) {
            storedBlock = Jb.H_2(derivedState, 18)
            composer.j0(storedBlock)
        }
        val layerBlock = storedBlock as Function1
        composer.u(false)
        s_2.a(
            androidx.compose.foundation.a_2.b(androidx.compose.ui.graphics.a_2.a(modifier, layerBlock), x_2.b, o0.E_2.a),
            composer,
            0
        )
    }
    val scopeUpdate = composer.w()
    if (scopeUpdate != null) {
        scopeUpdate.d = Eb.h_2(sheetState, changed, 29)
    }
}

fun FullScreenPlayerOverlay(
    fullScreenPlayerViewModel: j8.w_2,
    chapterScreenViewModel: n8.n,
    playerControlsViewModel: r8.o,
    viewModel3: p8.h_2,
    viewModel4: app.sleeptimer.Y_2,
    alertDialogViewModel: X8.j_2,
    listener: g8.a_2,
    drawerPositionStore: Function0,
    composer: o,
    changed: Int
) {
    composer.Y(2033224626)
    composer.X(773894976)
    composer.X(-492369756)
    val storedScope = composer.M()
    // The scope holder is created through p_2.A only while the slot holds V.k_2.a and is reused
    // afterwards.
    val scopeHolder = if (storedScope === V.k_2.a) A_2.h(p_2.A(composer), composer) else storedScope
    composer.u(false)
    val scope = (scopeHolder as V.w_2).b
    composer.u(false)
    val activity = g4.a_2.N(composer.n(Y_2.b) as Context)
    // Aa.n receives viewModel4 before viewModel3, unlike this function's parameter order, while
    // Y4.e_2 below takes them in parameter order; when editing, keep each call matched to its own
    // constructor.
    i9.k_2.a(
        false,
        d0.h_2.b(
            composer, 13725044,
            Aa.n(
                fullScreenPlayerViewModel, listener, scope, chapterScreenViewModel, playerControlsViewModel,
                viewModel4, viewModel3, alertDialogViewModel, drawerPositionStore, activity
            )
        ),
        composer, 48, 1
    )
    val scopeUpdate = composer.w()
    if (scopeUpdate != null) {
        scopeUpdate.d = Y4.e_2(
            fullScreenPlayerViewModel, chapterScreenViewModel, playerControlsViewModel, viewModel3, viewModel4,
            alertDialogViewModel, listener, drawerPositionStore, changed
        )
    }
}

fun PlayerControlsRow(controlsState: MutableState, composer: o, changed: Int) {
    composer.Y(-1895769551)
    // This uses the same one-parameter skip rule as NavigationDrawer, keyed on controlsState.
    if (((if ((changed and 0xe) == 0) (if (composer.h(controlsState)) 4 else 2) or changed else changed) and 0xb) == 2 &&
        composer.D()
    ) {
        composer.R()
    } else {
        val start = i0.a_2.o
        val modifier = i0.i_2.b
        val fillMaxSize = androidx.compose.foundation.layout.d_2.c
        composer.X(-483455358)
        val arrangement = E.m_2.c
        val columnPolicy = y_2.a(arrangement, start, composer)
        composer.X(-1323940314)
        val columnKeyHash = composer.P
        val columnLocalMap = composer.q()
        val constructor = D0.i_2.b
        val columnMaterialized = b0_2.i(fillMaxSize)
        // The applier check is computed once and reused for all three nested nodes.
        val validApplier = composer.a is V.d_2
        if (!validApplier) {
            p_2.I()
        }
        composer.a0()
        if (composer.O) {
            composer.p(constructor)
        } else {
            composer.m0()
        }
        val setMeasurePolicy = D0.i_2.e
        p_2.X(setMeasurePolicy, composer, columnPolicy)
        val setLocalMap = D0.i_2.d
        p_2.X(setLocalMap, composer, columnLocalMap)
        val setKeyHash = D0.i_2.f
        if (composer.O || composer.M() != columnKeyHash) {
            A_2.s(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        A_2.t(0, columnMaterialized, v0_2(composer), composer, 2058660585)
        Q.a
        val painter = a.a_2.a0(2131231491, composer)
        // The middle node applies d_2.d with 1.0f, padding from s8.i_2.e(composer), and an i6.l_2
        // layer block that reads controlsState together with the same painter drawn below.
        val contentModifier = androidx.compose.ui.graphics.a_2.a(
            androidx.compose.foundation.layout.a_2.j(
                androidx.compose.foundation.layout.d_2.d(modifier, 1.0f),
                s8.i_2.e(composer)
            ),
            i6.l_2(controlsState, painter)
        )
        composer.X(-483455358)
        val contentPolicy = y_2.a(arrangement, start, composer)
        composer.X(-1323940314)
        val contentKeyHash = composer.P
        val contentLocalMap = composer.q()
        val contentMaterialized = b0_2.i(contentModifier)
        if (!validApplier) {
            p_2.I()
        }
        composer.a0()
        if (composer.O) {
            composer.p(constructor)
        } else {
            composer.m0()
        }
        p_2.X(setMeasurePolicy, composer, contentPolicy)
        p_2.X(setLocalMap, composer, contentLocalMap)
        if (composer.O || composer.M() != contentKeyHash) {
            A_2.s(contentKeyHash, composer, contentKeyHash, setKeyHash)
        }
        A_2.t(0, contentMaterialized, v0_2(composer), composer, 2058660585)
        // Only a non-null value with b set selects resource 2131952287; a null value or a false b
        // selects 2131952286, and each is fetched in its own keyed group.
        val value = controlsState.value as r8.L_2?
        val text = if (value != null && value.b) {
            f7.b_2.d(composer, -400025081, 2131952287, composer, false)
        } else {
            f7.b_2.d(composer, -399879939, 2131952286, composer, false)
        }
        S.N_2.a(painter, "", null, 0L, composer, 56, 12)
        n0_2.j(composer, androidx.compose.foundation.layout.d_2.e(modifier, 12))
        val center = i0.a_2.f
        composer.X(733328855)
        val boxPolicy = s_2.c(center, false, composer)
        composer.X(-1323940314)
        val boxKeyHash = composer.P
        val boxLocalMap = composer.q()
        val boxMaterialized = b0_2.i(modifier)
        if (!validApplier) {
            p_2.I()
        }
        composer.a0()
        if (composer.O) {
            composer.p(constructor)
        } else {
            composer.m0()
        }
        p_2.X(setMeasurePolicy, composer, boxPolicy)
        p_2.X(setLocalMap, composer, boxLocalMap)
        if (composer.O || composer.M() != boxKeyHash) {
            A_2.s(boxKeyHash, composer, boxKeyHash, setKeyHash)
        }
        A_2.t(0, boxMaterialized, v0_2(composer), composer, 2058660585)
        g9.b_2.w(text, null, i9.d_2.p, 0L, W0.i_2(3), 0, 0, 0, 0.0f, null, composer, 0, 1002)
        // There is one A_2.w call for each of the three nodes opened above.
        A_2.w(composer, false, true, false, false)
        A_2.w(composer, false, true, false, false)
        A_2.w(composer, false, true, false, false)
    }
    val scopeUpdate = composer.w()
    if (scopeUpdate != null) {
        scopeUpdate.d = B_2(controlsState, changed, 4)
    }
}

fun DynamicContentItemView(
    item: DynamicContentItem,
    position: Int,
    dynamicContentViewModel: ca.m_2,
    bookDecorationViewModel: ac.d_2,
    composer: o,
    changed: Int
) {
    composer.Y(2030028156)
    val selfLinkUrl = item.selfLinkUrl
    composer.X(255463928)
    // The state is created once from the view model and the item's self link URL; with no key, a
    // later item with another URL keeps the first state.
    var storedState = composer.M()
    if (storedState === V.k_2.a) {
        storedState = p_2.D(b9.s_2(28, dynamicContentViewModel, selfLinkUrl))
        composer.j0(storedState)
    }
    val contentState = storedState as MutableState
    composer.u(false)
    // T_2 receives the stored state, both view models, position, the item and
    // dynamicContentViewModel.b as read during this call.
    i9.k_2.a(
        false,
        d0.h_2.b(
            composer, -1536193602,
            T_2(contentState, dynamicContentViewModel, position, item, bookDecorationViewModel, dynamicContentViewModel.b)
        ),
        composer, 48, 1
    )
    val scopeUpdate = composer.w()
    if (scopeUpdate != null) {
        scopeUpdate.d = la.j_2(item, position, dynamicContentViewModel, bookDecorationViewModel, changed, 1)
    }
}

/** Returns [modifier] unchanged when [alpha] is fully opaque. */
fun withAlpha(modifier: i0.l_2, alpha: Float): i0.l_2 {
    // alpha travels as the third argument, the other numeric arguments are zero, and 126971 is
    // passed as the last argument. A NaN alpha is not equal to 1.0f, so it also takes the wrapping
    // branch.
    return if (alpha != 1.0f) {
        androidx.compose.ui.graphics.a_2.b(modifier, 0.0f, 0.0f, alpha, 0.0f, 0.0f, null, true, 126971)
    } else {
        modifier
    }
}

fun deferredAsListenable(deferred: I_2): d1.k_2 {
    // The deferred goes to o2.c with the text "Deferred.asListenableFuture", and the result is
    // passed to w0.c.z.
    return w0.c.z(o2.c(deferred, "Deferred.asListenableFuture"))
}

fun dh.g_2.launchInScope(scope: CoroutineScope): f4.m_2 {
    // The result object is created first and shared with the p9.e_2 block, which also receives
    // this flow; the same object is returned right after E_2.y is called.
    val result = f4.m_2(1)
    E_2.y(scope, null, 0, p9.e_2(result, this, null), 3)
    return result
}

fun colorForTheme(state: d_2, composer: o): Long {
    // This covers the same four states as colorForState with a different mapping: h0_2.a gives
    // i9.c.G, i0_2.b and i0_2.c read fields d and a of the current scheme, and i0_2.a gives
    // i9.c.p. Unmatched values throw what M.E_2.t builds.
    composer.X(-469855790)
    val color: Long
    if (state == h0_2.a) {
        composer.X(1201158904)
        composer.u(false)
        color = i9.c.G
    } else if (state == i0_2.b) {
        composer.X(1201161081)
        color = i9.b_2.currentColorScheme(composer).d
        composer.u(false)
    } else if (state == i0_2.c) {
        composer.X(1201163380)
        color = i9.b_2.currentColorScheme(composer).a
        composer.u(false)
    } else {
        if (state != i0_2.a) {
            throw M.E_2.t(1201157655, composer, false)
        }
        composer.X(1201164752)
        composer.u(false)
        color = i9.c.p
    }
    composer.u(false)
    return color
}

/** Bit 1 of [defaults] replaces [forceHighlight] with false. */
fun resolveTint(defaults: Int, composer: o, forceHighlight: Boolean): Long {
    composer.X(-1357474877)
    val forced = if ((defaults and 1) != 0) false else forceHighlight
    composer.X(-1234988264)
    // This is true when forced is true or when O3.a_2.C(composer) is true, and C is not called
    // once forced is true. For example, defaults = 1 with forceHighlight = true gives forced =
    // false, so only C decides between i9.c.a and i9.c.s.
    val highlight = forced || O3.a_2.C(composer)
    composer.u(false)
    val color = if (highlight) i9.c.a else i9.c.s
    composer.u(false)
    return color
}

@Suppress("UNCHECKED_CAST")
fun bundleOf(vararg pairs: Dg.g_2): Bundle {
    // The capacity equals the pair count. A key repeated in a later pair overwrites the earlier
    // value, since a Bundle keeps one value per key.
    val bundle = Bundle(pairs.size)
    for (pair in pairs) {
        // pair.b must be a String or null; any other type throws ClassCastException.
        val key = pair.b as String?
        val value = pair.c
        // Branch order matters: boxed primitives and arrays are Serializable and a Bundle is
        // Parcelable, so those cases must stay above the Parcelable and Serializable ones. A
        // String is stored as a CharSequence, and null is stored through putString(key, null).
        when (value) {
            null -> bundle.putString(key, null)
            is Boolean -> bundle.putBoolean(key, value)
            is Byte -> bundle.putByte(key, value)
            is Char -> bundle.putChar(key, value)
            is Double -> bundle.putDouble(key, value)
            is Float -> bundle.putFloat(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Short -> bundle.putShort(key, value)
            is Bundle -> bundle.putBundle(key, value)
            is CharSequence -> bundle.putCharSequence(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            is BooleanArray -> bundle.putBooleanArray(key, value)
            is ByteArray -> bundle.putByteArray(key, value)
            is CharArray -> bundle.putCharArray(key, value)
            is DoubleArray -> bundle.putDoubleArray(key, value)
            is FloatArray -> bundle.putFloatArray(key, value)
            is IntArray -> bundle.putIntArray(key, value)
            is LongArray -> bundle.putLongArray(key, value)
            is ShortArray -> bundle.putShortArray(key, value)
            is Array<*> -> {
                // componentType is the declared element type, so an empty String array still
                // reaches putStringArray; String is tested before CharSequence because a String is
                // a CharSequence.
                val componentType = value.javaClass.componentType!!
                if (Parcelable::class.java.isAssignableFrom(componentType)) {
                    bundle.putParcelableArray(key, value as Array<Parcelable>)
                } else if (String::class.java.isAssignableFrom(componentType)) {
                    bundle.putStringArray(key, value as Array<String>)
                } else if (CharSequence::class.java.isAssignableFrom(componentType)) {
                    bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                } else {
                    // An element type that is not Serializable, such as a plain class, throws with
                    // that type's canonical name and the key.
                    if (!Serializable::class.java.isAssignableFrom(componentType)) {
                        val canonicalName = componentType.canonicalName
                        throw IllegalArgumentException(
                            "Illegal value array type " + canonicalName + " for key \"" + key + "\""
                        )
                    }
                    // Any other array whose element type is Serializable is stored whole as one
                    // Serializable; an Array<Int>, for example, ends up here.
                    bundle.putSerializable(key, value as Serializable)
                }
            }
            is Serializable -> bundle.putSerializable(key, value)
            is IBinder -> bundle.putBinder(key, value)
            is Size -> t1.c.a(bundle, key, value)
            is SizeF -> t1.c.b(bundle, key, value)
            else -> {
                // A value that matches no branch, such as a plain non-Serializable object, fails
                // with an IllegalArgumentException naming its class and the key.
                val canonicalName = value.javaClass.canonicalName
                throw IllegalArgumentException("Illegal value type " + canonicalName + " for key \"" + key + "\"")
            }
        }
    }
    return bundle
}

fun i9.a_2.onSurfaceColor(composer: o): Long {
    composer.X(1044152872)
    // O3.a_2.C true gives i9.c.A and false gives i9.c.s.
    val color = if (O3.a_2.C(composer)) i9.c.A else i9.c.s
    composer.u(false)
    return color
}

fun i9.a_2.onSurfaceVariantColor(composer: o): Long {
    composer.X(851489660)
    val color = if (O3.a_2.C(composer)) i9.c.z else i9.c.v
    composer.u(false)
    return color
}

fun disabledColor(composer: o): Long {
    composer.X(-1334534827)
    // This decides on the color scheme's i flag instead of O3.a_2.C. When i is false the result is
    // i9.c.e passed through r_2.b with 0.35f; otherwise it is the constant i9.c.h.
    val color = if (!i9.b_2.currentColorScheme(composer).i) r_2.b(0.35f, i9.c.e) else i9.c.h
    composer.u(false)
    return color
}

fun i9.a_2.dividerColor(composer: o): Long {
    composer.X(1938376338)
    // The result is i9.c.j whatever the theme, though the keyed group is still recorded.
    val color = i9.c.j
    composer.u(false)
    return color
}

fun i9.a_2.iconColor(composer: o): Long {
    composer.X(1464517004)
    val color = if (O3.a_2.C(composer)) i9.c.x else i9.c.w
    composer.u(false)
    return color
}

fun i9.a_2.secondaryTextColor(composer: o): Long {
    composer.X(1254750728)
    val color = if (O3.a_2.C(composer)) i9.c.z else i9.c.u
    composer.u(false)
    return color
}

fun buildColorScheme(composer: o): p1_2 {
    composer.X(418762842)
    composer.X(567839807)
    val neutral = i9.c.e
    composer.u(false)
    // disabledColor, subtleColor and the contrast check are repeated rather than reused, and each
    // call runs its own X and u pair, so the calls stay in this order.
    val disabled = disabledColor(composer)
    composer.X(-225065277)
    val disabledGrouped = disabledColor(composer)
    composer.u(false)
    composer.X(1861606221)
    // contrast is i9.c.y when the scheme's i flag is false and i9.c.x otherwise; contrastAgain
    // repeats the same check.
    val contrast = if (!i9.b_2.currentColorScheme(composer).i) i9.c.y else i9.c.x
    composer.u(false)
    val subtle = subtleColor(composer)
    composer.X(1074394979)
    val subtleGrouped = subtleColor(composer)
    composer.u(false)
    composer.X(567839807)
    composer.u(false)
    // The faded variants apply r_2.b with 0.4f to neutral and to freshly computed disabled,
    // contrast and subtle colors.
    val fadedNeutral = r_2.b(0.4f, neutral)
    val fadedDisabled = r_2.b(0.4f, disabledColor(composer))
    val fixed = i9.c.G
    composer.X(1861606221)
    val contrastAgain = if (!i9.b_2.currentColorScheme(composer).i) i9.c.y else i9.c.x
    composer.u(false)
    val fadedContrast = r_2.b(0.4f, contrastAgain)
    val fadedSubtle = r_2.b(0.4f, subtleColor(composer))
    composer.X(1074394979)
    val subtleAgain = subtleColor(composer)
    composer.u(false)
    val fadedSubtleGrouped = r_2.b(0.4f, subtleAgain)
    composer.X(1937926421)
    val token11 = S.s_2.c(11, composer)
    val token44 = S.s_2.c(44, composer)
    val fadedToken18 = r_2.b(0.38f, S.s_2.c(18, composer))
    val schemeLocal = S.s_2.a
    // Tokens 18 and 44, each passed through r_2.b with 0.38f, go to o0.E_2.m together with the p
    // field of the q_2 read from the S.s_2.a local.
    val blendedToken18 = o0.E_2.m(fadedToken18, (composer.n(schemeLocal) as q_2).p)
    val blendedToken44 = o0.E_2.m(r_2.b(0.38f, S.s_2.c(44, composer)), (composer.n(schemeLocal) as q_2).p)
    // p1_2 takes the sixteen colors by position, so the argument order decides which slot each
    // color fills.
    val colors = p1_2(
        neutral, disabled, disabledGrouped, token11, contrast, subtle, subtleGrouped, token44,
        fadedNeutral, fadedDisabled, fixed, blendedToken18, fadedContrast, fadedSubtle, fadedSubtleGrouped,
        blendedToken44
    )
    composer.u(false)
    composer.u(false)
    return colors
}

fun i9.a_2.surfaceColor(composer: o): Long {
    composer.X(-982932758)
    val color = if (O3.a_2.C(composer)) i9.c.s else i9.c.a
    composer.u(false)
    return color
}

fun subtleColor(composer: o): Long {
    composer.X(501468579)
    // This picks from the same pair as secondaryTextColor but tests the scheme flag, and the sense
    // is reversed: i false gives i9.c.z, while secondaryTextColor gives i9.c.z when C is true.
    val color = if (!i9.b_2.currentColorScheme(composer).i) i9.c.z else i9.c.u
    composer.u(false)
    return color
}

fun highlightColor(composer: o): Long {
    composer.X(-226261970)
    val color = if (O3.a_2.C(composer)) i9.c.z else i9.c.A
    composer.u(false)
    return color
}

fun hasInputType(text: EditText): Boolean {
    // An EditText whose inputType is InputType.TYPE_NULL (0) gives false; any other value,
    // including one with only flag bits set, gives true.
    return text.inputType != 0
}

/** Bits 4, 8 and 16 of [defaults] replace [second], [third] and [fourth] with false. */
fun createBookDetails(
    source: u9.a_2,
    book: Book,
    first: Boolean,
    second: Boolean,
    third: Boolean,
    fourth: Boolean,
    defaults: Int
): dh.j_2 {
    // For example, defaults = 12 (bits 8 and 4) keeps second but sets third and fourth to false;
    // first is never masked.
    val secondValue = if ((defaults and 4) != 0) false else second
    val thirdValue = if ((defaults and 8) != 0) false else third
    val fourthValue = if ((defaults and 0x10) != 0) false else fourth
    // source must be a k5.e_2, or this cast throws ClassCastException before anything is built.
    val repository = source as k5.e_2
    val producer = k5.b_2(book, first, repository, secondValue, thirdValue, fourthValue, null)
    return dh.j_2(producer, 2)
}
