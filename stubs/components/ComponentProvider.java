package components;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

/**
 * Stand-in for Firebase's registrar processor (not served): only the members the app's sources
 * call.
 */
public interface ComponentProvider {
    List processComponents(ComponentRegistrar registrar);
}
