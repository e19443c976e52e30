/*
 * Keeps the artist's fields as observable values tied to one event channel, loads and saves them
 * through ArtistTable, and packs them into an ArtistContainer for sharing. Saving creates a share
 * token when none exists and posts the id that insertArtist returns into changes, which the next
 * save passes back in.
 */
package artist.export;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligatalib.container.artists.ArtistContainer;

import java.util.UUID;

import app.ads2.StringUtils;
import app.ads2.CodecUtils;

import app.task2.BatchTask;

import app.binding2.TextField;
import app.binding2.OwnedLiveData;

import app.catalog.tables.ArtistTable;

import app.fragments.BaseController;

/**
 * Holds the artist's fields. onLoadData loads them, onSaveData writes them, and the stored row id is
 * kept in changes.
 */
public final class ArtistViewModel
        extends BaseController {
    /**
     * Both flags start as FALSE; onSaveData writes true only when StringUtils.compare with
     * Boolean.TRUE gives 0.
     */
    public final MutableLiveData flagFirst = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData flagSecond = new MutableLiveData(Boolean.FALSE);
    public final TextField brandName = new TextField(this.eventChannel);
    public final TextField artistNote = new TextField(this.eventChannel);
    public final TextField artistGroup = new TextField(this.eventChannel);
    public final OwnedLiveData languageCode = new OwnedLiveData(this.eventChannel);
    public final TextField artistCity = new TextField(this.eventChannel);
    public final TextField artistCountry = new TextField(this.eventChannel);
    public final TextField artistPhone = new TextField(this.eventChannel);
    public final TextField artistEmail = new TextField(this.eventChannel);
    public final MutableLiveData shareId = new MutableLiveData();
    /**
     * onSaveData fills this with a random UUID string when it is empty, and the export fragment
     * parses it with UUID.fromString.
     */
    public final MutableLiveData shareToken = new MutableLiveData();

    public ArtistViewModel(final Application application) {
        super(application);
    }

    @Override
    public final void onLoadData(final BaseActivity host, final BatchTask task, final SQLiteDatabase db) {
        final ArtistTable artistTable = new ArtistTable(host, 0);
        // Loads the row whose id findIdOrDefault returns. The id is stored in changes before the fields
        // are filled.
        final Long id = artistTable.findIdOrDefault(db);
        this.changes.guard.postValue(id);
        artistTable.loadById(db, id, this);
    }

    @Override
    public final void onSaveData(BaseActivity host, BatchTask task, SQLiteDatabase db) {
        final ArtistTable artistTable = new ArtistTable(host, 0);
        String token = (String) this.shareToken.getValue();
        // A null or empty token gets a new random UUID. The local token goes to insertArtist
        // directly, because postValue updates shareToken only later, on the main thread.
        if (TextUtils.isEmpty(token)) {
            token = UUID.randomUUID().toString();
            this.shareToken.postValue(token);
        }
        final String rawBrand = this.brandName.text;
        // A null brand is saved as an empty string.
        final String brand = rawBrand == null ? "" : rawBrand;
        final String languageValue = (String) this.languageCode.getValue();
        // With no language chosen, the app's mdt_language string is saved.
        final String language = languageValue == null ? host.getString(R.string.mdt_language) : languageValue;
        // Passes the row id currently in changes and posts back the id insertArtist returns, so
        // the next save gets that id.
        this.changes.guard.postValue(artistTable.insertArtist(db, (Long) this.changes.getValue(), token, StringUtils.compare((Comparable) this.flagFirst.getValue(), Boolean.TRUE) == 0, StringUtils.compare((Comparable) this.flagSecond.getValue(), Boolean.TRUE) == 0, brand, this.artistNote
                        .text, this.artistGroup.text, language, this.artistCity.text, this.artistCountry.text, this
                        .artistPhone.text, this.artistEmail.text));
        task.showToast(0, host.getString(R.string.info_data_saved, this.brandName.getText
                ()));
    }

    public final String getBrandName() {
        return CodecUtils.stripHtml(this.brandName.getValue());
    }

    public final ArtistContainer buildArtistContainer() {
        // The decrement sits in finally, so each increment here is matched even when the
        // ArtistContainer constructor throws.
        this.eventChannel.increment();
        try {
            return new ArtistContainer((String) this
                    .shareToken.getValue(), (Long) this.shareId.getValue(), (Boolean) this.flagFirst.getValue(), (Boolean) this.flagSecond.getValue(), this.artistNote
                    .getValue(), this
                    .artistGroup.getValue(), (String) this.languageCode.getValue(), this.brandName.getValue(), this.artistCity.getValue(), this.artistCountry
                    .getValue(), this.artistPhone.getValue(), this.artistEmail.getValue());
        } finally {
            this.eventChannel.decrement();
        }
    }
}
