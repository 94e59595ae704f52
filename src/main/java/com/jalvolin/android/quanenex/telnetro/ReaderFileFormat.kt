package com.jalvolin.android.quanenex.telnetro

/**
 * This enum describes the available file formats supported by the ebook reader.
 */
enum class ReaderFileFormat {
  /**
   * Only these two formats exist, so every exhaustive when over this enum must cover a new entry.
   */
  PDF,
  EPUB
}
