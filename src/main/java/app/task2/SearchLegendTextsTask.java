/*
 * Searches stored legend texts in the background, then shows the matches in a dialog on the
 * requesting fragment, or a toast when nothing is found. doInBackground runs one distinct-select
 * query for the resource language and the two filters, holding App.sessionLock and inside a
 * transaction. It turns each row into an adapter item and renders a chart for it. onPostExecute
 * treats the listener as a LegendEditFragment and acts only while that fragment is added.
 */
package app.task2;

import android.widget.Toast;

import app.ads2.KnittingChartRenderer;
import app.backup.SelectDialogAdapter;
import app.catalog.tables.ChartPositionTextTable;
import app.legend2.LegendTextList;
import app.legend2.LegendTextsDialog;
import app.legend3.LegendEditFragment;
import app.ui2.DataSaveHost;
import app.widgets.FragmentTags;
import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.dialogs.legends.SearchLegendTextsDialogAdapterItem;

public final class SearchLegendTextsTask extends TitledTask<Void, LegendTextList>
{
    public final DataBindingBase listener;
    public final String nameFilter;
    public final String descriptionFilter;

    public SearchLegendTextsTask(final DataSaveHost dataSaveHost,
                                 final String nameFilter,
                                 final String descriptionFilter,
                                 final DataBindingBase listener)
    {
        super (dataSaveHost, R.string.lbl_search_legend_texts);
        this.nameFilter = nameFilter;
        this.descriptionFilter = descriptionFilter;
        this.listener = listener;
    }

    @Override
    public LegendTextList doInBackground (final Void... empty)
    {
        final var result = new LegendTextList ();

        final var activity = this.getActivity ();
        new ChartPositionTextTable (activity, 0);
        // The query language is read from a string resource, so it changes with the resource set
        // in use.
        final var language = this.getActivity ().getString (R.string.mdt_language);
        synchronized (App.sessionLock)
        {
            final var database = App.getDatabase (activity);
            database.beginTransaction ();
            try
            {
                // Null filters become empty strings before the query is built, so callers may pass
                // null for either filter.
                try ( final var cursor = database.rawQuery (ChartPositionTextTable.buildSelectDistinct (
                        language,
                        this.nameFilter == null ? "" : this.nameFilter,
                        this.descriptionFilter == null ? "" : this.descriptionFilter), null);
                )
                {
                    // With no rows the list stays empty, and onPostExecute shows the not-found
                    // toast instead of a dialog.
                    if (cursor.moveToFirst ())
                    {
                        final var textIDIdx = cursor.getColumnIndex ("txt_name");
                        final var textDescriptionIdx = cursor.getColumnIndex ("txt_description");
                        final var ptpListIdx = cursor.getColumnIndex ("ptp_list");
                        final var prtListIdx = cursor.getColumnIndex ("prt_list");
                        final var columnListIdx = cursor.getColumnIndex ("column_list");
                        final var backgroundReferenceIdx = cursor.getColumnIndex ("cps_background");

                        // Keys start at 1 and increase by one per row, so three rows get keys 1, 2
                        // and 3.
                        var key = 1L;
                        do
                        {
                            final var item = new SearchLegendTextsDialogAdapterItem (activity, key);
                            key++;
                            item.label = cursor.getString (ptpListIdx);
                            item.hint = cursor.getString (prtListIdx);
                            item.note = cursor.getString (columnListIdx);
                            item.position = cursor.getInt (backgroundReferenceIdx);
                            item.searchText = cursor.getString (textIDIdx);
                            item.translation = cursor.getString (textDescriptionIdx);
                            result.add (item);
                            // Rendering runs for each row while the lock and transaction are still
                            // held, using the fields just read, and its result sets item.query.
                            final var bitmap = KnittingChartRenderer.createChartFile (activity, item.label, item.hint,
                                    item.note, item.position, false);
                            item.query = bitmap.X;
                        }
                        while (cursor.moveToNext ());
                    }
                }
                database.setTransactionSuccessful ();
            }
            finally
            {
                database.endTransaction ();
            }
            // Returning inside the synchronized block still releases the lock, after
            // endTransaction has run in the finally block.
            return result;
        }
    }

    @Override
    public void onPostExecute (final LegendTextList result)
    {
        super.onPostExecute (result);
        // The cast relies on the listener passed to the constructor being a LegendEditFragment.
        final var fragment = (LegendEditFragment) this.listener;
        if (result != null && result.size () > 0)
        {
            // A fragment that is no longer added gets neither a dialog nor a toast, and the
            // results are dropped.
            if (fragment.isAdded ())
            {
                final var fragmentManager = fragment.getParentFragmentManager ();
                final var dialog = new LegendTextsDialog ();
                // The fragment is set as the dialog's listener, and the adapter receives the whole
                // result list before the dialog is shown under the LEGEND_TEXTS tag.
                dialog.listener = fragment;
                final var adapter = new SelectDialogAdapter ((androidx.fragment.app.FragmentActivity) dialog.getContext (), dialog, dialog, 2);
                adapter.setItems (result);
                dialog.adapter = adapter;
                dialog.show (fragmentManager, FragmentTags.LEGEND_TEXTS);
            }
            return;
        }
        if (fragment.isAdded ())
        {
            Toast.makeText (fragment.requireContext (), R.string.error_no_text_found, Toast.LENGTH_LONG).show ();
        }
    }
}
