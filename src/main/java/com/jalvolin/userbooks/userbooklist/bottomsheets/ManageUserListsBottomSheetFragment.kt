/*
 * Shows a bottom sheet with a single option row, wrapped in Themes.AppTheme. Context, component
 * and injector handling follow the same once-only pattern: a context wrapper built on first use, a
 * component manager created under componentLock, and a single cast of the component to
 * ManageUserListsInjector. Content checks the changed bits, then passes AppTheme a lambda that
 * d_2.b builds around SheetContentLambda with selector 19. ManageContent lays out a_2.m(20), an
 * h4.a_2.c call, the option row with its cached click lambda, another h4.a_2.c call, and
 * a_2.m(30).
 */
package com.jalvolin.userbooks.userbooklist.bottomsheets

import A.C_2

import De.g_2

import F.m_2
import F.z_2

import Fh.FragmentComponentManager
import Fh.FragmentContextWrapper

import Hh.c

import Ii.a_2

import M0.h_2
import M0.i_2

import Qf.o

import V.S_2
import V.T
import V.Y_2

import a0.e_2
import a0.i0_2
import a0.p_2

import actions.SheetActionLambda

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater

import androidx.lifecycle.ViewModelProvider

import com.jalvolin.common.dialog.BaseBottomSheetDialogFragment

import content.SheetContentLambda

import i0.d_2

import n0.b_2
import n0.l_2

import theme.Themes

import userlists.ManageSheetComposables
import userlists.ManageSheetRestartLambda
import userlists.ManageUserListsInjector

class ManageUserListsBottomSheetFragment : BaseBottomSheetDialogFragment(), c {
    @Volatile
    var componentManager: FragmentComponentManager? = null
    var contextWrapper: FragmentContextWrapper? = null
    /**
     * Holds g_2.U's result from when the wrapper was built; when true, getContext() returns the
     * wrapper even if the host context is null.
     */
    var contextDisabled: Boolean = false
    val componentLock = Any()
    /**
     * Both onAttach overloads can run during one attach, so this flag limits the injector cast to
     * the first of them.
     */
    var injected: Boolean = false

    override fun onAttach(context: Context) {
        // For an activity host, super.onAttach(context) can call onAttach(activity) before
        // returning, so the flag may already be true here.
        super.onAttach(context)
        initializeComponentContext()
        if (!this.injected) {
            this.injected = true
            // The component must be this fragment's injector; there are no members to inject.
            a() as ManageUserListsInjector
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = this.contextWrapper
        // True when no wrapper exists yet or when FragmentComponentManager.c on the wrapper
        // returns this same activity instance; attaching again to another activity makes it false.
        o.E(
            contextWrapper == null || FragmentComponentManager.c(contextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
        )
        initializeComponentContext()
        if (!this.injected) {
            this.injected = true
            // The component must be this fragment's injector; there are no members to inject.
            a() as ManageUserListsInjector
        }
    }

    /**
     * onAttach casts this result to ManageUserListsInjector, so any other type makes attach throw
     * ClassCastException.
     */
    override fun a(): Any {
        return this.d().a()
    }

    override fun getContext(): Context? {
        // Returns null only while the host context is null and contextDisabled is false; otherwise
        // the wrapper is built on first use and then shared.
        if (super.getContext() == null && !this.contextDisabled) {
            return null
        } else {
            initializeComponentContext()
            return this.contextWrapper
        }
    }

    /**
     * viewModels() and other default lookups on this fragment get the factory that a_2.C builds
     * from this fragment and the superclass default.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return a_2.C(
            this,
            super.getDefaultViewModelProviderFactory(),
        )
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // A new FragmentContextWrapper is built around the inflater on every call, separate from
        // the contextWrapper field.
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(
            FragmentContextWrapper(inflater, this),
        )
    }

    override fun Content(changed: Int, composer: p_2) {
        composer.X(-1072132753)
        var dirty: Int
        // When the caller leaves the bits under mask 14 at 0, composer.h(this) sets them to 4 or
        // 2. Example: dirty 2 gives dirty and 11 equal to 2, so AppTheme is skipped if
        // composer.A() is true; dirty 4 gives 0, so AppTheme always runs.
        if ((changed and 14) == 0) {
            dirty = if (composer.h(this)) 4 else 2
            dirty = changed or dirty
        } else {
            dirty = changed
        }

        if ((dirty and 11) == 2 && composer.A()) {
            composer.P()
        } else {
            // Only the AppTheme call depends on the check above; the restart lambda below is
            // stored on every pass.
            Themes.AppTheme(
                false,
                d_2.b(
                    2115049393,
                    SheetContentLambda(
                        this,
                        19,
                    ),
                    composer,
                ),
                composer,
                48,
                1,
            )
        }

        val scopeUpdate = composer.t()
        if (scopeUpdate != null) {
            // The lambda keeps the original changed value, not dirty, and selector 0;
            // ManageContent stores selector 1.
            scopeUpdate.d = ManageSheetRestartLambda(this, changed, 0)
        }
    }

    /**
     * Uses the same bit handling and node setup as BrowseContent, but has one option row and no
     * row driven by arguments, so only one V call and one matching r(false) surround the cached
     * click lambda.
     */
    fun ManageContent(changed: Int, composer: p_2) {
        composer.X(-332079982)
        var dirty: Int
        if ((changed and 14) == 0) {
            dirty = if (composer.h(this)) 4 else 2
            dirty = changed or dirty
        } else {
            dirty = changed
        }

        if ((dirty and 11) == 2 && composer.A()) {
            composer.P()
        } else {
            val alignment: l_2 = l_2.b
            val horizontalAlignment = b_2.n
            val rowPolicy: F.B_2 = z_2.a(m_2.c, horizontalAlignment, composer, 0)
            val currentCompositeKeyHash: Int = composer.P
            val currentCompositionLocalMap: i0_2 = composer.o()
            val materialized: n0.o = n0.a_2.d(composer, alignment)
            val factory: i_2 = M0.j_2.b
            if (composer.a !is e_2) {
                a0.d_2.L()
            }

            composer.Z()
            if (composer.O) {
                composer.n(factory)
            } else {
                composer.i0()
            }

            a0.d_2.Z(composer, M0.j_2.f, rowPolicy)
            a0.d_2.Z(composer, M0.j_2.e, currentCompositionLocalMap)
            val setCompositeKeyHash: h_2 = M0.j_2.g
            // C_2.r runs when composer.O is true or when composer.K() differs from the hash read
            // from composer.P above.
            if (composer.O || composer.K() != currentCompositeKeyHash) {
                C_2.r(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
            }

            a0.d_2.Z(composer, M0.j_2.d, materialized)
            a_2.m(
                20,
                composer,
                6,
            )
            // This one color is reused by both h4.a_2.c calls and by the row's color set.
            val color: Long = o.D(1, composer, false)
            h4.a_2.c(
                0.0f,
                0,
                5,
                color,
                composer,
                null,
            )
            composer.V(1577466126)
            // invalid is true only when the fragment bits equal 4. With bits 2, the stored lambda
            // is kept unless composer.K() returns a0.l_2.a.
            val invalid: Boolean = (dirty and 14) == 4
            var remembered: Any? = composer.K()
            if (invalid || remembered == a0.l_2.a) {
                // Selector 20 separates this use of SheetActionLambda from the 18 used by the
                // create sheet's Content.
                remembered = SheetActionLambda(this, 20)
                composer.f0(remembered)
            }

            val onClick = remembered as () -> Unit
            composer.r(false)
            val clickableElement: n0.o = androidx.compose.foundation.a_2.d(
                alignment,
                false,
                null,
                null,
                onClick,
                7,
            )
            val colors: S_2 = T.a(color, composer, 510)
            Y_2.a(
                ManageSheetComposables.optionLabel,
                clickableElement,
                null,
                null,
                ManageSheetComposables.optionIcon,
                null,
                colors,
                0.0f,
                0.0f,
                composer,
                24582,
                428,
            )
            h4.a_2.c(
                0.0f,
                0,
                5,
                color,
                composer,
                null,
            )
            a_2.m(
                30,
                composer,
                6,
            )
            composer.r(true)
        }

        val scopeUpdate = composer.t()
        if (scopeUpdate != null) {
            scopeUpdate.d = ManageSheetRestartLambda(this, changed, 1)
        }
    }

    /**
     * The unlocked check avoids taking componentLock once the manager exists, and the locked
     * re-check stops two racing threads from each creating one.
     */
    override fun d(): FragmentComponentManager {
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }

        return this.componentManager!!
    }

    /**
     * Uses super.getContext() because the getContext() override calls back into this method and
     * would recurse while contextWrapper is null. Only the first call sets contextWrapper and
     * contextDisabled.
     */
    fun initializeComponentContext() {
        if (this.contextWrapper == null) {
            val superContext: Context? = super.getContext()
            this.contextWrapper = FragmentContextWrapper(superContext, this)
            this.contextDisabled = g_2.U(super.getContext())
        }
    }
}
