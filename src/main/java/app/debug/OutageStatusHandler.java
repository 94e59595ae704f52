/*
 * Builds a ServerOutageStatus for one fixed status type and sends it through the developer
 * settings view model. Each invoke picks a fixed English message by type and wraps it in a status
 * with the string "android" and a null last argument. It then launches a ServerOutageSender
 * coroutine in the view model's scope, handing it the view model and that status.
 */
package app.debug;

import androidx.lifecycle.ViewModelKt;

import com.jalvolin.domainmodels.ServerOutageStatus;

import kotlin.NoWhenBranchMatchedException;

import app.developersettings.DeveloperSettingsViewModel;
import app.developersettings.ServerOutageSender;

public final class OutageStatusHandler implements kotlin.jvm.functions.Function1 {
    /**
     * Supplies the coroutine scope the send is launched in, and is also passed to the sender.
     */
    public final DeveloperSettingsViewModel viewModel;
    /**
     * Set once at construction, so every invoke sends the same type with the same message.
     */
    public final ServerOutageStatus.StatusType statusType;

    public OutageStatusHandler(DeveloperSettingsViewModel viewModel, ServerOutageStatus.StatusType statusType) {
        this.viewModel = viewModel;
        this.statusType = statusType;
    }

    /**
     * The obj argument is ignored, and kotlin.Unit.INSTANCE is always returned.
     */
    @Override
    public final Object invoke(Object obj) {
        ServerOutageStatus.StatusType statusType = this.statusType;
        ServerOutageStatus serverOutageStatus;
        // Each listed case builds a single-entry map under the key "fallback" that holds that
        // case's message.
        switch (statusType) {
            case OK:
                serverOutageStatus = new ServerOutageStatus(statusType, "android",
                        kotlin.collections.MapsKt.mapOf(new kotlin.Pair("fallback", "It's all good")), null);
                break;
            case FATAL:
                serverOutageStatus = new ServerOutageStatus(statusType, "android",
                        kotlin.collections.MapsKt.mapOf(new kotlin.Pair("fallback", "FATAL ERROR BE ALERT")), null);
                break;
            case WARNING:
                serverOutageStatus = new ServerOutageStatus(statusType, "android",
                        kotlin.collections.MapsKt.mapOf(new kotlin.Pair("fallback", "Warning, warning, intruder alert, intruder alert")), null);
                break;
            case INFO:
                serverOutageStatus = new ServerOutageStatus(statusType, "android",
                        kotlin.collections.MapsKt.mapOf(new kotlin.Pair("fallback", "Here is some information")), null);
                break;
            case RESTORED:
                serverOutageStatus = new ServerOutageStatus(statusType, "android",
                        kotlin.collections.MapsKt.mapOf(new kotlin.Pair("fallback", "No worries, it's been restored")), null);
                break;
            case UNKNOWN:
                serverOutageStatus = new ServerOutageStatus(statusType, "android",
                        kotlin.collections.MapsKt.mapOf(new kotlin.Pair("fallback", "We have no idea of what's going on")), null);
                break;
            // Reached only for a StatusType constant not covered by the cases above. It throws
            // rather than sending nothing.
            default:
                throw new NoWhenBranchMatchedException();
        }
        DeveloperSettingsViewModel developerSettingsViewModel = this.viewModel;
        // Sending goes through launch, and its return value is ignored, so invoke does not wait
        // on the send.
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(developerSettingsViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ServerOutageSender(developerSettingsViewModel, serverOutageStatus, null));
        return kotlin.Unit.INSTANCE;
    }
}
