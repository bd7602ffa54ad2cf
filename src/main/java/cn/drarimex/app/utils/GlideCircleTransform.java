/*
 * Glide bitmap transformation that crops an image to a circle. The source is scaled so the
 * requested box's longer side sets the scale, keeping the aspect ratio. A centered square as wide
 * as the shorter scaled side is cut out and painted as a circle through a BitmapShader into a
 * square bitmap taken from Glide's pool. The cache key is a fixed ID with no parameters, so all
 * instances share cached results.
 */
package cn.drarimex.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideCircleTransform extends BitmapTransformation {

    private static final int VERSION = 1;
    private static final String ID = "cn.drarimex.app" +
            "GlideCircleTransform." + VERSION;
    /**
     * CHARSET is inherited from Glide's Key interface. The bytes are computed once and written by
     * updateDiskCacheKey.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool,
                               @NonNull Bitmap toTransform,
                               int outWidth,
                               int outHeight) {
        return circleCrop(pool, toTransform, outWidth, outHeight);
    }

    private static Bitmap circleCrop(
            BitmapPool pool,
            Bitmap source,
            int outWidth, int outHeight) {
        if (source == null) return null;

        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // 计算缩放比例
        float widthPercentage = 1;
        float heightPercentage = 1;

        // Example: source 400x200 with out 300x100. heightPercentage = 100 / 200 = 0.5, so
        // outWidth becomes 200 and the scaled bitmap is 200x100. The diameter is then 100, with x
        // = 50 and y = 0.
        if (outWidth > outHeight) {
            heightPercentage = outHeight / (float) sourceHeight;
            outWidth = (int) (sourceWidth * heightPercentage);
        } else {
            widthPercentage = outWidth / (float) sourceWidth;
            outHeight = (int) (sourceHeight * widthPercentage);
        }

        Bitmap toTransform = Bitmap.createScaledBitmap(source, outWidth, outHeight, false);

        // 裁剪后的圆形图片的直径
        int diameter = Math.min(outHeight, outWidth);
        int x = (outWidth - diameter) / 2;
        int y = (outHeight - diameter) / 2;

        // The offsets center the square on the longer side, so equal trimming comes off both ends.
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, diameter, diameter);
        // A pooled bitmap of matching size and config is reused when available; otherwise the next
        // line allocates one.
        Bitmap result = pool.get(diameter, diameter, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();

        BitmapShader shader = new BitmapShader(squared,
                BitmapShader.TileMode.CLAMP,
                BitmapShader.TileMode.CLAMP);

        paint.setShader(shader);
        paint.setAntiAlias(true);

        // Center and radius are both half the diameter, so the circle touches all four edges of
        // the square result.
        float r = diameter / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
