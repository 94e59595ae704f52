/*
 * Groups the market storage, the asset-id local source and an optional BraleVel work manager so
 * that callers can reach all three through one object.
 */
package com.jalvolin.android.bralevel

import com.jalvolin.android.bralevel.worker.BraleVelWorkManager
import com.jalvolin.domain.datasource.local.AssetIdLocalDataSource
import com.jalvolin.domain.storage.MarketStorage

/**
 * There are no methods here, and braleVelWorkManager may be null.
 */
class BraleVelRepository(
    val marketLocalDataSource: MarketStorage,
    val assetIdLocalDataSource: AssetIdLocalDataSource,
    val braleVelWorkManager: BraleVelWorkManager?
)
