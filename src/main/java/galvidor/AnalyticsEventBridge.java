/*
 * Serves AnalyticsListener calls by forwarding each one to the single c1_2 held in
 * measurementService, so it keeps no state of its own. Calls that return nothing wrap their
 * arguments, together with the service itself, in a new i1_2, g1_2, e1_2 or o1_2, and pass that
 * object to measurementService.f. Lookups for counts, lists, maps and the time return the matching
 * service method's result unchanged. The four string getters share one shape:
 * ColumnAliasHelper.requestResult gets the service, a fresh q0_2, an integer selector and a long
 * limit, and the value passed through q0_2.L1 with String.class is cast to String.
 */
package galvidor;

import app.alias.ColumnAliasHelper;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.c1_2;
import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.measurement.g1_2;
import com.google.android.gms.internal.measurement.i1_2;
import com.google.android.gms.internal.measurement.o1_2;
import com.google.android.gms.internal.measurement.q0_2;

import java.util.List;
import java.util.Map;

import analytics.AnalyticsListener;

public final class AnalyticsEventBridge implements AnalyticsListener {

	public final c1_2 measurementService;


	public AnalyticsEventBridge(c1_2 measurementService) {
		this.measurementService = measurementService;
	}


	@Override
	public final void beginAdUnitExposure(String adUnitid) {
		// Begin and end build the same i1_2 and differ only in the trailing int, 0 here and 1 in
		// endAdUnitExposure.
		measurementService.f(new i1_2(measurementService, adUnitid, 0));

	}
	
	@Override
	public final void endAdUnitExposure(String adUnitid) {
		this.measurementService.f(new i1_2(this.measurementService, adUnitid, 1));
		
	}


	@Override
	public final int getMaxUserProperties(String packageName) {
		return measurementService.a(packageName);
	}
	

	@Override
	public final List getConditionalUserProperties(String origin, String packageName) {
		return this.measurementService.d(origin, packageName);

	}
	

	@Override
	public final Map getUserProperties(String acx, String adUnitid, boolean z) {
		return this.measurementService.e(acx, adUnitid, z);
	}


	@Override
	public final void logEvent(String acx, Bundle oid, String pkgName) {
		// The g1_2 constructor takes the package name before the Bundle, the reverse of this
		// method's parameter order, so keep that order when editing the call.
		this.measurementService.f(new g1_2(this.measurementService, acx, pkgName, oid, 1));
	}


	@Override
	public final void setDefaultEventParameters(Bundle bundle) {
		this.measurementService.f(new e1_2(this.measurementService, bundle, 0));
	}


	@Override
	public final void setConditionalUserProperty(String acx, Bundle jid, String  m) {
		this.measurementService.f(new o1_2(this.measurementService, acx, m, jid));
	}				


	@Override
	public final long getCurrentTime() {
		return this.measurementService.b();
	}
	
	@Override
	public final String getAppInstanceId() {
		// waits a shorter time than the other lookups
		return (String) q0_2.L1(String.class, ColumnAliasHelper.requestResult(this.measurementService, new q0_2(), 0, 50L));
	}
	
	@Override
	public final String getCurrentScreenClass() {
		return (String) q0_2.L1(String.class, ColumnAliasHelper.requestResult(this.measurementService, new q0_2(), 4, 500L));
	}

	@Override
	public final String getCurrentScreenName() {
		return (String) q0_2.L1(String.class, ColumnAliasHelper.requestResult(this.measurementService, new q0_2(), 2, 500L));

	}
	@Override
	public final String getGmpAppId() {
		return (String) q0_2.L1(String.class, ColumnAliasHelper.requestResult(this.measurementService, new q0_2(), 1, 500L));
	}
	
}
