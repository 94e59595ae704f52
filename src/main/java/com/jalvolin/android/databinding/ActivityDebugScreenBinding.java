/*
 * Holds typed, final references to the debug screen's back icon, toolbar, scroll view, editable
 * device-info field, a nested binding object and eighteen buttons. The constructor forwards the
 * binding component, root and local field count to ViewDataBinding and stores those references one
 * by one. The fragment containers and textView2 it also receives are not kept as fields.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class ActivityDebugScreenBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButtonIcon;

  @NonNull
  public final Button clearCaches;

  @NonNull
  public final Button copyToken;

  /**
   * An EditText, so its content can be read back with getText as well as set.
   */
  @NonNull
  public final EditText deviceInfoEt;

  @NonNull
  public final Button emailInfo;

  /**
   * Unlike the other fields, this holds an ActivityDebugScreenFirebaseBinding instead of a widget;
   * the subclass that resolves the views hands it in directly.
   */
  @NonNull
  public final ActivityDebugScreenFirebaseBinding firebaseContainer;

  @NonNull
  public final Button forceCrash;

  @NonNull
  public final Button invalidateLoginToken;

  @NonNull
  public final Button invalidateRefreshToken;

  @NonNull
  public final Button magicLinkTest;

  @NonNull
  public final Button makeBackendCall;

  @NonNull
  public final Button offlineLimit;

  @NonNull
  public final Button resetHints;

  @NonNull
  public final Button restartApp;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button setReviewPromptToNotSeen;

  @NonNull
  public final Button testBookCover;

  @NonNull
  public final Button testHintAbove;

  @NonNull
  public final Button testHintBelow;

  @NonNull
  public final Button timeunit;

  @NonNull
  public final Button toggleCertPinningOverride;

  @NonNull
  public final Button toggleSynchBookmarkOverride;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Four of the view parameters, fragmentContainer, miniPlayerFragment, miniPlayerFragment1 and
   * textView2, are not assigned to fields, so code holding this binding cannot reach them through
   * it.
   */
  public ActivityDebugScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButtonIcon, Button clearCaches, Button copyToken, EditText deviceInfoEt,
      FragmentContainerView fragmentContainer, Button emailInfo,
      ActivityDebugScreenFirebaseBinding firebaseContainer, Button forceCrash,
      Button invalidateLoginToken, Button invalidateRefreshToken, Button magicLinkTest,
      Button makeBackendCall, FragmentContainerView miniPlayerFragment,
      FragmentContainerView miniPlayerFragment1, Button offlineLimit, Button resetHints,
      Button restartApp, ScrollView scrollView, Button setReviewPromptToNotSeen, TextView textView2,
      Button testBookCover, Button testHintAbove, Button testHintBelow, Button timeunit,
      Button toggleCertPinningOverride, Button toggleSynchBookmarkOverride, Toolbar toolbar) {
    // Java requires the super call to come first. ViewDataBinding takes only the component, the
    // root and the number of observed fields, and the view fields are filled after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    // Assignments are direct, with no null checks, so a null argument would end up in a field
    // marked @NonNull.
    this.backButtonIcon = backButtonIcon;
    this.clearCaches = clearCaches;
    this.copyToken = copyToken;
    this.deviceInfoEt = deviceInfoEt;
    this.emailInfo = emailInfo;
    this.firebaseContainer = firebaseContainer;
    this.forceCrash = forceCrash;
    this.invalidateLoginToken = invalidateLoginToken;
    this.invalidateRefreshToken = invalidateRefreshToken;
    this.magicLinkTest = magicLinkTest;
    this.makeBackendCall = makeBackendCall;
    this.offlineLimit = offlineLimit;
    this.resetHints = resetHints;
    this.restartApp = restartApp;
    this.scrollView = scrollView;
    this.setReviewPromptToNotSeen = setReviewPromptToNotSeen;
    this.testBookCover = testBookCover;
    this.testHintAbove = testHintAbove;
    this.testHintBelow = testHintBelow;
    this.timeunit = timeunit;
    this.toggleCertPinningOverride = toggleCertPinningOverride;
    this.toggleSynchBookmarkOverride = toggleSynchBookmarkOverride;
    this.toolbar = toolbar;
  }
}
