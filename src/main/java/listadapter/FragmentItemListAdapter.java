/*
 * An ItemListAdapter that also keeps a Fragment, under the field name fragmentManager, for its
 * subclasses to use.
 */
package listadapter;

import android.content.Context;
import android.view.View;

public abstract class FragmentItemListAdapter extends ItemListAdapter {
    public final androidx.fragment.app.Fragment fragmentManager;

    public FragmentItemListAdapter(Context context, androidx.fragment.app.Fragment fragmentManager, View.OnClickListener onClickListener) {
        super(context, onClickListener);
        this.fragmentManager = fragmentManager;
    }
}
