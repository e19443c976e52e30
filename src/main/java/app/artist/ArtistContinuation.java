/*
 * Coroutine continuation for SaveSharedContainersTask.saveContainers. When the suspended call
 * resumes, invokeSuspend stores the delivered result and re-enters saveContainers with this
 * object, so the method can pick up at the step recorded in label.
 */
package app.artist;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ArtistContinuation
		extends ContinuationImpl {
	/**
	 * Task whose {@code saveContainers} call this continuation resumes
	 */
	public final SaveSharedContainersTask owner;

	public SaveSharedContainersTask savedTask;

	public Object result;

	public int label;

	public List items;

	public ArtistContinuation(final SaveSharedContainersTask owner, final Continuation completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public Object invokeSuspend(Object result) {
		this.result = result;
		// Setting the sign bit flags this continuation as being resumed rather than freshly
		// created, following the Kotlin coroutine convention.
		this.label = this.label | Integer.MIN_VALUE;
		return this.owner.saveContainers(null, this);
	}
}
