/*
 * Gathers sign-in settings in public mutable fields and turns them into a GoogleSignInOptions on
 * build(). build first adjusts the scope set: it drops scope n when o_2 is present and adds m when
 * forceCodeForRefreshToken calls for it. It then copies the set into a list and passes it, with
 * the other fields and version 3, to the options constructor.
 */
package app.auth2;

import android.accounts.Account;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class GoogleSignInOptionsBuilder {
    public HashMap extensions;

    /**
     * Must be non-null before build runs, since build reads it without a check.
     */
    public HashSet scopes;

    public String serverClientId;

    public Account account;
    public String accessToken;
    public String hostedDomain;
    public boolean forceCodeForRefreshToken;
    public boolean serverAuthRequested;
    public boolean idTokenRequested;

    /**
     * Changes this.scopes in place, so the removal and addition stay in the builder after build
     * returns.
     */
    public final GoogleSignInOptions build() {
        HashSet scopesSet = this.scopes;
        if (scopesSet.contains(GoogleSignInOptions.o_2)) {
            Scope requestServerAuthCodeScope = GoogleSignInOptions.n;
            if (scopesSet.contains(requestServerAuthCodeScope)) {
                scopesSet.remove(requestServerAuthCodeScope);
            }
        }
        // Example: with forceCodeForRefreshToken true and account null, m is added even when
        // scopes is empty. With an account set, m is added only if scopes already holds a scope.
        if (this.forceCodeForRefreshToken && (this.account == null || !scopesSet.isEmpty())) {
            this.scopes.add(GoogleSignInOptions.m);
        }
        // The copy is made after the adjustments so the options get the final set, in HashSet
        // iteration order.
        ArrayList arrayList = new ArrayList(scopesSet);
        String accessToken = this.accessToken;
        Account account = this.account;
        boolean forceCodeForRefreshToken = this.forceCodeForRefreshToken;
        boolean idTokenRequested = this.idTokenRequested;
        boolean serverAuthRequested = this.serverAuthRequested;
        String serverClientId = this.serverClientId;
        String hostedDomain = this.hostedDomain;
        HashMap extensions = this.extensions;
        return new GoogleSignInOptions(3, arrayList, account, forceCodeForRefreshToken, idTokenRequested, serverAuthRequested, serverClientId, hostedDomain, extensions, accessToken);
    }

}
