/*
 * Creates a new EncryptedDataSource each time ExoPlayer asks for one.
 */
package com.jalvolin.audioplayer.service

import com.google.android.exoplayer2.upstream.DataSource

class EncryptedDataSourceFactory : DataSource.Factory {
    override fun createDataSource(): DataSource {
        return EncryptedDataSource()
    }
}
