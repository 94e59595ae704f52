/*
 * Declares the call that injects a DynamicBannerPopupFragment; its Hilt base class casts its
 * component to this type.
 */
package com.jalvolin.dynamiccontent.ui.dynamicbanner;

public interface DynamicBannerPopupFragment_GeneratedInjector {
  void injectDynamicBannerPopupFragment(DynamicBannerPopupFragment dynamicBannerPopupFragment);
}
