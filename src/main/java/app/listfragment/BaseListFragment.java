/*
 * Base for list dialogs. onCreateView takes the view built by the superclass and, if a list is
 * present, gives it a layout manager whose span count comes from a subclass resource. It then
 * shows or hides the remove-current button according to showRemoveButton. Subclasses supply the
 * span count resource and may lower the span count by overriding getSpanCount.
 */
package app.listfragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;


import app.util.BarcodeValidator;

import de.mitalio.conligata.R;

import app.dialogs.BaseDialogFragment;

public abstract class BaseListFragment extends BaseDialogFragment implements View.OnClickListener {

    public RecyclerView recyclerView;
    /**
     * Must be set before onCreateView runs; it is only read there.
     */
    public boolean showRemoveButton;

    public abstract int getSpanCountResId();

    public void onLayoutReady(){}

    public int getSpanCount(){
        final Context context = getContext();
        return context != null ? context.getResources().getInteger(getSpanCountResId()) : 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        final RecyclerView rv = this.recyclerView = view.findViewById(android.R.id.list);
        if(rv != null){
            final Context context = view.getContext();
            final Context activity = getContext();
            // The resource value caps getSpanCount(), so an override can only lower it: with
            // resource 3, an override of 2 gives 2 and an override of 5 gives 3. Without a context
            // the span count is 1.
            final int spanCount = activity != null ? Math.min(activity.getResources().getInteger(getSpanCountResId()), getSpanCount()) : 1;
            rv.setLayoutManager(BarcodeValidator.createLayoutManager(spanCount, RecyclerView.VERTICAL, context));
        }
        final Button btnRemoveCurrent = view.findViewById(R.id.btnRemoveCurrent);
        if(btnRemoveCurrent != null){
            btnRemoveCurrent.setVisibility(showRemoveButton ? View.VISIBLE : View.GONE);
            // The listener is only attached when the button is shown.
            if(showRemoveButton){
                btnRemoveCurrent.setOnClickListener(new RemoveCurrentListener(this));
            }
        }
        return view;
    }
}
