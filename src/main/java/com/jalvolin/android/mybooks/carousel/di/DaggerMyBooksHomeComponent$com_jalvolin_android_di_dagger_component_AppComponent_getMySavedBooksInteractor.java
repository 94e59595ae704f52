/*
 * Adapts AppComponent.getMySavedBooksInteractor() to a javax.inject Provider of MyBooksInteractor;
 * it keeps no instance of its own, so each get() asks the component again.
 */
package com.jalvolin.android.mybooks.carousel.di;

import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.android.domain.api.interactor.MyBooksInteractor;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public class DaggerMyBooksHomeComponent$com_jalvolin_android_di_dagger_component_AppComponent_getMySavedBooksInteractor
		implements Provider<MyBooksInteractor> {
	public final AppComponent appComponent;

	public DaggerMyBooksHomeComponent$com_jalvolin_android_di_dagger_component_AppComponent_getMySavedBooksInteractor(
			AppComponent appComponent) {
		this.appComponent = appComponent;
	}

	@Override
	public MyBooksInteractor get() {
		MyBooksInteractor mySavedBooksInteractor = appComponent.getMySavedBooksInteractor();
		// Preconditions.checkNotNull throws a NullPointerException with this message if the
		// component returned null, so a null shows up here, at injection, rather than later in the
		// class that receives it.
		Preconditions.checkNotNull(mySavedBooksInteractor, "Cannot return null from a non-@Nullable component method");
		return mySavedBooksInteractor;
	}
}
