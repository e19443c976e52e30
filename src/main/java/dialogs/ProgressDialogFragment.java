package dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.List;

import de.DialogClickListener;
import share.ShareOptions;

/**
 * Offers items to choose one from. The choice goes to DialogClickListener, which imports the
 * chart container of onSingleItemSelectListener (the first item as a copy with new UUIDs, the
 * second as it is) and dismisses the dialog.
 */
public class ProgressDialogFragment extends DialogFragment {
    public ShareOptions onSingleItemSelectListener;
    public List items;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        return new AlertDialog.Builder(requireActivity())
                .setItems(labels, new DialogClickListener(1, this))
                .create();
    }
}
