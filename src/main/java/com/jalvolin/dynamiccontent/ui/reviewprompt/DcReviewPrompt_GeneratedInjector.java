/*
 * Declares the call that injects a DcReviewPrompt; Hilt_DcReviewPrompt casts its component to this
 * type.
 */
package com.jalvolin.dynamiccontent.ui.reviewprompt;

public interface DcReviewPrompt_GeneratedInjector {
  void injectDcReviewPrompt(DcReviewPrompt dcReviewPrompt);
}
