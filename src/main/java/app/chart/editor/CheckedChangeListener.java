/*
 * Check-change listener shared by the knitting fragment's controls: id 0 serves the add and remove
 * radio buttons and clears the fragment's skipCheckEvents flag, while other ids serve the line
 * check boxes.
 */
package app.chart.editor;

import android.widget.CompoundButton;

import java.util.Iterator;

public final class CheckedChangeListener implements  CompoundButton.OnCheckedChangeListener {

    public final KnittingChartFragment knittingFragment;
    public final int actionId;

    public CheckedChangeListener(KnittingChartFragment knittingFragment, int actionId) {
        this.actionId = actionId;
        this.knittingFragment = knittingFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        int defaultCode;
        switch (this.actionId) {
            case 0:
                this.knittingFragment.skipCheckEvents = false;
                break;
            default:
                // When a line box becomes checked while neither radio is selected and no other
                // line box is checked, the add radio is selected automatically; if any other box
                // is already checked, nothing changes.
                if (isChecked) {
                    CompoundButton addRadioButton = this.knittingFragment.addRadio;
                    if (addRadioButton != null && !addRadioButton.isChecked()) {
                        CompoundButton removeRadioButton = this.knittingFragment.removeRadio;
                        if (removeRadioButton != null && !removeRadioButton.isChecked()) {
                            Iterator i = this.knittingFragment.lineCheckBoxes.iterator();
                            while (i.hasNext()) {
                                CompoundButton check = ((CheckBoxEntry) i.next()).checkBox;
                                if (check != compoundButton && check.isChecked()) {
                                    return;
                                }
                            }
                            // Checking addRadio fires its id-0 listener, which clears
                            // skipCheckEvents, so the flag must be set after this call to end up
                            // true.
                            this.knittingFragment.addRadio.setChecked(true);
                            this.knittingFragment.skipCheckEvents = true;
                        }
                    }
                    break;
                } else {
                    defaultCode = KnittingChartFragment.DEFAULT_CODE;
                    break;
                }
        }
    }
}
