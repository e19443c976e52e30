package com.google.firebase.components;

import java.util.List;

/**
 * Stand-in for Firebase's component registrar (not served): only the members the app's sources
 * call.
 */
public interface ComponentRegistrar {
    List getComponents();
}
