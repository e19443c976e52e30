/*
 * Holds the state of one counter entry as LiveData and derives its display values from it. Seven
 * integer counts each feed three values mapped through ColorUtils.map: one from a
 * PluralLabelFormatter and two from NumberFormatter instances. All seven also feed totalCount and
 * filteredTotalCount, whose ItemCountVisibility reads totalItemCount back from this model. Column,
 * row and stitch counts and the two millisecond values feed dimension and number labels the same
 * way. The image fields feed imageLoader, whose PhotoDrawableLoader caches its result in image.
 */
package app.counter;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import de.mitalio.conligata.App;

import app.codec.ColorUtils;
import app.binding2.FourSourceMediator;
import app.binding2.SevenSourceMediator;
import app.binding2.TwoSourceMediator;
import app.viewmodel.BaseViewModel;

public final class CounterViewModel extends BaseViewModel {
    /**
     * Plain flag rather than LiveData; CounterSelectionHandler selects a matching model only when
     * this is true.
     */
    public boolean selected;
    /**
     * Starts at 0L and is compared with the id CounterSelectionHandler receives; a null value
     * never matches.
     */
    public final MutableLiveData selectedId = new MutableLiveData(0L);
    public final MutableLiveData imageTitle = new MutableLiveData();
    public final MutableLiveData imageToken = new MutableLiveData();
    public final MutableLiveData imageUrl = new MutableLiveData();
    public final MutableLiveData imagePath = new MutableLiveData();
    /** The picture's uuid, which names its file in the picture and thumbnail directories. */
    public final MutableLiveData uuid = new MutableLiveData();
    /**
     * Cache for the decoded picture. While it holds a value, PhotoDrawableLoader returns it
     * without reading any file, so it must be cleared before a different picture can load.
     */
    public final MutableLiveData image = new MutableLiveData();
    /**
     * Passes imageToken, imageTitle, imageUrl and imagePath, in that order, with a loader bound to
     * this model. The loader reads uuid directly, so uuid is not one of the sources.
     */
    public final FourSourceMediator imageLoader = new FourSourceMediator(this.imageToken, this.imageTitle, this.imageUrl, this.imagePath, new PhotoDrawableLoader(this));
    public final MutableLiveData elapsedMillis = new MutableLiveData(0L);
    /**
     * Two views of the same elapsedMillis: NumberFormatter variant 0 formats it with
     * formatCount(false, ...) and variant 1 with formatBytesWithUnit(..., "B", false). Both throw
     * on a null value, which is why elapsedMillis starts at 0L.
     */
    public final MediatorLiveData elapsedLabel = ColorUtils.map(this.elapsedMillis, NumberFormatter.COUNT_LONG);
    public final MediatorLiveData elapsedDisplay = ColorUtils.map(this.elapsedMillis, NumberFormatter.BYTES_LONG);
    public final MutableLiveData columnCount = new MutableLiveData(0);
    public final MutableLiveData rowCount = new MutableLiveData(0);
    /**
     * Both labels use the product of columnCount and rowCount, with null read as 0. widthLabel
     * formats the product as a count, and heightLabel formats it with the unit "Px".
     */
    public final TwoSourceMediator widthLabel = new TwoSourceMediator(this.columnCount, this.rowCount, DimensionCalculator.COUNT_DIMENSION);
    public final TwoSourceMediator heightLabel = new TwoSourceMediator(this.columnCount, this.rowCount, DimensionCalculator.PIXEL_DIMENSION);
    /**
     * Formatted like elapsedMillis, through NumberFormatter variants 16 and 17.
     */
    public final MutableLiveData durationMillis = new MutableLiveData(0L);
    public final MediatorLiveData durationLabel = ColorUtils.map(this.durationMillis, NumberFormatter.COUNT_LONG_B);
    public final MediatorLiveData durationDisplay = ColorUtils.map(this.durationMillis, NumberFormatter.BYTES_LONG_B);
    public final MutableLiveData stitchCount = new MutableLiveData(0);
    public final MutableLiveData stitchTotal = new MutableLiveData(0);
    /**
     * Same product formatting as widthLabel and heightLabel, applied to stitchCount times
     * stitchTotal.
     */
    public final TwoSourceMediator stitchWidthLabel = new TwoSourceMediator(this.stitchCount, this.stitchTotal, DimensionCalculator.COUNT_DIMENSION_TOTAL);
    public final TwoSourceMediator stitchHeightLabel = new TwoSourceMediator(this.stitchCount, this.stitchTotal, DimensionCalculator.PIXEL_DIMENSION_TOTAL);
    public final MutableLiveData sampleCount = new MutableLiveData(0);
    /**
     * Each count gets three views: a label from PluralLabelFormatter that is singular only at
     * exactly 1, the count as a string, and the value booleanFlag gives for count > 0. The flag
     * formatters throw on a null count, so every count starts at 0.
     */
    public final MediatorLiveData sampleLabel = ColorUtils.map(this.sampleCount, new PluralLabelFormatter(this, 5));
    public final MediatorLiveData sampleCountLabel = ColorUtils.map(this.sampleCount, NumberFormatter.STRING_INT_F);
    public final MediatorLiveData sampleTotal = ColorUtils.map(this.sampleCount, NumberFormatter.POSITIVE_INT_F);
    public final MutableLiveData materialCount = new MutableLiveData(0);
    public final MediatorLiveData materialLabel = ColorUtils.map(this.materialCount, new PluralLabelFormatter(this, 6));
    public final MediatorLiveData materialCountLabel = ColorUtils.map(this.materialCount, NumberFormatter.STRING_INT_G);
    public final MediatorLiveData materialTotal = ColorUtils.map(this.materialCount, NumberFormatter.POSITIVE_INT_G);
    public final MutableLiveData landanoCount = new MutableLiveData(0);
    public final MediatorLiveData landanoLabel = ColorUtils.map(this.landanoCount, new PluralLabelFormatter(this, 1));
    public final MediatorLiveData landanoCountLabel = ColorUtils.map(this.landanoCount, NumberFormatter.STRING_INT_B);
    public final MediatorLiveData landanoTotal = ColorUtils.map(this.landanoCount, NumberFormatter.POSITIVE_INT_B);
    public final MutableLiveData stepCount = new MutableLiveData(0);
    public final MediatorLiveData stepLabel = ColorUtils.map(this.stepCount, new PluralLabelFormatter(this, 2));
    public final MediatorLiveData stepCountLabel = ColorUtils.map(this.stepCount, NumberFormatter.STRING_INT_C);
    public final MediatorLiveData stepTotal = ColorUtils.map(this.stepCount, NumberFormatter.POSITIVE_INT_C);
    public final MutableLiveData patternCount = new MutableLiveData(0);
    public final MediatorLiveData patternLabel = ColorUtils.map(this.patternCount, new PluralLabelFormatter(this, 0));
    public final MediatorLiveData patternCountLabel = ColorUtils.map(this.patternCount, NumberFormatter.STRING_INT_A);
    public final MediatorLiveData patternTotal = ColorUtils.map(this.patternCount, NumberFormatter.POSITIVE_INT_A);
    public final MutableLiveData patternStepCount = new MutableLiveData(0);
    public final MediatorLiveData patternStepLabel = ColorUtils.map(this.patternStepCount, new PluralLabelFormatter(this, 3));
    public final MediatorLiveData patternStepCountLabel = ColorUtils.map(this.patternStepCount, NumberFormatter.STRING_INT_D);
    public final MediatorLiveData patternStepTotal = ColorUtils.map(this.patternStepCount, NumberFormatter.POSITIVE_INT_D);
    public final MutableLiveData stockCount = new MutableLiveData(0);
    public final MediatorLiveData stockLabel = ColorUtils.map(this.stockCount, new PluralLabelFormatter(this, 4));
    public final MediatorLiveData stockCountLabel = ColorUtils.map(this.stockCount, NumberFormatter.STRING_INT_E);
    public final MediatorLiveData stockTotal = ColorUtils.map(this.stockCount, NumberFormatter.POSITIVE_INT_E);
    public final MutableLiveData searchQuery = new MutableLiveData("");
    /**
     * The mediator lists all seven counts as sources, the same seven that totalItemCount sums. The
     * values it passes in are ignored; variant 0 passes totalItemCount() > 0 to booleanFlag.
     */
    public final SevenSourceMediator totalCount = new SevenSourceMediator(this.sampleCount, this.materialCount, this.landanoCount, this.stepCount, this.patternCount, this.patternStepCount, this.stockCount, new ItemCountVisibility(this, 0));
    /**
     * Variant 1 yields 4 when totalItemCount() is above zero and 8 otherwise.
     */
    public final SevenSourceMediator filteredTotalCount = new SevenSourceMediator(this.sampleCount, this.materialCount, this.landanoCount, this.stepCount, this.patternCount, this.patternStepCount, this.stockCount, new ItemCountVisibility(this, 1));
    /**
     * Starts FALSE; CounterListFilter sets it back to FALSE on any model it filters out.
     */
    public final MutableLiveData isSelectionMode = new MutableLiveData(Boolean.FALSE);

    public CounterViewModel() {
        // Both the superclass and the check use the global App.instance. The check runs after
        // super has already received it, and it throws if the value is null.
        super(App.instance);
        App appContext = App.instance;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appContext, "appContext");
    }

    /**
     * Adds the seven counts, reading a missing value as 0. Example: sampleCount 2, materialCount
     * null, stockCount 5 and the rest 0 give 7. This is plain int addition, so it wraps past
     * Integer.MAX_VALUE. CounterListFilter treats a result of 0 or less as empty.
     */
    public final int totalItemCount() {
        Number samples = (Integer) this.sampleCount.getValue();
        if (samples == null) {
            samples = 0;
        }
        int sum = samples.intValue();
        Number materials = (Integer) this.materialCount.getValue();
        if (materials == null) {
            materials = 0;
        }
        sum = materials.intValue() + sum;
        Number needleworks = (Integer) this.landanoCount.getValue();
        if (needleworks == null) {
            needleworks = 0;
        }
        sum = needleworks.intValue() + sum;
        Number steps = (Integer) this.stepCount.getValue();
        if (steps == null) {
            steps = 0;
        }
        sum = steps.intValue() + sum;
        Number patterns = (Integer) this.patternCount.getValue();
        if (patterns == null) {
            patterns = 0;
        }
        sum = patterns.intValue() + sum;
        Number soltaNo = (Integer) this.patternStepCount.getValue();
        if (soltaNo == null) {
            soltaNo = 0;
        }
        sum = soltaNo.intValue() + sum;
        Number stock = (Integer) this.stockCount.getValue();
        if (stock == null) {
            stock = 0;
        }
        return stock.intValue() + sum;
    }
}
