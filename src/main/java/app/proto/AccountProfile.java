/*
 * Defines a protobuf-lite message for an account profile with an int id, a name, an icon id and
 * four flags. A single default instance is built and registered when the class loads. It backs
 * newBuilder, parseFrom and the o dispatch, through which the protobuf runtime obtains the schema,
 * new instances, builders and the shared parser. The static setters write the fields directly.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.e0;
import com.google.protobuf.x_2;

import java.io.FileInputStream;

import enums.EnumOrdinals;

public final class AccountProfile extends GeneratedMessageLite {
	/**
	 * Numbers 2 to 7 follow the order of the field names listed after the first entry of the
	 * schema array in o.
	 */
	public static final int ICONID_FIELD_NUMBER = 6;
	public static final int ID_FIELD_NUMBER = 1;
	public static final int ISACTIVE_FIELD_NUMBER = 3;
	public static final int ISCURRENT_FIELD_NUMBER = 5;
	public static final int ISPRIMARY_FIELD_NUMBER = 4;
	public static final int MULTIPLEPROFILES_FIELD_NUMBER = 7;
	public static final int NAME_FIELD_NUMBER = 2;
	private static final AccountProfile DEFAULT_INSTANCE;
	private static volatile Parser PARSER;
	private String iconId_;
	private int id_;
	private boolean isActive_;
	private boolean isCurrent_;
	private boolean isPrimary_;
	private boolean multipleProfiles_;
	private String name_;

	static {
		AccountProfile defaultInstance = new AccountProfile();
		DEFAULT_INSTANCE = defaultInstance;
		GeneratedMessageLite.registerDefaultInstance(AccountProfile.class, defaultInstance);
	}

	/**
	 * Both strings start empty rather than null, so getName and getIconId return an empty string
	 * on a fresh or default message.
	 */
	public AccountProfile() {
		String string = "";
		this.name_ = string;
		this.iconId_ = string;
	}

	/**
	 * The getClass calls throw NullPointerException for a null message or string, so a null icon
	 * id is rejected before the field changes.
	 */
	public static void setIconId(AccountProfile accountProfile, String str) {
		accountProfile.getClass();
		str.getClass();
		accountProfile.iconId_ = str;
	}

	/**
	 * The primitive setters have no null check; any int or boolean is stored as given.
	 */
	public static void setId(AccountProfile accountProfile, int i) {
		accountProfile.id_ = i;
	}

	public static void setIsActive(AccountProfile accountProfile, boolean flag) {
		accountProfile.isActive_ = flag;
	}

	public static void setIsCurrent(AccountProfile accountProfile, boolean flag) {
		accountProfile.isCurrent_ = flag;
	}

	public static void setIsPrimary(AccountProfile accountProfile, boolean flag) {
		accountProfile.isPrimary_ = flag;
	}

	public static void setMultipleProfiles(AccountProfile accountProfile, boolean flag) {
		accountProfile.multipleProfiles_ = flag;
	}

	public static void setName(AccountProfile accountProfile, String str) {
		accountProfile.getClass();
		str.getClass();
		accountProfile.name_ = str;
	}

	public static AccountProfile getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Casts the default instance's builder to ProfileBuilder, the type that case 4 of o creates.
	 */
	public static ProfileBuilder newBuilder() {
		return (ProfileBuilder) DEFAULT_INSTANCE.n();
	}

	/**
	 * Parses a whole message from the stream, using the default instance as the prototype.
	 */
	public static AccountProfile parseFrom(FileInputStream is) {
		return (AccountProfile) GeneratedMessageLite.w(DEFAULT_INSTANCE, is);
	}

	public final String getIconId() {
		return this.iconId_;
	}

	public final int getId() {
		return this.id_;
	}

	public final boolean isActive() {
		return this.isActive_;
	}

	public final boolean isCurrent() {
		return this.isCurrent_;
	}

	public final boolean isPrimary() {
		return this.isPrimary_;
	}

	public final boolean isMultipleProfiles() {
		return this.multipleProfiles_;
	}

	public final String getName() {
		return this.name_;
	}

	// Protobuf lite dispatch: the index selects the requested operation.
	@Override
	public final Object o(int methodToInvoke, GeneratedMessageLite arg1) {
		switch (EnumOrdinals.ordinal(methodToInvoke)) {
			case 0:
				// Always reports 1, because this message keeps no memoized initialization state.
				return Byte.valueOf((byte) 1);
			case 1:
				// There is nothing to record for this operation, so it returns null.
				return null;
			case 2:
				Object[] objectArr = new Object[]{"", "name_", "isActive_", "isPrimary_", "isCurrent_", "iconId_", "multipleProfiles_"};
				return new e0(DEFAULT_INSTANCE, "", objectArr);
			case 3:
				return new AccountProfile();
			case 4:
				return new ProfileBuilder(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			case 6:
				// Double-checked locking: the volatile read skips the lock once PARSER is set, and
				// the re-read inside the lock stops two racing threads from each storing a parser.
				Parser parser = PARSER;
				if (parser == null) {
					synchronized (AccountProfile.class) {
						parser = PARSER;
						if (parser == null) {
							parser = new x_2();
							PARSER = parser;
						}
					}
				}
				return parser;
			default:
				// Any other operation index is unsupported.
				throw new UnsupportedOperationException();
		}
	}
}
