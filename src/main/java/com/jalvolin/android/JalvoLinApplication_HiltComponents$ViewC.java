package com.jalvolin.android;

import com.jalvolin.dynamiccontent.ui.reviewprompt.DcReviewPrompt_GeneratedInjector;

import dagger.hilt.internal.GeneratedComponent;

/**
 * A component whose lifetime is the life of the view.
 */
abstract public class JalvoLinApplication_HiltComponents$ViewC implements DcReviewPrompt_GeneratedInjector, GeneratedComponent {
}
