/*
 * Lets the user request a sign-in email: a text field is checked as the user types, its icon and
 * border are restyled, and the result is written to the view model. A Compose button, enabled from
 * the view model's enableSendButton, hides the keyboard and hands the trimmed address to
 * sendLoginEmail. The view model's requestState then drives the screen: a spinner while sending, a
 * switch to the confirmation layout on success, and a toast on failure.
 */
package com.jalvolin.android.signin.loginemail

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.jalvolin.android.R
import app.validation.EmailValidator
import com.jalvolin.android.databinding.FragmentEmailLoginBinding
import com.jalvolin.common.state.RequestState
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.extensions.gone
import com.jalvolin.extensions.observeNonNull
import com.jalvolin.extensions.setIconColor
import com.jalvolin.extensions.setTextFromHtml
import com.jalvolin.extensions.visible
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.jalvolin.compose_ui.components.PrimaryButton
import com.jalvolin.compose_ui.utils.LargeButtonType

@AndroidEntryPoint
class EmailLoginFragment : Hilt_EmailLoginFragment(R.layout.fragment_email_login) {

  private var _binding: FragmentEmailLoginBinding? = null
  /**
   * Throws if read before onCreateView has set _binding.
   */
  private val binding get() = _binding!!
  @Inject lateinit var tracker: Tracker
  private val viewModel: EmailLoginViewModel by viewModels()

  override fun onResume() {
    super.onResume()
    // Runs on every resume, so returning to this screen is tracked again.
    tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.RequestMagicLink)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = FragmentEmailLoginBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Optional address passed in by the caller; it is used below to prefill the field.
    val userEmail: String? = arguments?.getString("EmailLogin.Email")

    binding.emailSendLayout.sendEmailButtonComposeView.setContent {
      AndroidTheme {
        LoginWithoutPasswordButton(viewModel) {
          // Hide the keyboard before sending the login email
          val signInEmail = binding.emailSendLayout.signInEmail
          val inputMethodManager =
            signInEmail.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
          // If the service cannot be obtained, the keyboard step is skipped but the email is still
          // sent.
          if (inputMethodManager != null) {
            signInEmail.clearFocus()
            inputMethodManager.hideSoftInputFromWindow(signInEmail.windowToken, 0)
          }
          // Trimmed the same way as in afterTextChanged, so the address sent is the one that was
          // validated.
          val email =
            binding.emailSendLayout.signInEmail.text
              .toString()
              .trim()
          viewModel.sendLoginEmail(email)
        }
      }
    }

    binding.emailSendLayout.signInEmail.addTextChangedListener(
      object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
          val emailAddress = s.toString().trim()
          val valid = EmailValidator.isValid(emailAddress)
          // Only this flag is written here. The button reads enableSendButton, so the view model
          // decides how validity becomes the button state.
          viewModel.hasValidEmailMutable.value = valid
          // An empty field gets a dimmed icon and no border. Any other text gets a full-opacity
          // icon and a border chosen by validity, so "a@" gets the invalid shape.
          if (emailAddress.isNotEmpty()) {
            binding.emailSendLayout.emailLogo.setIconColor(R.color.text_on_colored_background)
            binding.emailSendLayout.emailLogo.alpha = 1f
            val backgroundID =
              if (valid) R.drawable.valid_edit_text_shape else R.drawable.invalid_edit_text_shape
            binding.emailSendLayout.imageContainer.setBackgroundResource(backgroundID)
          } else {
            binding.emailSendLayout.emailLogo.setIconColor(R.color.icon_dark)
            binding.emailSendLayout.emailLogo.alpha = .5f
            binding.emailSendLayout.imageContainer.background = null
          }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      }
    )

    // Runs after the watcher is attached, so a prefilled address goes through afterTextChanged and
    // gets its validity and styling at once.
    if (!TextUtils.isEmpty(userEmail)) {
      // Set the entered email address as text
      binding.emailSendLayout.signInEmail.setText(userEmail)
    }

    // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and binding is not
    // touched without a view.
    viewModel.requestState.observeNonNull(viewLifecycleOwner) {
      when (it) {
        RequestState.Idle -> showView(1, null)
        RequestState.Sending -> {
          binding.emailSendLayout.loadingIndicator.visible()
        }
        RequestState.Success -> {
          showView(
            2,
            binding.emailSendLayout.signInEmail.text
              .toString()
          )
        }
        // The form stays visible with the spinner hidden, so the user can press send again.
        RequestState.Failure -> {
          binding.emailSendLayout.loadingIndicator.gone()
          Toast.makeText(context, getString(R.string.error_no_connection), Toast.LENGTH_SHORT)
            .show()
        }
      }
    }
  }

  /**
   * 1 shows the entry form and 2 shows the sent confirmation. Any other value changes nothing.
   */
  private fun showView(viewToShow: Int, email: String?) {
    when (viewToShow) {
      1 -> {
        binding.emailSentLayout.root.gone()
        binding.emailSendLayout.root.visible()
      }
      2 -> {
        binding.emailSentLayout.root.visible()
        val emailDescription =
          getString(R.string.login_magic_link_mail_sent_description, "<b>${email}</b>")
            .replace("\n", "<br>")
        binding.emailSentLayout.emailSentDescription.setTextFromHtml(emailDescription)
        binding.emailSendLayout.root.gone()
      }
    }
  }
}

@Composable
private fun LoginWithoutPasswordButton(
    model: EmailLoginViewModel,
    onClick: () -> Unit,
) {
    // Starts as false, so the button stays disabled until the LiveData delivers a value.
    val enableButton: Boolean by model.enableSendButton.observeAsState(initial = false)

    PrimaryButton(
        title = stringResource(id = R.string.login_reset_password_send),
        type = LargeButtonType.Signature,
        modifier = Modifier.width(IntrinsicSize.Max),
        enabled = enableButton,
        onClick = onClick,
    )
}
