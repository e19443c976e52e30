/*
 * Handles results for request code 21 by copying the returned id, code and token extras into the
 * controller, which must be a MaterialCodeViewModel. Subclasses override applyResult to copy
 * further extras after calling super.
 */
package app.material;

import android.app.Activity;
import android.content.Intent;

import app.widgets.ChartUtils;
import ui.pager.MenuPagerFragment;

public abstract class BaseResultFragment extends MenuPagerFragment {
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and results not marked OK, are passed only to super.
        if (requestCode == 21 && resultCode == Activity.RESULT_OK) {
            // If either the id or the code extra is missing, the whole result is ignored and the
            // model keeps its values. The token extra is not checked here.
            if (data != null && data.hasExtra(ChartUtils.EXTRA_ID) && data.hasExtra(ChartUtils.EXTRA_CODE)) {
                applyResult(data, (MaterialCodeViewModel) getController());
            }
        }
    }

    /**
     * Subclasses extend this. A missing token extra sets cdtToken to null, and a missing id passes
     * -1 to Long.valueOf.
     */
    public void applyResult(Intent data, MaterialCodeViewModel model) {
        model.mtcId.setValue(Long.valueOf(data.getLongExtra(ChartUtils.EXTRA_ID, -1L)));
        model.mtcCode.setValue(data.getStringExtra(ChartUtils.EXTRA_CODE));
        model.cdtToken.setValue(data.getStringExtra(ChartUtils.EXTRA_TOKEN));
    }
}
