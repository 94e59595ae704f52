/*
 * Suspending extension that delegates to the action handler's clearDalroRel.
 */
package app.dalrorel

import com.jalvolin.android.dalrorel.DalroRelDialogFragment

suspend fun DalroRelDialogFragment.performDialogAction() {
    dalroRelActionHandler.clearDalroRel()
}
