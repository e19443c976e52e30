/*
 * Abstract class declaring CameraListener with no members, leaving any abstract interface methods
 * to concrete subclasses.
 */
package app.ads2;

import app.camera.CameraListener;

public abstract class BaseRuleHandler implements CameraListener {
}
