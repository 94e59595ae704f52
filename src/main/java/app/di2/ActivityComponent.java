/*
 * Holds references to the application graph, an activity-retained component and an
 * AppSingletonComponent, and exposes them through the many fragment injector and entry-point
 * interfaces it implements. Its one shown factory, buildHolder, builds a DalroRelManager from five
 * providers on the application graph. The retained and parent references are stored here, but no
 * shown method reads them.
 */
package app.di2;

import app.book.repository.AuthRepository;
import app.featureflags.FeatureFlags;
import app.profiles.ProfileRepository;
import app.cast2.DalroRelManager;
import app.userdata.UserLocalDataSource;

import com.jalvolin.domainmodels.FeatureToggles;

public final class ActivityComponent implements R4.FragmentInjector, U4.FragmentInjector, app.bookheader.FragmentInjector, app.valnerio.FragmentInjector, contributor.FragmentInjector, settings.FragmentInjector, U5.FragmentInjector, W5.FragmentInjector, W5.SecondaryFragmentInjector, app.home2.FragmentInjector, app.home2.SecondaryFragmentInjector, app.home2.ExtraFragmentInjector, app.booklist5.FragmentInjector, network2.FragmentInjector, app.ratereview.FragmentInjector, review2.FragmentInjector, B6.FragmentInjector, C6.FragmentInjector, D6.FragmentInjector, H6.FragmentInjector, I6.FragmentInjector, player.FragmentInjector, player.SecondaryFragmentInjector, P6.FragmentInjector, S6.FragmentInjector, library.FragmentInjector, library.SecondaryFragmentInjector, U7.FragmentInjector, app.ui.bottomsheets.FragmentInjector, app.audioplayer4.FragmentInjector, app.audioplayer4.SecondaryFragmentInjector, app.sleeptimer.FragmentInjector, app.sleeptimer.SecondaryFragmentInjector, app.audioplayer.miniplayer.FragmentInjector, X8.FragmentInjector, reviews.FragmentInjector, app.ixdarix.FragmentInjector, Q9.FragmentInjector, R9.FragmentInjector, S9.FragmentInjector, T9.FragmentInjector, V9.FragmentInjector, app.category.FragmentInjector, app.category.SecondaryFragmentInjector, app.follow.FragmentInjector, app.inspiration.FragmentInjector, discover.FragmentInjector, app.bookdetails3.FragmentInjector, app.drabetro.FragmentInjector, app.drabetro.SecondaryFragmentInjector, Ea.FragmentInjector, Oa.FragmentInjector, Pa.FragmentInjector, Ta.FragmentInjector, Wa.FragmentInjector, Eb.FragmentInjector, viewmodels.FragmentFactoryEntryPoint, generated.InjectableComponent {
   // Source of every provider that buildHolder reads; if it is null, buildHolder fails with a
   // NullPointerException as soon as it reads a provider field.
   public final AppComponentImpl component;
   public final ActivityRetainedComponent module;
   public final AppSingletonComponent parent;

   // Stores the three references as given, with no null checks and no copying.
   public ActivityComponent(AppComponentImpl component, ActivityRetainedComponent module, AppSingletonComponent parent) {
      this.component = component;
      this.module = module;
      this.parent = parent;
   }

   // Creates a fresh DalroRelManager on each call, pulling feature flags, profiles, local user
   // data, feature toggles and auth from the application graph in the constructor's parameter
   // order.
   public DalroRelManager buildHolder() {
      AppComponentImpl appComponent = this.component;
      // Each get() result is cast to its parameter type, so a provider bound to another type fails
      // here with ClassCastException at run time rather than at compile time.
      return new DalroRelManager((FeatureFlags)appComponent.featureFlagsProvider.get(), (ProfileRepository)appComponent.profileRepositoryProvider.get(), (UserLocalDataSource)appComponent.userLocalDataSourceProvider.get(), (FeatureToggles)appComponent.featureTogglesProvider.get(), (AuthRepository)appComponent.authRepositoryProvider.get());
   }
}
