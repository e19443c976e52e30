/*
 * Holds the editable values of one record for a bound fragment, each paired with a saved copy, so
 * hasChanges can compare current values against the last committed ones. collectStringState writes
 * 17 strings in a fixed order, and restoreStringState reads them back at the same indices, so the
 * two methods must change together. Loading and saving go through ArtLookup: a save stores the
 * returned id and shows a toast, and commitState copies every current value into its saved copy.
 * toContainer packs the values into an ArtistContainer.
 */
package de.mitalio.conligata.gui.brand;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import kotlin.comparisons.ComparisonsKt;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.fragments.BaseBindingFragmentViewModel;
import de.mitalio.conligatalib.container.artists.ArtistContainer;

import strings.ValueMap;

import wa.ArtLookup;

import notifications.Notifier;

public final class BrandViewModel extends BaseBindingFragmentViewModel {

  /**
   * Read only by toContainer; the database load and save use the inherited currentId instead.
   */
  public Long containerId;
  /**
   * Sent to the save and the container, but left out of the string state and out of hasChanges.
   */
  public String name;
  public String brandName;
  public String savedName;
  public String imagePath;
  public String savedImagePath;
  public String iconPath;
  public String savedIconPath;
  public String colorPath;
  public String savedColorPath;
  public String colorHex;
  public String savedColorHex;
  public String description;
  public String savedDescription;
  public String notes;
  public String savedNotes;
  public String language;
  public String savedLanguage;

  /**
   * isActive and isDefault are also outside the string state and the change check.
   */
  public boolean isActive = false;

  public boolean isDefault = false;

  @Override
  public final int restoreStringState(final String[] stringArray) {
    if (ComparisonsKt.compareValues(this.brandName, stringArray[1]) != 0) {
      this.brandName = stringArray[1];
      this.notifyPropertyChanged(15);
    }
    this.savedName = stringArray[2];
    if (ComparisonsKt.compareValues(this.imagePath, stringArray[3]) != 0) {
      this.imagePath = stringArray[3];
      this.notifyPropertyChanged(34);
    }
    this.savedImagePath = stringArray[4];
    if (ComparisonsKt.compareValues(this.iconPath, stringArray[5]) != 0) {
      this.iconPath = stringArray[5];
      this.notifyPropertyChanged(32);
    }
    this.savedIconPath = stringArray[6];
    if (ComparisonsKt.compareValues(this.colorPath, stringArray[7]) != 0) {
      this.colorPath = stringArray[7];
      this.notifyPropertyChanged(50);
    }
    this.savedColorPath = stringArray[8];
    if (ComparisonsKt.compareValues(this.colorHex, stringArray[9]) != 0) {
      this.colorHex = stringArray[9];
      this.notifyPropertyChanged(81);
    }
    this.savedColorHex = stringArray[10];
    this.setDescription(stringArray[11]);
    this.savedDescription = stringArray[12];
    this.setNotes(stringArray[13]);
    this.savedNotes = stringArray[14];
    // Set with no notification; if this is null, getLanguage later replaces it with the app
    // language and also overwrites savedLanguage.
    this.language = stringArray[15];
    this.savedLanguage = stringArray[16];
    return 17;
  }

  @Override
  public final void commitState() {
    // Reads through getLanguage, so a null language is resolved before it is copied to
    // savedLanguage.
    super.commitState();
    this.savedName = this.brandName;
    this.savedImagePath = this.imagePath;
    this.savedIconPath = this.iconPath;
    this.savedColorPath = this.colorPath;
    this.savedColorHex = this.colorHex;
    this.savedDescription = this.description;
    this.savedNotes = this.notes;
    this.savedLanguage = this.getLanguage();
  }

  @Override
  public final void collectStringState(ValueMap valueMap) {
    // The placeholder keeps indices aligned with restoreStringState, which starts reading at 1;
    // each later add must match its read index there.
    valueMap.add("");
    valueMap.add(this.brandName);
    valueMap.add(this.savedName);
    valueMap.add(this.imagePath);
    valueMap.add(this.savedImagePath);
    valueMap.add(this.iconPath);
    valueMap.add(this.savedIconPath);
    valueMap.add(this.colorPath);
    valueMap.add(this.savedColorPath);
    valueMap.add(this.colorHex);
    valueMap.add(this.savedColorHex);
    valueMap.add(this.description);
    valueMap.add(this.savedDescription);
    valueMap.add(this.notes);
    valueMap.add(this.savedNotes);
    valueMap.add(this.getLanguage());
    valueMap.add(this.savedLanguage);
  }

  @Override
  public final void loadFromDatabase(final BaseActivity act, final Notifier notifier,
                                     final SQLiteDatabase db) {
    ArtLookup artLookup = new ArtLookup(act);
    // The id is queried first so currentId is set before loadInto fills the fields.
    this.currentId = artLookup.queryId(db);
    artLookup.loadInto(db, this);
  }

  @Override
  public final void saveToDatabase(final BaseActivity act, final Notifier notifier,
                                   final SQLiteDatabase db) {
    Long savedId = new ArtLookup(act).save(
      db,
      this.currentId,
      this.name,
      this.isActive,
      this.isDefault,
      this.brandName,
      this.description,
      this.notes,
      this.getLanguage(),
      this.imagePath,
      this.iconPath,
      this.colorPath,
      this.colorHex);
    // Later saves and loads use the id that save returned.
    this.currentId = savedId;
    notifier.showToast(
      0,
      act.getString(R.string.info_data_saved, this.brandName));
  }

  @Override
  public final boolean hasChanges() {
    // compareValues treats two nulls as equal and ranks null below any string, so a null against
    // "" counts as a change. When language is null, getLanguage sets both language and
    // savedLanguage, so the last comparison comes out equal.
    return super.hasChanges()
      || (ComparisonsKt.compareValues(savedName, this.brandName) != 0)
      || (ComparisonsKt.compareValues(savedImagePath, this.imagePath) != 0)
      || (ComparisonsKt.compareValues(savedIconPath, this.iconPath) != 0)
      || (ComparisonsKt.compareValues(savedColorPath, this.colorPath) != 0)
      || (ComparisonsKt.compareValues(savedColorHex, this.colorHex) != 0)
      || (ComparisonsKt.compareValues(savedDescription, this.description) != 0)
      || (ComparisonsKt.compareValues(savedNotes, this.notes) != 0)
      || (ComparisonsKt.compareValues(savedLanguage, this.getLanguage()) != 0)
      ;
  }

  /**
   * Strips spaces and newlines that sit just before a closing </p>, repeating until none are left
   * because one pass can expose another. For example, "x \n</p>" becomes "x </p>" on the first
   * pass and "x</p>" on the second. Null or empty input is returned unchanged.
   */
  public static String normalizeHtml(final String html) {
    String tmp = html;
    while (!TextUtils.isEmpty(tmp) && (tmp.contains(" </p>") || tmp.contains("\n</p>"))) {
      tmp = tmp.replace(" </p>", "</p>").replace("\n</p>", "</p>");
    }
    return tmp;
  }

  public BrandViewModel(final Application application) {
    super(application);
  }

  public BrandViewModel(Parcel in) {
    super(in);
  }

  public static final Parcelable.Creator<BrandViewModel> CREATOR=
    new Parcelable.Creator<BrandViewModel>() {
      @Override
      public final BrandViewModel createFromParcel(final Parcel parcel) {
        return new BrandViewModel(parcel);
      }

      @Override
      public final BrandViewModel[] newArray(final int size) {
        return new BrandViewModel[size];
      }
    };

  // Falls back to the app language and records it as the saved value.
  public final String getLanguage() {
    if (this.language == null) {
      this.savedLanguage = this.language = this.getApplication().getString(R.string.app_language);
    }
    return this.language;
  }

  public final void setDescription(String value) {
    // The raw value is compared before it is normalized, so input that differs only by whitespace
    // before </p> still stores and notifies.
    if (ComparisonsKt.compareValues(this.description, value) != 0) {
      this.description = BrandViewModel.normalizeHtml(value);
      this.notifyPropertyChanged(39);
    }
  }

  public final void setNotes(String value) {
    if (ComparisonsKt.compareValues(this.notes, value) != 0) {
      this.notes = BrandViewModel.normalizeHtml(value);
      this.notifyPropertyChanged(45);
    }
  }

  /**
   * Passes containerId, not currentId, as the container's id.
   */
  public final ArtistContainer toContainer() {
    return new ArtistContainer(
      name,
      containerId,
      this.isActive,
      this.isDefault,
      description,
      notes,
      this.getLanguage(),
      brandName,
      imagePath,
      iconPath,
      colorPath,
      colorHex);
  }
}
