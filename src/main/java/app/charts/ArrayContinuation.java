package app.charts;

import rg.e_2;
import tg.c_2;

public final class ArrayContinuation extends c_2 {
	public ChartsImportTask endpoints;
	public Integer[] ids;
	public Object savedResult;
	public int stateFlags;
	public final ChartsImportTask idsHost;

	public ArrayContinuation(ChartsImportTask host, e_2 completion) {
		super(completion);
		this.idsHost = host;
	}

	@Override
	public final Object g(Object result) {
		this.savedResult = result;
		this.stateFlags |= Integer.MIN_VALUE;
		return idsHost.setProgressValues(null, this);
	}
}
