package app.ui.handlers;

import android.view.View;

import de.mitalio.conligata.MainActivity;

/**
 * Index 0 buys "no_ad"; any other index buys "no_ad_full".
 */
public final class NoAdClickListener implements View.OnClickListener {

    public final int buttonIndex;
    public final MainActivity activity;

    /**
     * Instantiates a new No ad click listener.
     *
     * @param buttonIndex the button index
     * @param activity    the activity
     */
    public NoAdClickListener(final MainActivity activity, final int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View curView) {
        switch (buttonIndex) {
            case 0 -> activity.buySku("no_ad");
            default -> activity.buySku("no_ad_full");
        }
    }
}
