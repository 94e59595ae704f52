/*
 * Supplies an AuthInteractor assembled from five services: login, user info, profile, market
 * update and device token. Each service has its own provider field, set once in the constructor
 * and read only in get. Every call to get resolves all five providers and constructs a new
 * interactor, so nothing is shared between results beyond what the providers themselves share.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.android.domain.api.interactor.AuthInteractor;
import com.jalvolin.android.domain.login.LoginService;
import com.jalvolin.android.domain.market.MarketUpdateService;
import com.jalvolin.android.domain.profile.ProfileService;
import com.jalvolin.android.domain.userinfo.UserInfoService;
import com.jalvolin.api.service.UserDeviceTokenService;

import javax.inject.Provider;

public final class InteractorModule_GetLoginInteractorFactory implements Provider<AuthInteractor> {
  public final InteractorModule module;

  public final Provider<LoginService> loginServiceProvider;

  public final Provider<UserInfoService> userInfoServiceProvider;

  public final Provider<ProfileService> profileServiceProvider;

  public final Provider<MarketUpdateService> marketUpdateServiceProvider;

  public final Provider<UserDeviceTokenService> userDeviceTokenServiceProvider;

  public InteractorModule_GetLoginInteractorFactory(InteractorModule module,
      Provider<LoginService> loginServiceProvider,
      Provider<UserInfoService> userInfoServiceProvider,
      Provider<ProfileService> profileServiceProvider,
      Provider<MarketUpdateService> marketUpdateServiceProvider,
      Provider<UserDeviceTokenService> userDeviceTokenServiceProvider) {
    this.module = module;
    this.loginServiceProvider = loginServiceProvider;
    this.userInfoServiceProvider = userInfoServiceProvider;
    this.profileServiceProvider = profileServiceProvider;
    this.marketUpdateServiceProvider = marketUpdateServiceProvider;
    this.userDeviceTokenServiceProvider = userDeviceTokenServiceProvider;
  }

  @Override
  public AuthInteractor get() {
    // Arguments follow the AuthInteractor constructor order: login, user info, profile, market
    // update, then device token. All five types differ, so passing them in the wrong order would
    // not compile.
    return new AuthInteractor(loginServiceProvider.get(), userInfoServiceProvider.get(), profileServiceProvider.get(), marketUpdateServiceProvider.get(), userDeviceTokenServiceProvider.get());
  }
}
