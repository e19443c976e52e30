/*
 * Keeps the picture state in stateHolder, which getState creates and resets on first use.
 * serializedState and emptyViewVisibility are mapped from it through StateMapper. refreshAll
 * records the current values as saved, and unsaved changes include the picture's own. showImages
 * loads the first file of a ';'-separated path.
 */
package app.fragments;

import android.app.Application;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.codec.ColorUtils;
import app.pictures.PictureRow;
import app.pictures.PictureSource;
import app.widgets.ChartUtils;
import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;
import runnables.ChartTask;

import java.io.File;
import java.util.Locale;

public abstract class StateViewModel extends DocumentViewModel {

    public final MutableLiveData<PictureRow> stateHolder;
    public final MediatorLiveData<String> serializedState;
    public final MediatorLiveData<Integer> emptyViewVisibility;


    public StateViewModel(@NonNull Application app) {
        super(app);
        stateHolder = new MutableLiveData<>();
        serializedState = ColorUtils.map(stateHolder, new StateMapper(this, 0));
        emptyViewVisibility = ColorUtils.map(stateHolder, new StateMapper(this, 1));
    }

    public abstract PictureSource createState();

    public static final void showImages(@NonNull PicassoImageView imageView,
                                        String path) {
        if (!android.text.TextUtils.isEmpty(path)) {
            // Example: "a.jpg;10;20" opens a.jpg, and the full token array goes to ChartTask.
            String[] pathTokens = path.split(String.valueOf(';'));
            if (pathTokens.length > 0) {
                File file = new File(pathTokens[0]);
                if (file.isFile()) {
                    BitmapFactory.Options opts = ChartUtils.readImageBounds(pathTokens[0]);
                    imageView.post(new ChartTask(imageView, opts, file,
                            pathTokens, 10));
                    return;
                }
            }
        }
        // Reached when the path is empty or its first entry is not an existing file.
        imageView.setImageResource(0);
    }

    @Override
    public final boolean hasUnsavedChanges() {
        // Field changes and picture edits both count as unsaved.
        return super.hasUnsavedChanges() || getState().hasChanges();
    }

    @Override
    public final void refreshAll(boolean force) {
        super.refreshAll(force);
        // The picture's current values become its saved state after the base refresh.
        getState().saveState();
    }

    public final String serialize(boolean includeEditSnapshot) {
        PictureRow state = getState();
        String path = state.getDisplayPath();
        if (android.text.TextUtils.isEmpty(path)) {
            return "";
        }
        // Example: path "/p.jpg" with an edited crop of 10,20,110,220 and rotation 90 gives
        // "/p.jpg;10;20;110;220;90;0". An unchanged picture gives "/p.jpg;0;0;0;0;0;0".
        if (includeEditSnapshot) {
            int edx0 = 0, edy0 = 0, edx1 = 0, edy1 = 0, rotate = 0, flip = 0;
            if (state.hasChanges() && state.isEdited()) {
                edx0 = state.cropX0;
                edy0 = state.cropY0;
                edx1 = state.cropX1;
                edy1 = state.cropY1;
                rotate = state.rotationAngle;
                flip = state.flip;
            }
            path = String.format(Locale.ENGLISH,
                    "%2$s%1$s%3$d%1$s%4$d%1$s%5$d%1$s%6$d%1$s%7$d%1$s%8$d", ';', path,
                    edx0, edy0, edx1, edy1, rotate, flip);
        }
        return path;
    }

    public final PictureRow getState() {
        PictureRow pics = stateHolder.getValue();
        if (pics == null) {
            pics = createState();
            pics.reset();
            // LiveData's setValue is for the main thread only, so other threads post the value
            // instead.
            if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                stateHolder.setValue(pics);
            } else {
                stateHolder.postValue(pics);
            }
        }
        return pics;
    }
}
