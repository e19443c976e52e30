/*
 * Abstract binding base that keeps a card and its edit text as final views, plus a settable
 * ArtistViewModel that subclasses such as SearchBarBinding read during their binding passes.
 */
package app.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import de.mitalio.conligata.gui.controls.editor.KptEditText;

import artist.export.ArtistViewModel;

public abstract class CardEditTextBinding extends ViewDataBinding {
    public final CardView card;
    public final KptEditText editText;
    public ArtistViewModel viewModel;

    public CardEditTextBinding(Object obj, View root, CardView crdSearchBar, KptEditText edtSearch) {
        super(1, root, obj);
        this.card = crdSearchBar;
        this.editText = edtSearch;
    }
}
