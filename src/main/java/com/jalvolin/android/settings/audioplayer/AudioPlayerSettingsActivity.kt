/*
 * Shows the audio player settings screen in Compose and wires its clicks and its switch to
 * AudioPlayerViewModel. Members are injected once, when the context becomes available, through the
 * object returned by a(), which delegates to the lazily built sg.b_2 from c(). onCreate must call
 * onCreateWithHolder first, because super.onCreate fires the context listener and only then is
 * tracker filled. The screen collects the view model's Boolean state and passes it down through
 * SettingsContent to SettingsItems, while the holder's c_2 is set at creation and cleared in
 * onDestroy.
 */
package com.jalvolin.android.settings.audioplayer

import app.analytics.BookListCallbacks
import app.analytics.BookListType
import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelProvider
import app.audioplayer.inject.AudioPlayerViewModel
import app.main.BaseActivity
import com.jalvolin.android.R
import components.SettingsItem
import components.SettingsSwitchItem
import javax.inject.Inject
import theme.appColors
import ui.SettingsDivider

class AudioPlayerSettingsActivity : BaseActivity(), ug.c {

    /**
     * Set in onCreateWithHolder only when the application is a ug.b_2; it stays null otherwise,
     * which is why onDestroy uses a safe call.
     */
    var wrapperHolder: md.b_2? = null

    /**
     * Volatile so that a thread seeing a non-null value in c() without taking the lock also sees
     * the fully built object.
     */
    @Volatile var componentManager: sg.b_2? = null

    val componentLock = Any()

    /**
     * Guards injectMembers so that repeated context-available callbacks inject only once.
     */
    var isInjected = false

    @Inject lateinit var tracker: BookListCallbacks

    /**
     * The listener runs during super.onCreate, so tracker is uninitialized before that point.
     */
    init {
        addOnContextAvailableListener { context ->
            injectMembers(context)
        }
    }

    override fun a(): Any? {
        return c().a()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        onCreateWithHolder(savedInstanceState)
        // tracker is initialized here only because onCreateWithHolder has already run
        // super.onCreate.
        tracker.track(BookListType.AudioPlayerSettings)
        setContent {
            AudioPlayerSettingsScreen()
        }
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return gd.q_2.v(this, super.getDefaultViewModelProviderFactory())
    }

    /**
     * viewState is a StateFlow of Boolean, since collectAsState is called without an initial
     * value, and the resulting State drives the switch.
     */
    @Composable
    fun AudioPlayerSettingsScreen(viewModel: AudioPlayerViewModel = hiltViewModel()) {
        val state = viewModel.viewState.collectAsState()
        SettingsContent(
            onSpeedVolumeClick = { viewModel.onSpeedVolumeClick() },
            onSendLogs = { viewModel.shareLogFile() },
            checkedState = state,
            onCheckedChange = { viewModel.onSwitchChanged(it) }
        )
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun SettingsContent(
        onSpeedVolumeClick: () -> Unit,
        onSendLogs: () -> Unit,
        checkedState: State<Boolean>,
        onCheckedChange: (Boolean) -> Unit
    ) {
        // The bar title is the activity's own title, and the back icon calls finish() with no
        // content description.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(text = title.toString()) },
                    navigationIcon = {
                        IconButton(onClick = { finish() }) {
                            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    }
                )
            }
        ) { innerPadding ->
            Column(modifier = Modifier.padding(innerPadding)) {
                SettingsItems(onSpeedVolumeClick, onSendLogs, checkedState, onCheckedChange)
            }
        }
    }

    @Composable
    fun SettingsItems(
        onSpeedVolumeClick: () -> Unit,
        onSendLogs: () -> Unit,
        checkedState: State<Boolean>,
        onCheckedChange: (Boolean) -> Unit
    ) {
        // Full-width dividers close the list at the top and bottom, and the inner dividers are
        // inset 16 dp on each side.
        Column(
            modifier = Modifier.background(appColors().background)
        ) {
            SettingsDivider()
            SettingsItem(
                iconRes = R.drawable.ic_next_track,
                title = stringResource(id = R.string.custom_seek_length),
                onClick = onSpeedVolumeClick
            )
            val horizontalPadding = 16.dp
            SettingsDivider(modifier = Modifier.padding(horizontal = horizontalPadding))
            SettingsItem(
                iconRes = 2131231397,
                title = stringResource(id = 2131951778),
                onClick = onSendLogs
            )
            SettingsDivider(modifier = Modifier.padding(horizontal = horizontalPadding))
            // checkedState.value is read here, so a change in viewState recomposes this item; a
            // tap only reports through onCheckedChange, and the switch shows the new value once
            // the view model updates its state.
            SettingsSwitchItem(
                iconRes = 2131230942,
                title = stringResource(id = 2131952830),
                checked = checkedState.value,
                onCheckedChange = onCheckedChange
            )
            SettingsDivider()
        }
    }

    /**
     * Double-checked locking: the unlocked null test skips the lock once the manager is built, and
     * the second test inside the lock stops two threads from each creating an sg.b_2, so the !!
     * cannot fail after this block.
     */
    override fun c(): sg.b_2 {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = sg.b_2(this as Activity)
                }
            }
        }
        return componentManager!!
    }

    /**
     * The context argument is unused; the component comes from a().
     */
    protected fun injectMembers(context: Context?) {
        if (!isInjected) {
            isInjected = true
            (a() as AppComponent).injectAudioPlayerSettingsActivity(this)
        }
    }

    // Creates the activity and hands the creation extras to the saved-state holder when it needs them.
    fun onCreateWithHolder(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the application is not a ug.b_2, no holder is fetched and wrapperHolder stays null.
        if (application is ug.b_2<*>) {
            val holder = c().d()
            wrapperHolder = holder
            if (holder.C()) {
                holder.c_2 = defaultViewModelCreationExtras
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the c_2 that onCreateWithHolder set, after super.onDestroy has run.
        wrapperHolder?.c_2 = null
    }

}
