/*
 * LinearLayout base class for DcReviewPrompt that injects the subclass from its constructor, using
 * a ViewComponentManager created by generatedComponent on first use.
 */
package com.jalvolin.dynamiccontent.ui.reviewprompt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_DcReviewPrompt extends LinearLayout implements GeneratedComponentManager {
  public ViewComponentManager componentManager;

  public boolean injected;

  public Hilt_DcReviewPrompt(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // This runs right after the LinearLayout constructor, so the subclass's injected fields are
    // set before its own constructor body runs.
    if (!injected) {
      injected = true;
      ((DcReviewPrompt_GeneratedInjector) generatedComponent()).injectDcReviewPrompt((DcReviewPrompt) this);
    }
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      componentManager = new ViewComponentManager(this, false);
    }
    return componentManager.generatedComponent();
  }
}
