package charts;

import androidx.fragment.app.FragmentActivity;

import app.charts.ChartsImportTask;
import app.share.ShareRequest;
import de.mitalio.conligatalib.container.TransferKnittingInstructionContainer;

/**
 * Opens the import of shared chart instructions: the containers are imported by a
 * ChartsImportTask on the request's activity, with the request code as the transfer's source type
 * (1 nearby, 3 zip file) and the token as the sender's name, without a parent chart, as the
 * artist containers are saved by SaveSharedContainersTask.
 */
public final class ChartLoader {
    public final FragmentActivity activity;
    public final ShareRequest request;

    public ChartLoader(FragmentActivity activity, ShareRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public final void load(TransferKnittingInstructionContainer[] containers) {
        new ChartsImportTask(activity, request.requestCode, request.token, null, null).execute(containers);
    }
}
