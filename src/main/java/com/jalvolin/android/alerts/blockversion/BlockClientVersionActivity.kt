/*
 * Shows a screen telling the user that this app version is either blocked or in a grace period,
 * based on a boolean and a date string passed as intent extras. In grace mode, the message
 * includes the grace limit, reformatted from yyyy-MM-dd into the locale's short date style, and
 * the OK button closes the screen. In block mode, the OK button is hidden, so the user cannot
 * dismiss the screen that way. Both modes offer a button that opens the app's store listing.
 */
package com.jalvolin.android.alerts.blockversion

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.databinding.DataBindingUtil
import com.jalvolin.android.R
import com.jalvolin.android.common.activity.JalvoLinActivity
import com.jalvolin.android.databinding.ActivityBlockClientVersionBinding
import com.jalvolin.extensions.gone
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

class BlockClientVersionActivity : JalvoLinActivity() {
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is forced only when the bb_is_phone resource is true and the OS is older than
        // Android O; otherwise, the requested orientation is left unchanged.
        if (resources.getBoolean(R.bool.bb_is_phone) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        val binding: ActivityBlockClientVersionBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_block_client_version)

        var graceTime: String? = null
        val intent = intent
        if (intent.extras?.getBoolean("block_version_is_graced", false) == true) {
            val graceLimitString = intent.extras?.getString("block_version_grace_limit")

            graceTime = try {
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                // If the grace limit string is missing or malformed, parse throws, so graceTime
                // stays null and the no-date grace message is shown instead.
                format.parse(graceLimitString)?.let {
                    DateFormat.getDateInstance(
                        DateFormat.SHORT,
                        Locale.getDefault()
                    ).format(it)
                }
            } catch (ignore: Exception) {
                null
            }

            if (!TextUtils.isEmpty(graceTime)) {
                binding.blockVersionMessage.text = resources.getString(
                    R.string.block_version_graced_message,
                    graceTime
                )
            } else {
                binding.blockVersionMessage.setText(R.string.block_version_graced_no_date_message)
            }

            binding.blockVersionOkButton.setOnClickListener { finish() }
        } else {
            binding.blockVersionMessage.setText(R.string.block_version_block_message)
            binding.blockVersionOkButton.gone()
        }

        binding.blockVersionPlayStoreButton.setOnClickListener {
            // Removing ".debug" maps a debug build's package name to the released one, so
            // "a.b.debug" becomes "a.b" and the store link points at the published app.
            val packageName = packageName.replace(".debug", "")
            val uri = "market://details?id=$packageName"
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(uri)
            startActivity(intent)
        }
    }

    // Back navigation is blocked on this screen
    override fun onBackPressed() {
    }
}
