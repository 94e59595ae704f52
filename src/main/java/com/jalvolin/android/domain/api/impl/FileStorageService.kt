package com.jalvolin.android.domain.api.impl

import android.os.Environment
import android.os.StatFs
import com.jalvolin.android.common.download.DownloadManagerFacade
import com.jalvolin.android.domain.download.service.StorageInfoService
import io.reactivex.Single

/**
 * Reports storage usage of the device and of the downloaded books
 */
class FileStorageService(private val downloadManager: DownloadManagerFacade) :
    StorageInfoService {


    /**
     * The space we store dl books in
     */
    override fun jalvoLinSpace(): Single<Long> {
        // Sums the files returned by loadFileList(true); 0 when there are none.
        return Single.fromCallable {
            val fileList = downloadManager.loadFileList(true)
            fileList.sumByLong { it.sizeInBytes }
        }
    }

    /**
     * The entire storage of the data partition
     */
    override fun totalSpace(): Single<Long> {
        return Single.fromCallable {
            val dataDir = Environment.getDataDirectory()
            val stat = StatFs(dataDir.absolutePath)
            stat.totalBytes
        }

    }

    /**
     * Total space - free space
     */
    override fun usedSpace(): Single<Long> {
        return Single.fromCallable {
            val dataDir = Environment.getDataDirectory()
            val stat = StatFs(dataDir.absolutePath)
            // availableBytes counts only space usable by apps, so reserved blocks count as used:
            // 64 GB total with 10 GB available gives 54 GB.
            stat.totalBytes - stat.availableBytes
        }
    }
}
