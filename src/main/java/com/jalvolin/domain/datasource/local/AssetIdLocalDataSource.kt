/*
 * Declares suspending storage of an asset id keyed by ISBN, with a nullable read.
 */
package com.jalvolin.domain.datasource.local

interface AssetIdLocalDataSource {

    suspend fun storeAssetId(isbn: String, assetId: String)

    suspend fun fetchAssetIdByIsbn(isbn: String): String?
}
