package app.ui2;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseGuiToolbarActivity;

/**
 * Base of the editor activities: the edit layout, a toolbar whose navigation icon (a back arrow or
 * a clear icon, by subclass) leaves the editor, and the title the subclass gives. On a fresh start
 * restoreState runs with an empty bundle, so that the subclass shows its editor fragment.
 */
public abstract class BaseEditActivity extends BaseGuiToolbarActivity {

    public static final int DEFAULT_OPTIONS = 0;

    /**
     * The navigation item id of the edited entity; subclasses tag their fragment with it.
     */
    public abstract int getEntityId();

    public abstract String getTitleText();

    /**
     * The drawable shown as the toolbar's navigation icon.
     */
    public abstract int getTitleResId();

    @Override
    public final int getLayoutId() {
        return R.layout.activity_edit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.setNavigationIcon(getTitleResId());
            toolbar.setNavigationOnClickListener(view -> onBackPressed());
        }
        setTitle(getTitleText());
        // a recreated activity restores through onRestoreInstanceState
        if (savedInstanceState == null) {
            restoreState(new Bundle());
        }
    }
}
