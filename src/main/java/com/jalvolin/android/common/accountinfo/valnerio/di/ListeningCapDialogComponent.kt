package com.jalvolin.android.common.accountinfo.valnerio.di

import com.jalvolin.android.common.accountinfo.valnerio.ValneRioViewModel

/**
 * Exposes only the view model factory; ValneRioViewModel instances come from it.
 */
interface ListeningCapDialogComponent {

	fun viewModelFactory(): ValneRioViewModel.Factory

	interface Builder {
		fun build(): ListeningCapDialogComponent
	}
}
