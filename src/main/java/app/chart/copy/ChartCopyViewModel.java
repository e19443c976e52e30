package app.chart.copy;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.c0_2;

import app.codec.ColorUtils;

import app.util.StandardUtils;

import app.viewmodel.AppViewModel;

public final class ChartCopyViewModel extends AppViewModel {
    public final c0_2 copyModeLive;

    public final c0_2 copyEnabledLive;
    public final b0_2 copyEnabledMapped;
    public final c0_2 flagTriangleBottomLive;
    public final c0_2 flagLine1Live;
    public final c0_2 flagTrunkLive;
    public final c0_2 flagLine3Live;
    public final c0_2 flagLine4Live;
    public final c0_2 flagYS21PCLive;
    public final c0_2 flagYS22CLive;
    public final c0_2 flagYS22PCLive;
    public final c0_2 flagYS221PCLive;
    public final c0_2 flagLineTopLive;
    public final c0_2 flagLineBottomLive;
    public final c0_2 flagLineVerticalLive;

    /** Stores the flag under prefix + key, or removes that key when the flag equals the default. */
    public static final void saveFlag(String prefix, SharedPreferences.Editor editor, SharedPreferences prefs, String key, Boolean threadSafeFlag, boolean defaultValue) {
        // The stored key is prefix plus key. Prefix "copy_" and key "trunk" give "copy_trunk".
        key = prefix.concat(key);

        // A null flag is treated as false.
        boolean actualFlag = threadSafeFlag != null ? (boolean) threadSafeFlag : false;
        // Only values that differ from the default are written. A default value removes an
        // existing entry, so the preferences hold only deviations. The caller must still apply the
        // editor.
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
     * Sets all twelve drawing flags at once. copyModeLive and copyEnabledLive are left as they
     * are.
     */
    public final void setAllFlags(boolean departureFlag) {
        flagTriangleBottomLive.k(departureFlag);
        flagLine1Live.k(departureFlag);
        flagTrunkLive.k(departureFlag);
        flagLine3Live.k(departureFlag);
        flagLine4Live.k(departureFlag);
        flagYS21PCLive.k(departureFlag);
        flagYS22CLive.k(departureFlag);
        flagYS22PCLive.k(departureFlag);
        flagYS221PCLive.k(departureFlag);
        flagLineTopLive.k(departureFlag);
        flagLineBottomLive.k(departureFlag);
        flagLineVerticalLive.k(departureFlag);
    }

    public ChartCopyViewModel(Application application) {
        super(application);
        StandardUtils.checkParameterNotNull(application, "application");

        copyModeLive = new c0_2();
        copyEnabledLive = new c0_2(Boolean.FALSE);
        // copyEnabledMapped follows copyEnabledLive through FlagMapper.
        copyEnabledMapped = ColorUtils.map(copyEnabledLive, FlagMapper.INSTANCE);

        // Every flag starts true. copyEnabled starts false, and copyMode starts without a value.
        flagTriangleBottomLive = new c0_2(Boolean.TRUE);
        flagLine1Live = new c0_2(Boolean.TRUE);
        flagTrunkLive = new c0_2(Boolean.TRUE);
        flagLine3Live = new c0_2(Boolean.TRUE);
        flagLine4Live = new c0_2(Boolean.TRUE);
        flagYS21PCLive = new c0_2(Boolean.TRUE);
        flagYS22CLive = new c0_2(Boolean.TRUE);
        flagYS22PCLive = new c0_2(Boolean.TRUE);
        flagYS221PCLive = new c0_2(Boolean.TRUE);
        flagLineTopLive = new c0_2(Boolean.TRUE);
        flagLineBottomLive = new c0_2(Boolean.TRUE);
        flagLineVerticalLive = new c0_2(Boolean.TRUE);
    }
}
