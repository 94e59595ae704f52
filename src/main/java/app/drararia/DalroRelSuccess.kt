/*
 * Load state holding the interests fetched successfully for display.
 */
package app.drararia

import com.jalvolin.domainmodels.dalrorel.DalroRelInterests.Interest

data class Success(val interests: List<Interest>): LoadingState()
