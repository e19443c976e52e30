/*
 * Declares no members of its own; subclasses inherit everything from StringUtils.
 */
package app.sequence;

import app.ads2.StringUtils;

public abstract class AbstractSequence extends StringUtils {
}
