package pictures;

import app.pictures.PictureData;

/**
 * The picture and crop values the crop screen edits, with the title and caption it shows.
 */
public final class PictureCropSettings extends PictureData {
    public String title;
    public String caption;

    /**
     * True while any value differs from the state taken by the last refresh.
     */
    public final boolean isModified() {
        return hasChanges();
    }

    /**
     * Takes the current values as the saved state.
     */
    public final void refresh() {
        saveState();
    }
}
