/*
 * Builds a lookup from BookAction ordinal to a case number from 1 to 6 for six named actions, so a
 * switch on an action can read its case by ordinal. Any action not listed keeps 0. Each store is
 * guarded, so an action constant that is absent at run time raises NoSuchFieldError and just
 * leaves its slot at 0.
 */
package app.books.actions;

import com.jalvolin.domainmodels.action.BookAction;

public abstract class BookActionSwitchMap {
   public static final int[] $SwitchMap$com$jalvolin$domainmodels$action$BookAction;

   static {
      int[] switchMap = new int[BookAction.values().length];
      try {
         switchMap[BookAction.SaveToMyBooks.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         switchMap[BookAction.RemoveFromMyBooks.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         switchMap[BookAction.MoveToHistory.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         switchMap[BookAction.RemoveFromHistory.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         switchMap[BookAction.MarkAsRead.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         switchMap[BookAction.UnmarkAsRead.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$com$jalvolin$domainmodels$action$BookAction = switchMap;
   }
}
