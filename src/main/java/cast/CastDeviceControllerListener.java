/*
 * Callback interface for cast device controller events delivered over Binder. Each method is one
 * event: application status, text and binary namespace messages, volume and mute changes, errors,
 * stops and disconnects, among others. CastDeviceControllerListenerStub decodes incoming
 * transactions into these calls.
 */
package cast;

import android.os.IInterface;

import app.cast3.CastInfo;

public interface CastDeviceControllerListener extends IInterface {
    void onMuteChanged(int status);

    void onVolumeChanged(CastVolume castVolume);

    void onStatusCode(int statusCode);

    void onNamespaceMessage(String namespace, String message);

    void onReady();

    void onStop(int reason);

    void onDeviceId(CastDeviceId castDeviceId);

    void onApplicationStatus(CastInfo castInfo, String sessionId, String statusText, boolean active);

    void onError(int errorCode);

    void onRequestResult(int result);

    void onDisconnect(int reason);

    void onProgress(int status, long requestId);

    void onSeek(long requestId);

    void onBinaryMessage(String namespace, byte[] payload);

    void onPing(int status);
}
