package com.jalvolin.android.common.util

/**
 * The fallback is a mutable JvmField, so Java callers use it as a plain static field.
 */
object DiskCacheSizeCalculator {
  // 64 MiB, given in bytes
  @JvmField var FALLBACK_CACHE_SIZE_IN_MB: Long = 67108864L
}
