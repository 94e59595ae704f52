/*
 * Immutable value holding Android device and build details, each of which may be null. It has
 * field-by-field equality, a matching hash and a readable string form, and all three cover the
 * same twelve fields.
 */
package app.logging.encoding;

import app.api3.ComposeUtils;

public final class AndroidClientInfo extends ClientInfoBase {
    /**
     * Fields are declared alphabetically, but equals, hashCode and toString visit them in
     * constructor order, starting with sdkVersion and ending with applicationBuild.
     */
    public final String applicationBuild;
    public final String country;
    public final String device;
    public final String fingerprint;
    public final String hardware;
    public final String locale;
    public final String manufacturer;
    public final String mccMnc;
    public final String model;
    public final String osBuild;
    public final String product;
    public final Integer sdkVersion;

    /**
     * Arguments map by position: num to sdkVersion, then model, hardware, device, product,
     * osBuild, manufacturer, fingerprint, locale, country, mccMnc and applicationBuild; all are
     * strings after the first, so a swapped pair compiles silently.
     */
    public AndroidClientInfo(Integer num, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11) {
        this.sdkVersion = num;
        this.model = str;
        this.hardware = str2;
        this.device = str3;
        this.product = str4;
        this.osBuild = str5;
        this.manufacturer = str6;
        this.fingerprint = str7;
        this.locale = str8;
        this.country = str9;
        this.mccMnc = str10;
        this.applicationBuild = str11;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Fields are compared one at a time in constructor order, and the first mismatch drops
        // through the nested ifs to the final return false.
        if (obj instanceof ClientInfoBase) {
            ClientInfoBase clientInfoBase = (ClientInfoBase) obj;
            Integer num = this.sdkVersion;
            // Each test is null-safe: two nulls count as equal, a null against a non-null counts
            // as different, and otherwise String or Integer equals decides.
            if (num == null ? ((AndroidClientInfo) clientInfoBase).sdkVersion == null : num.equals(((AndroidClientInfo) clientInfoBase).sdkVersion)) {
                String str = this.model;
                if (str == null ? ((AndroidClientInfo) clientInfoBase).model == null : str.equals(((AndroidClientInfo) clientInfoBase).model)) {
                    String str2 = this.hardware;
                    if (str2 == null ? ((AndroidClientInfo) clientInfoBase).hardware == null : str2.equals(((AndroidClientInfo) clientInfoBase).hardware)) {
                        String str3 = this.device;
                        if (str3 == null ? ((AndroidClientInfo) clientInfoBase).device == null : str3.equals(((AndroidClientInfo) clientInfoBase).device)) {
                            String str4 = this.product;
                            if (str4 == null ? ((AndroidClientInfo) clientInfoBase).product == null : str4.equals(((AndroidClientInfo) clientInfoBase).product)) {
                                String str5 = this.osBuild;
                                if (str5 == null ? ((AndroidClientInfo) clientInfoBase).osBuild == null : str5.equals(((AndroidClientInfo) clientInfoBase).osBuild)) {
                                    String str6 = this.manufacturer;
                                    if (str6 == null ? ((AndroidClientInfo) clientInfoBase).manufacturer == null : str6.equals(((AndroidClientInfo) clientInfoBase).manufacturer)) {
                                        String str7 = this.fingerprint;
                                        if (str7 == null ? ((AndroidClientInfo) clientInfoBase).fingerprint == null : str7.equals(((AndroidClientInfo) clientInfoBase).fingerprint)) {
                                            String str8 = this.locale;
                                            if (str8 == null ? ((AndroidClientInfo) clientInfoBase).locale == null : str8.equals(((AndroidClientInfo) clientInfoBase).locale)) {
                                                String str9 = this.country;
                                                if (str9 == null ? ((AndroidClientInfo) clientInfoBase).country == null : str9.equals(((AndroidClientInfo) clientInfoBase).country)) {
                                                    String str10 = this.mccMnc;
                                                    if (str10 == null ? ((AndroidClientInfo) clientInfoBase).mccMnc == null : str10.equals(((AndroidClientInfo) clientInfoBase).mccMnc)) {
                                                        String str11 = this.applicationBuild;
                                                        String str12 = ((AndroidClientInfo) clientInfoBase).applicationBuild;
                                                        // The last field gets its own test, so true is
                                                        // returned only when applicationBuild is null on
                                                        // both sides or equal.
                                                        if (str11 == null) {
                                                            if (str12 == null) {
                                                                return true;
                                                            }
                                                        } else if (str11.equals(str12)) {
                                                            return true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when any field differed, since every mismatch skips the inner returns.
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Integer num = this.sdkVersion;
        // Starts from 1000003 XOR the sdkVersion hash (0 when null), then each later field's hash
        // (0 for null) is XORed in and the result multiplied by 1000003, with int overflow
        // wrapping silently.
        int hashCode = ((num == null ? 0 : num.hashCode()) ^ 1000003) * 1000003;
        String str = this.model;
        int hashCode2 = (hashCode ^ (str == null ? 0 : str.hashCode())) * 1000003;
        String str2 = this.hardware;
        int hashCode3 = (hashCode2 ^ (str2 == null ? 0 : str2.hashCode())) * 1000003;
        String str3 = this.device;
        int hashCode4 = (hashCode3 ^ (str3 == null ? 0 : str3.hashCode())) * 1000003;
        String str4 = this.product;
        int hashCode5 = (hashCode4 ^ (str4 == null ? 0 : str4.hashCode())) * 1000003;
        String str5 = this.osBuild;
        int hashCode6 = (hashCode5 ^ (str5 == null ? 0 : str5.hashCode())) * 1000003;
        String str6 = this.manufacturer;
        int hashCode7 = (hashCode6 ^ (str6 == null ? 0 : str6.hashCode())) * 1000003;
        String str7 = this.fingerprint;
        int hashCode8 = (hashCode7 ^ (str7 == null ? 0 : str7.hashCode())) * 1000003;
        String str8 = this.locale;
        int hashCode9 = (hashCode8 ^ (str8 == null ? 0 : str8.hashCode())) * 1000003;
        String str9 = this.country;
        int hashCode10 = (hashCode9 ^ (str9 == null ? 0 : str9.hashCode())) * 1000003;
        String str10 = this.mccMnc;
        int hashCode11 = (hashCode10 ^ (str10 == null ? 0 : str10.hashCode())) * 1000003;
        String str11 = this.applicationBuild;
        // The final field is XORed in without a last multiply, so equal objects under equals
        // always give equal hashes, because both methods read the same fields.
        return (str11 != null ? str11.hashCode() : 0) ^ hashCode11;
    }

    @Override
    public final String toString() {
        // StringBuilder.append prints null fields as "null", for example sdkVersion=null.
        StringBuilder builder = new StringBuilder("AndroidClientInfo{sdkVersion=").append(this.sdkVersion);
        builder.append(", model=");
        builder.append(this.model);
        builder.append(", hardware=");
        builder.append(this.hardware);
        builder.append(", device=");
        builder.append(this.device);
        builder.append(", product=");
        builder.append(this.product);
        builder.append(", osBuild=");
        builder.append(this.osBuild);
        builder.append(", manufacturer=");
        builder.append(this.manufacturer);
        builder.append(", fingerprint=");
        builder.append(this.fingerprint);
        builder.append(", locale=");
        builder.append(this.locale);
        builder.append(", country=");
        builder.append(this.country);
        builder.append(", mccMnc=");
        builder.append(this.mccMnc);
        builder.append(", applicationBuild=");
        // The last field and the closing brace go to ComposeUtils.appendTwoStrings, whose result
        // is the returned text.
        return ComposeUtils.appendTwoStrings(builder, this.applicationBuild, "}");
    }
}
