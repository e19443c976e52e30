/*
 * Wraps a pattern id bound to a list row so that a click can open the pattern editor for that id,
 * using the adapter's fragment manager.
 */
package app.pattern;

import de.mitalio.conligata.App;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.patterns.EditPatternActivity;

import app.ui2.DataSaveHost;
import app.widgets.LogUtils;
import listadapter.ValueItem;

public final class EditPatternAction extends ValueItem
{

    public final PatternListAdapter adapter;

    public EditPatternAction(PatternListAdapter adapter,Long value)
    {
        super(value);
        this.adapter = adapter;
    }

    @Override
    public final void onRefresh() {
        DataSaveHost target = App.foregroundActivity;
        // Without a foreground activity there is nothing to launch from, so the missing host is
        // logged under the adapter's log tag instead.
        if (target != null) {
            EditPatternActivity.launch((BaseActivity) target, adapter.fragmentManager,value);
        } else {
            LogUtils.logError(adapter.logTag, LogUtils.nullArgumentMessage(DataSaveHost.class.getSimpleName()));
        }
    }

}
