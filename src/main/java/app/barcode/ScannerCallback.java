/*
 * Dispatches callbacks for CodeScannerActivity by kind. Kind 0 pushes new CodeRectangles to the
 * overlay, kind 1 replaces the list adapter's models, and kinds 2 and 3 react to a save
 * confirmation. Any other kind stores the camera provider, then starts scanning or calls out for
 * the camera permission. On a confirmed save, kind 3 turns the view model's counters into a
 * BarcodeResultList of BarcodeResultItem values and returns it with RESULT_OK; kind 2 returns only
 * the filled Intent with RESULT_CANCELED. The activity's binding, adapter and viewModel must be
 * set before the matching kind runs.
 */
package app.barcode;

import android.content.Intent;

import com.google.android.gms.internal.mlkit_vision_barcode.zzu;
import com.google.android.gms.internal.mlkit_vision_barcode.zzvj;

import app.counter.MixedListAdapter;
import app.databinding.CodeScannerBinding;
import app.util.StandardUtils;

import de.mitalio.mdbarcodelib.scanner.CodeMap;
import de.mitalio.mdbarcodelib.scanner.CodeScannerActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ads2.m1_2;

public final class ScannerCallback
        extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final CodeScannerActivity activity;

    public ScannerCallback(CodeScannerActivity activity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                // p1 must be a non-null CodeRectangles; a missing binding throws first, before the
                // null check on the rectangles.
                CodeRectangles rects = (CodeRectangles) p1;
                CodeScannerBinding binding = this.activity.binding;
                if (binding == null) {
                    StandardUtils.throwUninitializedProperty("binding");
                    throw null;
                }
                StandardUtils.checkNotNull(rects);
                binding.codeOverlay.setCodeRectangles(rects);
                return unit;
            }
            case 1: {
                List list = (List) p1;
                MixedListAdapter ans = this.activity.adapter;
                if (ans == null) {
                    StandardUtils.throwUninitializedProperty("adapter");
                    throw null;
                }
                StandardUtils.checkNotNull(list);

                // After the models are replaced, the adapter's mode picks the follow-up call: l()
                // for mode 0, s() for any other mode.
                switch (ans.mode) {
                    case 0: {
                        ans.models = list;
                        ans.l();
                        break;
                    }
                    default: {
                        ans.models = list;
                        ans.s();
                    }
                }
                return unit;
            }
            // Kinds 2 and 3 share handleResult, which switches on kind again to choose the
            // outcome.
            case 2: {
                this.handleResult((Boolean) p1);
                return unit;
            }
            case 3: {
                this.handleResult((Boolean) p1);
                return unit;
            }
            default: {
                // p1 must be a p0.d_2 and is kept on the activity before scanning may start. When
                // m1_2.a returns 0 for the camera permission string, startScanning runs at once;
                // otherwise g1.g_2.e is called with that permission and request code 1.
                this.activity.cameraProvider = (p0.d_2) p1;
                if (m1_2.a(
                        this.activity,
                        "android.permission.CAMERA") == 0)
                    this.activity.startScanning();
                else
                    g1.g_2.e(
                            this.activity, new String[]{"android.permission.CAMERA"}, 1);
                return unit;
            }
        }
    }

    /**
     * Does nothing unless the Boolean is true, and a null value fails checkNotNull. Kind 2 calls
     * fillResultIntent and finishes with result code 0 (Activity.RESULT_CANCELED). Every other
     * kind also attaches the converted counters under "codeList" and finishes with -1
     * (Activity.RESULT_OK).
     */
    public final void handleResult(Boolean _saveConfirmed) {
        switch (kind) {
            case 2:
                StandardUtils.checkNotNull(_saveConfirmed);
                if (_saveConfirmed) {
                    Intent data = new Intent();
                    int flag = CodeScannerActivity.DEFAULT_FLAG;
                    this.activity.fillResultIntent(data);
                    this.activity.setResult(0, data);
                    this.activity.finish();
                }
                break;
            default:
                StandardUtils.checkNotNull(_saveConfirmed);
                if (_saveConfirmed) {
                    Intent data = new Intent();
                    int flag = CodeScannerActivity.DEFAULT_FLAG;
                    this.activity.fillResultIntent(data);
                    ScanViewModel viewModel = this.activity.viewModel;
                    if (viewModel == null) {
                        StandardUtils.throwUninitializedProperty("viewModel");
                        throw null;
                    }

                    // A null map leads to a null "codeList" extra rather than an empty list.
                    BarcodeCounterMap counterMap = (BarcodeCounterMap) viewModel.counters.getValue();
                    BarcodeResultList resultList;
                    if (counterMap != null) {
                        resultList = new BarcodeResultList();
                        // getResults(false) yields only confirmed counters, one per format and raw
                        // value with the smallest index winning, already sorted by format rank,
                        // display value and id.
                        List counters = counterMap.getResults(false);
                        // collectionSizeOrDefault returns the list's own size here, because a List
                        // is a Collection; the 10 is used only for iterables that are not
                        // collections.
                        ArrayList items = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(counters, 10));
                        Iterator iterator = counters.iterator();
                        while (iterator.hasNext()) {
                            BarcodeCounter it = (BarcodeCounter) iterator.next();
                            ra.i_2 source = (ra.i_2) it.barcode.a;
                            int valueType;
                            // The value type is read from one of two internal holders depending on
                            // source.a: 0 selects the zzvj field, and any other value the zzu
                            // field.
                            switch (source.a) {
                                case 0:
                                    valueType = ((zzvj) source.b).s0;
                                    break;
                                default:
                                    valueType = ((zzu) source.b).Z;
                                    break;
                            }
                            // The item copies the counter id, 0L and the barcode's fields. Each
                            // nested part that may be absent yields null for all its fields
                            // instead of throwing. The last argument is how many confirmed
                            // counters share this code's format and raw value.
                            CodeMap.BarcodeResultItem item = new CodeMap.BarcodeResultItem(it.counterId, 0L, it.barcode.f(), it.barcode.a(), it.barcode.c(), valueType, it.barcode.b() != null ? Integer.valueOf(it.barcode.b().a) : null, it.barcode.b() != null ? (String) it.barcode.b().b : null, it.barcode.b() != null ? (String) it.barcode.b().c : null, it.barcode.b() != null ? (String) it.barcode.b().d : null, it.barcode.e() != null ? it.barcode.e().c : null, it.barcode.e() != null ? Integer.valueOf(it.barcode.e().b) : null, it.barcode.g() != null ? it.barcode.g().a : null, it.barcode.g() != null ? it.barcode.g().b : null, it.barcode.i() != null ? it.barcode.i().q : null, it.barcode.i() != null ? it.barcode.i().X : null, it.barcode.i() != null ? Integer.valueOf(it.barcode.i().Y) : null, it.barcode.h() != null ? (String) it.barcode.h().X : null, it.barcode.h() != null ? (String) it.barcode.h().Y : null, it.barcode.d() != null ? Double.valueOf(it.barcode.d().a) : null, it.barcode.d() != null ? Double.valueOf(it.barcode.d().b) : null, counterMap.findSameBarcode(it).size());
                            items.add(item);
                        }

                        resultList.addAll(items);
                    } else {
                        resultList = null;
                    }

                    // BarcodeResultList is Serializable, so putExtra stores it through the
                    // Serializable overload.
                    data.putExtra("codeList", resultList);
                    this.activity.setResult(-1, data);
                    this.activity.finish();
                }
        }
    }
}
