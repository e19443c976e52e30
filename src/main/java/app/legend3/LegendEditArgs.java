/*
 * Immutable record of a pending legend edit: the proposed name and value, flags saying which of
 * them changed, and the settings view model they belong to.
 */
package app.legend3;

import app.barcode.ui.CodeSettingsViewModel;

public final class LegendEditArgs
{
	
	public final String name;
	
	public final String value;
	
	public final CodeSettingsViewModel viewModel;
	
	public final boolean nameChanged;
	
	public final boolean valueChanged;
	
	/**
	 * The parameter order differs from the field order, and confirmChanges passes both raw strings
	 * even when a flag is false.
	 */
	public LegendEditArgs(boolean nameChanged,
		CodeSettingsViewModel viewModel, String name, boolean valueChanged, String value)
	{
		this.nameChanged = nameChanged;
		this.viewModel = viewModel;
		this.name = name;
		this.valueChanged = valueChanged;
		this.value = value;
	}
	
}
