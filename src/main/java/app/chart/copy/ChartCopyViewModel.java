/*
 * Android view model holding the chart copy settings as LiveData: a copy mode string, a
 * copy-enabled switch with a derived mapped form, and twelve Boolean flags named after the flag
 * fields of ChartCopyControl. The constructor sets the starting values and setAllFlags switches
 * every flag at once. The static saveFlag writes one flag into SharedPreferences so that only
 * values differing from their default are kept.
 */
package app.chart.copy;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.codec.ColorUtils;

import app.util.StandardUtils;

import app.viewmodel.AppViewModel;

public final class ChartCopyViewModel extends AppViewModel {
    public final MutableLiveData<String> copyModeLive;

    public final MutableLiveData<Boolean> copyEnabledLive;
    public final MediatorLiveData copyEnabledMapped;
    public final MutableLiveData<Boolean> flagTriangleBottomLive;
    public final MutableLiveData<Boolean> flagLine1Live;
    public final MutableLiveData<Boolean> flagTrunkLive;
    public final MutableLiveData<Boolean> flagLine3Live;
    public final MutableLiveData<Boolean> flagLine4Live;
    public final MutableLiveData<Boolean> flagYS21PCLive;
    public final MutableLiveData<Boolean> flagYS22CLive;
    public final MutableLiveData<Boolean> flagYS22PCLive;
    public final MutableLiveData<Boolean> flagYS221PCLive;
    public final MutableLiveData<Boolean> flagLineTopLive;
    public final MutableLiveData<Boolean> flagLineBottomLive;
    public final MutableLiveData<Boolean> flagLineVerticalLive;

    /** Stores the flag under prefix + key, or removes that key when the flag equals the default. */
    public static final void saveFlag(String prefix, SharedPreferences.Editor editor, SharedPreferences prefs, String key, Boolean threadSafeFlag, boolean defaultValue) {
        key = prefix.concat(key);

        // A null LiveData value counts as false. Example with defaultValue true: false is written
        // under prefix + key, while true removes that key if present. The editor is only filled
        // here; the caller has to apply or commit it.
        boolean actualFlag = threadSafeFlag != null ? (boolean) threadSafeFlag : false;
        if (actualFlag != defaultValue) {
            editor.putBoolean(key, actualFlag);
        }
        else {
            if (prefs.contains(key)) {
                editor.remove(key);
            }
        }
    }

    /**
     * Updates each of the twelve flags through setValue, which LiveData requires on the main
     * thread; copyModeLive and copyEnabledLive are left as they are.
     */
    public final void setAllFlags(boolean departureFlag) {
        flagTriangleBottomLive.setValue(departureFlag);
        flagLine1Live.setValue(departureFlag);
        flagTrunkLive.setValue(departureFlag);
        flagLine3Live.setValue(departureFlag);
        flagLine4Live.setValue(departureFlag);
        flagYS21PCLive.setValue(departureFlag);
        flagYS22CLive.setValue(departureFlag);
        flagYS22PCLive.setValue(departureFlag);
        flagYS221PCLive.setValue(departureFlag);
        flagLineTopLive.setValue(departureFlag);
        flagLineBottomLive.setValue(departureFlag);
        flagLineVerticalLive.setValue(departureFlag);
    }

    public ChartCopyViewModel(Application application) {
        super(application);
        StandardUtils.checkParameterNotNull(application, "application");

        // copyModeLive starts without a value, so observers receive nothing until it is set;
        // copying starts disabled.
        copyModeLive = new MutableLiveData();
        copyEnabledLive = new MutableLiveData(Boolean.FALSE);
        // copyEnabledMapped is built from copyEnabledLive by ColorUtils.map with
        // FlagMapper.INSTANCE, so copyEnabledLive must exist first.
        copyEnabledMapped = ColorUtils.map(copyEnabledLive, FlagMapper.INSTANCE);

        // Every flag starts true.
        flagTriangleBottomLive = new MutableLiveData(Boolean.TRUE);
        flagLine1Live = new MutableLiveData(Boolean.TRUE);
        flagTrunkLive = new MutableLiveData(Boolean.TRUE);
        flagLine3Live = new MutableLiveData(Boolean.TRUE);
        flagLine4Live = new MutableLiveData(Boolean.TRUE);
        flagYS21PCLive = new MutableLiveData(Boolean.TRUE);
        flagYS22CLive = new MutableLiveData(Boolean.TRUE);
        flagYS22PCLive = new MutableLiveData(Boolean.TRUE);
        flagYS221PCLive = new MutableLiveData(Boolean.TRUE);
        flagLineTopLive = new MutableLiveData(Boolean.TRUE);
        flagLineBottomLive = new MutableLiveData(Boolean.TRUE);
        flagLineVerticalLive = new MutableLiveData(Boolean.TRUE);
    }
}
