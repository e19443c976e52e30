package app.charts;

import rg.e_2;
import tg.c_2;

public final class ReceiverContinuation extends c_2 {
	public ChartHost receiver;
	public Long savedLength;
	public Object savedResult;
	public int stateFlags;
	public final ChartHost receiverHost;

	public ReceiverContinuation(ChartHost host, e_2 completion) {
		super(completion);
		this.receiverHost = host;
	}

	@Override
	public final Object g(Object result) {
		this.savedResult = result;
		this.stateFlags |= Integer.MIN_VALUE;
		return receiverHost.handleReceiver(null, this);
	}
}
