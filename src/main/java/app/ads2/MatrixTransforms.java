/*
 * Edits a 4x4 OpenGL matrix in place so texture coordinates turn or mirror about the centre (0.5,
 * 0.5).
 */
package app.ads2;

import android.opengl.Matrix;

public abstract class MatrixTransforms {

    public static void rotateTexture(float[] matrix, float rotationAngle) {

        // rotate around the texture centre
        Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0f);
        Matrix.rotateM(matrix, 0, rotationAngle, 0f, 0f, 1f);
        Matrix.translateM(matrix, 0,-0.5f, -0.5f, 0f);
    }

    public static void flipVertical(float[] matrix) {
        // Mirrors y about 0.5, mapping y to 1 - y, so 0.2 becomes 0.8.
        Matrix.translateM(matrix, 0, 0.0f, 0.5f, 0.0f);
        Matrix.scaleM(matrix, 0, 1.0f, -1.0f, 1.0f);
        Matrix.translateM(matrix, 0,-0.0f, -0.5f, 0.0f);
    }

}
