/*
 * Renders a titled list of search samples in Compose. A header row holds the title and a refresh
 * icon, then each sample appears as a full-width clickable text with a divider. Clicks and refresh
 * go back through the callbacks. The composable keeps no state of its own, so what it shows comes
 * only from title and list.
 */
package com.jalvolin.dynamiccontent.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jalvolin.android.R
import com.jalvolin.compose_ui.theme.styledHeader3
import com.jalvolin.domainmodels.SearchSample

/**
 * The search-sample section: its title with a refresh button, then one row per sample, laid out
 * as SearchSampleSection's loading placeholder is (32dp sides, 18dp above and below, a divider
 * under each row).
 */
@Composable
fun SearchSampleList(
    title: String,
    list: List<SearchSample>,
    refresh: () -> Unit,
    onClick: (SearchSample) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 32.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = title,
                style = MaterialTheme.typography.styledHeader3,
            )
            IconButton(onClick = refresh) {
                Icon(
                    Icons.Default.Refresh,
                    contentDescription = stringResource(R.string.general_refresh_page),
                )
            }
        }
        // An empty list leaves only the header row. Samples are composed eagerly in a Column
        // rather than lazily, so every row of a long list is composed at once.
        list.forEach { searchSample ->
            Text(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .clickable { onClick(searchSample) }
                        .padding(start = 32.dp, top = 18.dp, end = 32.dp, bottom = 18.dp),
                text = searchSample.value,
                style = MaterialTheme.typography.body1,
            )
            Divider()
        }
    }
}
