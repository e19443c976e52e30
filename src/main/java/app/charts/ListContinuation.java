package app.charts;

import java.util.List;
import rg.e_2;
import tg.c_2;

public final class ListContinuation extends c_2 {
	public ChartsImportTask endpoints;
	public List items;
	public Object savedResult;
	public int stateFlags;
	public final ChartsImportTask listHost;

	public ListContinuation(ChartsImportTask host, e_2 completion) {
		super(completion);
		this.listHost = host;
	}

	@Override
	public final Object g(Object result) {
		this.savedResult = result;
		this.stateFlags |= Integer.MIN_VALUE;
		return listHost.finishImport(null, this);
	}
}
