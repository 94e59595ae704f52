/*
 * Shows a screen for an inactive subscription and lets the user retry activation. The view model
 * builds a link from the market storage's subscription URL, and it is rendered as tappable HTML.
 * The activate button re-syncs user info on the IO scheduler. Shared storage then decides whether
 * the screen closes or shows an error. The pending subscription is disposed before the binding is
 * cleared in onDestroy.
 */
package com.jalvolin.android.alerts.blockconsumption

import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.jalvolin.android.R
import com.jalvolin.android.alerts.blockconsumption.di.InactiveSubscriptionComponent
import com.jalvolin.android.common.activity.JalvoLinActivity
import com.jalvolin.android.databinding.ActivityBlockConsumptionBinding
import com.jalvolin.android.di.dagger.component.AppComponent
import com.jalvolin.android.domain.api.storage.market.getSubscriptionUrl
import com.jalvolin.android.domain.tracking.TrackingManager
import com.jalvolin.common.di.ComponentFetcher
import com.jalvolin.common.lockOrientationOnPhone
import com.jalvolin.extensions.observeNonNull
import com.jalvolin.extensions.setTextFromHtml
import com.jalvolin.extensions.visible
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import timber.log.Timber

class InactiveSubscriptionActivity : JalvoLinActivity() {
    private var _binding: ActivityBlockConsumptionBinding? = null
    /**
     * Throws if read before setContentView or after onDestroy sets the backing field to null.
     */
    private val binding get() = _binding!!
    private var disposable: Disposable? = null

    private val viewModel: InactiveSubscriptionViewModel by viewModels {
        (applicationContext as ComponentFetcher)
            .fetchComponent(InactiveSubscriptionComponent::class.java)
            .viewModelFactory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The orientation is locked only on phones running below Android O.
        if (resources.getBoolean(R.bool.bb_is_phone) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            lockOrientationOnPhone()
        }
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_block_consumption)

        val appComponent = (applicationContext as ComponentFetcher).fetchComponent(AppComponent::class.java)
        val flow = getSubscriptionUrl(appComponent.marketStorage())

        // The URL arrives later through the single live event observed below, not as a return
        // value.
        viewModel.generateMagicLink(flow)

        viewModel.magicLinkUrlSingleLiveEvent.observeNonNull(this) { magicLinkUrl ->
            val message = getString(R.string.alert_subscription_inactive_message, magicLinkUrl)
            binding.activationLink.setTextFromHtml(message)
        }

        // Without this movement method, the link in the HTML text would show but not respond to
        // taps.
        binding.activationLink.movementMethod = LinkMovementMethod.getInstance()

        binding.buttonActivateSubscription.setOnClickListener {
            // The button stays disabled until one of the two handlers re-enables it, so repeated
            // taps cannot start parallel syncs.
            binding.buttonActivateSubscription.isEnabled = false

            val completable = appComponent
                .userInfoService()
                .syncUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

            // Only the latest subscription is kept here for disposal in onDestroy.
            disposable = completable.subscribe(
                ::handleFetchUserInfoSuccess,
                ::handleFetchUserInfoError
            )
        }

        binding.buttonClose.setOnClickListener {
            finish()
        }

        // If there is no stored user info or no email, the field shows empty text.
        val email = appComponent.userInfoStorage().getUserInfo()?.email

        binding.email.text = email
    }

    private fun handleFetchUserInfoSuccess() {
        binding.buttonActivateSubscription.isEnabled = true

        // A successful sync alone does not close the screen; the subscription flag read after the
        // sync decides.
        val hasValidSubscription = (applicationContext as ComponentFetcher)
            .fetchComponent(AppComponent::class.java)
            .sharedStorage()
            .hasValidSubscription()
        if (hasValidSubscription) {
            finish()
        } else {
            binding.errorMessage.text = getString(R.string.general_account_verification_failed)
            binding.errorMessage.visible()
        }
    }

    private fun handleFetchUserInfoError(throwable: Throwable) {
        Timber.d(throwable, "Error")
        binding.buttonActivateSubscription.isEnabled = true

        // An HttpException means the server replied with an error, and every other failure is
        // shown as a connection problem.
        binding.errorMessage.text = if (throwable is HttpException) {
            getString(R.string.error_general_message_short)
        } else {
            getString(R.string.error_no_connection)
        }
        binding.errorMessage.visible()
    }

    override fun onDestroy() {
        // Disposing first stops late callbacks from reaching the binding after it is set to null.
        disposable?.dispose()
        super.onDestroy()
        _binding = null
    }

    override fun onResume() {
        // A screen view is sent on every resume, not just on first creation.
        TrackingManager.sendScreenView(BlockConsumptionPath)
        super.onResume()
    }
}

private const val BlockConsumptionPath = "BlockConsumption"
