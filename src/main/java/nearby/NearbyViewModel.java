/*
 * Holds the LiveData for a nearby-sharing screen and derives its display values from a few
 * writable sources. Most outputs come from mapping the integer transferStage through
 * TransferUiMapper, each in a different mode. progressState picks between two endpoint status
 * texts built by WaitingTextProvider. Those texts come from endpointStatusText, which counts a
 * list of endpoints and otherwise falls back to a string chosen by a state code.
 */
package nearby;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding2.FiveSourceMediator;
import app.binding2.ThreeSourceMediator;
import app.binding2.TwoSourceMediator;
import app.codec.ColorUtils;
import app.nearby2.EndpointList;
import app.fragments.BaseController;

import app.util.StandardUtils;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;

public abstract class NearbyViewModel extends BaseController {
    /**
     * Starts with the nearby client's discovery endpoints and, paired with stateCode, feeds the
     * waiting-for-receivers text.
     */
    public final MutableLiveData appSettings;
    public final FiveSourceMediator combinedStatus;
    public final ThreeSourceMediator progressState;
    public final MutableLiveData deviceName = new MutableLiveData("");
    public final MediatorLiveData iconDrawable;
    public final MediatorLiveData iconState;
    public final MediatorLiveData labelState;
    public final MutableLiveData messageState;
    public final MutableLiveData messageText;
    public final MutableLiveData sendCount;
    public final MediatorLiveData speedText;
    public final MutableLiveData stateCode = new MutableLiveData(Integer.valueOf(0));
    public final MediatorLiveData progressText;
    public final MutableLiveData transferStage;
    public final MutableLiveData senderCount;
    public final MediatorLiveData waitingText;
    public final MediatorLiveData shareActionText;

    public NearbyViewModel(Application application) {
        super(application);
        StandardUtils.checkParameterNotNull(application, "application");
        this.messageState = new MutableLiveData();

        this.appSettings = new MutableLiveData(App.instance.getNearbyClient().discoveryEndpoints);
        this.senderCount = new MutableLiveData(Integer.valueOf(0));
        this.sendCount = new MutableLiveData(App.instance.getNearbyClient().advertisingEndpoints);

        this.transferStage = new MutableLiveData(Integer.valueOf(0));
        // The mediator is given transferStage, the receivers text and the transmitter text in that
        // order. statusOrEmpty returns the first text for stage 1, the second for stage 2, and an
        // empty string for any other stage.
        this.progressState = new ThreeSourceMediator(transferStage, new TwoSourceMediator(stateCode, appSettings, new WaitingTextProvider(this, 1)), new TwoSourceMediator(senderCount, sendCount, new WaitingTextProvider(this, 0)), ProgressCalculator.statusOrEmpty);
        // Each mapping below uses its own TransferUiMapper mode, so the value type follows the
        // mode and not the field name. Modes 2 and 4 give drawables and the rest give strings. For
        // example, stage 1 yields the send icon here (mode 4) but the receive icon in iconState
        // (mode 2).
        this.progressText = ColorUtils.map(transferStage, new TransferUiMapper(this, 4));
        this.speedText = ColorUtils.map(transferStage, new TransferUiMapper(this, 5));
        this.combinedStatus = new FiveSourceMediator(transferStage, stateCode, appSettings, senderCount, sendCount);
        this.iconState = ColorUtils.map(transferStage, new TransferUiMapper(this, 2));
        this.labelState = ColorUtils.map(transferStage, new TransferUiMapper(this, 3));
        this.iconDrawable = ColorUtils.map(transferStage, new TransferUiMapper(this, 1));
        this.shareActionText = ColorUtils.map(transferStage, new TransferUiMapper(this, 6));
        this.messageText = new MutableLiveData("");
        this.waitingText = ColorUtils.map(messageText, new TransferUiMapper(this, 0));
    }

    /**
     * Resolves a string resource through the owner's context and asserts that the result is
     * non-null.
     */
    public static final String getStringById(NearbyViewModel nearbyViewModel, int stringId) {
        String string = nearbyViewModel.getContext().getString(stringId);
        StandardUtils.checkNotNullParam(string, "getString(...)");
        return string;
    }

    /**
     * A non-empty list always wins: three endpoints give the plural count text for 3 whatever the
     * code. With no endpoints, code 1 gives the starting text, code 2 keeps the caller's stringId,
     * code 4 gives the error text, and any other code, including null, gives the idle text.
     */
    public static final String endpointStatusText(NearbyViewModel nearbyViewModel, Integer code, EndpointList endpointList, int stringId) {
        int count = 0;
        if (endpointList != null) {
            nearbyViewModel.getClass();
            count = endpointList.size();
        }

        Context context = nearbyViewModel.getContext();
        String text;
        if (count > 0) {
            text = context.getResources().getQuantityString(R.plurals.md_nb_pl_endpoint_count, count, Integer.valueOf(count));
        } else {
            if (code == null || code.intValue() != 1) {
                if (code == null || code.intValue() != 2) {
                    if (code == null || code.intValue() != 4) {
                        stringId = R.string.md_nb_idle;
                    } else {
                        stringId = R.string.md_nb_error;
                    }
                }
            } else {
                stringId = R.string.md_nb_starting;
            }

            text = context.getString(stringId);
        }

        StandardUtils.checkNotNullParam(text, "let(...)");
        return text;
    }
}
