/*
 * Adds a picture placement helper (path, cut rectangle, rotation and flip) to the text-editing
 * view model and folds its state into parceling, commit and change detection. The helper is
 * created lazily through the abstract createCutHelper and persists its own ints, longs and strings
 * after the superclass slots. It reads from int slot 1, long slot 4 and string slot 7.
 * getCutString renders the placement as a semicolon-separated string, and showPicture reads such a
 * string to load or clear an image view.
 */
package de.mitalio.conligata.gui.fragments;

import android.app.Application;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.text.TextUtils;

import common.ImageLoadTask;

import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;

import java.io.File;
import java.util.Locale;

import lists.IntList;
import lists.LongList;

import pictures.PicturePlacement;
import pictures.PictureSource;

import strings.ValueMap;

import utils.ImageUtil;

public abstract class BaseTextEditPicBindingParentFragmentViewModel extends BaseTextEditBindingParentFragmentViewModel {

    /**
     * Accessed through getCutHelper, which creates it on first use.
     */
    public PicturePlacement cutHelper;

    public BaseTextEditPicBindingParentFragmentViewModel(Application application) {
        super(application);
    }

    public BaseTextEditPicBindingParentFragmentViewModel(Parcel parcel) {
        super(parcel);
    }

    @Override
    public void initDefaults() {
        super.initDefaults();
        // Runs inside the base constructor, so createCutHelper is called before this class's and
        // subclasses' field initialisers and constructor bodies.
        getCutHelper().reset();
    }

    public final PicturePlacement getCutHelper() {
        if (this.cutHelper == null) {
            this.cutHelper = createCutHelper();
            this.cutHelper.reset();
        }
        return this.cutHelper;
    }

    @Override
    public int restoreIntState(int[] intList) {
        // Does not call super; int slots from 1 on belong to the helper, whose return value is the
        // next free index.
        return this.getCutHelper().readInts(1, intList);
    }

    @Override
    public int restoreLongState(long[] longState) {
        PicturePlacement ph = this.getCutHelper();
        // Long slots 0 to 3 hold the id pairs, so the helper starts at 4; its return value lets
        // subclasses continue after it.
        super.restoreLongState(longState);
        return ph.readLongs(longState, 4);
    }

    @Override
    public int restoreStringState(String[] stringState) {
        PictureSource ph = this.getCutHelper();
        super.restoreStringState(stringState);
        // String slots 1 to 6 hold the text fields, so the helper starts reading at 7.
        return ph.readStrings(7, stringState);
    }

    @Override
    public void collectIntState(IntList intList) {
        super.collectIntState(intList);
        // Written after super so the positions match restoreIntState.
        this.getCutHelper().writeInts(intList);
    }

    @Override
    public void collectLongState(LongList longList) {
        super.collectLongState(longList);
        this.getCutHelper().writeLongs(longList);
    }

    @Override
    public void collectStringState(ValueMap stringList) {
        super.collectStringState(stringList);
        this.getCutHelper().writeStrings(stringList);
    }

    @Override
    public void commitState() {
        super.commitState();
        this.getCutHelper().commit();
    }

    @Override
    public boolean hasChanges() {
        // Also reports unsaved changes held by the helper.
        return super.hasChanges() || this.getCutHelper().isChanged();
    }


    // region picture segment

    public abstract PicturePlacement createCutHelper();

    public final String getCutString(boolean withPictureIndices) {
        final PicturePlacement ch = getCutHelper();
        String picPath = ch.getPath();
        if (!TextUtils.isEmpty(picPath)) {
            if (withPictureIndices) {
                // Argument 1 is the separator, 2 the path, 3 to 8 the numbers. For example, path
                // "/a.jpg", cut 10,20,110,220, rotation 90 and flip 0 give
                // "/a.jpg;10;20;110;220;90;0".
                String fmtStr = "%2$s%1$s%3$d%1$s%4$d%1$s%5$d%1$s%6$d%1$s%7$d%1$s%8$d";
                int x0 = 0, y0 = 0, x1 = 0, y1 = 0, rot = 0, flip = 0;
                // Coordinates are written only when the helper reports a change and has a cut;
                // otherwise all six numbers stay 0.
                if (ch.isChanged()) {
                    if (ch.hasCut()) {
                        x0 = ch.x0;
                        y0 = ch.y0;
                        x1 = ch.x1;
                        y1 = ch.y1;
                        rot = ch.rotation;
                        flip = ch.flip;
                    }
                }
                // Locale.ENGLISH keeps the digits ASCII whatever the device locale.
                picPath = String.format(Locale.ENGLISH, fmtStr, ';', picPath, x0, y0, x1, y1, rot, flip);
            }
            return picPath;
        } else {
            // An empty path gives "" regardless of withPictureIndices.
            return "";
        }
    }

    public static final void showPicture(final PicassoImageView imageView, final String picData) {
        int hideImage = 1;
        if (!TextUtils.isEmpty(picData)) {
            // Part 0 is the file path; all parts, including the numbers, are handed to
            // ImageLoadTask.
            String[] valParts = picData.split(String.valueOf(';'));
            if (valParts.length > 0) {
                File pictureFile = new File(valParts[0]);
                if (pictureFile.isFile()) {
                    hideImage = 0;
                    // Only the bounds are decoded here; the actual load is queued with View.post.
                    BitmapFactory.Options imgOptions = ImageUtil.decodeBounds(valParts[0]);
                    imageView.post(new ImageLoadTask(imageView, imgOptions, pictureFile, valParts));
                }
            }
        }
        if (hideImage != 0) {
            // Resource id 0 clears the image when the string is empty or names no existing file.
            imageView.setImageResource(0);
        }
    }

    public void notifyCutChanged() {
        // Binding field 27.
        this.notifyFieldChanged(27);
    }

    // endregion picture segment


}
