/*
 * Tells the protobuf runtime which type_ numbers PlatformMessage accepts: a number is in range
 * only when AudioBookPreparer.forNumber returns a constant for it.
 */
package app.proto;

import com.google.protobuf.Internal;

public final class ResultTypeVerifier implements Internal.EnumVerifier {
	public static final ResultTypeVerifier INSTANCE;

	static {
		ResultTypeVerifier resultTypeVerifier = new ResultTypeVerifier();
		INSTANCE = resultTypeVerifier;
	}

	@Override
	public final boolean isInRange(int i) {
		AudioBookPreparer forNumber = AudioBookPreparer.forNumber(i);
		return forNumber != null;
	}
}
