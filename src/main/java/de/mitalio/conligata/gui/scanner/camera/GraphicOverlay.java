/*
 * Draws a set of graphics over the camera preview and keeps the preview size and camera facing
 * that these graphics are scaled against. One lock guards the graphics set, the preview data and
 * the barcode listener, and onDraw holds it while drawing. Mutators release the lock before
 * calling postInvalidate, so they can be called from any thread. New barcodes are passed to the
 * listener through a notifier posted to the view's thread.
 */
package de.mitalio.conligata.gui.scanner.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.vision.barcode.Barcode;

import de.BarcodeGraphic;

import camera.BarcodeListener;
import camera.BarcodeNotifier;
import camera.Graphic;

import java.util.HashSet;
import java.util.List;
import java.util.Vector;

/**
 * A view which renders a series of custom graphics to be overlayed on top of an associated preview (i.e., the camera preview).
 * <p>
 * The scale factors relate the preview size to the view size and are updated on each draw. Associated {@link Graphic} items are drawn on the canvas of this view.
 */
public class GraphicOverlay<T extends Graphic> extends View {
	public static final int DEFAULT_VALUE = 0;

	/**
	 * Because onDraw holds this lock while drawing, callers on other threads wait until drawing
	 * finishes.
	 */
	public final Object lock;

	/**
	 * As a set, it keeps no drawing order and holds each graphic only once.
	 */
	public final HashSet graphics;

	/**
	 * Both factors stay 1.0 until a draw happens with a nonzero preview size.
	 */
	public float widthScaleFactor = 1.0f;
	public float heightScaleFactor = 1.0f;

	public int previewWidth;
	public int previewHeight;
	public int cameraFacing = 0;
	public BarcodeListener barcodeListener;

	public boolean showFrame;
	public boolean showText;

	public GraphicOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.lock = new Object();
		this.graphics = new HashSet();
	}

	public void setOnNewBarcodeListener(BarcodeListener listener) {
		synchronized (this.lock) {
			this.barcodeListener = listener;
		}
	}

	public final void notifyNewBarcode(int i_barcodeID, Barcode barcode) {
		synchronized (this.lock) {
			if (this.barcodeListener != null) {
				// The timestamp is taken when the barcode is reported, not when the posted
				// notifier runs; without a listener the barcode is dropped.
				BarcodeNotifier barcodeNotifier = new BarcodeNotifier(this.barcodeListener, i_barcodeID, barcode, System.currentTimeMillis(), 0);
				this.post(barcodeNotifier);
			}
		}
	}

	public final void clearGraphics() {
		synchronized (this.lock) {
			this.graphics.clear();
		}
		this.postInvalidate();
	}

	public final void removeGraphic(BarcodeGraphic graphic) {
		synchronized (this.lock) {
			this.graphics.remove(graphic);
		}
		this.postInvalidate();
	}

	public List<T> getGraphics() {
		synchronized (this.lock) {
			// Returns a snapshot, so callers can iterate without holding the lock while drawing
			// continues.
			return new Vector<>(this.graphics);
		}
	}

	public float getWidthScaleFactor() {
		return this.widthScaleFactor;
	}

	public float getHeightScaleFactor() {
		return this.heightScaleFactor;
	}

	public final void setCameraInfo(int i_previewWidth, int i_previewHeight, int i_cameraFacing) {
		synchronized (this.lock) {
			this.previewWidth = i_previewWidth;
			this.previewHeight = i_previewHeight;
			this.cameraFacing = i_cameraFacing;
		}
		this.postInvalidate();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		synchronized (this.lock) {
			// A zero size would divide by zero; a 1080x1920 view over a 720x1280 preview gives
			// factors 1.5 and 1.5.
			if ((this.previewWidth != DEFAULT_VALUE) && (this.previewHeight != DEFAULT_VALUE)) {
				this.widthScaleFactor = (float) this.getWidth() / (float) this.previewWidth;
				this.heightScaleFactor = (float) this.getHeight() / (float) this.previewHeight;
			}

			for (Object o : this.graphics) {
				Graphic graphic = (Graphic) o;
				graphic.draw(canvas);
			}
		}
	}

	public void setShowFrame(boolean b_showFrame) {
		this.showFrame = b_showFrame;
	}

	public void setShowText(boolean b_showText) {
		this.showText = b_showText;
	}
}
