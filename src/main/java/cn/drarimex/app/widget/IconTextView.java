/*
 * Text view that centres its content and draws it in a typeface loaded from a bundled asset font,
 * applied by both constructors. Each new instance reads the font file again through
 * createFromAsset.
 */
package cn.drarimex.app.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

@SuppressWarnings("unused")
public class IconTextView extends AppCompatTextView {

    public IconTextView(final Context context) {
        super(context);
        createView();
    }

    public IconTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        createView();
    }

    private void createView() {
        setGravity(Gravity.CENTER);
        AssetManager assets = getContext().getAssets();
        Typeface font = Typeface.createFromAsset(assets, "fa-light-300.ttf");
        setTypeface(font);
    }
}
