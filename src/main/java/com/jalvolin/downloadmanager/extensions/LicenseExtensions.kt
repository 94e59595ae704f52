/*
 * Reads a license's download link, or throws a MissingFormatArgumentException naming the ISBN when
 * the link is absent.
 */
package com.jalvolin.downloadmanager.extensions

import com.jalvolin.domainmodels.License

import java.util.MissingFormatArgumentException

internal val License.getDownloadUrl: String
  get() = links.download?.href ?: throw MissingFormatArgumentException(
    "Missing download URL for ISBN=[${isbn}]",
  )
