/*
 * Base view model for the nearby share screens: it holds an integer state plus a state and
 * endpoint list for each of receivers and senders, and derives every display value from them.
 * Titles, hints, progress text and icons are mapped from state alone, and the two status lines are
 * built by mediators that recompute when a side's state or list changes. The endpoint lists start
 * from the app's nearby client and are updated through the change callbacks. Subclasses pick the
 * mode by setting state after the base constructor has wired all derived data.
 */
package de.mitalio.conligata.gui.share.nearby;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.fragments.BaseBindingFragmentViewModel;

import app.ads2.ByteCountFormatter;
import app.ads2.CommonUtilsKt;
import app.binding2.FiveSourceMediator;
import app.binding2.ThreeSourceMediator;
import app.binding2.TwoSourceMediator;
import app.codec.ColorUtils;
import app.nearby2.EndpointList;

import java.util.UUID;

import kotlin.text.Charsets;

import nearby.ProgressCalculator;

/**
 * Both constructors build the same derived LiveData, so any new derived field must be added to
 * each of them.
 */
public abstract class ShareNearbyBaseVM extends BaseBindingFragmentViewModel {

    public final MutableLiveData<String> pendingText = new MutableLiveData<>("");

    public final ThreeSourceMediator statusText;
    public final LiveData title;
    public final LiveData hint;
    public final FiveSourceMediator emptyEndpointsFlag;
    public final LiveData progressText;
    public final LiveData endpointsEmpty;
    public final LiveData senderIcon;
    public final LiveData receiverText;

    public final MutableLiveData<UUID> sessionId;
    public final MutableLiveData<String> sizeSource;
    public final LiveData sizeLabel;


    /**
     * Starts at 0, which describeStatus treats as idle. It recognises 1 as starting, 2 as waiting
     * and 4 as error.
     */
    public final MutableLiveData<Integer> receiverState = new MutableLiveData<>(0);
    /**
     * Seeded with the nearby client's current discovery list, so the screen shows existing
     * endpoints before the first callback arrives.
     */
    public final MutableLiveData<EndpointList> receivers =
            new MutableLiveData<>(App.instance.getNearbyClient().discoveryEndpoints);

    public final MutableLiveData<Integer> senderState = new MutableLiveData<>(0);
    public final MutableLiveData<EndpointList> senders =
            new MutableLiveData<>(App.instance.getNearbyClient().advertisingEndpoints);

    /**
     * Drives every ColorUtils.map below. Only 1 and 2 produce non-null titles, hints, progress
     * texts and icons.
     */
    public final MutableLiveData<Integer> state = new MutableLiveData<>(0);

    /**
     * postValue may be called from any thread and is applied later on the main thread. If it is
     * posted several times before dispatch, only the last list is kept.
     */
    public final void onSendersChanged(EndpointList endpoints) {
        senders.postValue(endpoints);
    }

    public final void onReceiversChanged(EndpointList endpoints) {
        receivers.postValue(endpoints);
    }

    public ShareNearbyBaseVM(Application application){
        super(application);

        // Recomputes whenever receiverState or receivers changes. describeStatus receives the
        // receiver-side state here, not the shared state.
        TwoSourceMediator receiverStatus = new TwoSourceMediator(receiverState, receivers,
                new WaitingForReceiversFn(this));
        TwoSourceMediator senderStatus =
                new TwoSourceMediator(senderState, senders, new WaitingForTransmitterFn(this));

        // Joins the shared state with both status strings through
        // ProgressCalculator.statusOrEmpty, so it updates when any of the three sources changes.
        statusText = new ThreeSourceMediator(state, receiverStatus, senderStatus, ProgressCalculator.statusOrEmpty);
        title = ColorUtils.map(state, value -> titleFor(this, value));
        hint = ColorUtils.map(state, value -> hintFor(this, value));
        emptyEndpointsFlag = new FiveSourceMediator(state, receiverState, receivers,
                                                                   senderState, senders);
        progressText = ColorUtils.map(state, value -> progressTextFor(this, value));
        endpointsEmpty = ColorUtils.map(state, value -> receiverIconFor(this, value));

        senderIcon = ColorUtils.map(state, value -> senderIconFor(this, value));
        receiverText = ColorUtils.map(state, value -> receiverTextFor(this, value));

        sessionId = new MutableLiveData<>();


        // Starts empty, so the first mapped sizeLabel is null until text is set.
        sizeSource = new MutableLiveData<>("");
        sizeLabel = ColorUtils.map(sizeSource, text -> formatSize(this, text));
    }

    // Label with the UTF-8 byte size of the text, or null when the text is empty.
    public static String formatSize(ShareNearbyBaseVM vm, String it) {

        // Counts UTF-8 bytes rather than characters: "äb" gives 3 bytes. A null text would fail
        // here.
        byte[] bytes = it.getBytes(Charsets.UTF_8);
        int size = bytes.length;

        return size > 0
                       ? vm.getApplicationContext().getString(R.string.md_nb_size,
                                                ByteCountFormatter.formatBytes(size, "B", false))
                       : null;
    }

    // Shows the endpoint count, or else a text for the state; "waiting" is used for state 2.
    public static final String describeStatus(ShareNearbyBaseVM vm, Integer state, EndpointList endpoints,
                                               int waiting) {
        // A non-empty list always wins over the state. For example, 3 endpoints with state 4 show
        // the plural count text for 3, not the error text.
        int endpointCount = endpoints != null ? endpoints.size() : 0;
        Context context = vm.getApplicationContext();

        // For an empty list: state 1 gives starting, state 2 gives the caller's waiting string,
        // state 4 gives error, and null or any other value gives idle.
        String endpointText =  endpointCount <= 0 ?
                context.getString( (state == null || state != 1)
                          ? ( (state == null || state != 2)
                                      ? ( (state == null || state != 4)
                                                  ? R.string.md_nb_idle
                                                  : R.string.md_nb_error)
                                      : waiting)
                          : R.string.md_nb_starting )
                        : ( context.getResources().
                        getQuantityString(R.plurals.md_nb_pl_endpoint_count, endpointCount,
                                                 endpointCount) );

        return endpointText;
    }

    /**
     * Mirrors the Application constructor step for step. The parcel itself is only handed to the
     * superclass.
     */
    public ShareNearbyBaseVM(Parcel parcel){
        super(parcel);

        TwoSourceMediator receiverStatus = new TwoSourceMediator(receiverState, receivers,
                new WaitingForReceiversFn(this));
        TwoSourceMediator senderStatus =
                new TwoSourceMediator(senderState, senders, new WaitingForTransmitterFn(this));

        statusText = new ThreeSourceMediator(state, receiverStatus, senderStatus, ProgressCalculator.statusOrEmpty);
        title = ColorUtils.map(state, value -> titleFor(this, value));
        hint = ColorUtils.map(state, value -> hintFor(this, value));
        emptyEndpointsFlag = new FiveSourceMediator(state, receiverState, receivers,
                                                                   senderState, senders);
        progressText = ColorUtils.map(state, value -> progressTextFor(this, value));
        endpointsEmpty = ColorUtils.map(state, value -> receiverIconFor(this, value));

        senderIcon = ColorUtils.map(state, value -> senderIconFor(this, value));
        receiverText = ColorUtils.map(state, value -> receiverTextFor(this, value));

        sessionId = new MutableLiveData<>();


        sizeSource = new MutableLiveData<>("");
        sizeLabel = ColorUtils.map(sizeSource, text -> formatSize(this, text));
    }

    /**
     * Returns null for a null state or any value other than 1 and 2, which leaves the bound title
     * empty.
     */
    public static String titleFor(ShareNearbyBaseVM vm, Integer state) {

        if (state != null && state == 1)
            return vm.resolveString(R.string.action_share_receiving_from_nearby_devices);
        if (state != null && state == 2)
            return vm.resolveString(R.string.action_share_send_to_device);
        return null;
    }


    public static String hintFor(ShareNearbyBaseVM vm, Integer state) {

        if (state != null && state == 1)
            return vm.resolveString(R.string.lbl_use_nearby_receiver);
            if (state != null && state == 2)
                return vm.resolveString(R.string.lbl_use_nearby_sender);
                return null;
    }

    public static String progressTextFor(ShareNearbyBaseVM vm, Integer state) {

        if (state != null && state == 1)
            return vm.resolveString(R.string.md_nb_receiving);
            if (state != null && state == 2)
                return vm.resolveString(R.string.md_nb_sending);
                    return null;
    }

    /**
     * Loads a new tinted drawable on every state change. States other than 1 and 2 give null, so
     * no icon is shown.
     */
    public static BitmapDrawable senderIconFor(ShareNearbyBaseVM vm, Integer state) {

        BitmapDrawable icon = null;
        if (state != null && state == 1)
            icon =
                    CommonUtilsKt.loadTintedDrawable(vm.getApplicationContext(), R.drawable.md_nb_ic_nearby_receive, Integer.valueOf(-16777216));
        if (state != null && state == 2)
            icon = CommonUtilsKt.loadTintedDrawable(vm.getApplicationContext(), R.drawable.md_nb_ic_nearby_send, Integer.valueOf(-16777216));

        return icon;
    }

    public static String receiverTextFor(ShareNearbyBaseVM vm, Integer state) {

        if (state != null && state == 1)
            return vm.resolveString(R.string.md_nb_sending);
            if (state != null && state == 2)
                    return vm.resolveString(R.string.md_nb_receiving);
                return null;
    }

    /**
     * Uses the same two drawables as senderIconFor but with the state mapping reversed.
     */
    public static BitmapDrawable receiverIconFor(ShareNearbyBaseVM vm, Integer state) {

        BitmapDrawable icon = null;
        if (state != null && state == 1)
            icon =
                    CommonUtilsKt.loadTintedDrawable(vm.getApplicationContext(), R.drawable.md_nb_ic_nearby_send, Integer.valueOf(-16777216));
        if (state != null && state == 2)
            icon = CommonUtilsKt.loadTintedDrawable(vm.getApplicationContext(), R.drawable.md_nb_ic_nearby_receive, Integer.valueOf(-16777216));
        return icon;
    }

    /**
     * Uses the application context, so lookups do not depend on a live activity.
     */
    public final String resolveString(int textId) {
        String value = getApplicationContext().getString(textId);
        return value;
    }
}
