package toolbar;

import com.afollestad.materialdialogs.color.ColorChooserDialog;

/**
 * Takes the results of the dialogs that an activity's toolbar opens for a fragment.
 */
public interface ToolbarCallbacks {

    /** The colour chosen in the colour chooser that the fragment opened. */
    void onColorSelection(ColorChooserDialog dialog, int selectedColor);
}
