/*
 * Holder for the vertical network state row, the one StatefulPagingListAdapter inflates while
 * isHorizontal is false; the adapter reaches its views through binding.
 */
package com.jalvolin.dynamiccontent.ui.util

import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.dynamiccontent.databinding.NetworkStateItemVerticalBinding
import com.jalvolin.dynamiccontent.ui.booklist.LegacySeriesViewModel
import com.jalvolin.dynamiccontent.ui.series.DynamicContentViewHolder

class NetworkStateViewHolder(
  val binding: NetworkStateItemVerticalBinding,
  viewModel: LegacySeriesViewModel
) : DynamicContentViewHolder<DynamicContentItem>(binding.root, viewModel)
