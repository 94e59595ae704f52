/*
 * Immutable value that describes a network connection with four flags: connected, validated,
 * metered and not roaming. Equality compares all four, the hash combines them, and toString lists
 * them by name.
 */
package app.network3;

public final class NetworkState {

    public final boolean isConnected;

    public final boolean isValidated;

    public final boolean isMetered;

    public final boolean isNotRoaming;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkState)) {
            return false;
        }
        NetworkState networkState = (NetworkState) obj;
        // Flags are compared in declaration order, and the first difference returns false.
        if (this.isConnected != networkState.isConnected) {
            return false;
        }
        if (this.isValidated != networkState.isValidated) {
            return false;
        }
        if (this.isMetered != networkState.isMetered) {
            return false;
        }
        return this.isNotRoaming == networkState.isNotRoaming;
    }

    @Override
    public final int hashCode() {
        // Each flag counts as 0 or 1 in a base-31 sum; for example, connected and validated alone
        // give ((1*31+1)*31+0)*31+0 = 30752.
        int i = this.isConnected ? 1 : 0;
        int i2 = (i != 0 ? 1 : i) * 31;
        int i3 = this.isValidated ? 1 : 0;
        int i4 = (i2 + (i3 != 0 ? 1 : i3)) * 31;
        int i5 = this.isMetered ? 1 : 0;
        int i6 = (i4 + (i5 != 0 ? 1 : i5)) * 31;
        int i7 = this.isNotRoaming ? 1 : 0;
        return i6 + (i7 == 0 ? i7 : 1);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NetworkState(isConnected=");
        sb.append(this.isConnected);
        sb.append(", isValidated=");
        sb.append(this.isValidated);
        sb.append(", isMetered=");
        sb.append(this.isMetered);
        sb.append(", isNotRoaming=");
        sb.append(this.isNotRoaming);
        sb.append(')');
        return sb.toString();
    }
}
