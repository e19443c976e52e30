package app.counter;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.c0_2;

import de.mitalio.conligata.App;

import app.codec.ColorUtils;
import app.binding2.FourSourceMediator;
import app.binding2.SevenSourceMediator;
import app.binding2.TwoSourceMediator;
import app.viewmodel.BaseViewModel;

/**
 * Source fields come first and derived fields are built from them in field initializers. These run
 * in declaration order, so each derived field must stay below its sources; otherwise it would be
 * handed null.
 */
public final class CounterViewModel extends BaseViewModel {
    public boolean selected;
    /**
     * selectedId starts at 0L. CounterSelectionHandler rejects only negative targets, so a target
     * of 0 can match this value.
     */
    public final c0_2 selectedId = new c0_2(0L);
    public final c0_2 imageTitle = new c0_2();
    public final c0_2 imageToken = new c0_2();
    public final c0_2 imageUrl = new c0_2();
    public final c0_2 imagePath = new c0_2();
    public final c0_2 image = new c0_2();
    /**
     * PhotoDrawableLoader reads and writes image, so image must be initialized before this line.
     */
    public final FourSourceMediator imageLoader = new FourSourceMediator(this.imageToken, this.imageTitle, this.imageUrl, this.imagePath, new PhotoDrawableLoader(this));
    public final c0_2 elapsedMillis = new c0_2(0L);
    /**
     * Both fields follow elapsedMillis: COUNT_LONG formats it as a count and BYTES_LONG with unit
     * "B".
     */
    public final b0_2 elapsedLabel = ColorUtils.map(this.elapsedMillis, NumberFormatter.COUNT_LONG);
    public final b0_2 elapsedDisplay = ColorUtils.map(this.elapsedMillis, NumberFormatter.BYTES_LONG);
    public final c0_2 columnCount = new c0_2(0);
    public final c0_2 rowCount = new c0_2(0);
    /**
     * Both fields use columnCount times rowCount, one formatted as a count and one with "Px".
     */
    public final TwoSourceMediator widthLabel = new TwoSourceMediator(this.columnCount, this.rowCount, DimensionCalculator.COUNT_DIMENSION);
    public final TwoSourceMediator heightLabel = new TwoSourceMediator(this.columnCount, this.rowCount, DimensionCalculator.PIXEL_DIMENSION);
    public final c0_2 durationMillis = new c0_2(0L);
    public final b0_2 durationLabel = ColorUtils.map(this.durationMillis, NumberFormatter.COUNT_LONG_B);
    public final b0_2 durationDisplay = ColorUtils.map(this.durationMillis, NumberFormatter.BYTES_LONG_B);
    public final c0_2 stitchCount = new c0_2(0);
    public final c0_2 stitchTotal = new c0_2(0);
    public final TwoSourceMediator stitchWidthLabel = new TwoSourceMediator(this.stitchCount, this.stitchTotal, DimensionCalculator.COUNT_DIMENSION_TOTAL);
    public final TwoSourceMediator stitchHeightLabel = new TwoSourceMediator(this.stitchCount, this.stitchTotal, DimensionCalculator.PIXEL_DIMENSION_TOTAL);
    public final c0_2 sampleCount = new c0_2(0);
    /**
     * Each count gets its own PluralLabelFormatter variant. The noun comes from the variant
     * number, not from this field's name.
     */
    public final b0_2 sampleLabel = ColorUtils.map(this.sampleCount, new PluralLabelFormatter(this, 5));
    public final b0_2 sampleCountLabel = ColorUtils.map(this.sampleCount, NumberFormatter.STRING_INT_F);
    public final b0_2 sampleTotal = ColorUtils.map(this.sampleCount, NumberFormatter.POSITIVE_INT_F);
    public final c0_2 materialCount = new c0_2(0);
    public final b0_2 materialLabel = ColorUtils.map(this.materialCount, new PluralLabelFormatter(this, 6));
    public final b0_2 materialCountLabel = ColorUtils.map(this.materialCount, NumberFormatter.STRING_INT_G);
    public final b0_2 materialTotal = ColorUtils.map(this.materialCount, NumberFormatter.POSITIVE_INT_G);
    public final c0_2 landanoCount = new c0_2(0);
    public final b0_2 landanoLabel = ColorUtils.map(this.landanoCount, new PluralLabelFormatter(this, 1));
    public final b0_2 landanoCountLabel = ColorUtils.map(this.landanoCount, NumberFormatter.STRING_INT_B);
    public final b0_2 landanoTotal = ColorUtils.map(this.landanoCount, NumberFormatter.POSITIVE_INT_B);
    public final c0_2 stepCount = new c0_2(0);
    public final b0_2 stepLabel = ColorUtils.map(this.stepCount, new PluralLabelFormatter(this, 2));
    public final b0_2 stepCountLabel = ColorUtils.map(this.stepCount, NumberFormatter.STRING_INT_C);
    public final b0_2 stepTotal = ColorUtils.map(this.stepCount, NumberFormatter.POSITIVE_INT_C);
    public final c0_2 patternCount = new c0_2(0);
    public final b0_2 patternLabel = ColorUtils.map(this.patternCount, new PluralLabelFormatter(this, 0));
    public final b0_2 patternCountLabel = ColorUtils.map(this.patternCount, NumberFormatter.STRING_INT_A);
    public final b0_2 patternTotal = ColorUtils.map(this.patternCount, NumberFormatter.POSITIVE_INT_A);
    public final c0_2 patternStepCount = new c0_2(0);
    public final b0_2 patternStepLabel = ColorUtils.map(this.patternStepCount, new PluralLabelFormatter(this, 3));
    public final b0_2 patternStepCountLabel = ColorUtils.map(this.patternStepCount, NumberFormatter.STRING_INT_D);
    public final b0_2 patternStepTotal = ColorUtils.map(this.patternStepCount, NumberFormatter.POSITIVE_INT_D);
    public final c0_2 stockCount = new c0_2(0);
    public final b0_2 stockLabel = ColorUtils.map(this.stockCount, new PluralLabelFormatter(this, 4));
    public final b0_2 stockCountLabel = ColorUtils.map(this.stockCount, NumberFormatter.STRING_INT_E);
    public final b0_2 stockTotal = ColorUtils.map(this.stockCount, NumberFormatter.POSITIVE_INT_E);
    public final c0_2 searchQuery = new c0_2("");
    /**
     * Both mediators list all seven counts so that they recompute when any of them changes.
     * ItemCountVisibility reads the sum through totalItemCount.
     */
    public final SevenSourceMediator totalCount = new SevenSourceMediator(this.sampleCount, this.materialCount, this.landanoCount, this.stepCount, this.patternCount, this.patternStepCount, this.stockCount, new ItemCountVisibility(this, 0));
    public final SevenSourceMediator filteredTotalCount = new SevenSourceMediator(this.sampleCount, this.materialCount, this.landanoCount, this.stepCount, this.patternCount, this.patternStepCount, this.stockCount, new ItemCountVisibility(this, 1));
    public final c0_2 isSelectionMode = new c0_2(Boolean.FALSE);

    public CounterViewModel() {
        App appContext = App.instance;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appContext, "appContext");
        super(appContext);
    }

    /**
     * Adds the seven counts, treating an unset count as 0. Example: 3 samples and 2 materials with
     * the rest unset give 5. The addition is done in int, so a total past Integer.MAX_VALUE wraps
     * negative and then counts as empty to every test against zero.
     */
    public final int totalItemCount() {
        Number samples = (Integer) this.sampleCount.d();
        if (samples == null) {
            samples = 0;
        }
        int sum = samples.intValue();
        Number materials = (Integer) this.materialCount.d();
        if (materials == null) {
            materials = 0;
        }
        sum = materials.intValue() + sum;
        Number needleworks = (Integer) this.landanoCount.d();
        if (needleworks == null) {
            needleworks = 0;
        }
        sum = needleworks.intValue() + sum;
        Number steps = (Integer) this.stepCount.d();
        if (steps == null) {
            steps = 0;
        }
        sum = steps.intValue() + sum;
        Number patterns = (Integer) this.patternCount.d();
        if (patterns == null) {
            patterns = 0;
        }
        sum = patterns.intValue() + sum;
        Number soltaNo = (Integer) this.patternStepCount.d();
        if (soltaNo == null) {
            soltaNo = 0;
        }
        sum = soltaNo.intValue() + sum;
        Number stock = (Integer) this.stockCount.d();
        if (stock == null) {
            stock = 0;
        }
        return stock.intValue() + sum;
    }
}
