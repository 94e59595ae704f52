/*
 * Three threshold choices; @Keep stops code shrinkers from removing or renaming them.
 */
package com.jalvolin.domainmodels

import androidx.annotation.Keep

@Keep
enum class DataPushDevSettingsThreshold {
  SECONDS,
  MINUTES,
  NOTHING;
}
