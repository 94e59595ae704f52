/*
 * Holds three composable bodies behind one invoke entry point, and switchId picks which one runs.
 * Each body reads its inputs from the seven untyped fields and casts them to the types that branch
 * expects, so whichever constructor is used must place arguments in the order its branch reads
 * them. Branch 0 passes search results and parameters into ObserveStateEffect. Branch 1 lays out a
 * section header above a horizontally scrolling row. The remaining branch draws one inbox item
 * with its texts, an optional image, a trailing icon and an overlay driven by edit mode. Every
 * branch first checks the change flags and lets the composer skip the whole group when nothing
 * changed.
 */
package app.compose.screens

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.callbacks.ClickCallback
import app.common.DefaultCallback
import app.components.ClickWrapper
import app.components.SectionHeader
import app.design.BarIndication
import app.design.BarPosition
import app.design.Spacing
import app.inbox.EditModeEnabled
import app.inbox.animateInAndOut
import app.inbox.contentStartPadding
import app.inbox.dateFormatter
import app.inbox.imageVerticalPadding
import app.inbox.spaceSmall
import app.itemcontent.InboxOverlayContent
import app.itemcontent.LazyRowContent
import app.layoututils.overlay
import app.results.SearchResults
import app.search.SearchParams
import app.searchevents.SearchEventHandler
import app.semanticsblocks.SemanticsBlock
import app.theme.AppTheme
import app.theme.Typography
import app.themeutils.surfaceColor
import app.themeutils.withAlpha
import app.transitions.SlideOffset
import app.util.AsyncImageDefaults
import com.jalvolin.domainmodels.inbox.InboxItem

/**
 * The fields carry no fixed meaning of their own; each branch of invoke casts them differently, so
 * a field that is a String in branch 1 is a Modifier in the inbox item branch.
 */
class InboxItemContent(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val seventh: Any?,
    val switchId: Int
) : Function2<Any?, Any?, Any?> {

  /**
   * Reorders the arguments into the primary constructor's slots and fixes switchId at 2, so an
   * object built this way always runs the inbox item branch; for example, its Modifier lands in
   * first and its item state in second.
   */
  constructor(
      second: V.Q0_2,
      first: Modifier,
      fourth: InboxItem,
      fifth: Function0<*>,
      sixth: Function3<*, *, *, *>,
      third: V.Q0_2,
      seventh: Function1<*, *>
  ) : this(first, second, third, fourth, fifth, sixth, seventh, 2)

  /**
   * Called with the Composer as p1 and the change flags as p2; it always returns Unit, and its
   * effect is the UI emitted through the composer.
   */
  public override fun invoke(p1: Any?, p2: Any?): Any? {
    // switchId 0 and 1 select their own bodies; any other value, including the 2 set by the
    // secondary constructor, falls through to the inbox item body.
    when (switchId) {
      0 -> {
        val composer = p1 as Composer
        // Masking the flags with 0xb and getting 2 means the caller reported no change; if the
        // composer is also skipping, the group is reused as is. For example, p2 = 2 gives 2 and
        // may skip, while p2 = 3 gives 3 and always recomposes.
        if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // True only when at least one result exists and the state in second holds a non-null
          // value, so an empty result set gives false even when a value is present.
          val hasResults = (first as SearchResults).count() > 0 && (second as V.Q0_2).value != null
          // The handler and the callback are built anew on every recomposition of this branch
          // rather than remembered.
          val eventHandler = SearchEventHandler(15, sixth as V.X_2, seventh as SearchParams)
          val defaultCallback = DefaultCallback(28)
          ObserveStateEffect(
              null,
              third as V.Q0_2,
              eventHandler,
              fourth as V.Q0_2,
              fifth as SearchScreenListener,
              defaultCallback,
              hasResults,
              composer,
              196608,
              1
            )
        }
      }
      1 -> {
        val composer = p1 as Composer
        if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          val modifier = Modifier
          val columnModifier = androidx.compose.foundation.layout.d_2.d(modifier, 1.0f)
          // Column
          composer.startReplaceableGroup(-483455358)
          val measurePolicy = E.y_2.a(E.m_2.c, i0.a_2.n, composer)
          composer.startReplaceableGroup(-1323940314)
          val keyHash = composer.compoundKeyHash
          val localMap = composer.currentCompositionLocalMap
          val factory = D0.i_2.b
          val materializer = B0.b0_2.i(columnModifier)
          if (composer.applier !is Applier<*>) {
            V.p_2.I()
          }
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(factory)
          } else {
            composer.useNode()
          }
          V.p_2.X(D0.i_2.e, composer, measurePolicy)
          V.p_2.X(D0.i_2.d, composer, localMap)
          val setKeyHash = D0.i_2.f
          if (composer.inserting || composer.rememberedValue() != keyHash) {
            A.A_2.s(keyHash, composer, keyHash, setKeyHash)
          }
          A.A_2.t(0, materializer, V.v0_2(composer), composer, 2058660585)
          val headerModifier =
            androidx.compose.foundation.layout.a_2.l(modifier, e4.e_2.F(2131165399, composer), 0.0f, 2)
          // The title may be null; the header then shows an empty string, but the click callback
          // below still receives the raw nullable title.
          val title = first as String?
          val text = title ?: ""
          composer.startReplaceableGroup(-1808983658)
          val onHeaderClick = third as Function2<*, *, *>
          val id = fourth as String
          // The non-short-circuit or makes all three changed calls run every time; each call
          // records its argument in the composer's slots, and skipping one would shift the slots
          // that later calls read.
          val invalid = composer.changed(onHeaderClick) or composer.changed(id) or composer.changed(title)
          var remembered = composer.rememberedValue()
          // The callback is rebuilt when any of the three inputs changed or when nothing is stored
          // yet, as on first composition; otherwise the stored instance is reused, so
          // SectionHeader keeps receiving the same lambda.
          if (invalid || remembered === Composer.Empty) {
            remembered = ClickCallback(onHeaderClick, id, title, 2)
            composer.updateRememberedValue(remembered)
          }
          val onClick = remembered as Function0<*>
          composer.endReplaceableGroup()
          SectionHeader(headerModifier, text, second as String, onClick, composer, 0, 0)
          M.E_2.w(2131165399, composer, modifier, composer)
          val arrangement = E.m_2.g(e4.e_2.F(2131165402, composer))
          val contentPadding = androidx.compose.foundation.layout.a_2.a(2, Spacing.horizontal)
          val verticalAlignment = i0.a_2.l
          val rowModifier = J0.m_2.a(modifier, SemanticsBlock(29))
          val content = LazyRowContent(sixth as List<*>, title, seventh as Function2<*, *, *>, 12)
          F.l_2.c(
              rowModifier,
              fifth as LazyListState,
              contentPadding,
              false,
              arrangement,
              verticalAlignment,
              null,
              false,
              content,
              composer,
              196992,
              200
            )
          A.A_2.w(composer, false, true, false, false)
        }
      }
      else -> {
        val composer = p1 as Composer
        if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // The interaction value stored in the slot is reused when present; only an empty slot
          // makes this code call A.A_2.g with the composer instead.
          composer.startReplaceableGroup(-1306153240)
          val rememberedSource = composer.rememberedValue()
          val empty = Composer.Empty
          val interactionSource =
            (if (rememberedSource === empty) A.A_2.g(composer) else rememberedSource) as D.l_2
          composer.endReplaceableGroup()
          composer.startReplaceableGroup(-1306150903)
          val itemState = second as V.Q0_2
          // In edit mode the item gets no indication at all; in any other state it gets a bottom
          // bar in the theme's ripple color.
          val indication = if (itemState.value is EditModeEnabled) null
            else BarIndication(AppTheme.colors(composer).rippleColor, 5, BarPosition.Bottom, false, 120)
          composer.endReplaceableGroup()
          // Box
          composer.startReplaceableGroup(733328855)
          val modifier = Modifier
          val boxPolicy = E.s_2.c(i0.a_2.b, false, composer)
          composer.startReplaceableGroup(-1323940314)
          val keyHash = composer.compoundKeyHash
          val localMap = composer.currentCompositionLocalMap
          val factory = D0.i_2.b
          val materializer = B0.b0_2.i(modifier)
          // Checked once and reused by the row and both columns below, since they all use the same
          // composer.
          val validApplier = composer.applier is Applier<*>
          if (!validApplier) {
            V.p_2.I()
          }
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(factory)
          } else {
            composer.useNode()
          }
          val setMeasurePolicy = D0.i_2.e
          V.p_2.X(setMeasurePolicy, composer, boxPolicy)
          val setLocals = D0.i_2.d
          V.p_2.X(setLocals, composer, localMap)
          val setKeyHash = D0.i_2.f
          if (composer.inserting || composer.rememberedValue() != keyHash) {
            A.A_2.s(keyHash, composer, keyHash, setKeyHash)
          }
          A.A_2.t(0, materializer, V.v0_2(composer), composer, 2058660585)
          val boxScope = androidx.compose.foundation.layout.b_2.a
          val itemModifier = androidx.compose.foundation.layout.a_2.f(first as Modifier, 1)
          val inboxItem = fourth as InboxItem
          // Clicks are enabled when the item has a target or edit mode is on. For example, a null
          // target outside edit mode gives false and taps are ignored, while the same item in edit
          // mode gives true.
          val clickEnabled = inboxItem.target != null || itemState.value is EditModeEnabled
          composer.startReplaceableGroup(1043302842)
          val onItemClick = fifth as Function0<*>
          val clickChanged = composer.changed(onItemClick)
          var rememberedClick = composer.rememberedValue()
          // Rebuilt only when onItemClick changed or the slot is empty, so the clickable modifier
          // keeps the same callback across recompositions.
          if (clickChanged || rememberedClick === empty) {
            rememberedClick = ClickWrapper(onItemClick, 26)
            composer.updateRememberedValue(rememberedClick)
          }
          val onClick = rememberedClick as Function0<*>
          composer.endReplaceableGroup()
          val clickableModifier = androidx.compose.foundation.a_2.b(
              androidx.compose.foundation.a_2.f(itemModifier, interactionSource, indication, clickEnabled, null, onClick, 248),
              surfaceColor(AppTheme.colors(composer), composer),
              o0.E_2.a
            )
          val itemSpacing = spaceSmall
          val rowModifier = androidx.compose.foundation.layout.d_2.d(
              androidx.compose.foundation.layout.a_2.j(clickableModifier, itemSpacing),
              1.0f
            )
          // Row
          composer.startReplaceableGroup(693286680)
          val horizontalArrangement = E.m_2.a
          val top = i0.a_2.k
          val rowPolicy = E.m0_2.a(horizontalArrangement, top, composer)
          composer.startReplaceableGroup(-1323940314)
          val rowKeyHash = composer.compoundKeyHash
          val rowLocalMap = composer.currentCompositionLocalMap
          val rowMaterializer = B0.b0_2.i(rowModifier)
          if (!validApplier) {
            V.p_2.I()
          }
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(factory)
          } else {
            composer.useNode()
          }
          V.p_2.X(setMeasurePolicy, composer, rowPolicy)
          V.p_2.X(setLocals, composer, rowLocalMap)
          if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
            A.A_2.s(rowKeyHash, composer, rowKeyHash, setKeyHash)
          }
          A.A_2.t(0, rowMaterializer, V.v0_2(composer), composer, 2058660585)
          val sheetState = third as V.Q0_2
          // The flag is true only for an unread item while the state in third holds false; for
          // example, read = false with a false sheet value gives true, and read = true gives false
          // either way. That state must hold a non-null Boolean, or the cast throws.
          animateInAndOut(0, composer, !inboxItem.read && !(sheetState.value as Boolean))
          // weight(1f) argument check
          if (!(1.0f > 0.0)) {
            val message = X0.a_2.o("invalid weight ", 1.0f, "; must be greater than zero")
            throw IllegalArgumentException(message.toString())
          }
          val weightElement = LayoutWeightElement(a.a_2.y(1.0f, Float.MAX_VALUE), true)
          // The same start padding is used for the text column, the image and the icon, which
          // keeps the gaps between them equal.
          val startPadding = contentStartPadding
          val textColumnModifier =
            androidx.compose.foundation.layout.a_2.n(weightElement, startPadding, 0.0f, 0.0f, 0.0f, 14)
          // Column
          composer.startReplaceableGroup(-483455358)
          val verticalArrangement = E.m_2.c
          val start = i0.a_2.n
          val textColumnPolicy = E.y_2.a(verticalArrangement, start, composer)
          composer.startReplaceableGroup(-1323940314)
          val textColumnKeyHash = composer.compoundKeyHash
          val textColumnLocalMap = composer.currentCompositionLocalMap
          val textColumnMaterializer = B0.b0_2.i(textColumnModifier)
          if (!validApplier) {
            V.p_2.I()
          }
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(factory)
          } else {
            composer.useNode()
          }
          V.p_2.X(setMeasurePolicy, composer, textColumnPolicy)
          V.p_2.X(setLocals, composer, textColumnLocalMap)
          if (composer.inserting || composer.rememberedValue() != textColumnKeyHash) {
            A.A_2.s(textColumnKeyHash, composer, textColumnKeyHash, setKeyHash)
          }
          A.A_2.t(0, textColumnMaterializer, V.v0_2(composer), composer, 2058660585)
          val announcementTitle = inboxItem.title
          S.f2.b(announcementTitle, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              Typography.titleText, composer, 0, 0, 65534)
          Te.n0_2.j(composer, androidx.compose.foundation.layout.d_2.e(modifier, 4f))
          S.f2.b(inboxItem.body, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              Typography.bodyText, composer, 0, 0, 65534)
          Te.n0_2.j(composer, androidx.compose.foundation.layout.d_2.e(modifier, itemSpacing))
          // The creation time is formatted with the shared dateFormatter, so every item shows its
          // date in the same format.
          val createdAt = inboxItem.createdAt.toString(dateFormatter)
          S.f2.b(createdAt, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              Typography.captionText, composer, 0, 0, 65534)
          A.A_2.w(composer, false, true, false, false)
          // This group wraps the optional image, so the composer sees one group whether or not
          // imageUrl is null, and the slots after it stay aligned when the image appears or
          // disappears.
          composer.startReplaceableGroup(-215093722)
          // Without an image URL nothing is emitted in the image's place.
          if (inboxItem.imageUrl != null) {
            val alignElement = VerticalAlignElement(top)
            val imagePadding = imageVerticalPadding
            val imageModifier = androidx.compose.foundation.layout.d_2.m(
                androidx.compose.foundation.layout.a_2.n(alignElement, startPadding, imagePadding, 0.0f, imagePadding, 4),
                75f
              )
            n4.p_2.a(
                AsyncImageDefaults.buildImageRequest(inboxItem.imageUrl, AsyncImageDefaults.SmallWidth, 0, composer, 12).a(),
                imageModifier,
                null,
                null,
                composer,
                56,
                1016
              )
          }
          composer.endReplaceableGroup()
          val iconColumnModifier = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
          // Column
          composer.startReplaceableGroup(-483455358)
          val iconColumnPolicy = E.y_2.a(verticalArrangement, start, composer)
          composer.startReplaceableGroup(-1323940314)
          val iconColumnKeyHash = composer.compoundKeyHash
          val iconColumnLocalMap = composer.currentCompositionLocalMap
          val iconColumnMaterializer = B0.b0_2.i(iconColumnModifier)
          if (!validApplier) {
            V.p_2.I()
          }
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(factory)
          } else {
            composer.useNode()
          }
          V.p_2.X(setMeasurePolicy, composer, iconColumnPolicy)
          V.p_2.X(setLocals, composer, iconColumnLocalMap)
          if (composer.inserting || composer.rememberedValue() != iconColumnKeyHash) {
            A.A_2.s(iconColumnKeyHash, composer, iconColumnKeyHash, setKeyHash)
          }
          A.A_2.t(0, iconColumnMaterializer, V.v0_2(composer), composer, 2058660585)
          // weight(1f) argument check
          if (!(1.0f > 0.0)) {
            val message = X0.a_2.o("invalid weight ", 1.0f, "; must be greater than zero")
            throw IllegalArgumentException(message.toString())
          }
          Te.n0_2.j(composer, LayoutWeightElement(a.a_2.y(1.0f, Float.MAX_VALUE), true))
          // The icon is hidden when the item has no target
          val iconModifier = androidx.compose.foundation.layout.a_2.n(
              withAlpha(modifier, if (inboxItem.target == null) 0.0f else 1.0f),
              startPadding,
              0.0f,
              0.0f,
              0.0f,
              14
            )
          S.N_2.a(a.a_2.a0(2131231093, composer), null, iconModifier, 0L, composer, 56, 8)
          A.A_2.w(composer, false, true, false, false)
          A.A_2.w(composer, false, true, false, false)
          // The function in sixth is called with the item and the composer, and its result must be
          // the state type cast here; that state then goes to the overlay content together with
          // the item and the function in seventh.
          val overlayState = (sixth as Function3<Any?, Any?, Any?, Any?>).invoke(inboxItem, composer, 8) as V.Q0_2
          val overlayModifier = overlay(boxScope.a(modifier, i0.a_2.d))
          // The first argument is true only in edit mode, so the overlay follows the same
          // itemState that removes the ripple and enables clicks above.
          androidx.compose.animation.a_2.d(
              itemState.value is EditModeEnabled,
              overlayModifier,
              y.x_2.h(1, SlideOffset(26)).a(y.x_2.c(z.e_2.u(400, 0, null, 6), 2)),
              y.x_2.i(1, SlideOffset(26)).a(y.x_2.d(null, 3)),
              null,
              d0.h_2.b(composer, 758886948, InboxOverlayContent(overlayState, seventh as Function1<*, *>, inboxItem, 5)),
              composer,
              200064,
              16
            )
          A.A_2.w(composer, false, true, false, false)
        }
      }
    }
    return Unit
  }
}
