/*
 * Builder for PlatformMessage, created by case 4 of its o dispatch; it adds no behavior.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class PlatformMessageBuilder extends GeneratedMessageLite.Builder {
	public PlatformMessageBuilder(GeneratedMessageLite generatedMessage) {
		super(generatedMessage);
	}
}
