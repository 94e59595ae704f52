/*
 * Builder for AccountProfile, returned by newBuilder and by case 4 of its dispatch.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class ProfileBuilder extends GeneratedMessageLite.Builder {
	public ProfileBuilder(GeneratedMessageLite generatedMessage) {
		super(generatedMessage);
	}
}
