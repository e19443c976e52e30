/*
 * Binds a transfer item's seven LiveData values to a card: the submit button's enabled state, the
 * progress bar's maximum, progress and visibility, and three text views. Each value is registered
 * in its own slot. A change in slot n comes back through onFieldChange, which sets bit 1 << n in
 * dirtyFlags. executeBindings copies and clears the mask, then re-reads and writes only the
 * affected values. The full-refresh bit 0x100, set by invalidateAll, rereads everything and
 * attaches the click listener. A click on submit reaches onAction, which zips the session text and
 * sends it to the current nearby endpoint.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import app.binding.adapters.BindingAdapters;
import app.binding2.ThreeSourceMediator;
import app.binding2.TwoSourceMediator;
import app.nearby2.EndpointIds;
import app.nearby2.NearbyEndpoint;
import app.nearby3.ChartAdapter;
import app.nearby3.NearbyChartItem;
import app.ui.listeners.ClickDispatcher;
import app.ui.listeners.ViewActionListener;
import nearby.TransferViewModel;

import app.ads2.CommonUtilsKt;

import de.mitalio.conligata.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import app.binding.util.BindingUtils;

public final class ItemBinding extends ProgressBinding implements ViewActionListener {
    /**
     * Given this binding as its ViewActionListener, so submit clicks can reach onAction; it is
     * attached to submitButton only on a full refresh.
     */
    public final ClickDispatcher clickListener;
    // Bit mask of the bindings that still have to be refreshed.
    public long dirtyFlags;

    /**
     * Only imgType (slot 6) and barProgress (slot 7) are looked up by id; slots 0 to 5 are the
     * card and the five widgets passed to the superclass.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {

        ItemBinding.VIEW_IDS.put(R.id.imgType, 6);
        ItemBinding.VIEW_IDS.put(R.id.barProgress, 7);
    }

    public ItemBinding(final View view) {
        // Eight slots cover the card, the five bound widgets, the type image and the barrier.
        this(view, mapBindings(view, 8, null, ItemBinding.VIEW_IDS));
    }

    private ItemBinding(final View view, final Object[] bindings) {
        super(null, view, (Button) bindings[4], ((ProgressBar) bindings[5]),
                ((TextView) bindings[1]), ((TextView) bindings[3]), ((TextView) bindings[2]));
        final Barrier barrier = (Barrier) bindings[7];
        final ImageView typeImage = (ImageView) bindings[6];
        // invalidateAll() below replaces this with 0x100, so the first pass is a full refresh.
        this.dirtyFlags = -1L;
        this.submitButton.setTag((Object) null);
        ((CardView) bindings[0]).setTag((Object) null);
        this.progressBar.setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.messageText.setTag((Object) null);
        this.statusText.setTag((Object) null);
        view.setTag(R.id.dataBinding, (Object) this);
        this.clickListener = new ClickDispatcher((ViewActionListener) this, 1, 0);
        this.invalidateAll();
    }

    // Packs the JSON text into a zip archive and sends it to the selected endpoint.
    @Override
    public final void onAction(final View view, final int n) {
        // Does nothing unless a model is bound and its transferData currently holds an endpoint.
        final NearbyChartItem nearbyChartItem = this.viewModel;
        if (nearbyChartItem != null) {
            final NearbyEndpoint endpoint = (NearbyEndpoint) nearbyChartItem.transferData.getValue();
            if (endpoint != null) {
                final ChartAdapter adapter = nearbyChartItem.adapter;
                final FragmentActivity activity = adapter.activity;
                final Object companion = EndpointIds.idLock;
                final String caption = adapter.caption;
                final String sessionName = adapter.sessionName;
                // The length handed to the endpoint is the character count of sessionName, not the
                // byte size of the zipped archive.
                final long length = sessionName.length();
                // Starts with room for 65,536 bytes and grows past that for larger archives.
                final ByteArrayOutputStream closeableSuppressor = new ByteArrayOutputStream(16384 * 4);
                try {
                    final HashMap<String, String> hashMap = new HashMap<String, String>();
                    // The archive holds a single entry, data.json, whose content is the
                    // sessionName text.
                    hashMap.put("data.json", sessionName);
                    CommonUtilsKt.writeZipArchive(caption, hashMap, closeableSuppressor, false);
                    final byte[] byteArray = closeableSuppressor.toByteArray();
                    // Archives of at most 1,047,552 bytes (1023 × 1024) go as one byte payload.
                    // For example, 1,047,552 bytes goes through sendBytes, while 1,047,553 bytes
                    // is wrapped in a stream and sent with sendStream.
                    if (byteArray.length <= 1047552) {
                        endpoint.sendBytes(activity, caption, length, byteArray);
                    } else {
                        endpoint.sendStream(activity, caption, length, new ByteArrayInputStream(byteArray));
                    }
                } catch (final Throwable t) {
                    // On any failure the buffer goes to closeWithSuppressed together with the
                    // error, and the error is then rethrown, so the call after the catch runs only
                    // on success.
                    try {
                        throw t;
                    } finally {
                        CommonUtilsKt.closeWithSuppressed(closeableSuppressor, t);
                    }
                }
                CommonUtilsKt.closeWithSuppressed(closeableSuppressor, null);
            }
        }
    }

    /**
     * Bits 0x1 to 0x40 stand for slots 0 to 6 (receiveLabel, progressState, progressText,
     * hasFinished, statusText, sendLabel, maxChunkSize), and 0x100 is a full refresh. Every mask
     * also holds 0x180, so after invalidateAll() (0x100) all seven values are read.
     */
    @Override
    public final void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final TransferViewModel model = this.viewModel;
        // These defaults are never written to a view unchanged by a skipped block, because each
        // write below tests the same mask as the block that fills its value.
        int visibility = 0;
        int max = 0;
        boolean enabled = false;
        String title = null;
        int progress = 0;
        String message = null;
        String status = null;
        // A missing model or value still runs each block, giving null text and whatever
        // BindingUtils.safeUnbox returns for a null value.
        if ((0x1FFL & dirtyFlags) != 0x0L) {
            // Slot 0: isIdle decides whether the submit button is enabled.
            if ((dirtyFlags & 0x181L) != 0x0L) {
                LiveData receiveData = null;
                if (model != null) {
                    receiveData = model.isIdle;
                }
                // Registering slot n means a change to that LiveData arrives in onFieldChange with
                // n and sets bit 1 << n, which re-runs this block on the next pass; slot 3, for
                // example, sets 0x8.
                updateLiveDataRegistration(0, receiveData);
                Boolean value = null;
                if (receiveData != null) {
                    value = (Boolean) receiveData.getValue();
                }
                enabled = BindingUtils.safeUnbox(value);
            }
            if ((dirtyFlags & 0x182L) != 0x0L) {
                LiveData progressData = null;
                if (model != null) {
                    progressData = model.progressState;
                }
                updateLiveDataRegistration(1, progressData);
                Integer value = null;
                if (progressData != null) {
                    value = (Integer) progressData.getValue();
                }
                progress = BindingUtils.safeUnbox(value);
            }
            if ((dirtyFlags & 0x184L) != 0x0L) {
                LiveData visibilityData = null;
                if (model != null) {
                    visibilityData = model.isActive;
                }
                updateLiveDataRegistration(2, visibilityData);
                Boolean value = null;
                if (visibilityData != null) {
                    value = (Boolean) visibilityData.getValue();
                }
                // true shows the bar; false hides it with GONE, which also gives up its layout
                // space.
                visibility = BindingUtils.safeUnbox(value) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x188L) != 0x0L) {
                LiveData titleData = null;
                if (model != null) {
                    // The String held in hasFinished becomes the text of titleText.
                    titleData = model.hasFinished;
                }
                updateLiveDataRegistration(3, titleData);
                String value = null;
                if (titleData != null) {
                    value = (String) titleData.getValue();
                }
                title = value;
            }
            if ((dirtyFlags & 0x190L) != 0x0L) {
                LiveData messageData = null;
                if (model != null) {
                    // statusText feeds messageText, and the next block feeds progressText into
                    // statusText, so the LiveData names and view names do not pair up by name.
                    messageData = model.statusText;
                }
                updateLiveDataRegistration(4, messageData);
                String value = null;
                if (messageData != null) {
                    value = (String) messageData.getValue();
                }
                message = value;
            }
            if ((dirtyFlags & 0x1A0L) != 0x0L) {
                LiveData statusData = null;
                if (model != null) {
                    statusData = model.progressText;
                }
                updateLiveDataRegistration(5, statusData);
                String value = null;
                if (statusData != null) {
                    value = (String) statusData.getValue();
                }
                status = value;
            }
            // maxChunkSize becomes the progress bar's maximum.
            if ((dirtyFlags & 0x1C0L) != 0x0L) {
                LiveData maxData = null;
                if (model != null) {
                    maxData = model.maxChunkSize;
                }
                updateLiveDataRegistration(6, maxData);
                Integer value = null;
                if (maxData != null) {
                    value = (Integer) maxData.getValue();
                }
                max = BindingUtils.safeUnbox(value);
            }
        }
        // Example: a change only in slot 2 sets 0x4. Then 0x4 & 0x1FF passes the outer test, only
        // the 0x184 block reads isActive, and only setVisibility runs below.
        if ((dirtyFlags & 0x181L) != 0x0L) {
            this.submitButton.setEnabled(enabled);
        }
        // The click listener is attached only on a full refresh, not on slot changes.
        if ((dirtyFlags & 0x100L) != 0x0L) {
            this.submitButton.setOnClickListener(this.clickListener);
        }
        // setMax runs before setProgress so the progress is clamped against the new maximum; in
        // the other order, a progress above the old maximum would be cut down.
        if ((dirtyFlags & 0x1C0L) != 0x0L) {
            this.progressBar.setMax(max);
        }
        if ((dirtyFlags & 0x182L) != 0x0L) {
            this.progressBar.setProgress(progress);
        }
        if ((dirtyFlags & 0x184L) != 0x0L) {
            this.progressBar.setVisibility(visibility);
        }
        if ((dirtyFlags & 0x188L) != 0x0L) {
            BindingAdapters.setText(this.titleText, title);
        }
        if ((dirtyFlags & 0x190L) != 0x0L) {
            BindingAdapters.setText(this.messageText, message);
        }
        if ((dirtyFlags & 0x1A0L) != 0x0L) {
            BindingAdapters.setText(this.statusText, status);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 256 is 0x100, the full-refresh bit; assigning it drops pending slot bits, which the
            // full refresh covers anyway.
            this.dirtyFlags = 256L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // Only property id 0, a change of the whole value, marks a slot dirty; any other id, or a
        // slot outside 0 to 6, returns false.
        boolean changed = false;
        switch (n) {
            case 6: {
                // Slot 6 is handled inline with the same rule as the helpers below, setting 0x40.
                final MutableLiveData maxData = (MutableLiveData) o;
                if (n2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x40L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 5: {
                final TwoSourceMediator twoSourceMediator = (TwoSourceMediator) o;
                return this.onChangeField5(n2);
            }
            case 4: {
                final TwoSourceMediator twoSourceMediator = (TwoSourceMediator) o;
                return this.onChangeField4(n2);
            }
            case 3: {
                final LiveData titleData = (LiveData) o;
                return this.onChangeField3(n2);
            }
            case 2: {
                final TwoSourceMediator twoSourceMediator = (TwoSourceMediator) o;
                return this.onChangeField2(n2);
            }
            case 1: {
                final ThreeSourceMediator threeSourceMediator = (ThreeSourceMediator) o;
                return this.onChangeField1(n2);
            }
            case 0: {
                final TwoSourceMediator twoSourceMediator = (TwoSourceMediator) o;
                return this.onChangeField0(n2);
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Each onChangeFieldN helper sets bit 1 << N for property id 0, the bit whose blocks in
     * executeBindings re-read slot N; this one sets 0x1.
     */
    public final boolean onChangeField0(final int n) {
        switch (n) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    public final boolean onChangeField1(final int n) {
        switch (n) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x2L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    public final boolean onChangeField2(final int n) {
        switch (n) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x4L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    public final boolean onChangeField3(final int n) {
        switch (n) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x8L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    public final boolean onChangeField4(final int n) {
        switch (n) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x10L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Slot 5, progressText, sets 0x20, which re-runs the 0x1A0 block that writes statusText.
     */
    public final boolean onChangeField5(final int n) {
        switch (n) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x20L;
                }
                return true;
            }
            default:
                return false;
        }
    }
}
