/*
 * Abstract holder for the offers and updates notification settings section. It exposes three
 * settings rows, the app info row, recommendations and offers, each a title, a SwitchCompat and a
 * CircularProgressIndicator. It also holds two separators between rows, a section title, a
 * description, a layout container and a ConstraintLayout Group. A subclass fills every field once
 * in its constructor.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class ViewPushNotificationSettingsOffersBinding extends ViewDataBinding {
   public final CircularProgressIndicator jalvolinInfoProgressBar;
   public final TextView jalvolinInfoPushNotificationTitle;
   public final SwitchCompat jalvolinInfoSettingsSwitch;
   public final View jalvolinUpdatesNotificationsLayout;
   public final TextView offerDescription;
   public final CircularProgressIndicator offersProgressBar;
   public final TextView offersPushNotificationTitle;
   public final TextView offersPushTitle;
   public final SwitchCompat offersSettingsSwitch;
   public final CircularProgressIndicator recommendationsProgressBar;
   public final TextView recommendationsPushNotificationTitle;
   public final SwitchCompat recommendationsSettingsSwitch;
   public final View separatorJalvolinInfoRecommendations;
   public final View separatorRecommendationsOffers;
   /**
    * A Group applies one visibility change to every view it references; which views those are is
    * set in the layout.
    */
   public final Group updateNotificationsGroup;

   /**
    * Unlike the following-section binding, the component comes first and the views follow in the
    * same alphabetical order as the fields.
    */
   public ViewPushNotificationSettingsOffersBinding(Object _bindingComponent, View _root, CircularProgressIndicator jalvolinInfoProgressBar, TextView jalvolinInfoPushNotificationTitle, SwitchCompat jalvolinInfoSettingsSwitch, View jalvolinUpdatesNotificationsLayout, TextView offerDescription, CircularProgressIndicator offersProgressBar, TextView offersPushNotificationTitle, TextView offersPushTitle, SwitchCompat offersSettingsSwitch, CircularProgressIndicator recommendationsProgressBar, TextView recommendationsPushNotificationTitle, SwitchCompat recommendationsSettingsSwitch, View separatorJalvolinInfoRecommendations, View separatorRecommendationsOffers, Group updateNotificationsGroup) {
      // The 0 registers no observable fields to watch.
      super(_bindingComponent, _root, 0);
      this.jalvolinInfoProgressBar = jalvolinInfoProgressBar;
      this.jalvolinInfoPushNotificationTitle = jalvolinInfoPushNotificationTitle;
      this.jalvolinInfoSettingsSwitch = jalvolinInfoSettingsSwitch;
      this.jalvolinUpdatesNotificationsLayout = jalvolinUpdatesNotificationsLayout;
      this.offerDescription = offerDescription;
      this.offersProgressBar = offersProgressBar;
      this.offersPushNotificationTitle = offersPushNotificationTitle;
      this.offersPushTitle = offersPushTitle;
      this.offersSettingsSwitch = offersSettingsSwitch;
      this.recommendationsProgressBar = recommendationsProgressBar;
      this.recommendationsPushNotificationTitle = recommendationsPushNotificationTitle;
      this.recommendationsSettingsSwitch = recommendationsSettingsSwitch;
      this.separatorJalvolinInfoRecommendations = separatorJalvolinInfoRecommendations;
      this.separatorRecommendationsOffers = separatorRecommendationsOffers;
      this.updateNotificationsGroup = updateNotificationsGroup;
   }
}
