/*
 * Shows a sign-in dialog that checks the email and password on the device and then asks
 * LoginViewModel to sign in. The action buttons are drawn with Compose inside the view-binding
 * layout. The fields' text is read back when a button is used. The dialog collects the view
 * model's login-state flow and uses it to switch between the form and a loading view, show errors,
 * or move on to the home screen. Other buttons and outcomes open the forgot-password, email-login,
 * signup and device-limit activities.
 */
package com.jalvolin.android.signin.logindialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.jalvolin.android.R
import app.validation.EmailValidator
import com.jalvolin.android.databinding.DialogSignInBinding
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.android.signin.ForgotPasswordActivity
import com.jalvolin.android.signin.LimitDeviceActivity
import com.jalvolin.android.signin.loginemail.EmailLoginActivity
import com.jalvolin.android.signup.Password
import com.jalvolin.android.signup.SignupActivity
import com.jalvolin.common.ui.AlertDialogType
import com.jalvolin.common.ui.AlertDialogs
import com.jalvolin.compose_ui.theme.DarkAndroidTheme
import com.jalvolin.domain.storage.DebugSettingsStorage
import com.jalvolin.extensions.gone
import com.jalvolin.extensions.setIconColor
import com.jalvolin.extensions.setVisible
import com.jalvolin.extensions.showSingle
import com.jalvolin.extensions.visible
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import javax.inject.Inject
import timber.log.Timber

class LoginDialog : Hilt_LoginDialog() {

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var debugSettingsStorage: DebugSettingsStorage

    /**
     * The view model is scoped to this fragment, so its jobs and state last only as long as this
     * dialog instance.
     */
    val viewModel by viewModels<LoginViewModel>()

    private var _binding: DialogSignInBinding? = null
    /**
     * The getter throws if it is called before onCreateView sets the binding or after onDestroy
     * clears it.
     */
    private val binding get() = _binding!!

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the dialog adds the returned root view itself.
        _binding = DialogSignInBinding.inflate(
            inflater,
            container,
            false
        )

        // The dialog can be null, in which case the window tweaks are skipped. Otherwise the
        // transparent background lets the layout's own shape show, and no title bar is drawn.
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }

        binding.loginComposeContainer.setContent {
            DarkAndroidTheme {
                LoginButtonsScreen(
                    isSignupAvailable = viewModel.featureToggles.isSignUpInAppAvailable(),
                    onLoginClick = {
                        this.login()
                    },
                    onForgotPasswordClick = {
                        val email = binding.signInEmail.text.toString()
                        val activity = requireActivity()
                        Intent(activity, ForgotPasswordActivity::class.java).apply {
                            // The email is passed untrimmed, and only when the field has text, so
                            // the next screen gets no extra for an empty field.
                            if (email.isNotEmpty()) {
                                putExtra("arg_email", email)
                            }
                        }.let { intent ->
                            activity.startActivity(intent)
                        }
                    },
                    onMagicLinkClick = {
                        val email = binding.signInEmail.text.toString()
                        val activity = requireActivity()
                        Intent(activity, EmailLoginActivity::class.java).apply {
                            if (email.isNotEmpty()) {
                                putExtra("arg_email", email)
                            }
                        }.let { intent ->
                            startActivity(intent)
                        }
                    },
                    onSignUpClick = {
                        Intent(requireContext(), SignupActivity::class.java)
                            .apply {
                                // The signup screen starts before the dismiss. The dismiss then
                                // runs onDismiss, which finishes a LoginActivity host.
                                startActivity(this)
                            }
                        dismiss()
                    },
                )
            }
        }

        // Pressing Done on the password keyboard runs the same login() as the button. It returns
        // true only for Done, so every other action gets its default handling.
        binding.password.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    this.login()
                    true
                }

                else -> false
            }
        }

        binding.skipLoginButton.setOnClickListener {
            // dismissAllowingStateLoss still works after the state has been saved, and it also
            // goes through onDismiss.
            dismissAllowingStateLoss()
        }

        // Returning true consumes the long press, so it has no further effect.
        binding.logo.setOnLongClickListener {
            true
        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /**
     * super is not called, so nothing from this fragment is written to outState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        //do nothing
    }

    /**
     * Every dismissal, whether by skip, signup, success or cancel, finishes the host when it is a
     * LoginActivity. Other hosts stay open.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (requireActivity() as? LoginActivity)?.finish()
    }

    override fun onPause() {
        // Each job in the view model's jobs list is cancelled before pausing.
        viewModel.jobs.forEach { job ->
            job.cancel()
        }
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A "token" argument starts a magic-link login each time the view is created, with no
        // button press needed.
        val magicLoginToken = arguments?.getString("token")
        magicLoginToken?.let { token ->
            viewModel.loginWithMagic(token)
        }

        // launchWhenStarted keeps the collector suspended while the fragment is below STARTED, so
        // UI updates only reach a started view.
        lifecycleScope.launchWhenStarted {
            viewModel.loginStateSharedFlow.collect { loginState ->
                when (loginState) {
                    LoginState.Loading -> {
                        // The dialog cannot be cancelled while loading, so back or an outside tap
                        // cannot close it mid-request. The form is hidden behind the loading view.
                        isCancelable = false
                        binding.contentContainer.gone()
                        binding.loadingContainer.visible()
                    }

                    is LoginState.Error -> {
                        // Any error puts the form back and makes the dialog cancellable again
                        // before the reason-specific feedback is shown.
                        isCancelable = true
                        binding.contentContainer.visible()
                        binding.loadingContainer.gone()
                        when (loginState.reason) {
                            // The dialog stays open underneath the device-limit screen.
                            LoginErrorReason.DeviceLimitReached -> {
                                startActivity(
                                    Intent(
                                        requireContext(),
                                        LimitDeviceActivity::class.java
                                    )
                                )
                            }

                            // An unknown email or password, or a magic link that no longer logs
                            // in.
                            LoginErrorReason.UnauthorizedPasswordLogin,
                            LoginErrorReason.UnauthorizedMagicLinkLogin -> {
                                AlertDialogs.showAlertDialog(
                                    requireContext(),
                                    AlertDialogType.LoginFailed
                                )
                            }

                            // This is the same toast that login() shows when it is offline before
                            // sending anything.
                            LoginErrorReason.NetworkError -> {
                                Toast.makeText(
                                    requireActivity(),
                                    R.string.login_offline_warning,
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }

                            LoginErrorReason.General -> {
                                Toast.makeText(
                                    requireActivity(),
                                    R.string.error_general_message_short,
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        }
                    }

                    // On success the dialog is dismissed. If the host is not already the home
                    // screen, HomeTabBarActivity is started with CLEAR_TOP and SINGLE_TOP, so an
                    // existing instance in the task is reused and anything above it is cleared. If
                    // the fragment has no activity by then, the safe call skips the start.
                    LoginState.Success -> {
                        dismissAllowingStateLoss()
                        if (activity !is HomeTabBarActivity) {
                            val intent = Intent(activity, HomeTabBarActivity::class.java)
                            intent.flags =
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            activity?.startActivity(intent)
                        }
                    }

                    else -> Unit
                }
            }
        }

        // The unavailability notice is the inverse of the isSignupAvailable flag passed to the
        // Compose buttons.
        binding.signUpInAppUnavailable.setVisible(!viewModel.featureToggles.isSignUpInAppAvailable())

        // The email is prefilled from the "email" argument, and a missing argument leaves the
        // field empty. This runs before the email watcher is added, so a prefilled address gets no
        // valid or invalid border until it is edited.
        binding.signInEmail.setText(arguments?.getString("email"))

        binding.password.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Non-empty text gives the icon full colour and opacity plus a border: valid when the
            // strength is above 0 (for example, a strength of 1 gives the valid shape), invalid
            // when it is 0 or less. Empty text dims the icon to half opacity and removes the
            // border.
            override fun afterTextChanged(s: Editable?) {
                s?.toString()?.let {
                    if (it.isNotEmpty()) {
                        binding.passwordLogo.setIconColor(R.color.text_on_colored_background)
                        binding.passwordLogo.alpha = ALPHA_FULL
                        // This uses the same strength rule as login(), so a valid border means the
                        // password check there will pass.
                        if (Password(it).let { password -> password.calculatePasswordStrength(password.value) } > 0) {
                            binding.imageContainer2.setBackgroundResource(R.drawable.valid_edit_text_shape)
                        } else {
                            binding.imageContainer2.setBackgroundResource(R.drawable.invalid_edit_text_shape)
                        }
                    } else {
                        binding.passwordLogo.setIconColor(R.color.icon_dark)
                        binding.passwordLogo.alpha = ALPHA_HALF
                        binding.imageContainer2.background = null
                    }
                }
            }
        })

        binding.signInEmail.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The text is trimmed first, as in login(), so spaces alone count as empty and
                // reset the icon and border.
                s?.toString()?.trim()?.let {
                    if (it.isNotEmpty()) {
                        binding.emailLogo.setIconColor(R.color.text_on_colored_background)
                        binding.emailLogo.alpha = ALPHA_FULL
                        if (EmailValidator.isValid(it)) {
                            binding.imageContainer.setBackgroundResource(R.drawable.valid_edit_text_shape)
                        } else {
                            binding.imageContainer.setBackgroundResource(R.drawable.invalid_edit_text_shape)
                        }
                    } else {
                        binding.emailLogo.setIconColor(R.color.icon_dark)
                        binding.emailLogo.alpha = ALPHA_HALF
                        binding.imageContainer.background = null
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The screen view is tracked on every resume, including a return from an activity this
        // dialog launched.
        tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.Login)
    }

    /**
     * The keyboard is hidden, then the email, password and connection are checked in that order,
     * and only then is the view model called. A failed field check just moves focus to that field
     * with no message. If both fields are invalid, focus goes to the email.
     */
    fun login() {
        // When there is no view, hiding the keyboard is skipped.
        view?.let { currentView ->
            (currentView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
                hideSoftInputFromWindow(currentView.windowToken, 0)
            }
        }

        val email = binding.signInEmail.text.toString().trim()
        val password = binding.password.text.toString()

        if (!EmailValidator.isValid(email)) {
            binding.signInEmail.requestFocus()
            return
        }

        if (Password(password).let { it.calculatePasswordStrength(it.value) } <= 0) {
            binding.password.requestFocus()
            return
        }

        // Connectivity is read once, at the moment of the click. When offline, the request is
        // never sent.
        if (!viewModel.networkChangeDetector.isOnline.value) {
            Toast.makeText(
                requireActivity(),
                R.string.login_offline_warning,
                Toast.LENGTH_SHORT
            )
                .show()
            return
        }

        viewModel.signInClicked(email, password)
    }

    companion object {
        /**
         * These alpha values dim a field icon while its field is empty and make it fully opaque
         * once text is entered.
         */
        private const val ALPHA_HALF = 0.5f
        private const val ALPHA_FULL = 1f

        /**
         * Only an AppCompatActivity context can show the dialog, and the dialog is tagged with its
         * class's simple name. Any other context logs an error with an IllegalArgumentException
         * and shows nothing.
         */
        fun show(context: Context) {
            val activity = context as? AppCompatActivity
            val fragmentManager = activity?.supportFragmentManager
            if (fragmentManager != null) {
                LoginDialog().showSingle(fragmentManager, LoginDialog::class.java.simpleName)
            } else {
                Timber.e(
                    IllegalArgumentException("Context not an AppCompatActivity"),
                    "Login prompt could not be shown"
                )
            }
        }
    }
}
