/*
 * Lets the user request a password reset email: they type an address, see it validated as they
 * type, and press a button that asks ForgotPasswordViewModel to send the request. The text watcher
 * writes hasValidEmail to the view model, and the Compose button calls resetPassword with the
 * trimmed address. An observer on the view model's requestState shows or hides the form and the
 * confirmation, shows a toast on failure and sets the activity result. requestState is saved as an
 * Int code in the instance Bundle and restored in onCreate. The view binding is only valid from
 * onCreate until onDestroy.
 */
package com.jalvolin.android.signin

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.jalvolin.android.R
import app.validation.EmailValidator
import com.jalvolin.android.common.zendesk.ZendeskHelper
import com.jalvolin.android.databinding.ActivityForgotPasswordBinding
import com.jalvolin.common.state.RequestState
import com.jalvolin.common.util.TextViewLinkHandler
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.extensions.observeNonNull
import com.jalvolin.extensions.setIconColor
import com.jalvolin.extensions.setTextFromHtml
import com.jalvolin.extensions.setVisible
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Int codes for each RequestState in the saved instance Bundle; onSaveInstanceState writes them
 * and onCreate reads them back, so both mappings must change together.
 */
private const val STATE_IDLE = 0
private const val STATE_SENDING = 1
private const val STATE_SUCCESS = 2
private const val STATE_FAILURE = 3

/**
 * Extra key used both to read a prefilled address from the starting Intent and to return the sent
 * address in the result Intent.
 */
private const val ARG_EMAIL = "arg_email"
private const val ARG_REQUEST_STATE = "requestState"

@AndroidEntryPoint
class ForgotPasswordActivity : Hilt_ForgotPasswordActivity() {

    private val viewModel: ForgotPasswordViewModel by viewModels()
    /**
     * Set in onCreate and cleared in onDestroy; every access uses !!, so touching it outside that
     * span throws.
     */
    private var _binding: ActivityForgotPasswordBinding? = null

    @Inject
    lateinit var zendeskHelper: ZendeskHelper

    @Inject
    lateinit var tracker: Tracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_forgot_password)

        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            title = ""
            elevation = 0f
            setHomeAsUpIndicator(R.drawable.ic_cross_16)
        }

        // Restores the request state only when the activity is recreated; getInt yields 0 for a
        // missing key, and unknown codes also fall back to Idle.
        savedInstanceState?.let {
            viewModel.requestState.value =
                when (it.getInt(ARG_REQUEST_STATE)) {
                    STATE_IDLE -> RequestState.Idle
                    STATE_SENDING -> RequestState.Sending
                    STATE_SUCCESS -> RequestState.Success
                    STATE_FAILURE -> RequestState.Failure
                    else -> RequestState.Idle
                }
        }

        val viewModel = viewModel

        // The help text and its link appear only when the market has a support web link; otherwise
        // supportLink keeps its layout content.
        viewModel.marketStorage.market?.webLinks?.support?.let { support ->
            val supportMessage = getString(R.string.login_forgot_password_help_message, support)
            _binding!!.apply {
                // A transparent highlight keeps the tapped link from getting a colored background.
                supportLink.highlightColor = Color.TRANSPARENT
                supportLink.setTextFromHtml(supportMessage)
                supportLink.movementMethod = object : TextViewLinkHandler() {
                    // The link opens in the browser, as a plain link would.
                    override fun onLinkClick(url: String?) {
                        url?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
                    }
                }
            }
        }

        // Runs for every state value, including one restored above, so a restored Failure shows
        // the toast again.
        viewModel.requestState.observeNonNull(this) {
            if (it == RequestState.Failure) {
                Toast.makeText(
                        this@ForgotPasswordActivity,
                        R.string.error_general_message_short,
                        Toast.LENGTH_SHORT
                    )
                    .show()
            }

            _binding!!.apply {
                // The form and the confirmation are never visible together, and only Success
                // switches to the confirmation.
                requestResetPassword.setVisible(it != RequestState.Success)
                resetPasswordFinished.setVisible(it == RequestState.Success)
                if (it == RequestState.Success) {
                    val email = signInEmail.text.toString().trim()
                    val message =
                        "${getString(R.string.login_forgot_password_confirmation_was_sent)} <b>$email</b>"
                    requestSent.setTextFromHtml(message)
                    // Only Success sets RESULT_OK with the address under ARG_EMAIL; leaving
                    // without it keeps the Activity default of RESULT_CANCELED.
                    val result = Intent().putExtra(ARG_EMAIL, email)
                    setResult(RESULT_OK, result)
                }
            }
        }

        _binding!!.signInEmail.addTextChangedListener(
            object : TextWatcher {

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Each edit revalidates the trimmed address, pushes the result to the view model's
                // hasValidEmail and restyles the field.
                override fun afterTextChanged(s: Editable?) {
                    val email = s.toString().trim()

                    val validEmail = EmailValidator.isValid(email)
                    viewModel.hasValidEmail.value = validEmail
                    _binding!!.apply {
                        val container = imageContainer
                        val logo = emailLogo

                        // A non-empty field gets a full-opacity icon and a valid or invalid
                        // outline; an empty one gets a half-transparent icon and no background, so
                        // no error shows before typing.
                        if (email.isNotEmpty()) {
                            logo.setIconColor(R.color.text_on_colored_background)
                            logo.alpha = 1f
                            container.setBackgroundResource(
                                if (validEmail) {
                                    R.drawable.valid_edit_text_shape
                                } else {
                                    R.drawable.invalid_edit_text_shape
                                }
                            )
                        } else {
                            logo.setIconColor(R.color.icon_dark)
                            logo.alpha = 0.5f
                            container.background = null
                        }
                    }
                }
            }
        )

        // Prefilling happens after the watcher is attached, so setText triggers afterTextChanged
        // and the prefilled address is validated and styled at once.
        val email = intent.extras?.getString(ARG_EMAIL)
        if (!email.isNullOrEmpty()) {
            _binding!!.signInEmail.setText(email)
        }

        _binding!!.resetPasswordComposeView.setContent {
            AndroidTheme {
                ResetPasswordButton(viewModel = viewModel) {
                    val editText = _binding!!.signInEmail
                    val imm =
                        editText.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                            as? InputMethodManager
                    // The keyboard is hidden only if the input service is available; the request
                    // is sent either way.
                    imm?.apply {
                        editText.clearFocus()
                        hideSoftInputFromWindow(editText.windowToken, 0)
                    }

                    // Reads the field at click time and trims it, so the same address is shown on
                    // success.
                    val email = _binding!!.signInEmail.text.toString().trim()
                    viewModel.resetPassword(email)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the binding so the destroyed view hierarchy is not kept.
        _binding = null
    }

    override fun onBackPressed() {
        // Back finishes directly, keeping any result already set on success.
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, so returning from the support link counts again.
        tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.ResetPassword)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(
            ARG_REQUEST_STATE,
            when (viewModel.requestState.value) {
                // A state that was never set is saved as Idle.
                null,
                RequestState.Idle -> STATE_IDLE
                RequestState.Sending -> STATE_SENDING
                RequestState.Success -> STATE_SUCCESS
                RequestState.Failure -> STATE_FAILURE
            }
        )
    }
}
