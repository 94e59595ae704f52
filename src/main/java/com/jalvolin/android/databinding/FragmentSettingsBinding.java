/*
 * Exposes the views of the settings screen as 27 final fields: fourteen Buttons, five
 * LinearLayouts, three separator Views, three TextViews, one ComposeView and a SwipeRefreshLayout
 * root. The constructor only stores what it is given. The implementation below looks each view up
 * by id and passes them in in the alphabetical order of these fields.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class FragmentSettingsBinding extends ViewDataBinding {
  /**
   * First of the fourteen Button fields; the implementation fills it from slot 5 of its view
   * array.
   */
  @NonNull
  public final Button accountDetailsButton;

  /**
   * A plain View rather than a widget, the same type as the other two separator fields.
   */
  @NonNull
  public final View accountGroupSeparator;

  @NonNull
  public final LinearLayout accountHeader;

  @NonNull
  public final TextView appVersionTv;

  @NonNull
  public final Button bookFilterButton;

  @NonNull
  public final Button contactUsButton;

  @NonNull
  public final View developerBottomSeparator;

  @NonNull
  public final Button developerSettingsButton;

  @NonNull
  public final LinearLayout developerSettingsButtonLayout;

  @NonNull
  public final LinearLayout developerSettingsHeader;

  @NonNull
  public final Button downloadSettingsButton;

  @NonNull
  public final Button faqButton;

  @NonNull
  public final Button feedbackButton;

  /**
   * Hosts Compose content inside this View-based screen.
   */
  @NonNull
  public final ComposeView headerComposeView;

  @NonNull
  public final TextView licenseAcknowledgementLayout;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final LinearLayout logoutHeader;

  @NonNull
  public final Button myConsumption;

  @NonNull
  public final Button notificationsSettingsButton;

  @NonNull
  public final Button privacyPolicyButton;

  @NonNull
  public final Button restartAppButton;

  @NonNull
  public final LinearLayout settingsHeader;

  @NonNull
  public final View settingsHeaderSeparator;

  @NonNull
  public final TextView settingsSupportHeaderText;

  /**
   * The root view: the implementation fills it from slot 0 and clears its tag.
   */
  @NonNull
  public final SwipeRefreshLayout settingsSwipeToRefreshLayout;

  @NonNull
  public final Button showAppInfoButton;

  @NonNull
  public final Button switchProfileButton;

  /**
   * Takes the 27 views in alphabetical field order. Callers must keep that exact order, because
   * many neighbours share a type, such as the fourteen Buttons, and a swap would still compile but
   * put the wrong view in a field.
   */
  public FragmentSettingsBinding(Object _bindingComponent, View _root, Button accountDetailsButton,
      View accountGroupSeparator, LinearLayout accountHeader, TextView appVersionTv, Button bookFilterButton,
      Button contactUsButton, View developerBottomSeparator, Button developerSettingsButton,
      LinearLayout developerSettingsButtonLayout, LinearLayout developerSettingsHeader, Button downloadSettingsButton,
      Button faqButton, Button feedbackButton, ComposeView headerComposeView, TextView licenseAcknowledgementLayout,
      Button logoutButton, LinearLayout logoutHeader, Button myConsumption, Button notificationsSettingsButton,
      Button privacyPolicyButton, Button restartAppButton, LinearLayout settingsHeader, View settingsHeaderSeparator,
      TextView settingsSupportHeaderText, SwipeRefreshLayout settingsSwipeToRefreshLayout, Button showAppInfoButton,
      Button switchProfileButton) {
    // Zero observable local fields, so no observable change can trigger a rebind.
    super(_bindingComponent, _root, 0);
    this.accountDetailsButton = accountDetailsButton;
    this.accountGroupSeparator = accountGroupSeparator;
    this.accountHeader = accountHeader;
    this.appVersionTv = appVersionTv;
    this.bookFilterButton = bookFilterButton;
    this.contactUsButton = contactUsButton;
    this.developerBottomSeparator = developerBottomSeparator;
    this.developerSettingsButton = developerSettingsButton;
    this.developerSettingsButtonLayout = developerSettingsButtonLayout;
    this.developerSettingsHeader = developerSettingsHeader;
    this.downloadSettingsButton = downloadSettingsButton;
    this.faqButton = faqButton;
    this.feedbackButton = feedbackButton;
    this.headerComposeView = headerComposeView;
    this.licenseAcknowledgementLayout = licenseAcknowledgementLayout;
    this.logoutButton = logoutButton;
    this.logoutHeader = logoutHeader;
    this.myConsumption = myConsumption;
    this.notificationsSettingsButton = notificationsSettingsButton;
    this.privacyPolicyButton = privacyPolicyButton;
    this.restartAppButton = restartAppButton;
    this.settingsHeader = settingsHeader;
    this.settingsHeaderSeparator = settingsHeaderSeparator;
    this.settingsSupportHeaderText = settingsSupportHeaderText;
    this.settingsSwipeToRefreshLayout = settingsSwipeToRefreshLayout;
    this.showAppInfoButton = showAppInfoButton;
    this.switchProfileButton = switchProfileButton;
  }
}
