package com.jalvolin.domain.datasource.local

interface AssetIdLocalDataSource {

    /**
     * The asset id parameter is nullable, so a null can be stored against an ISBN.
     */
    suspend fun storeAssetId(isbn: String, assetId: String?)

    suspend fun fetchAssetIdByIsbn(isbn: String): String?
}
