/*
 * Renders one of six screen sections from one function object. invoke switches on caseIndex, and
 * each branch casts content, callback and state to the types that branch needs, so the three
 * fields mean different things at each index. Every branch first tests the changed flags. When the
 * masked flags equal 2 and composer.D() is true, the branch calls composer.R() and emits nothing.
 * Otherwise it builds nested layout blocks with one repeated opening sequence and ends them with
 * matching closing calls, and every branch returns r_2.a.
 */
package app.signup

import A.A_2
import B0.b0_2
import Dg.r_2
import E.m0_2
import E.o0_2
import E.s_2
import E.y_2
import E0.M_2
import E0.Y_2
import F.F_2
import K6.v_2
import S.f2
import V.Q0_2
import V.v0_2
import app.bookheader.B_2
import app.bookheader.z_2
import app.home.c0_2
import android.content.Context
import androidx.lifecycle.L_2
import app.booklist.compose.d0_2
import app.booklist.compose.p0_2
import app.bookdetails2.u_2
import com.jalvolin.android.booklist.BookListActivity
import app.bottomsheet.h0_2
import app.bottomsheet.i0_2
import o0.E_2

// Composable content lambdas; caseIndex selects which one is rendered.
class HomeScreenSections(
    @JvmField val content: Any?,
    @JvmField val callback: Any?,
    @JvmField val state: Any?,
    @JvmField val caseIndex: Int,
) : (Any?, Any?) -> Any? {
    /**
     * composerArg must be a V.o and changedArg a Number, or the casts throw ClassCastException
     * before anything renders. A caseIndex outside 0 to 4, including a negative one, falls into
     * the else branch instead of failing.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // This object is compared by identity with what composer.M() returns. Finding it, or a
        // change reported by composer.h, is what makes a branch build a fresh action object
        // instead of using the one M returned.
        val composerCompanion = V.k_2.a
        val modifierTag = E_2.a
        val modifier2 = i0.i_2.b
        // Every branch returns this value, whether it rendered or took the early path.
        val unit = r_2.a
        
        when (caseIndex) {
            0 -> {
                val composer = composerArg as V.o
                // Kotlin binds the infix and before ==, so this reads (changed and 0xb) == 2. A
                // changed value of 2 gives 2, so only composer.R() runs when composer.D() is also
                // true. A value of 3 gives 3 and always renders. A value of 6 gives 2 and behaves
                // like 2.
                if ((changedArg as Number).toInt() and 0xb == 2 && composer.D()) { composer.R() }
                else {
                    // The 32f padding is applied twice, once through a_2.l and once through a_2.j.
                    // Zc.e_2.a0 then adds what Zc.e_2.P(composer) returns.
                    val modifier = androidx.compose.foundation.layout.d_2.s(modifier2, 0.0F, 500f, 1)
                    val padding = 32f
                    val modifier1 = Zc.e_2.a0(androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.a_2.l(modifier, padding, 0.0F, 2), i9.b_2.a(composer).f, modifierTag), padding), Zc.e_2.P(composer))
                    val verticalAlignment = i0.a_2.o
                    // This opens the outer block. The X call, the measure policy and the a0,
                    // p-or-m0, V.p_2.X, A_2.s, A_2.t sequence after it recur wherever a block is
                    // emitted in this file. The closing calls at the end of this branch must stay
                    // in step with the two blocks opened here.
                    composer.X(-483455358)
                    val arrangement = E.m_2.c
                    val measurePolicy = y_2.a(arrangement, verticalAlignment, composer)
                    composer.X(-1323940314)
                    val compositionLocalMap = composer.P
                    val localMapState = composer.q()
                    val setContent = D0.i_2.b
                    val block = b0_2.i(modifier1)
                    val isApplier = composer.a is V.d_2
                    // When composer.a is not a V.d_2, V.p_2.I() runs and a NullPointerException is
                    // thrown, so nothing below is emitted. The result of this test is reused to
                    // guard the nested block later in the branch.
                    if (!isApplier) { V.p_2.I(); throw NullPointerException() }
                    composer.a0()
                    // composer.O chooses between passing setContent to composer.p and calling
                    // composer.m0(). The same choice is made before every block in this file.
                    if (composer.O) composer.p(setContent) else composer.m0()
                    V.p_2.X(D0.i_2.e, composer, measurePolicy)
                    V.p_2.X(D0.i_2.d, composer, localMapState)
                    val setCompositionLocalMap = D0.i_2.f
                    // A_2.s runs when composer.O is true or when composer.M() returns something
                    // other than the map read into compositionLocalMap. An unchanged map on a
                    // later pass therefore skips it.
                    if (composer.O || composer.M() != compositionLocalMap) A_2.s(compositionLocalMap, composer, compositionLocalMap, setCompositionLocalMap)
                    A_2.t(0, block, v0_2(composer), composer, 2058660585)
                    
                    val modifier3 = androidx.compose.foundation.layout.d_2.d(modifier2, 1.0F)
                    // qh.a_2.I receives only a number and the composer. f2.b draws its result with
                    // the full-width modifier3 and titleStyle.
                    val title = qh.a_2.I(2131952765, composer)
                    val titleStyle = i9.d_2.l
                    f2.b(title, modifier3, i9.b_2.a(composer).g, 0L, null, null, null, 0L, null, W0.i_2(3), 0L, 0, false, 0, 0, null, titleStyle, composer, 48, 0, 65016)
                    
                    val spacing16 = 16f
                    fh.e_2.l(spacing16, composer, 6)
                    // content must be a List and callback a one-argument function here. Other
                    // types throw ClassCastException at this cast, after the title has already
                    // been emitted.
                    qh.a_2.m(2131952764, 3, content as List<*>, callback as (Any) -> Unit, composer, 512, 0)
                    // The 32f padding value is reused as the gap before the buttons, while the
                    // gaps around each button use 16f.
                    fh.e_2.l(padding, composer, 6)
                    
                    // Buttons
                    val modifierPadded = androidx.compose.foundation.layout.a_2.q(modifier2, 2)
                    // This second block is nested inside the first and uses i0.a_2.n instead of
                    // i0.a_2.o with the same arrangement.
                    composer.X(-483455358)
                    val measurePolicy1 = y_2.a(arrangement, i0.a_2.n, composer)
                    composer.X(-1323940314)
                    val compositionLocalMap2 = composer.P
                    val localMapState2 = composer.q()
                    val block2 = b0_2.i(modifierPadded)
                    if (!isApplier) { V.p_2.I(); throw NullPointerException() }
                    composer.a0()
                    if (composer.O) composer.p(setContent) else composer.m0()
                    V.p_2.X(D0.i_2.e, composer, measurePolicy1)
                    V.p_2.X(D0.i_2.d, composer, localMapState2)
                    if (composer.O || composer.M() != compositionLocalMap2) A_2.s(compositionLocalMap2, composer, compositionLocalMap2, setCompositionLocalMap)
                    A_2.t(0, block2, v0_2(composer), composer, 2058660585)
                    
                    val modifier4 = androidx.compose.foundation.layout.d_2.d(modifier2, 1.0F)
                    val browseText = qh.a_2.I(2131951967, composer)
                    val abbLogo = i0_2.b
                    composer.X(-283082908)
                    // state must be a one-argument function. Both buttons use this same handler
                    // and differ only by the first argument given to v_2: 3 here and 4 for the
                    // second button.
                    val onAction = state as (Any?) -> Unit
                    val changed = composer.h(onAction)
                    var value = composer.M()
                    // A new v_2 is built and handed to composer.j0 only when composer.h(onAction)
                    // reports true or composer.M() returned the V.k_2.a marker. Otherwise the
                    // object M returned is cast and used, so it must already be a () -> Unit.
                    if (changed || value === composerCompanion) {
                         value = v_2(3, onAction)
                         composer.j0(value)
                    }
                    val action = value as () -> Unit
                    composer.u(false)
                    // This draws the first button with browseText and the i0_2.b icon. The second
                    // button below passes the same other arguments, changing only text, icon and
                    // action.
                    b9.r_2.m(modifier4, browseText, abbLogo, false, 0.0F, null, null, null, null, null, false, null, Int.MAX_VALUE, action, composer, 6, 384, 4088)
                    
                    fh.e_2.l(spacing16, composer, 6)
                    val modifier5 = androidx.compose.foundation.layout.d_2.d(modifier2, 1.0F)
                    val searchText = qh.a_2.I(2131951643, composer)
                    val searchIcon = h0_2.a
                    // The second button follows the same pattern as the first but with its own X
                    // argument, so its action object is handled apart from the first one.
                    composer.X(-283070427)
                    val changed2 = composer.h(onAction)
                    var value2 = composer.M()
                    if (changed2 || value2 === composerCompanion) {
                         value2 = v_2(4, onAction)
                         composer.j0(value2)
                    }
                    val action2 = value2 as () -> Unit
                    composer.u(false)
                    b9.r_2.m(modifier5, searchText, searchIcon, false, 0.0F, null, null, null, null, null, false, null, Int.MAX_VALUE, action2, composer, 6, 384, 4088)
                    
                    fh.e_2.l(spacing16, composer, 6)
                    // These calls follow the two blocks opened in this branch. Other branches
                    // instead end each block with a single A_2.w(composer, false, true, false,
                    // false) call.
                    composer.u(false)
                    composer.u(true)
                    A_2.w(composer, false, false, false, true)
                    composer.u(false)
                    composer.u(false)
                }
                return unit
            }
            1 -> {
                val composer = composerArg as V.o
                if ((changedArg as Number).toInt() and 0xb == 2 && composer.D()) { composer.R() }
                else {
                    // 12f goes to a_2.j, and a_2.f is applied on top with 2. Unlike the other
                    // branches, this outer block uses m0_2 with E.m_2.a and X(693286680) instead
                    // of y_2.
                    val modifier = androidx.compose.foundation.layout.a_2.f(androidx.compose.foundation.layout.a_2.j(modifier2, 12f), 2)
                    val alignment = i0.a_2.l
                    composer.X(693286680)
                    val measurePolicy = m0_2.a(E.m_2.a, alignment, composer)
                    composer.X(-1323940314)
                    val compositionLocalMap = composer.P
                    val localMapState = composer.q()
                    val setContent = D0.i_2.b
                    val block = b0_2.i(modifier)
                    val isApplier = composer.a is V.d_2
                    if (!isApplier) { V.p_2.I(); throw NullPointerException() }
                    composer.a0()
                    if (composer.O) composer.p(setContent) else composer.m0()
                    V.p_2.X(D0.i_2.e, composer, measurePolicy)
                    V.p_2.X(D0.i_2.d, composer, localMapState)
                    val setCompositionLocalMap = D0.i_2.f
                    if (composer.O || composer.M() != compositionLocalMap) A_2.s(compositionLocalMap, composer, compositionLocalMap, setCompositionLocalMap)
                    A_2.t(0, block, v0_2(composer), composer, 2058660585)
                    
                    val columnScope = o0_2.a_3
                    // The two children get 0.75 and 0.25 through the same columnScope.a call with
                    // true, and the pair adds up to 1.0.
                    val modifier1 = columnScope.a(modifier2, 0.75F, true)
                    val style = i9.d_2.o
                    val color = i9.c.s
                    // content must be a String. Both this text and the state text below use style
                    // i9.d_2.o and the same 2 and 3 arguments, with i9.c.s and i9.c.e as their
                    // colours.
                    f2.b(content as String, modifier1, color, 0L, null, null, null, 0L, null, null, 0L, 2, false, 3, 0, null, style, composer, 0, 3120, 55288)
                    
                    val verticalAlignment = i0.a_2.o
                    val modifier3 = columnScope.a(modifier2, 0.25F, true)
                    composer.X(-745667494)
                    // callback must be a () -> Unit. W8.d_2 wraps it with 25 only when composer.h
                    // reports a change or composer.M returns the marker, and the wrapper is then
                    // given to composer.j0.
                    val onClick = callback as () -> Unit
                    val changed = composer.h(onClick)
                    val value = composer.M()
                    val action: () -> Unit
                    if (changed || value === composerCompanion) {
                        action = W8.d_2(onClick, 25)
                        composer.j0(action)
                    } else {
                        action = value as () -> Unit
                    }
                    composer.u(false)
                    
                    // action is attached to the 0.25 modifier through foundation a_2.e. a_2.n then
                    // adds 8f as its first value.
                    val modifier4 = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.a_2.e(modifier3, false, null, null, action, 7), 8f, 0.0F, 0.0F, 0.0F, 14)
                    composer.X(-483455358)
                    val measurePolicy1 = y_2.a(E.m_2.c, verticalAlignment, composer)
                    composer.X(-1323940314)
                    val compositionLocalMap2 = composer.P
                    val localMapState2 = composer.q()
                    val block2 = b0_2.i(modifier4)
                    // The isApplier result from the outer block is reused, so composer.a is read
                    // only once in this branch.
                    if (!isApplier) { V.p_2.I(); throw NullPointerException() }
                    composer.a0()
                    if (composer.O) composer.p(setContent) else composer.m0()
                    V.p_2.X(D0.i_2.e, composer, measurePolicy1)
                    V.p_2.X(D0.i_2.d, composer, localMapState2)
                    if (composer.O || composer.M() != compositionLocalMap2) A_2.s(compositionLocalMap2, composer, compositionLocalMap2, setCompositionLocalMap)
                    A_2.t(0, block2, v0_2(composer), composer, 2058660585)
                    
                    val secondaryColor = i9.c.e
                    // state must be a String. Apart from text and colour, the only differences
                    // from the first text call are the null modifier and 55290 instead of 55288.
                    f2.b(state as String, null, secondaryColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 3, 0, null, style, composer, 0, 3120, 55290)
                    
                    // These two calls follow the nested block and the outer block opened in this
                    // branch.
                    A_2.w(composer, false, true, false, false)
                    A_2.w(composer, false, true, false, false)
                }
                return unit
            }
            2 -> {
                val composer = composerArg as V.o
                if ((changedArg as Number).toInt() and 0xb == 2 && composer.D()) { composer.R() }
                else {
                    // This is a full-width block built with y_2, E.m_2.c and i0.a_2.n. composer.a
                    // is tested inline here instead of through an isApplier variable.
                    val modifier = androidx.compose.foundation.layout.d_2.d(modifier2, 1.0F)
                    composer.X(-483455358)
                    val measurePolicy = y_2.a(E.m_2.c, i0.a_2.n, composer)
                    composer.X(-1323940314)
                    val compositionLocalMap = composer.P
                    val localMapState = composer.q()
                    val setContent = D0.i_2.b
                    val block = b0_2.i(modifier)
                    if (composer.a !is V.d_2) { V.p_2.I(); throw NullPointerException() }
                    composer.a0()
                    if (composer.O) composer.p(setContent) else composer.m0()
                    V.p_2.X(D0.i_2.e, composer, measurePolicy)
                    V.p_2.X(D0.i_2.d, composer, localMapState)
                    val setCompositionLocalMap = D0.i_2.f
                    if (composer.O || composer.M() != compositionLocalMap) A_2.s(compositionLocalMap, composer, compositionLocalMap, setCompositionLocalMap)
                    A_2.t(0, block, v0_2(composer), composer, 2058660585)
                    
                    // The same argument 2131165399 goes to e4.e_2.F here, to M.E_2.w and to the
                    // padding of the F.l_2.c call. Changing one without the others makes these
                    // values differ.
                    val modifier1 = androidx.compose.foundation.layout.a_2.l(modifier2, e4.e_2.F(2131165399, composer), 0.0F, 2)
                    // A null content becomes an empty string. callback is cast to String? and
                    // passed on unchanged, so a null callback stays null.
                    p0_2.c(modifier1, (content as String?) ?: "", callback as String?, Fb.a_2(16), composer, 3072, 0)
                    
                    M.E_2.w(2131165399, composer, modifier2, composer)
                    // E.m_2.g receives e4.e_2.F(2131165402), a different argument from the
                    // 2131165399 used for padding.
                    val arrangement = E.m_2.g(e4.e_2.F(2131165402, composer))
                    val padding = androidx.compose.foundation.layout.a_2.a(2, e4.e_2.F(2131165399, composer))
                    val alignment = i0.a_2.l
                    val modifier2b = J0.m_2.a(modifier2, d0_2(0))
                    val onEmpty = d0_2(1)
                    // state must be an F_2. d0_2 is created twice: with 0 for the modifier through
                    // J0.m_2.a, and with 1 as a separate argument.
                    F.l_2.c(modifier2b, state as F_2, padding, false, arrangement, alignment, null, false, onEmpty, composer, 100859904, 200)
                    
                    A_2.w(composer, false, true, false, false)
                }
                return unit
            }
            3 -> {
                val composer = composerArg as V.o
                if ((changedArg as Number).toInt() and 0xb == 2 && composer.D()) { composer.R() }
                else {
                    // content must be a B_2. Its fields q, k, n, i and g are read through V.p_2.w
                    // before any layout, while l is read only in the else path below.
                    val bookHeader = content as B_2
                    val headerState = V.p_2.w(bookHeader.q, composer)
                    val titleState = V.p_2.w(bookHeader.k, composer)
                    val subtitleState = V.p_2.w(bookHeader.n, composer)
                    val detailState = V.p_2.w(bookHeader.i, composer)
                    val coverState = V.p_2.w(bookHeader.g, composer)
                    // The context and the lifecycle owner come from composer.n with Y_2.b and
                    // Y_2.d. Either cast throws if composer.n returns another type.
                    val context = composer.n(Y_2.b) as Context
                    val lifecycle = (composer.n(Y_2.d) as L_2).getLifecycle()
                    // c6.d_2 combines the lifecycle, bookHeader, context and callback, which must
                    // be an xb.d0_2. V.p_2.e receives the result with unit as its last argument.
                    val event = c6.d_2(lifecycle, bookHeader, context, callback as xb.d0_2, null)
                    V.p_2.e(event, composer, unit)
                    
                    val modifier2b = i0.i_2.b
                    // M_2.r attaches the fixed string "my-home-header-section" to the root
                    // modifier. Foundation a_2.b then applies i9.b_2.a(composer).c_2 with
                    // modifierTag.
                    val modifier = androidx.compose.foundation.a_2.b(M_2.r(modifier2b, "my-home-header-section"), i9.b_2.a(composer).c_2, modifierTag)
                    composer.X(733328855)
                    val alignment = i0.a_2.b
                    val measurePolicy = s_2.c(alignment, false, composer)
                    composer.X(-1323940314)
                    val compositionLocalMap = composer.P
                    val localMapState = composer.q()
                    val setContent = D0.i_2.b
                    val block = b0_2.i(modifier)
                    val isApplier = composer.a is V.d_2
                    if (!isApplier) { V.p_2.I(); throw NullPointerException() }
                    composer.a0()
                    if (composer.O) composer.p(setContent) else composer.m0()
                    V.p_2.X(D0.i_2.e, composer, measurePolicy)
                    V.p_2.X(D0.i_2.d, composer, localMapState)
                    val setCompositionLocalMap = D0.i_2.f
                    if (composer.O || composer.M() != compositionLocalMap) A_2.s(compositionLocalMap, composer, compositionLocalMap, setCompositionLocalMap)
                    A_2.t(0, block, v0_2(composer), composer, 2058660585)
                    
                    // When headerState holds a u_2, only c6.g_2.b with c6.a_2(bookHeader, 0) is
                    // emitted, inside its own X and u pair. Any other value builds the full header
                    // below.
                    if (headerState.value is u_2) {
                        composer.X(1723988328)
                        c6.g_2.b(c6.a_2(bookHeader, 0), composer, 0)
                        composer.u(false)
                    } else {
                        composer.X(1724288501)
                        // c6.e_2.b takes the place of a measure policy in V.p_2.X. Unlike the two
                        // boxes inside it, this block is not preceded by X(733328855).
                        val layoutInflation = c6.e_2.b
                        composer.X(-1323940314)
                        val compositionLocalMap2 = composer.P
                        val localMapState2 = composer.q()
                        val block2 = b0_2.i(modifier2b)
                        if (!isApplier) { V.p_2.I(); throw NullPointerException() }
                        composer.a0()
                        if (composer.O) composer.p(setContent) else composer.m0()
                        V.p_2.X(D0.i_2.e, composer, layoutInflation)
                        V.p_2.X(D0.i_2.d, composer, localMapState2)
                        if (composer.O || composer.M() != compositionLocalMap2) A_2.s(compositionLocalMap2, composer, compositionLocalMap2, setCompositionLocalMap)
                        A_2.t(0, block2, v0_2(composer), composer, 2058660585)
                        
                        val errorState = V.p_2.w(bookHeader.l, composer)
                        // state must be an app.bookheader.F_2. Both z_2.e and z_2.b use it.
                        val errorDialog = state as app.bookheader.F_2
                        z_2.e(null, errorDialog, errorState, titleState, subtitleState, null, composer, 0, 33)
                        
                        val modifierFill = androidx.compose.foundation.layout.d_2.d(modifier2b, 1.0F)
                        val arrangementFill = i0.a_2.f
                        composer.X(733328855)
                        val measurePolicy1 = s_2.c(arrangementFill, false, composer)
                        composer.X(-1323940314)
                        val compositionLocalMap3 = composer.P
                        val localMapState3 = composer.q()
                        val block3 = b0_2.i(modifierFill)
                        if (!isApplier) { V.p_2.I(); throw NullPointerException() }
                        composer.a0()
                        if (composer.O) composer.p(setContent) else composer.m0()
                        V.p_2.X(D0.i_2.e, composer, measurePolicy1)
                        V.p_2.X(D0.i_2.d, composer, localMapState3)
                        if (composer.O || composer.M() != compositionLocalMap3) A_2.s(compositionLocalMap3, composer, compositionLocalMap3, setCompositionLocalMap)
                        A_2.t(0, block3, v0_2(composer), composer, 2058660585)
                        
                        // z_2.b gets detailState, and the A_2.w that follows matches only the
                        // full-size block3.
                        z_2.b(null, detailState, errorDialog, composer, 0, 1)
                        A_2.w(composer, false, true, false, false)
                        
                        // e4.e_2.F(2131165293) is passed twice to a_2.n, as its second and third
                        // values.
                        val modifierPadded = androidx.compose.foundation.layout.a_2.n(modifier2b, 0.0F, e4.e_2.F(2131165293, composer), e4.e_2.F(2131165293, composer), 0.0F, 9)
                        composer.X(733328855)
                        val measurePolicy2 = s_2.c(alignment, false, composer)
                        composer.X(-1323940314)
                        val compositionLocalMap4 = composer.P
                        val localMapState4 = composer.q()
                        val block4 = b0_2.i(modifierPadded)
                        if (!isApplier) { V.p_2.I(); throw NullPointerException() }
                        composer.a0()
                        if (composer.O) composer.p(setContent) else composer.m0()
                        V.p_2.X(D0.i_2.e, composer, measurePolicy2)
                        V.p_2.X(D0.i_2.d, composer, localMapState4)
                        if (composer.O || composer.M() != compositionLocalMap4) A_2.s(compositionLocalMap4, composer, compositionLocalMap4, setCompositionLocalMap)
                        A_2.t(0, block4, v0_2(composer), composer, 2058660585)
                        
                        // This builds c6.a_2 with 1, while the u_2 path above uses 0, both from
                        // the same bookHeader. coverState.value may be null because it is cast to
                        // Boolean?.
                        val action = c6.a_2(bookHeader, 1)
                        val desc = B5.b_2(context, 15)
                        a.a_2.c(modifier2b, true, coverState.value as Boolean?, action, desc, composer, 54, 0)
                        
                        // These two calls follow block4 and then block2. The A_2.w after the
                        // if/else matches the outer block that both paths open.
                        A_2.w(composer, false, true, false, false)
                        A_2.w(composer, false, true, false, false)
                    }
                    A_2.w(composer, false, true, false, false)
                }
                return unit
            }
            4 -> {
                val composer = composerArg as V.o
                if ((changedArg as Number).toInt() and 0xb == 2 && composer.D()) { composer.R() }
                else {
                    // callback must be a Q0_2 whose value is an s9.d_2, state must be a d5.n and
                    // content must be a BookListActivity. Any wrong type throws before the header
                    // renders.
                    val value = callback as Q0_2
                    val refreshState = value.value as s9.d_2
                    val editor = state as d5.n
                    var title = editor.b
                    val activity = content as BookListActivity
                    // Fall back to the list name, then to a pluralized count
                    if (title == null || title.length == 0) {
                        title = refreshState.e
                        if (title.length == 0) {
                            // Example: with editor.b empty, refreshState.e empty and
                            // refreshState.d equal to 3, getQuantityString picks the plural form
                            // for 3 and formats it with 3 as the argument.
                            title = activity.getResources().getQuantityString(2131820556, refreshState.d, refreshState.d)
                        }
                    }
                    val modifier = androidx.compose.foundation.a_2.b(modifier2, i9.b_2.a(composer).c_2, modifierTag)
                    // title has passed the fallbacks above before rd.a_2.e draws it.
                    // c0_2(activity, 5) is passed just ahead of the composer.
                    rd.a_2.e(modifier, null, title, 0.0F, null, null, null, false, 0, null, c0_2(activity, 5), composer, 0, 0, 1018)
                }
                return unit
            }
            else -> {
                val composer = composerArg as V.o
                if ((changedArg as Number).toInt() and 0xb == 2 && composer.D()) { composer.R() }
                else {
                    // j9.o combines callback, which must be an ah.D_2, with state, which must be
                    // an app.bottomsheet.B_2, and 2. content must accept three arguments and
                    // receives the result, the composer and 0.
                    val sheetAction = j9.o(callback as ah.D_2, state as app.bottomsheet.B_2, 2)
                    (content as (Any?, Any?, Any?) -> Any?).invoke(sheetAction as Any, composer, 0)
                }
                // Like the other branches, this returns the shared unit value whether or not
                // content was invoked.
                return unit
            }
        }
    }
}
