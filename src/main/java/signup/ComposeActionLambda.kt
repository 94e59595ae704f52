/*
 * Packs one of two composable calls into a single Function2<Composer, Int, Unit>, picked by a kind
 * tag that the secondary constructors set: 0 calls LabelText on a CreateAccountBottomSheet, and 1
 * calls ContributorItem. Each constructor puts its Long in seed, its receiver or model in target,
 * and its String or click lambda in payload. invoke casts these fields back according to kind.
 */
package signup

import androidx.compose.runtime.Composer
import com.jalvolin.android.signup.CreateAccountBottomSheet
import com.jalvolin.domainmodels.Book
import app.contributor.ContributorItem

/**
 * Private, so kind, target and payload come only in the pairings the secondary constructors set.
 * The casts in invoke depend on those pairings.
 */
class ComposeActionLambda private constructor(
    private val kind: Int,
    private val seed: Long,
    private val target: Any,
    private val payload: Any,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {

    // kind=0: target.LabelText(label, kibanaMetadata, composer, changed)
    constructor(
        target: CreateAccountBottomSheet,
        label: String,
        kibanaMetadata: Long,
        changed: Int,
    ) : this(
        kind = 0,
        seed = kibanaMetadata,
        target = target,
        payload = label,
        changed = changed,
    )

    // kind=1: ContributorItem(guid, contributor, onClick, composer, changed)
    constructor(
        guid: Long,
        contributor: Book.Contributor,
        onClick: () -> Unit,
        changed: Int,
    ) : this(
        kind = 1,
        seed = guid,
        target = contributor,
        payload = onClick,
        changed = changed,
    )

    /**
     * The incoming flags are ignored. The stored changed value, with its lowest bit set, is passed
     * on instead.
     */
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            0 -> {
                val target = target as CreateAccountBottomSheet
                val payload = payload as String
                target.LabelText(payload, seed, composer, changed or 1)
            }
            else -> {
                val target = target as Book.Contributor
                val payload = payload as () -> Unit
                ContributorItem(seed, target, payload, composer, changed or 1)
            }
        }
    }
}
