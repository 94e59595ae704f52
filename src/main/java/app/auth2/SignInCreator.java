package app.auth2;

import android.accounts.Account;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.common.api.Scope;

import app.dispatch2.SignInExtension;
import app.review.ui.ReviewUiUtils;

import java.util.ArrayList;

public final class SignInCreator implements Parcelable.Creator {
    public final int kind;

    public SignInCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0: {
                int objectHeader = ReviewUiUtils.readObjectHeader(parcel);
                String firstText = null;
                String secondText = null;
                String thirdText = null;
                String fourthText = null;
                Uri uri = null;
                String accessToken = null;
                String idToken = null;
                ArrayList scopes = null;
                String serverAuthCode = null;
                String lastText = null;
                long longValue = 0;
                int version = 0;

                while (parcel.dataPosition() < objectHeader) {
                    int field = parcel.readInt();
                    switch ((char) field) {
                        case '\u0001':
                            version = ReviewUiUtils.readInt(parcel, field);
                            break;
                        case '\u0002':
                            firstText = ReviewUiUtils.readString(parcel, field);
                            break;
                        case '\u0003':
                            secondText = ReviewUiUtils.readString(parcel, field);
                            break;
                        case 4:
                            thirdText = ReviewUiUtils.readString(parcel, field);
                            break;
                        case '\u0005':
                            fourthText = ReviewUiUtils.readString(parcel, field);
                            break;
                        case '\u0006':
                            uri = (Uri) ReviewUiUtils.readParcelable(parcel, field, Uri.CREATOR);
                            break;
                        case 7:
                            accessToken = ReviewUiUtils.readString(parcel, field);
                            break;
                        case '\b':
                            longValue = ReviewUiUtils.readLong(parcel, field);
                            break;
                        case '\t':
                            idToken = ReviewUiUtils.readString(parcel, field);
                            break;
                        case '\n':
                            scopes = ReviewUiUtils.readTypedArrayList(parcel, field, Scope.CREATOR);
                            break;
                        case 11:
                            serverAuthCode = ReviewUiUtils.readString(parcel, field);
                            break;
                        case '\f':
                            lastText = ReviewUiUtils.readString(parcel, field);
                            break;
                        default:
                            ReviewUiUtils.skipField(parcel, field);
                            break;
                    }
                }
                ReviewUiUtils.checkSizeEnd(parcel, objectHeader);
                GoogleSignInAccount googleSignInAccount = new GoogleSignInAccount(version, firstText, secondText, thirdText, fourthText, uri, accessToken, longValue, idToken, scopes, serverAuthCode, lastText);
                return googleSignInAccount;
            }
            case 1: {
                int objectHeader2 = ReviewUiUtils.readObjectHeader(parcel);
                boolean forceCodeForRefreshToken = false;
                boolean idTokenRequested = false;
                boolean serverAuthRequested = false;
                int version = 0;
                Account account = null;
                ArrayList scopeArrayList = null;
                String serverClientId = null;
                String hostedDomain = null;
                ArrayList extensionArrayList = null;
                String accessToken = null;

                while (parcel.dataPosition() < objectHeader2) {
                    int field2 = parcel.readInt();
                    switch ((char) field2) {
                        case '\u0001':
                            version = ReviewUiUtils.readInt(parcel, field2);
                            break;
                        case '\u0002':
                            scopeArrayList = ReviewUiUtils.readTypedArrayList(parcel, field2, Scope.CREATOR);
                            break;
                        case '\u0003':
                            account = (Account) ReviewUiUtils.readParcelable(parcel, field2, Account.CREATOR);
                            break;
                        case '\u0004':
                            forceCodeForRefreshToken = ReviewUiUtils.readBoolean(parcel, field2);
                            break;
                        case '\u0005':
                            idTokenRequested = ReviewUiUtils.readBoolean(parcel, field2);
                            break;
                        case '\u0006':
                            serverAuthRequested = ReviewUiUtils.readBoolean(parcel, field2);
                            break;
                        case 7:
                            serverClientId = ReviewUiUtils.readString(parcel, field2);
                            break;
                        case '\b':
                            hostedDomain = ReviewUiUtils.readString(parcel, field2);
                            break;
                        case '\t':
                            extensionArrayList = ReviewUiUtils.readTypedArrayList(parcel, field2, SignInExtension.CREATOR);
                            break;
                        case '\n':
                            accessToken = ReviewUiUtils.readString(parcel, field2);
                            break;
                        default:
                            ReviewUiUtils.skipField(parcel, field2);
                            break;
                    }
                }
                ReviewUiUtils.checkSizeEnd(parcel, objectHeader2);
                GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions(version, scopeArrayList, account, forceCodeForRefreshToken, idTokenRequested, serverAuthRequested, serverClientId, hostedDomain, GoogleSignInOptions.k(extensionArrayList), accessToken);
                return googleSignInOptions;
            }
            default: {
                int objectHeader3 = ReviewUiUtils.readObjectHeader(parcel);
                String firstText = "";
                GoogleSignInAccount signInAccount = null;
                String secondText = "";

                while (parcel.dataPosition() < objectHeader3) {
                    int field3 = parcel.readInt();
                    switch ((char) field3) {
                        case '\u0004':
                            firstText = ReviewUiUtils.readString(parcel, field3);
                            break;
                        case '\u0007':
                            signInAccount = (GoogleSignInAccount) ReviewUiUtils.readParcelable(parcel, field3, GoogleSignInAccount.CREATOR);
                            break;
                        case '\b':
                            secondText = ReviewUiUtils.readString(parcel, field3);
                            break;
                        default:
                            ReviewUiUtils.skipField(parcel, field3);
                            break;
                    }
                }
                ReviewUiUtils.checkSizeEnd(parcel, objectHeader3);
                SignInAccount signInAccount1 = new SignInAccount(firstText, signInAccount, secondText);
                return signInAccount1;
            }
        }
    }

    @Override
    public final Object[] newArray(int p) {
        switch (this.kind) {
            case 0:
                return new GoogleSignInAccount[p];
            case 1:
                return new GoogleSignInOptions[p];
            default:
                return new SignInAccount[p];
        }
    }
}
