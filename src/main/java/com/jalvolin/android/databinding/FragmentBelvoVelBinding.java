/*
 * Holds typed, non-null references to the widgets of one screen layout so callers can reach them
 * without looking views up by id. The layout has a toolbar, a gauge view, two hour-count texts, an
 * unlimited-hours text, two subscription texts, an error text, three buttons and a progress
 * loader. A concrete subclass finds each view in the inflated tree and hands it to the
 * constructor. The ViewDataBinding base then owns the root view and the rebind cycle.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.common.view.GaugeArcView;

public abstract class FragmentBelvoVelBinding extends ViewDataBinding {
  @NonNull
  public final Button accountInformation;

  @NonNull
  public final GaugeArcView consumptionBar;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextView hoursLeftNumber;

  @NonNull
  public final TextView hoursLeftUntilTitle;

  @NonNull
  public final Button listenAndRead;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final Button questionsAndAnswers;

  @NonNull
  public final TextView subscriptionLabel;

  @NonNull
  public final TextView subscriptionType;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView unlimitedHours;

  public FragmentBelvoVelBinding(Object _bindingComponent, View _root,
      Button accountInformation, GaugeArcView consumptionBar, TextView error,
      TextView hoursLeftNumber, TextView hoursLeftUntilTitle, Button listenAndRead,
      ProgressBar loader, Button questionsAndAnswers, TextView subscriptionLabel,
      TextView subscriptionType, Toolbar toolbar, TextView unlimitedHours) {
    // The 0 tells the base class that this layout watches no observable fields, so no change
    // listeners are ever registered through it. Each widget argument is stored as given; the
    // @NonNull on the fields holds only if the caller passes views it actually found in the
    // layout.
    super(_bindingComponent, _root, 0);
    this.accountInformation = accountInformation;
    this.consumptionBar = consumptionBar;
    this.error = error;
    this.hoursLeftNumber = hoursLeftNumber;
    this.hoursLeftUntilTitle = hoursLeftUntilTitle;
    this.listenAndRead = listenAndRead;
    this.loader = loader;
    this.questionsAndAnswers = questionsAndAnswers;
    this.subscriptionLabel = subscriptionLabel;
    this.subscriptionType = subscriptionType;
    this.toolbar = toolbar;
    this.unlimitedHours = unlimitedHours;
  }
}
