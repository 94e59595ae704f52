/*
 * Lays out a full-width column with small padding, holding a centered lazy list. The list's items
 * come from ReviewReportReasons, built from the given reasons and the optional close callback.
 */
package review2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.Shapes
import com.jalvolin.api.reviews.ApiReportReason
import review.ReviewReportReasons

object ReviewReportReasonsScreen {
    @Composable
    fun ReviewReportReasonsContent(
        reviewReportReasons: List<ApiReportReason>,
        onClose: ((ApiReportReason) -> Unit)?,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Shapes.spacingSmall)
        ) {
            // The list has 16 dp at the top, 40 dp at the bottom and none at the sides, so the
            // only horizontal inset is the outer column's spacingSmall.
            LazyColumn(
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = 16.dp,
                    end = 0.dp,
                    bottom = 40.dp
                ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                content = ReviewReportReasons(
                    1,
                    onClose,
                    reviewReportReasons
                )
            )
        }
    }
}
