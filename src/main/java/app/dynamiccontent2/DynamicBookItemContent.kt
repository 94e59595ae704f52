/*
 * Builds the remembered decoration state for one book card in a dynamic content list. The card's
 * render type is picked from the section item and wrapped with the book in BookCardData.
 */
package app.dynamiccontent2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.books.state.BookCardData
import app.books.state.DefaultRenderType
import app.books.state.NumberedList
import app.books.state.rememberBookDecoration
import app.contextmenu.ContextMenuViewModel
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem

class DynamicBookItemContent(
    val item: DynamicContentItem,
    val bookDecorationViewModel: ContextMenuViewModel
): Function4<Book, @ParameterName(name = "index") Int, @ParameterName(name = "\$composer") Composer, @ParameterName(name = "\$changed") Int, MutableState<*>> {
    override fun invoke(
        book: Book,
        index: Int,
        composer: Composer,
        changed: Int
    ): MutableState<*> {
      val renderType = item.renderType
      val data = BookCardData(book, when(renderType){
          // Only the NumberedList render type keeps the position. For example, index 2 gives
          // NumberedList(2). Every other render type uses DefaultRenderType and drops the index.
          DynamicContentItem.RenderType.NumberedList -> NumberedList(index)
          else -> DefaultRenderType
      })
      // The state is remembered in the given composer with the browse card configuration. The
      // changed flags are not passed on.
      return rememberBookDecoration(
          data = data,
          contextMenuViewModel = bookDecorationViewModel,
          configuration = BookCardConfiguration.browse,
          composer = composer
      )
    }
}
