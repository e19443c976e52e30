/*
 * Acts as six unrelated callbacks in one class: its four untyped slots are filled by the
 * constructor and cast by whichever interface method is invoked, so the meaning of first to fourth
 * depends on the single role an instance is built for. The roles are: acknowledging and caching
 * billing purchases, running a raw query and mapping its rows, ending a cancelled fragment
 * animation, opening a capture session, deleting selected pictures from many tables, and dropping
 * a failed nearby endpoint. No state is shared between the roles.
 */
package app.camera;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.android.gms.nearby.connection.DiscoveredEndpointInfo;
import com.google.android.gms.tasks.OnFailureListener;

import de.mitalio.conligata.App;
import de.mitalio.conligata.gui.activities.BaseActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.ads2.CommonUtilsKt;
import androidx.core.util.Preconditions;
import app.billing.BillingRepository;
import app.billing.SkuTypeKey;
import androidx.core.os.CancellationSignal;
import transport.store.SqliteFunction;
import app.catalog.tables.DataTable;
import app.catalog.tables.MaterialSchema;
import app.catalog.tables.MaterialUsageTable;
import app.catalog.tables.PatternStepTable;
import app.catalog.tables.PatternTable;
import app.catalog.tables.ProjectTable;
import app.counter.PictureListViewModel;
import app.counter.CounterViewModel;
import app.counter.LocalItemHolder;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;
import app.fragments2.AnimationHost;
import app.fragments2.AnimationInfo;
import app.fragments2.FragmentOperation;
import app.futures.Completer;
import app.futures.Resolver;
import kotlin.collections.EmptyList;
import app.nearby2.NearbyHelper;
import app.reflect.IntHolder;
import app.sqlite.CursorExecutor;
import app.sqlite.MappedResult;
import app.sqlite.QueryRunner;
import app.sqlite.RowFilter;
import app.sqlite.RowMapper;
import app.cursor.CursorReader;
import app.util.StandardUtils;


public final class MultiCallback implements Resolver, CancellationSignal.OnCancelListener, SqliteFunction, MaterialDialog.SingleButtonCallback, OnFailureListener,
        PurchasesResponseListener {
    /**
     * The slots carry no type of their own; arguments that do not match the role an instance is
     * used for surface as a ClassCastException only when the callback fires.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public MultiCallback(final Object first, final Object second, final Object third, final Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void onQueryPurchasesResponse(final BillingResult billingResult, final List purchases) {
        final SkuTypeKey skuTypeKey = (SkuTypeKey) first;
        final BillingRepository billingRepository = (BillingRepository) second;
        final BillingClient acknowledger = (BillingClient) third;
        final IntHolder intHolder = (IntHolder) fourth;
        final String sku = skuTypeKey.sku;
        StandardUtils.checkNotNull(billingResult);
        // Response code 0 is the billing library's OK code; on any other code nothing is
        // acknowledged or stored, but the pending counter below is still decremented.
        if (billingResult.getResponseCode() == 0) {
            // Holding the map's monitor makes the acknowledge loop and the put one step for any
            // other code that locks the same map.
            synchronized (billingRepository.purchasesBySku) {
                // A null list leaves the earlier entry for this SKU untouched.
                if (purchases != null) {
                    for (final Purchase purchase : (List<Purchase>) purchases) {
                        if (!purchase.isAcknowledged()) {
                            // Falls back to the "purchaseToken" field when "token" is absent;
                            // build() throws IllegalArgumentException when no token is set.
                            final String tokenInternal = purchase.getPurchaseToken();
                            final AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(tokenInternal).build();
                            // The acknowledgement is asynchronous and reports to the repository's
                            // shared listener, so the list stored below can still hold purchases
                            // that report not acknowledged.
                            acknowledger.acknowledgePurchase(params, billingRepository.acknowledgeListener);
                        }
                    }
                    // Stores the full list, acknowledged or not, replacing any earlier list for
                    // the same SKU.
                    billingRepository.purchasesBySku.put(sku, purchases);
                }
            }
        }
        // Runs on every response, successful or not, under the repository's monitor; for example,
        // a holder started at 2 reads 0 once two responses have arrived.
        synchronized (billingRepository) {
            --intHolder.value;
        }
    }

    @Override
    public final Object apply(final Object sqLiteDatabase) {
        final QueryRunner queryRunner = (QueryRunner) first;
        final String s = (String) second;
        final Map map = (Map) third;
        final RowFilter rowFilter = (RowFilter) fourth;
        final SQLiteDatabase sqLiteDatabase2 = (SQLiteDatabase) sqLiteDatabase;
        final CursorExecutor executor = QueryRunner.executor;
        // getClass() throws NullPointerException for a null runner, so a missing runner fails here
        // rather than inside the mapper.
        queryRunner.getClass();
        // The empty argument array means the SQL in second must be complete, with no '?'
        // placeholders; each row goes through a RowMapper built from the runner, map and filter.
        return (MappedResult) QueryRunner.mapCursor(sqLiteDatabase2.rawQuery(s,
                new String[0]), new RowMapper(8, queryRunner, map, rowFilter));
    }

    @Override
    public final void onCancel() {
        final View view = (View) first;
        final AnimationHost animationHost = (AnimationHost) second;
        final AnimationInfo animationInfo = (AnimationInfo) third;
        final FragmentOperation fragmentOperation = (FragmentOperation) fourth;
        StandardUtils.checkParameterNotNull(animationHost, "this$0");
        StandardUtils.checkParameterNotNull( animationInfo, "$animationInfo");
        StandardUtils.checkParameterNotNull( fragmentOperation, "$operation");
        // Clears the animation first, then releases the view from the container's transition hold
        // so a pending removal can finish, then marks the animation complete so the operation is
        // not left waiting.
        view.clearAnimation();
        animationHost.container.endViewTransition(view);
        animationInfo.complete();
        // Level 2 is Log.VERBOSE, so the message appears only when verbose logging is enabled for
        // the FragmentManager tag.
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "Animation from operation " + fragmentOperation + " has been cancelled.");
        }
    }

    @Override
    public final Object openCaptureSession(final Completer completer) throws CaptureException, app.camera.SessionException
    {
        final CaptureSession captureSession = (CaptureSession) first;
        final List list = (List) second;
        final ListenerHolder listenerHolder = (ListenerHolder) third;
        final SessionInfo sessionInfo = (SessionInfo) fourth;
        // The reset, the one-time completer check and the listener notification all run under the
        // session lock, so concurrent opens cannot interleave.
        synchronized (captureSession.lock) {
            captureSession.reset(list);
            // A second call while a completer is stored throws IllegalStateException; reset has
            // already run at that point.
            Preconditions.checkState(captureSession.completer == null, "The openCaptureSessionCompleter can only set once!");
            captureSession.completer = completer;
            ((com.google.android.gms.internal.auth.l_2) listenerHolder.listener).m(sessionInfo);
            // The returned string describes the session and is not a result value.
            return "openCaptureSession[session=" + captureSession + "]";
        }
    }

    @Override
    public final void onClick(final MaterialDialog activityView, final DialogAction resultHandler) {
        final BaseActivity activity = (BaseActivity) first;
        final PictureListViewModel counterRepository = (PictureListViewModel) second;
        final CounterViewModel[] pictureManHolderVMs = (CounterViewModel[]) third;
        final SQLiteDatabase db = (SQLiteDatabase) fourth;

        StandardUtils.checkParameterNotNull(activity, "$activity");
        StandardUtils.checkParameterNotNull(counterRepository, "this$0");
        StandardUtils.checkParameterNotNull(pictureManHolderVMs, "$pictureManHolderVMs");
        StandardUtils.checkParameterNotNull(db, "$db");
        StandardUtils.checkParameterNotNull(activityView, "<anonymous parameter 0>");
        // Only this table is built once and shared across the loop; it is always the last deletion
        // target for each view model, while the other tables are created anew on each pass.
        final DataTable dataTable = new DataTable(activity, 10);
        final ArrayList objectList = new ArrayList();
        final List list = (List) counterRepository.pictures.getValue();
        // When the pictures LiveData holds no value, the handler starts from an empty list, so the
        // removals do nothing and an empty list is published.
        final Collection collection = list != null ? (Collection) list : EmptyList.INSTANCE;
        final ArrayList remainingViewModels = new ArrayList(collection);
        for (final CounterViewModel counterViewModel : pictureManHolderVMs) {
            Number selectedId = (Long) counterViewModel.selectedId.getValue();
            if (selectedId == null) {
                // A missing selection becomes id 0, which is still queried and deleted.
                selectedId = 0L;
            }
            StandardUtils.checkNotNull(selectedId);
            final long id = selectedId.longValue();
            // Cleared on each pass so each round of deletions sees only the rows found for the
            // current id.
            objectList.clear();
            final Object lock = App.sessionLock;
            // The read runs under App.sessionLock and inside a transaction; the transaction is
            // marked successful only if reading finishes without throwing, and endTransaction runs
            // on every path.
            synchronized (lock) {
                db.beginTransaction();
                try {
                    final Cursor cursor2 = db.rawQuery(DataTable.buildPictureIdentSql(id), null);
                    if (cursor2 != null) {
                        try {
                            if (cursor2.moveToFirst()) {
                                // Column indexes are looked up once per cursor and reused for
                                // every row; getColumnIndex returns -1 for a missing column.
                                final int idTokenCol = cursor2.getColumnIndex("id_token");
                                final int pkPkCol = cursor2.getColumnIndex("PK_id");
                                final int idUuidCol = cursor2.getColumnIndex("id_uuid");
                                do {
                                    final String idToken = CursorReader.readString(cursor2, idTokenCol);
                                    StandardUtils.checkNotNullParam(idToken, "getString(...)");
                                    final Number pkIdValue = CursorReader.readLong(cursor2, pkPkCol);
                                    StandardUtils.checkNotNullParam(pkIdValue, "getLong(...)");
                                    final long pkId = pkIdValue.longValue();
                                    final String idUuid = CursorReader.readString(cursor2, idUuidCol);
                                    StandardUtils.checkNotNullParam(idUuid, "getString(...)");
                                    objectList.add(new LocalItemHolder(pkId, idToken, idUuid));
                                } while (cursor2.moveToNext());
                            }
                        } catch (Throwable t) {
                            // Close the cursor, keeping the original failure as the primary exception
                            CommonUtilsKt.closeWithSuppressed(cursor2, t);
                            // The failure is rethrown after closing, so the transaction ends
                            // without being marked successful.
                            throw t;
                        }
                        // Normal-path close; null means there is no pending exception to attach.
                        CommonUtilsKt.closeWithSuppressed(cursor2, null);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            // Deletes the collected rows from nine tables in this fixed order, outside the lock
            // and transaction above; the pattern-step and pattern tables are the only two passed
            // false as the last argument.
            PictureListViewModel.deletePictureRecords(db, counterRepository, activity, objectList, new ProjectTable(activity, 0), true);
            PictureListViewModel.deletePictureRecords(db, counterRepository, activity, objectList, new ProjectTable(activity, 2), true);
            PictureListViewModel.deletePictureRecords(db, counterRepository, activity, objectList, new ProjectTable(activity, 1), true);
            PictureListViewModel.deletePictureRecords(db, counterRepository, activity, objectList, new MaterialUsageTable(activity), true);
            PictureListViewModel.deletePictureRecords(db, counterRepository, activity, objectList, new MaterialSchema(
                    activity, 1), true);
            PictureListViewModel.deletePictureRecords(db, counterRepository, activity, objectList, new DataTable(activity, 9), true);
            PictureListViewModel.deletePictureRecords(db, counterRepository, activity, objectList, new PatternStepTable(activity), false);
            PictureListViewModel.deletePictureRecords(db, counterRepository, activity, objectList, new PatternTable(activity), false);
            PictureListViewModel.deletePictureRecords(db, counterRepository, activity, objectList, dataTable, true);
            // Removes the first equal entry; a view model that is not in the list leaves the list
            // unchanged.
            remainingViewModels.remove(counterViewModel);
        }
        // Publishes once, after every selected view model is processed, so observers see one
        // update; LiveData.setValue must be called on the main thread.
        counterRepository.pictures.setValue(remainingViewModels);
    }

    @Override
    public final void onFailure(final Exception ex) {
        final String funName = ((String) first);
        final String endpointId = ((String) second);
        final DiscoveredEndpointInfo discoveredEndpointInfo = ((DiscoveredEndpointInfo) third);
        final NearbyHelper nearbyHelper = ((NearbyHelper) fourth);

        StandardUtils.checkParameterNotNull(funName, "$funName");
        StandardUtils.checkParameterNotNull(endpointId, "$endpointId");
        StandardUtils.checkParameterNotNull(discoveredEndpointInfo, "$discoveredEndpointInfo");
        StandardUtils.checkParameterNotNull(nearbyHelper, "this$0");
        if (ex != null) {
            ex.printStackTrace();
        }
        // Drops the endpoint id from the helper's discovered set whether or not an exception was
        // given.
        nearbyHelper.discoveryEndpoints.remove(endpointId);
    }
}
