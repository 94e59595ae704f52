/*
 * Binder interface that asks a remote service to launch a review flow, reporting back through a
 * ReviewCallback.
 */
package inappreview;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import callback.ReviewCallback;

public interface InAppReviewService extends IInterface {
    void launchReviewFlow(String packageName, Bundle extras,ReviewCallback callback) throws RemoteException;
}
