/*
 * Keeps the mode value and the three boolean flags of a PatternSettingsViewModel in step in both
 * directions. A type 0 observer maps the mode's two lowest bits to exactly one true flag, or to
 * all flags false for 0. The other types turn a flag that becomes true into mode 1, 2 or 3. Each
 * write to a flag is skipped when the flag already holds the wanted value, which ends the round
 * trip between the two directions.
 */
package app.pattern.viewmodel;

import androidx.lifecycle.Observer;

import app.ads2.StringUtils;

/**
 * Implements Observer for radio button states.
 */
public final class StateObserver implements Observer {

    /**
     * 0 watches the mode; 1, 2 and any other value watch the first, second and third flag.
     */
    public final int observerType;
    public final PatternSettingsViewModel owner;

    public StateObserver(PatternSettingsViewModel model, int observerType) {
        this.observerType = observerType;
        this.owner = model;
    }

    @Override
    public final void onChanged(Object value) {

        switch (this.observerType) {
            case 0:
                final Integer mode = (Integer) value;
                if (mode != null) {
                    // Example: mode 6 gives 6 & 3 = 2 and selects the second flag; bits above the
                    // lowest two are ignored.
                    switch (mode & 3) { // two lowest bits
                        case 1:
                            // Flags are written only when the target flag is not already TRUE;
                            // otherwise setting it would make its observer set the mode again and
                            // the two would call each other without end.
                            if (StringUtils.compare((Comparable) this.owner.flagFirst.getValue(), Boolean.TRUE) != 0) {
                                this.owner.flagFirst.setValue(Boolean.TRUE);
                                this.owner.flagSecond.setValue(Boolean.FALSE);
                                this.owner.flagThird.setValue(Boolean.FALSE);
                            }
                            break;
                        case 2:
                            if (StringUtils.compare((Comparable) this.owner.flagSecond.getValue(), Boolean.TRUE) != 0) {
                                this.owner.flagFirst.setValue(Boolean.FALSE);
                                this.owner.flagSecond.setValue(Boolean.TRUE);
                                this.owner.flagThird.setValue(Boolean.FALSE);
                            }
                            break;
                        case 3:
                            if (StringUtils.compare((Comparable) this.owner.flagThird.getValue(), Boolean.TRUE) != 0) {
                                this.owner.flagFirst.setValue(Boolean.FALSE);
                                this.owner.flagSecond.setValue(Boolean.FALSE);
                                this.owner.flagThird.setValue(Boolean.TRUE);
                            }
                            break;
                        // Mode bits of 0 clear all three flags, written only if any of them is not
                        // FALSE; the flag observers ignore FALSE, so this does not touch the mode.
                        default:
                            if ((StringUtils.compare((Comparable) this.owner.flagFirst.getValue(), Boolean.FALSE) != 0)
                                    || (StringUtils.compare((Comparable) this.owner.flagSecond.getValue(), Boolean.FALSE) != 0)
                                    || (StringUtils.compare((Comparable) this.owner.flagThird.getValue(), Boolean.FALSE) != 0)) {
                                this.owner.flagFirst.setValue(Boolean.FALSE);
                                this.owner.flagSecond.setValue(Boolean.FALSE);
                                this.owner.flagThird.setValue(Boolean.FALSE);
                            }
                    }
                }
                break;
            case 1:
                final Boolean state1 = (Boolean) value;
                // Only a true flag sets the mode; false and null are ignored, so clearing a flag
                // never changes the mode. Example: flagSecond set to true sets mode 2, whose
                // observer finds flagSecond already TRUE and stops.
                if (state1 != null && (boolean) state1) {
                    this.owner.mode.setValue(1);
                }
                break;
            case 2:
                final Boolean state2 = (Boolean) value;
                if (state2 != null && (boolean) state2) {
                    this.owner.mode.setValue(2);
                }
                break;
            default:
                final Boolean state3 = (Boolean) value;
                if (state3 != null && (boolean) state3) {
                    this.owner.mode.setValue(3);
                }
        }
    }
}
