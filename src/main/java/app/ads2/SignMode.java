/*
 * Three sign modes; the rule handlers here pass only DEFAULT to Descriptor.
 */
package app.ads2;

public enum SignMode {
	DEFAULT,
	SIGNED,
	FIXED;

	SignMode() {
	}
}
