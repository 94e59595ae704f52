/*
 * Abstract LifecycleViewHolder base that both network state holders extend, passing their
 * binding's root view.
 */
package com.jalvolin.dynamiccontent.ui.series

import android.view.View
import com.jalvolin.common.ui.LifecycleViewHolder
import com.jalvolin.dynamiccontent.ui.booklist.LegacySeriesViewModel

abstract class DynamicContentViewHolder<T>(
  view: View,
  viewModel: LegacySeriesViewModel
) : LifecycleViewHolder(view)
