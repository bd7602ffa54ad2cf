/*
 * Supplies Gloading's status view: it reuses convertView when that is already a GloadingView,
 * otherwise builds one bound to the holder's retry task, then applies the status and always shows
 * the message.
 */
package cn.drarimex.app.widget;

import android.view.View;

public class GloadingAdapter implements Gloading.Adapter {

    @Override
    public View getView(Gloading.Holder holder, View convertView, int status) {
        GloadingView loadingView = null;
        if (convertView instanceof GloadingView) {
            loadingView = (GloadingView) convertView;
        }
        if (null == loadingView) {
            loadingView = new GloadingView(holder.getContext(), holder.getRetryTask());
        }
        loadingView.setStatus(status);
        loadingView.setMsgViewVisibility(true);
        return loadingView;
    }
}
