/*
 * Provides a sign-in header with a login button and a create-account button. Outside the layout
 * editor, it takes the sign-up tracker from the app's dependency component. The login button opens
 * the login dialog. The create-account button logs a "sign_up" event and then opens the market's
 * sign-up URL in a Chrome tab. The application context must implement ComponentFetcher, or the
 * casts fail.
 */
package com.jalvolin.android.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.jalvolin.android.R
import com.jalvolin.android.common.tracking.SignUpTracker
import com.jalvolin.android.databinding.ViewSignInHeaderBinding
import com.jalvolin.android.di.dagger.component.AppComponent
import com.jalvolin.android.domain.api.storage.market.getSignUpUrl
import com.jalvolin.android.signin.logindialog.LoginDialog
import com.jalvolin.common.di.ComponentFetcher
import com.jalvolin.common.util.openChromeTab
import com.jalvolin.tracking.onEvent
import io.reactivex.disposables.CompositeDisposable

class SignInHeaderView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    private lateinit var binding: ViewSignInHeaderBinding
    private val disposables = CompositeDisposable()
    lateinit var signUpTracker: SignUpTracker

    init {
        // Skips dependency lookup in the layout editor, where the application context cannot
        // supply components, so the view can still render a preview.
        if (!isInEditMode) {
            val appComponent =
                (context.applicationContext as ComponentFetcher).fetchComponent(AppComponent::class.java)
            signUpTracker = appComponent.signUpTracker()
        }
        val inflater = LayoutInflater.from(context)
        binding = ViewSignInHeaderBinding.inflate(inflater, this, true)

        binding.signInHeaderLoginBtn.setOnClickListener { LoginDialog.show(context) }
        binding.signInHeaderCreateAccountBtn.setOnClickListener {
            signUpTracker.tracker.onEvent(signUpTracker.category)
            // The market storage is fetched on each click, not at construction, so the sign-up URL
            // is read when the button is pressed.
            val appComponent =
                (context.applicationContext as ComponentFetcher).fetchComponent(AppComponent::class.java)
            val marketStorage = appComponent.marketStorage()
            openChromeTab(context, marketStorage.getSignUpUrl())
        }

        binding.logoIv.setOnLongClickListener {
            // Returning true consumes the long press, so no other long-click handling runs.
            true
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears any subscriptions held by the view when it leaves the window.
        disposables.clear()
    }
}
