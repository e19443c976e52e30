/*
 * Application subclass that supplies CameraX with its setup by returning the default Camera2
 * configuration whenever CameraX asks for it.
 */
package de.mitalio.mdbarcodelib;

import android.app.Application;

import androidx.camera.core.CameraXConfig;

import androidx.camera.camera2.Camera2Config;

/**
 * allows usage of cameraX implementation
 */
public class CamApp extends Application implements CameraXConfig.Provider {

    public CamApp(){
        super();
    }

    @Override
    public final CameraXConfig getCameraXConfig() {
        return Camera2Config.defaultConfig();
    }

}
