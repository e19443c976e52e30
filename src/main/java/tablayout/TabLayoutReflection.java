/*
 * Looks up TabLayout's declared selectTab(Tab, boolean) once at class load and makes it
 * accessible; if the method is absent, class initialization fails with IllegalStateException.
 */
package tablayout;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Method;

public abstract class TabLayoutReflection {
	public static final Method SELECT_TAB_METHOD;

	static {
		try {
			SELECT_TAB_METHOD = TabLayout.class.getDeclaredMethod("selectTab", TabLayout.Tab.class, Boolean.TYPE);

			SELECT_TAB_METHOD.setAccessible(true);
		} catch (final NoSuchMethodException exc) {
			throw new IllegalStateException(exc);
		}

	}

}
