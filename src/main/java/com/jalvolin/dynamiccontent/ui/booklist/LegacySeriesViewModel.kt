/*
 * Each loadSeries call returns a new LiveData whose block fetches the series for the url once and
 * emits that result.
 */
package com.jalvolin.dynamiccontent.ui.booklist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.jalvolin.dynamiccontent.repository.DynamicContentRepository

class LegacySeriesViewModel(
  val dynamicContentRepository: DynamicContentRepository,
) : ViewModel() {

  fun loadSeries(url: String) = liveData {
    emit(dynamicContentRepository.seriesRemoteDataSource.fetchSeries(url))
  }
}
