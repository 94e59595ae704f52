/*
 * Composable builders for a book detail screen. showCover puts a single CoverImage in a
 * column-style layout. showTitle stacks the title text over a badge column. showDescriptionSection
 * stacks a badge or rating slot, the formatted description and a row with a dislike icon and a
 * like icon. showDecoratedContent computes change bits for its seven arguments and keeps a
 * background colour holder that follows isShowingContent. It then hands both to
 * DecoratedContentBody. Each of the four functions ends by storing, when a non-null scope comes
 * back, a lambda that calls the same function again with the arguments it received.
 */
package app.browse.ui

import A.A_2
import E.m0_2
import E0.r0_2
import S.f2
import V.Q0_2
import V.v0_2
import accessibility.SemanticsBlock
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.LayoutWeightElement
import app.book.card.BadgeState
import app.book.card.BookCardDecorationData
import badge.BookCardState
import app.book.card.SpecialBadge
import bookbadges.BookBadges
import clicks.ClickAction
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.getFormattedDescription
import app.book.CoverImage
import app.booklist.compose.Gap
import labels.BookLabel
import rating.RatingIndicator
import semantics.TextSemantics
import theme.AppShapes
import app.theme.AppTheme
import theme.AppTypography
import app.theme.ColorPalette
import util.isTablet

/**
 * Padding value handed to the padding helpers of the outer column in both showDescriptionSection
 * and showTitle.
 */
@JvmField
val contentPadding: Float = 24f

/**
 * Shared dimension for both the dislike icon and the like icon drawn by showDescriptionSection.
 */
@JvmField
val iconSize: Float = 70f

/**
 * Emits one layout built from a vertical arrangement and a horizontal alignment, sized from
 * detailedViewHorizontalPadding. Inside it, CoverImage shows book.coverUrl with the B0.j_2.e
 * content scale and SemanticsBlock(18) semantics.
 */
fun showCover(book: Book, detailedViewHorizontalPadding: Float, composer: V.o, changed: Int) {
    composer.Y(-730453512)
    val modifier = i0.i_2.b
    val widthModifier = androidx.compose.foundation.layout.d_2.m(modifier, detailedViewHorizontalPadding)
    val horizontalAlignment = i0.a_2.o
    val verticalArrangement = E.m_2.e
    composer.X(-483455358)
    val measurePolicy = E.y_2.a(verticalArrangement, horizontalAlignment, composer)
    composer.X(-1323940314)
    val compositeKeyHash = composer.P
    val localMap = composer.q()
    val factory = D0.i_2.b
    val content = B0.b0_2.i(widthModifier)
    // Layout nodes are emitted only when composer.a is a V.d_2. Any other value ends in V.p_2.I()
    // followed by a NullPointerException, so nothing below runs.
    if (composer.a !is V.d_2) {
        V.p_2.I()
        throw NullPointerException()
    }
    composer.a0()
    // composer.O chooses between creating the node from factory and calling composer.m0(). In both
    // cases the measure policy and the local map are written next.
    if (composer.O) {
        composer.p(factory)
    } else {
        composer.m0()
    }
    V.p_2.X(D0.i_2.e, composer, measurePolicy)
    V.p_2.X(D0.i_2.d, composer, localMap)
    val setCompositeKeyHash = D0.i_2.f
    // A_2.s is called only when composer.O is set or when the value from composer.M() no longer
    // equals the hash captured above, so an unchanged hash is not written again.
    if (composer.O || composer.M() != compositeKeyHash) {
        A_2.s(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
    }
    A_2.t(0, content, v0_2(composer), composer, 2058660585)
    val imageModifier = J0.m_2.b(
        androidx.compose.foundation.layout.d_2.w(androidx.compose.foundation.layout.d_2.c(modifier, 1.0f), null, 3),
        true,
        SemanticsBlock(18),
    )
    val contentScale = B0.j_2.e
    CoverImage(imageModifier, 0L, book.coverUrl, null, contentScale, null, false, null, composer, 27648, 226)
    val scope = M.E_2.h(composer, false, true, false, false)
    if (scope != null) {
        // Re-runs this composable with the same arguments when the scope is invalidated.
        scope.d = { restartComposer, _ ->
            showCover(book, detailedViewHorizontalPadding, restartComposer as V.o, changed or 1)
        }
    }
}

/**
 * Builds the description column: a badge slot, the formatted description, a row with the dislike
 * and like icons and, on tablets, a trailing gap. The two callbacks are only wrapped into click
 * lambdas here. The bits of changed decide whether those wrappers are rebuilt.
 */
fun showDescriptionSection(
    book: Book,
    detailedViewHorizontalPadding: Float,
    currentBadgeState: Q0_2<BookCardDecorationData>,
    onLikeClicked: () -> Unit,
    onDislikeClicked: () -> Unit,
    composer: V.o,
    changed: Int,
) {
    composer.Y(164280267)
    val localConfiguration = E0.Y_2.a
    val tablet = isTablet(composer.n(localConfiguration))
    val landscape = composer.n(localConfiguration).orientation == 2
    // Tablet in landscape gives 64f; any non-tablet gives 16f whatever the orientation; a tablet
    // not in landscape gives 48f. landscape is true only when orientation equals 2.
    val textPadding: Float =
        if (tablet && landscape) {
            64f
        } else if (!tablet) {
            16f
        } else {
            48f
        }
    val modifier = i0.i_2.b
    val sectionModifier = J0.m_2.b(
        androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.d_2.c, contentPadding, 0.0f, 2),
        false,
        SemanticsBlock(19),
    )
    val horizontalAlignment = i0.a_2.o
    composer.X(-483455358)
    val verticalArrangement = E.m_2.c
    val measurePolicy = E.y_2.a(verticalArrangement, horizontalAlignment, composer)
    composer.X(-1323940314)
    val compositeKeyHash = composer.P
    val localMap = composer.q()
    val factory = D0.i_2.b
    val content = B0.b0_2.i(sectionModifier)
    // The applier check is evaluated once and reused for the three nested layouts below, so all of
    // them fail with the same NullPointerException when composer.a is not a V.d_2.
    val isApplierValid = composer.a is V.d_2
    if (!isApplierValid) {
        V.p_2.I()
        throw NullPointerException()
    }
    composer.a0()
    if (composer.O) {
        composer.p(factory)
    } else {
        composer.m0()
    }
    val setMeasurePolicy = D0.i_2.e
    V.p_2.X(setMeasurePolicy, composer, measurePolicy)
    val setLocalMap = D0.i_2.d
    V.p_2.X(setLocalMap, composer, localMap)
    val setCompositeKeyHash = D0.i_2.f
    if (composer.O || composer.M() != compositeKeyHash) {
        A_2.s(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
    }
    A_2.t(0, content, v0_2(composer), composer, 2058660585)
    // Inner column for the badge slot. It is placed inside the outer column through
    // HorizontalAlignElement with the outer alignment, while its own children use i0.a_2.n.
    val badgeColumnModifier = androidx.compose.foundation.layout.d_2.q(modifier, detailedViewHorizontalPadding)
        .U0(HorizontalAlignElement(horizontalAlignment))
    composer.X(-483455358)
    val badgeMeasurePolicy = E.y_2.a(verticalArrangement, i0.a_2.n, composer)
    composer.X(-1323940314)
    val badgeKeyHash = composer.P
    val badgeLocalMap = composer.q()
    val badgeContent = B0.b0_2.i(badgeColumnModifier)
    if (!isApplierValid) {
        V.p_2.I()
        throw NullPointerException()
    }
    composer.a0()
    if (composer.O) {
        composer.p(factory)
    } else {
        composer.m0()
    }
    V.p_2.X(setMeasurePolicy, composer, badgeMeasurePolicy)
    V.p_2.X(setLocalMap, composer, badgeLocalMap)
    if (composer.O || composer.M() != badgeKeyHash) {
        A_2.s(badgeKeyHash, composer, badgeKeyHash, setCompositeKeyHash)
    }
    A_2.t(0, badgeContent, v0_2(composer), composer, 2058660585)
    // At most one badge element is drawn. A BadgeState.Special badge wins even when ratingText is
    // set. Any other badge falls back to RatingIndicator when ratingText is non-null. With
    // neither, the slot stays empty but still runs its own composer.X/composer.u pair.
    val decoration = currentBadgeState.value
    val badge = decoration.badge
    if (badge is BadgeState.Special) {
        composer.X(635050769)
        val badgeModifier = androidx.compose.foundation.layout.a_2.n(modifier, 0.0f, 8f, 0.0f, 0.0f, 13)
        val badgeShape = AppShapes.badge
        val badgeColor = AppTheme.colors(composer).primary
        SpecialBadge(badgeModifier, badge, 0.0f, badgeShape, null, 0.0f, o0.r_2(badgeColor), null, composer, 6, 180)
        composer.u(false)
    } else {
        val ratingText = decoration.ratingText
        if (ratingText != null) {
            composer.X(635406928)
            RatingIndicator(androidx.compose.foundation.layout.a_2.n(modifier, 0.0f, 8f, 0.0f, 0.0f, 13), ratingText, composer, 6)
            composer.u(false)
        } else {
            composer.X(635574142)
            composer.u(false)
        }
    }
    A_2.w(composer, false, true, false, false)
    val spacing = 16f
    Gap(composer, androidx.compose.foundation.layout.d_2.e(modifier, spacing))
    // A null formatted description becomes an empty string, so the text element and its
    // TextSemantics still receive a value.
    val description = book.getFormattedDescription() ?: ""
    val paddedModifier = androidx.compose.foundation.layout.a_2.l(modifier, textPadding, 0.0f, 2)
    composer.X(1972497009)
    // TextSemantics is rebuilt only when composer.h(description) is true or composer.M() returns
    // the V.k_2.a marker. Otherwise the object read back from composer.M() is reused, so the
    // modifier gets the same instance. Both icons use the same rebuild-or-reuse pattern for their
    // click and semantics lambdas.
    val descriptionChanged = composer.h(description)
    var descriptionSemantics = composer.M()
    val empty = V.k_2.a
    if (descriptionChanged || descriptionSemantics === empty) {
        descriptionSemantics = TextSemantics(description, 8)
        composer.j0(descriptionSemantics)
    }
    @Suppress("UNCHECKED_CAST")
    val descriptionSemanticsBlock = descriptionSemantics as (Any?) -> Unit
    composer.u(false)
    val fillModifier = androidx.compose.foundation.layout.d_2.d(J0.m_2.b(paddedModifier, true, descriptionSemanticsBlock), 1.0f)
    if (!(1.0f > 0.0)) {
        throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
    }
    // Weight 1.0 with fill set to false, so the description takes part in weighted sizing without
    // being forced to occupy the whole share it is given.
    val weightedModifier = fillModifier.U0(LayoutWeightElement(a.a_2.y(1.0f, Float.MAX_VALUE), false))
    val bodyStyle = AppTypography.body
    f2.b(description, weightedModifier, 0L, 0L, null, null, null, 0L, null, W0.i_2(3), 0L, 2, false, 0, 0, null, bodyStyle,
        composer, 0, 48, 62972)
    Gap(composer, androidx.compose.foundation.layout.d_2.e(modifier, 24f))
    // Row holding the icons in the order dislike, 16f gap, like.
    composer.X(693286680)
    val rowMeasurePolicy = m0_2.a(E.m_2.a, i0.a_2.k, composer)
    composer.X(-1323940314)
    val rowKeyHash = composer.P
    val rowLocalMap = composer.q()
    val rowContent = B0.b0_2.i(modifier)
    if (!isApplierValid) {
        V.p_2.I()
        throw NullPointerException()
    }
    composer.a0()
    if (composer.O) {
        composer.p(factory)
    } else {
        composer.m0()
    }
    V.p_2.X(setMeasurePolicy, composer, rowMeasurePolicy)
    V.p_2.X(setLocalMap, composer, rowLocalMap)
    if (composer.O || composer.M() != rowKeyHash) {
        A_2.s(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
    }
    A_2.t(0, rowContent, v0_2(composer), composer, 2058660585)
    // dislikeText is a string resource used only as the icon's semantics text; it is never drawn
    // as visible text.
    val dislikeText = qh.a_2.I(2131951667, composer)
    composer.X(436172774)
    // onDislikeClicked owns the 0xe000 bits of changed. If the caller passed 0 there, 0 xor 0x6000
    // = 24576 > 16384, so composer.h decides. If it passed 8192, 8192 xor 0x6000 = 16384 is not
    // greater and 8192 and 0x6000 = 8192 is not 16384, so the stored ClickAction is reused. If it
    // passed 16384, the second test holds and the ClickAction is rebuilt without asking
    // composer.h.
    val dislikeChanged = ((0xe000 and changed) xor 0x6000) > 16384 && composer.h(onDislikeClicked) ||
        (changed and 0x6000) == 16384
    var dislikeClick = composer.M()
    if (dislikeChanged || dislikeClick === empty) {
        dislikeClick = ClickAction(onDislikeClicked, 16)
        composer.j0(dislikeClick)
    }
    @Suppress("UNCHECKED_CAST")
    val dislikeClickBlock = dislikeClick as () -> Unit
    composer.u(false)
    val dislikeClickable = androidx.compose.foundation.a_2.e(modifier, false, null, null, dislikeClickBlock, 7)
    composer.X(436176730)
    val dislikeTextChanged = composer.h(dislikeText)
    var dislikeSemantics = composer.M()
    if (dislikeTextChanged || dislikeSemantics === empty) {
        dislikeSemantics = TextSemantics(dislikeText, 9)
        composer.j0(dislikeSemantics)
    }
    @Suppress("UNCHECKED_CAST")
    val dislikeSemanticsBlock = dislikeSemantics as (Any?) -> Unit
    composer.u(false)
    val dislikeModifier = J0.m_2.b(dislikeClickable, true, dislikeSemanticsBlock)
    val dislikeTint = ColorPalette.dislikeIconTint
    val iconDimension = iconSize
    drawIcon(dislikeModifier, 2131231446, dislikeTint, iconDimension, composer, 3072, 0)
    Gap(composer, androidx.compose.foundation.layout.d_2.q(modifier, spacing))
    val likeText = qh.a_2.I(2131951676, composer)
    composer.X(436191811)
    // Same test for onLikeClicked on its 0x1c00 bits. A slot of 0 gives 3072 > 2048 and defers to
    // composer.h. A slot of 1024 gives 2048 and reuses the stored ClickAction. A slot of 2048
    // forces a rebuild.
    val likeChanged = ((changed and 0x1c00) xor 0xc00) > 2048 && composer.h(onLikeClicked) ||
        (changed and 0xc00) == 2048
    var likeClick = composer.M()
    if (likeChanged || likeClick === empty) {
        likeClick = ClickAction(onLikeClicked, 17)
        composer.j0(likeClick)
    }
    @Suppress("UNCHECKED_CAST")
    val likeClickBlock = likeClick as () -> Unit
    composer.u(false)
    val likeClickable = androidx.compose.foundation.a_2.e(modifier, false, null, null, likeClickBlock, 7)
    composer.X(436195671)
    val likeTextChanged = composer.h(likeText)
    var likeSemantics = composer.M()
    if (likeTextChanged || likeSemantics === empty) {
        likeSemantics = TextSemantics(likeText, 10)
        composer.j0(likeSemantics)
    }
    @Suppress("UNCHECKED_CAST")
    val likeSemanticsBlock = likeSemantics as (Any?) -> Unit
    composer.u(false)
    drawIcon(J0.m_2.b(likeClickable, true, likeSemanticsBlock), 2131231448, ColorPalette.likeIconTint, iconDimension,
        composer, 3072, 0)
    A_2.w(composer, false, true, false, false)
    composer.X(1972549588)
    // Only tablets get the extra 36f gap below the icon row.
    if (tablet) {
        Gap(composer, androidx.compose.foundation.layout.d_2.e(modifier, 36f))
    }
    A_2.w(composer, false, false, true, false)
    composer.u(false)
    val scope = composer.w()
    if (scope != null) {
        scope.d = { restartComposer, _ ->
            showDescriptionSection(book, detailedViewHorizontalPadding, currentBadgeState, onLikeClicked, onDislikeClicked,
                restartComposer as V.o, changed or 1)
        }
    }
}

/**
 * Builds the title block: a padded outer column holding a weighted inner column with the title
 * text, then a badge column. BookBadges draws in the DARK card state from decorationState.value.
 * The title's semantics come from BookLabel, which receives the book and the string resource
 * loaded first.
 */
fun showTitle(
    book: Book,
    detailedViewHorizontalPadding: Float,
    decorationState: Q0_2<BookCardDecorationData>,
    composer: V.o,
    changed: Int,
) {
    composer.Y(1753223971)
    // Passed as the changed value when the content lambdas below are invoked.
    val noChanges: Int = 0
    val bookFormatDescription = qh.a_2.I(2131951681, composer)
    val modifier = i0.i_2.b
    val paddedModifier = androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.d_2.d(modifier, 1.0f),
        contentPadding, 0.0f, 2)
    val horizontalAlignment = i0.a_2.o
    composer.X(-483455358)
    val verticalArrangement = E.m_2.c
    val measurePolicy = E.y_2.a(verticalArrangement, horizontalAlignment, composer)
    composer.X(-1323940314)
    val compositeKeyHash = composer.P
    val localMap = composer.q()
    val factory = D0.i_2.b
    val content = B0.b0_2.i(paddedModifier)
    val isApplierValid = composer.a is V.d_2
    if (!isApplierValid) {
        V.p_2.I()
        throw NullPointerException()
    }
    composer.a0()
    if (composer.O) {
        composer.p(factory)
    } else {
        composer.m0()
    }
    val setMeasurePolicy = D0.i_2.e
    V.p_2.X(setMeasurePolicy, composer, measurePolicy)
    val setLocalMap = D0.i_2.d
    V.p_2.X(setLocalMap, composer, localMap)
    val setCompositeKeyHash = D0.i_2.f
    if (composer.O || composer.M() != compositeKeyHash) {
        A_2.s(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
    }
    X0.a_2.w(composer, content, composer, noChanges, 2058660585)
    val fillModifier = androidx.compose.foundation.layout.d_2.d(modifier, 1.0f)
    if (!(1.0f > 0.0)) {
        val message = X0.a_2.o("invalid weight ", 1.0f, "; must be greater than zero")
        throw IllegalArgumentException(message.toString())
    }
    // Unlike the description, this weight uses fill true, so the inner title column occupies the
    // whole weighted share it is given. The 16f padding is added on two sides of that column.
    val weightedModifier = fillModifier.U0(LayoutWeightElement(a.a_2.y(1.0f, Float.MAX_VALUE), true))
    val verticalPadding = 16f
    val titlePadding = androidx.compose.foundation.layout.a_2.n(weightedModifier, 0.0f, verticalPadding, 0.0f,
        verticalPadding, 5)
    val centerArrangement = E.m_2.d
    composer.X(-483455358)
    val titleMeasurePolicy = E.y_2.a(centerArrangement, horizontalAlignment, composer)
    composer.X(-1323940314)
    val titleKeyHash = composer.P
    val titleLocalMap = composer.q()
    val titleContent = B0.b0_2.i(titlePadding)
    if (!isApplierValid) {
        V.p_2.I()
        throw NullPointerException()
    }
    composer.a0()
    if (composer.O) {
        composer.p(factory)
    } else {
        composer.m0()
    }
    V.p_2.X(setMeasurePolicy, composer, titleMeasurePolicy)
    V.p_2.X(setLocalMap, composer, titleLocalMap)
    if (composer.O || composer.M() != titleKeyHash) {
        A_2.s(titleKeyHash, composer, titleKeyHash, setCompositeKeyHash)
    }
    titleContent.invoke(v0_2(composer), composer, noChanges)
    composer.X(2058660585)
    val titleModifier = J0.m_2.b(modifier, true, BookLabel(12, book, bookFormatDescription))
    val title = book.title
    val titleStyle = AppTypography.title
    f2.b(title, titleModifier, 0L, 0L, null, null, null, 0L, null, W0.i_2(3), 0L, 2, false, 0, 0, null, titleStyle,
        composer, 0, 48, 62972)
    A_2.w(composer, false, true, false, false)
    val badgesModifier = androidx.compose.foundation.layout.a_2.n(
        androidx.compose.foundation.layout.d_2.q(modifier, detailedViewHorizontalPadding), 0.0f, 0.0f, 0.0f, 8f, 7,
    ).U0(HorizontalAlignElement(horizontalAlignment))
    composer.X(-483455358)
    val badgesMeasurePolicy = E.y_2.a(verticalArrangement, i0.a_2.n, composer)
    composer.X(-1323940314)
    val badgesKeyHash = composer.P
    val badgesLocalMap = composer.q()
    val badgesContent = B0.b0_2.i(badgesModifier)
    if (!isApplierValid) {
        V.p_2.I()
        throw NullPointerException()
    }
    composer.a0()
    if (composer.O) {
        composer.p(factory)
    } else {
        composer.m0()
    }
    V.p_2.X(setMeasurePolicy, composer, badgesMeasurePolicy)
    V.p_2.X(setLocalMap, composer, badgesLocalMap)
    if (composer.O || composer.M() != badgesKeyHash) {
        A_2.s(badgesKeyHash, composer, badgesKeyHash, setCompositeKeyHash)
    }
    X0.a_2.w(composer, badgesContent, composer, noChanges, 2058660585)
    val badgeAlignment = i0.a_2.p
    // decorationState.value is read at this point, so the badges use whatever decoration data the
    // holder contains during this pass.
    BookBadges(HorizontalAlignElement(badgeAlignment), book, decorationState.value, BookCardState.DARK, composer, 3648, 0)
    A_2.w(composer, false, true, false, false)
    val scope = M.E_2.h(composer, false, true, false, false)
    if (scope != null) {
        scope.d = { restartComposer, _ ->
            showTitle(book, detailedViewHorizontalPadding, decorationState, restartComposer as V.o, changed or 1)
        }
    }
}

/**
 * Computes per-argument change bits. When every slot holds its unchanged value and composer.D() is
 * true, it only calls composer.R(). Otherwise it keeps a background colour holder keyed on
 * isShowingContent.value and reads the density. It then passes both, with all arguments, to
 * DecoratedContentBody, which V.p_2.a runs with ColorPalette.surfaceContent paired to
 * localContentColor.
 */
fun showDecoratedContent(
    content: ContentData,
    isShowingContent: Q0_2<Boolean>,
    decorationData: Q0_2<BookCardDecorationData>,
    onTransitionFinished: (Boolean) -> Unit,
    onCloseClicked: () -> Unit,
    onLikeClicked: (Boolean) -> Unit,
    onDislikeClicked: (Boolean) -> Unit,
    composer: V.o,
    changed: Int,
) {
    composer.Y(129396580)
    // Collects which arguments changed since the last composition.
    var dirty: Int
    // Each argument owns three bits of dirty from bit 1 up: content 0xe, isShowingContent 0x70,
    // decorationData 0x380, and so on up to onDislikeClicked 0x380000. A slot the caller left at
    // zero is filled from the composer check: the smaller value (2, 16, 128, ...) when it returns
    // false, the doubled one when true. A non-zero slot in changed is kept as given.
    if ((changed and 0xe) == 0) {
        dirty = (if (composer.h(content)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.h(isShowingContent)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.h(decorationData)) 256 else 128)
    }
    if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composer.j(onTransitionFinished)) 2048 else 1024)
    }
    if ((0xe000 and changed) == 0) {
        dirty = dirty or (if (composer.j(onCloseClicked)) 16384 else 8192)
    }
    if ((0x70000 and changed) == 0) {
        dirty = dirty or (if (composer.j(onLikeClicked)) 131072 else 65536)
    }
    // 599186 is the sum of the seven false-case values (2+16+128+1024+8192+65536+524288). Under
    // the 0x2db6db mask, the test matches only when every slot holds that value and no other
    // masked bit is set. The onDislikeClicked slot is computed inside this condition and never
    // stored in dirty.
    if ((((if ((0x380000 and changed) == 0) dirty or (if (composer.j(onDislikeClicked)) 1048576 else 524288) else dirty)
            and 0x2db6db) == 599186) && composer.D()
    ) {
        composer.R()
    } else {
        val density: Y0.b_2 = composer.n(r0_2.e)
        val showing: Boolean = isShowingContent.value
        composer.X(1692813340)
        // The holder is rebuilt only when composer.i(showing) is true or composer.M() returns the
        // V.k_2.a marker. Its colour is deepIndigo while content is showing and transparent
        // otherwise.
        val showingChanged = composer.i(showing)
        var backgroundState = composer.M()
        if (showingChanged || backgroundState === V.k_2.a) {
            val color = if (isShowingContent.value) ColorPalette.deepIndigo else ColorPalette.transparent
            backgroundState = V.p_2.N(o0.r_2(color), V.N_2.f)
            composer.j0(backgroundState)
        }
        @Suppress("UNCHECKED_CAST")
        val backgroundColor = backgroundState as V.S_2<o0.r_2>
        composer.u(false)
        val localContentColor = S.A_2.a
        V.p_2.a(
            M.E_2.g(ColorPalette.surfaceContent, localContentColor),
            d0.h_2.b(
                composer,
                -1447185756,
                DecoratedContentBody(backgroundColor, onCloseClicked, content, density, isShowingContent,
                    onTransitionFinished, decorationData, onLikeClicked, onDislikeClicked),
            ),
            composer,
            48,
        )
    }
    val scope = composer.w()
    if (scope != null) {
        scope.d = { restartComposer, _ ->
            showDecoratedContent(content, isShowingContent, decorationData, onTransitionFinished, onCloseClicked,
                onLikeClicked, onDislikeClicked, restartComposer as V.o, changed or 1)
        }
    }
}
