/*
 * Builds a DynamicContentModule$provideReviewPrompt$1 from a LoginStorage, a SharedStorage and a
 * ZendeskHelper, all resolved from providers when get() runs. Each call creates a new instance, so
 * no state carries over between calls through this factory.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.android.common.zendesk.ZendeskHelper;
import com.jalvolin.common.storage.LoginStorage;
import com.jalvolin.common.storage.SharedStorage;
import javax.inject.Provider;

public final class DynamicContentModule_ProvideReviewPromptFactory implements Provider {
  public final DynamicContentModule module;

  public final Provider<LoginStorage> loginStorageProvider;

  public final Provider<SharedStorage> sharedStorageProvider;

  public final Provider<ZendeskHelper> zendeskHelperProvider;

  public DynamicContentModule_ProvideReviewPromptFactory(DynamicContentModule module,
      Provider<LoginStorage> loginStorageProvider,
      Provider<SharedStorage> sharedStorageProvider,
      Provider<ZendeskHelper> zendeskHelperProvider) {
    this.module = module;
    this.loginStorageProvider = loginStorageProvider;
    this.sharedStorageProvider = sharedStorageProvider;
    this.zendeskHelperProvider = zendeskHelperProvider;
  }

  @Override
  public Object get() {
    // All three dependencies are first read into locals in login, shared, Zendesk order, so
    // provider side effects happen in that order regardless of the constructor's order.
    LoginStorage loginStorage = loginStorageProvider.get();
    SharedStorage sharedStorage = sharedStorageProvider.get();
    ZendeskHelper zendeskHelper = zendeskHelperProvider.get();
    // The constructor takes shared storage first and login storage second, the reverse of the
    // order they were fetched in; keep this argument order when editing.
    return new DynamicContentModule$provideReviewPrompt$1(sharedStorage, loginStorage, zendeskHelper);
  }
}
