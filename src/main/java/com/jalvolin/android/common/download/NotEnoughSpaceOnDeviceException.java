/*
 * IOException subtype with no fields or constructors of its own, told apart only by its type.
 */
package com.jalvolin.android.common.download;

import java.io.IOException;

public class NotEnoughSpaceOnDeviceException extends IOException {
}
