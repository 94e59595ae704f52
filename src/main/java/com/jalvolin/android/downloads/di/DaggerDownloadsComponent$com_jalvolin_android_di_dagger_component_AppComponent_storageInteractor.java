/*
 * Adapts AppComponent.storageInteractor() to a javax.inject Provider: it holds only the component,
 * and each get() fetches the interactor from it, passes it with a null-check message to
 * R$style.checkNotNull, and returns it.
 */
package com.jalvolin.android.downloads.di;

import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.android.domain.download.StorageInteractor;
import com.zendesk.sdk.R$style;

import javax.inject.Provider;

public class DaggerDownloadsComponent$com_jalvolin_android_di_dagger_component_AppComponent_storageInteractor
		implements Provider<StorageInteractor> {
	public final AppComponent appComponent;

	public DaggerDownloadsComponent$com_jalvolin_android_di_dagger_component_AppComponent_storageInteractor(
			AppComponent appComponent) {
		this.appComponent = appComponent;
	}

	@Override
	public StorageInteractor get() {
		StorageInteractor interactor = appComponent.storageInteractor();
		R$style.checkNotNull(interactor, "Cannot return null from a non-@Nullable component method");
		return interactor;
	}
}
