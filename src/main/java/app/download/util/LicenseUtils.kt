package app.download.util

import com.jalvolin.domainmodels.License
import java.util.MissingFormatArgumentException

/**
 * Returns the href of the license's download link.
 * @throws MissingFormatArgumentException if no such link exists
 */
fun License.getDownloadUrl(): String {
    // A missing link throws with the ISBN in the message and never returns an empty string.
    return this.links.download?.href ?: throw MissingFormatArgumentException("Missing download URL for ISBN=[${this.isbn}]")
}
