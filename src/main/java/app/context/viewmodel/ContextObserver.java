/*
 * Keeps a chart context's position mode and its three radio flags in step, in both directions. An
 * observer built with mode 0 watches displayMode and turns its lower two bits into at most one
 * true flag, with none for a remainder of 0. One built with 1, 2 or 3 watches the matching flag
 * and, when it turns true, writes that number back into displayMode. The flag observers write only
 * when displayMode differs, which stops the round trip displayMode → flag → displayMode after one
 * pass.
 */
package app.context.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.ads2.StringUtils;

public final class ContextObserver implements Observer
{
    /**
     * Selects which branch onChanged takes: 0 for displayMode, 1 and 2 for their flags, and 3 or
     * any other value for the third flag.
     */
    public final int mode;
    public final ContextViewModel viewModel;

    public ContextObserver(ContextViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        int mode = this.mode;
        ContextViewModel viewModel = this.viewModel;
        switch (mode) {
            case 0:
                Integer num = (Integer) obj;
                if (num!=null)
                {
                    // a new position sets the radio flags (num is displayMode's own value)
                    {
                        MutableLiveData mode1Flag = viewModel.mode1Flag;
                        MutableLiveData mode2Flag = viewModel.mode2Flag;
                        MutableLiveData mode3Flag = viewModel.mode3Flag;
                        Boolean mode3Value;
                        // the lower two bits of the mode select the flag that is set
                        switch (num.intValue() & 3) {
                            // Example: a mode of 5 gives 5 & 3 = 1, so only mode1Flag becomes
                            // true, and mode3Value holds the false that is stored after the
                            // switch.
                            case 1:
                                mode1Flag.setValue(Boolean.TRUE);
                                mode3Value = Boolean.FALSE;
                                mode2Flag.setValue(mode3Value);
                                break;
                            case 2:
                                mode3Value = Boolean.FALSE;
                                mode1Flag.setValue(mode3Value);
                                mode2Flag.setValue(Boolean.TRUE);
                                break;
                            case 3:
                                Boolean off = Boolean.FALSE;
                                mode1Flag.setValue(off);
                                mode2Flag.setValue(off);
                                mode3Value = Boolean.TRUE;
                                break;
                            // A remainder of 0, for a mode of 0 or 4 for example, clears all three
                            // flags.
                            default:
                                mode3Value = Boolean.FALSE;
                                mode1Flag.setValue(mode3Value);
                                mode2Flag.setValue(mode3Value);
                                break;
                        }
                        // The third flag is written once here for every branch, and is true only
                        // when the remainder was 3.
                        mode3Flag.setValue(mode3Value);
                    }
                }
                break;
            case 1:
                Boolean bool=(Boolean)obj;
                // A flag switching to false or null never touches displayMode; only a flag being
                // turned on selects a mode.
                if (bool != null && bool) {
                    // Skipping the write when displayMode already holds 1 stops the echo when the
                    // flag was itself set from displayMode.
                    if(StringUtils.compare((Comparable) viewModel.displayMode.getValue(),1)!=0)
                        viewModel.displayMode.setValue(1);
                }
                break;
            case 2:
                Boolean bool2=(Boolean)obj;
                if (bool2 != null && bool2) {
                    if(StringUtils.compare((Comparable) viewModel.displayMode.getValue(),2)!=0)
                        viewModel.displayMode.setValue(2);
                }
                break;
            // Also reached for mode 3 and for any unexpected mode, all of which select position 3.
            default:
                Boolean bool3=(Boolean)obj;
                if (bool3 != null && bool3) {
                    if(StringUtils.compare((Comparable) viewModel.displayMode.getValue(),3)!=0)
                        viewModel.displayMode.setValue(3);
                }
                break;
        }
    }
}
