/*
 * Creates the app's OfflineConsumptionValidator as an AppOfflineConsumptionValidator built from
 * shared storage and device info.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.common.device.DeviceInfo
import com.jalvolin.android.consumption.AppOfflineConsumptionValidator
import com.jalvolin.common.storage.SharedStorage
import com.jalvolin.domain.consumption.OfflineConsumptionValidator

import javax.inject.Provider

class ConsumptionModule_ProvidesOfflineConsumptionValidatorFactory(
    @JvmField val module: ConsumptionModule,
    @JvmField val sharedStorageProvider: Provider<SharedStorage>,
    @JvmField val deviceInfoProvider: Provider<DeviceInfo>
) : Provider<OfflineConsumptionValidator> {
    /**
     * A fresh validator is built on every call from the current shared storage and device info
     * instances that the providers return.
     */
    override fun get(): OfflineConsumptionValidator {
        return AppOfflineConsumptionValidator(
            sharedStorageProvider.get(), deviceInfoProvider.get()
        )
    }
}
