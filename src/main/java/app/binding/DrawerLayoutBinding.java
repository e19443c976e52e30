package app.binding;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base holding the drawer layout, which is fixed at construction.
 */
public abstract class DrawerLayoutBinding extends ViewDataBinding {
	
	public static final int DEFAULT_FLAG = 0;

	public final DrawerLayout drawerLayout;

	public DrawerLayoutBinding(Object _bindingComponent, View _root, DrawerLayout drawerLayout) {
		super(DEFAULT_FLAG, _root, _bindingComponent);
		this.drawerLayout = drawerLayout;
	}
	
}
