/*
 * Loads and saves a landano picture record. onLoadData queries the row whose id is held in
 * changes, and applyCursor posts its cut uuid, name, description, record uuid and sort id into
 * live data. onSaveData first saves the base picture state, then stores the cut through saveCut.
 * It then inserts or updates the record with four bound columns and posts the resulting id back
 * into changes. The ProjectTable query builder is created lazily by whichever method runs first
 * and then shared.
 */
package pelvilor;

import app.fragments.PictureViewModel;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;

import app.sqlite.BindArg;
import app.sqlite.DatabaseTable;

import app.parcel.AppHelpers;

import app.catalog.tables.DataTable;
import app.catalog.tables.ProjectTable;

import app.cursor.CursorReader;

import app.task2.BatchTask;

import app.chart.editor.CheckBoxList;

import appbar.TypedDispatcher;

import app.binding2.OwnedLiveData;
import app.binding2.GuardedObserver;

import app.pictures.PictureSource;

public final class PelviLorViewModel extends PictureViewModel {
  /**
   * nameSource2 holds the pcc_uuid column, uuidSource npc_uuid and sortSource npc_sort_id. A null
   * uuid makes onSaveData generate a new one.
   */
  public final OwnedLiveData nameSource2 = new OwnedLiveData(eventChannel);
  public final OwnedLiveData uuidSource = new OwnedLiveData(eventChannel);
  public final OwnedLiveData sortSource = new OwnedLiveData(eventChannel);
  public ProjectTable queryBuilder;

  public PelviLorViewModel(final Application application) {
    super(application);
    getState().reset();
  }

  @Override
  public final void onLoadData(BaseActivity ctx, BatchTask task, SQLiteDatabase db) {
    Long updateId = (Long) changes.getValue();
    // A null id means a new record, so nothing is loaded.
    if (updateId != null) {
      // The query builder is created lazily and shared with onSaveData.
      if (queryBuilder == null) {
        queryBuilder = new ProjectTable(getContext(), 1);
      }
      String sql = queryBuilder.selectById(updateId);
      try (Cursor cursor = db.rawQuery(sql, null)) {
        // Only the first row is applied; an empty result leaves every field unchanged.
        if (cursor.moveToFirst()) {
          applyCursor(cursor);
        }
      }
    }
  }

  @Override
  public final void onSaveData(BaseActivity ctx, BatchTask task, SQLiteDatabase db) {
    super.onSaveData(ctx, task, db);
    PictureSource pictureData = (PictureSource) getState();

    Long projectId = (Long) secondaryChanges.getValue();
    Integer sortOrder = (Integer) sortSource.getValue();
    OwnedLiveData changes = this.changes;
    GuardedObserver guard = changes.guard;
    if (queryBuilder == null) {
      queryBuilder = new ProjectTable(getContext(), 1);
    }
    ProjectTable queryBuilder2 = queryBuilder;
    Long updateId = (Long) changes.getValue();
    // A missing project id is saved as 0, and a missing sort order as 0.
    Long projectId2 = projectId != null ? projectId : 0L;
    String npcUuid = (String) uuidSource.getValue();
    int sortOrder2 = sortOrder != null ? sortOrder : 0;
    String pccUuid = (String) nameSource2.getValue();
    String txtValue = nameField.getText();
    String htmlValue = htmlField.getText();
    Long pccId = (Long) pccIdLive.getValue();
    Long pictureId = pictureData.pictureId;
    int x0 = pictureData.cropX0;
    int y0 = pictureData.cropY0;
    int x1 = pictureData.cropX1;
    int y1 = pictureData.cropY1;
    int angle = pictureData.rotationAngle;
    int flip = pictureData.flip;
    queryBuilder2.getClass();

    final TypedDispatcher boxes = new TypedDispatcher();
    queryBuilder2.addColumns(boxes);
    // addColumns is given the dispatcher first; its payload is then read as the column list that
    // every bind arg refers to.
    CheckBoxList values = (CheckBoxList) boxes.payload;
    boolean insertNpcUuid = npcUuid == null;
    boolean insertPccUuid = pccUuid == null;
    // a uuid generator is only needed when one of the uuids is missing
    DataTable dataTable = insertNpcUuid || insertPccUuid ? new DataTable(queryBuilder2.context, 14) : null;
    BindArg[] bindArgs = new BindArg[4];
    bindArgs[0] = DatabaseTable.bindArg(values, "FK_npc_nwk", projectId2);

    // The cut is saved with the picture id, crop corners, rotation and flip. Its return value
    // becomes FK_npc_pcc, and a fresh uuid is used when none was loaded.
    bindArgs[1] = DatabaseTable.bindArg(values, "FK_npc_pcc", queryBuilder2.saveCut(db, pccId, pictureId, this,
        insertPccUuid ? dataTable.generateUniqueUuid(db) : pccUuid,
        txtValue, htmlValue, x0, y0, x1, y1, angle, flip));
    // dataTable is non-null whenever this branch needs it, because it was created whenever either
    // uuid was null.
    bindArgs[2] = DatabaseTable.bindArg(values, "npc_uuid", (npcUuid != null) ? npcUuid : dataTable.generateUniqueUuid(db));
    // An existing record keeps its loaded sort order. A new one uses countRows for the project id,
    // which counts against 0 when no project id is set.
    bindArgs[3] = DatabaseTable.bindArg(values, "npc_sort_id", updateId != null ? sortOrder2 : queryBuilder2.countRows(db, projectId2));

    // The returned id goes into changes, so onLoadData and the next save treat the record as
    // existing.
    guard.postValue(queryBuilder2.insertOrUpdate(db, updateId, null, boxes, bindArgs));
    task.showToast(0, ctx.getString(R.string.info_data_saved, ctx.getString(R.string.lbl_landano_picture)));
  }

  @Override
  public final PictureSource createState() {
    return new PictureSource(0);
  }

  @Override
  public final void applyCursor(final Cursor cursor) {
    super.applyCursor(cursor);
    // applyCursor runs the base mapping first, then fills this model's own fields from the same
    // row.
    AppHelpers.copyColumnTo(cursor, "pcc_uuid", cursor, nameSource2.guard);
    String txtName = CursorReader.getString(cursor, cursor.getColumnIndex("pcc_name"));
    nameField.guard.postValue(txtName);
    String txtDescription = CursorReader.getString(cursor, cursor.getColumnIndex("pcc_description"));
    setHtmlText(txtDescription);
    AppHelpers.copyColumnTo(cursor, "npc_uuid", cursor, uuidSource.guard);
    int sortId = CursorReader.getInt(cursor, cursor.getColumnIndex("npc_sort_id"), 0);
    // onSaveData reuses this value when updating the same record.
    sortSource.guard.postValue(sortId);
  }
}
