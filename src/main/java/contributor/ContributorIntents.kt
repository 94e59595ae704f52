package contributor

import android.content.Context
import android.content.Intent
import com.jalvolin.android.contributor.page.ContributorActivity
import com.jalvolin.domainmodels.Book

/**
 * Creates an Intent to launch ContributorActivity for the contributor with the given ID.
 */
fun createIntentById(
    id: Int,
    context: Context,
    contributorName: String?,
): Intent {
    return Intent(
        context,
        ContributorActivity::class.java,
    ).apply {
        // Extras are looked up by key, so these strings must match the keys ContributorActivity
        // reads.
        putExtra("contributor-id", id)
        // contributorName may be null; the key is then stored with a null value.
        putExtra("contributor-title", contributorName)
    }
}

/**
 * Creates an Intent to launch ContributorActivity for the given contributor.
 *
 * @param context The context to use for creating the Intent
 * @param contributor The contributor to show
 * @return Intent configured for ContributorActivity navigation
 */
fun createIntent(
    context: Context?,
    contributor: Book.Contributor,
): Intent {
    return Intent(
        context,
        ContributorActivity::class.java,
    ).apply {
        // This overload requires Book.Contributor to be Parcelable or Serializable.
        putExtra("contributor-argument", contributor)
    }
}
