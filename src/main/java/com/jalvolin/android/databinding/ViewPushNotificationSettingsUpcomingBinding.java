/*
 * Holds typed references to the ten views of the upcoming-books notification settings layout.
 * These are a title, a description, a separator and a wrapping layout, plus a title, a switch and
 * a circular progress indicator for each of audiobooks and ebooks. A subclass finds the views and
 * hands them to the constructor, which keeps each one in a final field.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class ViewPushNotificationSettingsUpcomingBinding extends ViewDataBinding {
  @NonNull

  public final CircularProgressIndicator audioBookProgressBar;

  @NonNull

  public final TextView audioBookPushNotificationTitle;

  @NonNull

  public final SwitchCompat audioBookSettingsSwitch;

  @NonNull

  public final CircularProgressIndicator ebookProgressBar;

  @NonNull

  public final TextView ebookPushNotificationTitle;

  @NonNull

  public final SwitchCompat ebookSettingsSwitch;

  @NonNull

  public final View separatorUpcomingBooks;

  @NonNull

  public final TextView upcomingBooksDescription;

  @NonNull

  public final TextView upcomingBooksTitle;

  @NonNull

  public final View upcomingNotificationsLayout;

  /**
   * Parameters are grouped by view type, with the root first and the binding component last. This
   * differs from the field order, so callers must pass views in exactly this parameter order.
   */
  public ViewPushNotificationSettingsUpcomingBinding(View _root, View separatorUpcomingBooks,
      View upcomingNotificationsLayout, TextView audioBookPushNotificationTitle,
      TextView ebookPushNotificationTitle, TextView upcomingBooksDescription, TextView upcomingBooksTitle,
      SwitchCompat audioBookSettingsSwitch, SwitchCompat ebookSettingsSwitch,
      CircularProgressIndicator audioBookProgressBar, CircularProgressIndicator ebookProgressBar,
      Object _bindingComponent) {
    // Zero local observable fields means the base class tracks no field listeners for this
    // binding.
    super(_bindingComponent, _root, 0);
    this.audioBookProgressBar = audioBookProgressBar;
    this.audioBookPushNotificationTitle = audioBookPushNotificationTitle;
    this.audioBookSettingsSwitch = audioBookSettingsSwitch;
    this.ebookProgressBar = ebookProgressBar;
    this.ebookPushNotificationTitle = ebookPushNotificationTitle;
    this.ebookSettingsSwitch = ebookSettingsSwitch;
    this.separatorUpcomingBooks = separatorUpcomingBooks;
    this.upcomingBooksDescription = upcomingBooksDescription;
    this.upcomingBooksTitle = upcomingBooksTitle;
    this.upcomingNotificationsLayout = upcomingNotificationsLayout;
  }
}
