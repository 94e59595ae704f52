/*
 * Defines a protobuf-lite message with an enum type and two strings, recording which fields were
 * set in bitField0_ (1 for type, 2 for platforms, 4 for message). Like AccountProfile, it has a
 * registered default instance, static setters and an o dispatch that supplies the schema, builders
 * and a lazily made parser. It also memoizes an initialization byte, and its schema checks type
 * numbers through ResultTypeVerifier.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.e0;
import com.google.protobuf.x_2;

import java.io.FileInputStream;

import enums.EnumOrdinals;

public final class PlatformMessage extends GeneratedMessageLite {
	public static final int MESSAGE_FIELD_NUMBER = 3;
	public static final int PLATFORMS_FIELD_NUMBER = 2;
	public static final int TYPE_FIELD_NUMBER = 1;
	private static final PlatformMessage DEFAULT_INSTANCE;
	private static volatile Parser PARSER;
	private int bitField0_;
	private byte memoizedIsInitialized;
	private String message_;
	private String platforms_;
	private int type_;

	static {
		PlatformMessage defaultInstance = new PlatformMessage();
		DEFAULT_INSTANCE = defaultInstance;
		GeneratedMessageLite.registerDefaultInstance(PlatformMessage.class, defaultInstance);
	}

	public PlatformMessage() {
		byte b = (byte) 2;
		// memoizedIsInitialized starts at 2 and is replaced by 0 or 1 only through case 1 of o.
		this.memoizedIsInitialized = b;
		String string = "";
		this.platforms_ = string;
		this.message_ = string;
	}

	public static void setMessage(PlatformMessage platformMessage, String str) {
		platformMessage.getClass();
		str.getClass();
		// Sets bit 4 to mark message as set; the double assignment has the same result as a single
		// |=.
		platformMessage.bitField0_ = platformMessage.bitField0_ |= 4;
		platformMessage.message_ = str;
	}

	public static void setPlatforms(PlatformMessage platformMessage, String str) {
		platformMessage.getClass();
		str.getClass();
		platformMessage.bitField0_ = platformMessage.bitField0_ |= 2;
		platformMessage.platforms_ = str;
	}

	/**
	 * Reads the enum's number, so a null audioBookPreparer throws NullPointerException; bit 1 is
	 * set only after the value is stored.
	 */
	public static void setType(PlatformMessage platformMessage, AudioBookPreparer audioBookPreparer) {
		platformMessage.getClass();
		platformMessage.type_ = audioBookPreparer.number;
		platformMessage.bitField0_ = platformMessage.bitField0_ |= 1;
	}

	public static PlatformMessage getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static PlatformMessage parseFrom(FileInputStream is) {
		return (PlatformMessage) GeneratedMessageLite.w(DEFAULT_INSTANCE, is);
	}

	public final String getMessage() {
		return this.message_;
	}

	public final String getPlatforms() {
		return this.platforms_;
	}

	/**
	 * Unknown stored numbers fall back to OK, so callers never get null; a type_ with no matching
	 * constant reads back as OK.
	 */
	public final AudioBookPreparer getType() {
		AudioBookPreparer forNumber = AudioBookPreparer.forNumber(this.type_);
		if (forNumber == null) {
			forNumber = AudioBookPreparer.OK;
		}
		return forNumber;
	}

	// Protobuf lite dispatch: the index selects the requested operation.
	@Override
	public final Object o(int methodToInvoke, GeneratedMessageLite arg1) {
		switch (EnumOrdinals.ordinal(methodToInvoke)) {
			case 0:
				return Byte.valueOf(this.memoizedIsInitialized);
			case 1:
				// A null arg1 records 0 and any non-null arg1 records 1; case 0 then returns that
				// byte.
				this.memoizedIsInitialized = (byte) (arg1 == null ? 0 : 1);
				return null;
			case 2:
				// ResultTypeVerifier follows type_ so the runtime can check its enum numbers;
				// bitField0_ comes first so the schema can track which fields are present.
				Object[] objectArr = new Object[]{"bitField0_", "type_", ResultTypeVerifier.INSTANCE, "platforms_", "message_"};
				return new e0(DEFAULT_INSTANCE, "", objectArr);
			case 3:
				return new PlatformMessage();
			case 4:
				return new PlatformMessageBuilder(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			case 6:
				Parser parser = PARSER;
				if (parser == null) {
					synchronized (PlatformMessage.class) {
						parser = PARSER;
						if (parser == null) {
							parser = new x_2();
							PARSER = parser;
						}
					}
				}
				return parser;
			default:
				throw new UnsupportedOperationException();
		}
	}
}
