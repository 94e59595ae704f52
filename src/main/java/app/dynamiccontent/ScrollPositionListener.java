package app.dynamiccontent;

import F.F_2;

import V.C_2;

public final class ScrollPositionListener implements C_2 {
   public final DynamicContentViewModel this$0;
   public final int $datasetPosition;
   public final F_2 $listState;

   public ScrollPositionListener(DynamicContentViewModel viewModel, int datasetPosition, F_2 listState) {
      this.this$0 = viewModel;
      this.$datasetPosition = datasetPosition;
      this.$listState = listState;
   }

   @Override
   public final void a() {
      DynamicContentViewModel viewModel = this.this$0;
      int position = this.$datasetPosition;
      F_2 listState = this.$listState;
      // Reports this item's dataset position together with the list state's h() and i(), read at
      // the moment a() runs.
      viewModel.setPageRange(position, listState.h(), listState.i());
   }
}
