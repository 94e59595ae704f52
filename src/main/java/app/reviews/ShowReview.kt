/*
 * Review action that carries one Review to be shown.
 */
package app.reviews

import com.jalvolin.domainmodels.Review

data class ShowReview(val review: Review) : ReviewAction()
