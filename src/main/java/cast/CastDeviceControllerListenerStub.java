/*
 * Receives cast device controller events over Binder and turns each incoming transaction into one
 * call on the listener interface. dispatchTransaction switches on the transaction code and reads
 * that code's arguments from the parcel in a fixed order. It then calls the matching listener
 * method, which a subclass supplies. Codes 1 to 15 are handled and return true; any other code
 * returns false. The reply parcel is never written, so none of these events send data back.
 */
package cast;

import android.os.Parcel;

import app.cast3.CastInfo;
import binder.BaseStub;

public abstract class CastDeviceControllerListenerStub extends BaseStub implements CastDeviceControllerListener {
    public CastDeviceControllerListenerStub() {
        // The descriptor string must be the same one the sending side uses, or Binder will not
        // route its calls here.
        super("com.google.android.gms.cast.internal.ICastDeviceControllerListener", 1);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply) {
        switch (code) {
            case 1:
                // A Parcel carries no field names, so each case must read values in the exact
                // order the sender wrote them. Reading out of order yields wrong values for every
                // later field.
                int statusCode = parcel.readInt();
                com.google.android.gms.internal.cast.w_2.b(parcel);
                onStatusCode(statusCode);
                break;
            case 2:
                // The status arrives as a parcelable decoded with CastInfo.CREATOR, then two
                // strings and an int. Any nonzero int counts as active, so both 1 and -1 give
                // true.
                CastInfo castInfo = (CastInfo) com.google.android.gms.internal.cast.w_2.a(parcel, CastInfo.CREATOR);
                String sessionId = parcel.readString();
                String statusText = parcel.readString();
                boolean active = parcel.readInt() != 0;
                com.google.android.gms.internal.cast.w_2.b(parcel);
                onApplicationStatus(castInfo, sessionId, statusText, active);
                break;
            case 3:
                int errorCode = parcel.readInt();
                com.google.android.gms.internal.cast.w_2.b(parcel);
                onError(errorCode);
                break;
            case 4:
                // The string, double and int are read in order to consume them. onReady itself
                // takes no arguments.
                parcel.readString();
                parcel.readDouble();
                int castFlag = com.google.android.gms.internal.cast.w_2.a;
                parcel.readInt();
                com.google.android.gms.internal.cast.w_2.b(parcel);
                onReady();
                break;
            case 5:
                String namespace = parcel.readString();
                String message = parcel.readString();
                com.google.android.gms.internal.cast.w_2.b(parcel);
                onNamespaceMessage(namespace, message);
                break;
            case 6:
                String binaryNamespace = parcel.readString();
                // createByteArray returns a new array, so the listener gets its own copy of the
                // payload.
                byte[] createByteArray = parcel.createByteArray();
                com.google.android.gms.internal.cast.w_2.b(parcel);
                onBinaryMessage(binaryNamespace, createByteArray);
                break;
            case 7:
                int pingStatus = parcel.readInt();
                com.google.android.gms.internal.cast.w_2.b(parcel);
                onPing(pingStatus);
                break;
            case 8:
                int stopReason = parcel.readInt();
                com.google.android.gms.internal.cast.w_2.b(parcel);
                onStop(stopReason);
                break;
            case 9:
                int disconnectReason = parcel.readInt();
                com.google.android.gms.internal.cast.w_2.b(parcel);
                onDisconnect(disconnectReason);
                break;
            case 10:
                parcel.readString();
                // The leading string is consumed and dropped. The listener takes status before
                // request id, the reverse of the read order.
                long progressRequestId = parcel.readLong();
                int progressStatus = parcel.readInt();
                com.google.android.gms.internal.cast.w_2.b(parcel);
                onProgress(progressStatus, progressRequestId);
                break;
            case 11:
                // As with code 10, the leading string is consumed and only the request id is
                // passed on.
                parcel.readString();
                long seekRequestId = parcel.readLong();
                com.google.android.gms.internal.cast.w_2.b(parcel);
                onSeek(seekRequestId);
                break;
            case 12:
                // Device id here and volume in code 13 are parcelables rebuilt through their
                // CREATOR objects.
                CastDeviceId castDeviceId = (CastDeviceId) com.google.android.gms.internal.cast.w_2.a(parcel, CastDeviceId.CREATOR);
                com.google.android.gms.internal.cast.w_2.b(parcel);
                onDeviceId(castDeviceId);
                break;
            case 13:
                CastVolume castVolume = (CastVolume) com.google.android.gms.internal.cast.w_2.a(parcel, CastVolume.CREATOR);
                com.google.android.gms.internal.cast.w_2.b(parcel);
                onVolumeChanged(castVolume);
                break;
            case 14:
                int muteStatus = parcel.readInt();
                com.google.android.gms.internal.cast.w_2.b(parcel);
                onMuteChanged(muteStatus);
                break;
            case 15:
                int requestResult = parcel.readInt();
                com.google.android.gms.internal.cast.w_2.b(parcel);
                onRequestResult(requestResult);
                break;
            // Unknown codes return false without reading anything from the parcel.
            default:
                return false;
        }
        return true;
    }
}
