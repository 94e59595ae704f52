/*
 * Abstract holder for the following-notifications section. It has two rows, series audiobook and
 * series ebook, each made of a title, a SwitchCompat and a CircularProgressIndicator. It also
 * holds a section title, a description, a layout container and a separator. A subclass fills every
 * field once in its constructor.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class ViewPushNotificationSettingsFollowingBinding extends ViewDataBinding {
   public final TextView followingDescription;
   public final View followingNotificationsLayout;
   public final View followingSeparator;
   public final TextView followingTitle;
   public final CircularProgressIndicator seriesAudioBookProgressBar;
   public final TextView seriesAudioBookPushNotificationTitle;
   public final SwitchCompat seriesAudioBookSettingsSwitch;
   public final CircularProgressIndicator seriesEbookProgressBar;
   public final TextView seriesEbookPushNotificationTitle;
   public final SwitchCompat seriesEbookSettingsSwitch;

   /**
    * Parameter order differs from field order: the root comes first, then the views grouped by
    * type (layout, separator, texts, switches, progress bars), and the binding component comes
    * last. Callers must pass arguments in this order, not in field order.
    */
   public ViewPushNotificationSettingsFollowingBinding(View _root, View followingNotificationsLayout, View followingSeparator, TextView followingDescription, TextView followingTitle, TextView seriesAudioBookPushNotificationTitle, TextView seriesEbookPushNotificationTitle, SwitchCompat seriesAudioBookSettingsSwitch, SwitchCompat seriesEbookSettingsSwitch, CircularProgressIndicator seriesAudioBookProgressBar, CircularProgressIndicator seriesEbookProgressBar, Object _bindingComponent) {
      // No observable fields are registered with the base class.
      super(_bindingComponent, _root, 0);
      this.followingDescription = followingDescription;
      this.followingNotificationsLayout = followingNotificationsLayout;
      this.followingSeparator = followingSeparator;
      this.followingTitle = followingTitle;
      this.seriesAudioBookProgressBar = seriesAudioBookProgressBar;
      this.seriesAudioBookPushNotificationTitle = seriesAudioBookPushNotificationTitle;
      this.seriesAudioBookSettingsSwitch = seriesAudioBookSettingsSwitch;
      this.seriesEbookProgressBar = seriesEbookProgressBar;
      this.seriesEbookPushNotificationTitle = seriesEbookPushNotificationTitle;
      this.seriesEbookSettingsSwitch = seriesEbookSettingsSwitch;
   }
}
