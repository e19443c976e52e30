package app.ui2;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import app.widgets.ChartUtils;

import androidx.appcompat.app.ActionBar;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseGuiToolbarActivity;

/**
 * Base of the editor screens: one fragment in the activity_edit layout, shown under the tag
 * getEntityId gives as text, a toolbar with a navigation icon that leaves the editor and the
 * editor's title. On a fresh start restoreState runs with the launcher's arguments (an empty
 * bundle without them), so that the subclass shows its editor fragment.
 */
public abstract class BaseEditActivity extends BaseGuiToolbarActivity {

    public static final int DEFAULT_OPTIONS = 0;

    public ViewGroup contentView;

    /**
     * The drawable shown as the toolbar's navigation icon.
     */
    public abstract int getTitleResId();

    /**
     * The navigation id of the edited entity; its text is the tag of the editor fragment.
     */
    public abstract int getEntityId();

    public abstract String getTitleText();

    @Override
    public final int getLayoutId() {
        return R.layout.activity_edit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = findViewById(android.R.id.content);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(getTitleResId());
        }
        // A recreated activity restores through onRestoreInstanceState, one started with arguments
        // through onResume, which reads them under KEY_INTENT_STATE.
        if (savedInstanceState == null
                && getIntent().getBundleExtra(ChartUtils.KEY_INTENT_STATE) == null) {
            restoreState(new Bundle());
        }
    }

    /**
     * Takes up the editor fragment the fragment manager restored under its tag, so subclasses
     * build a new one only when none exists.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (currentFragment == null) {
            currentFragment = getSupportFragmentManager()
                    .findFragmentByTag(String.valueOf(getEntityId()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && contentView != null && currentFragment != null) {
            // Posted so that the title applies after the editor fragment is attached.
            contentView.post(new ActivityRunnable(actionBar, getTitleText(), 1));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
