package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import app.dialogs.CancelListener;
import app.dialogs.ClickAction;
import app.dialogs.DialogListener;
import app.dialogs.IntegerRangeValidator;
import app.dialogs.TextFieldValidator;
import app.dialogs.Validator;
import app.widgets.ChartUtils;

/**
 * Base of the app's form dialogs. It builds a MaterialDialog around a layout, keeps the inflated
 * layout in dialogView, runs the field validators on confirm and tells dialogListener when the
 * dialog is finished. A subclass that finds errors shows a fresh dialog with the values entered.
 */
public abstract class ListItem {
    /**
     * Simple name of the runtime subclass, for the log.
     */
    public final String logTag;
    public final int titleResId;
    public final Context context;
    public final DialogListener dialogListener;
    public final ArrayList<Validator> validators;
    /**
     * The layout inflated by the last createDialog call.
     */
    public View dialogView;

    public ListItem(int titleResId, Context context, DialogListener dialogListener) {
        this.logTag = getClass().getSimpleName();
        this.titleResId = titleResId;
        this.context = context;
        this.dialogListener = dialogListener;
        this.validators = new ArrayList<>();
    }

    /**
     * Label of the negative button; it is the only button when createDialog gets no confirm
     * button.
     */
    public int getCloseButtonTextId() {
        return android.R.string.cancel;
    }

    /**
     * Run by the positive button. Without an override the dialog just finishes successfully.
     */
    public void onConfirm(Context context) {
        ChartUtils.hideKeyboard(context);
        dialogListener.onFinished(this, true);
    }

    /**
     * Inflates layoutId into dialogView and returns a builder with this dialog's title and that
     * layout. The positive button (only when withConfirm) runs onConfirm; the negative button and
     * cancelling finish the dialog unsuccessfully.
     */
    public MaterialDialog.Builder createDialog(Context context, int layoutId, boolean withConfirm) {
        this.dialogView = LayoutInflater.from(context).inflate(layoutId, null);
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(titleResId)
                .customView(dialogView, true)
                .negativeText(getCloseButtonTextId())
                .onNegative(new ClickAction(this, context, 1))
                .cancelListener(new CancelListener(this, 0, context));
        if (withConfirm) {
            builder.positiveText(android.R.string.ok)
                    .onPositive(new ClickAction(this, context, 0));
        }
        return builder;
    }

    /**
     * Checks every field; isDialogPending then tells whether one of them failed.
     */
    public final void validateFields() {
        for (final Validator validator : validators) {
            validator.validate();
        }
    }

    /**
     * True when a field failed its last check, so the dialog must be shown again.
     */
    public final boolean isDialogPending() {
        for (final Validator validator : validators) {
            // isValid reports whether the last check found an error.
            if (validator.isValid()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs once the values are bound, right before the dialog shows: the first text field that is
     * bound gets the focus and the soft keyboard, once the dialog has laid it out.
     */
    public final void finishShow() {
        for (final Validator validator : validators) {
            if (validator instanceof TextFieldValidator) {
                final EditText editText = ((TextFieldValidator) validator).editText;
                if (editText != null) {
                    editText.post(() -> {
                        editText.requestFocus();
                        final InputMethodManager manager =
                                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Without an input method manager the keyboard is simply not shown.
                        if (manager != null) {
                            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                        }
                    });
                    return;
                }
            }
        }
    }

    /**
     * Sets the text of a TextView in dialogView, if the layout has that id.
     */
    public final void setText(int viewId, CharSequence text) {
        final TextView textView = dialogView.findViewById(viewId);
        if (textView != null) {
            textView.setText(text);
        }
    }

    public final void setNumber(int viewId, int number) {
        setText(viewId, String.valueOf(number));
    }

    /**
     * Adds a whole-number field, checked against min..max, to the validators.
     */
    public final IntegerRangeValidator addRangeField(int layoutId, int editTextId, int errorResId, int emptyErrorResId,
                                                     int defaultValue, int minValue, int maxValue) {
        final IntegerRangeValidator field = new IntegerRangeValidator(this, layoutId, editTextId, errorResId,
                emptyErrorResId, defaultValue, minValue, maxValue);
        validators.add(field);
        return field;
    }
}
