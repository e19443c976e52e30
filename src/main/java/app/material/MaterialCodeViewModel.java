/*
 * Holds a material's code id, code text and token, fills them from a database cursor and opens the
 * code editor for them. The three fields share the parent's eventChannel. applyCursor lets the
 * parent read its columns first, then posts these values. openCodeEditor needs an owner fragment
 * attached to a BaseActivity.
 */
package app.material;

import app.fragments.PictureViewModel;

import android.app.Application;
import android.database.Cursor;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.binding2.OwnedLiveData;
import app.parcel.AppHelpers;
import app.pictures.PictureSource;

import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.materials.data.codes.EditMaterialCodeActivity;

import app.cursor.CursorReader;

public abstract class MaterialCodeViewModel extends PictureViewModel {
    public final OwnedLiveData mtcId = new OwnedLiveData(eventChannel);
    public final OwnedLiveData mtcCode = new OwnedLiveData(eventChannel);
    public final OwnedLiveData cdtToken = new OwnedLiveData(eventChannel);

    public MaterialCodeViewModel(Application application) {
        super(application);
    }

    /**
     * Subclasses supply the material id passed to the editor along with the current code id.
     */
    abstract public Long getMaterialId();

    public final void openCodeEditor() {
        final Fragment fragment = this.getOwnerHost();
        // With no owner fragment, or a host that is not a BaseActivity, the call does nothing.
        if (fragment != null) {
            final FragmentActivity activity = fragment.getActivity();
            if (activity instanceof BaseActivity) {
                final BaseActivity baseActivity = (BaseActivity)activity;
                final Long value = (Long) this.mtcId.getValue();
                EditMaterialCodeActivity.launch(baseActivity, fragment, value, this.getMaterialId());
            }
        }
    }

    @Override
    public final PictureSource createState() {
        return new PictureSource(0);
    }

    @Override
    public void applyCursor(Cursor cursor) {
        super.applyCursor(cursor);
        {
            // Values are posted from the loading thread. A missing column makes getColumnIndex
            // return -1.
            this.mtcId.guard.postValue(CursorReader.getLong(cursor, cursor.getColumnIndex("PK_mtc")));
        }
        {
            // The code text and the token are copied by column name into each field's guard
            // through the shared helper.
            AppHelpers.copyColumnTo(cursor, "mtc_code", cursor, this.mtcCode.guard);
        }
        {
            AppHelpers.copyColumnTo(cursor, "cdt_token", cursor, this.cdtToken.guard);
        }
    }
}
