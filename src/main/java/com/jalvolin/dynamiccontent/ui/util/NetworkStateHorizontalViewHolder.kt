/*
 * Holder for the horizontal network state row, whose progressBar and retryButton
 * StatefulPagingListAdapter reaches through the exposed binding when it binds.
 */
package com.jalvolin.dynamiccontent.ui.util

import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.dynamiccontent.databinding.NetworkStateItemHorizontalBinding
import com.jalvolin.dynamiccontent.ui.booklist.LegacySeriesViewModel
import com.jalvolin.dynamiccontent.ui.series.DynamicContentViewHolder

class NetworkStateHorizontalViewHolder(
  val binding: NetworkStateItemHorizontalBinding,
  viewModel: LegacySeriesViewModel
) : DynamicContentViewHolder<DynamicContentItem>(binding.root, viewModel)
