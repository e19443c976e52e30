package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.counter.CounterViewModel;

/**
 * Base for the picture list item (list_item_picture): the check box, the indicator bar, the
 * thumbnail and the thirty text views of the card. FileDetailItemBinding observes thirty-five
 * LiveData fields of viewModel under its local field ids.
 */
public abstract class BaseBinding extends ViewDataBinding {
    public CounterViewModel viewModel;

    public final CheckBox checkBox;
    public final View indicatorView;
    public final ImageView thumbnailView;
    public final TextView noteText;
    public final TextView subheaderText;
    public final TextView headerText;
    public final TextView fifthRowCaptionText;
    public final TextView fifthRowColonText;
    public final TextView fifthRowValueText;
    public final TextView thirdRowCaptionText;
    public final TextView thirdRowColonText;
    public final TextView thirdRowValueText;
    public final TextView fourthRowCaptionText;
    public final TextView fourthRowColonText;
    public final TextView fourthRowValueText;
    public final TextView sixthRowCaptionText;
    public final TextView sixthRowColonText;
    public final TextView sixthRowValueText;
    public final TextView seventhRowCaptionText;
    public final TextView seventhRowColonText;
    public final TextView seventhRowValueText;
    public final TextView firstRowCaptionText;
    public final TextView firstRowColonText;
    public final TextView firstRowValueText;
    public final TextView firstTrailText;
    public final TextView firstLeadText;
    public final TextView secondRowCaptionText;
    public final TextView secondRowColonText;
    public final TextView secondRowValueText;
    public final TextView secondTrailText;
    public final TextView secondLeadText;
    public final TextView thirdTrailText;
    public final TextView thirdLeadText;

    public BaseBinding(Object componentRef, View root, CheckBox checkBox, View indicatorView,
            ImageView thumbnailView, TextView noteText, TextView subheaderText, TextView headerText,
            TextView fifthRowCaptionText, TextView fifthRowColonText, TextView fifthRowValueText,
            TextView thirdRowCaptionText, TextView thirdRowColonText, TextView thirdRowValueText,
            TextView fourthRowCaptionText, TextView fourthRowColonText, TextView fourthRowValueText,
            TextView sixthRowCaptionText, TextView sixthRowColonText, TextView sixthRowValueText,
            TextView seventhRowCaptionText, TextView seventhRowColonText, TextView seventhRowValueText,
            TextView firstRowCaptionText, TextView firstRowColonText, TextView firstRowValueText,
            TextView firstTrailText, TextView firstLeadText,
            TextView secondRowCaptionText, TextView secondRowColonText, TextView secondRowValueText,
            TextView secondTrailText, TextView secondLeadText,
            TextView thirdTrailText, TextView thirdLeadText) {
        super(35, root, componentRef);
        this.checkBox = checkBox;
        this.indicatorView = indicatorView;
        this.thumbnailView = thumbnailView;
        this.noteText = noteText;
        this.subheaderText = subheaderText;
        this.headerText = headerText;
        this.fifthRowCaptionText = fifthRowCaptionText;
        this.fifthRowColonText = fifthRowColonText;
        this.fifthRowValueText = fifthRowValueText;
        this.thirdRowCaptionText = thirdRowCaptionText;
        this.thirdRowColonText = thirdRowColonText;
        this.thirdRowValueText = thirdRowValueText;
        this.fourthRowCaptionText = fourthRowCaptionText;
        this.fourthRowColonText = fourthRowColonText;
        this.fourthRowValueText = fourthRowValueText;
        this.sixthRowCaptionText = sixthRowCaptionText;
        this.sixthRowColonText = sixthRowColonText;
        this.sixthRowValueText = sixthRowValueText;
        this.seventhRowCaptionText = seventhRowCaptionText;
        this.seventhRowColonText = seventhRowColonText;
        this.seventhRowValueText = seventhRowValueText;
        this.firstRowCaptionText = firstRowCaptionText;
        this.firstRowColonText = firstRowColonText;
        this.firstRowValueText = firstRowValueText;
        this.firstTrailText = firstTrailText;
        this.firstLeadText = firstLeadText;
        this.secondRowCaptionText = secondRowCaptionText;
        this.secondRowColonText = secondRowColonText;
        this.secondRowValueText = secondRowValueText;
        this.secondTrailText = secondTrailText;
        this.secondLeadText = secondLeadText;
        this.thirdTrailText = thirdTrailText;
        this.thirdLeadText = thirdLeadText;
    }
}
