/*
 * Creates view models from creation extras in one of two ways chosen by kind. Kind 0 treats the
 * source as an OwnedEditionsSync, builds a ViewModelComponent from its app and retained components
 * plus a saved-state handle made from the extras, and takes the model either from a provider map
 * keyed by class name or from a creation callback stored in the extras under
 * DelegatingViewModelFactory.VIEW_MODEL_KEY. Any other kind treats the source as a Context and
 * returns an sg.d_2 over a new QuaneNexComponent. All kind 0 calls on one instance share the
 * OwnedEditionsSync, and each call overwrites its savedStateHandle.
 */
package app.viewmodel2;

import Z1.c;

import android.content.Context;

import androidx.lifecycle.C0_2;
import androidx.lifecycle.o0_2;
import androidx.lifecycle.r0_2;
import androidx.lifecycle.y0_2;

import app.core.ReviewBrushHolder;
import app.di2.AppComponent2;
import app.di2.QuaneNexComponent;
import app.di2.ViewModelComponent;
import app.dispatch3.OwnedEditionsSync;
import app.cynelia.DummyMediaDrm;
import app.entry.ReportReviewDialog;
import app.text.ClassMessages;

import ye.O_2;
import ye.m0_2;
import ye.s_2;

public final class ViewModelFactory implements C0_2 {
    /**
     * Selects the branch of b: 0 for the view model component path, any other value for the
     * Context path.
     */
    public final int kind;
    /**
     * An OwnedEditionsSync when kind is 0 and a Context otherwise; the cast in b fails if the two
     * don't match.
     */
    public final Object source;

    @Override
    public final y0_2 b(Class modelClass, c extras) {
        Object source = this.source;
        switch (this.kind) {
            case 0: {
                // A fresh registry for each created model; its closeAll is handed to that model
                // just before it is returned.
                CloseableRegistry closeableRegistry = new CloseableRegistry();
                o0_2 savedStateHandle = r0_2.f(extras);
                OwnedEditionsSync componentBuilder = (OwnedEditionsSync) source;
                // Stored on the shared builder and read back just below, so the handle from the
                // latest call is the one used.
                componentBuilder.savedStateHandle = savedStateHandle;
                Class<ViewModelMapEntryPoint> entryPointClass = ViewModelMapEntryPoint.class;
                o0_2 handle = (o0_2) componentBuilder.savedStateHandle;
                QuaneNexComponent retainedComponent = (QuaneNexComponent) componentBuilder.readerComponent;
                AppComponent2 appComponent = (AppComponent2) componentBuilder.appComponent;
                // A new ViewModelComponent for each call, combining the app component, the
                // retained component and this call's handle.
                ViewModelComponent component = new ViewModelComponent(appComponent, retainedComponent, handle);
                // The entry point result is cast back to ViewModelComponent so its provider fields
                // can be read.
                ViewModelComponent viewModelComponent = (ViewModelComponent) ReportReviewDialog.getEntryPoint(entryPointClass, component);
                // View model providers keyed by view model class name
                s_2.e(76, "expectedSize");
                // Sized for the 76 entries added below, the same count passed to s_2.e as
                // expectedSize.
                e1.d_2 mapBuilder = new e1.d_2(76, 2);
                mapBuilder.d("O5.r", viewModelComponent.providerForO5r);
                mapBuilder.d("F6.g", viewModelComponent.providerForF6g);
                mapBuilder.d("X8.j", viewModelComponent.providerForX8j);
                mapBuilder.d("ac.d", viewModelComponent.providerForacd);
                mapBuilder.d("U4.M", viewModelComponent.providerForU4M);
                mapBuilder.d("a5.B", viewModelComponent.providerFora5B);
                mapBuilder.d("sa.i", viewModelComponent.providerForsai);
                mapBuilder.d("d5.z", viewModelComponent.providerFord5z);
                mapBuilder.d("da.m", viewModelComponent.providerFordam);
                mapBuilder.d("n8.n", viewModelComponent.providerForn8n);
                mapBuilder.d("k9.W", viewModelComponent.providerFork9W);
                mapBuilder.d("n5.j", viewModelComponent.providerForn5j);
                mapBuilder.d("P6.s", viewModelComponent.providerForP6s);
                mapBuilder.d("da.w", viewModelComponent.providerFordaw);
                mapBuilder.d("q5.K", viewModelComponent.providerForq5K);
                mapBuilder.d("Q9.m", viewModelComponent.providerForQ9m);
                mapBuilder.d("S9.h", viewModelComponent.providerForS9h);
                mapBuilder.d("T9.j", viewModelComponent.providerForT9j);
                mapBuilder.d("R9.s", viewModelComponent.providerForR9s);
                mapBuilder.d("ia.g", viewModelComponent.providerForiag);
                mapBuilder.d("ca.m", viewModelComponent.providerForcam);
                mapBuilder.d("U5.E", viewModelComponent.providerForU5E);
                mapBuilder.d("e9.c", viewModelComponent.providerFore9c);
                mapBuilder.d("W5.l", viewModelComponent.providerForW5l);
                mapBuilder.d("fa.e", viewModelComponent.providerForfae);
                mapBuilder.d("L6.r", viewModelComponent.providerForL6r);
                mapBuilder.d("j8.w", viewModelComponent.providerForj8w);
                mapBuilder.d("G6.s", viewModelComponent.providerForG6s);
                mapBuilder.d("E8.i", viewModelComponent.providerForE8i);
                mapBuilder.d("b6.g", viewModelComponent.providerForb6g);
                mapBuilder.d("a6.a0", viewModelComponent.providerFora6a0);
                mapBuilder.d("R4.g", viewModelComponent.providerForR4g);
                mapBuilder.d("ga.p", viewModelComponent.providerForgap);
                mapBuilder.d("e5.l", viewModelComponent.providerFore5l);
                mapBuilder.d("N6.k", viewModelComponent.providerForN6k);
                mapBuilder.d("M6.F", viewModelComponent.providerForM6F);
                mapBuilder.d("x8.i", viewModelComponent.providerForx8i);
                mapBuilder.d("f6.j", viewModelComponent.providerForf6j);
                mapBuilder.d("H6.k", viewModelComponent.providerForH6k);
                mapBuilder.d("Ea.B", viewModelComponent.providerForEaB);
                mapBuilder.d("b6.D", viewModelComponent.providerForb6D);
                mapBuilder.d("k6.C", viewModelComponent.providerFork6C);
                mapBuilder.d("g6.s", viewModelComponent.providerForg6s);
                mapBuilder.d("m6.b", viewModelComponent.providerForm6b);
                mapBuilder.d("l8.g", viewModelComponent.providerForl8g);
                mapBuilder.d("U7.i", viewModelComponent.providerForU7i);
                mapBuilder.d("r8.o", viewModelComponent.providerForr8o);
                mapBuilder.d("p8.h", viewModelComponent.providerForp8h);
                mapBuilder.d("o8.f", viewModelComponent.providerForo8f);
                mapBuilder.d("D6.T", viewModelComponent.providerForD6T);
                mapBuilder.d("I6.r", viewModelComponent.providerForI6r);
                mapBuilder.d("w6.A", viewModelComponent.providerForw6A);
                mapBuilder.d("z6.q", viewModelComponent.providerForz6q);
                mapBuilder.d("y6.j", viewModelComponent.providerFory6j);
                mapBuilder.d("v6.K", viewModelComponent.providerForv6K);
                mapBuilder.d("Pa.g", viewModelComponent.providerForPag);
                mapBuilder.d("Ta.z", viewModelComponent.providerForTaz);
                mapBuilder.d("ea.q", viewModelComponent.providerForeaq);
                mapBuilder.d("Wa.s", viewModelComponent.providerForWas);
                mapBuilder.d("Oa.j", viewModelComponent.providerForOaj);
                mapBuilder.d("ea.s", viewModelComponent.providerForeas);
                mapBuilder.d("m8.l", viewModelComponent.providerForm8l);
                mapBuilder.d("ja.w", viewModelComponent.providerForjaw);
                mapBuilder.d("B6.o", viewModelComponent.providerForB6o);
                mapBuilder.d("C6.c", viewModelComponent.providerForC6c);
                mapBuilder.d("t8.Y", viewModelComponent.providerFort8Y);
                mapBuilder.d("g6.t", viewModelComponent.providerForg6t);
                mapBuilder.d("V9.c", viewModelComponent.providerForV9c);
                mapBuilder.d("S6.k", viewModelComponent.providerForS6k);
                mapBuilder.d("V6.i0", viewModelComponent.providerForV6i0);
                mapBuilder.d("X6.G", viewModelComponent.providerForX6G);
                mapBuilder.d("Eb.x", viewModelComponent.providerForEbx);
                mapBuilder.d("v6.U", viewModelComponent.providerForv6U);
                mapBuilder.d("v6.c0", viewModelComponent.providerForv6c0);
                mapBuilder.d("Jb.j0", viewModelComponent.providerForJbj0);
                mapBuilder.d("Y5.e", viewModelComponent.providerForY5e);
                // c() finishes the builder; the map is then searched with modelClass.getName(), so
                // for a top-level class X in package a only the key "a.X" matches.
                O_2 providers = mapBuilder.c();
                String name = modelClass.getName();
                // Null when no entry has this name; that case is settled below together with the
                // callback.
                Cg.a_2 provider = (Cg.a_2) ((m0_2) providers).get(name);
                DummyMediaDrm callbackKey = DelegatingViewModelFactory.VIEW_MODEL_KEY;
                // Read from the extras' map a under the shared key; null when the caller stored no
                // callback there.
                Qg.l_2 creationCallback = (Qg.l_2) extras.a.get(callbackKey);
                ReportReviewDialog.getEntryPoint(ViewModelMapEntryPoint.class, component);
                // A value found here for modelClass sends creation through the callback; none
                // sends it through the provider map.
                Object assistedFactory = m0_2.h.get(modelClass);
                y0_2 viewModel;
                // Four outcomes: with no value, a callback or a missing provider throws
                // IllegalStateException, otherwise provider.get() makes the model; with a value, a
                // provider too throws AssertionError, a missing callback throws
                // IllegalStateException, otherwise the callback is invoked.
                if (assistedFactory == null) {
                    if (creationCallback != null) {
                        String message = ClassMessages.build(modelClass, new StringBuilder("Found creation callback but class "),
                                " does not have an assisted factory specified in @HiltViewModel.");
                        throw new IllegalStateException(message);
                    }
                    if (provider == null) {
                        String message = ClassMessages.build(modelClass, new StringBuilder("Expected the @HiltViewModel-annotated class "),
                                " to be available in the multi-binding of @HiltViewModelMap but none was found.");
                        throw new IllegalStateException(message);
                    }
                    // The provider's result is cast to y0_2 unchecked, so a provider of another
                    // type fails here with ClassCastException.
                    viewModel = (y0_2) provider.get();
                } else {
                    if (provider != null) {
                        String message = ClassMessages.build(modelClass, new StringBuilder("Found the @HiltViewModel-annotated class "),
                                " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap.");
                        throw new AssertionError(message);
                    }
                    if (creationCallback == null) {
                        String message = ClassMessages.build(modelClass, new StringBuilder("Found @HiltViewModel-annotated class "),
                                " using @AssistedInject but no creation callback was provided in CreationExtras.");
                        throw new IllegalStateException(message);
                    }
                    // The callback receives the value found for modelClass and must return the
                    // model.
                    viewModel = (y0_2) creationCallback.invoke(assistedFactory);
                }
                // Reached only after every check has passed, so a failed creation hands no
                // closeAll to any model.
                viewModel.addCloseable(closeableRegistry::closeAll);
                return viewModel;
            }
            default: {
                // Holds the extras for the sg.d_2 returned below.
                md.b_2 stateHolder = new md.b_2(19);
                stateHolder.c_2 = extras;
                // Taken from the Context through fh.e_2.D with sg.c as the requested type; a
                // source that is not a Context fails the cast.
                AppComponent2 appComponent = ((AppComponent2) fh.e_2.D((Context) source, sg.c.class)).appComponent;
                ReviewBrushHolder lifecycle = new ReviewBrushHolder(18);
                // Each call builds a fresh QuaneNexComponent with its own ReviewBrushHolder, so
                // returned instances share no retained component.
                QuaneNexComponent retainedComponent = new QuaneNexComponent(appComponent, lifecycle);
                // Nothing here is cached on the factory; the retained component and extras holder
                // go out together in one sg.d_2.
                return new sg.d_2(retainedComponent, stateHolder);
            }
        }
    }

    /**
     * No checks here: kind and source must agree, because b casts source according to kind.
     */
    public ViewModelFactory(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }
}
