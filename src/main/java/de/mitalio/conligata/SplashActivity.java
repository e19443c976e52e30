/*
 * Shows a splash screen that locks orientation, records itself in App.backgroundActivity and
 * immediately starts MainActivity; orientation is unlocked again on destroy.
 */
package de.mitalio.conligata;

import android.content.Intent;
import android.os.Bundle;

import de.mitalio.conligata.gui.activities.BaseActivity;

/**
 * Splash activity that starts the main activity.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public final void onLockRequested() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockOrientation();
        App.backgroundActivity = this;
        startActivity(new Intent(this, MainActivity.class), null);
    }


    @Override
    public final void onDestroy() {
        unlockOrientation();
        super.onDestroy();
    }

}
