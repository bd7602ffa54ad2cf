/*
 * Static entry points that load an image from a URL, resource id or Uri into an ImageView through
 * Glide, each with DiskCacheStrategy.ALL. display center-crops and cross-fades in; displayCircle
 * applies GlideCircleTransform; displayRound applies GlideRoundTransform with all corners rounded
 * at 2 dp converted to pixels. Each request binds to the application context rather than the one
 * passed in.
 */
package cn.drarimex.app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class ImageLoaderUtils {

    /**
     * 通用展示方式
     *
     * @param image ImageView
     * @param url   网络资源
     */
    public static void display(Context context, ImageView image, String url) {
        // Only display rejects a null ImageView with an exception; every other method here returns
        // silently instead.
        if (image == null) {
            throw new IllegalArgumentException("argument error");
        }
        //请求创建器
        RequestBuilder<Drawable> requestCreator = Glide.with(context.getApplicationContext())
                .load(url)
                // 缓存
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop();

        // The cross-fade blends the loaded drawable in over whatever the view showed before.
        requestCreator.transition(new DrawableTransitionOptions().crossFade());// 渐渐显示

        requestCreator.into(image);
    }

    /**
     * 加载本地图片展示圆形
     *
     * @param image ImageView
     * @param resId 资源
     */
    public static void displayCircle(Context context, ImageView image, int resId) {
        if (image == null) return;

        // No centerCrop here; GlideCircleTransform does its own scaling and square crop.
        Glide.with(context.getApplicationContext())
                .load(resId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransform())
                .into(image);
    }

    /**
     * 加载网络图片展示圆形
     *
     * @param image ImageView
     * @param url   网络资源
     */
    public static void displayCircle(Context context, ImageView image, String url) {
        if (image == null) return;

        Glide.with(context.getApplicationContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransform())
                .into(image);
    }

    /**
     * 加载本地资源展示圆形
     *
     * @param image ImageView
     * @param uri   uri
     */
    public static void displayCircle(Context context, ImageView image, Uri uri) {
        if (image == null) return;

        Glide.with(context.getApplicationContext())
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransform())
                .into(image);
    }

    /**
     * 加载网络图片展示圆角
     *
     * @param image ImageView
     * @param url   网络资源
     */
    public static void displayRound(Context context, ImageView image, String url) {
        if (image == null) return;

        Glide.with(context.getApplicationContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideRoundTransform(AndroidUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        2,
                        context.getResources().getDisplayMetrics()),
                        GlideRoundTransform.CornerType.ALL))
                .into(image);
    }

    /**
     * 加载本地图片展示圆角
     *
     * @param image ImageView
     * @param resId 资源
     */
    public static void displayRound(Context context, ImageView image, int resId) {
        if (image == null) return;

        // Same 2 dp rounding on all corners as the URL variant, applied to a resource id.
        Glide.with(context.getApplicationContext())
                .load(resId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideRoundTransform(AndroidUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        2,
                        context.getResources().getDisplayMetrics()),
                        GlideRoundTransform.CornerType.ALL))
                .into(image);
    }

}
