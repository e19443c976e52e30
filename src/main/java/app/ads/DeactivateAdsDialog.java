package app.ads;

import android.content.Context;
import android.view.View;

import app.core.ListItem;
import app.dialogs.DialogListener;
import app.ui.handlers.NoAdClickListener;

import de.mitalio.conligata.R;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * List item for the deactivate-ads entry. It keeps the two prices and both button listeners as
 * passed; dialog is the only field set after construction.
 */
public final class DeactivateAdsDialog extends ListItem {
    public final String subscriptionPrice;
    public final String buyPrice;
    public final View.OnClickListener subscriptionButtonListener;
    public final View.OnClickListener buyButtonListener;
    public MaterialDialog dialog;

    public DeactivateAdsDialog(Context context, DialogListener dialogListener, String title,
                               NoAdClickListener posBtnListener, String message, NoAdClickListener negListener) {
        // The label resource is fixed, so every instance shows the same list label whatever title
        // is passed.
        super(R.string.lbl_deactivate_ads, context, dialogListener);
        this.subscriptionPrice = title;
        this.buyPrice = message;
        this.subscriptionButtonListener = posBtnListener;
        this.buyButtonListener = negListener;
    }

    @Override
    public final int getCloseButtonTextId() {
        return R.string.btn_close;
    }
}
