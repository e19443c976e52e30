/*
 * Abstract binding for an item detail layout with two images and five text views fixed at
 * construction. It also holds a NearbyViewModel that subclasses show through setItem().
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import nearby.NearbyViewModel;
import androidx.databinding.ViewDataBinding;

public abstract class ItemDetailBinding extends ViewDataBinding {
	
	/**
	 * Mutable and not set by the constructor. setItem() is abstract, so each subclass decides how
	 * the item reaches the views.
	 */
	public NearbyViewModel item;
	public final ImageView imageView1;
	public final ImageView imageView2;
	public final TextView textView1;
	public final TextView textView2;
	public final TextView textView3;
	public final TextView textView4;
	public final TextView textView5;
	public ItemDetailBinding(Object _bindingComponent, View _root, ImageView imageView1, ImageView imageView2, TextView textView1, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
		
		super(10, _root, _bindingComponent);
		this.imageView1 = imageView1;
		this.imageView2 = imageView2;
		this.textView1 = textView1;
		this.textView2 = textView2;
		this.textView3 = textView3;
		this.textView4 = textView4;
		this.textView5 = textView5;
	}
	public abstract void setItem(NearbyViewModel item);
}
