package j1;

import app.task2.BaseTask;

/**
 * The runnable that BaseTask posts in onPreExecute (kind 2): once the delay has passed, it shows the
 * task's progress dialog if the task is still running, that is, onPostExecute has not yet cleared
 * dialogShown and the dialog. position is the number of tasks that were running before this one.
 */
public final class m_2 implements Runnable {
    public final BaseTask<?, ?> task;
    public final int position;
    public final int kind;

    public m_2(BaseTask<?, ?> task, int position, int kind) {
        this.task = task;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.task.dialogShown && this.task.dialog != null && !this.task.dialog.isShowing()) {
            this.task.dialog.show();
        }
    }
}
