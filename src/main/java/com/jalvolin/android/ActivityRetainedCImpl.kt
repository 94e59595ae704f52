/*
 * Activity-retained component that hands out activity component builders and creates a retained
 * lifecycle, an e-book style storage and an e-book domain logic handler. One SwitchingProvider
 * class serves all three bindings, choosing what to construct by an integer id. Each binding is
 * wrapped in DoubleCheck, which caches the first get() result for this component.
 */
package com.jalvolin.android

import com.jalvolin.android.di.dagger.module.QuaneNexModule
import com.jalvolin.android.quanenex.AppEbookDomainLogicHandler
import com.jalvolin.android.quanenex.EbookConsumptionController
import com.jalvolin.android.quanenex.settings.EbookStyleStorage
import com.jalvolin.api.BookSessionApi
import com.jalvolin.api.service.ApiSessionRemoteDataSource
import com.jalvolin.userbooks.service.ApiUncachedBookmarkService

import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.internal.DoubleCheck

import javax.inject.Provider

class `DaggerJalvoLinApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`(
    @JvmField val singletonCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`,
    @JvmField val quaneNexModule: QuaneNexModule,
    ) : `JalvoLinApplication_HiltComponents$ActivityRetainedC`() {
    @JvmField
    var provideActivityRetainedLifecycleProvider: Provider<ActivityRetainedLifecycle>? = null
    @JvmField
    var providesEbookStyleStorageProvider: Provider<EbookStyleStorage>? = null
    @JvmField
    var providesAppEbookDomainLogicHandlerProvider: Provider<AppEbookDomainLogicHandler>? = null
    /**
     * This field must stay above both init blocks. Kotlin runs initializers in textual order, and
     * the SwitchingProviders created there capture this field.
     */
    @JvmField
    val activityRetainedCImpl = this

    // Creates the binding selected by id.
    class SwitchingProvider<T>(
        @JvmField val singletonCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`,
        @JvmField val activityRetainedCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`,
        @JvmField val id: Int,
    ) : Provider<T> {
        /**
         * The cast to T is unchecked, so the id must match the type argument. For example, id 1
         * paired with AppEbookDomainLogicHandler fails only where the caller uses the result. Any
         * id other than 0, 1 or 2 throws AssertionError carrying that id.
         */
        override fun get(): T {
            return when (id) {
                0 -> RetainedLifecycleImpl() as T
                1 -> EbookStyleStorage(
                    singletonCImpl.provideContextProvider.get()
                ) as T
                // The session source, bookmark service and consumption controller are built on
                // this call, which DoubleCheck limits to once per retained component.
                // activityRetainedCImpl.singletonCImpl is the same singleton passed in here.
                2 -> AppEbookDomainLogicHandler(
                    singletonCImpl.provideUserBookRepositoryProvider.get(),
                    singletonCImpl.progressService(),
                    ApiSessionRemoteDataSource(singletonCImpl.providesDefaultMoshiRetrofitProvider.get().create(BookSessionApi::class.java)),
                    ApiUncachedBookmarkService(singletonCImpl.provideUserBookApiProvider.get()),
                    EbookConsumptionController(activityRetainedCImpl.singletonCImpl.providesAppAudioPlayerProvider.get()),
                    singletonCImpl.providesIoDispatcherProvider.get()
                ) as T
                else -> throw AssertionError(id)
            }
        }

    }

    init {
        providesEbookStyleStorageProvider = DoubleCheck.provider(SwitchingProvider<EbookStyleStorage>(singletonCImpl, activityRetainedCImpl, 1))
        providesAppEbookDomainLogicHandlerProvider = DoubleCheck.provider(SwitchingProvider<AppEbookDomainLogicHandler>(singletonCImpl, activityRetainedCImpl, 2))
    }

    override fun activityComponentBuilder(): `DaggerJalvoLinApplication_HiltComponents_SingletonC$ActivityCBuilder` {
        return `DaggerJalvoLinApplication_HiltComponents_SingletonC$ActivityCBuilder`(singletonCImpl, activityRetainedCImpl)
    }

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle {
        // The !! holds because the init block below sets this provider during construction.
        return provideActivityRetainedLifecycleProvider!!.get()
    }

    init {
        provideActivityRetainedLifecycleProvider = DoubleCheck.provider(
            SwitchingProvider<ActivityRetainedLifecycle>(
                singletonCImpl,
                activityRetainedCImpl,
                0
            )
        )
    }
}
