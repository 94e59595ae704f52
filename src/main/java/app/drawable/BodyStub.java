/*
 * Empty final subclass of AppUtils2 that adds no fields or behavior.
 */
package app.drawable;

import app.util.AppUtils2;

public final class BodyStub extends AppUtils2 {
}
