/*
 * Supplies lazily computed defaults as a no-argument function, with kind choosing the value.
 */
package app.nearby2;

import android.Manifest;
import android.os.Build;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import java.util.HashMap;

public final class DefaultValueFactory extends Lambda implements Function0 {

	/**
	 * NearbyEndpoint passes this as the lazy initializer of its payload map.
	 */
	public static final DefaultValueFactory MAP_FACTORY = new DefaultValueFactory(0);
	public static final DefaultValueFactory PERMISSION_FACTORY = new DefaultValueFactory(1);
	public final int kind;

	public DefaultValueFactory(int kind) {
		super(0);
		this.kind = kind;
	}

	@Override
	public final Object invoke() {
		switch(this.kind) {
			case 0: { return new HashMap<>();}
			// Any kind other than 0 lands here: SDK_INT 29 and above gets fine location, 28 and
			// below coarse location.
			default: { return Build.VERSION.SDK_INT > 28 ? Manifest.permission.ACCESS_FINE_LOCATION: Manifest.permission.ACCESS_COARSE_LOCATION;}
		}
	}
}
