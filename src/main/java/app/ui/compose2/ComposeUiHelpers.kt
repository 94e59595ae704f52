package app.ui.compose2

import activity.HostActivity
import activity.ThemedContext
import android.accessibilityservice.AccessibilityServiceInfo
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.icu.text.NumberFormat
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.accessibility.AccessibilityManager
import androidx.appcompat.widget.ResourceManagerInternal
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import arrange.Arrangements
import arrange.BoxPolicies
import arrange.ColumnPolicies
import arrange.ColumnScopeObject
import arrange.LayoutInsets
import arrange.RowPolicies
import borders.Borders
import app.drabetro.EntryComparator
import miretor.FilterClickLambda
import miretor.FilterComposables
import miretor.FilterDetailRestartLambda
import miretor.FiltersRestartLambda
import app.drabetro.ItemCountSync
import buttons.Buttons
import buttons.EventListContent
import buttons.IconPlacement
import callbacks.ContentLambda
import callbacks.ItemLambda
import callbacks.RestartLambda
import callbacks.SemanticsLambda
import cards.CardOptions
import cards.CardTransition
import cast.CastButtonContent
import cast.CastComposables
import cast.CastDimens
import cast.CastState
import app.playback.ChromecastState
import castui.CastContent
import checks.Requirements
import app.dynamiccontent2.ComposableInvoker
import clickhandlers.ClickWrapper
import clicks.ClickLambda
import com.jalvolin.android.common.extensions.profileIconResId
import com.jalvolin.domainmodels.Profile
import com.jalvolin.domainmodels.Review
import com.jalvolin.domainmodels.review.SwiftReviewCategory
import com.jalvolin.domainmodels.review.SwiftReviewCategoryType
import com.jalvolin.domainmodels.user_books.NarrationRating
import com.jalvolin.domainmodels.user_books.Rating
import com.fasterxml.jackson.databind.node.ObjectNode
import app.booklist.compose.Components
import components.HintCallbacks
import components.HintHandlers
import composables.ComposableBlocks
import decor.Decorations
import eventnav.EventClickLambda
import extras.NoExtras
import filterbar.FilterBarRestart
import filtergraph.GraphBuilder
import filtergraphscope.GraphRestart
import filterlists.FilterListLambda
import filterstate.FilterActions
import filterstate.FilterAggregation
import filterstate.FilterBucket
import filterstate.FiltersData
import flows.ValueFlow
import fn.Callback0
import fn.Callback1
import fn.Callback2
import fonts.FontStyleValue
import fonts.FontWeightValue
import gmsapi.ApiClient
import gmsapi.ApiOptions
import gmsapi.ConnectedListener
import gmsapi.FailedListener
import gmsclient.ClientConfig
import graphics.OutlineShape
import graphics.ShadowColors
import app.theme.Shapes
import groups.GroupOps
import headings.HeadingSemantics
import app.ui.screens.PlayerClickAction
import app.zalvara.ZalvaRaState
import hosting.Hosts
import hosting.Modifiers
import hosting.Screens
import html.HtmlParser
import java.io.IOException
import java.lang.ref.WeakReference
import joins.Joins
import labels.DescriptionLambda
import app.ui.draw.GraphicsLayerBlock
import lazylist.LazyLists
import lazylist.ListStates
import listutils.ListBuilders
import listutils.ListOps
import listutils.MutableOps
import listutils.SetOps
import listutils.Sizes
import logging.AppLog
import logging.LogTarget
import material.IconButtons
import material.TextComposables
import app.resource.ResourceMetadata
import monitoring.LogLevel
import newrelic.log.NewRelicLog
import nav.BackStackEntry
import nav.NavigationController
import navhost.EntryIdViewModel
import navhost.NavEntryLambda
import nodes.UiNodeSetters
import outlined.Outlined
import outlines.ComposeOutlines
import owners.LocalOwners
import palettes.PaletteColors
import parcels.SafeParcel
import platform.AndroidLocals
import platform.CompositionLocals
import platform.GroupRestarter
import platform.Inspectables
import platform.Inspection
import playerui.PlayerAction
import playerui.PlayerDimens
import res.ResourceStrings
import restarts.EventRestartLambda
import restarts.QuadRestartLambda
import results.ResultHandler
import reviewload.NoOpReviewActions
import reviewload.RatingsLoader
import reviewrestart.ReviewScreenRestart
import reviews.ReviewClickLambda
import app.reviews.ReviewState
import app.reviews.ReviewViewModel
import app.reviews.ReviewsViewModel
import reviewsubmit.SubmitReviewLambda
import reviewui.ReviewUi
import runtime.ComposerConstants
import runtime.ComposerMarker
import runtime.GroupComposer
import runtime.MutableIntStateValue
import runtime.MutableStateValue
import runtime.NodeApplier
import runtime.ProvidedValueEntry
import runtime.RuntimeOps
import runtime.SkippableUpdate
import runtime.SpreadArrayBuilder
import runtime.StateValue
import saveable.StateHolder
import scopes.ScopeOps
import screens.ScreenViewLambda
import app.discovery.TabSearchParams
import semantics.RoleValue
import semantics.Semantics
import spacing.Spacers
import strings.StringReplace
import strings.StringSearch
import styles.ButtonStyle
import tasks.Launcher
import tasks.TaskScope
import text.AnnotatedBuilder
import text.AnnotatedText
import text.SpanStyleSpec
import textdeco.TextAlignValue
import textdeco.TextDecorations
import theme.AppTheme
import theme.ComposableRestart
import theme.Corners
import theme.Palette
import theme.TextStyles
import toggles.Toggles
import tracking.ReviewTracker
import tracking.TrackedEvent
import ui.Alignments
import ui.BaseModifier
import ui.UiModifier
import units.DensityInfo
import units.TextUnits
import utilities.Utils
import vmcompose.ViewModels

/**
 * Everything static lives in the companion. The instance side only declares hooks: createClient
 * forwards to buildClient, which throws unless a subclass overrides it, and five abstract methods
 * take FutureState, WaiterNode and ListenerNode arguments that only subclasses give meaning to.
 */
abstract class ComposeUiHelpers {

    companion object {

        /**
         * Walks the chain of base contexts and returns the first one that is a HostActivity. The
         * loop stops at the first context that is not a ContextWrapper, so a chain that never
         * reaches a HostActivity is logged with the starting context and yields null.
         * requireActivity builds on this and turns the null into an exception.
         */
        @JvmStatic
        fun findActivity(context: Context): HostActivity? {
            var current: Context? = context
            while (current is ContextWrapper) {
                if (current is HostActivity) {
                    return current
                }
                current = current.baseContext
            }
            AppLog.logger.log("$context is not an activity")
            return null
        }

        /**
         * Delegates to AppCompat's ResourceManagerInternal singleton for the given context and
         * resource id and returns its result unchanged, null included.
         */
        @JvmStatic
        fun getDrawable(context: Context, resId: Int): Drawable? {
            return ResourceManagerInternal.get().getDrawable(context, resId)
        }

        /** Checks whether the item ranges requested by two paging bundles overlap. */
        @JvmStatic
        fun hasDuplicatedItems(first: Bundle?, second: Bundle?): Boolean {
            // A null bundle and a bundle without the key both give -1. The keys are the
            // MediaBrowser paging extras, so -1 marks a page number or page size as unknown.
            val firstPage: Int
            if (first == null) {
                firstPage = -1
            } else {
                firstPage = first.getInt("android.media.browse.extra.PAGE", -1)
            }
            val secondPage: Int
            if (second == null) {
                secondPage = -1
            } else {
                secondPage = second.getInt("android.media.browse.extra.PAGE", -1)
            }
            val firstPageSize: Int
            if (first == null) {
                firstPageSize = -1
            } else {
                firstPageSize = first.getInt("android.media.browse.extra.PAGE_SIZE", -1)
            }
            val secondPageSize: Int
            if (second == null) {
                secondPageSize = -1
            } else {
                secondPageSize = second.getInt("android.media.browse.extra.PAGE_SIZE", -1)
            }
            // secondEnd starts at Int.MAX_VALUE and is lowered only when the second bundle has
            // both a page and a size. The first range gets the same open end through its else
            // branch. A bundle missing either value therefore spans 0..Int.MAX_VALUE and overlaps
            // every range.
            var secondEnd = Int.MAX_VALUE
            val noOverlap = false
            val firstStart: Int
            val firstEnd: Int
            // Example: page 2 with size 10 covers items 20..29. Against page 3 of size 10 (items
            // 30..39) the test 29 >= 30 fails and the result is false. Against page 1 of size 25
            // (items 25..49) both tests pass and the result is true.
            if (firstPage != -1 && firstPageSize != -1) {
                firstStart = firstPage * firstPageSize
                firstEnd = firstPageSize + firstStart - 1
            } else {
                firstEnd = Int.MAX_VALUE
                firstStart = 0
            }
            val secondStart: Int
            if (secondPage != -1 && secondPageSize != -1) {
                secondStart = secondPage * secondPageSize
                secondEnd = secondPageSize + secondStart - 1
            } else {
                secondStart = 0
            }
            // Two closed ranges overlap when each one ends at or after the other starts. The page
            // times size products use Int arithmetic, so values above Int.MAX_VALUE wrap around
            // instead of failing.
            return if (firstEnd >= secondStart && secondEnd >= firstStart) true else noOverlap
        }

        /** Horizontal screen padding: wider in landscape. */
        @JvmStatic
        fun screenPadding(composer: GroupComposer): Float {
            composer.startReplaceableGroup(1593056927)
            // The replaceable group brackets the configuration read and must be closed by the end
            // call before returning. Only orientation value 2,
            // Configuration.ORIENTATION_LANDSCAPE, gives 24. Portrait, square and undefined
            // orientations all give 16.
            val padding = if ((composer.consume(AndroidLocals.configuration) as Configuration).orientation == 2) 24f else 16f
            composer.end(false)
            return padding
        }

        @JvmStatic
        fun isTouchExplorationActive(context: Context): Boolean {
            // The service is fetched by the name "accessibility" and type-checked, so an object of
            // any other type is handled like a missing manager and the method returns false.
            val systemService = context.getSystemService("accessibility")
            val manager: AccessibilityManager?
            if (systemService is AccessibilityManager) {
                manager = systemService
            } else {
                manager = null
            }
            if (manager != null && manager.isEnabled) {
                // Exploration counts only when accessibility is enabled and at least one service
                // with feedback type 1, AccessibilityServiceInfo.FEEDBACK_SPOKEN, is running. With
                // no such service the method returns false, whatever isTouchExplorationEnabled
                // would report.
                val enabledAccessibilityServiceList: List<AccessibilityServiceInfo>? = manager.getEnabledAccessibilityServiceList(1)
                if (!enabledAccessibilityServiceList!!.isEmpty()) {
                    return manager.isTouchExplorationEnabled
                }
            }
            return false
        }

        /** Scales a font size down so that the font scale never exceeds [maxFontScale]. */
        @JvmStatic
        fun cappedFontSize(fontSize: Long, maxFontScale: Float, composer: GroupComposer): Long {
            composer.startReplaceableGroup(-1272662940)
            // Reads the font scale from the density local. Example: 16 sp with fontScale 2.0 and
            // maxFontScale 1.5 becomes 16 * 1.5 / 2.0 = 12 sp, which the system scales by 2.0 to
            // look like 24, the same as 16 sp at the 1.5 cap. At or below the cap the number is
            // kept. Either way the value is rebuilt with the sp type, so any specified unit comes
            // back as sp, and an unspecified size stays unspecified.
            val fontScale = (composer.consume(CompositionLocals.density) as DensityInfo).fontScale()
            // 4294967296L is the sp unit type
            val size = if (Widgets.isUnspecified(fontSize)) TextUnits.unspecified else if (fontScale > maxFontScale) Widgets.textUnitOf(TextUnits.valueOf(fontSize) * maxFontScale / fontScale, 4294967296L) else Widgets.textUnitOf(TextUnits.valueOf(fontSize), 4294967296L)
            composer.end(false)
            return size
        }

        @JvmStatic
        fun LogTarget.log(logLevel: LogLevel, message: String, error: Throwable?, newRelicLog: NewRelicLog) {
            // Dispatches on the LogLevel ordinal: 0 goes to info, 1 to warn and 2 to error, each
            // with the same error, message and NewRelicLog. Any other ordinal throws
            // NoWhenBranchMatchedException instead of being dropped, so a new LogLevel constant
            // needs its own branch here.
            val ordinal = logLevel.ordinal
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw NoWhenBranchMatchedException()
                    }
                    AppLog.logger.error(error, message, newRelicLog)
                } else {
                    AppLog.logger.warn(error, message, newRelicLog)
                }
            } else {
                AppLog.logger.info(error, message, newRelicLog)
            }
        }

        /** Calls [log], replacing the arguments flagged in [defaultsMask] by their defaults. */
        @JvmStatic
        fun logWithDefaults(target: LogTarget, logLevel: LogLevel, message: String, error: Throwable?, newRelicLog: NewRelicLog?, defaultsMask: Int) {
            // Bit 4 of the mask replaces the error with null, and bit 8 replaces newRelicLog with
            // NewRelicLog(null); each bit is tested on its own. When bit 8 is clear, newRelicLog
            // must be non-null or the !! throws NullPointerException. Example: mask 12 sets both
            // bits, so only target, level and message come from the caller.
            target.log(logLevel, message, if ((defaultsMask and 4) != 0) null else error, if ((defaultsMask and 8) != 0) NewRelicLog(null) else newRelicLog!!)
        }

        @JvmStatic
        fun openBatterySettings(context: Context) {
            // The package uri is built from the hosting activity. A context with no HostActivity
            // in its chain throws IllegalStateException here, before any intent is tried.
            val uri = Uri.parse("package:" + requireActivity(context).packageName)
            try {
                val intent = Intent("android.settings.VIEW_ADVANCED_POWER_USAGE_DETAIL")
                intent.data = uri
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_MULTIPLE_TASK
                intent.flags = 402653184
                context.startActivity(intent)
            } catch (e: Exception) {
                // Any exception from the first start, not only ActivityNotFoundException, switches
                // to the app details screen for the same package with the same flags. This
                // fallback start is not wrapped in a try, so its own failure reaches the caller.
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.data = uri
                intent.flags = 402653184
                context.startActivity(intent)
            }
        }

        @JvmStatic
        fun openStoreListing(context: Context) {
            try {
                // The market scheme is tried first. Only ActivityNotFoundException, raised when no
                // installed app handles it, leads to the web listing for the same id. Other
                // exceptions, and a failure of the web intent, propagate to the caller.
                context.startActivity(Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.reader")))
            } catch (e: ActivityNotFoundException) {
                context.startActivity(Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.example.reader")))
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun parseResourceMetadata(node: ObjectNode): ResourceMetadata {
            // ObjectNode.get returns null only for an absent field. An explicit JSON null comes
            // back as a node and goes through asBoolean, asText or asLong like any other value.
            val acceptsRangesNode = node.get("acceptsRanges")
            val acceptsRanges: Boolean? = if (acceptsRangesNode == null) null else acceptsRangesNode.asBoolean()
            val mediaTypeNode = node.get("mediaType")
            val mediaType: String? = if (mediaTypeNode == null) null else mediaTypeNode.asText()
            val pathNode = node.get("path")
            // path is the only required property, and its absence ends parsing with an IOException
            // that names it. acceptsRanges, mediaType and size may be missing and then become null
            // in the result.
            if (pathNode == null) {
                throw IOException("JsonParser: Property missing when parsing ResourceMetadata: 'path'")
            }
            val pathProp = pathNode.asText()
            val sizeNode = node.get("size")
            // asLong does not fail on a value it cannot read as a number; Jackson then returns its
            // default of 0, so such a size arrives as 0 rather than null.
            val size: Long? = if (sizeNode != null) sizeNode.asLong() else null
            return ResourceMetadata(acceptsRanges, mediaType, pathProp, size)
        }

        @JvmStatic
        fun requireActivity(context: Context): HostActivity {
            // Does the same lookup as findActivity, but a missing activity is an error:
            // findActivity logs first, then this throws IllegalStateException naming the context.
            val activity = findActivity(context)
            if (activity == null) {
                throw IllegalStateException("Context $context is not an activity.")
            }
            return activity
        }

        /** Replaces each "{name}" placeholder in the url's path by its value. */
        @JvmStatic
        fun fillPathParams(url: String, vararg pathParams: ValuePair): String {
            // Placeholders are searched only in the path part of the url, so a {name} in the host
            // or query does not count. A url without a path is treated as having an empty one, and
            // every given pair then fails the check below.
            var path = Uri.parse(url).path
            if (path == null) {
                path = ""
            }
            var filledPath: String = path
            for (pair in pathParams) {
                val name = pair.first as String?
                val value = pair.second as String?
                val placeholder = Outlined.concat3("{", name, "}")
                // The check runs against the original path, not the partly filled one. A
                // placeholder that only appears inside another pair's value therefore does not
                // satisfy its pair. A missing placeholder is logged with the url and the
                // placeholder, then thrown as IllegalArgumentException.
                if (!StringSearch.contains(path, placeholder, false)) {
                    val error = IllegalArgumentException("Url is missing path param")
                    AppLog.logger.error(error, Joins.concat4("Url: ", url, ", is missing: ", placeholder))
                    throw error
                }
                filledPath = StringReplace.replace(filledPath, placeholder, value)
            }
            // Example: a url whose path is /books/{id}/parts, called with ("id", "42"), fills the
            // path to /books/42/parts. That filled path then takes the place of the original path
            // text in the url, so scheme, host and query stay as given.
            return StringReplace.replace(url, path, filledPath)
        }

        /** Replaces the url's query by the given parameters, skipping those without a value. */
        @JvmStatic
        fun withQueryParams(url: String, vararg queryParams: ValuePair): String {
            val builder = Uri.parse(url).buildUpon()
            // clearQuery drops every query parameter already in the url, so the result carries
            // only the pairs given here, in their order. Pairs with a null value are skipped. A
            // name given twice is appended twice, which buildSearchUrl uses to add one language
            // parameter per language. appendQueryParameter percent-encodes names and values.
            builder.clearQuery()
            for (pair in queryParams) {
                val name = pair.first as String?
                val value = pair.second as String?
                if (value != null) {
                    builder.appendQueryParameter(name, value)
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun dropShadow(modifier: UiModifier, elevation: Float, shape: OutlineShape): UiModifier {
            // An elevation of zero or less returns the modifier untouched. Float.compareTo orders
            // NaN above every number, so a NaN elevation also takes the shadow branch. The
            // graphics layer block gets the elevation, the shape, a false flag and the same
            // default shadow color twice.
            val shadowColor = ShadowColors.defaultShadow
            return if (elevation.compareTo(0f) > 0) Inspectables.inspectableWrapper(modifier, Inspection.noInspectorInfo, androidx.compose.ui.graphics.a_2.a(BaseModifier.instance, GraphicsLayerBlock(elevation, shape, false, shadowColor, shadowColor))) else modifier
        }

        @JvmStatic
        fun htmlToAnnotatedText(html: String): AnnotatedText {
            // Newlines become <br> before parsing, because HTML treats a raw newline as ordinary
            // whitespace; this keeps line breaks from the source in the parsed text.
            val spanned: Spanned = HtmlParser.fromHtml(StringReplace.replace(html, "\n", "<br>"), 0, null, null)
            val builder = AnnotatedBuilder()
            val plainText = spanned.toString()
            // The builder receives the complete plain text before any style is added. Span offsets
            // read from the Spanned therefore match the builder's text one to one.
            builder.text.append(plainText)
            // Spans of every type are fetched, but only StyleSpan and UnderlineSpan are turned
            // into styles. Links, colors, sizes and any other spans in the HTML leave no trace in
            // the result.
            val spans = spanned.getSpans(0, spanned.length, Any::class.java)
            for (span in spans) {
                val spanStart = spanned.getSpanStart(span)
                val spanEnd = spanned.getSpanEnd(span)
                if (span is StyleSpan) {
                    // 1 = bold, 2 = italic, 3 = bold italic
                    val style = span.style
                    // Style values other than 1, 2 and 3 add nothing. Bold italic is one spec with
                    // both weight and style set, rather than two stacked specs.
                    if (style != 1) {
                        if (style != 2) {
                            if (style == 3) {
                                builder.addStyle(SpanStyleSpec(0L, 0L, FontWeightValue.bold, FontStyleValue(1), null, null, null, 0L, null, null, null, 0L, null, null, 65523), spanStart, spanEnd)
                            }
                        } else {
                            builder.addStyle(SpanStyleSpec(0L, 0L, null, FontStyleValue(1), null, null, null, 0L, null, null, null, 0L, null, null, 65527), spanStart, spanEnd)
                        }
                    } else {
                        builder.addStyle(SpanStyleSpec(0L, 0L, FontWeightValue.bold, null, null, null, null, 0L, null, null, null, 0L, null, null, 65531), spanStart, spanEnd)
                    }
                } else if (span is UnderlineSpan) {
                    // Underline is carried by a text decoration in its own spec. Text that is both
                    // bold and underlined in the HTML gets two separate specs over their own
                    // ranges.
                    builder.addStyle(SpanStyleSpec(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, TextDecorations.underline, null, 61439), spanStart, spanEnd)
                }
            }
            return builder.build()
        }

        @JvmStatic
        fun toLowerCaseAscii(value: String): String {
            // Scans without copying until the first ASCII capital. A string with none is returned
            // as the same instance. From the first hit on, the rest of the string is copied and
            // converted in a single pass.
            val length = value.length
            var index = 0
            while (index < length) {
                val charAt = value[index]
                if (charAt >= 'A' && charAt <= 'Z') {
                    val chars = value.toCharArray()
                    while (index < length) {
                        val current = chars[index]
                        if (current >= 'A' && current <= 'Z') {
                            // ASCII capitals and small letters differ only in bit 0x20, so the xor
                            // lowercases: 'Q' is 81, 81 xor 32 = 113, which is 'q'. Characters
                            // outside A..Z, such as accented capitals, are left alone, so the
                            // result never depends on the default locale.
                            chars[index] = (current.code xor 0x20).toChar()
                        }
                        index++
                    }
                    return String(chars)
                }
                index++
            }
            return value
        }

        @JvmStatic
        fun toUpperCaseAscii(value: String): String {
            // Works like toLowerCaseAscii with the ranges swapped: only a to z change, through the
            // same 0x20 xor ('q' 113 becomes 81, 'Q'). A string with no ASCII small letter is
            // returned as the same instance.
            val length = value.length
            var index = 0
            while (index < length) {
                val charAt = value[index]
                if (charAt >= 'a' && charAt <= 'z') {
                    val chars = value.toCharArray()
                    while (index < length) {
                        val current = chars[index]
                        if (current >= 'a' && current <= 'z') {
                            chars[index] = (current.code xor 0x20).toChar()
                        }
                        index++
                    }
                    return String(chars)
                }
                index++
            }
            return value
        }

        @JvmStatic
        fun buildSearchUrl(url: String, params: TabSearchParams): String {
            val uri = Uri.parse(url)
            // The fixed parameters go first: query, offset 0, limit 50 and the includeerotic flag
            // as the text true or false. 5 is the builder's starting size, and the spread then
            // adds one "language" pair per entry in params.languages.
            val spread = SpreadArrayBuilder(5)
            spread.add(ValuePair("query", params.query))
            val offset = 0.toString()
            spread.add(ValuePair("offset", offset))
            val limit = 50.toString()
            spread.add(ValuePair("limit", limit))
            val includeErotic = params.includeErotic.toString()
            spread.add(ValuePair("includeerotic", includeErotic))
            val languages = params.languages as Iterable<String>
            val languagePairs = ArrayList<ValuePair>(Sizes.collectionSize(languages))
            for (language in languages) {
                languagePairs.add(ValuePair("language", language))
            }
            spread.addSpread(languagePairs.toTypedArray())
            val pairs = spread.list as ArrayList<ValuePair>
            // withQueryParams rebuilds the query from these pairs alone. A null query is skipped
            // there, so the name "query" is then absent from searchUri.
            val searchUri = Uri.parse(withQueryParams(url, *pairs.toTypedArray()))
            val queryParameterNames = uri.queryParameterNames
            val searchParameterNames = searchUri.queryParameterNames
            // keep the original url's parameters that the search parameters do not set
            val remainingNames = SetOps.minus(queryParameterNames, searchParameterNames) as Set<String>
            val builder = searchUri.buildUpon()
            // Example: an original url carrying market=x and limit=10 keeps market=x but loses its
            // own limit, since the search pairs already set limit=50. If params.query was null, an
            // original query parameter survives the same way. getQueryParameter yields only the
            // first value, so a name repeated in the original url comes back once.
            for (name in remainingNames) {
                builder.appendQueryParameter(name, uri.getQueryParameter(name))
            }
            return builder.build().toString()
        }

        @JvmStatic
        fun TrackedEventsScreen(navController: NavigationController, eventsStateFlow: ValueFlow, composer: GroupComposer, changed: Int) {
            composer.startRestartGroup(997834195)
            // The flow is collected into state, so each newly emitted list recomposes this screen
            // and is handed to TrackedEventsList. The second argument is a callback built over the
            // nav controller and is passed in TrackedEventsList's onBack position.
            TrackedEventsList(RuntimeOps.collectAsState(eventsStateFlow, composer).value as List<*>, EventClickLambda(navController, 6), composer, 8)
            // endRestartGroup returns null when nothing read inside needs a restart. Otherwise the
            // stored block lets the composer rerun just this function with the same arguments and
            // changed bits; the other composables here end the same way.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = ComposableRestart(navController, eventsStateFlow, changed, 15)
            }
        }

        @JvmStatic
        fun FilterBucketRow(itemScope: androidx.compose.foundation.lazy.a_2, bucket: FilterBucket, aggregation: FilterAggregation, onBucketToggled: Callback2, composer: GroupComposer, changed: Int) {
            composer.startRestartGroup(1497207577)
            val isSelected = bucket.isSelected
            val count = bucket.count
            val isEnabled: Boolean
            // A bucket is disabled only when it is unselected and has a zero count. A selected
            // bucket stays enabled even when its count falls to zero, so it can still be
            // unselected.
            if (!isSelected && count == 0) {
                isEnabled = false
            } else {
                isEnabled = true
            }
            val isDisabled = !isEnabled
            val hasResults = if (count != 0) 1 else 0
            composer.startReplaceableGroup(-8655790)
            // The text is muted when the bucket is disabled or its count is zero. A selected
            // bucket with count 0 is enabled but still muted.
            val textColor = if (isEnabled && hasResults != 0) AppTheme.colors(composer).selectedText else Palette.muted
            composer.end(false)
            val selectedDescription = ResourceStrings.string(2131952274, composer)
            val unselectedDescription = ResourceStrings.string(2131952242, composer)
            val root = BaseModifier.instance
            val rowModifier = androidx.compose.foundation.lazy.a_2.a(itemScope, androidx.compose.foundation.layout.d_2.d(root, 1.0f))
            composer.startReplaceableGroup(-8643628)
            // The semantics block is rebuilt only when isDisabled changes or nothing has been
            // stored yet (the empty sentinel). Recompositions with the same flag reuse one lambda
            // instance, so the semantics modifier sees an unchanged argument.
            val disabledChanged = composer.changedBoolean(isDisabled)
            var semanticsBlock = composer.rememberedValue()
            val empty = ComposerConstants.empty
            if (disabledChanged || semanticsBlock === empty) {
                semanticsBlock = SemanticsLambda(isDisabled, 9)
                composer.updateRememberedValue(semanticsBlock)
            }
            val rowSemantics = semanticsBlock as Callback1
            composer.end(false)
            // The whole row is clickable. Its FilterClickLambda receives isEnabled, the bucket,
            // the toggle callback and the aggregation, the same data the checkbox handler below
            // gets, apart from the enabled flag.
            val clickableRow = androidx.compose.foundation.a_2.e(Semantics.withSemantics(rowModifier, true, rowSemantics), false, null, RoleValue(1), FilterClickLambda(isEnabled, bucket, onBucketToggled, aggregation), 3)
            val centerVertically = Alignments.centerVertically
            composer.startReplaceableGroup(693286680)
            val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, centerVertically, composer)
            composer.startReplaceableGroup(-1323940314)
            val keyHash = composer.compoundKeyHash
            val locals = composer.currentCompositionLocalMap()
            val nodeFactory = UiNodeSetters.nodeFactory
            val materializer = LayoutModifiers.materializerOf(clickableRow)
            // Node emission: the applier must be a NodeApplier, otherwise the runtime reports an
            // invalid applier. On first composition a node is created from the factory, later the
            // existing one is reused, and then the measure policy and the composition locals are
            // written into it.
            if (composer.applier !is NodeApplier) {
                RuntimeOps.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            RuntimeOps.updateNode(UiNodeSetters.setPolicy, composer, rowPolicy)
            RuntimeOps.updateNode(UiNodeSetters.setLocals, composer, locals)
            val setKeyHash = UiNodeSetters.setKeyHash
            // The composite key hash is written only when the node is new or the stored hash
            // differs, so a steady recomposition does no extra node update.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                GroupOps.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            GroupOps.startContent(0, materializer, SkippableUpdate(composer), composer, 2058660585)
            // The weight check on the literal 1.0 always passes. The weight is capped at
            // Float.MAX_VALUE and wrapped in a LayoutWeightElement, so the label takes the row
            // width left after the count text and the checkbox.
            if (!(1.0f > 0.0)) {
                val message = Outlined.concatFloat("invalid weight ", 1.0f, "; must be greater than zero")
                throw IllegalArgumentException(message.toString())
            }
            val weightElement = LayoutWeightElement(Utils.coerceAtMost(1.0f, Float.MAX_VALUE), true)
            val sidePadding = screenPadding(composer)
            val verticalPadding = 8f
            val labelModifier = androidx.compose.foundation.layout.a_2.k(weightElement, sidePadding, verticalPadding)
            val labelStyle = TextStyles.label
            TextComposables.text(bucket.label, labelModifier, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 65528)
            composer.startReplaceableGroup(-520436156)
            // A negative count hides the count text; zero and above are shown.
            // NumberFormat.getInstance uses the default locale, so 1234 shows as "(1,234)" where
            // commas group thousands. The plural resource supplies a description attached through
            // semantics next to the visible digits.
            if (count >= 0) {
                val formattedCount = NumberFormat.getInstance().format(count)
                val countDescription = ResourceStrings.plural(2131820556, count, arrayOf<Any>(count), composer)
                composer.startReplaceableGroup(-520426123)
                // The description block is remembered and rebuilt only when the resolved plural
                // text changes, for example when the count changes, or on first composition.
                val descriptionChanged = composer.changed(countDescription)
                var descriptionBlock = composer.rememberedValue()
                if (descriptionChanged || descriptionBlock === empty) {
                    descriptionBlock = DescriptionLambda(countDescription, 9)
                    composer.updateRememberedValue(descriptionBlock)
                }
                val countSemantics = descriptionBlock as Callback1
                composer.end(false)
                val countModifier = Semantics.withSemantics(root, false, countSemantics)
                val countText = "($formattedCount)"
                TextComposables.text(countText, countModifier, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.bodySmall, composer, 0, 0, 65528)
            }
            composer.end(false)
            val endPadding = screenPadding(composer)
            val toggleVerticalPadding = 12f
            // The checkbox's semantics go through withClearedSemantics with a ContentLambda
            // holding the bucket and both the selected and the unselected description strings
            // resolved earlier.
            val toggleModifier = Semantics.withClearedSemantics(androidx.compose.foundation.layout.a_2.m(root, verticalPadding, toggleVerticalPadding, endPadding, toggleVerticalPadding), ContentLambda(bucket, selectedDescription, unselectedDescription, 24))
            // toggleEnabled needs both the row's isEnabled and a false bucket.isDisabled. Either
            // one can therefore switch the checkbox off, while the row's own click handler only
            // sees isEnabled.
            val toggleEnabled = isEnabled && !bucket.isDisabled
            val onToggle = ContentLambda(onBucketToggled, bucket, aggregation, 25)
            Toggles.checkbox(bucket.isSelected, onToggle, toggleModifier, toggleEnabled, null, 0.0f, false, composer, 0, 112)
            // Closes the row's content, node and groups opened above. The divider is emitted
            // afterwards, as a sibling below the row rather than inside it.
            GroupOps.endGroups(composer, false, true, false, false)
            Decorations.divider(0.0f, 0, 5, AppTheme.colors(composer).separator, composer, null)
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart block keeps the item scope, bucket, aggregation and callback, so a
                // rerun draws the same bucket without the caller recomposing.
                scope.block = QuadRestartLambda(itemScope, bucket, aggregation, onBucketToggled, changed, 28)
            }
        }

        @JvmStatic
        fun AggregationHeader(itemScope: androidx.compose.foundation.lazy.a_2, aggregation: FilterAggregation, composer: GroupComposer, changed: Int) {
            composer.startRestartGroup(1059688621)
            val root = BaseModifier.instance
            val headerModifier = androidx.compose.foundation.lazy.a_2.a(itemScope, root)
            composer.startReplaceableGroup(-483455358)
            val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, composer)
            composer.startReplaceableGroup(-1323940314)
            val keyHash = composer.compoundKeyHash
            val locals = composer.currentCompositionLocalMap()
            val nodeFactory = UiNodeSetters.nodeFactory
            val materializer = LayoutModifiers.materializerOf(headerModifier)
            if (composer.applier !is NodeApplier) {
                RuntimeOps.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            RuntimeOps.updateNode(UiNodeSetters.setPolicy, composer, columnPolicy)
            RuntimeOps.updateNode(UiNodeSetters.setLocals, composer, locals)
            val setKeyHash = UiNodeSetters.setKeyHash
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                GroupOps.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            GroupOps.startContent(0, materializer, SkippableUpdate(composer), composer, 2058660585)
            // The title gets heading semantics and the orientation-dependent screenPadding. The
            // column then holds the title, a spacer and a divider in the separator color, in that
            // order.
            val titleModifier = Semantics.withSemantics(androidx.compose.foundation.layout.a_2.l(root, screenPadding(composer), 0.0f, 2), false, HeadingSemantics(9))
            val title = aggregation.title
            TextComposables.text(title, titleModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.title, composer, 0, 0, 65532)
            Spacers.spacer(composer, androidx.compose.foundation.layout.d_2.e(root, 16f))
            Decorations.divider(0.0f, 0, 5, AppTheme.colors(composer).separator, composer, null)
            // endGroupsAndGetScope closes the column's content, node and groups and ends the
            // restart group in one call, returning the scope that gets the restart block below.
            val scope = ScopeOps.endGroupsAndGetScope(composer, false, true, false, false)
            if (scope != null) {
                scope.block = ComposableRestart(itemScope, aggregation, changed, 20)
            }
        }

        @JvmStatic
        fun FilterList(filtersState: StateValue, filterActions: FilterActions, onAggregationSelected: Callback1, onBucketToggled: Callback2, composer: GroupComposer, changed: Int) {
            composer.startRestartGroup(-827379044)
            var dirty: Int
            // Each parameter owns three bits of changed: filtersState has bits 1-3, filterActions
            // 4-6, onAggregationSelected 7-9 and onBucketToggled 10-12. When the caller left a
            // slot at zero, the composer is asked, and the slot is set to 4 for a new value or 2
            // for the same one, scaled by 8 per slot (32/16, 256/128, 2048/1024).
            if ((changed and 0xe) == 0) {
                dirty = (if (composer.changed(filtersState)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changed(filterActions)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.changedInstance(onAggregationSelected)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composer.changedInstance(onBucketToggled)) 2048 else 1024)
            }
            // 1170 is 2 + 16 + 128 + 1024, the pattern in which all four slots read unchanged.
            // With that pattern and a composer that allows skipping, the body is skipped and the
            // previous output is kept. The mask also covers bit 0, so a set bit 0 in changed makes
            // the comparison fail and the body run.
            if ((dirty and 0x16db) == 1170 && composer.skipping()) {
                composer.skipToGroupEnd()
            } else {
                composer.startReplaceableGroup(555798021)
                // The content lambda is rebuilt when any slot reads 4, 32, 256 or 2048, that is
                // when any argument changed, or on first composition. Otherwise the remembered
                // lambda is reused, so the lazy column gets the same content instance.
                val inputsChanged = (if ((dirty and 0xe) == 4) 1 else 0) or (if ((dirty and 0x1c00) == 2048) 1 else 0) or (if ((dirty and 0x380) == 256) 1 else 0) or (if ((dirty and 0x70) != 32) 0 else 1)
                var contentBlock = composer.rememberedValue()
                if (inputsChanged != 0 || contentBlock === ComposerConstants.empty) {
                    contentBlock = FilterListLambda(filtersState, filterActions, onBucketToggled, onAggregationSelected)
                    composer.updateRememberedValue(contentBlock)
                }
                val content = contentBlock as Callback1
                composer.end(false)
                LazyLists.column(null, null, null, false, null, null, null, false, content, composer, 0, 255)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = QuadRestartLambda(filtersState, filterActions, onAggregationSelected, onBucketToggled, changed, 27)
            }
        }

        @JvmStatic
        fun TrackedEventCard(modifier: UiModifier?, event: TrackedEvent, composer: GroupComposer, changed: Int, defaults: Int) {
            composer.startRestartGroup(-1945839986)
            val root = BaseModifier.instance
            val cardModifier: UiModifier?
            if ((defaults and 1) != 0) {
                cardModifier = root
            } else {
                cardModifier = modifier
            }
            composer.startReplaceableGroup(513695197)
            // The expanded state is remembered per event. A different event, as judged by the
            // composer's change check, starts a fresh state seeded from event.isExpanded, while
            // the same event keeps its current value across recompositions.
            val eventChanged = composer.changed(event)
            var expandedState = composer.rememberedValue()
            if (eventChanged || expandedState === ComposerConstants.empty) {
                expandedState = RuntimeOps.mutableStateOf(event.isExpanded, ComposerMarker.structuralEquality)
                composer.updateRememberedValue(expandedState)
            }
            val expanded: StateValue = expandedState as MutableStateValue
            composer.end(false)
            val cardShape = Corners.card
            // The card is clipped to Corners.card before color and click handling are added, and
            // the 1-wide accent border uses the same shape, so clip and outline match. ClickLambda
            // gets the event and the expanded state.
            val contentModifier = androidx.compose.foundation.layout.a_2.j(Borders.border(androidx.compose.foundation.a_2.e(androidx.compose.foundation.a_2.b(ReviewUi.clip(cardModifier, cardShape), AppTheme.colors(composer).surface, Shapes.rectangle), false, null, null, ClickLambda(1, event, expanded), 7), 1f, AppTheme.colors(composer).accent, cardShape), Components.dimension(2131165402, composer))
            composer.startReplaceableGroup(-483455358)
            val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, composer)
            composer.startReplaceableGroup(-1323940314)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap()
            val nodeFactory = UiNodeSetters.nodeFactory
            val columnMaterializer = LayoutModifiers.materializerOf(contentModifier)
            // hasNodeApplier is read once and reused for the column and the two rows nested in it,
            // since all three are emitted through the same composer.
            val hasNodeApplier = composer.applier is NodeApplier
            if (!hasNodeApplier) {
                RuntimeOps.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setPolicy = UiNodeSetters.setPolicy
            RuntimeOps.updateNode(setPolicy, composer, columnPolicy)
            val setLocals = UiNodeSetters.setLocals
            RuntimeOps.updateNode(setLocals, composer, columnLocals)
            val setKeyHash = UiNodeSetters.setKeyHash
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                GroupOps.updateCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            GroupOps.startContent(0, columnMaterializer, SkippableUpdate(composer), composer, 2058660585)
            val columnScope = ColumnScopeObject.instance
            val headerModifier = androidx.compose.foundation.layout.d_2.d(root, 1.0f)
            val spaceBetween = Arrangements.spaceBetween
            composer.startReplaceableGroup(693286680)
            val top = Alignments.top
            val headerPolicy = RowPolicies.rowMeasurePolicy(spaceBetween, top, composer)
            composer.startReplaceableGroup(-1323940314)
            val headerKeyHash = composer.compoundKeyHash
            val headerLocals = composer.currentCompositionLocalMap()
            val headerMaterializer = LayoutModifiers.materializerOf(headerModifier)
            if (!hasNodeApplier) {
                RuntimeOps.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            RuntimeOps.updateNode(setPolicy, composer, headerPolicy)
            RuntimeOps.updateNode(setLocals, composer, headerLocals)
            if (composer.inserting || composer.rememberedValue() != headerKeyHash) {
                GroupOps.updateCompositeKeyHash(headerKeyHash, composer, headerKeyHash, setKeyHash)
            }
            GroupOps.startContent(0, headerMaterializer, SkippableUpdate(composer), composer, 2058660585)
            val center = Arrangements.center
            composer.startReplaceableGroup(693286680)
            val titlePolicy = RowPolicies.rowMeasurePolicy(center, top, composer)
            composer.startReplaceableGroup(-1323940314)
            val titleKeyHash = composer.compoundKeyHash
            val titleLocals = composer.currentCompositionLocalMap()
            val titleMaterializer = LayoutModifiers.materializerOf(root)
            if (!hasNodeApplier) {
                RuntimeOps.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            RuntimeOps.updateNode(setPolicy, composer, titlePolicy)
            RuntimeOps.updateNode(setLocals, composer, titleLocals)
            if (composer.inserting || composer.rememberedValue() != titleKeyHash) {
                GroupOps.updateCompositeKeyHash(titleKeyHash, composer, titleKeyHash, setKeyHash)
            }
            GroupOps.startContent(0, titleMaterializer, SkippableUpdate(composer), composer, 2058660585)
            val info = event.info
            val name = info.name
            TextComposables.text(name, null, 0L, 0L, null, FontWeightValue.bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.body, composer, 196608, 0, 65502)
            // Two endGroups calls close the title row and then the header row, in reverse order of
            // opening. The column stays open for the two blocks below.
            GroupOps.endGroups(composer, false, true, false, false)
            GroupOps.endGroups(composer, false, true, false, false)
            val properties = info.properties
            // propertyCount is null when the event has no properties at all, which is distinct
            // from 0 for an empty collection.
            val propertyCount: Int? = if (properties != null) properties.size else null
            // The first call gets the inverted expanded flag with the property count, the second
            // the flag itself with the whole event. Exactly one of the two is therefore passed
            // true at any moment.
            androidx.compose.animation.a_2.b(columnScope, !(expanded.value as Boolean), null, null, null, null, ComposableBlocks.composableLambda(composer, -351874944, ItemLambda(propertyCount, 13)), composer, 1572870, 30)
            androidx.compose.animation.a_2.b(columnScope, expanded.value as Boolean, null, null, null, null, ComposableBlocks.composableLambda(composer, 125981545, ItemLambda(event, 14)), composer, 1572870, 30)
            val scope = ScopeOps.endGroupsAndGetScope(composer, false, true, false, false)
            if (scope != null) {
                scope.block = EventRestartLambda(cardModifier, event, changed, defaults, 12)
            }
        }

        @JvmStatic
        fun MireTorScreen(
            mireTorDataState: StateValue,
            showBackButton: StateValue,
            filterActions: FilterActions,
            isLoading: StateValue,
            navController: NavigationController,
            selectedMoreBucketsAggregationKey: StateValue,
            onBackPressed: Callback0,
            onRemoveSelected: Callback2,
            onClearAll: Callback0,
            onShowResults: Callback0,
            onAggregationSelected: Callback1,
            onBucketToggled: Callback2,
            composer: GroupComposer,
            changed: Int,
            changed1: Int
        ) {
            composer.startRestartGroup(286988029)
            val root = BaseModifier.instance
            val zero: Int = 0
            val screenModifier = androidx.compose.foundation.a_2.b(root, PaletteColors.screenBackground(1, composer, false), Shapes.rectangle)
            val centerHorizontally = Alignments.centerHorizontally
            composer.startReplaceableGroup(-483455358)
            val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, centerHorizontally, composer)
            composer.startReplaceableGroup(-1323940314)
            val keyHash = composer.compoundKeyHash
            val locals = composer.currentCompositionLocalMap()
            val nodeFactory = UiNodeSetters.nodeFactory
            val materializer = LayoutModifiers.materializerOf(screenModifier)
            val hasNodeApplier = composer.applier is NodeApplier
            if (!hasNodeApplier) {
                RuntimeOps.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setPolicy = UiNodeSetters.setPolicy
            RuntimeOps.updateNode(setPolicy, composer, columnPolicy)
            val setLocals = UiNodeSetters.setLocals
            RuntimeOps.updateNode(setLocals, composer, locals)
            val setKeyHash = UiNodeSetters.setKeyHash
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                GroupOps.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            // Emits the screen column with the same node pattern as elsewhere. Its children come
            // in this order: top bar, selected filters, the weighted nav host, the loading box and
            // the results button.
            Outlined.startSkippableContent(composer, materializer, composer, zero, 2058660585)
            val columnScope = ColumnScopeObject.instance
            val title = ResourceStrings.string(2131952207, composer)
            val titleStyle = TextStyles.headline
            val backVisible = showBackButton.value as Boolean
            // The back arrow follows the showBackButton state. onBackPressed is slot 6 of changed
            // (bits 19-21), so shifting right by 18 and masking with 0xe moves its bits into the
            // first slot of the bar's second changed value.
            Widgets.topBar(null, null, title, 0.0f, titleStyle, null, LayoutInsets(), backVisible, 0, null, onBackPressed, composer, 0, (changed shr 18) and 0xe, 811)
            val shiftedUp = changed shl 3
            val shiftedDown = changed shr 15
            // Changed bits are remapped slot by slot. mireTorDataState, slot 0 here, becomes slot
            // 1 of SelectedFilters through shl 3. onRemoveSelected and onClearAll, slots 7 and 8
            // (bits 22-27), move to slots 2 and 3 through shr 15. The column scope in slot 0 gets
            // the fixed value 6.
            SelectedFilters(columnScope, mireTorDataState, onRemoveSelected, onClearAll, composer, (shiftedUp and 0x70) or 6 or (shiftedDown and 0x380) or (shiftedDown and 0x1c00))
            // For the nav host, mireTorDataState moves to slot 2 through shl 6 and filterActions
            // from slot 2 to slot 3 through shl 3. The aggregation key stays in slot 5. The two
            // callbacks held in changed1 slots 0 and 1 land in slots 4 and 6 through shl 12 and
            // shl 15.
            FiltersNavHost(columnScope, navController, mireTorDataState, filterActions, onAggregationSelected, selectedMoreBucketsAggregationKey, onBucketToggled, composer,
                ((changed shl 6) and 0x380) or 0x46 or (shiftedUp and 0x1c00) or ((changed1 shl 12) and 0xe000) or (changed and 0x70000) or (0x380000 and (changed1 shl 15)))
            val loaderModifier = androidx.compose.foundation.layout.d_2.e(root, 24f)
            val center = Alignments.center
            composer.startReplaceableGroup(733328855)
            val boxPolicy = BoxPolicies.boxMeasurePolicy(center, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val boxKeyHash = composer.compoundKeyHash
            val boxLocals = composer.currentCompositionLocalMap()
            val boxMaterializer = LayoutModifiers.materializerOf(loaderModifier)
            if (!hasNodeApplier) {
                RuntimeOps.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            RuntimeOps.updateNode(setPolicy, composer, boxPolicy)
            RuntimeOps.updateNode(setLocals, composer, boxLocals)
            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                GroupOps.updateCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            Outlined.startSkippableContent(composer, boxMaterializer, composer, zero, 2058660585)
            // The isLoading state is read here, during composition, so a change of loading state
            // recomposes this part and switches the loading indicator block.
            androidx.compose.animation.a_2.b(columnScope, isLoading.value as Boolean, null, null, null, null, FilterComposables.loadingIndicator, composer, 1572870, 30)
            GroupOps.endGroups(composer, false, true, false, false)
            val buttonModifier = androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.d_2.d(root, 1.0f), screenPadding(composer), 0.0f, 2)
            val separatorColor = AppTheme.colors(composer).separator
            val buttonStyle = ButtonStyle.standard
            val totalCount = (mireTorDataState.value as FiltersData).totalCount
            composer.startReplaceableGroup(-1488524603)
            // the shown count is capped at 10000
            val shownCount: Int
            if (totalCount > 10000) {
                shownCount = 10000
            } else {
                shownCount = totalCount
            }
            val formattedCount = NumberFormat.getInstance().format(shownCount)
            val buttonText: String
            // A negative total takes a fixed label string with no number. Zero and above build a
            // count text.
            if (totalCount < 0) {
                buttonText = ComposeOutlines.stringInGroup(composer, 1867227441, 2131952280, composer, false)
            } else {
                composer.startReplaceableGroup(1867303856)
                val countText: String
                // Exactly 10000, whether capped or real, uses a formatted string; anything below
                // uses a plural string chosen for shownCount. Example: a total of 25000 is shown
                // as 10000 through the formatted string, while a total of 1 takes the plural's
                // singular form where the language has one.
                if (shownCount == 10000) {
                    composer.startReplaceableGroup(1867358478)
                    countText = ResourceStrings.formatted(2131952740, arrayOf<Any>(shownCount), composer)
                    composer.end(false)
                } else {
                    composer.startReplaceableGroup(1867460964)
                    countText = ResourceStrings.plural(2131820563, shownCount, arrayOf<Any>(shownCount), composer)
                    composer.end(false)
                }
                val rawCount = shownCount.toString()
                // The resource fills in raw digits, which are then swapped for the
                // locale-formatted number. With 2500 in a locale that groups by commas, "2500" in
                // the text becomes "2,500". Below 1000 both forms are the same in such locales and
                // the replace changes nothing.
                buttonText = StringReplace.replace(countText, rawCount, formattedCount!!)
                composer.end(false)
            }
            composer.end(false)
            // (changed shr 3) and 0xe000000 moves onShowResults from slot 9 (bits 28-30) to bits
            // 25-27, slot 8 of the button's changed value.
            Buttons.textButton(buttonText, buttonStyle, buttonModifier, false, null, null, null, separatorColor, onShowResults, composer, (changed shr 3) and 0xe000000, 120)
            ReviewUi.bottomSpace(32, composer, 6)
            // These end calls close the groups and node still open from the screen column. They
            // must stay in step with the start calls above, or the composer's group stack goes out
            // of balance.
            composer.end(false)
            composer.end(true)
            composer.end(false)
            composer.end(false)
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart block keeps all twelve arguments and both changed ints, so a rerun
                // restores the full bit layout used above.
                scope.block = FiltersRestartLambda(mireTorDataState, showBackButton, filterActions, isLoading, navController, selectedMoreBucketsAggregationKey,
                    onBackPressed, onRemoveSelected, onClearAll, onShowResults, onAggregationSelected, onBucketToggled, changed, changed1)
            }
        }

        /** Provides the back stack entry as view model store, lifecycle and saved state owner. */
        @JvmStatic
        fun ProvideEntryOwners(entry: BackStackEntry, stateHolder: StateHolder, content: Callback2, composer: GroupComposer, changed: Int) {
            composer.startRestartGroup(-1579360880)
            // All three owners are the same back stack entry. View models, lifecycle observers and
            // saved state resolved inside the content are therefore tied to this entry, and the
            // content itself runs through NavEntryLambda with the state holder.
            RuntimeOps.provideValues(arrayOf<ProvidedValueEntry>(LocalOwners.viewModelStoreOwner.provides(entry), AndroidLocals.lifecycleOwner.provides(entry), AndroidLocals.savedStateRegistryOwner.provides(entry)), ComposableBlocks.composableLambda(composer, -52928304, NavEntryLambda(stateHolder, content, changed, 0)),
                composer, 56)
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = GroupRestarter(changed, 7, entry, stateHolder, content)
            }
        }

        @JvmStatic
        fun FilterBar(selectedCount: Int, onClick: Callback0, composer: GroupComposer, changed: Int) {
            composer.startRestartGroup(916581996)
            var dirty: Int
            // There are two slots here: selectedCount in bits 1-3 and onClick in bits 4-6. 18 is 2
            // + 16, both unchanged, and the 0x5b mask also covers bit 0, so a set bit 0 from the
            // caller blocks skipping.
            if ((changed and 0xe) == 0) {
                dirty = (if (composer.changedInt(selectedCount)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClick)) 32 else 16)
            }
            if ((dirty and 0x5b) == 18 && composer.skipping()) {
                composer.skipToGroupEnd()
            } else {
                val root = BaseModifier.instance
                val fullWidth = androidx.compose.foundation.layout.d_2.d(root, 1.0f)
                composer.startReplaceableGroup(-258800968)
                // The click wrapper is rebuilt only when the onClick slot reads 32, a new
                // callback, or on first composition. A stable callback therefore keeps a single
                // wrapper instance.
                val clickChanged = if ((dirty and 0x70) == 32) 1 else 0
                var clickBlock = composer.rememberedValue()
                if (clickChanged != 0 || clickBlock === ComposerConstants.empty) {
                    clickBlock = ClickWrapper(onClick, 16)
                    composer.updateRememberedValue(clickBlock)
                }
                val click = clickBlock as Callback0
                composer.end(false)
                val rowModifier = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.a_2.e(fullWidth, false, null, null,
                    click, 7), screenPadding(composer))
                val center = Arrangements.center
                val centerVertically = Alignments.centerVertically
                composer.startReplaceableGroup(693286680)
                val rowPolicy = RowPolicies.rowMeasurePolicy(center, centerVertically, composer)
                composer.startReplaceableGroup(-1323940314)
                val keyHash = composer.compoundKeyHash
                val locals = composer.currentCompositionLocalMap()
                val nodeFactory = UiNodeSetters.nodeFactory
                val materializer = LayoutModifiers.materializerOf(rowModifier)
                if (composer.applier !is NodeApplier) {
                    RuntimeOps.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                RuntimeOps.updateNode(UiNodeSetters.setPolicy, composer, rowPolicy)
                RuntimeOps.updateNode(UiNodeSetters.setLocals, composer, locals)
                val setKeyHash = UiNodeSetters.setKeyHash
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    GroupOps.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                GroupOps.startContent(0, materializer, SkippableUpdate(composer), composer, 2058660585)
                composer.startReplaceableGroup(-1249500676)
                // The badge appears only for a positive count; at zero the row holds just the
                // label and the icon. The badge text is a plural string picked for selectedCount,
                // and a spacer of the badge's padding width separates it from the label.
                if (selectedCount > 0) {
                    val badgeBackground = androidx.compose.foundation.a_2.b(root, AppTheme.colors(composer).accent, Shapes.rectangle)
                    val badgePadding = 6f
                    val badgeModifier = androidx.compose.foundation.layout.a_2.k(badgeBackground, badgePadding, 2f)
                    val captionStyle = TextStyles.caption
                    val badgeTextColor = Palette.onAccent
                    TextComposables.text(ResourceStrings.plural(2131820551, selectedCount, arrayOf<Any>(selectedCount), composer), badgeModifier, badgeTextColor, 0L, null, null, null, 0L, null,
                        TextAlignValue(6), 0L, 0, false, 0, 0, null, captionStyle, composer, 0, 0, 65016)
                    Spacers.spacer(composer, androidx.compose.foundation.layout.d_2.q(root, badgePadding))
                }
                composer.end(false)
                val label = ResourceStrings.string(2131952280, composer)
                // The label is a fixed string resource shown with a drawable resource placed to
                // its right by IconPlacement.RIGHT, so it reads the same whatever the count.
                Components.iconLabel(null, null, label, TextStyles.bodySmall, IconPlacement.RIGHT, null, 2131231093, 0, 0, 0L, 0L, 0.0f, null, composer, 24576, 0,
                    8099)
                GroupOps.endGroups(composer, false, true, false, false)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = FilterBarRestart(selectedCount, onClick, changed, 3)
            }
        }

        @JvmStatic
        fun MoreBucketsList(filterActions: FilterActions, filtersState: StateValue, selectedAggregationKey: StateValue, onBucketToggled: Callback2, composer: GroupComposer, changed: Int) {
            composer.startRestartGroup(-1577394584)
            var dirty: Int
            if ((changed and 0xe) == 0) {
                dirty = (if (composer.changed(filterActions)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changed(filtersState)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.changed(selectedAggregationKey)) 256 else 128)
            }
            // Uses the same skip rule as FilterList, with the onBucketToggled slot check folded
            // inline: 1170 means all four slots are unchanged.
            if (((if ((changed and 0x1c00) == 0) (dirty or (if (composer.changedInstance(onBucketToggled)) 2048 else 1024)) else dirty) and 0x16db) == 1170 && composer.skipping()) {
                composer.skipToGroupEnd()
            } else {
                // With no aggregation key selected, nothing is emitted. The restart group is still
                // ended and a restart block registered before returning, so the groups stay
                // balanced and the key state read here can trigger a rerun.
                val value = selectedAggregationKey.value as String?
                if (value == null) {
                    val earlyScope = composer.endRestartGroup()
                    if (earlyScope != null) {
                        earlyScope.block = FilterDetailRestartLambda(filterActions, filtersState, selectedAggregationKey, onBucketToggled, changed, 1)
                    }
                    return
                }
                // Searches linearly for the first aggregation whose key equals the selected one.
                // If no aggregation in the current data has that key, NoSuchElementException is
                // thrown during composition.
                val iterator = ((filtersState.value as FiltersData).aggregations as Iterable<*>).iterator()
                var aggregation: FilterAggregation
                do {
                    if (!iterator.hasNext()) {
                        throw NoSuchElementException("Collection contains no element matching the predicate.")
                    }
                    aggregation = iterator.next() as FilterAggregation
                } while (aggregation.key != value)
                // The lazy column's content is built from the aggregation found above, the filter
                // actions and the toggle callback.
                LazyLists.column(null, null, null, false, null, null, null, false, ContentLambda(aggregation, filterActions, onBucketToggled, 27), composer, 0, 255)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = FilterDetailRestartLambda(filterActions, filtersState, selectedAggregationKey, onBucketToggled, changed, 0)
            }
        }

        @JvmStatic
        fun FiltersNavHost(columnScope: ColumnScopeObject, navController: NavigationController, filtersState: StateValue, filterActions: FilterActions, onAggregationSelected: Callback1, selectedAggregationKey: StateValue, onBucketToggled: Callback2, composer: GroupComposer, changed: Int) {
            composer.startRestartGroup(1886151263)
            // The host gets weight 1 inside the column and is centred horizontally, so it fills
            // the height left over by the selected filters above and the button below.
            val hostModifier = columnScope.align(ColumnScopeObject.weighted(columnScope, androidx.compose.foundation.layout.d_2.d(BaseModifier.instance, 1.0f), 1.0f), Alignments.centerHorizontally)
            val enterTransition = CardTransition(20)
            val exitTransition = CardTransition(19)
            val popEnterTransition = CardTransition(21)
            val popExitTransition = CardTransition(22)
            composer.startReplaceableGroup(181100708)
            // Each term reports one argument as changed. The composer is asked only when the
            // caller's bits for that slot do not settle the question; otherwise the bits decide on
            // their own. Any true term rebuilds the graph builder.
            val inputsChanged = (if (((changed and 0x380) xor 0x180) > 256 && composer.changed(filtersState) || (changed and 0x180) == 256) 1 else 0) or
                (if (((changed and 0x1c00) xor 0xc00) > 2048 && composer.changed(filterActions) || (changed and 0xc00) == 2048) 1 else 0) or
                (if (((0xe000 and changed) xor 0x6000) > 16384 && composer.changed(onAggregationSelected) || (changed and 0x6000) == 16384) 1 else 0) or
                (if (((0x380000 and changed) xor 0x180000) > 1048576 && composer.changed(onBucketToggled) || (0x180000 and changed) == 1048576) 1 else 0) or
                (if (((0x70000 and changed) xor 0x30000) > 131072 && composer.changed(selectedAggregationKey) || (0x30000 and changed) == 131072) 1 else 0)
            var builderBlock = composer.rememberedValue()
            if (inputsChanged != 0 || builderBlock === ComposerConstants.empty) {
                builderBlock = GraphBuilder(filtersState, filterActions, onAggregationSelected, onBucketToggled, selectedAggregationKey, 4)
                composer.updateRememberedValue(builderBlock)
            }
            val graphBuilder = builderBlock as Callback1
            composer.end(false)
            // Navigation starts at the "book_filters_list" route. The remembered graph builder
            // defines the destinations and holds all five inputs, along with the four transitions
            // created fresh on every run.
            Hosts.navHost(navController, "book_filters_list", hostModifier, null, null, enterTransition, exitTransition, popEnterTransition, popExitTransition, graphBuilder, composer, 8, 24)
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = GraphRestart(columnScope, navController, filtersState, filterActions, onAggregationSelected, selectedAggregationKey, onBucketToggled, changed)
            }
        }

        @JvmStatic
        fun ZalvaRaBar(castState: CastState, zalvaRaState: ZalvaRaState, hintCallbacks: HintCallbacks, hintHandlers: HintHandlers, castContent: CastContent, composer: GroupComposer, changed: Int) {
            composer.startRestartGroup(458013233)
            var dirty: Int
            if ((changed and 0xe) == 0) {
                dirty = (if (composer.changed(castState)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changed(zalvaRaState)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.changed(hintCallbacks)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composer.changed(hintHandlers)) 2048 else 1024)
            }
            // There are five slots here: 9362 is 2 + 16 + 128 + 1024 + 8192, all unchanged, and
            // the 0xb6db mask covers bit 0 as in the other skip checks. The castContent slot check
            // is folded inline.
            if (((if ((0xe000 and changed) == 0) (dirty or (if (composer.changed(castContent)) 16384 else 8192)) else dirty) and 0xb6db) == 9362 && composer.skipping()) {
                composer.skipToGroupEnd()
            } else {
                val root = BaseModifier.instance
                val fullWidth = androidx.compose.foundation.layout.d_2.d(root, 1.0f)
                val sidePadding = CastDimens.padding
                val gap = PlayerDimens.gap
                val barModifier = androidx.compose.foundation.layout.a_2.m(fullWidth, sidePadding, 2 * gap, sidePadding, gap)
                composer.startReplaceableGroup(733328855)
                val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.topStart, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val boxKeyHash = composer.compoundKeyHash
                val boxLocals = composer.currentCompositionLocalMap()
                val nodeFactory = UiNodeSetters.nodeFactory
                val boxMaterializer = LayoutModifiers.materializerOf(barModifier)
                val hasNodeApplier = composer.applier is NodeApplier
                var deviceLabel: String? = null
                if (!hasNodeApplier) {
                    RuntimeOps.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setPolicy = UiNodeSetters.setPolicy
                RuntimeOps.updateNode(setPolicy, composer, boxPolicy)
                val setLocals = UiNodeSetters.setLocals
                RuntimeOps.updateNode(setLocals, composer, boxLocals)
                val setKeyHash = UiNodeSetters.setKeyHash
                if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                    GroupOps.updateCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                }
                GroupOps.startContent(0, boxMaterializer, SkippableUpdate(composer), composer, 2058660585)
                val boxScope = androidx.compose.foundation.layout.b_2.a
                val topButtonDescription = ResourceStrings.string(2131951647, composer)
                val topButtonClick = PlayerClickAction(hintCallbacks, 13)
                // The top button sits at the top centre of the box. Its click is a
                // PlayerClickAction over the hint callbacks, and its description is a string
                // resource kept in a remembered semantics block.
                val topButtonModifier = Modifiers.decorate(boxScope.a(root, Alignments.topCenter))
                composer.startReplaceableGroup(-1942200999)
                val topDescriptionChanged = composer.changed(topButtonDescription)
                var topSemanticsBlock = composer.rememberedValue()
                val empty = ComposerConstants.empty
                // Keyed on the resolved string: a change that yields new text rebuilds the
                // semantics block, while equal text reuses the stored one.
                if (topDescriptionChanged || topSemanticsBlock === empty) {
                    topSemanticsBlock = DescriptionLambda(topButtonDescription, 17)
                    composer.updateRememberedValue(topSemanticsBlock)
                }
                val topSemantics = topSemanticsBlock as Callback1
                composer.end(false)
                IconButtons.iconButton(topButtonClick, Semantics.withSemantics(topButtonModifier, false, topSemantics), false, null, null, CastComposables.topButtonIcon, composer, 196608, 28)
                // The second child of the box is a row at its centre end. It holds a column with
                // the device icon and label, followed by the cast button.
                val rowModifier = boxScope.a(root, Alignments.centerEnd)
                val top = Alignments.top
                composer.startReplaceableGroup(693286680)
                val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, top, composer)
                composer.startReplaceableGroup(-1323940314)
                val rowKeyHash = composer.compoundKeyHash
                val rowLocals = composer.currentCompositionLocalMap()
                val rowMaterializer = LayoutModifiers.materializerOf(rowModifier)
                if (!hasNodeApplier) {
                    RuntimeOps.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                RuntimeOps.updateNode(setPolicy, composer, rowPolicy)
                RuntimeOps.updateNode(setLocals, composer, rowLocals)
                if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                    GroupOps.updateCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                GroupOps.startContent(0, rowMaterializer, SkippableUpdate(composer), composer, 2058660585)
                val end = Alignments.end
                composer.startReplaceableGroup(-483455358)
                val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, end, composer)
                composer.startReplaceableGroup(-1323940314)
                val columnKeyHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap()
                val columnMaterializer = LayoutModifiers.materializerOf(root)
                if (!hasNodeApplier) {
                    RuntimeOps.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                RuntimeOps.updateNode(setPolicy, composer, columnPolicy)
                RuntimeOps.updateNode(setLocals, composer, columnLocals)
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    GroupOps.updateCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                GroupOps.startContent(0, columnMaterializer, SkippableUpdate(composer), composer, 2058660585)
                val iconModifier = androidx.compose.foundation.layout.a_2.n(root, 0.0f, 0.0f, 10f, 0.0f, 11)
                val deviceState = castState.device
                val isConnected = (deviceState.value as ChromecastState).isConnected
                // hintHandlers.action and onClick are cast to PlayerAction and ClickLambda; a
                // value of any other type there throws ClassCastException during composition.
                Utils.castDeviceIcon(iconModifier, (deviceState.value as ChromecastState).icon, isConnected, hintHandlers.action as PlayerAction, hintHandlers.onClick as ClickLambda, composer, 6, 0)
                val deviceName = (deviceState.value as ChromecastState).deviceName
                composer.startReplaceableGroup(1853225266)
                if (deviceName != null) {
                    deviceLabel = ResourceStrings.formatted(2131951846, arrayOf<Any>(deviceName), composer)
                }
                composer.end(false)
                // With no device name the label text is empty, but a text node is still emitted,
                // so the layout has the same node in both cases.
                val labelText = if (deviceLabel == null) "" else deviceLabel
                TextComposables.text(labelText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.caption, composer, 0, 0,
                    65534)
                GroupOps.endGroups(composer, false, true, false, false)
                // isActive comes from castState's own flag, separate from the device's connection
                // flag used for the icon. The cast button gets !isActive in its third argument,
                // and the same flag, with zalvaRaState and castContent, goes into its content
                // block.
                val isActive = castState.isActive.value as Boolean
                val castDescription = ResourceStrings.string(2131951649, composer)
                val castModifier = Modifiers.decorate(root)
                composer.startReplaceableGroup(-937810021)
                val castDescriptionChanged = composer.changed(castDescription)
                var castSemanticsBlock = composer.rememberedValue()
                if (castDescriptionChanged || castSemanticsBlock === empty) {
                    castSemanticsBlock = DescriptionLambda(castDescription, 18)
                    composer.updateRememberedValue(castSemanticsBlock)
                }
                val castSemantics = castSemanticsBlock as Callback1
                composer.end(false)
                val castButtonModifier = Semantics.withSemantics(castModifier, false, castSemantics)
                IconButtons.iconButton(PlayerClickAction(hintCallbacks, 14), castButtonModifier, !isActive, null, null,
                    ComposableBlocks.composableLambda(composer, -924172406, CastButtonContent(isActive, zalvaRaState, castContent)), composer, 196608, 24)
                GroupOps.endGroups(composer, false, true, false, false)
                GroupOps.endGroups(composer, false, true, false, false)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = RestartLambda(castState, zalvaRaState, hintCallbacks, hintHandlers, castContent, changed, 17)
            }
        }

        @JvmStatic
        fun SelectedFiltersRow(selectedFilters: List<*>, onRemoveSelected: Callback2, onClearAll: Callback0, composer: GroupComposer, changed: Int) {
            composer.startRestartGroup(928639889)
            composer.startReplaceableGroup(51330551)
            // The count state is created once from the first list size and has no key, so later
            // sizes do not reset it. It is handed, with the list and the list state, to
            // ItemCountSync.
            var countState = composer.rememberedValue()
            if (countState === ComposerConstants.empty) {
                countState = RuntimeOps.mutableIntStateOf(selectedFilters.size)
                composer.updateRememberedValue(countState)
            }
            val previousCount = countState as MutableIntStateValue
            composer.end(false)
            val listState = ListStates.rememberListState(0, 0, composer, 3)
            val sizeKey: Int = selectedFilters.size
            // The effect is keyed on the list size: adding or removing a filter restarts it, while
            // a change of content at the same size does not.
            RuntimeOps.launchedEffect(ItemCountSync(selectedFilters, previousCount, listState, null), composer, sizeKey)
            // The row scrolls through the remembered list state that the effect above also
            // receives. Items are centred vertically and built by ContentLambda from the sorted
            // list and both callbacks.
            LazyLists.row(androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.d_2.d(BaseModifier.instance,
                1.0f), 0.0f, 16f, 0.0f, 32f, 5), screenPadding(composer), 0.0f, 2), listState, null, false, null, Alignments.centerVertically, null, false,
                ContentLambda(selectedFilters, onRemoveSelected, onClearAll, 26), composer, 196608, 220)
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = ComposableInvoker(changed, 14, selectedFilters, onRemoveSelected, onClearAll)
            }
        }

        @JvmStatic
        fun SelectedFilters(columnScope: ColumnScopeObject, filtersState: StateValue, onRemoveSelected: Callback2, onClearAll: Callback0, composer: GroupComposer, changed: Int) {
            composer.startRestartGroup(868451003)
            var dirty: Int
            if ((changed and 0xe) == 0) {
                dirty = (if (composer.changed(columnScope)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changed(filtersState)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.changedInstance(onRemoveSelected)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClearAll)) 2048 else 1024)
            }
            if ((dirty and 0x16db) == 1170 && composer.skipping()) {
                composer.skipToGroupEnd()
            } else {
                // pairs of aggregation key and selected bucket
                val aggregations = (filtersState.value as FiltersData).aggregations as Iterable<*>
                val selected = ArrayList<Any?>()
                // Every selected bucket becomes a pair of its aggregation key and the bucket. The
                // pairs of all aggregations are gathered into one list and then sorted with
                // EntryComparator.
                for (aggregationItem in aggregations) {
                    val aggregation = aggregationItem as FilterAggregation
                    val buckets = aggregation.buckets as Iterable<*>
                    val selectedBuckets = ArrayList<Any?>()
                    for (bucket in buckets) {
                        if ((bucket as FilterBucket).isSelected) {
                            selectedBuckets.add(bucket)
                        }
                    }
                    val pairs = ArrayList<ValuePair>(Sizes.collectionSize(selectedBuckets))
                    for (bucket in selectedBuckets) {
                        pairs.add(ValuePair(aggregation.key, bucket as FilterBucket))
                    }
                    MutableOps.addAll(selected, pairs)
                }
                val sortedSelection = ListOps.sortedWith(selected, EntryComparator())
                val isEmpty = sortedSelection.isEmpty()
                val start = Alignments.start
                val root = BaseModifier.instance
                // There are three outcomes. Nothing selected and a total of 0 shows one message,
                // nothing selected with a nonzero total shows another, and any selection shows the
                // row. A zero total only matters when the selection is empty.
                if (isEmpty && (filtersState.value as FiltersData).totalCount == 0) {
                    composer.startReplaceableGroup(-894623297)
                    val messageModifier = columnScope.align(androidx.compose.foundation.layout.a_2.m(root, screenPadding(composer), 20f, screenPadding(composer), 36f), start)
                    TextComposables.text(ResourceStrings.string(2131952708, composer), messageModifier, 0L, 0L, null, null, null, 0L, null, TextAlignValue(5), 0L, 0, false, 0,
                        0, null, TextStyles.body, composer, 0, 0, 65020)
                    composer.end(false)
                } else if (sortedSelection.isEmpty()) {
                    composer.startReplaceableGroup(-894188646)
                    val messageModifier = columnScope.align(androidx.compose.foundation.layout.a_2.m(root, screenPadding(composer), 20f, screenPadding(composer), 36f), start)
                    TextComposables.text(ResourceStrings.string(2131952142, composer), messageModifier, 0L, 0L, null, null, null, 0L, null, TextAlignValue(5), 0L, 0, false, 0,
                        0, null, TextStyles.body, composer, 0, 0, 65020)
                    composer.end(false)
                } else {
                    composer.startReplaceableGroup(-998663152)
                    // onRemoveSelected and onClearAll move from slots 2 and 3 here to slots 1 and
                    // 2 of SelectedFiltersRow through shr 3. Slot 0, the sorted list, gets the
                    // fixed value 8.
                    val shifted = dirty shr 3
                    SelectedFiltersRow(sortedSelection, onRemoveSelected, onClearAll, composer, (shifted and 0x380) or ((shifted and 0x70) or 8))
                    composer.end(false)
                }
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = QuadRestartLambda(columnScope, filtersState, onRemoveSelected, onClearAll, changed, 29)
            }
        }

        @JvmStatic
        fun SwiftReviewScreen(bookId: Int, tracker: ReviewTracker, onSubmitted: Callback0, onClose: Callback0, userReviewViewModel: ReviewViewModel, reviewsViewModel: ReviewsViewModel,
            composer: GroupComposer, changed: Int) {
            composer.startRestartGroup(-1240505730)
            val screenView = ScreenViewLambda(tracker, 15)
            val zero: Int = 0
            Screens.trackScreen(screenView, composer, 0)
            // Ratings are loaded through produceState with a RatingsLoader for this book. The
            // resulting state is not displayed; it is only handed to the submit action below.
            val ratingsLoad = RuntimeOps.produceState(RatingsLoader(userReviewViewModel, bookId, null), composer, null)
            val root = BaseModifier.instance
            val fillMaxSize = androidx.compose.foundation.layout.d_2.c
            val center = Alignments.center
            composer.startReplaceableGroup(733328855)
            val boxPolicy = BoxPolicies.boxMeasurePolicy(center, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val boxKeyHash = composer.compoundKeyHash
            val boxLocals = composer.currentCompositionLocalMap()
            val nodeFactory = UiNodeSetters.nodeFactory
            val boxMaterializer = LayoutModifiers.materializerOf(fillMaxSize)
            val hasNodeApplier = composer.applier is NodeApplier
            if (!hasNodeApplier) {
                RuntimeOps.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setPolicy = UiNodeSetters.setPolicy
            RuntimeOps.updateNode(setPolicy, composer, boxPolicy)
            val setLocals = UiNodeSetters.setLocals
            RuntimeOps.updateNode(setLocals, composer, boxLocals)
            val setKeyHash = UiNodeSetters.setKeyHash
            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                GroupOps.updateCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            Outlined.startSkippableContent(composer, boxMaterializer, composer, zero, 2058660585)
            // The inner column takes the system insets as padding, so the title bar and the submit
            // button stay clear of system bars while the outer box fills the screen.
            val columnModifier = Decorations.insetsPadding(androidx.compose.foundation.layout.d_2.d(androidx.compose.foundation.layout.d_2.c(root, 1.0f),
                1.0f), Decorations.systemInsets(composer))
            val centerHorizontally = Alignments.centerHorizontally
            composer.startReplaceableGroup(-483455358)
            val top = Arrangements.top
            val columnPolicy = ColumnPolicies.columnMeasurePolicy(top, centerHorizontally, composer)
            composer.startReplaceableGroup(-1323940314)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap()
            val columnMaterializer = LayoutModifiers.materializerOf(columnModifier)
            if (!hasNodeApplier) {
                RuntimeOps.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            RuntimeOps.updateNode(setPolicy, composer, columnPolicy)
            RuntimeOps.updateNode(setLocals, composer, columnLocals)
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                GroupOps.updateCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            Outlined.startSkippableContent(composer, columnMaterializer, composer, zero, 2058660585)
            val title = ResourceStrings.string(2131952691, composer)
            // (changed shl 9) and 0x380000 moves onClose from slot 3 (bits 10-12) to bits 19-21,
            // slot 6 of the title bar, the position where onClose is passed.
            Widgets.titleBar(title, 0.0f, TextStyles.headline, false, 0, null, onClose, composer, (changed shl 9) and 0x380000, 58)
            Spacers.spacer(composer, androidx.compose.foundation.layout.d_2.e(root, 12f))
            // Four flows feed the preview: profile and the ratings for this book from the user
            // view model, and review text and swift review from the reviews view model. Each is
            // collected as state, so any emission recomposes the screen.
            val profileState = RuntimeOps.collectAsState(userReviewViewModel.profile, composer)
            val reviewTextState = RuntimeOps.collectAsState(reviewsViewModel.reviewText, composer)
            val swiftReviewState = RuntimeOps.collectAsState(reviewsViewModel.swiftReview, composer)
            // ratingsFor(bookId) is called on every composition and collected with defaults. Its
            // value is a pair of book rating and narration rating, and the pair or either part may
            // be null, which leaves the matching int null.
            val ratingsState = RuntimeOps.collectAsStateWithDefaults(userReviewViewModel.ratingsFor(bookId), null, null, composer, 2)
            val cardPadding = 16f
            val cardModifier = androidx.compose.foundation.layout.a_2.j(root, cardPadding)
            val profile = profileState.value as Profile?
            val name = profile?.name ?: ""
            val reviewText = reviewTextState.value as String?
            val ratings = ratingsState.value as ValuePair?
            val rating = if (ratings != null) ratings.first as Rating? else null
            val bookRating: Int? = if (rating != null) rating.rating else null
            val narrationRatings = ratingsState.value as ValuePair?
            val narrationRating = if (narrationRatings != null) narrationRatings.second as NarrationRating? else null
            val narrationValue: Int? = if (narrationRating != null) narrationRating.rating else null
            // Categories are placed in a fixed order, book, narration, recommendation, each being
            // whatever categoryFor returns for the current swift review state.
            val categories = arrayOfNulls<SwiftReviewCategory>(3)
            val swiftReview = swiftReviewState.value as ReviewState
            categories[0] = swiftReview.categoryFor(SwiftReviewCategoryType.BOOK)
            categories[1] = swiftReview.categoryFor(SwiftReviewCategoryType.NARRATION)
            categories[2] = swiftReview.categoryFor(SwiftReviewCategoryType.RECOMMENDATION)
            val categoryList = ListBuilders.listOf(categories)
            // The review is assembled only for display in the card: the profile name, the typed
            // text, book and narration ratings as plain ints, and the three categories.
            val review = Review("", bookId, name, reviewText, rating = bookRating, narrationRating = narrationValue, swiftReviewCategories = categoryList)
            val cardColor = PaletteColors.cardBackground(AppTheme.colors(composer), composer)
            val iconProfile = profileState.value as Profile?
            val profileIcon = if (iconProfile != null) iconProfile.profileIconResId else 2131231478
            ReviewUi.reviewCard(cardModifier, cardColor, review, CardOptions(false, false, false, profileIcon, null, 39), NoOpReviewActions(),
                ReviewClickLambda(reviewsViewModel, 3), composer, 518, 0)
            // Same weight guard as in FilterBucketRow. The spacer with weight 1 takes the column's
            // free height and pushes the hint and the submit button to the bottom.
            if (!(1.0f > 0.0)) {
                val message = Outlined.concatFloat("invalid weight ", 1.0f, "; must be greater than zero").toString()
                throw IllegalArgumentException(message)
            }
            val weight = Utils.coerceAtMost(1.0f, Float.MAX_VALUE)
            Spacers.spacer(composer, LayoutWeightElement(weight, true))
            val actionsModifier = androidx.compose.foundation.layout.a_2.l(root, cardPadding, 0.0f, 2)
            composer.startReplaceableGroup(-483455358)
            val actionsPolicy = ColumnPolicies.columnMeasurePolicy(top, Alignments.start, composer)
            composer.startReplaceableGroup(-1323940314)
            val actionsKeyHash = composer.compoundKeyHash
            val actionsLocals = composer.currentCompositionLocalMap()
            val actionsMaterializer = LayoutModifiers.materializerOf(actionsModifier)
            if (!hasNodeApplier) {
                RuntimeOps.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            RuntimeOps.updateNode(setPolicy, composer, actionsPolicy)
            RuntimeOps.updateNode(setLocals, composer, actionsLocals)
            if (composer.inserting || composer.rememberedValue() != actionsKeyHash) {
                GroupOps.updateCompositeKeyHash(actionsKeyHash, composer, actionsKeyHash, setKeyHash)
            }
            Outlined.startSkippableContent(composer, actionsMaterializer, composer, zero, 2058660585)
            val hintModifier = androidx.compose.foundation.layout.d_2.d(root, 1.0f)
            val hint = ResourceStrings.string(2131952690, composer)
            TextComposables.text(hint, hintModifier, 0L, 0L, null, null, null, 0L, null, TextAlignValue(3), 0L, 0, false, 0, 0, null, TextStyles.body, composer, 48, 0, 65020)
            Spacers.spacer(composer, androidx.compose.foundation.layout.d_2.e(root, 28f))
            val submittingState = RuntimeOps.collectAsState(reviewsViewModel.isSubmitting, composer)
            val buttonModifier = androidx.compose.foundation.layout.d_2.d(root, 1.0f)
            // The button is busy while a submission runs or while the swift review state is
            // pending, whichever holds. SubmitReviewLambda gets both view models, the produced
            // ratings state, the swift review state, the tracker and onSubmitted.
            val buttonBusy = (submittingState.value as Boolean) || ReviewState.isPending(swiftReviewState.value as ReviewState)
            Buttons.resTextButton(2131952275, ButtonStyle.standard, buttonModifier, buttonBusy, null,
                SubmitReviewLambda(userReviewViewModel, ratingsLoad, reviewsViewModel, swiftReviewState, tracker, onSubmitted, 4), composer, 384, 16)
            ComposeOutlines.spacerAndEnd(root, 20, composer, false, true)
            // These calls close the actions column, the outer column and the box, innermost first.
            GroupOps.endGroups(composer, false, false, false, true)
            GroupOps.endGroups(composer, false, false, false, true)
            composer.end(false)
            composer.end(false)
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = ReviewScreenRestart(bookId, tracker, onSubmitted, onClose, userReviewViewModel, reviewsViewModel, changed, 11)
            }
        }

        @JvmStatic
        fun TrackedEventsList(events: List<*>, onBack: Callback0, composer: GroupComposer, changed: Int) {
            composer.startRestartGroup(1397323141)
            val root = BaseModifier.instance
            val fillMaxSize = androidx.compose.foundation.layout.d_2.c
            val background = AppTheme.colors(composer).background
            val rectangle = Shapes.rectangle
            val screenModifier = androidx.compose.foundation.a_2.b(fillMaxSize, background, rectangle)
            val centerHorizontally = Alignments.centerHorizontally
            composer.startReplaceableGroup(-483455358)
            val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, centerHorizontally, composer)
            composer.startReplaceableGroup(-1323940314)
            val keyHash = composer.compoundKeyHash
            val locals = composer.currentCompositionLocalMap()
            val nodeFactory = UiNodeSetters.nodeFactory
            val materializer = LayoutModifiers.materializerOf(screenModifier)
            if (composer.applier !is NodeApplier) {
                RuntimeOps.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            RuntimeOps.updateNode(UiNodeSetters.setPolicy, composer, columnPolicy)
            RuntimeOps.updateNode(UiNodeSetters.setLocals, composer, locals)
            val setKeyHash = UiNodeSetters.setKeyHash
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                GroupOps.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            GroupOps.startContent(0, materializer, SkippableUpdate(composer), composer, 2058660585)
            Widgets.topBar(null, null, "Tracked Events", 0.0f, null, null, null, false, 0, null, onBack, composer, 384, (changed shr 3) and 0xe, 1019)
            // An empty list shows two fixed explanation texts instead of a lazy column, with
            // padding from dimension resources.
            if (events.isEmpty()) {
                composer.startReplaceableGroup(-1678640618)
                val introModifier = androidx.compose.foundation.layout.a_2.j(root, Components.dimension(2131165398, composer))
                val bodyStyle = TextStyles.body
                TextComposables.text("Tracking events that occurred during this app session will be listed here. ", introModifier, 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 6, 0, 65532)
                val noteModifier = androidx.compose.foundation.layout.a_2.l(root, Components.dimension(2131165398, composer), 0.0f, 2)
                TextComposables.text("\"Display analytics overlay\" must be enabled.", noteModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, bodyStyle, composer, 6, 0, 65532)
                composer.end(false)
            } else {
                composer.startReplaceableGroup(-1678062530)
                // Every run with a non-empty list first sets isHighlighted and isExpanded to false
                // on each event. A card composed for an event after that starts collapsed, while a
                // card that already remembered state for the same event keeps it.
                for (event in events as List<TrackedEvent>) {
                    event.isHighlighted = false
                    event.isExpanded = false
                }
                LazyLists.column(androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.a_2.b(root, AppTheme.colors(composer).background, rectangle),
                    0.0f, Components.dimension(2131165399, composer), 0.0f, 0.0f, 13), null, null, false, null, null, null, false,
                    EventListContent(3, events), composer, 0, 254)
                composer.end(false)
            }
            val scope = ScopeOps.endGroupsAndGetScope(composer, false, true, false, false)
            if (scope != null) {
                scope.block = ComposableRestart(events, onBack, changed, 16)
            }
        }

        @JvmStatic
        fun TaskScope.launchWithCallbacks(block: Callback1?, onSuccess: Callback0, onError: Callback1) {
            // Both launchers pass the same arguments to Launcher.launch: a ResultHandler wrapping
            // the block and the two callbacks. They differ only in onSuccess, which takes no
            // argument here and one argument in launchWithResult.
            Launcher.launch(this, null, 0, ResultHandler(block, onSuccess, onError, null), 3)
        }

        @JvmStatic
        fun TaskScope.launchWithResult(block: Callback1?, onSuccess: Callback1, onError: Callback1) {
            Launcher.launch(this, null, 0, ResultHandler(block, onSuccess, onError, null), 3)
        }

        @JvmStatic
        fun SaveableStateProvider(stateHolder: StateHolder, content: Callback2, composer: GroupComposer, changed: Int) {
            composer.startRestartGroup(1211832233)
            composer.startReplaceableGroup(1729797275)
            // A ViewModelStoreOwner must be in scope; without one this throws
            // IllegalStateException with the message shown. Owners that offer default creation
            // extras pass them on, and all others get NoExtras.
            val owner = LocalOwners.current(composer)
            if (owner == null) {
                throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                    .toString())
            }
            val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else NoExtras.instance
            // EntryIdViewModel is obtained from that owner's store, so every call under the same
            // owner gets the same instance and therefore the same entryId.
            val viewModel = ViewModels.viewModel(EntryIdViewModel::class.java, owner, null, extras, composer)
            composer.end(false)
            val entryViewModel = viewModel as EntryIdViewModel
            // The state holder is kept behind a WeakReference, so the view model, which can
            // outlive this composition, does not keep the holder from being garbage collected.
            entryViewModel.saveableStateHolderRef = WeakReference(stateHolder)
            stateHolder.provide(entryViewModel.entryId, content, composer, (changed and 0x70) or 0x208)
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = NavEntryLambda(stateHolder, content, changed, 1)
            }
        }

        @JvmStatic
        fun themedContext(context: Context): ThemedContext {
            // Wraps the context in a ThemedContext with one fixed style resource, so every caller
            // gets the same theme over its context.
            return ThemedContext(context, 2132017154)
        }

        @JvmStatic
        fun readSafeParcel(intent: Intent, name: String, creator: Parcelable.Creator<*>?): SafeParcel? {
            // A missing extra returns null without looking at the creator. Only when bytes exist
            // must creator be non-null, and Requirements.requireNonNull checks that first.
            val byteArrayExtra = intent.getByteArrayExtra(name)
            if (byteArrayExtra == null) {
                return null
            }
            Requirements.requireNonNull(creator)
            val parcel = Parcel.obtain()
            parcel.unmarshall(byteArrayExtra, 0, byteArrayExtra.size)
            // unmarshall leaves the read position at the end of the data, so it is reset to 0
            // before the creator reads; without this the creator would find nothing left to read.
            // The parcel is recycled once the object is built and must not be used after that.
            parcel.setDataPosition(0)
            val result = creator!!.createFromParcel(parcel) as SafeParcel?
            parcel.recycle()
            return result
        }

        @JvmStatic
        fun equalsIgnoreAsciiCase(first: String, second: String): Boolean {
            val length = first.length
            // The identity check covers the same instance before the length test. Strings of
            // different length can never match, because each index compares exactly one char from
            // each side.
            if (first === second) {
                return true
            }
            if (length != second.length) {
                return false
            }
            for (index in 0 until length) {
                val charAt = first[index]
                val otherChar = second[index]
                if (charAt != otherChar) {
                    // the characters may only differ by the case of the same ASCII letter
                    val letterIndex = ((charAt.code or 0x20) - 97).toChar()
                    // Example: 'G' is 71, 71 or 32 = 103, minus 97 gives 6, and 'g' also gives 6,
                    // so they match. '@' gives 96 - 97 = -1, which as a Char wraps to 0xFFFF and
                    // fails the < 26 test. Only letters land in 0..25, so '[' and '{', which also
                    // differ by 0x20, are not equal.
                    if (letterIndex >= '\u001a' || letterIndex != ((otherChar.code or 0x20) - 97).toChar()) {
                        return false
                    }
                }
            }
            return true
        }
    }

    abstract fun putNext(waiter: WaiterNode?, next: WaiterNode?)

    abstract fun putThread(waiter: WaiterNode?, thread: Thread?)

    /**
     * Forwards every argument unchanged to buildClient. A subclass may override either method, but
     * one that overrides neither throws UnsupportedOperationException on the first call.
     */
    open fun createClient(context: Context, looper: Looper, clientConfig: ClientConfig, options: ApiOptions, connectedListener: ConnectedListener, failedListener: FailedListener): ApiClient {
        return buildClient(context, looper, clientConfig, options, connectedListener, failedListener)
    }

    open fun buildClient(context: Context, looper: Looper, clientConfig: ClientConfig, options: ApiOptions, connectedListener: ConnectedListener, failedListener: FailedListener): ApiClient {
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    abstract fun casListeners(future: FutureState?, expect: ListenerNode?, update: ListenerNode?): Boolean

    abstract fun casValue(future: FutureState?, expect: Any?, update: Any?): Boolean

    abstract fun casWaiters(future: FutureState?, expect: WaiterNode?, update: WaiterNode?): Boolean
}
