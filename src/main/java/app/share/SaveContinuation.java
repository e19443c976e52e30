/*
 * Keeps the suspended state of a ShareSaveTask.saveSuspend call. On resume, invokeSuspend stores
 * the result, sets the top bit of resultFlags and calls saveSuspend again with this continuation.
 */
package app.share;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveContinuation extends ContinuationImpl {
    public ShareSaveTask saver;
    public Long artistId;
    public Object result;
    public int resultFlags;
    public final ShareSaveTask owner;

    public SaveContinuation(ShareSaveTask shareSaveTask, Continuation completion) {
        super(completion);
        this.owner = shareSaveTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultFlags |= Integer.MIN_VALUE;
        return this.owner.saveSuspend(null, this);
    }
}
