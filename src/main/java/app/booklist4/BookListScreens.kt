/*
 * Draws the book list screen with Compose. BookListContent collects the view model's books and, by
 * the kind of body, shows BookGrid, a boxed CollectionMessage, LoadingPlaceholders or ErrorView.
 * Each function packs change bits three to a parameter starting at bit 1. At its end it stores a
 * lambda holding its own arguments in d of the object composer.w() returns. Callers shift their
 * bits into each callee's slot layout, so reordering parameters means moving these shifts and
 * masks too.
 */
package app.booklist4

import com.jalvolin.android.R

import androidx.compose.foundation.lazy.LazyListState
import app.actions.BookListCallbacksAction
import app.analytics.BookListCallbacks
import app.book.card.BookCardPlaceholder
import app.contextmenu.ContextMenuViewModel
import app.placeholder.PaddingContentLambda
import app.restart.CollectionMessageLambda
import app.ui.empty.EmptyState
import com.jalvolin.common.view.ErrorView
import app.ui.lazy.LazyListContent
import app.util.ComposeOutlines
import app.util.Outlines
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.CollectionType
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import com.jalvolin.domainmodels.tracking.BadgeTrackingData

// Group keys and change masks follow the composition code the Compose compiler generates.
object BookListScreens {
  /**
   * BookGrid passes this as the second of the four spacing values in its list modifier.
   */
  val ListTopSpacing: Float = 16f

  fun CollectionMessage(
    collectionType: CollectionType,
    isLoadingAggregations: Boolean,
    onRetryClicked: Function0<Unit>,
    composer: V.o,
    changed: Int,
  ) {
    composer.Y(-1888575511)
    // The slots are collectionType 0xe, isLoadingAggregations 0x70 and onRetryClicked 0x380. A
    // slot the caller left at zero gets 4 or 2 from composer.h, and likewise 32 or 16 and 256 or
    // 128.
    var dirty = if ((changed and 0xe) == 0) (if (composer.h(collectionType)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
      dirty = dirty or if (composer.i(isLoadingAggregations)) 32 else 16
    }
    if ((changed and 0x380) == 0) {
      dirty = dirty or if (composer.j(onRetryClicked)) 256 else 128
    }
    // 0x2db keeps bit 0 and each slot's two lower bits. Only 146, meaning all slots hold 2, 16 and
    // 128 with bit 0 clear, lets composer.D() skip the body; a slot at 4 gives 144 and a set bit 0
    // gives 147.
    if ((dirty and 0x2db) == 146 && composer.D()) {
      composer.R()
    } else {
      when (collectionType) {
        CollectionType.PurchasedBook -> {
          composer.X(-675362496)
          val emptyStateTextString = qh.a_2.I(2131952622, composer)
          val message = qh.a_2.I(2131952621, composer)
          val arrangement = E.m_2.e
          // Shifting by 15 moves each slot five parameters up to fit EmptyState:
          // isLoadingAggregations goes from 0x70 to 0x380000, and onRetryClicked from 0x380 to
          // 0x1c00000.
          val changedValue = dirty shl 15
          EmptyState(null, emptyStateTextString, message, 0.toLong(), 0.toFloat(), 2131231492, isLoadingAggregations, onRetryClicked, arrangement, composer, (0x380000 and changedValue) or 0x6000000 or (changedValue and 0x1c00000), 25)
          composer.u(false)
        }
        else -> {
          composer.X(-674878834)
          composer.X(1086611847)
          // The first text stays null while isLoadingAggregations is true.
          val emptyStateTextString = if (isLoadingAggregations) null else qh.a_2.I(2131952241, composer)
          composer.u(false)
          val message = qh.a_2.I(2131952048, composer)
          val arrangement = E.m_2.e
          val changedValue = dirty shl 15
          EmptyState(null, emptyStateTextString, message, 0.toLong(), 0.toFloat(), 2131231493, isLoadingAggregations, onRetryClicked, arrangement, composer, (0x380000 and changedValue) or 0x6000000 or (changedValue and 0x1c00000), 25)
          composer.u(false)
        }
      }
    }
    // This runs whether or not the body was skipped, and the stored lambda keeps the caller's
    // changed value, not dirty.
    val endRestartGroup = composer.w()
    if (endRestartGroup != null) {
      endRestartGroup.d = CollectionMessageLambda(collectionType, isLoadingAggregations, onRetryClicked, changed)
    }
  }

  fun BookGrid(
    listState: LazyListState,
    contentPadding: E.f0_2,
    data: v3.c<Book>,
    bookDecorationViewModel: ContextMenuViewModel,
    configuration: BookCardConfiguration,
    hideSubtitle: Boolean,
    onBookClicked: Function2<Book, BadgeTrackingData, Unit>,
    onBookLongClicked: Function2<Book, BadgeTrackingData, Unit>,
    composer: V.o,
    changed: Int,
  ) {
    composer.Y(-1522635493)
    val modifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.d_2.c(i0.i_2.b, 1.0f), 0.0f, ListTopSpacing, 0.0f, 0.0f, 13)
    val horizontalAlignment = i0.a_2.o
    val content = LazyListContent(data, hideSubtitle, bookDecorationViewModel, configuration, onBookClicked, onBookLongClicked, 4)
    // BookGrid has no skip check. Shifting by 3 moves listState from 0xe to 0x70 and
    // contentPadding from 0x70 to 0x380, because F.l_2.a takes the modifier first.
    val changedValue = changed shl 3
    F.l_2.a(modifier, listState, contentPadding, false, null, horizontalAlignment, null, false, content, composer, (changedValue and 0x70) or 0x30006 or (changedValue and 0x380), 216)
    val endRestartGroup = composer.w()
    if (endRestartGroup != null) {
      endRestartGroup.d = BookGridLambda(listState, contentPadding, data, bookDecorationViewModel, configuration, hideSubtitle, onBookClicked, onBookLongClicked, changed)
    }
  }

  fun LoadingPlaceholders(contentPadding: E.f0_2, composer: V.o, changed: Int) {
    composer.Y(115429319)
    val dirty = if ((changed and 0xe) == 0) (if (composer.h(contentPadding)) 4 else 2) or changed else changed
    // With mask 0xb, a slot of 2 and bit 0 clear give 2, which skips when composer.D() is true; a
    // slot of 4 gives 0 and draws.
    if ((dirty and 0xb) == 2 && composer.D()) {
      composer.R()
    } else {
      val column = androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.layout.d_2.c, contentPadding)
      composer.X(-483455358)
      val measurePolicy = E.y_2.a(E.m_2.c, i0.a_2.n, composer)
      composer.X(-1323940314)
      val compositeKeyHash = composer.P
      val localMap = composer.q()
      val nodeFactory = D0.i_2.b
      val skippableContent = B0.b0_2.i(column)
      // If composer.a is not a V.d_2, V.p_2.I() runs and a NullPointerException is thrown.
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
        ComposeOutlines.updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
      }
      ComposeOutlines.invokeMaterializer(0, skippableContent, V.v0_2(composer), composer, 2058660585)
      composer.X(-547162048)
      // The count is fixed at six placeholder cards whatever the padding.
      for (index in 0 until 6) {
        BookCardPlaceholder(null, composer, 0, 1)
      }
      ComposeOutlines.endLayoutGroups(composer, false, false, true, false)
      composer.u(false)
    }
    val endRestartGroup = composer.w()
    if (endRestartGroup != null) {
      endRestartGroup.d = PaddingContentLambda(contentPadding, changed, 17)
    }
  }

  fun BookListContent(
    bookListViewModel: BookListViewModel2,
    bookDecorationViewModel: ContextMenuViewModel,
    bookCardConfiguration: BookCardConfiguration,
    collectionType: CollectionType,
    hideSubtitle: Boolean,
    listState: LazyListState,
    contentPadding: E.f0_2,
    onBookClicked: Function2<Book, BadgeTrackingData, Unit>,
    onBookLongClicked: Function2<Book, BadgeTrackingData, Unit>,
    onRetryClicked: Function0<Unit>,
    tracker: BookListCallbacks,
    composer: V.o,
    changed: Int,
    defaultBits: Int,
  ) {
    composer.Y(-1656415943)
    val bookListUiState = v3.f_2.a(bookListViewModel.books, composer)
    val body = bookListUiState.d().a
    val modifier = i0.i_2.b
    // An app.state5.E_2 body shows the grid or the collection message, D_2.b shows placeholders,
    // and app.state5.C_2 shows ErrorView with its b value.
    if (body is app.state5.E_2) {
      composer.X(1439875435)
      // Throws ClassCastException if bookListUiState.b holds anything but an app.state5.B_2.
      if (!(bookListUiState.b.value as app.state5.B_2).isEmpty()) {
        composer.X(1439907768)
        composer.X(773894976)
        composer.X(-492369756)
        val remembered = composer.M()
        // The value from composer.M() is reused unless it equals V.k_2.a, in which case
        // ComposeOutlines.rememberCompositionScope makes a holder whose b gives the scroll
        // effect's scope.
        val scopeHolder = if (remembered === V.k_2.a) ComposeOutlines.rememberCompositionScope(V.p_2.A(composer), composer) else remembered
        composer.u(false)
        val scope = (scopeHolder as V.w_2).b
        composer.u(false)
        val sortFilterOptions = V.p_2.w(bookListViewModel.sortFilterOptions, composer).value
        V.p_2.e(ListScrollResetEffect(listState, scope, null), composer, sortFilterOptions)
        val shifted15 = changed shr 15
        val shifted3 = changed shr 3
        // Re-packs the bits: listState 0x70000 and contentPadding 0x380000 shift down 15 to 0xe
        // and 0x70. bookDecorationViewModel 0x70 goes up 6 to 0x1c00, hideSubtitle 0xe000 up 3 to
        // 0x70000, and the click callbacks down 3 to 0x380000 and 0x1c00000.
        BookGrid(listState, contentPadding, bookListUiState, bookDecorationViewModel, bookCardConfiguration, hideSubtitle, onBookClicked, onBookLongClicked, composer, (shifted15 and 0x70) or ((shifted15 and 0xe) or 0x8000) or 0x1200 or ((changed shl 6) and 0x1c00) or ((changed shl 3) and 0x70000) or (0x380000 and shifted3) or (shifted3 and 0x1c00000))
        composer.u(false)
      } else {
        composer.X(1440973548)
        val viewLoadingAggregations = V.p_2.w(bookListViewModel.loadingAggregations, composer)
        val boxModifier = androidx.compose.foundation.layout.a_2.l(modifier, 24f, 0.0f, 2)
        composer.X(733328855)
        val measurePolicy = E.s_2.c(i0.a_2.b, false, composer)
        composer.X(-1323940314)
        val compositeKeyHash = composer.P
        val localMap = composer.q()
        val nodeFactory = D0.i_2.b
        val skippableContent = B0.b0_2.i(boxModifier)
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
          ComposeOutlines.updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        ComposeOutlines.invokeMaterializer(0, skippableContent, V.v0_2(composer), composer, 2058660585)
        // collectionType moves from 0x1c00 down 9 to 0xe; the other two slots stay zero, so
        // CollectionMessage fills them itself.
        CollectionMessage(collectionType, viewLoadingAggregations.value, BookListCallbacksAction(4, tracker, bookListViewModel), composer, (changed shr 9) and 0xe)
        ComposeOutlines.endLayoutGroups(composer, false, true, false, false)
        composer.u(false)
      }
      composer.u(false)
    } else if (body == app.state5.D_2.b) {
      composer.X(462145422)
      // contentPadding moves from 0x380000 down 18 to the only slot, 0xe.
      LoadingPlaceholders(contentPadding, composer, (changed shr 18) and 0xe)
      composer.u(false)
    } else {
      if (body !is app.state5.C_2) {
        // Any other body type throws what Outlines.endGroupNoWhenBranch returns.
        throw Outlines.endGroupNoWhenBranch(462087402, composer, false)
      }
      composer.X(462147536)
      // onRetryClicked moves from 0x70000000 down 18 to 0x1c00, ErrorView's fourth slot.
      ErrorView(androidx.compose.foundation.layout.a_2.i(modifier, contentPadding), body.b, null, onRetryClicked, false, false, composer, ((changed shr 18) and 0x1c00) or 0x40, 52)
      composer.u(false)
    }
    val endRestartGroup = composer.w()
    if (endRestartGroup != null) {
      endRestartGroup.d = BookListContentLambda(bookListViewModel, bookDecorationViewModel, bookCardConfiguration, collectionType, hideSubtitle, listState, contentPadding, onBookClicked, onBookLongClicked, onRetryClicked, tracker, changed, defaultBits)
    }
  }
}
