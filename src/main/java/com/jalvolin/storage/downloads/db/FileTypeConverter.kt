/*
 * Maps stored name strings back to FileType constants.
 */
package com.jalvolin.storage.downloads.db

import com.jalvolin.domainmodels.download.FileType

object FileTypeConverter {
    @JvmStatic
    fun stringToFileType(value: String?): FileType? = value?.let { FileType.valueOf(it) }
}
