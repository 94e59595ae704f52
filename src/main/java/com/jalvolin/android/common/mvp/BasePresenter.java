package com.jalvolin.android.common.mvp;

/**
 * Implementations pair these calls: whatever subscribe takes must be released in unsubscribe, so
 * the two calls should alternate.
 */
public interface BasePresenter {

  /**
   * Releases what {@link #subscribe()} acquired.
   */
  void unsubscribe();

  /**
   * Method that should subscribe to an observable; the subscription is released in
   * {@code unsubscribe}
   *
   * <p>Example:
   * <pre>
   * {@code
   *   @Override
   *   public void subscribe() {
   *     disposable = bookService.getBooks().subscribe(this::onBooks);
   *   }
   *
   *   @Override
   *   public void unsubscribe() {
   *     disposable.dispose();
   *   }
   * }
   * </pre>
   */
  void subscribe();

}
