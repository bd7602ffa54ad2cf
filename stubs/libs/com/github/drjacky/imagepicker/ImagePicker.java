// Stand-in written for this project from the app's calls (personal and teamwork MemberCreateActivity
// and MemberEditActivity); it is not the image picker library. Laid out as Kotlin compiles a
// companion object: ImagePicker.Companion.with(...), ImagePicker.RESULT_ERROR.
package com.github.drjacky.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.github.drjacky.imagepicker.constant.ImageProvider;

public final class ImagePicker {

    /**
     * Result code of a pick that failed; the result intent then carries the text under
     * "extra.error".
     */
    public static final int RESULT_ERROR = 64;

    private static final String EXTRA_ERROR = "extra.error";
    private static final String EXTRA_CROP = "extra.crop";
    private static final String EXTRA_CROP_OVAL = "extra.crop_oval";
    private static final String EXTRA_MAX_WIDTH = "extra.max_width";
    private static final String EXTRA_MAX_HEIGHT = "extra.max_height";
    private static final String EXTRA_KEEP_RATIO = "extra.keep_ratio";
    private static final String EXTRA_IMAGE_PROVIDER = "extra.image_provider";

    public static final Companion Companion = new Companion();

    private ImagePicker() {
    }

    public static final class Companion {
        private Companion() {
        }

        public Builder with(Activity activity) {
            return new Builder();
        }

        /**
         * The error text of a failed pick.
         */
        public String getError(Intent data) {
            String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
            return error != null ? error : "选择图片失败";
        }
    }

    public static final class Builder {
        private boolean mCrop;
        private boolean mCropOval;
        private int mMaxWidth;
        private int mMaxHeight;
        private boolean mKeepRatio;
        private ImageProvider mImageProvider = ImageProvider.GALLERY;

        Builder() {
        }

        public Builder crop() {
            mCrop = true;
            return this;
        }

        public Builder cropOval() {
            mCropOval = true;
            return this;
        }

        public Builder maxResultSize(int width, int height, boolean keepRatio) {
            mMaxWidth = width;
            mMaxHeight = height;
            mKeepRatio = keepRatio;
            return this;
        }

        public Builder provider(ImageProvider imageProvider) {
            mImageProvider = imageProvider;
            return this;
        }

        /**
         * Asks the system for one image; the settings ride along as extras.
         */
        public Intent createIntent() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(EXTRA_CROP, mCrop);
            intent.putExtra(EXTRA_CROP_OVAL, mCropOval);
            intent.putExtra(EXTRA_MAX_WIDTH, mMaxWidth);
            intent.putExtra(EXTRA_MAX_HEIGHT, mMaxHeight);
            intent.putExtra(EXTRA_KEEP_RATIO, mKeepRatio);
            intent.putExtra(EXTRA_IMAGE_PROVIDER, mImageProvider.name());
            return intent;
        }
    }
}
