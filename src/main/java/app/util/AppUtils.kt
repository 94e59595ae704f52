/*
 * Gathers static helpers used across the app: null-tolerant copying, merging, filtering and
 * mapping of collections and maps, LiveData combinators, Compose modifiers and screens for
 * developer settings, bottom sheets and user reviews, navigation-controller setup, Jackson-node
 * parsing into locator and attribute records, and storage of the app-locale string in an internal
 * XML file. rememberNavigator builds its controller through createImageLoader both at first and
 * when restoring saved state. mergeLiveData drives combineInto from both sources. saveAppLocales
 * and readAppLocales share one file name and one tag-and-attribute layout, so a change to either
 * must be mirrored in the other.
 */
package app.util

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Xml

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import androidx.navigation.compose.ComposeNavGraphNavigator
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator

import app.R

import xmlmodel.AttributeData

import app.analytics.BookListCallbacks

import app.bottomsheet.BottomSheetContent
import app.bottomsheet.BottomSheetState
import app.bottomsheet.EmptyDescriptor
import app.bottomsheet.PairDescriptor

import chapters.GetChaptersContinuation

import com.fasterxml.jackson.databind.node.ObjectNode

import data.DataSource
import data.DefaultDataSource

import developer.AppVersionOverride
import app.developersettings.DeveloperSettingsViewModel
import developer.OsVersionOverride

import functions.ApplyFunction

import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.math.abs
import kotlin.math.pow

import locator.SimpleLocatorData

import menu.MenuItem

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

import resource.CloseableResource

import app.reviews.ReviewViewModel
import app.reviews.ReviewsViewModel
import app.reviews.UserReviewSectionConfig

import settings.ActionButton
import settings.InfoRow
import settings.SettingItem
import settings.SettingsSection

import store.SharedStore

import theme.AppTheme

import toolbar.ScreenToolbar

import size.f_2

/**
 * Holds no instance state; every helper sits in the companion object, and subclasses only have to
 * implement onSwipe.
 */
abstract class AppUtils {

    /**
     * The JvmStatic and JvmField annotations let Java callers reach these members as static
     * members of AppUtils rather than through the Companion instance.
     */
    companion object {
        /**
         * Public mutable static field starting at 1; any Kotlin or Java caller can reassign it,
         * and readers see whatever was written last.
         */
        @JvmField
        var defaultCount: Int = 1

        /**
         * Returns a new ArrayList holding the same element references, or an empty one for null
         * input; the copy is shallow, so changes to the elements themselves show through both
         * lists.
         */
        @JvmStatic
        fun copyToArrayList(list: MutableList<Any?>?): ArrayList<Any?> {
            // The CopyOnWriteArrayList step first takes an array snapshot of the source, and the
            // ArrayList is then built from that snapshot.
            val copy = list?.let { ArrayList(CopyOnWriteArrayList(it)) } ?: ArrayList()
            return copy
        }

        /**
         * Creates or restores a NavHostController that survives configuration changes and
         * saved-state restoration, keyed on the navigator array so a different set of navigators
         * yields a fresh controller.
         */
        @Composable
        @JvmStatic
        fun rememberNavigator(navigators: Array<out Navigator<out NavDestination>>): NavHostController {
            val context = LocalContext.current

            // On save the controller's state goes into a Bundle; on restore a new controller
            // carrying the three default navigators receives that Bundle through restoreState.
            val navController = rememberSaveable(
                *navigators,
                saver = Saver<NavHostController, Bundle>(
                    save = { it.saveState() },
                    restore = { createImageLoader(context).apply { restoreState(it) } }
                )
            ) {
                // With nothing saved yet, the first composition gets a plain controller carrying
                // only the default graph, composable and dialog navigators.
                createImageLoader(context)
            }

            // Navigators are registered again on every composition
            for (navigator in navigators) {
                // Adds the caller-supplied navigators on top of the defaults; this runs for
                // restored controllers too, so both paths end with the same navigator set.
                navController.navigatorProvider.addNavigator(navigator)
            }

            return navController
        }

        /**
         * Wraps the receiver in a composed element whose factory returns its own receiver
         * unchanged, so it contributes no behaviour of its own.
         */
        @JvmStatic
        fun Modifier.composedModifier(): Modifier {
            return composed { this }
        }

        /**
         * Calls action when a single vertical drag step moves more than threshold pixels; with
         * enabled false the modifier adds nothing. Each qualifying drag event fires action
         * separately, so one long fast swipe can trigger it several times.
         */
        @JvmStatic
        fun Modifier.swipeVerticallyToPerformAction(
            enabled: Boolean = true,
            threshold: Float = 8f,
            action: () -> Unit
        ): Modifier {
            // composed lets the enabled check and the pointer block run per composition site,
            // choosing between the bare receiver and the gesture-aware one.
            return composed {
                if (!enabled) {
                    this
                } else {
                    // Keyed on Unit, the gesture coroutine is started once and keeps the threshold
                    // and action it first captured across recompositions.
                    pointerInput(Unit) {
                        detectVerticalDragGestures { change, dragAmount ->
                            if (abs(dragAmount) > threshold) {
                                // Both directions count because abs is used, so an upward step of
                                // -10 and a downward step of 10 both pass the default 8; consuming
                                // the change keeps parent scrollables from also handling that
                                // step.
                                change.consume()
                                action()
                            }
                        }
                    }
                }
            }
        }

        // Rounds half up to one decimal place
        @JvmStatic
        fun Float.formatFloat(): String {
            // Fixed at one digit; coerceAtLeast keeps the exponent from going negative if this
            // constant is changed.
            val decimalPlace = 1
            val multiplier = 10.0.pow(decimalPlace.coerceAtLeast(0)).toFloat()
            // Scaling by 10 and bumping when the fraction is at least 0.5 rounds to one decimal,
            // e.g. 1.25f gives 12.5, then 13, then "1.3". For negatives a fraction below -0.5
            // bumps down, so -1.25f gives -12, then "-1.2". The result always keeps its decimal,
            // so 2f gives "2.0".
            val rounded = (this * multiplier).let { f -> if (f - f.toInt() >= 0.5f) f.toInt() + 1 else if (f - f.toInt() < -0.5f) f.toInt() - 1 else f.toInt() }
            // Dividing the rounded 13 by 10 gives 1.3f before toString; the integer branch would
            // only apply if decimalPlace were 0.
            return (rounded / multiplier).let { if (decimalPlace > 0) it.toString() else it.toInt().toString() }
        }

        /**
         * Developer-settings card showing the current OS version value and the device release,
         * with a toggle that reports override changes and reveals the caller's content while the
         * override is on.
         */
        @Composable
        @JvmStatic
        fun showOsInfo(
            osInfoOverride: Boolean,
            osVersionInfo: State<Any?>,
            onOverrideOs: (Boolean) -> Unit,
            onContent: @Composable () -> Unit
        ) {
            // The local toggle copies osInfoOverride only on the first composition; later changes
            // to that argument are not picked up, so the card owns the switch state once shown.
            var isOsInfoOverride by remember { mutableStateOf(osInfoOverride) }
            // osVersionInfo.value is read during composition, so the first row updates whenever
            // that State changes; a null value shows as the text null.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = AppTheme.colors.cardBackground, shape = RectangleShape)
                    .padding(dimensionResource(id = R.dimen.common_margin)),
                content = {
                    InfoRow(
                        infoTitle = "OS version",
                        infoValue = osVersionInfo.value.toString()
                    )
                    InfoRow(
                        infoTitle = "Build.VERSION.RELEASE",
                        infoValue = Build.VERSION.RELEASE
                    )
                    SettingItem(
                        title = "Should override",
                        isSelectedValue = isOsInfoOverride,
                        onToggleRadioBtn = {
                            isOsInfoOverride = !isOsInfoOverride
                            onOverrideOs(isOsInfoOverride)
                        }
                    )
                    AnimatedVisibility(visible = isOsInfoOverride) { onContent() }
                }
            )
        }

        /**
         * Same card layout as showOsInfo for the app version, but its second row shows a fixed
         * version-code string instead of a runtime value.
         */
        @Composable
        @JvmStatic
        fun showAppVersionInfo(
            appInfoOverride: Boolean,
            appVersionInfo: State<Any?>,
            onOverrideApp: (Boolean) -> Unit,
            onContent: @Composable () -> Unit
        ) {
            // As in showOsInfo, the toggle is seeded once from appInfoOverride and then flipped
            // locally, each flip reported through onOverrideApp with the new value.
            var isAppInfoOverride by remember { mutableStateOf(appInfoOverride) }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = AppTheme.colors.cardBackground, shape = RectangleShape)
                    .padding(dimensionResource(id = R.dimen.common_margin)),
                content = {
                    InfoRow(
                        infoTitle = "App version",
                        infoValue = appVersionInfo.value.toString()
                    )
                    InfoRow(
                        infoTitle = "BuildConfig.VERSION_CODE",
                        infoValue = "1004022"
                    )
                    SettingItem(
                        title = "Should override",
                        isSelectedValue = isAppInfoOverride,
                        onToggleRadioBtn = {
                            isAppInfoOverride = !isAppInfoOverride
                            onOverrideApp(isAppInfoOverride)
                        }
                    )
                    AnimatedVisibility(visible = isAppInfoOverride) { onContent() }
                }
            )
        }

        /**
         * Developer settings screen: force-upgrade entry and the version override sections.
         */
        @Composable
        @JvmStatic
        fun showForceUpgradeScreen(
            viewModel: DeveloperSettingsViewModel,
            navController: NavHostController
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = AppTheme.colors.background, shape = RectangleShape)
            ) {
                // The route string must match a destination in the graph owned by navController,
                // or navigate throws.
                MenuItem("Force Upgrade") { navController.navigate("force_upgrade") }
                // Both override sections receive the same view model instance, so they read and
                // write through one object.
                SettingsSection("App Version") { AppVersionOverride(viewModel) }
                SettingsSection("App Os Version") { OsVersionOverride(viewModel) }
            }
        }

        /**
         * Gives BottomSheetContent a full-size box to measure against and forwards every argument
         * unchanged; count is 0f when callers leave it out.
         */
        @Composable
        @JvmStatic
        fun showBottomSheet(
            bottomSheetState: BottomSheetState,
            canDismiss: () -> Boolean,
            onDismiss: (() -> Unit)?,
            onVerticalDrag: () -> Unit,
            isModalBottomSheet: Boolean,
            content: @Composable () -> Unit,
            count: Float = 0f
        ) {
            BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
                BottomSheetContent(
                    bottomSheetState,
                    canDismiss,
                    onDismiss,
                    onVerticalDrag,
                    isModalBottomSheet,
                    content,
                    count
                )
            }
        }

        /**
         * Review screen for one app: it loads the user's own review and the review list, lays out
         * a scrollable column with toolbar, intro text, review list and two action buttons, and
         * reports selections to both the view model and the analytics callbacks.
         */
        @Composable
        @JvmStatic
        fun showUserReviews(
            appId: Int,
            callbacks: BookListCallbacks,
            onSubmitReview: () -> Unit,
            onBack: () -> Unit,
            onReviewClick: (Int, Int) -> Unit,
            userReviewViewModel: ReviewViewModel,
            reviewsViewModel: ReviewsViewModel
        ) {
            // System back goes to callbacks.onBack, while the toolbar arrow uses the onBack
            // parameter, so the two back paths can behave differently.
            BackPressHandler { callbacks.onBack() }
            // Keyed on Unit, the loads run once when the screen enters composition and not on
            // recomposition; a different appId alone does not start them again.
            LaunchedEffect(Unit) {
                userReviewViewModel.loadUserReview(appId)
                reviewsViewModel.loadReviews(appId)
            }
            // Selection runs view model first, then analytics, then the caller's handler, so the
            // view model already knows the selected review when onReviewClick runs.
            val onReviewAction = { reviewId: Int, position: Int ->
                reviewsViewModel.onReviewSelected(reviewId)
                callbacks.onReviewSelected(reviewId)
                onReviewClick(reviewId, position)
            }
            // Null when no software keyboard controller is available, hence the null-safe call in
            // the tap handler.
            val keyboardController = LocalSoftwareKeyboardController.current
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) {
                        // Tapping outside the inputs hides the keyboard
                        detectTapGestures { keyboardController?.hide() }
                    },
                contentAlignment = Alignment.Center
            ) {
                // imePadding lifts the content above the keyboard, and verticalScroll lets the
                // whole column scroll when it is taller than the screen.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth()
                        .imePadding()
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ScreenToolbar(
                        stringResource(2131952269),
                        textStyle = AppTheme.typography.titleStyle,
                        onBack = onBack
                    )
                    Spacer(Modifier.height(12.dp))
                    Text(
                        text = stringResource(2131952688),
                        modifier = Modifier.padding(horizontal = 20.dp),
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.bodyStyle
                    )
                    Spacer(Modifier.height(24.dp))
                    // onReviewAction is handed down so taps inside the list go through the same
                    // three-step selection.
                    ReviewList(
                        userReviewViewModel,
                        reviewsViewModel,
                        appId,
                        onReviewAction,
                        config = UserReviewSectionConfig
                    )
                    Spacer(Modifier.weight(1f))
                    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                        Text(
                            text = stringResource(2131952837),
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center,
                            style = AppTheme.typography.bodyStyle
                        )
                        Spacer(Modifier.height(28.dp))
                        // Collected from the reviews view model so the submit button recomposes as
                        // loading starts and ends.
                        val isLoading by reviewsViewModel.isLoading.collectAsState()
                        // The submit button reflects isLoading and calls onSubmitReview directly.
                        ActionButton(
                            2131952192,
                            PairDescriptor,
                            Modifier.fillMaxWidth(),
                            isLoading,
                            onClick = onSubmitReview
                        )
                        Spacer(Modifier.height(20.dp))
                        // The second button records a skip on the view model before calling the
                        // same onSubmitReview, so both buttons end in one callback.
                        ActionButton(
                            2131952284,
                            EmptyDescriptor,
                            Modifier.fillMaxWidth(),
                            onClick = {
                                reviewsViewModel.skipReview()
                                onSubmitReview()
                            }
                        )
                        Spacer(Modifier.height(20.dp))
                    }
                }
            }
        }

        /**
         * Builds a NavHostController with graph, composable and dialog navigators registered;
         * rememberNavigator uses it for both fresh and restored controllers.
         */
        @JvmStatic
        fun createImageLoader(context: Context): NavHostController {
            return NavHostController(context).apply {
                // The graph navigator is given the controller's own provider so it can look up the
                // other navigators registered there.
                this.navigatorProvider.addNavigator(ComposeNavGraphNavigator(this.navigatorProvider))
                this.navigatorProvider.addNavigator(ComposeNavigator())
                this.navigatorProvider.addNavigator(DialogNavigator())
            }
        }

        /**
         * Throws IllegalStateException when expression is false; the message is formatted only on
         * failure, so checkState(false, "size %d", 3) throws with "size 3". A format string that
         * does not match its arguments raises a formatting exception instead.
         */
        @JvmStatic
        fun checkState(expression: Boolean, message: String, vararg format: Any?) {
            if (!expression) {
                throw IllegalStateException(String.format(message, *format))
            }
        }

        /**
         * Closes the resource if present; null is a no-op and only IOException is swallowed, so
         * any other exception from close still propagates.
         */
        @JvmStatic
        fun closeQuietly(closeable: CloseableResource?) {
            try {
                closeable?.close()
            } catch (ignored: IOException) {
            }
        }

        /**
         * Concatenates the lists in argument order into a new ArrayList, skipping empty ones and
         * keeping duplicates: ([1, 2], [], [3, 1]) gives [1, 2, 3, 1], and no arguments gives an
         * empty list.
         */
        @JvmStatic
        fun mergeLists(vararg mergedList: MutableList<Any?>): ArrayList<Any?> {
            val noOfList = mergedList.size
            if(noOfList == 0) return ArrayList()

            val list: MutableList<Any?> = ArrayList()
            // Both the outer array and each inner list are copied into CopyOnWriteArrayList
            // snapshots, so iteration reads a fixed copy even if a source list changes afterwards.
            CopyOnWriteArrayList(mergedList.toList()).forEach { it ->
                if (isNotEmpty(it)){
                    CopyOnWriteArrayList(it).forEach { listElement ->
                        list.add(listElement)
                    }
                }
            }

            // The cast holds because list was created as an ArrayList above.
            return list as ArrayList<Any?>
        }

        /**
         * Publishes a Pair of both current values and does nothing while either source is null, so
         * the result keeps its last pair until both have values again.
         */
        @JvmStatic
        fun combineInto(
            source1: LiveData<out Any?>,
            source2: LiveData<out Any?>,
            result: MediatorLiveData<Pair<Any?, Any?>>
        ) {
            val value1 = source1.value ?: return
            val value2 = source2.value ?: return
            result.value = Pair(value1, value2)
        }

        /**
         * Emits a Pair whenever either source changes and both hold non-null values; with source1
         * at 1 and source2 empty nothing is emitted, and setting source2 to "a" then emits (1,
         * "a").
         */
        @JvmStatic
        fun mergeLiveData(
            source1: MutableLiveData<out Any?>,
            source2: MutableLiveData<out Any?>
        ): MediatorLiveData<Pair<Any?, Any?>> {
            val result = MediatorLiveData<Pair<Any?, Any?>>()
            // Each source callback reads both current values rather than only the changed one, so
            // the pair always combines the latest of each.
            result.addSource(source1) { combineInto(source1, source2, result) }
            result.addSource(source2) { combineInto(source1, source2, result) }
            // Seeds the result right away when both sources already hold values, without waiting
            // for a source callback.
            combineInto(source1, source2, result)
            return result
        }

        /**
         * Returns the factor that scales a w by h box toward a maxW by maxH box; for 200 by 100
         * into 400 by 400 the factors are 2 and 4, so ordinal 0 yields 4 and ordinal 1 yields 2,
         * and any other ordinal throws.
         */
        @JvmStatic
        fun computeScaleFactor(
            w: Int,
            h: Int,
            maxW: Int,
            maxH: Int,
            fitEnum: f_2,
        ): Double {
            // Double division means a zero w or h gives Infinity, or NaN when the matching max is
            // also zero, rather than throwing.
            val wFactor = maxW.toDouble() / w.toDouble()
            val hFactor = maxH.toDouble() / h.toDouble()
            // Ordinal 0 covers the target size, ordinal 1 fits inside it
            val scaleFactor = when (fitEnum.ordinal) {
                0 -> Math.max(wFactor, hFactor)
                1 -> Math.min(wFactor, hFactor)
                else -> throw NoWhenBranchMatchedException()
            }
            return scaleFactor
        }

        /**
         * Appends the modifier built by the lambda after the receiver only when predicate is true,
         * otherwise returns the receiver unchanged; being inline, the lambda is not allocated at
         * call sites.
         */
        @JvmStatic
        inline fun Modifier.applyModifierIf(
            predicate: Boolean,
            modifier: Modifier.() -> Modifier,
        ): Modifier {
            return if (predicate) {
                // The lambda runs on a fresh Modifier, so it cannot see or drop the receiver's
                // elements, and then keeps the receiver's elements first.
                this.then(Modifier.modifier())
            } else {
                this
            }
        }

        /**
         * Treats null and size zero alike; mergeLists, emptyListIfNull and isNotEmpty all rely on
         * this.
         */
        @JvmStatic
        fun isNullOrEmpty(collection: Collection<Any?>?): Boolean {
            return collection == null || collection.isEmpty()
        }

        @JvmStatic
        fun isNotEmpty(collection: Collection<Any?>?): Boolean {
            return !isNullOrEmpty(collection)
        }

        /**
         * Returns a new HashMap with the same key and value references, or an empty map for null
         * input; the copy is shallow.
         */
        @JvmStatic
        fun copyToHashMap(map: MutableMap<Any?, Any?>?): HashMap<Any?, Any?> {
            val safeMap = map?.let { Collections.synchronizedMap(it) } ?: HashMap()
            val copy = HashMap<Any?, Any?>()
            copy.putAll(safeMap)
            return copy
        }

        /**
         * Returns a new empty ArrayList for null or empty input and the same instance otherwise,
         * so a non-empty result is the caller's own list; despite the nullable return type, null
         * is never returned.
         */
        @JvmStatic
        fun emptyListIfNull(list: List<Any?>?): List<Any?>? {
            return if (isNullOrEmpty(list)) ArrayList() else list
        }

        /**
         * Keeps, in order, the elements for which predicate.apply returns true; null input gives
         * an empty list. The apply result is cast to Boolean, so a non-Boolean or null result
         * throws.
         */
        @JvmStatic
        fun filterList(collection: Collection<Any?>?, predicate: ApplyFunction): ArrayList<Any?> {
            val out = ArrayList<Any?>(collection?.size ?: 0)
            for (elem in collection ?: ArrayList<Any?>(0)) if (predicate.apply(elem) as Boolean) out.add(elem)
            return out
        }

        /**
         * True for the same reference, including two nulls; a null on only one side is false, and
         * equals is only called on a non-null a.
         */
        @JvmStatic
        fun equalsNullSafe(a: Any?, b: Any?): Boolean =
            a === b || (a != null && a == b)

        /**
         * The cast makes any source other than DefaultDataSource throw ClassCastException; the
         * returned value comes from SharedStore.load, not from the source.
         */
        @JvmStatic
        suspend fun load(source: DataSource): Any? {
            source as DefaultDataSource
            return SharedStore.load()
        }

        /**
         * Applies mapper to each element in order and returns the results in a new list sized to
         * the input; null input maps to an empty list.
         */
        @JvmStatic
        fun mapList(list: MutableList<Any?>?, mapper: ApplyFunction): ArrayList<Any?> {
            val out = ArrayList<Any?>(list?.size ?: 0)
            // The sized constructor with size 0 supplies an empty list to iterate when list is
            // null.
            for (x in list ?: MutableList<Any?>(0){}) out.add(mapper.apply(x))
            return out
        }

        /**
         * Re-emits mapper applied to each value of source; out has no value until source emits
         * while out has an active observer.
         */
        @JvmStatic
        fun mapLiveData(
            source: MediatorLiveData<Any?>,
            mapper: (Any?) -> Any?
        ): MediatorLiveData<Any?> {
            val out = MediatorLiveData<Any?>()
            out.addSource(source) { out.value = mapper(it) }
            return out
        }

        /**
         * Forwards each value of source to block while owner is active; LiveData removes the
         * observer once owner is destroyed.
         */
        @JvmStatic
        fun observeLiveData(
            source: LiveData<Any?>,
            owner: LifecycleOwner,
            block: (Any?) -> Unit
        ) {
            source.observe(owner) { block(it) }
        }

        /**
         * Reads sourceUrl and selectors from a JSON object, and a missing key throws IOException;
         * {"sourceUrl": "a", "selectors": ["x", "y"]} gives ("a", [x, y]).
         */
        @JvmStatic
        @Throws(IOException::class)
        fun parseLocatorData(node: ObjectNode): SimpleLocatorData {
            val sourceUrlNode = node["sourceUrl"]
                ?: throw java.io.IOException("JsonParser: Property missing when parsing SimpleLocatorData: 'sourceUrl'")

            // asText turns a JSON null into the text null and a number into its digits, so only an
            // absent key is rejected.
            val sourceUrl = sourceUrlNode.asText()

            val selectorsValueNode = node["selectors"]
                ?: throw java.io.IOException("JsonParser: Property missing when parsing SimpleLocatorData: 'selectors'")

            // map walks the node's elements, so an array yields its items as text, an object its
            // field values, and a scalar an empty list.
            val selectors: List<String> = selectorsValueNode.map { it.asText() }

            return SimpleLocatorData(sourceUrl, selectors)
        }

        /**
         * Save app-locales to internal storage
         */
        @JvmStatic
        fun saveAppLocales(context: Context, appLocales: String) {
            // An empty string means no locales, so the record file is deleted rather than written
            // with an empty attribute; readAppLocales likewise deletes the file when it reads back
            // an empty value.
            if (appLocales == "") {
                // Remove the file containing the previously recorded app-locales.
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
                return
            }

            // Open the output stream pointing to the file where the new app-locales will be stored
            lateinit var fos: FileOutputStream
            try {
                // Mode 0 is Context.MODE_PRIVATE, which replaces any earlier contents of the file.
                fos = context.openFileOutput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file", 0)
            } catch (e: FileNotFoundException) {
                Log.w(
                    "AppLocalesStorageHelper",
                    "Storing App Locales : FileNotFoundException: Cannot open file " + "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file" + " for writing "
                )
                return
            }
            // The document written is a UTF-8 declaration marked standalone followed by one empty
            // locales element carrying the application_locales attribute; readAppLocales looks for
            // exactly that tag and attribute.
            val xmlSerializer = Xml.newSerializer()
            try {
                xmlSerializer.setOutput(fos, null)
                xmlSerializer.startDocument("UTF-8", true)
                xmlSerializer.startTag(null, "locales")
                xmlSerializer.attribute(null, "application_locales", appLocales)
                xmlSerializer.endTag(null, "locales")
                xmlSerializer.endDocument()
                Log.d(
                    "AppLocalesStorageHelper",
                    "Storing App Locales : app-locales: " + appLocales + " persisted successfully."
                )
            } catch (e: Exception) {
                // Failures are only logged, and the file may be left partly written; a later
                // readAppLocales that cannot extract a value deletes it.
                Log.w(
                    "AppLocalesStorageHelper",
                    "Storing App Locales : Failed to persist app-locales: $appLocales", e
                )
            } finally {
                // Runs on success and failure alike, so the stream opened above is closed on both
                // paths.
                try {
                    // Close the output file stream
                    fos.close()
                } catch (ignored: IOException ) { }
            }
        }

        /**
         * Read stored app-locales from internal storage
         */
        @JvmStatic
        fun readAppLocales(context: Context): String {
            // Stays empty unless a locales tag is found, which is also the result for a missing or
            // unreadable file.
            var appLocales = ""

            lateinit var fis: FileInputStream
            try {
                // Open the input stream pointing to the file where the app-locales are stored.
                fis = context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
            } catch (e: FileNotFoundException) {
                Log.w(
                    "AppLocalesStorageHelper",
                    "Reading app Locales : Locales record file not found: " + "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file"
                )
                return ""
            }
            try {
                var xmlParser = Xml.newPullParser()
                xmlParser.setInput(fis, "UTF-8")
                // Depth is 0 before the first event, so only END_DOCUMENT or an end tag back at
                // the top level ends the loop early.
                val depth = xmlParser.depth
                // Scan until the first "locales" tag or the end of the enclosing element
                while (true) {
                    val type = xmlParser.next()
                    if (type == XmlPullParser.END_DOCUMENT ||
                        (type == XmlPullParser.END_TAG && xmlParser.depth <= depth)
                    ) {
                        break
                    }
                    // Skips end tags and text, so only start tags reach the name check.
                    if (type == XmlPullParser.END_TAG || type == XmlPullParser.TEXT) {
                        continue
                    }
                    // The first start tag named locales wins, whatever its nesting, and its
                    // application_locales attribute becomes the result.
                    if ("locales" == xmlParser.name) {
                        appLocales = xmlParser.getAttributeValue(
                            null,
                            "application_locales"
                        )
                        break
                    }
                }
            } catch (e: XmlPullParserException) {
                // Parse and I/O errors are only logged, leaving appLocales as it was, normally
                // still empty.
                Log.w(
                    "AppLocalesStorageHelper",
                    "Reading app Locales : Unable to parse through file :" + "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file"
                )
            } catch (e: IOException) {
                Log.w(
                    "AppLocalesStorageHelper",
                    "Reading app Locales : Unable to parse through file :" + "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file"
                )
            } finally {
                try {
                    // Close the input file stream
                    fis.close()
                } catch (ignored: IOException) { }
            }

            // An empty result deletes the record file, so a corrupt or empty record is cleared and
            // the next read finds no file.
            if (appLocales.isNotEmpty()) {
                Log.d(
                    "AppLocalesStorageHelper",
                    "Reading app Locales : Locales read from file: " + "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file" + " , appLocales: " + appLocales
                )
            } else {
                // Remove the storage file since the app-locales is empty
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
            }
            return appLocales
        }

        /**
         * Builds AttributeData from four keys that must all be present; namespaceURI and prefix
         * may be JSON null and then become Kotlin null, so {"localName": "id", "namespaceURI":
         * null, "prefix": null, "value": "x"} gives ("id", null, null, "x").
         */
        @JvmStatic
        @Throws(IOException::class)
        fun parseAttributeData(node: ObjectNode): AttributeData {
            val localNameNode = node["localName"]
                ?: throw java.io.IOException("JsonParser: Property missing when parsing AttributeData: 'localName'")

            val localName = localNameNode.asText()

            val namespaceNode = node["namespaceURI"]
                ?: throw java.io.IOException("JsonParser: Property missing when parsing AttributeData: 'namespaceURI'")

            val namespace = if (namespaceNode.isNull) { null }
            else { namespaceNode.asText() }

            val prefixNode = node["prefix"]
                ?: throw java.io.IOException("JsonParser: Property missing when parsing AttributeData: 'prefix'")

            val prefix = if (prefixNode.isNull) { null }
            else { prefixNode.asText() }

            val valueNode = node["value"]
                ?: throw java.io.IOException("JsonParser: Property missing when parsing AttributeData: 'value'")

            // Unlike namespace and prefix, a JSON null here becomes the text null rather than
            // null.
            val value = valueNode.asText()

            return AttributeData(localName, namespace, prefix, value)
        }
    }
    /**
     * Left to subclasses; it is the only member that needs an AppUtils instance.
     */
    abstract fun onSwipe(
        swipeAction: GetChaptersContinuation,
        moude: Float,
        moude1: Float
    )
}
