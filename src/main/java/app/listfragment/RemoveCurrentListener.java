package app.listfragment;

import android.view.View;

/**
 * The remove button of a list dialog: it hands the removal of the current value on to the
 * dialog's onLayoutReady.
 */
public final class RemoveCurrentListener implements View.OnClickListener {

    public final BaseListFragment owner;

    public RemoveCurrentListener(BaseListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.onLayoutReady();
    }
}
