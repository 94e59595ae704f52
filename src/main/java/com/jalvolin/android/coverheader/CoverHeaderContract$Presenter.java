/*
 * Declares the actions the cover header view forwards to its presenter: taps on the cover, the
 * download, save and context-menu buttons, and updating the header with a new book.
 */
package com.jalvolin.android.coverheader;

import com.jalvolin.android.api.model.BookModel;
import com.jalvolin.android.common.mvp.BasePresenter;

/** The presenter for the cover header view. */
public interface CoverHeaderContract$Presenter extends BasePresenter {
  void coverImageClicked();

  void downloadButtonClicked();

  void saveButtonClicked();

  void contextMenuClicked(boolean initDownload);

  void update(BookModel book);
}
