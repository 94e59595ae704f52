package app.dynamiccontent;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.DisposableEffectResult;

public final class ScrollPositionListener implements DisposableEffectResult {
   public final DynamicContentViewModel this$0;
   public final int $datasetPosition;
   public final LazyListState $listState;

   public ScrollPositionListener(DynamicContentViewModel viewModel, int datasetPosition, LazyListState listState) {
      this.this$0 = viewModel;
      this.$datasetPosition = datasetPosition;
      this.$listState = listState;
   }

   @Override
   public final void dispose() {
      DynamicContentViewModel viewModel = this.this$0;
      int position = this.$datasetPosition;
      LazyListState listState = this.$listState;
      // Reports this item's dataset position together with the list state's first visible item
      // index and scroll offset, read at the moment dispose() runs.
      viewModel.setPageRange(position, listState.getFirstVisibleItemIndex(), listState.getFirstVisibleItemScrollOffset());
   }
}
