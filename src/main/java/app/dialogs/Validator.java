package app.dialogs;

public abstract class Validator
{
	public boolean valid;

	/**
	 * Validate this validator.
	 */
	public abstract void validate();

	/**
	 * Returns whether the last check found an error.
	 */
	public abstract boolean isValid();
}
