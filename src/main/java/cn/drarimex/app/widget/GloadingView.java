/*
 * Status panel whose image and message, inflated from a layout, are switched by setStatus among
 * loading, success, failure and empty states. In the failed state the whole panel becomes
 * clickable, and a click runs the retry task given at construction.
 */
package cn.drarimex.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.drarimex.app.R;
import cn.drarimex.app.utils.NetworkUtil;

import com.bumptech.glide.Glide;

public class GloadingView extends LinearLayout implements View.OnClickListener {

    private final ImageView mImageView;
    private final TextView mTextView;
    private final Runnable mRetryTask;

    public GloadingView(Context context, Runnable retryTask) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.gloading_view, this, true);
        mImageView = findViewById(R.id.image);
        mTextView = findViewById(R.id.text);
        mRetryTask = retryTask;
        int color = getResources().getColor(R.color.CFFFFFF, getContext().getTheme());
        setBackgroundColor(color);
    }

    public void setMsgViewVisibility(boolean visible) {
        mTextView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Codes are 1 loading, 2 success, 3 failed and 4 empty. Success hides the whole panel. Unknown
     * codes keep it visible with the app_none text and leave the previous image in place.
     */
    public void setStatus(int status) {
        boolean visible = true;
        boolean clickable = false;
        int textId = R.string.app_none;
        switch (status) {
            case 1: // loading
                Glide.with(getContext()).load(R.drawable.raw_loading_bar).into(mImageView);
                textId = R.string.app_gloading_loading;
                break;
            case 2: // load success
                visible = false;
                break;
            case 3: // load failed
                // Chooses between two pairs: with a network it shows the failure icon and text,
                // without one the no-network pair, so the user sees why loading failed.
                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    mImageView.setImageResource(R.drawable.raw_icon_unhappy);
                    textId = R.string.app_gloading_failed;
                } else {
                    mImageView.setImageResource(R.drawable.raw_icon_no_wifi);
                    textId = R.string.app_gloading_network;
                }
                clickable = true;
                break;
            case 4: // empty data
                mImageView.setImageResource(R.drawable.raw_icon_empty);
                textId = R.string.app_gloading_nodata;
                break;
            default:
                break;
        }
        // Passing null drops the retry click set by an earlier failure once the status changes.
        setOnClickListener(clickable ? this : null);
        mTextView.setText(textId);
        setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View view) {
        // A null retry task turns the click into a no-op.
        if (null != mRetryTask) {
            mRetryTask.run();
        }
    }
}
