package app.ads;

import android.content.Context;
import android.view.View;

import app.core.ListItem;
import app.dialogs.DialogListener;
import app.ui.handlers.NoAdClickListener;

import de.mitalio.conligata.R;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * List item for the deactivate-ads entry. It keeps the title, message and both button listeners as
 * passed; dialogHolder is the only field set after construction.
 */
public final class DeactivateAdsDialog extends ListItem {
    public final String titleText;
    public final String messageText;
    public final View.OnClickListener positiveListener;
    public final View.OnClickListener negativeListener;
    public MaterialDialog dialogHolder;

    public DeactivateAdsDialog(Context context, DialogListener dialogListener, String title,
                               NoAdClickListener posBtnListener, String message, NoAdClickListener negListener) {
        // The label resource is fixed, so every instance shows the same list label whatever title
        // is passed.
        super(R.string.lbl_deactivate_ads, context, dialogListener);
        this.titleText = title;
        this.messageText = message;
        this.positiveListener = posBtnListener;
        this.negativeListener = negListener;
    }

    @Override
    public final int getCloseButtonTextId() {
        return R.string.btn_close;
    }
}
