/*
 * Keeps a material's primary key, code and token on top of a picture-crop edit view model, each
 * paired with a saved copy. Values come from a cursor row and are written into long and string
 * lists for parcel state, then read back in the same order. commitState copies the current values
 * into the saved ones, and hasChanges compares them.
 */
package de.mitalio.conligata.gui.materials;

import android.app.Application;
import android.database.Cursor;
import android.os.Parcel;

import app.ads2.StringUtils;
import kotlin.comparisons.ComparisonsKt;

import lists.LongList;

import cursors.CursorUtils;

import de.mitalio.conligata.gui.fragments.BaseTextEditPicCropBindingParentFragmentViewModel;

import app.pictures.PictureSource;
import picture.PicturePlacement;

import strings.ValueMap;

import helpers.ParcelHelper;

public abstract class BaseMaterialViewModel
    extends BaseTextEditPicCropBindingParentFragmentViewModel {

  public Long savedPrimaryKey = null;
  public Long primaryKey2 = null;

  public String savedCode = null;
  public String code = null;

  public String savedToken = null;
  public String token = null;

  public BaseMaterialViewModel(Application application) {
    super(application);
  }

  public BaseMaterialViewModel(Parcel parcel) {
    super(parcel);
  }


  /**
   * Reads the two keys right after the superclass's entries, in the order collectLongState writes
   * them, and returns the index just past them so a subclass can continue reading.
   */
  @Override
  public int restoreLongState(final long[] values) {
    int i = super.restoreLongState(values);
    this.primaryKey2 = StringUtils.longOrNull(values[i++]);
    this.savedPrimaryKey = StringUtils.longOrNull(values[i++]);

    return i;
  }

  /**
   * The order code, savedCode, token, savedToken must match collectStringState exactly; changing
   * one side alone shifts every later value, including a subclass's.
   */
  @Override
  public int restoreStringState(final String[] values) {
    int i = super.restoreStringState(values);
    this.code = values[i++];
    this.savedCode = values[i++];
    this.token = values[i++];
    this.savedToken = values[i++];
    return i;
  }

  @Override
  public void collectStringState(ValueMap values) {
    super.collectStringState(values);
    values.add(this.code);
    values.add(savedCode);
    values.add(this.token);
    values.add(savedToken);
  }

  @Override
  public void collectLongState(LongList values) {
    super.collectLongState(values);
    ParcelHelper.addLong(primaryKey2, values);
    ParcelHelper.addLong(savedPrimaryKey, values);
  }

  @Override
  public void commitState() {
    super.commitState();
    this.savedPrimaryKey = primaryKey2;
    this.savedCode = code;
    this.savedToken = token;
  }

  /**
   * Kotlin's compareValues treats two nulls as equal and null as less than any value, so going
   * from null to a value counts as a change.
   */
  @Override
  public boolean hasChanges() {
    return super.hasChanges()
        || ComparisonsKt.compareValues(this.savedPrimaryKey,this.primaryKey2) != 0
        || ComparisonsKt.compareValues(this.savedCode,this.code) != 0
        || ComparisonsKt.compareValues(this.savedToken,this.token) != 0
        ;
  }

  /**
   * Notifications fire only when the value differs, so loading the same code again triggers no
   * binding updates.
   */
  public final void setCode(String code) {
    if (ComparisonsKt.compareValues(this.code, code) != 0) {
      this.code = code;
      // binding property ids affected by the code
      notifyFieldChanged(88);
      notifyFieldChanged(91);
      notifyFieldChanged(89);
    }
  }

  @Override
  public void loadCutFromCursor(final Cursor cursor) {
    super.loadCutFromCursor(cursor);
    int col = cursor.getColumnIndex("PK_mtc");
    this.primaryKey2 = CursorUtils.getLong(cursor,col);
    col = cursor.getColumnIndex("mtc_code");
    this.setCode(CursorUtils.getString(cursor,col));
    col = cursor.getColumnIndex("cdt_token");
    // The token is set directly, so unlike the code no binding notification fires here.
    this.token = CursorUtils.getString(cursor,col);
  }

  @Override
  public final PicturePlacement createCutHelper() {
    return new PictureSource(0);
  }

}
