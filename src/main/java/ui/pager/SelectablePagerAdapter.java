package ui.pager;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.ads2.StringUtils;
import app.fragments.BaseController;
import app.fragments.ControllerHolder;

public abstract class SelectablePagerAdapter extends AbstractFragmentPagerAdapter {

    public boolean firstSelection = true;

    public final ControllerHolder selectionSource;

    /**
     * @param activity        the activity, that hosts the pager
     * @param manager        the manager, where the fragments reside
     * @param initialState   the saved instance state of <code>activity</code>
     * @param selectionSource an optional selection source
     */
    public SelectablePagerAdapter(FragmentActivity activity, FragmentManager manager, Bundle initialState, ControllerHolder selectionSource) {
        super(activity, manager, initialState);
        // During the base constructor's restore, selectionSource is still unassigned. The restored
        // id is therefore not stored, and firstSelection stays true.
        this.selectionSource = selectionSource;
    }

    /**
     * Returns the ID of the currently selected list item.
     * @return the ID of the currently selected list item, or <code>null</code>.
     */
    @Override
    public final Long getSelectedId() {
        BaseController selectionHolder = this.selectionSource != null ? this.selectionSource.getController() : null;
        return selectionHolder != null ? (Long) selectionHolder.changes.getValue() : null;
    }

    @Override
    public final void setSelectedId(Long selectedId) {
        // The first call always reaches the source. Later calls reach it only when the id differs.
        if (firstSelection || StringUtils.compare(getSelectedId(), selectedId) != 0) {
            BaseController selectionDataHolder = this.selectionSource != null ? this.selectionSource.getController() : null;
            // first selection, if the source is not yet initialized
            firstSelection = selectionDataHolder == null;
            // set the selected id to the source
            if (!firstSelection) {
                selectionDataHolder.changes.setValue(selectedId);
            }
        }
        // When both ids are null, the default page is used; otherwise the subclass maps the
        // selection to an index. onPagesChanged runs even when the position didn't change.
        final int newSelectionIndex = getSelectedId() == null && selectedId == null ? getDefaultIndex() : getSelectedIndex();
        if (selectedPosition != newSelectionIndex) {
            selectedPosition = newSelectionIndex;
            notifyPagesChanged();
        }
        onPagesChanged();
    }
}
