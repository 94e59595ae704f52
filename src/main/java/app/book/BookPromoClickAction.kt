/*
 * Turns a click on a book promo into one of three flows, chosen by action: open the book through
 * the handler's onBookClick, track a listen_to_book event and start playback, or track a read_book
 * event and open the reader. Every branch casts the click listener to
 * DynamicContentPromoClickListener and its ixdaRix to BookActionHandler, so listeners of other
 * types throw ClassCastException. The handler then supplies the analytics, launchers and players
 * each branch needs.
 */
package app.book

import app.analytics.AnalyticsEvent
import com.jalvolin.audioplayer.client.AudioPlayer
import com.jalvolin.domain.bookaction.BookActionHandler
import app.dynamiccontent.DynamicContentPromoClickListener
import app.playback.startPlayback
import app.player.PlayerLauncher
import app.reader.openReader
import app.util.toAudioOutput
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.tracking.BadgeTrackingData

class BookPromoClickAction(
    val book: Book?,
    val clickListener: ConsumableBookPromoClickListener,
    val action: Int,
) : () -> Unit {
    /**
     * Defaults action to 0, so objects built with this constructor always take the open-book
     * branch.
     */
    constructor(clickListener: ConsumableBookPromoClickListener, book: Book?) : this(book, clickListener, 0)

    // 0 opens the book, 1 starts listening, anything else starts reading
    override fun invoke() {
        when (action) {
            0 -> {
                // The cast runs before the null check, so a listener of another type throws even
                // when book is null.
                val listener = clickListener as DynamicContentPromoClickListener
                if (book != null) {
                    val item = listener.item
                    val tags = item.tags
                    val trackingId = item.trackingId
                    val noBadges = BadgeTrackingData.NO_BADGES
                    (listener.ixdaRix as BookActionHandler).onBookClick(
                        listener.activity,
                        book,
                        noBadges,
                        false,
                        tags,
                        trackingId,
                        null,
                    )
                }
            }
            1 -> {
                if (book != null) {
                    val listener = clickListener as DynamicContentPromoClickListener
                    val handler = listener.ixdaRix as BookActionHandler
                    val activity = listener.activity
                    val id = book.id
                    // The current audio route is converted first so that its value can be recorded
                    // in the event.
                    val audioOutput = toAudioOutput(handler.audioRouteProvider.currentRoute())
                    // Reads the live speed from the held player; the cast throws if the player is
                    // not an AudioPlayer.
                    val speed = (handler.playerHolder.player as AudioPlayer).playbackSettings().speed
                    val properties = LinkedHashMap<String, Any>()
                    properties["book_id"] = id
                    properties["audio_output"] = audioOutput.value
                    properties["playback_speed"] = speed
                    properties["context"] = "app"
                    // Schema version 4 belongs to listen_to_book; read_book below uses 2.
                    properties["schema_version"] = 4
                    // The event is tracked before startPlayback runs, so it is sent even if
                    // starting playback then fails.
                    handler.analytics.track(AnalyticsEvent("listen_to_book", properties))
                    val playerLauncher = handler.playerLauncher as PlayerLauncher
                    startPlayback(playerLauncher.playbackStarter, activity, book, false)
                    // The activity is finished here only after the startPlayback call has
                    // returned.
                    if (listener.finishActivity) {
                        activity.finish()
                    }
                }
            }
            else -> {
                if (book != null) {
                    val listener = clickListener as DynamicContentPromoClickListener
                    val handler = listener.ixdaRix as BookActionHandler
                    val activity = listener.activity
                    val id = book.id
                    val properties = LinkedHashMap<String, Any>()
                    properties["book_id"] = id
                    properties["context"] = "app"
                    properties["schema_version"] = 2
                    handler.analytics.track(AnalyticsEvent("read_book", properties))
                    // Unlike the listen branch, finishActivity is handed to openReader instead of
                    // finishing the activity here.
                    openReader(handler.readerLauncher, activity, book, listener.finishActivity)
                }
            }
        }
    }
}
