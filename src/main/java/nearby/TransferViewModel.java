/*
 * Abstract base that holds one NearbyEndpoint in LiveData and derives transfer texts, two flags
 * and a progress number from it. Each derived field is a mediator or mapping over transferData,
 * combined with stateCode, pendingPayload or the three progress inputs. Subclasses supply
 * isSender, which decides the direction labels.
 */
package nearby;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding2.ThreeSourceMediator;
import app.binding2.TwoSourceMediator;
import app.codec.ColorUtils;
import app.nearby2.NearbyEndpoint;
import app.viewmodel.BaseViewModel;

import de.mitalio.conligata.App;

public abstract class TransferViewModel extends BaseViewModel {
    public final MediatorLiveData hasFinished;
    public final MutableLiveData maxChunkSize;
    public final ThreeSourceMediator progressState;
    public final TwoSourceMediator progressText;
    public final TwoSourceMediator isIdle;
    public final TwoSourceMediator isActive;
    public final MutableLiveData stateCode;
    public final TwoSourceMediator statusText;
    public final MutableLiveData transferSpeed;
    public final MutableLiveData elapsedTime;
    public final MutableLiveData pendingPayload = new MutableLiveData();
    public final MutableLiveData transferData;

    public TransferViewModel(NearbyEndpoint transferData) {
        super(App.instance);
        this.transferData = new MutableLiveData(transferData);
        // this.transferData is required because the constructor parameter has the same name;
        // without it the raw endpoint, not the LiveData, would be passed.
        this.statusText = new TwoSourceMediator(this.transferData, pendingPayload, new TransferStatusText(this, 0));
        this.hasFinished = ColorUtils.map(this.transferData, TransferPayloadGetter.INSTANCE);
        this.stateCode = new MutableLiveData(Integer.valueOf(0));
        this.progressText = new TwoSourceMediator(this.transferData, stateCode, new TransferStatusText(this, 1));

        this.isIdle = new TwoSourceMediator(
                this.transferData,
                stateCode,
                TransferStateFilter.notBusy);
        this.isActive = new TwoSourceMediator(
                this.transferData,
                stateCode,
                TransferStateFilter.connected);
        maxChunkSize = new MutableLiveData(Integer.valueOf(10000));
        transferSpeed = new MutableLiveData(Long.valueOf(1L));
        elapsedTime = new MutableLiveData(Long.valueOf(0L));
        // The inputs are given as speed, elapsed time and chunk size. With the defaults 1, 0 and
        // 10000, roundedProgress yields 10000 times 0 divided by 1, which is 0.
        this.progressState = new ThreeSourceMediator(
                this.transferSpeed,
                this.elapsedTime,
                this.maxChunkSize, ProgressCalculator.roundedProgress);
    }

    public abstract boolean isSender();
}
