package app.artist;

import java.util.List;

import rg.e_2;

import tg.c_2;

public final class ArtistContinuation
		extends c_2 {
	/**
	 * Task whose {@code saveContainers} call this continuation resumes
	 */
	public final SaveSharedContainersTask owner;

	public SaveSharedContainersTask savedTask;

	public Object result;

	public int label;

	public List items;

	public ArtistContinuation(final SaveSharedContainersTask owner, final e_2 completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public Object g(Object result) {
		this.result = result;
		// The sign bit is set on label while its lower bits keep the step, then saveContainers is
		// re-entered with this.
		this.label = this.label | Integer.MIN_VALUE;
		return this.owner.saveContainers(null, this);
	}
}
