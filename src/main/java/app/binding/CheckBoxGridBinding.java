/*
 * Holds the views of the chart-copy dialog layout: two image buttons and twelve checkboxes, passed
 * to the constructor and kept in final fields, plus a ChartCopyViewModel slot. Callers get an
 * instance from inflate(), which returns whatever binding the data binding mapper builds for
 * dlg_chart_copy. They then pass the model to setViewmodel(), which stores it and forces a full
 * rebind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.chart.copy.ChartCopyViewModel;
import de.mitalio.conligata.R;

public abstract class CheckBoxGridBinding extends ViewDataBinding {
	public static final int DEFAULT_FLAG = 0;

	public final AppCompatImageButton imageButton1;

	public final AppCompatImageButton imageButton2;

	public final AppCompatCheckBox checkBox1;

	public final AppCompatCheckBox checkBox2;

	public final AppCompatCheckBox checkBox3;

	public final AppCompatCheckBox checkBox4;

	public final AppCompatCheckBox checkBox5;

	public final AppCompatCheckBox checkBox6;

	public final AppCompatCheckBox checkBox7;

	public final AppCompatCheckBox checkBox8;

	public final AppCompatCheckBox checkBox9;

	public final AppCompatCheckBox checkBox10;

	public final AppCompatCheckBox checkBox11;

	public final AppCompatCheckBox checkBox12;

	/**
	 * Mutable and not final so setViewmodel() can replace it. Assigning the field directly
	 * schedules no rebind, so the views would keep showing the old model.
	 */
	public ChartCopyViewModel viewModel;

	public CheckBoxGridBinding(Object _bindingComponent, View _root, AppCompatImageButton imageButton1, AppCompatImageButton imageButton2, AppCompatCheckBox checkBox1, AppCompatCheckBox checkBox2, AppCompatCheckBox checkBox3, AppCompatCheckBox checkBox4, AppCompatCheckBox checkBox5, AppCompatCheckBox checkBox6, AppCompatCheckBox checkBox7, AppCompatCheckBox checkBox8, AppCompatCheckBox checkBox9, AppCompatCheckBox checkBox10, AppCompatCheckBox checkBox11, AppCompatCheckBox checkBox12) {
		
		// The views arrive already looked up, so the constructor only stores them and requests no
		// rebind of its own.
		super(15, _root, _bindingComponent);
		this.imageButton1 = imageButton1;
		this.imageButton2 = imageButton2;
		this.checkBox1 = checkBox1;
		this.checkBox2 = checkBox2;
		this.checkBox3 = checkBox3;
		this.checkBox4 = checkBox4;
		this.checkBox5 = checkBox5;
		this.checkBox6 = checkBox6;
		this.checkBox7 = checkBox7;
		this.checkBox8 = checkBox8;
		this.checkBox9 = checkBox9;
		this.checkBox10 = checkBox10;
		this.checkBox11 = checkBox11;
		this.checkBox12 = checkBox12;
	}

	/** Sets the view model that the views show and rebinds all of them. */
	public void setViewmodel(ChartCopyViewModel viewModel) {
		this.viewModel = viewModel;
		// The field is assigned before invalidateAll() so that the rebind it requests reads the
		// new model.
		invalidateAll();
	}

	/** Inflates dlg_chart_copy into parent, whose binding the mapper makes. */
	public static CheckBoxGridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// DataBindingUtil.inflate is generic, so the cast to CheckBoxGridBinding happens here at
		// the call site. A layout mapped to another binding class fails with a ClassCastException.
		return DataBindingUtil.inflate(inflater, R.layout.dlg_chart_copy, parent, attachToParent);
	}
	
}
