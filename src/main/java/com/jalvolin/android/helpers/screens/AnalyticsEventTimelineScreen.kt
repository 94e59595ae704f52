/*
 * Shows the tracking events recorded by TrackingHistory as a scrollable timeline.
 * AnalyticsEventTimelineScreen collects the sorted event flow into Compose state and passes the
 * list to TrackerTimeLine. TrackerTimeLine draws a toolbar whose back action pops the navigation
 * stack, then either instructions or one card per event. Each card keeps its own expanded flag and
 * switches between pretty-printed JSON of the event's parameters and a short parameter count.
 */
package com.jalvolin.android.helpers.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.Toolbar
import com.jalvolin.compose_ui.theme.RoundedCorners10
import com.jalvolin.tracking.TrackingHistory
import com.google.gson.Gson
import com.google.gson.GsonBuilder

@Composable
fun AnalyticsEventTimelineScreen(navController: NavController) {
    // The empty list is the initial value, so the first frame shows the instructions until the
    // flow emits; every later emission recomposes the screen with the new list.
    val trackerEvents = TrackingHistory.sortedEvents.collectAsState(emptyList()).value

    // onBack is a lambda, so popBackStack runs only when the toolbar's back icon is tapped, not
    // during composition.
    TrackerTimeLine(events = trackerEvents, { navController.popBackStack() })
}

@Composable
fun TrackerTimeLine(
    events: List<TrackingHistory.TimelineEvent>,
    onBack: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Toolbar(
            R.drawable.ic_back_arrow_20,
            "Tracked Events",
            onBack,
            backgroundColor = MaterialTheme.colors.surface
        )
        // An empty list shows two lines of guidance instead of an empty LazyColumn.
        if (events.isEmpty()) {
            Text(
                "Tracking events that occurred during this app session will be listed here. ",
                modifier = Modifier.padding(dimensionResource(R.dimen.default_margin_large)),
                style = MaterialTheme.typography.body2
            )
            Text(
                "\"Display analytics overlay\" must be enabled.",
                modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.default_margin_large)),
                style = MaterialTheme.typography.body2
            )
        } else {
            LazyColumn(
                modifier = Modifier
                    .background(MaterialTheme.colors.background, RectangleShape)
                    .padding(top = dimensionResource(R.dimen.default_margin_medium)),
            ) {
                // Items are addressed by index without keys, so a row's remembered expanded flag
                // follows its position; if events are inserted earlier in the list, rows keep the
                // flag of whatever previously sat there.
                items(events.size) { index ->
                    EventRow(events[index])
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.default_margin_small)))
                }
            }
        }
    }
}

@Composable
private fun EventRow(event: TrackingHistory.TimelineEvent) {
    // Starts true, so every card first shows the full parameter JSON; tapping anywhere on the card
    // flips it.
    var expanded by remember { mutableStateOf(true) }
    val attr = event.event.parameters
    // clickable is applied before padding, so the padded margin inside the rounded background also
    // responds to taps.
    Column(
        modifier = Modifier
            .clip(RoundedCorners10)
            .background(MaterialTheme.colors.surface)
            .clickable {
                expanded = !expanded
            }
            .padding(dimensionResource(R.dimen.default_margin_small))
            .fillMaxWidth(0.9f),
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.width(dimensionResource(R.dimen.default_margin_micro)))
        // SpaceBetween pushes the event name to the left edge and the timestamp to the right edge
        // of the card.
        Row(
            modifier = Modifier
                .fillMaxWidth(1f),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Row(horizontalArrangement = Arrangement.End) {
                Text(
                    text = event.event.name,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.body2

                )
            }
            Row(horizontalArrangement = Arrangement.Start) {
                Text(
                    text = event.timeStamp.toString(),
                    style = MaterialTheme.typography.body2

                )
            }
        }

        // The count appears only when collapsed and the parameters are non-null, so the safe-call
        // size never renders as "null".
        AnimatedVisibility(visible = !expanded && attr != null) {
            Text("${attr?.size} parameters", fontSize = 10.sp, style = MaterialTheme.typography.caption)
        }
        AnimatedVisibility(
            visible = expanded
        ) {

            val builder: GsonBuilder = GsonBuilder()
            builder.setPrettyPrinting()
            builder.disableHtmlEscaping()
            val gson: Gson = builder.create() // make a Gson
            // When attr is null, Gson writes the text "null", so an expanded card with no
            // parameters shows that word.
            val jsonList = gson.toJson(attr)

            Text(jsonList, style = MaterialTheme.typography.body2)

        }
    }
}
