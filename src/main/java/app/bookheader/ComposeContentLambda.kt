/*
 * Implements one three-argument function whose kind field picks one of ten composable bodies, with
 * state and extra carrying that body's inputs, cast to the types it expects. Each invoke gets a
 * scope-like first argument, the composer as the second and an integer change mask as the third.
 * Most branches test that mask and call composer.R() instead of drawing when the mask matches and
 * composer.D() is true. Bodies keep click and semantics lambdas in the composer by reading
 * composer.M() and storing with composer.j0, and several open a layout node with the same fixed
 * call sequence before their children. The bodies cover book header buttons, a refresh control,
 * paging states, a pie chart, settings and build-info rows, and list titles.
 */
package app.bookheader

import com.jalvolin.android.R

import android.content.Context
import android.os.Build

import app.screens.CallbackAction
import app.analytics.BookListCallbacks
import app.bookmarks.BookmarkList
import app.browse.ui.ButtonStyle
import app.ui.compose.ComposeLambda
import app.chart.ChartDimensions
import app.dynamiccontent3.PieChartLabelPainter
import app.dynamiccontent3.SemanticsSetter
import app.components.Buttons
import app.components.PagingItemsAction
import app.booklist.compose.PagingRetryAction
import app.components.RefreshButtons
import app.components.RefreshEffect
import app.booklist.compose.SettingsItems
import app.developersettings.DeveloperSettingsViewModel
import app.device.DeviceIds
import app.dividers.Dividers
import app.booklist.compose.ClickDelegateLambda
import app.media.file.SharedHelpers
import app.lists.utils.AppendStates
import app.navactions.NavAction
import app.refresh.RefreshProgressState
import app.semantics.SemanticsLambda
import app.settings.LinkAction
import app.spacers.SpacerComposable
import app.theme.AppTheme
import app.theme.AppTypography
import app.topbars.TopBars
import app.utils.FontScaling
import app.utils.ModifierHelpers
import app.utils.PagingStates

import com.jalvolin.domainmodels.User
import com.jalvolin.domainmodels.dynamiccontent.ChartColorScheme
import com.jalvolin.domainmodels.dynamiccontent.ChartDataPoint

import java.util.Date
import java.util.Locale

/**
 * kind is fixed per instance and selects the branch. state and extra are untyped, so passing the
 * wrong type for a kind fails with a ClassCastException at that branch's cast. The suppression
 * covers the unchecked casts to function and list types below.
 */
@Suppress("UNCHECKED_CAST")
class ComposeContentLambda(val kind: Int, val state: Any?, val extra: Any?) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * In every branch b is cast to V.o and c to Number, whose Int value is the change mask. How a
     * is used differs per branch, and some branches only cast it.
     */
    override fun invoke(a: Any?, b: Any?, c: Any?) {
        when (kind) {
            0 -> {
                // a is only checked by the cast. The row scope passed to the buttons comes from
                // E.o0_2.a_3, not from a.
                a as y.p_2
                val composer = b as V.o
                (c as Number).toInt()
                composer.X(693286680)
                val modifier = i0.i_2.b
                val measurePolicy = E.m0_2.a(E.m_2.a, i0.a_2.k, composer)
                composer.X(-1323940314)
                val compositeKeyHash = composer.P
                val localMap = composer.q()
                val nodeFactory = D0.i_2.b
                val materialized = B0.b0_2.i(modifier)
                // If composer.a is not a V.d_2, V.p_2.I() runs and a NullPointerException is
                // thrown, so nothing below is reached. The same guard appears in every branch that
                // opens a node.
                if (composer.a !is V.d_2) {
                    V.p_2.I()
                    throw NullPointerException()
                }
                composer.a0()
                // composer.O decides whether composer.p gets nodeFactory or composer.m0() is
                // called instead. The key-hash test below checks the same flag.
                if (composer.O) {
                    composer.p(nodeFactory)
                } else {
                    composer.m0()
                }
                V.p_2.X(D0.i_2.e, composer, measurePolicy)
                V.p_2.X(D0.i_2.d, composer, localMap)
                val setCompositeKeyHash = D0.i_2.f
                // The hash is written when composer.O is true or when the value from composer.M()
                // differs from compositeKeyHash. Otherwise the write is skipped.
                if (composer.O || composer.M() != compositeKeyHash) {
                    A.A_2.s(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                A.A_2.t(0, materialized, V.v0_2(composer), composer, 2058660585)
                val rowScope = E.o0_2.a_3
                composer.X(235562157)
                // For kind 0, state must be BookHeaderData and extra must be BookHeaderActions.
                val headerData = state as BookHeaderData
                val showListen = headerData.showListen
                val actions = extra as BookHeaderActions
                if (showListen) {
                    // The listen button gets ConsumeClickAction index 0 and the read button gets
                    // index 1. Both share actions and headerData and differ only by that number.
                    val onListenClick = ConsumeClickAction(actions, headerData, 0)
                    ConsumeButtons.consumeButton(rowScope, 2131952222, "listen-button", headerData.listenButtonState, onListenClick, composer, 390)
                }
                composer.u(false)
                composer.X(235576276)
                val listenShown = headerData.showListen
                val showRead = headerData.showRead
                // The spacer is drawn only when both buttons show. With one button or none there
                // is nothing to separate.
                if (listenShown && showRead) {
                    SpacerComposable.spacer(composer, androidx.compose.foundation.layout.d_2.q(modifier, e4.e_2.F(2131165392, composer)))
                }
                composer.u(false)
                composer.X(235583875)
                // showRead was read before the spacer check, so the spacer and the read button use
                // the same value.
                if (showRead) {
                    val onReadClick = ConsumeClickAction(actions, headerData, 1)
                    ConsumeButtons.consumeButton(rowScope, 2131952258, "read-button", headerData.readButtonState, onReadClick, composer, 390)
                }
                // Runs after both buttons and the optional spacer, followed by one final
                // composer.u(false).
                A.A_2.w(composer, false, false, true, false)
                composer.u(false)
            }
            1 -> {
                val inProgress = a as Boolean
                val composer = b as V.o
                val changed = (c as Number).toInt()
                // When bits 0xe of changed are clear, 4 or 2 is OR'ed in depending on
                // composer.i(inProgress), and the result is masked with 0x5b. Example: changed 0
                // with composer.i true gives 4, which is not 18, so the branch draws. Changed 18
                // already has 0xe bits equal to 2, stays 18 after the mask, and skips if
                // composer.D() is true.
                val dirty = (if ((changed and 0xe) == 0) changed or (if (composer.i(inProgress)) 4 else 2) else changed) and 0x5b
                if (dirty == 18 && composer.D()) {
                    composer.R()
                } else if (inProgress) {
                    composer.X(901042228)
                    // extra must be a RefreshProgressState for kind 1. The effect is keyed on
                    // Unit.
                    V.p_2.e(RefreshEffect(extra as RefreshProgressState, null), composer, Unit)
                    val strokeWidth = RefreshButtons.indicatorStrokeWidth
                    val indicatorModifier = androidx.compose.foundation.layout.d_2.m(i0.i_2.b, RefreshButtons.buttonSize)
                    val center = i0.a_2.f
                    // The indicator is sized from RefreshButtons.buttonSize and aligned with
                    // i0.a_2.f, and it takes RefreshButtons.indicatorStrokeWidth as its first
                    // argument.
                    S.k0_2.c(strokeWidth, 0, 384, 26, 0L, 0L, composer, androidx.compose.foundation.layout.b_2.a.a(indicatorModifier, center))
                    composer.u(false)
                } else {
                    composer.X(901520031)
                    composer.X(-248010722)
                    val target = state as T.h_2
                    // CallbackAction(target, 3) is rebuilt only when composer.h(target) returns
                    // true or the stored value is the V.k_2.a sentinel. Otherwise the instance
                    // stored earlier through composer.j0 is passed again.
                    val targetChanged = composer.h(target)
                    var onClick = composer.M()
                    if (targetChanged || onClick === V.k_2.a) {
                        onClick = CallbackAction(target, 3)
                        composer.j0(onClick)
                    }
                    val onRefreshClick = onClick as () -> Unit
                    composer.u(false)
                    RefreshButtons.refreshButton(0, AppTheme.colors(composer).iconColor, onRefreshClick, composer)
                    composer.u(false)
                }
            }
            2 -> {
                a as androidx.compose.foundation.lazy.a_2
                val composer = b as V.o
                val changed = (c as Number).toInt()
                // The skip test keeps bits 0x51 of changed. Example: 16 & 0x51 = 16, so it may
                // skip, while 17 & 0x51 = 17, so it draws. This same test recurs in kinds 3, 4, 5,
                // 7, 8 and the default branch.
                if ((changed and 0x51) == 16 && composer.D()) {
                    composer.R()
                } else {
                    // state supplies the BookListCallbacks and extra the BookHeaderActions. The
                    // lazy item scope in a is not passed on.
                    BookmarkList.content(null, state as BookListCallbacks, extra as BookHeaderActions, composer, 64, 1)
                }
            }
            3 -> {
                a as androidx.compose.foundation.lazy.a_2
                val composer = b as V.o
                val changed = (c as Number).toInt()
                if ((changed and 0x51) == 16 && composer.D()) {
                    composer.R()
                } else {
                    val pagingItems = state as v3.c<*>
                    // Loading is checked before error, so if PagingStates reports both, only the
                    // loading indicator shows.
                    if (PagingStates.isLoading(pagingItems)) {
                        composer.X(41529810)
                        // extra is cast to i0.l_2 only in this branch, so for kind 3 it is needed
                        // only while loading.
                        SharedHelpers.loadingIndicator(extra as i0.l_2, null, composer, 0, 2)
                        composer.u(false)
                    } else if (PagingStates.isError(pagingItems)) {
                        composer.X(41653686)
                        // The error message gets PagingItemsAction with code 2, wrapping the same
                        // pagingItems that were just tested.
                        SharedHelpers.errorMessage(PagingItemsAction(pagingItems, 2), composer, 0)
                        composer.u(false)
                    } else {
                        // When neither state holds, an empty group is opened and closed and
                        // nothing is drawn.
                        composer.X(41758869)
                        composer.u(false)
                    }
                }
            }
            4 -> {
                a as E.n0_2
                val composer = b as V.o
                val changed = (c as Number).toInt()
                if ((changed and 0x51) == 16 && composer.D()) {
                    composer.R()
                } else {
                    composer.X(-483455358)
                    val modifier = i0.i_2.b
                    // Builds the measure policy from E.m_2.c and i0.a_2.n for the node opened
                    // below. The node sequence matches kind 0 apart from these inputs.
                    val measurePolicy = E.y_2.a(E.m_2.c, i0.a_2.n, composer)
                    composer.X(-1323940314)
                    val compositeKeyHash = composer.P
                    val localMap = composer.q()
                    val nodeFactory = D0.i_2.b
                    val materialized = B0.b0_2.i(modifier)
                    if (composer.a !is V.d_2) {
                        V.p_2.I()
                        throw NullPointerException()
                    }
                    composer.a0()
                    if (composer.O) {
                        composer.p(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    V.p_2.X(D0.i_2.e, composer, measurePolicy)
                    V.p_2.X(D0.i_2.d, composer, localMap)
                    val setCompositeKeyHash = D0.i_2.f
                    if (composer.O || composer.M() != compositeKeyHash) {
                        A.A_2.s(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    A.A_2.t(0, materialized, V.v0_2(composer), composer, 2058660585)
                    (state as (Any?, Any?) -> Any?).invoke(composer, 0)
                    (extra as (Any?, Any?) -> Any?).invoke(composer, 0)
                    // Four closing calls, with true only in the second, end this branch after both
                    // children.
                    composer.u(false)
                    composer.u(true)
                    composer.u(false)
                    composer.u(false)
                }
            }
            5 -> {
                a as androidx.compose.foundation.lazy.a_2
                val composer = b as V.o
                val changed = (c as Number).toInt()
                if ((changed and 0x51) == 16 && composer.D()) {
                    composer.R()
                } else {
                    composer.X(-497744803)
                    // extra must be a zero-argument function for kind 5. It is wrapped, not called
                    // directly.
                    val onRetry = extra as () -> Unit
                    val retryChanged = composer.h(onRetry)
                    var retryAction = composer.M()
                    // PagingRetryAction(onRetry, 28) is rebuilt only when composer.h(onRetry)
                    // returns true or the stored value is V.k_2.a. This keeps the same retry
                    // lambda while onRetry is unchanged.
                    if (retryChanged || retryAction === V.k_2.a) {
                        retryAction = PagingRetryAction(onRetry, 28)
                        composer.j0(retryAction)
                    }
                    val onRetryClick = retryAction as () -> Unit
                    composer.u(false)
                    // state must be a V.Q0_2 for kind 5.
                    AppendStates.appendState(state as V.Q0_2<*>, onRetryClick, composer, 0)
                }
            }
            6 -> {
                val constraintsScope = a as androidx.compose.foundation.layout.c
                val composer = b as V.o
                val changed = (c as Number).toInt()
                // Same dirty scheme as kind 1, but the flag comes from
                // composer.h(constraintsScope) and the 0x5b mask is applied only inside the
                // comparison.
                val dirty = if ((changed and 0xe) == 0) changed or (if (composer.h(constraintsScope)) 4 else 2) else changed
                if ((dirty and 0x5b) == 18 && composer.D()) {
                    composer.R()
                } else {
                    composer.X(1538166871)
                    // The measurer cache is keyed on the font family resolver, density, layout
                    // direction and the constant 8. The constructor below receives the same
                    // values.
                    val keys = arrayOfNulls<Any>(4)
                    val fontFamilyResolver = composer.n(E0.r0_2.h) as Q0.n
                    keys[0] = fontFamilyResolver
                    val density = composer.n(E0.r0_2.e) as Y0.b_2
                    keys[1] = density
                    val layoutDirection = composer.n(E0.r0_2.k) as Y0.l_2
                    keys[2] = layoutDirection
                    keys[3] = 8
                    composer.X(-568225417)
                    var invalid = false
                    // invalid uses a non-short-circuit or, so composer.h sees every key even after
                    // an earlier one returns true.
                    for (i in 0 until 4) {
                        invalid = invalid or composer.h(keys[i])
                    }
                    var cachedMeasurer = composer.M()
                    val empty = V.k_2.a
                    // A new L0.B_2 is built only when a key reports a change or nothing has been
                    // stored yet. Otherwise the earlier instance from composer.M() is reused.
                    if (invalid || cachedMeasurer === empty) {
                        cachedMeasurer = L0.B_2(fontFamilyResolver, density, layoutDirection, 8)
                        composer.j0(cachedMeasurer)
                    }
                    composer.u(false)
                    val textMeasurer = cachedMeasurer as L0.B_2
                    composer.u(false)
                    // Density is read again here for the pixel conversions below, separately from
                    // the copy held in the measurer keys.
                    val localDensity = composer.n(E0.r0_2.e) as Y0.b_2
                    val textColor = AppTheme.colors(composer).textColor
                    val contentDescription = qh.a_2.I(2131951662, composer)
                    val minSize = ChartDimensions.minSize
                    val constraints = constraintsScope.b
                    val hasBoundedWidth = Y0.a_2.d(constraints)
                    val scopeDensity = constraintsScope.a
                    // With an unbounded width the max term becomes positive infinity, so only the
                    // min and max sizes limit the result below.
                    val maxWidth = Math.max(minSize, if (hasBoundedWidth) scopeDensity.I(Y0.a_2.h(constraints)) else Float.POSITIVE_INFINITY)
                    // Chart size: bounded by the available width and height, kept between the min and max size
                    val size = Math.min(Math.min(Math.max(minSize,
                            if (Y0.a_2.c(constraints)) scopeDensity.I(Y0.a_2.g(constraints)) else Float.POSITIVE_INFINITY), maxWidth), ChartDimensions.maxSize)
                    // Example: with a minSize of 100, a maxSize of 400, a width of 300 and an
                    // unbounded height, maxWidth is 300 and the height term is infinity. size is
                    // then min(min(inf, 300), 400) = 300 before localDensity.T converts it.
                    val sizePx = localDensity.T(size)
                    val spacingPx = localDensity.T(ChartDimensions.labelSpacing)
                    val labelStyle: L0.D_2
                    // When Y0.e_2.a(size, minSize) is true, labels use labelSmall, otherwise
                    // labelMedium. Both copies take textColor and pass two values from the base
                    // style through FontScaling.scaled.
                    if (Y0.e_2.a(size, minSize)) {
                        composer.X(1446528581)
                        val small = AppTypography.labelSmall
                        labelStyle = L0.D_2.a(small, textColor, FontScaling.scaled(small.a.b, composer), null, null, null, 0L, null, 0,
                                FontScaling.scaled(small.b.c, composer), null, null, 0, 16646140)
                        composer.u(false)
                    } else {
                        composer.X(1446811952)
                        val medium = AppTypography.labelMedium
                        labelStyle = L0.D_2.a(medium, textColor, FontScaling.scaled(medium.a.b, composer), null, null, null, 0L, null, 0,
                                FontScaling.scaled(medium.b.c, composer), null, null, 0, 16646140)
                        composer.u(false)
                    }
                    // state must be a list of ChartDataPoint for kind 6. The same list is cast
                    // again for the painter.
                    val points = state as List<ChartDataPoint>
                    // Every label is measured once with textMeasurer and labelStyle. Because map
                    // keeps order, labels line up by index with points when both are handed to
                    // PieChartLabelPainter.
                    val labels = points.map { point ->
                        val label = point.label
                        val labelConstraints = SharedHelpers.constraints(0, 0, 15)
                        val measurerDirection = textMeasurer.c
                        val text = L0.e_2(6, null, label)
                        val measurerResolver = textMeasurer.a_3
                        L0.B_2.a(textMeasurer, text, labelStyle, 1, true, Int.MAX_VALUE, labelConstraints, measurerDirection, textMeasurer.b, measurerResolver, false, 32)
                    }
                    // Widest label
                    val widthIterator = labels.iterator()
                    // An empty points list yields no measurements and reaches this throw, so kind
                    // 6 needs at least one data point.
                    if (!widthIterator.hasNext()) {
                        throw NoSuchElementException()
                    }
                    // Width is taken from the upper 32 bits of the packed c_2 value.
                    var maxLabelWidth = ((widthIterator.next() as L0.A_2).c_2 shr 32).toInt().toFloat()
                    while (widthIterator.hasNext()) {
                        maxLabelWidth = Math.max(maxLabelWidth, ((widthIterator.next() as L0.A_2).c_2 shr 32).toInt().toFloat())
                    }
                    // Tallest label
                    val heightIterator = labels.iterator()
                    if (!heightIterator.hasNext()) {
                        throw NoSuchElementException()
                    }
                    // Height is taken from the lower 32 bits of the same packed value.
                    var maxLabelHeight = ((heightIterator.next() as L0.A_2).c_2 and 0xffffffffL).toInt().toFloat()
                    while (heightIterator.hasNext()) {
                        maxLabelHeight = Math.max(maxLabelHeight, ((heightIterator.next() as L0.A_2).c_2 and 0xffffffffL).toInt().toFloat())
                    }
                    // The larger of the widest and tallest label is reserved on each side,
                    // whichever way a label sits around the chart.
                    val maxLabelExtent = Math.max(maxLabelWidth, maxLabelHeight)
                    val two = 2f
                    // Example: sizePx 600, spacingPx 16 and maxLabelExtent 50 give 600 - (32 +
                    // 100) = 468 left for the chart. Large labels on a small size can drive this
                    // below zero.
                    val chartDiameter = sizePx - (two * spacingPx + maxLabelExtent * two)
                    val chartModifier = androidx.compose.foundation.layout.d_2.m(i0.i_2.b, size)
                    composer.X(877974936)
                    val descriptionChanged = composer.h(contentDescription)
                    var semantics = composer.M()
                    // SemanticsSetter(contentDescription, 1) is rebuilt only when the description
                    // changes or nothing is stored yet.
                    if (descriptionChanged || semantics === empty) {
                        semantics = SemanticsSetter(contentDescription, 1)
                        composer.j0(semantics)
                    }
                    val semanticsBlock = semantics as (Any?) -> Unit
                    composer.u(false)
                    // The painter gets the diameter, points, colour scheme, measured labels,
                    // style, spacing and measurer computed above. extra must be a
                    // ChartColorScheme.
                    Ce.p_2.e(J0.m_2.b(chartModifier, true, semanticsBlock),
                            PieChartLabelPainter(chartDiameter, state as List<ChartDataPoint>, extra as ChartColorScheme, labels, labelStyle, spacingPx, textMeasurer), composer, 0)
                }
            }
            7 -> {
                a as E.z_2
                val composer = b as V.o
                val changed = (c as Number).toInt()
                if ((changed and 0x51) == 16 && composer.D()) {
                    composer.R()
                } else {
                    // The first row calls state directly as its click handler. Rows two to five
                    // instead wrap the single extra callback.
                    SettingsItems.settingsRow(null, 2131231413, 0L, qh.a_2.I(2131951983, composer), null, false, 0L, state as () -> Unit,
                            composer, 0, 117)
                    // A divider follows each of the first four rows, and none follows the last.
                    Dividers.divider(0.0f, 0, 7, 0L, composer, null)
                    val icon1 = 2131231103
                    val text1 = qh.a_2.I(2131952018, composer)
                    composer.X(831653019)
                    val onLinkClick = extra as (Any?) -> Unit
                    val linkChanged = composer.h(onLinkClick)
                    var callback = composer.M()
                    val empty = V.k_2.a
                    // Each row keeps its own cached LinkAction, rebuilt only when
                    // composer.h(onLinkClick) returns true or nothing is stored yet.
                    if (linkChanged || callback === empty) {
                        // Rows two to five pass codes 9, 10, 11 and 12 with the same onLinkClick,
                        // so they differ only in that number. Row five uses 13.
                        callback = LinkAction(9, onLinkClick)
                        composer.j0(callback)
                    }
                    val onClickCallback = callback as () -> Unit
                    composer.u(false)
                    SettingsItems.settingsRow(null, icon1, 0L, text1, null, false, 0L, onClickCallback, composer, 0, 117)
                    Dividers.divider(0.0f, 0, 7, 0L, composer, null)
                    val icon2 = 2131231162
                    val text2 = qh.a_2.I(2131952017, composer)
                    composer.X(831661982)
                    val secondChanged = composer.h(onLinkClick)
                    var secondCallback = composer.M()
                    if (secondChanged || secondCallback === empty) {
                        secondCallback = LinkAction(10, onLinkClick)
                        composer.j0(secondCallback)
                    }
                    val secondOnClick = secondCallback as () -> Unit
                    composer.u(false)
                    SettingsItems.settingsRow(null, icon2, 0L, text2, null, false, 0L, secondOnClick, composer, 0, 117)
                    Dividers.divider(0.0f, 0, 7, 0L, composer, null)
                    val icon3 = 2131231413
                    val text3 = qh.a_2.I(2131952003, composer)
                    composer.X(831671229)
                    val thirdChanged = composer.h(onLinkClick)
                    var thirdCallback = composer.M()
                    if (thirdChanged || thirdCallback === empty) {
                        thirdCallback = LinkAction(11, onLinkClick)
                        composer.j0(thirdCallback)
                    }
                    val thirdOnClick = thirdCallback as () -> Unit
                    composer.u(false)
                    SettingsItems.settingsRow(null, icon3, 0L, text3, null, false, 0L, thirdOnClick, composer, 0, 117)
                    Dividers.divider(0.0f, 0, 7, 0L, composer, null)
                    val icon4 = 2131231086
                    val text4 = qh.a_2.I(2131952020, composer)
                    composer.X(831680264)
                    val fourthChanged = composer.h(onLinkClick)
                    var fourthCallback = composer.M()
                    if (fourthChanged || fourthCallback === empty) {
                        fourthCallback = LinkAction(12, onLinkClick)
                        composer.j0(fourthCallback)
                    }
                    val fourthOnClick = fourthCallback as () -> Unit
                    composer.u(false)
                    SettingsItems.settingsRow(null, icon4, 0L, text4, null, false, 0L, fourthOnClick, composer, 0, 117)
                    Dividers.divider(0.0f, 0, 7, 0L, composer, null)
                    val icon5 = 2131231466
                    val text5 = qh.a_2.I(2131952011, composer)
                    composer.X(831689570)
                    val fifthChanged = composer.h(onLinkClick)
                    var fifthCallback = composer.M()
                    if (fifthChanged || fifthCallback === empty) {
                        fifthCallback = LinkAction(13, onLinkClick)
                        composer.j0(fifthCallback)
                    }
                    val fifthOnClick = fifthCallback as () -> Unit
                    composer.u(false)
                    SettingsItems.settingsRow(null, icon5, 0L, text5, null, false, 0L, fifthOnClick, composer, 0, 117)
                }
            }
            8 -> {
                a as androidx.compose.foundation.lazy.a_2
                val composer = b as V.o
                val changed = (c as Number).toInt()
                if ((changed and 0x51) == 16 && composer.D()) {
                    composer.R()
                } else {
                    // The section title's NavAction wraps extra, which must be an s3.B_2 for kind
                    // 8.
                    TopBars.sectionTitle(qh.a_2.I(2131952018, composer), NavAction(extra as s3.B_2, 10), composer, 0)
                    // The Context is read from the composer with E0.Y_2.b and is used for package
                    // and device lookups.
                    val context = composer.n(E0.Y_2.b) as Context
                    val viewModel = state as DeveloperSettingsViewModel
                    val packageManager = context.packageManager
                    val packageName = context.packageName
                    val osVersion = Build.VERSION.RELEASE
                    val language = X0.a_2.C(Locale.getDefault().language, "_", Locale.getDefault().country)
                    // Date.toString formats the current time using the default time zone.
                    val systemTime = Date(System.currentTimeMillis()).toString()
                    val deviceModel = X0.a_2.C(Build.MANUFACTURER, " ", Build.MODEL)
                    // This lookup is outside the try below, so only the versionName read falls
                    // back to "0.0.0".
                    val buildNumber = packageManager.getPackageInfo(packageName, 0).versionCode.toString()
                    // Any exception while reading versionName is printed and replaced with
                    // "0.0.0", so the row still shows a value.
                    val appVersion: String? = try {
                        packageManager.getPackageInfo(packageName, 0).versionName
                    } catch (e: Exception) {
                        e.printStackTrace()
                        "0.0.0"
                    }
                    val deviceId = DeviceIds.deviceId(context)
                    val user: User? = viewModel.userStore.currentUser()
                    // With no current user, userId is null and the "User ID" row shows the text
                    // "null" through toString.
                    val userId: Int? = user?.userId
                    // mapOf keeps insertion order, so rows appear in the listed order. The same
                    // map is handed to the button's click action below.
                    val buildInfo: Map<String, String?> = mapOf(
                            "Build Number" to buildNumber,
                            "App Version" to appVersion,
                            "OS Version" to osVersion,
                            "Language" to language,
                            "Device Model" to deviceModel,
                            "Device ID" to deviceId,
                            "User ID" to userId.toString(),
                            "Telnetro version" to "3.9.0",
                            "System Time" to systemTime)
                    composer.X(-1800466516)
                    // map is used only to draw one infoRow per entry, and the resulting list is
                    // discarded.
                    buildInfo.map { entry ->
                        SettingsItems.infoRow(entry.key, entry.value, composer, 0)
                    }
                    composer.u(false)
                    val modifier = i0.i_2.b
                    M.E_2.w(2131165399, composer, modifier, composer)
                    // The node sequence repeats here, with the measure policy built from i0.a_2.f
                    // and false.
                    val boxModifier = androidx.compose.foundation.layout.d_2.d(modifier, 1.0f)
                    val alignment = i0.a_2.f
                    composer.X(733328855)
                    val measurePolicy = E.s_2.c(alignment, false, composer)
                    composer.X(-1323940314)
                    val compositeKeyHash = composer.P
                    val localMap = composer.q()
                    val nodeFactory = D0.i_2.b
                    val materialized = B0.b0_2.i(boxModifier)
                    if (composer.a !is V.d_2) {
                        V.p_2.I()
                        throw NullPointerException()
                    }
                    composer.a0()
                    if (composer.O) {
                        composer.p(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    V.p_2.X(D0.i_2.e, composer, measurePolicy)
                    V.p_2.X(D0.i_2.d, composer, localMap)
                    val setCompositeKeyHash = D0.i_2.f
                    if (composer.O || composer.M() != compositeKeyHash) {
                        A.A_2.s(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    A.A_2.t(0, materialized, V.v0_2(composer), composer, 2058660585)
                    // The button labelled "Email me info" gets ClickDelegateLambda(3, viewModel,
                    // buildInfo), so its click has the same entries shown in the rows above.
                    Buttons.button("Email me info", ButtonStyle.secondary, null, false, null, null, null, 0L, ClickDelegateLambda(3, viewModel, buildInfo),
                            composer, 6, 252)
                    // Closes this branch after the button. A.A_2.w takes a different set of flags
                    // here than in kind 0.
                    A.A_2.w(composer, false, true, false, false)
                }
            }
            9 -> {
                val itemScope = a as androidx.compose.foundation.lazy.a_2
                val composer = b as V.o
                val changed = (c as Number).toInt()
                val dirty = if ((changed and 0xe) == 0) changed or (if (composer.h(itemScope)) 4 else 2) else changed
                if ((dirty and 0x5b) == 18 && composer.D()) {
                    composer.R()
                } else {
                    val items = state as List<*>
                    val size = items.size
                    composer.X(252720461)
                    // Exactly one item gives a single-space title. Zero items, or two or more, get
                    // the string resource instead.
                    val title = if (size == 1) {
                        " "
                    } else {
                        qh.a_2.I(2131952181, composer)
                    }
                    // The interaction source is read back from the composer. If the stored value
                    // is V.k_2.a, a new one comes from A.A_2.g.
                    val remembered = A.A_2.i(252726024, composer, false)
                    val empty = V.k_2.a
                    val interactionSource = (if (remembered === empty) A.A_2.g(composer) else remembered) as D.l_2
                    composer.u(false)
                    // The item is clickable only with more than one item. ComposeLambda receives
                    // the list, the interaction source and extra, with code 28.
                    val itemModifier = androidx.compose.foundation.lazy.a_2.a(itemScope,
                            ModifierHelpers.clickableIf(i0.i_2.b, items.size > 1, ComposeLambda(items, interactionSource, extra as () -> Unit, 28)))
                    composer.X(252743023)
                    val titleChanged = composer.h(title)
                    var semantics = composer.M()
                    // SemanticsSetter(title, 10) is cached and rebuilt only when composer.h(title)
                    // returns true or nothing is stored yet.
                    if (titleChanged || semantics === empty) {
                        semantics = SemanticsSetter(title, 10)
                        composer.j0(semantics)
                    }
                    val semanticsBlock = semantics as (Any?) -> Unit
                    composer.u(false)
                    val textModifier = androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.a_2.n(J0.m_2.b(itemModifier,
                            false, semanticsBlock), 8f, 0.0f, 0.0f, 0.0f, 14), 0.0f, 4f, 1)
                    val titleStyle = AppTypography.title
                    // The title is drawn with AppTypography.title and W0.i_2(3). The same call
                    // shape is used in the default branch.
                    S.f2.b(title, textModifier, 0L, 0L, null, null, null, 0L, null, W0.i_2(3), 0L, 0, false, 0, 0, null, titleStyle,
                            composer, 0, 0, 65020)
                }
            }
            else -> {
                // The default branch covers every kind not matched above.
                a as androidx.compose.foundation.lazy.a_2
                val composer = b as V.o
                val changed = (c as Number).toInt()
                if ((changed and 0x51) == 16 && composer.D()) {
                    composer.R()
                } else {
                    val modifier = i0.i_2.b
                    // A spacer built with 12f goes before the title and one built with 24f after
                    // it.
                    SpacerComposable.spacer(composer, androidx.compose.foundation.layout.d_2.e(modifier, 12f))
                    // extra must be an m0.k_2 and is applied to the modifier chain before state,
                    // an E.z_2, places it with i0.a_2.o.
                    val focusableModifier = androidx.compose.foundation.b_2.a(null,
                            androidx.compose.ui.focus.a_2.a(androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.d_2.d(modifier,
                            1.0f), 20f, 0.0f, 2), extra as m0.k_2), true)
                    val alignment = i0.a_2.o
                    // SemanticsLambda(24) is applied to the text modifier without a cache, unlike
                    // the cached semantics in kinds 6 and 9.
                    val textModifier = J0.m_2.b((state as E.z_2).a(focusableModifier, alignment), false, SemanticsLambda(24))
                    val text = qh.a_2.I(2131952793, composer)
                    val titleStyle = AppTypography.title
                    S.f2.b(text, textModifier, 0L, 0L, null, null, null, 0L, null, W0.i_2(3), 0L, 0, false, 0, 0, null, titleStyle,
                            composer, 0, 0, 65020)
                    SpacerComposable.spacer(composer, androidx.compose.foundation.layout.d_2.e(modifier, 24f))
                }
            }
        }
    }
}
