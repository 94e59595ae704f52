/*
 * Draws the download header of BriraTraFragment from values pushed in by an observer. The text
 * comes from a quantity string, a fixed string or an error-specific string, and a matching icon
 * goes on the start side. The drawing paths use fragment.binding with !!, so they need the
 * fragment's view binding to be set when they run.
 */
package app.briratra

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import com.jalvolin.android.R
import com.jalvolin.domainmodels.download.DownloadError
import com.jalvolin.downloadmanager.ui.briratra.BriraTraFragment

/**
 * Kind 0 toggles the header's visibility; any other kind renders a DownloadState into the info
 * text and its start icon.
 */
class DownloadInfoUpdater(private val fragment: BriraTraFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                // The cast throws if kind 0 is given anything other than a non-null Boolean.
                val isError = input as Boolean
                fragment.binding!!.root.isVisible = isError
            }
            else -> {
                // Finished and any other subtype fall into the empty else, which leaves the
                // previous text and icon in place.
                when (val typedInput = input as DownloadState) {
                    is Downloading -> {
                        // The count both selects the plural form and fills the format argument.
                        // For example, 2 picks the form for 2 and prints 2.
                        val message = fragment.requireContext().resources.getQuantityString(
                            R.plurals.download_header_downloading,
                            typedInput.downloadingCount,
                            typedInput.downloadingCount
                        )
                        fragment.binding!!.infoText.text = message
                        fragment.binding!!.infoText.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_download_header_downloading,
                            0,
                            0,
                            0
                        )

                        // Only the start drawable was set, so one icon gets tinted. The Idle and
                        // warning branches set their icons without this tint.
                        fragment.binding!!.infoText.compoundDrawables.filterNotNull().forEach { drawable ->
                            DrawableCompat.setTint(
                                drawable,
                                ResourcesCompat.getColor(
                                    fragment.binding!!.infoText.resources,
                                    R.color.download_header_icon,
                                    null
                                )
                            )
                        }
                    }
                    is Idle -> {
                        fragment.binding!!.infoText.setText(R.string.download_header_failed)
                        fragment.binding!!.infoText.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_download_header_failed, 0, 0, 0
                        )
                    }
                    is RetryableErrorWarning -> {
                        // The first match wins. If both OutOfSpace and DeviceLimitReached are
                        // present, the out-of-space message is shown. contains compares with
                        // equals, so each check builds a fresh UserSubscription for one reason,
                        // including ValneRioReached. Unmatched errors and an empty list give the
                        // generic message.
                        val message = when {
                            typedInput.retryableErrors.contains(
                                DownloadError.OutOfSpace
                            ) -> fragment.getString(R.string.download_header_error_out_of_space)

                            typedInput.retryableErrors.contains(
                                DownloadError.UserSubscription(
                                    DownloadError.UserSubscription.Reason.DeviceLimitReached
                                )
                            ) -> fragment.getString(R.string.download_header_error_device_limit)

                            typedInput.retryableErrors.contains(
                                DownloadError.UserSubscription(
                                    DownloadError.UserSubscription.Reason.ValneRioReached
                                )
                            ) -> fragment.getString(R.string.download_header_error_listening_cap)

                            typedInput.retryableErrors.contains(
                                DownloadError.UserSubscription(
                                    DownloadError.UserSubscription.Reason.InactiveProfile
                                )
                            ) -> fragment.getString(R.string.download_header_error_inactive_profile)

                            typedInput.retryableErrors.contains(
                                DownloadError.UserSubscription(
                                    DownloadError.UserSubscription.Reason.InactiveSubscription
                                )
                            ) -> fragment.getString(R.string.download_header_error_inactive_subscription)

                            typedInput.retryableErrors.contains(
                                DownloadError.UserSubscription(
                                    DownloadError.UserSubscription.Reason.LicenseLimitReached
                                )
                            ) -> fragment.getString(R.string.error_api_license_limit_exceeded, 10429)

                            else -> fragment.getString(R.string.download_header_error)
                        }
                        fragment.binding!!.infoText.text = message
                        fragment.binding!!.infoText.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_download_header_warning,
                            0,
                            0,
                            0
                        )
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
