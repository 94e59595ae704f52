/*
 * Service-level injector that only keeps the application graph it was built from.
 */
package app.di2;

public final class ServiceComponent implements services.ServiceInjector, generated.InjectableComponent {
   public final AppComponentImpl component;

   public ServiceComponent(AppComponentImpl component) {
      this.component = component;
   }
}
