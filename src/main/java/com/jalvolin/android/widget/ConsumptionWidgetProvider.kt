/*
 * Drives a home-screen play/pause widget through broadcasts. The companion's notify methods send
 * intents to this provider, and onReceive picks the work by action. Each branch builds fresh
 * RemoteViews, with click intents for the play-state button and the container, and pushes them to
 * every placed widget by full or partial update. Enable and delete broadcasts start or cancel the
 * manager's monitoring, depending on whether any widget is placed. The play or pause icon is
 * chosen in coroutines that fetch the current consumption on the injected main dispatcher.
 */
package com.jalvolin.android.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.jalvolin.android.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import timber.log.Timber

@AndroidEntryPoint
class ConsumptionWidgetProvider : Hilt_ConsumptionWidgetProvider(), CoroutineScope {

    @Inject lateinit var consumptionWidgetManager: ConsumptionWidgetManager
    @Inject lateinit var mainDispatcher: CoroutineDispatcher

    /**
     * The scope's context is only the injected dispatcher, so coroutines launched from it have no
     * parent job and are not cancelled along with the provider.
     */
    override val coroutineContext: CoroutineContext
        get() = mainDispatcher

    private val iconResource = 2131231395

    /**
     * For each placed widget, this launches a coroutine that fetches the current consumption and
     * partially updates that widget's icon; the launches are asynchronous, so the method returns
     * before any icon is set.
     */
    private fun updateWidgets(context: Context, remoteViews: RemoteViews) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val provider = ComponentName(context, ConsumptionWidgetProvider::class.java)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(provider)
        Timber.d("WIDGET: updateMetaData")
        appWidgetIds.forEach { appWidgetId ->
            launch {
                // The widget shows the play state of what is consumed now: pause while an
                // audiobook plays, play otherwise.
                val consumption = consumptionWidgetManager.fetchCurrentConsumption()
                // Only a playing audiobook counts as playing; any other consumption type, or a
                // null result, gives false and shows the play icon.
                val isPlaying = (consumption as? CurrentConsumption.AudioBook)?.isPlaying == true
                remoteViews.setImageViewResource(
                    R.id.button_consumption_widget_playstate,
                    if (isPlaying) R.drawable.ic_widget_pause else R.drawable.ic_widget_play,
                )
                // A partial update applies only the views set on remoteViews and leaves the rest
                // of the widget as it is.
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
            }
        }
    }

    companion object : ConsumptionWidgetActions {
        private val REQUEST_CODE = 0

        /** True when at least one consumption widget is placed. */
        override fun hasActiveWidgets(context: Context): Boolean {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, ConsumptionWidgetProvider::class.java)
            return appWidgetManager.getAppWidgetIds(componentName).isNotEmpty()
        }

        override fun notifyConsumptionChanged(context: Context): Intent =
            sendToProvider(context, "REFRESH_CURRENT_CONSUMPTION")

        /**
         * The receiver reads IS_PLAYING with false as the default, so a missing extra shows the
         * play icon.
         */
        override fun notifyPlayPauseChanged(context: Context, toPlaying: Boolean): Intent =
            sendToProvider(context, "playstate_changed") { putExtra("IS_PLAYING", toPlaying) }

        override fun notifyLoadingState(context: Context, on: Boolean): Intent =
            sendToProvider(context, "loading_state") { putExtra("IS_LOADING", on) }

        // Each notification is a broadcast to this provider, which onReceive handles by action.
        private fun sendToProvider(context: Context, action: String, extras: Intent.() -> Unit = {}): Intent {
            // The explicit component makes the broadcast reach only this provider class.
            val intent = Intent(context, ConsumptionWidgetProvider::class.java).apply {
                this.action = action
                extras()
            }
            context.sendBroadcast(intent)
            return intent
        }

        /**
         * Every onReceive branch and onUpdate call this, so each update sends the layout with both
         * click handlers attached again.
         */
        private fun buildRemoteViews(context: Context): RemoteViews {
            return RemoteViews(
                context.packageName,
                R.layout.widget_consumption_layout,
            ).apply {
                // Attach an on-click listener to the icon
                val playPauseIntent = Intent(
                    context,
                    ConsumptionWidgetProvider::class.java,
                )
                playPauseIntent.action = "start_command_play_pause"
                // Both PendingIntents use request code 0, but their actions differ, so the system
                // treats them as distinct and FLAG_UPDATE_CURRENT does not overwrite one with the
                // other.
                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    playPauseIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )
                setOnClickPendingIntent(
                    R.id.button_consumption_widget_playstate,
                    pendingIntent,
                )
                val openAppIntent = Intent(
                    context,
                    ConsumptionWidgetProvider::class.java,
                )
                openAppIntent.action = "open_app"
                val openAppPendingIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    openAppIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )
                // A tap on the container sends open_app, while a tap on the play-state button
                // sends its own action.
                setOnClickPendingIntent(R.id.container, openAppPendingIntent)
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Injects the dependencies and dispatches the standard widget callbacks
        super.onReceive(context, intent)

        Timber.d("WIDGET, onReceive: $intent")
        // Actions not listed here get only the base handling done above.
        when (intent.action) {
            // The manager keeps its click job and drops taps while an earlier one is active.
            "start_command_play_pause" ->
                consumptionWidgetManager.handleConsumeClicked(context)

            "open_app" ->
                consumptionWidgetManager.startApp(context)

            "REFRESH_CURRENT_CONSUMPTION" -> {
                // The full update on each id applies the layout and click intents at once. The
                // play icon follows later from the coroutines that updateWidgets launches, and
                // each call covers all placed widgets.
                val remoteViews = buildRemoteViews(context)
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val provider = ComponentName(context, ConsumptionWidgetProvider::class.java)
                val appWidgetIds = appWidgetManager.getAppWidgetIds(provider)
                appWidgetIds.forEach { appWidgetId ->
                    val manager = AppWidgetManager.getInstance(context)
                    Timber.d("WIDGET: updateAppWidget")
                    updateWidgets(context, remoteViews)
                    manager.updateAppWidget(appWidgetId, remoteViews)
                }
            }

            "playstate_changed" -> {
                // A missing extra reads as false, so the widget shows play.
                val isPlaying = intent.getBooleanExtra("IS_PLAYING", false)
                Timber.d("WIDGET: Player state changed, isPlaying=$isPlaying")
                val remoteViews = buildRemoteViews(context)
                AppWidgetManager.getInstance(context).getAppWidgetIds(
                    ComponentName(context, ConsumptionWidgetProvider::class.java),
                ).forEach { appWidgetId ->
                    remoteViews.setImageViewResource(
                        R.id.button_consumption_widget_playstate,
                        if (isPlaying) R.drawable.ic_widget_pause else R.drawable.ic_widget_play,
                    )
                    // The content description follows the icon, so accessibility services announce
                    // pause while playing and play otherwise.
                    val description = context.getString(
                        if (isPlaying) R.string.signup_pause else R.string.button_play,
                    )
                    remoteViews.setContentDescription(
                        R.id.button_consumption_widget_playstate,
                        description,
                    )
                    val appWidgetManager = AppWidgetManager.getInstance(context)
                    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
                }
            }

            "loading_state" -> {
                val isLoading = intent.getBooleanExtra(
                    "IS_LOADING",
                    false,
                )
                val remoteViews = buildRemoteViews(context)
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val provider = ComponentName(context, ConsumptionWidgetProvider::class.java)
                val appWidgetIds = appWidgetManager.getAppWidgetIds(
                    provider,
                )
                // The same RemoteViews is reused for every id, so the visibility set is identical
                // on each pass.
                appWidgetIds.forEach { id ->
                    remoteViews.setViewVisibility(
                        R.id.loading_spinner,
                        if (isLoading) View.VISIBLE else View.GONE,
                    )
                    appWidgetManager.partiallyUpdateAppWidget(id, remoteViews)
                }
            }

            AppWidgetManager.ACTION_APPWIDGET_ENABLED -> {
                val hasConsumptionWidget = hasActiveWidgets(context)
                // Monitoring starts only when at least one widget is actually found placed.
                if (!hasConsumptionWidget) return
                consumptionWidgetManager.startMonitorFlows()
            }

            AppWidgetManager.ACTION_APPWIDGET_DELETED -> {
                // Monitoring is cancelled only once the last widget is gone; deleting one of
                // several widgets leaves it running.
                if (hasActiveWidgets(context)) return
                consumptionWidgetManager.cancelAllJobs()
            }

            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                // For an update intent that carries widget ids, super.onReceive has already passed
                // it to onUpdate; this branch adds another round of asynchronous icon fetches.
                val remoteViews = buildRemoteViews(context)
                updateWidgets(context, remoteViews)
            }
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        Timber.d("WIDGET: onUpdate")
        val remoteViews = buildRemoteViews(context)
        // Each given id gets a full update with the layout and click intents, while updateWidgets
        // fetches icons for all placed widgets, not only those in appWidgetIds.
        appWidgetIds.forEach { appWidgetId ->
            Timber.d("WIDGET: updateAppWidget")
            updateWidgets(context, remoteViews)
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        }
    }
}
