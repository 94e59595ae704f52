package com.jalvolin.android.epub

import com.jalvolin.android.api.model.Reading
import com.google.common.base.Optional
import io.reactivex.functions.Function

/**
 * This mapper just takes in a reading and box it as an optional.
 * @param t The reading to turn into an optional.
 */
object FetchRemoteBookmarkMapper : Function<Reading, Optional<Reading>> {
  /**
   * The parameter is non-null, so this always returns a present Optional.
   */
  override fun apply(t: Reading): Optional<Reading> {
    return Optional.fromNullable(t)
  }

}
