/*
 * Lists what a cover header presenter can ask its view to show: the cover images, loading and
 * empty states, reading progress, download and saved states with their animations, and a login
 * prompt.
 */
package com.jalvolin.android.coverheader;

public interface CoverHeaderContract$View {
  void setCover(String bookCoverUrl, String zoomedUrl);

  void showLoadingView();

  void showEmptyView();

  void hideEmptyView();

  void showReadingProgress(int percentage);

  void hideReadingProgress();

  void showDownloadButton();

  void hideDownloadButton();

  void startDownloadingAnimation();

  void setNotDownloaded();

  void setDownloaded();

  void setBookSaved();

  void setBookNotSaved();

  void setProfileButtonEnabled(boolean enabled);

  void animateBookSaved();

  void animateBookUnsaved();

  void promptLogin();
}
