/*
 * Coroutine body that starts a magic-link login on a LoginViewModel. create builds a fresh copy
 * holding the same view model and token, and invoke runs that copy at once. invokeSuspend never
 * suspends and always returns Unit. For a non-empty token, it either emits an offline LoginError
 * or emits Loading and launches MagicLinkLoginCoroutine in the view model's scope.
 */
package app.login2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.network2.NetworkStatusMonitor;
import com.jalvolin.domainmodels.LoginType;

import androidx.lifecycle.ViewModelKt;

public final class MagicLinkLoginAction extends SuspendLambda implements Function2<Object, Object, Object> {
  public final String magicLinkToken;
  public final LoginViewModel viewModel;

  public MagicLinkLoginAction(Continuation completion, LoginViewModel viewModel, String magicLinkToken) {
    super(2, completion);
    this.magicLinkToken = magicLinkToken;
    this.viewModel = viewModel;
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    return new MagicLinkLoginAction(completion, this.viewModel, this.magicLinkToken);
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    return ((MagicLinkLoginAction)create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons token = CoroutineSingletons.COROUTINE_SUSPENDED;

    // Rethrows if the coroutine was resumed with a failure, before any login work.
    kotlin.ResultKt.throwOnFailure(result);

    String magicLinkToken = this.magicLinkToken;

    // A null or empty token ends the call with no log, event or launch.
    if (magicLinkToken != null && magicLinkToken.length() != 0) {

      LoginViewModel viewModel = this.viewModel;
      // Throws NullPointerException here if the view model is null.
      viewModel.getClass();

      timber.log.Timber.d("Logging in with magic link...");

      // Reads the current value of the repository's online flow. When it is false, an Offline
      // error tagged MagicLink is emitted and nothing is launched.
      if (!(boolean) ((NetworkStatusMonitor)viewModel.repository.networkMonitor).onlineStateFlow.getValue()) {
        viewModel.emitEvent(new LoginError(AudioBookPreparer.Offline, LoginType.MagicLink));
      } else {
        // Loading is emitted before the launch call.
        viewModel.emitEvent(LoginStatus.Loading);

        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MagicLinkLoginCoroutine(null, viewModel, magicLinkToken));
      }
    }

    return Unit.INSTANCE;
  }
}
