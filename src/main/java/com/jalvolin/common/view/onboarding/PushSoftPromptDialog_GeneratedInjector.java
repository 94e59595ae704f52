/*
 * Contract through which the component injects a PushSoftPromptDialog's members.
 */
package com.jalvolin.common.view.onboarding;

public interface PushSoftPromptDialog_GeneratedInjector {
    void injectPushSoftPromptDialog(PushSoftPromptDialog pushSoftPromptDialog);
}
