/*
 * Keeps the endpoints found on one side of a Nearby session and pushes the list itself to the
 * owning view model whenever it changes. add, remove and addEndpoint all end in notifyChanged,
 * which posts to appSettings when receiving and to sendCount otherwise. removeEndpoint raises
 * suspendDepth while it removes every match, so those removals produce at most one post, sent once
 * the depth is back to zero.
 */
package app.nearby2;

import java.util.ArrayList;
import java.util.Iterator;

import app.util.StandardUtils;
import nearby.NearbyViewModel;

/**
 * The [ArrayList] of endpoints with added convenience methods
 */
public final class EndpointList extends ArrayList {

	/**
	 * Nesting count of batches; while it is above zero, notifyChanged only sets pendingNotify.
	 */
	public int suspendDepth;
	public boolean pendingNotify;
	/**
	 * Fixed per list: each new endpoint gets isTransmitter equal to this and isReceiver its
	 * opposite.
	 */
	public final boolean receiving;

	public NearbyViewModel owner;



	/**
	 * Duplicate IDs are ignored: an endpoint is created only when no element has the same
	 * endpointId.
	 */
	public final void addEndpoint(String endpointID, String name) {
		StandardUtils.checkParameterNotNull(endpointID, "endpointID");
		ArrayList found = this.findByEndpointId(endpointID);
		if(found.isEmpty()) {
			boolean isReceiver = !this.receiving;
			final boolean isTransmitter = receiving;
			NearbyEndpoint endpoint = new NearbyEndpoint(endpointID, name, isReceiver, isTransmitter);
			// super.add skips the overridden add, so the notifyChanged below is the only post.
			super.add(endpoint);
			this.notifyChanged();
		}
	}

	public final void removeEndpoint(String endpointID) {
		StandardUtils.checkParameterNotNull(endpointID, "endpointID");
		ArrayList found = this.findByEndpointId(endpointID);
		++this.suspendDepth;

		try {
			final Iterator iterator = found.iterator();

			while(iterator.hasNext()) {
				Object next = iterator.next();
				NearbyEndpoint endpoint = (NearbyEndpoint)next;
				// The overridden remove calls notifyChanged, which is deferred here because the
				// depth was raised.
				this.remove(endpoint);
			}
		} finally {
			int depth = this.suspendDepth;
			// The check keeps the counter from going below zero.
			if(depth > 0) {
				--depth;
				this.suspendDepth = depth;
				if(depth == 0) {
					if(this.pendingNotify) {
						this.pendingNotify = false;
						this.notifyChanged();
					}
				}
			}
		}

	}

	public final void notifyChanged() {
		if(this.suspendDepth == 0) {
			final boolean down = this.receiving;
			if(down) {
				final NearbyViewModel receivingOwner = this.owner;
				if(receivingOwner != null) {
					receivingOwner.appSettings.postValue(this);
				}
			} else {
				final NearbyViewModel sendingOwner = this.owner;
				if(sendingOwner != null) {
					sendingOwner.sendCount.postValue(this);
				}
			}

		} else {
			this.pendingNotify = true;
		}
	}

	/**
	 * Builds a new list of every element whose endpointId equals id, and returns it empty when
	 * none match.
	 */
	public final ArrayList findByEndpointId(String id) {
		StandardUtils.checkParameterNotNull(id, "endpointID");
		final ArrayList found = new ArrayList();
		Iterator iterator = this.iterator();

		while(iterator.hasNext()) {
			Object next = iterator.next();
			if(StandardUtils.safeEquals(((NearbyEndpoint)next).endpointId, id)) {
				found.add(next);
			}
		}

		return found;
	}

	//region COLLECTION EXTENSION METHODS

	@Override
	public boolean contains(Object element) {
		// Arguments that are not NearbyEndpoint return false or -1 without reaching the
		// superclass.
		return element instanceof NearbyEndpoint?super.contains((NearbyEndpoint)element):false;
	}

	@Override
	public int indexOf(Object element) {
		return element instanceof NearbyEndpoint?super.indexOf((NearbyEndpoint)element):-1;
	}

	@Override
	public int lastIndexOf(Object element) {
		return element instanceof NearbyEndpoint?super.lastIndexOf((NearbyEndpoint)element):-1;
	}

	@Override
	public boolean remove(Object element) {
		if (!(element instanceof NearbyEndpoint)) {
			return false;
		}
		NearbyEndpoint endpoint = (NearbyEndpoint) element;
		StandardUtils.checkParameterNotNull(endpoint, "element");
		boolean removed = super.remove(endpoint);
		this.notifyChanged();
		return removed;
	}
	//endregion

	@Override
	public final boolean add(Object endpoint) {
		StandardUtils.checkParameterNotNull(endpoint, "element");
		NearbyEndpoint e = (NearbyEndpoint) endpoint;
		boolean added = super.add(e);
		this.notifyChanged();
		return added;
	}

	/**
	 * Until owner is set, notifyChanged posts nothing when suspendDepth is zero.
	 */
	public EndpointList(boolean receiving, String name) {
		this.receiving = receiving;
	}

}
