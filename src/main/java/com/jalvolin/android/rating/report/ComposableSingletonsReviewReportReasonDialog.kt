/*
 * Defines a lazy-list item that shows the report-review title as centered h2 text between two
 * medium spacers.
 */
package com.jalvolin.android.rating.report

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.jalvolin.android.R

/**
 * Typed as a LazyItemScope extension, so it runs only as item content inside a lazy list.
 */
internal val reviewReportReasonDialogItem: @Composable LazyItemScope.() -> Unit = {
                Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.default_margin_medium)))
                Text(
                    text = stringResource(id = R.string.general_report_review_title),
                    modifier = Modifier.padding(all = dimensionResource(id = R.dimen.default_margin_small)),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h2
                )
                Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.default_margin_medium)))
            }
