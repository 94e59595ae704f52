/*
 * Holds two unrelated helpers: a static lookup that turns the integers 1 to 3 into the connection
 * status names Connected, Disconnected and Unknown, and a MediaCodecSelector whose decoder query
 * passes its three arguments straight to ExoPlayer's MediaCodecUtil and returns that list
 * unchanged.
 */
package com.jalvolin.common.network;

import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import java.util.List;

public final class ConnectionStatus$EnumUnboxingLocalUtility implements MediaCodecSelector {
    // Maps the 1-based unboxed enum value to its constant name.
    public static String stringValueOf(int value) {
        if (value == 1) {
            return "Connected";
        }
        if (value == 2) {
            return "Disconnected";
        }
        if (value == 3) {
            return "Unknown";
        }
        // Any other value, such as 0 or 4, yields the four-letter text "null", not a null
        // reference.
        return "null";
    }

    @Override
    public List getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder)
            throws MediaCodecUtil.DecoderQueryException {
        // A DecoderQueryException from the lookup reaches the caller unchanged, since nothing here
        // catches it.
        return MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
    }
}
