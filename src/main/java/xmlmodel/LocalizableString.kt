/*
 * Holds a string with an optional text direction and language, and writes them as JSON fields.
 */
package xmlmodel

import com.fasterxml.jackson.core.JsonGenerator

data class LocalizableString(
    public val dir: TextDirection?,
    public val lang: String?,
    public val value: String
) {
    /**
     * Returns a copy with new text that keeps the same dir and lang.
     */
    fun withValue(
        value: String
    ): LocalizableString {
        return LocalizableString(dir, lang, value);
    }

    /**
     * An absent dir or lang is written as an explicit JSON null, so all three keys always appear.
     */
    fun writeJson(generator: JsonGenerator) {
        if (dir != null) {
            generator.writeFieldName("dir");
            generator.writeString(dir.code);
        } else {
            generator.writeNullField("dir");
        };
        if (lang != null) {
            generator.writeFieldName("lang");
            generator.writeString(lang);
        } else {
            generator.writeNullField("lang");
        };
        generator.writeFieldName("value");
        generator.writeString(value);
    }
}
