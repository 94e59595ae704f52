/*
 * Builds two shared d0.c values once, when the class loads. POPUP_ENTER wraps
 * ItemTitleComposable.headerInstance and POPUP_EXIT wraps ItemTitleComposable.emptyInstance, each
 * with false and its own fixed int.
 */
package app.search2;

public abstract class SearchPopupStyles {
  public static final d0.c POPUP_ENTER;
  public static final d0.c POPUP_EXIT;

  static {
    ItemTitleComposable itemTitleComposable = ItemTitleComposable.headerInstance;
    POPUP_ENTER = new d0.c(1455105635, false, itemTitleComposable);
    ItemTitleComposable itemTitleComposable2 = ItemTitleComposable.emptyInstance;
    POPUP_EXIT = new d0.c(997001445, false, itemTitleComposable2);
  }
}
