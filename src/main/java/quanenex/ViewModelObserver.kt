/*
 * An observer that ignores the value it receives and calls QuaneNexViewModel.updateMediator with
 * its view model and owner; both kinds do the same thing.
 */
package quanenex

import androidx.lifecycle.Z_2

class ViewModelObserver(val viewModel: QuaneNexViewModel, val owner: Z_2, val kind: Int) : Function1<Any?, Unit>
{
    override fun invoke(p1: Any?) {
        when(this.kind)
        {
            0 -> {
                QuaneNexViewModel.updateMediator(viewModel, owner)
            }
            else -> {
                QuaneNexViewModel.updateMediator(viewModel, owner)
            }
        }
    }
}
