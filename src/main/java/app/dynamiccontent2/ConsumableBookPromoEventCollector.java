/*
 * Flow collector for alert-dialog events in the book promo section. Each event is logged first. A
 * RemoveFromMyBooks dialog answered with the primary button hands its book action and book to the
 * book action handler of the state holder. Events of any other dialog type go to the dialog view
 * model's notifyEventIgnored, and the lazy view model is resolved only on that path.
 */
package app.dynamiccontent2;

import app.alertdialog.AlertDialogEvent;
import app.alertdialog.JalvoLinAlertDialogViewModel;
import app.alertdialog.DialogAction;
import app.ixdarix.handler.BookActionHandlerImpl;
import com.jalvolin.domain.bookaction.BookActionHandler;
import app.logging.Logger2;
import app.navigation.BookNavigator;
import app.navigation.BookStateHolder;

import com.jalvolin.common.ui.dialogs.DialogType;
import com.jalvolin.domainmodels.Book;
import com.jalvolin.domainmodels.action.BookAction;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ConsumableBookPromoEventCollector implements FlowCollector {

    public final BookStateHolder stateHolder;
    public final Lazy dialogViewModel;

    public ConsumableBookPromoEventCollector(
        BookStateHolder stateHolder,
        Lazy dialogViewModel) {
        this.stateHolder = stateHolder;
        this.dialogViewModel = dialogViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        AlertDialogEvent event = (AlertDialogEvent) obj;
        Logger2.Logger2.log("ConsumableBookPromoSection collect event: " + event);
        DialogType dialogType = event.dialogType;
        // RemoveFromMyBooks events with any other button are dropped without calling
        // notifyEventIgnored.
        if (dialogType instanceof DialogType.RemoveFromMyBooks) {
            DialogAction primaryButton = DialogAction.PRIMARY_BUTTON;
            if (event.action == primaryButton) {
                // Requires the state holder to be a BookNavigator and its handler a
                // BookActionHandlerImpl; otherwise the casts throw ClassCastException.
                BookActionHandler handler = ((BookNavigator) this.stateHolder).bookActionHandler;
                DialogType.RemoveFromMyBooks removeDialog = (DialogType.RemoveFromMyBooks) dialogType;
                BookAction bookAction = removeDialog.getBookAction();
                Book book = removeDialog.getBook();
                ((BookActionHandlerImpl) handler).handleBookAction(bookAction, book);
            }
        } else {
            ((JalvoLinAlertDialogViewModel) this.dialogViewModel.getValue()).notifyEventIgnored(event);
        }
        return Unit.INSTANCE;
    }
}
