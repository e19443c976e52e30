package app.dialogs;

import android.app.Dialog;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import androidx.core.content.ContextCompat;
import app.backup.SelectBackupDialog;
import app.parcel.AppHelpers;
import app.widgets.ChartUtils;
import app.window.WindowResizeTask;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;

/**
 * Shared behaviour for the app's dialog fragments: applies a common dialog
 * theme, colours and sizes the dialog window, and exposes the class name as a
 * tag. Subclasses only supply layout and title.
 */
public abstract class BaseDialogFragment extends DialogFragment
        implements WindowStyler {

    public static final int STYLE_NORMAL = 0;

    /**
     * Holds the simple name of the runtime subclass, not of this base class.
     */
    public final String logTag;

    protected BaseDialogFragment() {
        this.logTag = getClass().getSimpleName();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Style and theme are set before super builds the dialog. The method is final, so
        // subclasses cannot change them.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * When the fragment has no host activity, the app-wide current activity is returned.
     */
    public final FragmentActivity requireHostActivity() {
        FragmentActivity act = getActivity();
        if (act != null) {
            return act;
        }
        return App.getCurrentActivity();
    }

    public abstract int getContentLayoutId();

    public abstract int getTitleResId();

    /**
     * Whether the dialog window is resized to 90% of the screen once the
     * content view has been laid out. Used in {@code #onResume()}
     */
    public boolean usesFullscreenLayout() {
        // By default only SelectBackupDialog is resized.
        return this instanceof SelectBackupDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().setTitle(getTitleResId());
        View view = inflater.inflate(getContentLayoutId(), container, false);
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        ChartUtils.hideKeyboard(requireHostActivity());
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (getDialog() instanceof Dialog) {
            Window win = getDialog().getWindow();
            if (win != null) {
                Drawable background = new ColorDrawable(
                    ContextCompat.getColor(win.getContext(), R.color.colorRecycler));
                win.setBackgroundDrawable(background);

                Point size = ChartUtils.getScreenSize(requireHostActivity());
                // 90% of the screen on each axis, e.g. 1080×1920 gives 972×1728.
                int width = Math.round(size.x * 0.9f);
                int height = Math.round(size.y * 0.9f);

                // The resize is posted to the content view, so it runs after the current pass. The
                // background colour is applied either way.
                if (usesFullscreenLayout() && getView() != null) {
                    getView().post(new WindowResizeTask(win, width, height, 1));
                }
            }
        }
        ChartUtils.hideKeyboard(requireHostActivity());
    }

    @Override
    public final void applyWindowStyle(Window win, int minWidth) {
        AppHelpers.setWindowWidthAtLeast(win, minWidth);
    }
}
