package com.jalvolin.android;

import com.jalvolin.dynamiccontent.ui.reviewprompt.DcReviewPrompt_GeneratedInjector;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * A component whose lifetime is the life of the view.
 */
abstract public class JalvoLinApplication_HiltComponents$ViewC implements ViewComponent, DcReviewPrompt_GeneratedInjector, GeneratedComponent {
}
