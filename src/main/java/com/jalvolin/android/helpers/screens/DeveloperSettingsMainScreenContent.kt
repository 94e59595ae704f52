/*
 * Builds the developer settings screen by adding one LazyListScope item that calls a fixed
 * sequence of section composables, from ApplicationSection down to DangerSection, followed by a
 * bottom spacer. Each section gets callbacks. Some are inline lambdas that read or write the view
 * model's storages directly, and others are action objects built from the view model, navigation
 * controller, context or coroutine scope given to the constructor. Because the class implements
 * (LazyListScope) -> Unit, an instance can be passed wherever a list-building block is expected.
 * Inside the item, with(viewModel) makes members such as sharedStorage, sleepTimeStorage,
 * authLocalDataSource and toastTrackerState available without a prefix.
 */
package com.jalvolin.android.helpers.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.core.content.edit
import androidx.navigation.NavHostController
import com.jalvolin.android.helpers.utils.triggerAppRebirth
import com.jalvolin.android.R
import com.jalvolin.android.helpers.DeveloperSettingsViewModel
import com.jalvolin.android.helpers.consumeCloseToCap
import com.jalvolin.android.helpers.resetBackgroundRestrictionCounter
import com.jalvolin.android.helpers.utils.DevUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The context is used for toasts, the token dialog and the app rebirth calls. The scope launches
 * the snackbar emission and is handed to the two Firebase token actions.
 */
internal class DeveloperSettingsMainScreenContent(
    private val viewModel: DeveloperSettingsViewModel,
    private val navController: NavHostController,
    private val context: Context,
    private val scope: CoroutineScope,
) : (LazyListScope) -> Unit {
    /**
     * All sections sit inside this single item, so the list composes them together as one element
     * rather than as separate lazy items. The action objects below are constructed again each time
     * this item's content recomposes.
     */
    override fun invoke(listScope: LazyListScope) =
        listScope.item {
            ApplicationSection(
                onNavigate = NavigateRoute(
                    navController = navController,
                ),
            )
            with(viewModel) {
                // Both consume buttons compare getRootUrl's result with the exact string passed to
                // it as the argument, and they show the error toast whenever the two match.
                ApplicationStateSection(
                    onResetHintClick = ClearOnboardingHintsAction(
                        viewModel = this@DeveloperSettingsMainScreenContent.viewModel,
                    ),
                    onResetReviewPromptClick = {
                        sharedStorage.setReviewPromptSeen(false)
                        context.triggerAppRebirth()
                    },
                    onConsumeToCapClick = {
                        // Refused while the root URL is still the default API
                        if (sharedStorage.getRootUrl("https://api.service.example/api") ==
                            "https://api.service.example/api"
                        ) {
                            // The error toast uses a string resource, while the success toasts
                            // further down use hardcoded English literals.
                            Toast.makeText(
                                context,
                                R.string.developer_settings_consume_many_hours_error,
                                Toast.LENGTH_LONG,
                            ).show()
                        } else {
                            // 105 hours
                            sendProgress(105 * 60 * 60)

                            // sendProgress receives 105 * 60 * 60 = 378000. The toast is shown
                            // right after the call, and nothing is read back from it first.
                            Toast.makeText(
                                context,
                                "105 hours of progresses has been sent to backend.",
                                Toast.LENGTH_LONG,
                            ).show()
                        }
                    },
                    onConsumeCloseToCapClick = {
                        // Refused while the root URL is still the default API
                        if (sharedStorage.getRootUrl("https://api.service.example/api") ==
                            "https://api.service.example/api"
                        ) {
                            // This guard repeats the one in onConsumeToCapClick, so a change to
                            // the default-URL rule must be made in both places.
                            Toast.makeText(
                                context,
                                R.string.developer_settings_consume_many_hours_error,
                                Toast.LENGTH_LONG,
                            ).show()
                        } else {
                            consumeCloseToCap()

                            // This toast is shown in the same click, right after consumeCloseToCap
                            // is called, and the code checks no result before showing it.
                            Toast.makeText(
                                context,
                                "Progresses for almost hitting the cap has been sent",
                                Toast.LENGTH_LONG,
                            ).show()
                        }
                    },
                    onResetBackgroundRestrictionCount = {
                        resetBackgroundRestrictionCounter()
                    },
                    onTestSnackbar = {
                        scope.launch {
                            // emit is a suspending call, so it runs inside scope.launch instead of
                            // directly in the non-suspending click handler.
                            viewModel.showSnackbar.emit(true)
                        }
                    },
                )
                // The toggle writes the preference first and then updates _sleepTimerUsingSeconds,
                // so the switch reflects the new value at once without reading storage again. The
                // edit extension from androidx.core applies the change asynchronously by default.
                AudioPlayerSection(
                    checked = sleepTimerUsingSeconds,
                    onCheckedChange = { useSeconds ->
                        sleepTimeStorage.edit {
                            // This key string must match wherever the sleep timer unit is read
                            // back from sleepTimeStorage.
                            putBoolean("sleeptimer.timeunit.seconds", useSeconds)
                        }
                        _sleepTimerUsingSeconds.value = useSeconds
                    },
                )

                // The auth token is read when the button is clicked, not during composition, so
                // the dialog shows the value stored at that moment.
                AuthenticationSection(
                    onShowAuthToken = {
                        val authToken = authLocalDataSource.authToken
                        DevUtils.showCopyTokenDialog(
                            context = context,
                            title = "Auth Token",
                            message = authToken,
                        )
                    },
                    onShowRefreshToken = CopyRefreshTokenAction(
                        viewModel = this@DeveloperSettingsMainScreenContent.viewModel,
                        context = context,
                    ),
                    onDestroyAuthToken = ClearAuthTokenAction(
                        viewModel = this@DeveloperSettingsMainScreenContent.viewModel,
                    ),
                    onDestroyRefreshToken = ClearRefreshTokenAction(
                        viewModel = this@DeveloperSettingsMainScreenContent.viewModel,
                    ),
                )

                HttpSection(
                    onCacheCleared = ClearHttpCacheAction(
                        viewModel = this@DeveloperSettingsMainScreenContent.viewModel,
                    ),
                )
                OfflineSection(
                    onTriggerOffline = OfflineLimitAction(
                        viewModel = this@DeveloperSettingsMainScreenContent.viewModel,
                    ),
                    onCheckDownloadConsumptionClick = FetchDownloadConsumptionLimitAction(
                        viewModel = this@DeveloperSettingsMainScreenContent.viewModel,
                    ),
                )
                // The StateFlow itself is passed rather than its current value, so the section
                // reads updates to the push soft-prompt minutes setting on its own.
                InternalFeaturesSection(
                    onTestMagicLink = MagicLinkAction(
                        viewModel = this@DeveloperSettingsMainScreenContent.viewModel,
                    ),
                    onResetPushAbTestClicked = ResetPushAbTestDataAction(
                        viewModel = this@DeveloperSettingsMainScreenContent.viewModel,
                    ),
                    onPushAbTestMinutesToggled =
                    TogglePushAbTestDateMinutesAction(
                        viewModel = this@DeveloperSettingsMainScreenContent.viewModel,
                    ),
                    pushSoftPromptDateMinutesStateFlow = pushSoftPromptDateMinutes,
                    onForceUpgradeClicked =
                    NavigateToForceUpgradeAction(
                        navController = navController,
                    ),
                )
                // Unlike most actions here, the Firebase token show and delete actions also
                // receive the coroutine scope.
                DeveloperFeaturesSection(
                    toastTrackerState = toastTrackerState,
                    onToastTrackerCheckedChange = ToastTrackerToggleAction(
                        viewModel = this@DeveloperSettingsMainScreenContent.viewModel,
                        context = context,
                    ),
                    onQuickBackendCalls = MakeQuickBackendCallsAction(
                        viewModel = this@DeveloperSettingsMainScreenContent.viewModel,
                    ),
                    onShowAndSendFirebasePushToken = ShowFirebaseTokenAction(
                        scope = scope,
                        viewModel = this@DeveloperSettingsMainScreenContent.viewModel,
                        context = context,
                    ),
                    onDeleteFirebasePushToken = DeleteUserDeviceTokenAction(
                        scope = scope,
                        viewModel = this@DeveloperSettingsMainScreenContent.viewModel,
                    ),
                )
                // onForceCrash throws from the click handler on the main thread, and nothing here
                // catches the exception, so it ends the process.
                DangerSection(
                    onKillProcess = AppRebirthAction(
                        context = context,
                    ),
                    onForceCrash = {
                        throw Exception(
                            "This is a debug exception used to test integration with crashlytics!",
                        )
                    },
                )
                // The spacer sits inside the same item, after the last section, so it adds the
                // bottom margin within the list rather than as a separate row.
                Spacer(Modifier.height(dimensionResource(R.dimen.default_margin_medium)))
            }
        }
}
