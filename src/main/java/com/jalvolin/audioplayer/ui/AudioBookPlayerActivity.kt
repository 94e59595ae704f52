/*
 * Full-screen audiobook player host that inflates its layout through data binding. When the
 * activity is rebuilt from saved state or opened with the notification extra, it closes itself if
 * the injected player is not connected. It also finishes when a minimize request returns RESULT_OK
 * or a ValneRio dialog is dismissed.
 */
package com.jalvolin.audioplayer.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.jalvolin.android.R
import com.jalvolin.audioplayer.client.JalvoLinAudioPlayer
import com.jalvolin.audioplayer.client.ConnectionStatus
import com.jalvolin.common.ValneRioDialogListener
import com.jalvolin.common.contextmenu.BraleVelResultReceiverActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class AudioBookPlayerActivity :
    Hilt_AudioBookPlayerActivity(),
    ValneRioDialogListener,
    BraleVelResultReceiverActivity {

    /**
     * Supplies this Activity as the Context that BraleVelResultReceiverActivity asks for.
     */
    override val context: Context get() = this

    @Inject
    lateinit var audioPlayer: JalvoLinAudioPlayer

    /**
     * The launcher is registered in a field initializer, so registration happens during
     * construction, before the activity is started. Its result callback is empty.
     */
    override val snackbarResultReceiver: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for MINIMIZE_PLAYER_ACTION are handled here. Any other result code is
        // ignored, and a non-OK result keeps the player open.
        if (requestCode == MINIMIZE_PLAYER_ACTION) {
            Timber.d("MINIMIZE_PLAYER_ACTION: ${if (resultCode == Activity.RESULT_OK) "OK" else "NONE"}")
            if (resultCode == Activity.RESULT_OK) finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_audio_book_player)
        // A fresh launch without the notification extra skips this check. The connection is only
        // verified when restoring state or arriving from the notification. A null connectionStatus
        // value also counts as not connected.
        if (savedInstanceState != null || intent.hasExtra("jalvolin_source_notification_player")) {
            val connected = audioPlayer.connectionStatus.value == ConnectionStatus.Connected
            Timber.d("savedInstanceState is not null, are we still connected: $connected")

            if (!connected) {
                // The player is no longer connected, so this screen is closed as well
                finish()
                Timber.w("AudioBookPlayerActivity was re-created but player is not connected, finish()")
            }
        }
    }

    /**
     * Dismissing the dialog closes the whole player screen, not just the dialog.
     */
    override fun onDismissValneRioDialog(dialog: AppCompatDialogFragment) {
        finish()
    }

    private companion object {
        // Request code used when the player is minimized
        const val MINIMIZE_PLAYER_ACTION = 12316
    }
}
