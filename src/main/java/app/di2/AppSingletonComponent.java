/*
 * Activity-level injector built from the application graph and an activity-retained component,
 * implementing the activity injector and factory entry-point interfaces. Its one method builds a
 * fresh set of 76 short class-name strings, each mapped to Boolean.TRUE, and wraps that map in a
 * ClassKeyMap. The keys are plain text, so renaming or moving a class changes nothing here, and
 * the matching entry has to be edited by hand.
 */
package app.di2;

import collect.CollectChecks;
import collect.ReadOnlyMap;

import keys.ClassKeyMap;

import maps.KeyMapBuilder;

public final class AppSingletonComponent implements U4.ActivityInjector, app.booklist4.ActivityInjector, launch.ActivityInjector, contributor.ActivityInjector, intro.ActivityInjector, app.developersettings.ActivityInjector, webview.ActivityInjector, external.ActivityInjector, O5.ActivityInjector, reading.ActivityInjector, W5.ActivityInjector, app.home.ActivityInjector, app.home.SecondaryActivityInjector, app.booklist5.ActivityInjector, search.ActivityInjector, app.inbox.ActivityInjector, app.ratereview.ActivityInjector, app.evdenor.ActivityInjector, F6.ActivityInjector, G6.ActivityInjector, H6.ActivityInjector, I6.ActivityInjector, player.ActivityInjector, P6.ActivityInjector, app.playback.ActivityInjector, app.follow.ActivityInjector, Jb.ActivityInjector, viewmodels.ActivityFactoryEntryPoint, viewmodels.ActivityCreatorEntryPoint, managers.FragmentBuilderEntryPoint, generated.InjectableComponent {
   public final AppComponentImpl component;
   public final ActivityRetainedComponent module;
   /**
    * Always the same object as this; it is assigned during field initialization, before the
    * constructor body runs.
    */
   public final AppSingletonComponent self = this;

   /**
    * Stores both graphs without checking them; getAllowedClassNames reads neither reference.
    */
   public AppSingletonComponent(AppComponentImpl component, ActivityRetainedComponent module) {
      this.component = component;
      this.module = module;
   }

   // Class names registered in the key map; they are matched by name at runtime.
   public ClassKeyMap getAllowedClassNames() {
      // 76 is the exact number of put calls below; keep it, and the builder's size argument, in
      // step when adding or removing a name.
      CollectChecks.checkNonnegative(76, "expectedSize");
      KeyMapBuilder builder = new KeyMapBuilder(76, 2);
      // Every key maps to the same boxed TRUE, so no entry differs from another by value; only
      // which names are present varies.
      Boolean enabled = Boolean.TRUE;
      // Keys are plain strings that are checked nowhere in this method, so a mistyped name still
      // compiles and simply adds a different key.
      builder.put("O5.r", enabled);
      builder.put("F6.g", enabled);
      builder.put("X8.j", enabled);
      builder.put("ac.d", enabled);
      builder.put("U4.M", enabled);
      builder.put("a5.B", enabled);
      builder.put("sa.i", enabled);
      builder.put("d5.z", enabled);
      builder.put("da.m", enabled);
      builder.put("n8.n", enabled);
      builder.put("k9.W", enabled);
      builder.put("n5.j", enabled);
      builder.put("P6.s", enabled);
      builder.put("da.w", enabled);
      builder.put("q5.K", enabled);
      builder.put("Q9.m", enabled);
      builder.put("S9.h", enabled);
      builder.put("T9.j", enabled);
      builder.put("R9.s", enabled);
      builder.put("ia.g", enabled);
      builder.put("ca.m", enabled);
      builder.put("U5.E", enabled);
      builder.put("e9.c", enabled);
      builder.put("W5.l", enabled);
      builder.put("fa.e", enabled);
      builder.put("L6.r", enabled);
      builder.put("j8.w", enabled);
      builder.put("G6.s", enabled);
      builder.put("E8.i", enabled);
      builder.put("b6.g", enabled);
      builder.put("a6.a0", enabled);
      builder.put("R4.g", enabled);
      builder.put("ga.p", enabled);
      builder.put("e5.l", enabled);
      builder.put("N6.k", enabled);
      builder.put("M6.F", enabled);
      builder.put("x8.i", enabled);
      builder.put("f6.j", enabled);
      builder.put("H6.k", enabled);
      builder.put("Ea.B", enabled);
      builder.put("b6.D", enabled);
      builder.put("k6.C", enabled);
      builder.put("g6.s", enabled);
      builder.put("m6.b", enabled);
      builder.put("l8.g", enabled);
      builder.put("U7.i", enabled);
      builder.put("r8.o", enabled);
      builder.put("p8.h", enabled);
      builder.put("o8.f", enabled);
      builder.put("D6.T", enabled);
      builder.put("I6.r", enabled);
      builder.put("w6.A", enabled);
      builder.put("z6.q", enabled);
      builder.put("y6.j", enabled);
      builder.put("v6.K", enabled);
      builder.put("Pa.g", enabled);
      builder.put("Ta.z", enabled);
      builder.put("ea.q", enabled);
      builder.put("Wa.s", enabled);
      builder.put("Oa.j", enabled);
      builder.put("ea.s", enabled);
      builder.put("m8.l", enabled);
      builder.put("ja.w", enabled);
      builder.put("B6.o", enabled);
      builder.put("C6.c", enabled);
      builder.put("t8.Y", enabled);
      builder.put("g6.t", enabled);
      builder.put("V9.c", enabled);
      builder.put("S6.k", enabled);
      builder.put("V6.i0", enabled);
      builder.put("X6.G", enabled);
      builder.put("Eb.x", enabled);
      builder.put("v6.U", enabled);
      builder.put("v6.c0", enabled);
      builder.put("Jb.j0", enabled);
      builder.put("Y5.e", enabled);
      // Finishes the builder into the map handed to ClassKeyMap; the whole map is rebuilt on every
      // call, so callers that query it often may want to keep the result.
      ReadOnlyMap keyMap = builder.build();
      return new ClassKeyMap(keyMap);
   }
}
