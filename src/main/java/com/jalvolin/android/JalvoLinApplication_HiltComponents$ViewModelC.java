/*
 * Declares the ViewModel-scoped component and adds the entry point through which
 * HiltViewModelFactory obtains ViewModel factories.
 */
package com.jalvolin.android;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

abstract public class JalvoLinApplication_HiltComponents$ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
}
