/*
 * Renders the account-creation form in Compose and reacts to the signup outcome. The fragment
 * hosts a ComposeView whose screen reads the view model's LiveData fields, rebuilds a FormInput
 * from them on each recomposition, and sends every edit, consent change and submit back to the
 * view model. The view model's signupState is read in two places: the composable uses it to show
 * loading, and the fragment uses it to navigate or open dialogs. On success the fragment replaces
 * itself with AccountCreatedFragment. On most failures, closing the dialog resets the state to
 * OnHold, so the value LiveData re-delivers to a new observer does not reopen the dialog.
 * Analytics record screen views, completion and, in onDestroy, abandonment.
 */
package com.jalvolin.android.signup

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import com.jalvolin.android.R
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.common.ui.AlertDialogType
import app.dialog.SheetActions
import app.ui.common.UiHelpers
import com.jalvolin.common.ui.JalvoLinDialogType
import com.jalvolin.common.ui.showAlertDialog
import com.jalvolin.common.util.WebLinkHandler
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.validation.EmailValidator
import com.jalvolin.android.ui.components.TextWithLinks
import com.jalvolin.compose_ui.components.AuthTextField
import com.jalvolin.compose_ui.components.PrimaryButton
import com.jalvolin.compose_ui.components.TextType
import com.jalvolin.compose_ui.components.Toolbar
import com.jalvolin.compose_ui.theme.body3
import com.jalvolin.compose_ui.theme.body4
import com.jalvolin.compose_ui.theme.checkboxColors
import com.jalvolin.compose_ui.utils.LargeButtonType
import com.jalvolin.domainmodels.Account.AccountConsent
import com.jalvolin.domainmodels.Consents

@AndroidEntryPoint(Fragment::class)
class CreateAccountFragment : Hilt_CreateAccountFragment() {

    /**
     * Scoped to this fragment by viewModels(), so the form values survive configuration changes.
     * The same instance is passed to the composable, which observes its LiveData fields.
     */
    val viewModel: SignupViewModel by viewModels()

    /**
     * Both are lateinit and are only set by injection; reading either one before the fragment
     * attaches throws.
     */
    @Inject lateinit var webLinkHandler: WebLinkHandler
    @Inject lateinit var tracker: Tracker


    /**
     * Returns a ComposeView instead of inflating a layout. The toolbar icon finishes the whole
     * activity rather than popping a back stack. The bb_is_phone boolean resource decides the form
     * width further down: 1f on phones and 0.6f otherwise.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            AndroidTheme {
                CreateAccountScreen(
                    viewModel,
                    onToolBarIconClick = {
                        requireActivity().finish()
                    },
                    isPhone = requireContext().resources.getBoolean(R.bool.bb_is_phone),
                    onTermsAndConditionsLinkClicked = { url -> webLinkHandler.openWebBrowserTab(requireContext(), url) }
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Counts as a cancelled signup whenever the fragment is destroyed, other than for a
        // configuration change, before an account exists. This includes the form being replaced
        // or the activity finishing.
        if (activity?.isChangingConfigurations != true && !viewModel.didCreateAccount) {
            // Only presence flags are sent, and the same schema_version value is attached to both
            // events in this fragment.
            tracker.trackEvent(
                JalvoLinAnalyticsEvent(
                    "cancel_create_account",
                    buildMap {
                        // Each flag is true only for a non-null, non-empty value. For example, a
                        // first name typed and then fully deleted reports false.
                        put("did_enter_firstname", viewModel.firstName.getDidEnterField())
                        put("did_enter_lastname", viewModel.lastName.getDidEnterField())
                        put("did_enter_email", viewModel.email.getDidEnterField())
                        put("did_enter_password", viewModel.password.getDidEnterField())
                        put("did_accept_policies", viewModel.hasToggledTermsAndConditions)
                        put("schema_version", 2)
                    }
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, not only on first display, so coming back to this screen from
        // another activity logs another view.
        tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.CreateAccountForm)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner removes this observer when the view is destroyed. When
        // the view is recreated, LiveData delivers the current state to the new observer, which is
        // why the failure branches reset to OnHold.
        viewModel.signupState.observe(viewLifecycleOwner) { state ->
            if (state is SignupState.SignupComplete) {
                tracker.trackEvent(
                    JalvoLinAnalyticsEvent(
                        "account_created",
                        buildMap { put("schema_version", 2) }
                    )
                )
                // The email travels under this exact key, and the receiving fragment has to read
                // the same string.
                val fragment = AccountCreatedFragment().apply {
                    arguments = bundleOf(
                        "AccountCreatedFragment.Email" to state.email
                    )
                }
                // The replace is not added to the back stack, so the form is gone for good. Its
                // onDestroy then logs a cancellation unless viewModel.didCreateAccount is already
                // true.
                parentFragmentManager.commit {
                    replace(R.id.signup_container, fragment)
                }
                // Returns from this lambda call only; the observer stays registered.
                return@observe
            }

            if (state is SignupState.Failed) {
                when (state.reason) {
                    // Closing the dialog puts the state back to OnHold, which clears the Loading
                    // flag on the button and leaves the form editable for another try.
                    SignupState.FailReason.GENERAL -> {
                        requireContext().showAlertDialog(
                            AlertDialogType.GeneralError,
                            onDismiss = {
                                viewModel.onViewStateChange(SignupState.OnHold)
                            }
                        )
                    }

                    SignupState.FailReason.NO_NETWORK -> {
                        requireContext().showAlertDialog(
                            AlertDialogType.NoConnection,
                            onDismiss = {
                                viewModel.onViewStateChange(SignupState.OnHold)
                            },
                        )
                    }

                    // Unlike the other reasons, closing this dialog finishes the activity. The
                    // state is reset to OnHold right after the dialog is shown rather than on
                    // dismissal, so a re-delivered value cannot show the dialog a second time.
                    SignupState.FailReason.GENERIC_32 -> {
                        requireContext().showAlertDialog(
                            AlertDialogType.GeneralError,
                            onDismiss = {
                                requireActivity().finish()
                            },
                        )
                        viewModel.onViewStateChange(SignupState.OnHold)
                    }

                    SignupState.FailReason.EMAIL_ALREADY_EXISTS -> {
                        // The dialog gets both the callbacks and the current email, using an empty
                        // string when the LiveData has no value.
                        val dialog = JalvoLinDialogType.EmailAlreadyExists(
                            object : SheetActions {
                                // Here onStop leaves signup: it starts HomeTabBarActivity and
                                // hands over the entered email under the "Email" extra. This path
                                // does not reset the state.
                                override fun onStop() {
                                    val activity = requireActivity()
                                    val intent = Intent(activity, HomeTabBarActivity::class.java)
                                    // NEW_TASK together with CLEAR_TASK starts the home activity
                                    // in a fresh task and clears the existing one, this signup
                                    // activity included.
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    intent.putExtra("Email", viewModel.email.value ?: "")
                                    activity.startActivity(intent)
                                }

                                override fun onShow() { /* NO-OP */ }

                                // Cancelling keeps the user on the form and returns the state to
                                // OnHold.
                                override fun onCancel() {
                                    viewModel.onViewStateChange(SignupState.OnHold)
                                }
                            },
                            viewModel.email.value ?: ""
                        )

                        UiHelpers.showJalvoLinDialog(requireActivity(), dialog)
                    }

                    // Both stop and cancel return to OnHold, so either way the user stays on the
                    // form to correct the email.
                    SignupState.FailReason.INVALID_EMAIL -> {
                        val dialog = JalvoLinDialogType.InvalidEmail(
                            object : SheetActions {
                                override fun onStop() {
                                    viewModel.onViewStateChange(SignupState.OnHold)
                                }

                                override fun onShow() { /* NO-OP */ }

                                override fun onCancel() {
                                    viewModel.onViewStateChange(SignupState.OnHold)
                                }
                            }
                        )

                        UiHelpers.showJalvoLinDialog(requireActivity(), dialog)
                    }
                }
                return@observe
            }

            // Ignore other states
        }
    }
}

/** Whether anything was typed into the field; the text itself is never tracked. */
private fun LiveData<String>.getDidEnterField(): Boolean = !value.isNullOrEmpty()

/**
 * Connects the view model to the stateless CreateAccountView. Each observeAsState returns its
 * default until the LiveData emits. Consents has no default, so it stays null, and no consent rows
 * are drawn, until the view model supplies a value.
 */
@Composable
private fun CreateAccountScreen(
  model: SignupViewModel,
  onToolBarIconClick: () -> Unit,
  isPhone: Boolean,
  onTermsAndConditionsLinkClicked: (url: String) -> Unit,
) {
  val firstName by model.firstName.observeAsState("")
  val lastName by model.lastName.observeAsState("")
  val email by model.email.observeAsState("")
  val password by model.password.observeAsState("")
  val acceptTermsAndConditions by model.acceptTermsAndConditions.observeAsState(false)
  val consents by model.consents.observeAsState()
  val signupState by model.signupState.observeAsState(SignupState.OnHold)

  // With no market the terms string includes mail consent. Otherwise the market's key picks the
  // string. For example, "create_account_terms" selects the terms-only text, and any unrecognised
  // key falls back to the mail-consent version.
  val market = model.signupRepository.marketStorage.market
  val createAccountStringResId =
    if (market == null) {
      R.string.create_account_terms_and_mail_consent
    } else {
      val termsKey = market.createAccountTermsKey
      when (termsKey) {
        "create_account_terms_and_mail_consent" -> R.string.create_account_terms_and_mail_consent
        "create_account_terms" -> R.string.create_account_terms
        else -> R.string.create_account_terms_and_mail_consent
      }
    }
  // Rebuilt on every recomposition from the observed values. The password string is wrapped in
  // Password so that strength rating and validation can use it.
  val input =
    FormInput(
      firstName = firstName,
      lastName = lastName,
      email = email,
      password = Password(password),
      acceptTermsAndConditions = acceptTermsAndConditions,
    )
  // A missing market or missing web links gives empty URLs rather than null, so both Link entries
  // are always built.
  val termsAndConditions = market?.webLinks?.termsAndConditions ?: ""
  val privacyPolicy = market?.webLinks?.privacyPolicy ?: ""

  val links =
    listOf(
      Link("terms-and-conditions", termsAndConditions),
      Link("privacy-notice", privacyPolicy),
    )

  // Submitting passes the values captured in this composition, not a fresh read from the view
  // model. Each consent change is forwarded as its key plus the consent flag.
  CreateAccountView(
    formInput = input,
    consents = consents,
    isPhone = isPhone,
    signupState = signupState,
    tocLinks = links,
    createAccountStringResId = createAccountStringResId,
    onFormInputChange =
      OnFormInputChange(
        onFirstNameChange = { model.updateFirstName(it) },
        onLastNameChange = { model.updateLastName(it) },
        onEmailChange = { model.updateEmail(it) },
        onPasswordChange = { model.updatePassword(it) },
        onTermsAndConditionsToggled = { model.updateAcceptTermsAndConditions(it) },
      ),
    onToolBarIconClick = onToolBarIconClick,
    onConsentsUpdated = { model.updateAccountConsent(it.key, it.hasGivenConsent) },
    onCreateAccountClick = {
      model.signup(
        firstName = firstName,
        lastName = lastName,
        email = email,
        password = password,
      )
    },
    onTermsAndConditionsLinkClicked = onTermsAndConditionsLinkClicked,
  )
}

/**
 * Holds no state of its own: everything it draws comes in as parameters and every user action
 * leaves through the callbacks. The toolbar stays fixed while the inner column scrolls.
 */
@Composable
internal fun CreateAccountView(
  formInput: FormInput,
  consents: Consents?,
  isPhone: Boolean,
  signupState: SignupState,
  tocLinks: List<Link>,
  @StringRes createAccountStringResId: Int,
  onFormInputChange: OnFormInputChange,
  onToolBarIconClick: () -> Unit,
  onConsentsUpdated: (AccountConsent) -> Unit,
  onCreateAccountClick: () -> Unit,
  onTermsAndConditionsLinkClicked: (url: String) -> Unit,
) {
  Column(
    modifier = Modifier.background(MaterialTheme.colors.background),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    Toolbar(
      startIconRes = R.drawable.ic_cross_16,
      title = stringResource(id = R.string.general_sign_up),
      onClick = { onToolBarIconClick() },
    )

    val scrollState = rememberScrollState()

    // Padding is applied before the width fraction. On non-phones the column takes 60% of the
    // remaining width and is centred under the toolbar.
    Column(
      modifier =
        Modifier.background(MaterialTheme.colors.background)
          .padding(horizontal = dimensionResource(id = R.dimen.default_margin_normal))
          .fillMaxWidth(if (isPhone) 1f else 0.6f)
          .align(Alignment.CenterHorizontally)
          .verticalScroll(scrollState)
          .testTag("create-account-scroll"),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Text(
        modifier = Modifier.padding(top = 24.dp),
        text = stringResource(id = R.string.create_account_homescreen_body),
        style = MaterialTheme.typography.body2,
        textAlign = TextAlign.Center,
      )
      Spacer(modifier = Modifier.height(16.dp))
      SignupTextFields(formInput = formInput, onFormInputChange = onFormInputChange)
      Spacer(Modifier.height(12.dp))
      TermsAndConditions(
        isChecked = formInput.acceptTermsAndConditions,
        tocLinks = tocLinks,
        stringResId = createAccountStringResId,
        onTermsAndConditionsToggled = onFormInputChange.onTermsAndConditionsToggled,
        onTermsAndConditionsLinkClicked = onTermsAndConditionsLinkClicked,
      )

      // Draws one row per consent. A null Consents, or a null list inside it, draws nothing.
      consents?.consents?.forEach { consent -> ConsentsCheckbox(consent, onConsentsUpdated) }

      Spacer(Modifier.height(50.dp))
      // The strength indicator is shown a second time here, animated in only while the whole form
      // passes FormInput.isValid().
      AnimatedVisibility(visible = formInput.isValid()) { PasswordStrength(formInput.password) }

      Spacer(Modifier.height(40.dp))
      // The button is enabled only for a valid form. Its spinner depends solely on the Loading
      // state, so any other state, including a failure, shows the normal button.
      PrimaryButton(
        title = stringResource(id = R.string.general_sign_up),
        type = LargeButtonType.Signature,
        modifier = Modifier.fillMaxWidth(1f).testTag("create-account-second"),
        enabled = formInput.isValid(),
        isLoading = signupState == SignupState.Loading,
        onClick = onCreateAccountClick,
      )
      Spacer(Modifier.height(dimensionResource(R.dimen.default_margin_medium)))
    }
  }
}

/**
 * The isValid flags here only style each field. Whether the form can be submitted is decided
 * separately by FormInput.isValid(). Both name fields are capped at 30 characters and count as
 * valid once they are non-empty.
 */
@Composable
internal fun SignupTextFields(formInput: FormInput, onFormInputChange: OnFormInputChange) {
  AuthTextField(
    title = stringResource(id = R.string.create_account_firstname),
    text = formInput.firstName,
    onTextChange = { onFormInputChange.onFirstNameChange(it) },
    iconResource = R.drawable.ic_name_20,
    isValid = formInput.firstName.isNotEmpty(),
    characterLimit = 30,
    testTag = "first-name-field",
  )

  Spacer(Modifier.height(dimensionResource(R.dimen.default_margin_small)))

  AuthTextField(
    title = stringResource(id = R.string.create_account_lastname),
    text = formInput.lastName,
    onTextChange = { onFormInputChange.onLastNameChange(it) },
    iconResource = R.drawable.ic_name_20,
    isValid = formInput.lastName.isNotEmpty(),
    characterLimit = 30,
    testTag = "last-name-field",
  )

  Spacer(Modifier.height(dimensionResource(R.dimen.default_margin_small)))

  AuthTextField(
    title = stringResource(id = R.string.login_hint_email),
    text = formInput.email,
    onTextChange = { onFormInputChange.onEmailChange(it) },
    iconResource = R.drawable.ic_email,
    isValid = EmailValidator.isValid(formInput.email),
    textType = TextType.Email,
    testTag = "email-field",
  )

  Spacer(Modifier.height(dimensionResource(R.dimen.default_margin_small)))

  // Read during composition so that the keyboard's Done action can drop focus from the password
  // field.
  val focusManager: FocusManager = LocalFocusManager.current

  AuthTextField(
    title = stringResource(id = R.string.login_hint_password),
    text = formInput.password.value,
    onTextChange = { onFormInputChange.onPasswordChange(it) },
    iconResource = R.drawable.ic_password_key,
    isValid = formInput.password.calculatePasswordStrength(formInput.password.value) > 0,
    textType = TextType.Password,
    testTag = "password-field",
    onDone = { focusManager.clearFocus(force = false) },
  )

  // IntrinsicSize.Min limits the row to its tallest child. SpaceBetween puts the strength
  // indicator at the start and the character hint at the end.
  Row(
    modifier =
      Modifier.padding(top = dimensionResource(R.dimen.default_margin_small))
        .fillMaxWidth()
        .height(IntrinsicSize.Min),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.Top,
  ) {
    Row { PasswordStrength(formInput.password) }

    Row(
      modifier = Modifier.padding(bottom = dimensionResource(R.dimen.default_margin_small)),
      horizontalArrangement = Arrangement.End,
      verticalAlignment = Alignment.Top,
    ) {
      Text(
        text = stringResource(R.string.create_account_password_characters),
        style = MaterialTheme.typography.body3,
      )
    }
  }
}

@Composable
fun PasswordStrength(password: Password) {
  // getPasswordStrength() rates 1 to 6; less one, 0 draws nothing, 1 to 5 map to short through
  // very strong, and anything higher throws.
  val passwordStrength = password.getPasswordStrength() - 1
  // Worked example: a rating of 4 becomes 3 after the subtraction, which selects the "ok" message
  // and the "acceptable" icon. A rating of 1 becomes 0 and selects neither.
  val message =
    when (passwordStrength) {
      0 -> null
      1 -> R.string.create_account_password_short
      2 -> R.string.create_account_password_weak
      3 -> R.string.create_account_password_ok
      4 -> R.string.create_account_password_strong
      5 -> R.string.create_account_password_very_strong
      else -> throw NoWhenBranchMatchedException()
    }
  val icon =
    when (passwordStrength) {
      0 -> null
      1 -> R.drawable.ic_password_check_insufficient
      2 -> R.drawable.ic_password_check_weak
      3 -> R.drawable.ic_password_check_acceptable
      4 -> R.drawable.ic_password_check_strong
      5 -> R.drawable.ic_password_check_very_strong
      else -> throw NoWhenBranchMatchedException()
    }
  // The message and the icon are null together only at strength 0, so this check both skips
  // drawing and makes the later non-null uses of both values valid.
  if (message != null && icon != null) {
    AnimatedVisibility(visible = passwordStrength != 0) {
      Column(
        modifier = Modifier.height(IntrinsicSize.Min),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        // The background image is drawn first and the strength icon is layered over it at the
        // top-start corner. Both images carry the same content description.
        Box(contentAlignment = Alignment.TopStart) {
          Image(
            painter = painterResource(R.drawable.ic_password_check_bg),
            contentDescription = stringResource(message),
          )
          Image(
            painter = painterResource(id = icon),
            contentDescription = stringResource(message),
          )
        }
        Text(
          text = stringResource(message),
          maxLines = 1,
          style = MaterialTheme.typography.body4,
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.default_margin_small)))
      }
    }
  }
}

/**
 * Written as a ColumnScope extension so the row can align to the start inside the centred parent
 * column. The checkbox does not keep its own state: a tap only calls the callback, and the tick
 * follows isChecked, so nothing changes on screen until the model updates.
 */
@Composable
fun ColumnScope.TermsAndConditions(
  isChecked: Boolean,
  tocLinks: List<Link>,
  stringResId: Int,
  onTermsAndConditionsToggled: (Boolean) -> Unit,
  onTermsAndConditionsLinkClicked: (url: String) -> Unit,
) {
  Row(modifier = Modifier.align(Alignment.Start), verticalAlignment = Alignment.Top) {
    Checkbox(
      checked = isChecked,
      onCheckedChange = { onTermsAndConditionsToggled(it) },
      modifier = Modifier.testTag("create-account-consent-checkbox"),
      colors = checkboxColors,
    )
    Box(modifier = Modifier.padding(start = dimensionResource(R.dimen.default_margin_micro))) {
      // Passes the string resource, the identified links and the click handler to TextWithLinks,
      // which calls the handler with a link's URL.
      TextWithLinks(stringResId, tocLinks, onTermsAndConditionsLinkClicked)
    }
  }
}

@Composable
fun ColumnScope.ConsentsCheckbox(
  consent: Consents.Consent,
  onConsentsUpdated: (AccountConsent) -> Unit,
) {
  // The local checked state starts from the consent's default value. remember has no key, so a
  // later change to defaultValue for the same slot does not reset it.
  var isChecked by remember { mutableStateOf(consent.defaultValue) }
  val resId =
    when (consent.key) {
      "emailadvertising" -> R.string.consents_emailadvertising
      else -> null // Only the email advertising consent gets a checkbox
    }
  when {
    // Keys without a string resource get no UI. Their default value is still reported to the
    // callback on every composition.
    resId == null -> onConsentsUpdated(AccountConsent(consent.key, consent.defaultValue))
    else -> {
      // Reported on every composition of this row. For example, a tap flips isChecked, which
      // triggers a recomposition that sends the new value on.
      onConsentsUpdated(AccountConsent(consent.key, isChecked))
      // A hidden consent draws no row. Its value is still reported above, and it stays at the
      // default because nothing can change it.
      val checkboxEnabled = !consent.isHidden
      if (checkboxEnabled)
        Row(
          modifier =
            Modifier.align(Alignment.Start)
              .padding(top = dimensionResource(R.dimen.default_margin_small)),
          verticalAlignment = Alignment.Top,
        ) {
          Checkbox(
            checked = isChecked,
            onCheckedChange = { isChecked = it },
            colors = checkboxColors,
          )
          Box(modifier = Modifier.padding(start = dimensionResource(R.dimen.default_margin_micro))) {
            Text(
              text = stringResource(id = resId),
              modifier = Modifier.clickable { isChecked = !isChecked },
              style = MaterialTheme.typography.body2,
            )
          }
        }
    }
  }
}
