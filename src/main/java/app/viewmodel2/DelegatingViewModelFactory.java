/*
 * Routes view model creation between two factories: classes that are keys of the creators map go
 * to a ViewModelFactory of kind 0, every other class to the wrapped delegate. fromComponent builds
 * one from the app's singleton component, taking the map from getAllowedClassNames and wrapping
 * its component and module in an OwnedEditionsSync. Registered classes need creation extras, so
 * the path without extras refuses them.
 */
package app.viewmodel2;

import Z1.c;

import androidx.lifecycle.C0_2;
import androidx.lifecycle.y0_2;

import app.core.ComponentContext;
import app.di2.AppSingletonComponent;
import app.dispatch3.OwnedEditionsSync;
import app.cynelia.DummyMediaDrm;
import app.entry.ReportReviewDialog;

import java.util.Map;

public final class DelegatingViewModelFactory implements C0_2 {
    public final ViewModelFactory assistedFactory;
    public final Map creators;
    public final C0_2 delegate;
    /**
     * Key under which ViewModelFactory looks up a creation callback in the extras.
     */
    public static final DummyMediaDrm VIEW_MODEL_KEY = new DummyMediaDrm();

    public DelegatingViewModelFactory(Map map, C0_2 factory, OwnedEditionsSync ownedEditionsSync) {
        int kind = 0;
        this.creators = map;
        this.delegate = factory;
        // Kind 0 selects the branch of ViewModelFactory.b that treats the OwnedEditionsSync as its
        // source.
        this.assistedFactory = new ViewModelFactory(ownedEditionsSync, kind);
    }

    public static DelegatingViewModelFactory fromComponent(ComponentContext componentContext, C0_2 factory) {
        FactoryEntryPoint factoryEntryPoint = (FactoryEntryPoint) ReportReviewDialog.getEntryPoint(FactoryEntryPoint.class, componentContext);
        AppSingletonComponent appSingletonComponent = (AppSingletonComponent) factoryEntryPoint;
        return new DelegatingViewModelFactory(appSingletonComponent.getAllowedClassNames(), factory, new OwnedEditionsSync(appSingletonComponent.component, appSingletonComponent.module));
    }

    @Override
    public final y0_2 a(Class modelClass) {
        if (this.creators.containsKey(modelClass)) {
            throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
        }
        return this.delegate.a(modelClass);
    }

    @Override
    public final y0_2 b(Class modelClass, c extras) {
        return this.creators.containsKey(modelClass) ? this.assistedFactory.b(modelClass, extras) : this.delegate.b(modelClass, extras);
    }
}
