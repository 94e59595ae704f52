package com.jalvolin.android.quanenex

/**
 * This is the license key for the telnetro ebook reader SDK.
 */
public object QuaneNexLicense {
  /**
   * A const val is inlined into every use site, so changing it requires recompiling callers.
   */
  const val TELNETRO_READER_LICENSE_KEY = "YOUR_TELNETRO_LICENSE_KEY"
}
