/*
 * Shared base for three bottom-sheet fragments, where classId decides which one the instance is: 0
 * for PlaybackSpeedBottomSheetFragment, 1 for SelectSkipTimeBottomSheetFragment, and any other
 * value for SkipTimeSettingsBottomSheetFragment. A ComponentManager is created lazily under
 * componentLock and supplies the generated component. A ComponentContextWrapper around the
 * framework context is built lazily and returned from getContext, and fresh wrappers of the same
 * type are used when cloning the layout inflater. Both onAttach overloads call the superclass
 * first, then make sure the wrapper exists, then run the injection block once, guarded by
 * injected. The Activity overload also checks that any wrapper built earlier unwraps to the same
 * activity.
 */
package app.ui.bottomsheets;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.audioplayer4.BookItem;
import app.audioplayer4.FeatureModule;
import app.common.PlayerComposeKt;
import app.di.components.ComponentOwner;
import app.di.components.GeneratedComponentManager;
import app.di.internal.ComponentContextWrapper;
import app.di.internal.ComponentManager;
import app.util.AppUtils;
import app.util.PlaybackSpeedUtils;

import com.jalvolin.audioplayer.ui.fullscreen.bottomsheets.playbackspeed.PlaybackSpeedBottomSheetFragment;
import com.jalvolin.audioplayer.ui.fullscreen.bottomsheets.selectskiptime.SelectSkipTimeBottomSheetFragment;
import com.jalvolin.audioplayer.ui.fullscreen.bottomsheets.selectskiptime.SkipTimeSettingsBottomSheetFragment;
import com.jalvolin.common.dialog.BaseBottomSheetDialogFragment;

public abstract class HiltBottomSheetBase
        extends BaseBottomSheetDialogFragment
        implements GeneratedComponentManager {

    /**
     * Fixed at construction and read by every switch here: 0 and 1 pick their own branch, and
     * every other value takes the default branch.
     */
    public final int classId;

    /**
     * Built at most once by componentHolderProvider; volatile, so the unlocked null check there
     * sees either null or a fully constructed manager.
     */
    public volatile ComponentManager componentHolder;
    /**
     * Captured from PlaybackSpeedUtils.isFragmentContextFixEnabled when the wrapper is first
     * built; when true, getContext keeps returning the wrapper even after the framework context
     * has become null.
     */
    public boolean hasContextWrapper;
    /**
     * Context wrapper built once by the ensureComponent methods and handed out by getContext; it
     * stays null until the first getContext or onAttach call builds it.
     */
    public ComponentContextWrapper componentManager;

    /**
     * Monitor that serialises creation of componentHolder.
     */
    public final Object componentLock;
    /**
     * Turns true on the first onAttach of either overload, so the injection block runs at most
     * once per instance even if attach happens again.
     */
    public boolean injected;

    public HiltBottomSheetBase(
            int i6) {
        this.classId = i6;
        // Each branch sets the same initial state; only classId differs between instances.
        switch (i6) {
            case 1:
                this.componentLock = new Object();
                this.injected = false;
                return;
            case 2:
                this.componentLock = new Object();
                this.injected = false;
                return;
            default:
                this.componentLock = new Object();
                this.injected = false;
                return;
        }
    }

    /**
     * Only the first call builds anything; later calls keep the existing wrapper and flag, so both
     * reflect the framework context seen at that first call.
     */
    public void ensureComponentPlaybackSpeed() {
        if (this.componentManager == null) {
            // super.getContext() reads the framework context; the overridden getContext would call
            // back into this method before the wrapper is assigned and recurse.
            Context context = super.getContext();
            this.componentManager = new ComponentContextWrapper(
                context,
                this
            );
            // Read after the wrapper is assigned, from the raw framework context rather than from
            // the wrapper.
            this.hasContextWrapper =
                PlaybackSpeedUtils.isFragmentContextFixEnabled(super.getContext()
                );
        }
    }

    /**
     * Same one-time wrapper build, used by the classId 1 branches.
     */
    public void ensureComponentSelectSkipTime() {
        if (this.componentManager == null) {
            Context context = super.getContext();
            this.componentManager = new ComponentContextWrapper(
                context,
                this
            );
            this.hasContextWrapper =
                PlaybackSpeedUtils.isFragmentContextFixEnabled(super.getContext()
                );
        }
    }

    /**
     * Same one-time wrapper build, used by the default classId branches.
     */
    public void ensureComponentSkipTimeSettings() {
        if (this.componentManager == null) {
            Context context = super.getContext();
            this.componentManager = new ComponentContextWrapper(
                context,
                this
            );
            this.hasContextWrapper =
                PlaybackSpeedUtils.isFragmentContextFixEnabled(super.getContext()
                );
        }
    }

    /**
     * Double-checked creation: the outer check skips the lock once a manager exists. The inner
     * check stops a thread that waited on componentLock from replacing the manager another thread
     * just made. Each branch does the same, so an instance owns one ComponentManager bound to this
     * fragment.
     */
    public final ComponentManager componentHolderProvider() {
        switch (this.classId) {
            case 0:
                if (this.componentHolder == null) {
                    synchronized (this.componentLock) {
                        if (this.componentHolder == null) {
                            this.componentHolder = new ComponentManager(
                                this
                            );
                        }
                    }
                }
                return this.componentHolder;
            case 1:
                if (this.componentHolder == null) {
                    synchronized (this.componentLock) {
                        if (this.componentHolder == null) {
                            this.componentHolder = new ComponentManager(
                                this
                            );
                        }
                    }
                }
                return this.componentHolder;
            default:
                if (this.componentHolder == null) {
                    synchronized (this.componentLock) {
                        if (this.componentHolder == null) {
                            this.componentHolder = new ComponentManager(
                                this
                            );
                        }
                    }
                }
                return this.componentHolder;
        }
    }

    /**
     * Hands out the same lazily built ComponentManager as the owner.
     */
    @Override
    public final ComponentOwner componentOwner() {
        switch (this.classId) {
            case 0:
                return componentHolderProvider();
            case 1:
                return componentHolderProvider();
            default:
                return componentHolderProvider();
        }
    }

    /**
     * Returns the object from the shared manager's get(); onAttach casts it to the type its
     * classId expects, so a mismatch throws ClassCastException there.
     */
    @Override
    public final Object generatedComponent() {
        switch (this.classId) {
            case 0:
                return componentHolderProvider().get();
            case 1:
                return componentHolderProvider().get();
            default:
                return componentHolderProvider().get();
        }
    }

    @Override
    public final Context getContext() {
        switch (this.classId) {
            case 0:
                // Returns null only while the framework has no context and hasContextWrapper is
                // false; otherwise it makes sure the wrapper exists and returns it in place of the
                // raw context. With the flag true, a fragment whose framework context is gone
                // still gets the earlier wrapper.
                if (super.getContext() == null && !this.hasContextWrapper) {
                    return null;
                } else {
                    ensureComponentPlaybackSpeed();
                    return this.componentManager;
                }
            case 1:
                if (super.getContext() == null && !this.hasContextWrapper) {
                    return null;
                } else {
                    ensureComponentSelectSkipTime();
                    return this.componentManager;
                }
            default:
                if (super.getContext() == null && !this.hasContextWrapper) {
                    return null;
                } else {
                    ensureComponentSkipTimeSettings();
                    return this.componentManager;
                }
        }
    }

    /**
     * Passes the superclass default factory and this fragment to
     * PlayerComposeKt.createComponentFromFragment and returns what it builds, the same way for
     * every classId.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        switch (this.classId) {
            case 0:
                return PlayerComposeKt.createComponentFromFragment(
                    this,
                    super.getDefaultViewModelProviderFactory()
                );
            case 1:
                return PlayerComposeKt.createComponentFromFragment(
                    this,
                    super.getDefaultViewModelProviderFactory()
                );
            default:
                return PlayerComposeKt.createComponentFromFragment(
                    this,
                    super.getDefaultViewModelProviderFactory()
                );
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(
            Bundle bundle) {
        switch (this.classId) {
            case 0:
                LayoutInflater inflaterOnGetLayoutInflater0 = super.onGetLayoutInflater(
                    bundle
                );
                // cloneInContext gives a copy of the framework inflater whose context is a new
                // ComponentContextWrapper made from that inflater and this fragment, so layouts
                // inflated through it get the wrapper as their context. A fresh wrapper is made on
                // each call, separate from the componentManager field.
                return inflaterOnGetLayoutInflater0.cloneInContext(
                    new ComponentContextWrapper(inflaterOnGetLayoutInflater0, this)
                );
            case 1:
                LayoutInflater inflaterOnGetLayoutInflater1 = super.onGetLayoutInflater(
                    bundle
                );
                return inflaterOnGetLayoutInflater1.cloneInContext(
                    new ComponentContextWrapper(inflaterOnGetLayoutInflater1, this)
                );
            default:
                LayoutInflater inflaterOnGetLayoutInflater2 = super.onGetLayoutInflater(
                    bundle
                );
                return inflaterOnGetLayoutInflater2.cloneInContext(
                    new ComponentContextWrapper(inflaterOnGetLayoutInflater2, this)
                );
        }
    }

    /**
     * The superclass attach runs first, then the wrapper is built if missing; generatedComponent,
     * reached from the injection block, lazily creates the ComponentManager on first use.
     */
    @Override
    public final void onAttach(
            Context context) {
        switch (this.classId) {
            case 0:
                super.onAttach(context);
                ensureComponentPlaybackSpeed();
                // The flag is set before the component is fetched, so this block is never entered
                // again on this instance, even if a step after it throws.
                if (!this.injected) {
                    this.injected = true;
                    // Hilt member injection through the generated component
                    AudiobookSynchBookmarkFailureClickListener component =
                        (AudiobookSynchBookmarkFailureClickListener) generatedComponent();
                    // This cast and the component cast before it tie classId 0 to
                    // PlaybackSpeedBottomSheetFragment and an
                    // AudiobookSynchBookmarkFailureClickListener component; any other pairing
                    // throws ClassCastException.
                    PlaybackSpeedBottomSheetFragment fragment = (PlaybackSpeedBottomSheetFragment) this;
                    component.getClass();
                }
                return;
            case 1:
                super.onAttach(context);
                ensureComponentSelectSkipTime();
                if (!this.injected) {
                    this.injected = true;
                    // Hilt member injection through the generated component
                    BookItem component = (BookItem) generatedComponent();
                    // classId 1 requires a SelectSkipTimeBottomSheetFragment instance and a
                    // BookItem component, or a cast throws.
                    SelectSkipTimeBottomSheetFragment fragment = (SelectSkipTimeBottomSheetFragment) this;
                    component.getClass();
                }
                return;
            default:
                super.onAttach(context);
                ensureComponentSkipTimeSettings();
                if (!this.injected) {
                    this.injected = true;
                    // Hilt member injection through the generated component
                    FeatureModule component = (FeatureModule) generatedComponent();
                    // The default branch requires a SkipTimeSettingsBottomSheetFragment instance
                    // and a FeatureModule component, or a cast throws.
                    SkipTimeSettingsBottomSheetFragment fragment = (SkipTimeSettingsBottomSheetFragment) this;
                    component.getClass();
                }
                return;
        }
    }

    @Override
    public final void onAttach(
            Activity activity) {
        switch (this.classId) {
            case 0:
                super.onAttach(activity);
                ComponentContextWrapper componentContextWrapper = this.componentManager;
                // The condition holds when no wrapper exists yet or the existing wrapper unwraps
                // to this same activity object. A wrapper built for one activity, on a fragment
                // then attached to another, makes it false and checkState gets the message shown,
                // because the wrapper would still point at the first activity.
                AppUtils.checkState(
                    componentContextWrapper == null
                        || ComponentManager.unwrapActivity(componentContextWrapper) ==
                        activity,
                    "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
                );
                // After the check, the wrapper either already exists for this activity or is built
                // now.
                ensureComponentPlaybackSpeed();
                if (!this.injected) {
                    this.injected = true;
                    // Hilt member injection through the generated component
                    AudiobookSynchBookmarkFailureClickListener component =
                        (AudiobookSynchBookmarkFailureClickListener) generatedComponent();
                    PlaybackSpeedBottomSheetFragment fragment = (PlaybackSpeedBottomSheetFragment) this;
                    component.getClass();
                }
                return;
            case 1:
                super.onAttach(activity);
                ComponentContextWrapper componentContextWrapper2 = this.componentManager;
                // Same identity check as for classId 0, against the shared wrapper field.
                AppUtils.checkState(
                    componentContextWrapper2 == null
                        || ComponentManager.unwrapActivity(componentContextWrapper2) ==
                        activity,
                    "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
                );
                ensureComponentSelectSkipTime();
                if (!this.injected) {
                    this.injected = true;
                    // Hilt member injection through the generated component
                    BookItem component = (BookItem) generatedComponent();
                    SelectSkipTimeBottomSheetFragment fragment = (SelectSkipTimeBottomSheetFragment) this;
                    component.getClass();
                }
                return;
            default:
                super.onAttach(activity);
                ComponentContextWrapper componentContextWrapper3 = this.componentManager;
                // Same identity check for the default branch.
                AppUtils.checkState(
                    componentContextWrapper3 == null
                        || ComponentManager.unwrapActivity(componentContextWrapper3) ==
                        activity,
                    "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
                );
                ensureComponentSkipTimeSettings();
                if (!this.injected) {
                    this.injected = true;
                    // Hilt member injection through the generated component
                    FeatureModule component = (FeatureModule) generatedComponent();
                    SkipTimeSettingsBottomSheetFragment fragment = (SkipTimeSettingsBottomSheetFragment) this;
                    component.getClass();
                }
                return;
        }
    }
}
