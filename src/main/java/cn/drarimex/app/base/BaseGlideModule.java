/*
 * Empty Glide app module; the annotation lets Glide generate its app-level API.
 */
package cn.drarimex.app.base;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class BaseGlideModule extends AppGlideModule {

}
