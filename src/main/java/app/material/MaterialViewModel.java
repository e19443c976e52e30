/*
 * Backs a material edit form: it holds the form's field values as LiveData, loads one material row
 * and its suggestion lists from SQLite, and writes the material back. onLoadData creates the table
 * helpers on first use, reads the record for getMaterialId() through applyCursor, then calls
 * loadLookups to post the unit, manager, color and manufacturer suggestions. onSaveData resolves
 * or inserts the related code, manager, type, color and picture rows, writes the material row, and
 * stores the result in savedMaterial and changes. onApply then copies the saved code id, code text
 * and format token back into the code fields. Because getMaterialId reads changes, a later save
 * passes the key from the first save to insertOrUpdate.
 */
package app.material;

import app.fragments.MappingFunction;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import model.MaterialDraft;

import app.util.BarcodeValidator;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;

import app.sqlite.BindArg;
import app.sqlite.SortClause;
import app.sqlite.DatabaseTable;
import app.sqlite.WhereClause;

import java.io.File;
import java.text.NumberFormat;
import java.util.Locale;

import app.catalog.tables.DataTable;
import app.catalog.tables.MaterialSchema;
import app.catalog.tables.NamedLookupTable;

import app.cursor.CursorReader;

import app.ads2.StringUtils;
import app.ads2.BarcodeUtil;
import ads2.DisplayUtils;

import livedata.LiveDataTransforms;

import app.task2.BatchTask;

import app.binding2.FloatField;
import app.binding2.IntegerField;
import app.binding2.OwnedLiveData;

import app.pictures.PictureRow;
import app.widgets.FormatUtils;
import appbar.TypedDispatcher;
import app.chart.editor.CheckBoxList;
import app.parcel.AppHelpers;

public final class MaterialViewModel extends MaterialCodeViewModel {
 /**
  * Set only at the end of onSaveData: first holds the material key, second the code row key, third
  * the code text and fourth its format token. onApply reads the last three.
  */
 public MaterialDraft savedMaterial;

 /**
  * Table helpers are created the first time onLoadData or onSaveData needs them, then reused.
  */
 public MaterialSchema materialTable;
 public NamedLookupTable managerTable;
 public NamedLookupTable colorTable;
 public NamedLookupTable unitTable;

 /**
  * Stays null until the first save, when onSaveData generates a value and posts it here so later
  * saves reuse it.
  */
 public final OwnedLiveData uuid
            = new OwnedLiveData(eventChannel);
 public final OwnedLiveData managerName
            = new OwnedLiveData(eventChannel);
 public final MutableLiveData managerNames
            = new MutableLiveData();
 public final OwnedLiveData manufacturerName
            = new OwnedLiveData(eventChannel);
 /**
  * Starts as an empty array rather than null, so observers have a list before loadLookups posts
  * one.
  */
 public final MutableLiveData manufacturerNames
            = new MutableLiveData(new String[0]);
 public final OwnedLiveData colorName
            = new OwnedLiveData(eventChannel);
 public final MutableLiveData colorNames
            = new MutableLiveData();
 public final IntegerField count
            = new IntegerField(eventChannel, Integer.valueOf(1));
 public final FloatField length
            = new FloatField(eventChannel);
 public final OwnedLiveData lengthUnit
            = new OwnedLiveData(eventChannel);
 public final MutableLiveData lengthUnits
            = new MutableLiveData();
 /**
  * Mode 0 of TextTransform shows the default length unit string when the unit is blank. onSaveData
  * saves this displayed value, so a blank unit is stored as the default.
  */
 public final MediatorLiveData lengthUnitDisplay
            = LiveDataTransforms.map(lengthUnit, new TextTransform(this, 0));
 public final FloatField weight
            = new FloatField(eventChannel);
 public final OwnedLiveData weightUnit
            = new OwnedLiveData(eventChannel);
 public final MutableLiveData weightUnits
            = new MutableLiveData();
 /**
  * Mode 1 does the same for the weight unit with its own default string.
  */
 public final MediatorLiveData weightUnitDisplay
            = LiveDataTransforms.map(weightUnit, new TextTransform(this, 1));
 public final MutableLiveData imagePath
            = new MutableLiveData();
 /**
  * Mode 2 keys off the code text, not the image path, and fills imagePath from the code whenever
  * imagePath is empty.
  */
 public final MediatorLiveData imagePathDisplay = LiveDataTransforms.map(mtcCode, new TextTransform(this, 2));
 public final MediatorLiveData imageFile = LiveDataTransforms.map(imagePath, new MappingFunction(1));

 public MaterialViewModel(Application app) {
  super(app);
  // Resets the PictureRow state whose crop, rotation and flip values onSaveData later writes with
  // the picture.
  getState().reset();
 }

 /**
  * Every list is published with postValue, so this can run from the worker that calls onLoadData
  * and onSaveData. Each query folds in the field's current value, so unsaved input stays
  * selectable. Finally, if a code is set, its image is written to the cache directory at screen
  * width by a third of that, for example 1080 by 360.
  */
 public final void loadLookups(SQLiteDatabase db, MaterialSchema mgr, NamedLookupTable ntlMgr, NamedLookupTable ntlCol, NamedLookupTable ntlUnt) {
  lengthUnits.postValue(mgr.queryDistinctValues(db, "mat_length_unit", R.array.length_units, (String) lengthUnit.getValue()));
  // distinct manager names, including the current input
  String currentManager = (String) managerName.getValue();
  String nl = DatabaseTable.NEWLINE;
  String managerSelect = "   SELECT DISTINCT mgr_name" + nl + "     FROM " + ntlMgr.getTable(1) + nl;
  // The current input is added by UNION so a name not yet saved still appears in the suggestions.
  // UNION also drops duplicates, and the sort uses DatabaseTable.collateLocalized.
  String managerSql = new StringBuilder(!TextUtils.isEmpty(currentManager)
    ? managerSelect + "UNION" + nl + "   SELECT " + DatabaseTable.literalAlias(currentManager, "mgr_name") + nl
    : managerSelect).append(new SortClause(new String[]{"mgr_name" + DatabaseTable.collateLocalized()}).toString()).toString();
  // Null or empty names from the query are skipped below, so the UNION with an empty literal never
  // adds a blank entry.
  CheckBoxList managers = new CheckBoxList(2);
  // No bind arguments are passed, because literalAlias puts the current input into the SQL text
  // itself.
  Cursor csr = db.rawQuery(managerSql, null);
  try {
   if (csr.moveToFirst()) {
    int columnIndex = csr.getColumnIndex("mgr_name");
    do {
     String string = csr.getString(columnIndex);
     if (!TextUtils.isEmpty(string))
      managers.add(string);
    } while (csr.moveToNext());
   }
  } finally {
   csr.close();
  }
  managerNames.postValue(managers.toArray());
  weightUnits.postValue(mgr.queryDistinctValues(db, "mat_weight_unit", R.array.weight_units, (String) weightUnit.getValue()));
  // distinct color names, including the current input
  String currentColor = (String) colorName.getValue();
  String colorSelect = "   SELECT DISTINCT mcl_color_name" + nl + "     FROM " + ntlCol.getTable(1) + nl;
  String colorSql = new StringBuilder(!TextUtils.isEmpty(currentColor)
    ? colorSelect + "UNION" + nl + "   SELECT " + DatabaseTable.literalAlias(currentColor, "mcl_color_name") + nl
    : colorSelect).append(new SortClause(new String[]{"mcl_color_name" + DatabaseTable.collateLocalized()}).toString()).toString();
  CheckBoxList colors = new CheckBoxList(2);
  Cursor colorCsr = db.rawQuery(colorSql, null);
  try {
   if (colorCsr.moveToFirst()) {
    int columnIndex = colorCsr.getColumnIndex("mcl_color_name");
    do {
     String string = colorCsr.getString(columnIndex);
     if (!TextUtils.isEmpty(string))
      colors.add(string);
    } while (colorCsr.moveToNext());
   }
  } finally {
   colorCsr.close();
  }
  colorNames.postValue(colors.toArray());
  // Manufacturer names come from ntlUnt, with the current manufacturer passed in the same way as
  // the other current inputs.
  manufacturerNames.postValue(ntlUnt.loadManufacturerNames(db, (String) manufacturerName.getValue()));
  String image = (String) mtcCode.getValue();
  if (!TextUtils.isEmpty(image)) {
   Context ctx = getContext();
   DisplayUtils.init(ctx);
   int width = DisplayUtils.screenWidth;
   File dir = ctx.getCacheDir();
   BarcodeUtil.saveBarcodePng(image, width, width / 3, dir, true);
  }
 }

 /**
  * Clears the code text and its id together. Once both are empty, the next onSaveData generates an
  * internal code instead of reusing a stale code row.
  */
 public final void clearSelections(View view) {
  mtcCode.setValue(null);
  mtcId.setValue(null);
  manufacturerName.setValue(null);
 }

 /**
  * The saved ids are pushed before super.onApply runs. The toast names the material from
  * nameField.
  */
 @Override
 public final void onApply(BaseActivity activity, BatchTask batch) {
  MaterialDraft saved = savedMaterial;
  if (saved != null) {
   mtcId.guard.postValue((Long) saved.second);
   mtcCode.guard.postValue((String) savedMaterial.third);
   cdtToken.guard.postValue((String) savedMaterial.fourth);
  }
  super.onApply(activity, batch);
  batch.showToast(0, activity.getString(R.string.info_data_saved, nameField.getText()));
 }


 /**
  * When getMaterialId() is null, as for a new material, no record is read, but the suggestion
  * lists are still loaded.
  */
 @Override
 public final void onLoadData(BaseActivity activity, BatchTask batch, SQLiteDatabase db) {
  if (materialTable == null)
   materialTable = new MaterialSchema(getContext(), 1);
  MaterialSchema mgr = materialTable;

  // load the material record
  Long pk_mat = getMaterialId();
  if (pk_mat != null) {
   Cursor csr = db.rawQuery(mgr.selectById(pk_mat), null);
   try {
    // Only the first row of the query is applied.
    if (csr.moveToFirst())
     applyCursor(csr);
   } finally {
    csr.close();
   }
  }
  if (managerTable == null)
   managerTable = new NamedLookupTable(getContext(), 2);
  NamedLookupTable ntlMgr = managerTable;
  if (colorTable == null)
   colorTable = new NamedLookupTable(getContext(), 1);
  NamedLookupTable ntlCol = colorTable;
  if (unitTable == null)
   unitTable = new NamedLookupTable(getContext(), 0);
  NamedLookupTable ntlUnt = unitTable;
  loadLookups(db, mgr, ntlMgr, ntlCol, ntlUnt);
 }


 /**
  * The order matters: the code row and the lookup rows are written first because their keys are
  * bound as foreign keys of the material row. The lookups are reloaded last so that newly saved
  * names show up as suggestions.
  */
 @Override
 public final void onSaveData(BaseActivity activity, BatchTask batch, SQLiteDatabase db) {
  super.onSaveData(activity, batch, db);
  if (materialTable == null)
   materialTable = new MaterialSchema(getContext(), 1);
  MaterialSchema mgr = materialTable;

  String uuid = (String) this.uuid.getValue();
  if (uuid == null) {
   // create new uuid
   DataTable dt = new DataTable(getContext(), 14);
   uuid = dt.generateUniqueUuid(db);
   this.uuid.guard.postValue(uuid);
  }

  PictureRow pctg;
  pctg = getState();
  String name = nameField.text;
  Long pk_mat = getMaterialId();
  // A missing name is stored as an empty string.
  if (name == null)
   name = "";
  String description = htmlField.text;
  String manager_name = (String) managerName.getValue();
  String color_name = (String) colorName.getValue();
  Float weight = FloatField.parseFloat(null, (String) this.weight.getValue());
  String weight_unit = (String) weightUnitDisplay.getValue();
  Float length = FloatField.parseFloat(null, (String) this.length.getValue());
  String length_unit = (String) lengthUnitDisplay.getValue();
  Integer count = this.count.getInt();
  Long pk_mtc = (Long) mtcId.getValue();
  String barcode = (String) this.mtcCode.getValue();
  String fmt_token = (String) cdtToken.getValue();
  String manufacture = (String) manufacturerName.getValue();
  String path = (String) uuidLive.getValue();
  Long pk_ptk = (Long) pccIdLive.getValue();

  Long pk_pct = pctg.pictureId;
  int crop_x0 = pctg.cropX0;
  int crop_y0 = pctg.cropY0;
  int crop_x1 = pctg.cropX1;
  int crop_y1 = pctg.cropY1;
  int rotate_degrees = pctg.rotationAngle;
  int mirror_degrees = pctg.flip;

  MaterialDraft draft = new MaterialDraft(28);
  mgr.updateByColumn(db, "mat_weight_unit", weight_unit);
  mgr.updateByColumn(db, "mat_length_unit", length_unit);
  String nl = DatabaseTable.NEWLINE;
  Context context = mgr.context;
  // An internal code is made only when there is neither a code id nor code text. Otherwise the
  // typed code and its format token are kept.
  if (pk_mtc == null && TextUtils.isEmpty(barcode)) {
   // no code given: derive an internal EAN-13 from the counter in _dbs_config
   DataTable config = new DataTable(context, 1);
   WhereClause where = new WhereClause(0);
   where.addStringEquals("PK_cnf", "ean_13_intern");
   Long counter = config.execute(db, "   SELECT cnf_value" + nl + "     FROM _dbs_config" + nl + where.buildWhere(true), 1);
   // When the counter row is missing, it is inserted with value 0, so the first internal code uses
   // 1. That gives digits 200000000001, followed by BarcodeValidator's check digit.
   if (counter == null) {
    counter = 0L;
    TypedDispatcher columns = new TypedDispatcher(new String[]{"PK_cnf", "cnf_token", "cnf_value"});
    CheckBoxList names = (CheckBoxList) columns.payload;
    config.insertOrUpdate(db, null, null, columns, DatabaseTable.bindArg(names, "PK_cnf", "ean_13_intern"),
      DatabaseTable.bindArg(names, "cnf_token", "ean_13_intern"), DatabaseTable.bindArg(names, "cnf_value", counter));
   }
   Long next = counter + 1L;
   // The counter is written back before the code is built, so each save in this branch takes a new
   // number. For example, a stored 41 becomes 42 and the digits become 200000000042.
   config.execute(db,
     "UPDATE " + config.getTable(3) + nl + "   SET " + String.format("%s = %s", "cnf_value", next) + nl + where.buildWhere(true),
     3);
   String digits = String.valueOf(next.longValue() + 200000000000L);
   draft.third = new StringBuilder(digits).append(BarcodeValidator.checkDigit(digits)).toString();
   draft.fourth = "EAN_13";
  } else {
   draft.third = barcode;
   draft.fourth = fmt_token;
  }
  DataTable codes = new DataTable(context, 4);
  // A code row is inserted only for non-empty code text. Without a format token, the type label
  // comes from DataTable.getCodeTypeLabel applied to the code. With no code text, pk_mtc keeps the
  // value read from mtcId.
  if (!TextUtils.isEmpty((String) draft.third)) {
   if (TextUtils.isEmpty((String) draft.fourth)) {
    String code = (String) draft.third;
    pk_mtc = codes.insertMaterialCode(db, count, code, DataTable.getCodeTypeLabel(code), manufacture);
   } else {
    pk_mtc = codes.insertMaterialCode(db, count, (String) draft.third, (String) draft.fourth, manufacture);
   }
  }
  draft.second = pk_mtc;
  TypedDispatcher columns = new TypedDispatcher();
  mgr.addColumns(columns);
  CheckBoxList names = (CheckBoxList) columns.payload;
  // Thirteen arguments fill index 0 to 12 below, one for each material column that is written.
  BindArg[] args = new BindArg[13];
  args[0] = DatabaseTable.bindArg(names, "mat_uuid", uuid);
  args[1] = DatabaseTable.bindArg(names, "FK_mat_rgb", null);
  // look up the manager by its lower-cased name, insert it if missing
  Long pk_mgr;
  // An empty manager name leaves FK_mat_mgr null and touches no manager row.
  if (TextUtils.isEmpty(manager_name)) {
   pk_mgr = null;
  } else {
   NamedLookupTable managers = new NamedLookupTable(context, 2);
   managers.updateByColumn(db, "mgr_name", manager_name);
   StringBuilder builder = new StringBuilder("   SELECT ").append(managers.getTableName2()).append(nl).append("     FROM ")
     .append(managers.getTable(1)).append(nl);
   WhereClause where = new WhereClause(0);
   where.addStringEquals(DatabaseTable.lower("mgr_name"), manager_name != null ? manager_name.toLowerCase(Locale.ROOT) : null);
   pk_mgr = managers.execute(db, builder.append(where.buildWhere(true)).append("    LIMIT 1").toString(), 1);
   if (pk_mgr == null) {
    TypedDispatcher insertColumns = new TypedDispatcher();
    managers.addColumns(insertColumns);
    // The key returned by the insert becomes the foreign key.
    pk_mgr = managers.executeWithArgs(db, managers.buildInsert(insertColumns), 2,
      DatabaseTable.bindArg((CheckBoxList) insertColumns.payload, "mgr_name", manager_name));
   }
  }
  args[2] = DatabaseTable.bindArg(names, "FK_mat_mgr", pk_mgr);
  // material type "empty", inserted if missing
  DataTable types = new DataTable(context, 6);
  String typeId = types.getTableName2();
  String typeTable = types.getTable(1);
  WhereClause typeWhere = new WhereClause(0);
  typeWhere.addStringEquals("mtt_token", "empty");
  Long pk_mtt = types.execute(db, "   SELECT " + typeId + nl + "     FROM " + typeTable + nl + typeWhere.buildWhere(true), 1);
  if (pk_mtt == null) {
   TypedDispatcher insertColumns = new TypedDispatcher();
   types.addColumns(insertColumns);
   String insertSql = types.buildInsert(insertColumns);
   CheckBoxList insertNames = (CheckBoxList) insertColumns.payload;
   pk_mtt = types.executeWithArgs(db, insertSql, 2, DatabaseTable.bindArg(insertNames, "mtt_token", "empty"),
     DatabaseTable.bindArg(insertNames, "mtt_unit", null));
  }
  args[3] = DatabaseTable.bindArg(names, "FK_mat_mtt", pk_mtt);
  // look up the color by its lower-cased name, insert it if missing
  NamedLookupTable colors = new NamedLookupTable(context, 1);
  colors.updateByColumn(db, "mcl_color_name", color_name);
  StringBuilder builder = new StringBuilder("   SELECT ").append(colors.getTableName2()).append(nl).append("     FROM ")
    .append(colors.getTable(1)).append(nl);
  // The color is matched case-insensitively, the same way as the manager.
  WhereClause colorWhere = new WhereClause(0);
  colorWhere.addStringEquals(DatabaseTable.lower("mcl_color_name"), color_name != null ? color_name.toLowerCase(Locale.ROOT) : null);
  Long pk_mcl = colors.execute(db, builder.append(colorWhere.buildWhere(true)).append("    LIMIT 1").toString(), 1);
  if (pk_mcl == null) {
   TypedDispatcher insertColumns = new TypedDispatcher();
   colors.addColumns(insertColumns);
   pk_mcl = colors.executeWithArgs(db, colors.buildInsert(insertColumns), 2,
     DatabaseTable.bindArg((CheckBoxList) insertColumns.payload, "mcl_color_name", color_name));
  }
  args[4] = DatabaseTable.bindArg(names, "FK_mat_mcl", pk_mcl);
  args[5] = DatabaseTable.bindArg(names, "FK_mat_mtc", (Long) draft.second);
  // The picture is saved with the crop rectangle, rotation and flip taken from PictureRow, and the
  // returned value is bound as FK_mat_pcc.
  args[6] = DatabaseTable.bindArg(names, "FK_mat_pcc", mgr.saveCut(db, pk_ptk, pk_pct, this, path, null, null,
    crop_x0, crop_y0, crop_x1, crop_y1, rotate_degrees, mirror_degrees));
  args[7] = DatabaseTable.bindArg(names, "mat_name", name);
  args[8] = DatabaseTable.bindArg(names, "mat_description", description);
  args[9] = DatabaseTable.bindArg(names, "mat_weight", weight);
  args[10] = DatabaseTable.bindArg(names, "mat_weight_unit", weight_unit);
  args[11] = DatabaseTable.bindArg(names, "mat_length", length);
  args[12] = DatabaseTable.bindArg(names, "mat_length_unit", length_unit);
  // pk_mat comes from changes and is null before the first save. The key returned here is kept as
  // the material's key from then on.
  Long pk_saved = mgr.insertOrUpdate(db, pk_mat, null, columns, args);
  draft.first = pk_saved;
  savedMaterial = draft;
  // Posting the key to changes makes getMaterialId return it on later loads and saves.
  changes.guard.postValue(pk_saved);
  if (managerTable == null)
   managerTable = new NamedLookupTable(getContext(), 2);
  NamedLookupTable ntlMgr = managerTable;
  if (colorTable == null)
   colorTable = new NamedLookupTable(getContext(), 1);
  NamedLookupTable ntlCol = colorTable;
  if (unitTable == null)
   unitTable = new NamedLookupTable(getContext(), 0);
  NamedLookupTable ntlUnt = unitTable;
  loadLookups(db, mgr, ntlMgr, ntlCol, ntlUnt);
  // loadLookups rendered the image of mtcCode, which onApply has not yet updated. If the saved
  // code differs, for example a newly generated internal code, its image is rendered here as well.
  if (StringUtils.compare((Comparable) this.mtcCode.getValue(), (String) savedMaterial.third) != 0) {
   if (!TextUtils.isEmpty((String) savedMaterial.third)) {
    // the code changed: render its image into the cache directory
    String value = (String) savedMaterial.third;
    Context ctx1 = getContext();
    DisplayUtils.init(ctx1);
    int width = DisplayUtils.screenWidth;
    File dir = ctx1.getCacheDir();
    BarcodeUtil.saveBarcodePng(value, width, width / 3, dir, true);
   }
  }
 }

 /**
  * The superclass reads its columns first. Text columns are posted as read, while a null length,
  * weight or count leaves that field unchanged.
  */
 @Override
 public final void applyCursor(Cursor csr) {
  super.applyCursor(csr);
  AppHelpers.copyColumnTo(csr, "mat_name", csr, nameField.guard);
  AppHelpers.copyColumnTo(csr, "mat_uuid", csr, uuid.guard);
  AppHelpers.copyColumnTo(csr, "mgr_name", csr, managerName.guard);
  colorName.guard.postValue(CursorReader.getString(csr, csr.getColumnIndex("mcl_color_name")));
  int i;
  float d;
  // length, formatted as FloatField.parseFloat reads it back, so 12.5 stays 12.5 and 1500 stays
  // 1500
  final NumberFormat plain = NumberFormat.getNumberInstance(Locale.getDefault());
  plain.setGroupingUsed(false);
  i = csr.getColumnIndex("mat_length");
  if (!csr.isNull(i)) {
   d = csr.getFloat(i);
   // A null column leaves the field unchanged.
   length.guard.postValue(plain.format(d));
  }
  lengthUnit.guard.postValue(CursorReader.getString(csr, csr.getColumnIndex("mat_length_unit")));
  // weight, formatted the same way
  i = csr.getColumnIndex("mat_weight");
  if (!csr.isNull(i)) {
   d = csr.getFloat(i);
   weight.guard.postValue(plain.format(d));
  }
  weightUnit.guard.postValue(CursorReader.getString(csr, csr.getColumnIndex("mat_weight_unit")));
  setHtmlText(CursorReader.getString(csr, csr.getColumnIndex("mat_description")));
  manufacturerName.guard.postValue(CursorReader.getString(csr, csr.getColumnIndex("man_name")));
  // count
  i = csr.getColumnIndex("mtc_count");
  if (!csr.isNull(i)) {
   // The count is shown through FormatUtils.formatInt. A null count keeps the default of 1.
   count.guard.postValue(FormatUtils.formatInt(csr.getInt(i)));
  }
 }

 /**
  * Returns null for a material not yet saved, so onLoadData reads nothing and insertOrUpdate
  * receives no key.
  */
 @Override
 public final Long getMaterialId() {
  return (Long) changes.getValue();
 }
}
