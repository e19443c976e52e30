/*
 * Serves as one observer class for four LiveData fields of PatternViewModel, with selector
 * choosing the role. Role 0 turns a chart position into the left, center and right flags. Roles 1
 * to 3 turn a flag that became true back into position 1, 2 or 3. The two sides write each other's
 * fields, so each side checks before writing to keep the exchange finite.
 */
package app.pattern3;

import androidx.lifecycle.Observer;

import app.ads2.StringUtils;

/**
 * Keeps the chart position and the left, center and right selection flags in sync;
 * values are only set when they actually change.
 */
public final class PatternObserver implements Observer {

    /**
     * 0 reacts to chartPosition, 1 to left, 2 to center and any other value to right. This matches
     * the order used in PatternViewModel.observeEvents.
     */
    public final int selector;
    public final PatternViewModel viewModel;

    public PatternObserver(
            final PatternViewModel viewModel,
            final int selector
    ) {
        this.selector = selector;
        this.viewModel = viewModel;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onChanged(Object obj) {
        PatternViewModel model = viewModel;
        switch(selector) {
        case 0:
            Integer chartPosition = (Integer)obj;
            if (chartPosition != null) {
                // a new position sets the flags (chartPosition is the field's own value); the flag
                // observers write the position only when it differs, so both stop after one round.
                {
                    Boolean[] holder = new Boolean[3];
                    // Example: position 2 gives false, true, false. Position 0, which onSaveData
                    // stores for an unset position, and any other value outside 1 to 3 clear all
                    // three flags.
                    switch (chartPosition) {
                        case 1:
                            holder[0] = true;
                            holder[1] = false;
                            holder[2] = false;
                            break;
                        case 2:
                            holder[0] = false;
                            holder[1] = true;
                            holder[2] = false;
                            break;
                        case 3:
                            holder[0] = false;
                            holder[1] = false;
                            holder[2] = true;
                            break;
                        default:
                            holder[0] = false;
                            holder[1] = false;
                            holder[2] = false;
                            break;
                    }

                    // All three flags are set on every non-null position, changed or not, so each
                    // flag observer runs again. Only the flag set to true acts, and it finds
                    // chartPosition already equal and stops.
                    model.leftSelected.setValue(holder[0]);
                    model.centerSelected.setValue(holder[1]);
                    model.rightSelected.setValue(holder[2]);
                }
            }
            break;
        case 1:
            Boolean leftSelected = (Boolean)obj;
            // A flag turning false or null does nothing, so chartPosition keeps its value until
            // another flag turns true.
            if (leftSelected != null && leftSelected.booleanValue()) {
                Comparable<Integer> left = (Comparable<Integer>) model.chartPosition.getValue();
                // The write happens only when the stored position differs from 1, which ends the
                // echo that starts with case 0.
                if (StringUtils.compare(left, 1) != 0) {
                    model.chartPosition.setValue(1);
                }
            }
            break;
        case 2:
            Boolean centerSelected = (Boolean)obj;
            if (centerSelected != null && centerSelected.booleanValue()) {
                Comparable<Integer> left = (Comparable<Integer>) model.chartPosition.getValue();
                if (StringUtils.compare(left, 2) != 0) {
                    model.chartPosition.setValue(2);
                }
            }
            break;
        // Any selector other than 0, 1 or 2 falls here and acts as the right flag with position 3.
        default:
            Boolean rightSelected = (Boolean)obj;
            if (rightSelected != null && rightSelected.booleanValue()) {
                Comparable<Integer> left = (Comparable<Integer>) model.chartPosition.getValue();
                if (StringUtils.compare(left, 3) != 0) {
                    model.chartPosition.setValue(3);
                }
            }
            break;
        }
    }

}
