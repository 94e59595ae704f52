package app.bookmarks4

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import com.jalvolin.android.R
import com.jalvolin.android.widget.ConsumptionWidgetProvider
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.authors
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import timber.log.Timber

// Picasso holds its targets weakly, so the latest cover target of each widget is kept here.
private val coverTargets = ConcurrentHashMap<Int, Target>()

/**
 * Fills the widget's views with the book that is currently being consumed and loads its cover.
 */
fun updateWidgetContent(
    provider: ConsumptionWidgetProvider,
    views: RemoteViews,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    context: Context,
): suspend CoroutineScope.() -> Unit = {
    val currentlyConsuming = provider.repository.currentlyConsuming.first()
    Timber.d("WIDGET: currentlyConsuming: $currentlyConsuming")
    // book to show and the icon of its consumption state
    val (book: Book?, stateIcon: Int?) = when (currentlyConsuming) {
        is AudioBook -> currentlyConsuming.book to (if (currentlyConsuming.isPlaying) 2131231469 else 2131231470)
        is Ebook -> currentlyConsuming.book to 2131231468
        // A null book leaves the title and author empty. No icon is set, so the widget keeps the
        // state icon it already had.
        is EmptyBookmarkSource -> null to null
    }
    if (stateIcon != null) {
        views.setImageViewResource(2131362866, stateIcon)
    }
    val title = book?.title ?: ""
    views.setTextViewText(2131362931, title)
    val author = book?.authors?.firstOrNull()?.displayName ?: ""
    views.setContentDescription(2131361929, "$title, $author")
    views.setTextViewText(2131361921, author)
    val coverUrl = book?.coverUrl
    if (!coverUrl.isNullOrBlank()) {
        // Picasso loads in the background, and the target pushes the widget update once it is
        // done. A height of 0 keeps the aspect ratio.
        val target = CoverBitmapTarget(provider, views, context, coverUrl, appWidgetManager, appWidgetId)
        coverTargets[appWidgetId] = target
        Picasso.get()
            .load(coverUrl)
            .resize(250, 0)
            .into(target)
    } else {
        // Without a cover URL the placeholder is applied and pushed right away, because no target
        // will do it.
        views.setImageViewResource(R.id.cover_imageview, provider.placeholderResId)
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
    }
}
