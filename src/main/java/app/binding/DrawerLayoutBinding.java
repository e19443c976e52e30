/*
 * Abstract binding that keeps the root DrawerLayout of the main activity layout and offers a
 * static inflate() for it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import de.mitalio.conligata.R;

public abstract class DrawerLayoutBinding extends ViewDataBinding {
	
	public static final int DEFAULT_FLAG = 0;

	public final DrawerLayout drawerLayout;

	public DrawerLayoutBinding(Object _bindingComponent, View _root, DrawerLayout drawerLayout) {
		super(DEFAULT_FLAG, _root, _bindingComponent);
		this.drawerLayout = drawerLayout;
	}

	/** Inflates activity_main, whose binding the mapper makes. */
	public static DrawerLayoutBinding inflate(LayoutInflater inflater) {
		// With no parent and attachToParent false, the returned root is detached, and the caller
		// must set it as content itself.
		return DataBindingUtil.inflate(inflater, R.layout.activity_main, null, false);
	}
	
}
