package com.theartofdev.edmodo.cropper;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.io.IOException;
import java.io.InputStream;

import cropoptions.CropScaleType;
import cropoptions.GuidelineMode;

/**
 * Stand-in (stubs/) for the android-image-cropper view, which is not served here. It loads an
 * image from a content uri, shows it turned and mirrored as set, and lays a crop frame over it
 * that the user drags by its edges, corners or middle. The crop rectangle is kept in the pixels
 * of the unturned, unmirrored image, the way the picture settings store it. It has only the
 * members that the app calls.
 */
public class CropImageView extends FrameLayout {

    /** Told when an image given to setImageUriAsync has loaded (error null) or failed to. */
    public interface OnSetImageUriCompleteListener {
        void onCropComplete(CropImageView view, Exception error);
    }

    /** Longest side of the bitmap kept for showing; larger images load subsampled. */
    private static final int MAX_LOADED_SIDE = 2048;
    /** Auto zoom never goes past this factor over the fitted size. */
    private static final float MAX_ZOOM = 4f;

    /** Mirrored left to right; callers that set it directly apply it with a(...). */
    public boolean B0;
    /** Mirrored top to bottom; callers that set it directly apply it with a(...). */
    public boolean C0;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ProgressBar progressBar;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float touchReach;
    private final float minFrameSize;

    private OnSetImageUriCompleteListener onSetImageUriCompleteListener;
    private CropScaleType scaleType;
    private GuidelineMode guidelines;
    private boolean autoZoomEnabled;
    private boolean showProgressBar = true;

    private Bitmap bitmap;
    private int imageWidth, imageHeight, sampleSize = 1;
    private int rotatedDegrees;
    private final RectF cropRect = new RectF();
    private int loadNumber;
    private boolean loading;

    /** Zoom over the fitted size, and the point of the turned image shown in the view's middle. */
    private float zoom = 1f, focusX, focusY;
    private final Matrix imageMatrix = new Matrix();
    private final Matrix inverseMatrix = new Matrix();

    private boolean dragging, dragLeft, dragTop, dragRight, dragBottom;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        touchReach = 24f * density;
        minFrameSize = 48f * density;
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f * density);
        guidelinePaint.setColor(0xAAFFFFFF);
        guidelinePaint.setStrokeWidth(1f * density);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setScaleType(CropScaleType scaleType) {
        this.scaleType = scaleType;
        a(getWidth(), getHeight(), true, false);
    }

    public void setGuidelines(GuidelineMode guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /** With auto zoom on, a small crop frame is zoomed in on when let go, and a large one out. */
    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
        this.autoZoomEnabled = autoZoomEnabled;
    }

    public void setShowProgressBar(boolean showProgressBar) {
        this.showProgressBar = showProgressBar;
        progressBar.setVisibility(loading && showProgressBar ? VISIBLE : GONE);
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        onSetImageUriCompleteListener = listener;
    }

    /**
     * Loads the image through the content resolver off the main thread. On success the crop
     * frame covers the whole image, with no turn and no mirroring. Either way the listener is told
     * on the main thread; a load started later makes an earlier one's result be dropped.
     */
    public void setImageUriAsync(final Uri uri) {
        final int load = ++loadNumber;
        loading = true;
        progressBar.setVisibility(showProgressBar ? VISIBLE : GONE);
        final ContentResolver resolver = getContext().getContentResolver();
        new Thread(() -> {
            Bitmap decoded = null;
            int width = 0, height = 0, sample = 1;
            Exception failure = null;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                try (InputStream in = resolver.openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, options);
                }
                width = options.outWidth;
                height = options.outHeight;
                while (Math.max(width, height) / sample > MAX_LOADED_SIDE) {
                    sample *= 2;
                }
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                try (InputStream in = resolver.openInputStream(uri)) {
                    decoded = BitmapFactory.decodeStream(in, null, options);
                }
                if (decoded == null) {
                    throw new IOException("Cannot decode image " + uri);
                }
            } catch (IOException | RuntimeException e) {
                failure = e;
            }
            final Bitmap loaded = decoded;
            final int loadedWidth = width, loadedHeight = height, loadedSample = sample;
            final Exception error = failure;
            mainHandler.post(() -> onImageLoaded(load, loaded, loadedWidth, loadedHeight, loadedSample, error));
        }).start();
    }

    private void onImageLoaded(int load, Bitmap loaded, int width, int height, int sample, Exception error) {
        if (load != loadNumber) {
            return;
        }
        loading = false;
        progressBar.setVisibility(GONE);
        if (error == null) {
            bitmap = loaded;
            imageWidth = width;
            imageHeight = height;
            sampleSize = sample;
            rotatedDegrees = 0;
            B0 = false;
            C0 = false;
            cropRect.set(0, 0, width, height);
            a(getWidth(), getHeight(), true, false);
        }
        if (onSetImageUriCompleteListener != null) {
            onSetImageUriCompleteListener.onCropComplete(this, error);
        }
    }

    /** The whole image in its own pixels; empty while none has loaded. */
    public Rect getWholeImageRect() {
        return new Rect(0, 0, imageWidth, imageHeight);
    }

    /** The crop frame in pixels of the unturned, unmirrored image. */
    public Rect getCropRect() {
        return new Rect(Math.round(cropRect.left), Math.round(cropRect.top),
                Math.round(cropRect.right), Math.round(cropRect.bottom));
    }

    /** Sets the crop frame in pixels of the unturned, unmirrored image, kept inside the image. */
    public void setCropRect(Rect rect) {
        cropRect.set(rect);
        keepCropInImage();
        invalidate();
    }

    public int getRotatedDegrees() {
        return rotatedDegrees;
    }

    /** Turns the image to the given angle, counted clockwise and kept within 0 to 359. */
    public void setRotatedDegrees(int degrees) {
        rotatedDegrees = ((degrees % 360) + 360) % 360;
        a(getWidth(), getHeight(), true, false);
    }

    /**
     * Turns the image by the given degrees, clockwise as seen. The turn is stored before the
     * mirroring, so with one mirror on, the stored angle moves the other way.
     */
    public void e(int degrees) {
        setRotatedDegrees(rotatedDegrees + (B0 != C0 ? -degrees : degrees));
    }

    public void setFlippedHorizontally(boolean flipped) {
        B0 = flipped;
        a(getWidth(), getHeight(), true, false);
    }

    public void setFlippedVertically(boolean flipped) {
        C0 = flipped;
        a(getWidth(), getHeight(), true, false);
    }

    /**
     * Fits the turned and mirrored image into a view of the given size and redraws. With center
     * the zoom is undone and the image centred. Changes show at once; animate is not used.
     */
    public void a(int width, int height, boolean center, boolean animate) {
        if (center) {
            zoom = 1f;
            focusX = 0f;
            focusY = 0f;
        }
        imageMatrix.reset();
        if (bitmap != null && width > 0 && height > 0) {
            imageMatrix.postTranslate(-imageWidth / 2f, -imageHeight / 2f);
            imageMatrix.postRotate(rotatedDegrees);
            imageMatrix.postScale(B0 ? -1f : 1f, C0 ? -1f : 1f);
            imageMatrix.postTranslate(-focusX, -focusY);
            float scale = fittedScale(width, height) * zoom;
            imageMatrix.postScale(scale, scale);
            imageMatrix.postTranslate(width / 2f, height / 2f);
        }
        imageMatrix.invert(inverseMatrix);
        invalidate();
    }

    /** Scale that fits the turned image into the view; CENTER_INSIDE never enlarges it. */
    private float fittedScale(int width, int height) {
        Matrix turn = new Matrix();
        turn.setRotate(rotatedDegrees);
        RectF turned = new RectF(0, 0, imageWidth, imageHeight);
        turn.mapRect(turned);
        float scale = Math.min(width / turned.width(), height / turned.height());
        return scaleType == CropScaleType.CENTER_INSIDE ? Math.min(1f, scale) : scale;
    }

    private void keepCropInImage() {
        cropRect.left = Math.max(0, Math.min(imageWidth, cropRect.left));
        cropRect.right = Math.max(cropRect.left, Math.min(imageWidth, cropRect.right));
        cropRect.top = Math.max(0, Math.min(imageHeight, cropRect.top));
        cropRect.bottom = Math.max(cropRect.top, Math.min(imageHeight, cropRect.bottom));
    }

    private RectF inView(RectF imageRect) {
        RectF rect = new RectF(imageRect);
        imageMatrix.mapRect(rect);
        return rect;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        a(width, height, false, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        Matrix drawMatrix = new Matrix(imageMatrix);
        drawMatrix.preScale(sampleSize, sampleSize);
        canvas.drawBitmap(bitmap, drawMatrix, bitmapPaint);
        RectF frame = inView(cropRect);
        int width = getWidth(), height = getHeight();
        canvas.drawRect(0, 0, width, frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, width, height, shadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, shadePaint);
        if (guidelines == GuidelineMode.ON) {
            for (int i = 1; i < 3; i++) {
                float x = frame.left + frame.width() * i / 3f;
                float y = frame.top + frame.height() * i / 3f;
                canvas.drawLine(x, frame.top, x, frame.bottom, guidelinePaint);
                canvas.drawLine(frame.left, y, frame.right, y, guidelinePaint);
            }
        }
        canvas.drawRect(frame, framePaint);
    }

    /**
     * A touch near an edge or corner of the frame moves that edge or corner, one inside it moves
     * the whole frame; touches elsewhere are not taken.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !isEnabled()) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF frame = inView(cropRect);
                if (x < frame.left - touchReach || x > frame.right + touchReach
                        || y < frame.top - touchReach || y > frame.bottom + touchReach) {
                    return false;
                }
                dragLeft = Math.abs(x - frame.left) < touchReach && Math.abs(x - frame.left) <= Math.abs(x - frame.right);
                dragRight = !dragLeft && Math.abs(x - frame.right) < touchReach;
                dragTop = Math.abs(y - frame.top) < touchReach && Math.abs(y - frame.top) <= Math.abs(y - frame.bottom);
                dragBottom = !dragTop && Math.abs(y - frame.bottom) < touchReach;
                if (!dragLeft && !dragRight && !dragTop && !dragBottom && !frame.contains(x, y)) {
                    return false;
                }
                dragging = true;
                lastX = x;
                lastY = y;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    moveFrame(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (autoZoomEnabled && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    autoZoom();
                }
                return true;
            default:
                return dragging;
        }
    }

    private void moveFrame(float dx, float dy) {
        RectF frame = inView(cropRect);
        RectF bounds = inView(new RectF(0, 0, imageWidth, imageHeight));
        float min = Math.min(minFrameSize, Math.min(bounds.width(), bounds.height()));
        if (!dragLeft && !dragRight && !dragTop && !dragBottom) {
            frame.offset(Math.max(bounds.left - frame.left, Math.min(bounds.right - frame.right, dx)),
                    Math.max(bounds.top - frame.top, Math.min(bounds.bottom - frame.bottom, dy)));
        } else {
            if (dragLeft) {
                frame.left = Math.max(bounds.left, Math.min(frame.right - min, frame.left + dx));
            }
            if (dragRight) {
                frame.right = Math.max(frame.left + min, Math.min(bounds.right, frame.right + dx));
            }
            if (dragTop) {
                frame.top = Math.max(bounds.top, Math.min(frame.bottom - min, frame.top + dy));
            }
            if (dragBottom) {
                frame.bottom = Math.max(frame.top + min, Math.min(bounds.bottom, frame.bottom + dy));
            }
        }
        inverseMatrix.mapRect(cropRect, frame);
        keepCropInImage();
        invalidate();
    }

    /**
     * Zooms in on a frame that fills less than half the view both ways, and back out, down to the
     * fitted size, on one that fills more than about two thirds of it either way.
     */
    private void autoZoom() {
        int width = getWidth(), height = getHeight();
        RectF frame = inView(cropRect);
        if (width <= 0 || height <= 0 || frame.width() <= 0 || frame.height() <= 0) {
            return;
        }
        float shareX = frame.width() / width, shareY = frame.height() / height;
        float newZoom = zoom;
        if (shareX < 0.5f && shareY < 0.5f) {
            newZoom = Math.min(MAX_ZOOM, zoom * Math.min(0.64f / shareX, 0.64f / shareY));
        } else if ((shareX > 0.65f || shareY > 0.65f) && zoom > 1f) {
            newZoom = Math.max(1f, zoom * Math.min(0.51f / shareX, 0.51f / shareY));
        }
        if (newZoom != zoom) {
            float scale = fittedScale(width, height) * zoom;
            float centerX = (frame.centerX() - width / 2f) / scale + focusX;
            float centerY = (frame.centerY() - height / 2f) / scale + focusY;
            zoom = newZoom;
            focusX = zoom > 1f ? centerX : 0f;
            focusY = zoom > 1f ? centerY : 0f;
            a(width, height, false, true);
        }
    }
}
