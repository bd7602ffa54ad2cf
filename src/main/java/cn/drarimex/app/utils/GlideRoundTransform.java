/*
 * Glide bitmap transformation that center-crops an image to exactly outWidth x outHeight and
 * rounds the corners chosen by a CornerType with radius mRadius. transform hands off to roundCrop,
 * which scales the source to cover the box, crops its middle and draws it through a BitmapShader.
 * drawRoundRect turns the corner type into the eight radii that Path.addRoundRect takes, and
 * drawPath fills that path. equals, hashCode and updateDiskCacheKey all depend on both radius and
 * corner type, so differently set instances are cached apart.
 */
package cn.drarimex.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {

    private static final int VERSION = 1;
    private static final String ID = "cn.drarimex.app" +
            "GlideRoundTransform." + VERSION;
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    /**
     * Radius in canvas pixels, used as both the x and the y radius of every rounded corner.
     */
    private float mRadius;
    /**
     * Must not be null: the switch in drawRoundRect and the ordinal() call in hashCode would throw
     * NullPointerException.
     */
    private CornerType mCornerType;

    /**
     * Ordinals feed hashCode and the disk cache key, so reordering these constants changes the
     * keys of every corner type that moves.
     */
    public enum CornerType {
        /**
         * 全部圆角
         **/
        ALL,

        /**
         * 左上圆角
         **/
        TOP_LEFT,

        /**
         * 右上圆角
         **/
        TOP_RIGHT,

        /**
         * 左下圆角
         **/
        BOTTOM_LEFT,

        /**
         * 右下圆角
         **/
        BOTTOM_RIGHT,

        /**
         * 上面圆角
         **/
        TOP,

        /**
         * 下面圆角
         **/
        BOTTOM,

        /**
         * 左面圆角
         **/
        LEFT,

        /**
         * 右面圆角
         **/
        RIGHT,

        /**
         * 左上和右下圆角
         **/
        TOP_LEFT_BOTTOM_RIGHT,

        /**
         * 右上和左下圆角
         **/
        TOP_RIGHT_BOTTOM_LEFT,

        /**
         * 左上、右上和右下圆角
         **/
        TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT,

        /**
         * 右上、右下和左下圆角
         **/
        TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT,

        /**
         * 都不是圆角
         **/
        DEFAULT

    }

    /**
     * 构造函数
     *
     * @param radius 圆角半径
     */
    public GlideRoundTransform(float radius, CornerType cornerType) {
        this.mRadius = radius;
        this.mCornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool,
                               @NonNull Bitmap toTransform,
                               int outWidth,
                               int outHeight) {
        return roundCrop(pool, toTransform, outWidth, outHeight);
    }

    /**
     * 处理图片
     *
     * @param pool      Bitmap Size大小匹配池
     * @param source    需要处理的图片
     * @param outWidth  需要圆角处理后显示的宽度
     * @param outHeight 需要圆角处理后显示的高度
     * @return 返回圆角处理之后的结果
     */
    private Bitmap roundCrop(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        if (source == null) return null;

        int sourceWidth = source.getWidth();// 图片原始宽度
        int sourceHeight = source.getHeight();// 图片原始高度

        // 计算缩放后的尺寸
        int scaledWidth;
        int scaledHeight;

        // The first pass matches the source to one side of the box, keeping its aspect ratio: the
        // height for a wider box, the width otherwise.
        if (outWidth > outHeight) {
            scaledWidth = (int) (sourceWidth * (outHeight / (float) sourceHeight));
            scaledHeight = outHeight;
        } else {
            scaledHeight = (int) (sourceHeight * (outWidth / (float) sourceWidth));
            scaledWidth = outWidth;
        }

        // 缩放后仍小于显示尺寸时继续放大
        if (scaledWidth < outWidth) {
            scaledHeight = (int) (scaledHeight * (outWidth / (float) scaledWidth));
            scaledWidth = outWidth;
        }

        if (scaledHeight < outHeight) {
            scaledWidth = (int) (scaledWidth * (outHeight / (float) scaledHeight));
            scaledHeight = outHeight;
        }

        // 缩放图片
        Bitmap toTransform = Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, false);

        // 裁剪图片
        int x = (scaledWidth - outWidth) / 2;// 开始画的位置x坐标
        int y = (scaledHeight - outHeight) / 2;// 开始画的位置y坐标
        // The offsets center the crop on the scaled bitmap; both are at least zero because the
        // scaled size covers the box.
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, outWidth, outHeight);

        // 裁剪后输出的图片
        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();

        BitmapShader shader = new BitmapShader(squared,
                BitmapShader.TileMode.CLAMP,
                BitmapShader.TileMode.CLAMP);

        paint.setShader(shader);
        paint.setAntiAlias(true);
        // A fresh Path per call ensures the drawn outline holds only this call's rounded
        // rectangle.
        Path path = new Path();
        drawRoundRect(canvas, paint, path, outWidth, outHeight);// 画圆角
        return result;
    }

    /**
     * 给图片添加圆角
     *
     * @param canvas    画布
     * @param paint     画笔
     * @param path      路径
     * @param outWidth  需要圆角处理后显示的宽度
     * @param outHeight 需要圆角处理后显示的高度
     */
    private void drawRoundRect(Canvas canvas, Paint paint, Path path, int outWidth, int outHeight) {
        // Each array lists x,y radius pairs clockwise from the top-left: top-left, top-right,
        // bottom-right, bottom-left. For example, RIGHT sets the second and third pairs.
        switch (mCornerType) {
            case ALL:
                float[] all = {mRadius, mRadius, mRadius, mRadius,
                        mRadius, mRadius, mRadius, mRadius};
                drawPath(all, canvas, paint, path, outWidth, outHeight);
                break;
            case TOP_LEFT:
                float[] topLeft = {mRadius, mRadius, 0, 0,
                        0, 0, 0, 0};
                drawPath(topLeft, canvas, paint, path, outWidth, outHeight);
                break;
            case TOP_RIGHT:
                float[] topRight = {0, 0, mRadius, mRadius,
                        0, 0, 0, 0};
                drawPath(topRight, canvas, paint, path, outWidth, outHeight);
                break;
            case BOTTOM_RIGHT:
                float[] bottomRight = {0, 0, 0, 0,
                        mRadius, mRadius, 0, 0};
                drawPath(bottomRight, canvas, paint, path, outWidth, outHeight);
                break;
            case BOTTOM_LEFT:
                float[] bottomLeft = {0, 0, 0, 0,
                        0, 0, mRadius, mRadius};
                drawPath(bottomLeft, canvas, paint, path, outWidth, outHeight);
                break;
            case TOP:
                float[] top = {mRadius, mRadius, mRadius, mRadius,
                        0, 0, 0, 0};
                drawPath(top, canvas, paint, path, outWidth, outHeight);
                break;
            case BOTTOM:
                float[] bottom = {0, 0, 0, 0,
                        mRadius, mRadius, mRadius, mRadius};
                drawPath(bottom, canvas, paint, path, outWidth, outHeight);
                break;
            case LEFT:
                float[] left = {mRadius, mRadius, 0, 0,
                        0, 0, mRadius, mRadius};
                drawPath(left, canvas, paint, path, outWidth, outHeight);
                break;
            case RIGHT:
                float[] right = {0, 0, mRadius, mRadius,
                        mRadius, mRadius, 0, 0};
                drawPath(right, canvas, paint, path, outWidth, outHeight);
                break;
            case TOP_LEFT_BOTTOM_RIGHT:
                float[] topLeftBottomRight = {mRadius, mRadius, 0, 0,
                        mRadius, mRadius, 0, 0};
                drawPath(topLeftBottomRight, canvas, paint, path, outWidth, outHeight);
                break;
            case TOP_RIGHT_BOTTOM_LEFT:
                float[] topRightBottomLeft = {0, 0, mRadius, mRadius,
                        0, 0, mRadius, mRadius};
                drawPath(topRightBottomLeft, canvas, paint, path, outWidth, outHeight);
                break;
            case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT:
                float[] topLeftTopRightBottomRight = {mRadius, mRadius, mRadius, mRadius,
                        mRadius, mRadius, 0, 0};
                drawPath(topLeftTopRightBottomRight, canvas, paint, path, outWidth, outHeight);
                break;
            case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT:
                float[] topRightBottomRightBottomLeft = {0, 0, mRadius, mRadius,
                        mRadius, mRadius, mRadius, mRadius};
                drawPath(topRightBottomRightBottomLeft, canvas, paint, path, outWidth, outHeight);
                break;
            // With all radii zero, a plain center-cropped rectangle is drawn.
            case DEFAULT:
                float[] none = {0, 0, 0, 0,
                        0, 0, 0, 0};
                drawPath(none, canvas, paint, path, outWidth, outHeight);
                break;
            // Reached only by a constant added to CornerType without a case here.
            default:
                throw new RuntimeException("RoundedCorners type not belong to CornerType");
        }
    }

    /**
     * 绘制路径
     *
     * @param radii     数组，定义圆角矩形的xy轴的半径
     * @param canvas    画布
     * @param paint     画笔
     * @param path      路径
     * @param outWidth  需要圆角处理后显示的宽度
     * @param outHeight 需要圆角处理后显示的高度
     */
    private void drawPath(float[] radii, Canvas canvas, Paint paint, Path path, int outWidth, int outHeight) {
        // The rectangle spans the whole output bitmap, so only the corner areas outside the radii
        // are left unpainted.
        path.addRoundRect(new RectF(0f, 0f, outWidth, outHeight), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    /**
     * 判断对象是否为半径和圆角类型都相同的GlideRoundTransform
     */
    @Override
    public boolean equals(Object o) {
        // Radii are compared with ==, so they must match exactly. Instances with radius 6.0 and
        // 6.0000005 are unequal.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).mRadius == mRadius
                && ((GlideRoundTransform) o).mCornerType == mCornerType;
    }

    /**
     * 由半径和圆角类型得出的哈希值，与equals保持一致
     */
    @Override
    public int hashCode() {
        // Combines the radius with the corner ordinal, then mixes the result with a fixed seed.
        // Instances that equals treats as the same therefore hash alike.
        return Util.hashCode(-553695340, Util.hashCode(mRadius, mCornerType.ordinal()));
    }

    /**
     * 重写此方法以更改DiskLruCache的key，key含半径和圆角类型
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Eight bytes hold the 4-byte float and then the 4-byte ordinal in big-endian order. For
        // example, radius 6 with TOP (ordinal 5) appends the bytes of 6.0f followed by 00 00 00
        // 05.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(mRadius).putInt(mCornerType.ordinal()).array());
    }
}
