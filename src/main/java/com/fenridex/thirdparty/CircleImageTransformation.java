/*
 * A Picasso Transformation that crops a bitmap to its centred square and paints that square as an
 * antialiased circle into a new bitmap. It recycles the input and returns the new bitmap.
 */
package com.fenridex.thirdparty;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleImageTransformation implements Transformation {

    private static final String KEY = "circleImageTransformation";

    @Override
    public Bitmap transform(Bitmap source) {

        int width = source.getWidth();
        int height = source.getHeight();

        int squaredSize = Math.min(width, height);

        // These offsets centre the square. A 300x200 source gives squaredSize 200, x 50 and y 0,
        // so the shader shifts 50 pixels left and the circle shows source columns 50 to 249.
        int x = (width - squaredSize) / 2;
        int y = (height - squaredSize) / 2;

        Shader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-x, -y);
        shader.setLocalMatrix(matrix);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);

        Bitmap output = Bitmap.createBitmap(squaredSize, squaredSize, source.getConfig());
        Canvas canvas = new Canvas(output);

        canvas.drawOval(new RectF(0, 0, squaredSize, squaredSize), paint);

        // The source is recycled because a different bitmap is returned, so no caller may draw
        // from the source afterwards.
        source.recycle();

        return output;
    }

    @Override
    public String key() {
        return KEY;
    }
}
