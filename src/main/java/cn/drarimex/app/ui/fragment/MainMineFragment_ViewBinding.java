/*
 * Connects MainMineFragment to its layout. The constructor finds the refresh layout, avatar image
 * and name text as typed fields. It also finds the account row and four menu views and gives each
 * a debounced click listener that calls the matching fragment handler. Each clickable view is kept
 * so that unbind can detach its listener. unbind may run only once: it clears the fragment's
 * fields, removes every listener and drops the references, and a second call throws
 * IllegalStateException.
 */
package cn.drarimex.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drarimex.app.R;
import cn.drarimex.app.widget.powerrefresh.PowerRefreshLayout;

public class MainMineFragment_ViewBinding implements Unbinder {
    private MainMineFragment target;

    /**
     * These views are held only so that unbind can remove their listeners; they are never assigned
     * to the fragment.
     */
    private View accountView;
    private View menu3View;
    private View menu1View;
    private View menu2View;
    private View menu100View;

    public MainMineFragment_ViewBinding(MainMineFragment target, View source) {
        this.target = target;

        target.powerRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_mine_powerrefresh, "field \'powerRefreshLayout\'", PowerRefreshLayout.class);
        target.imageViewAvatar = Utils.findRequiredViewAsType(source, R.id.fragment_mine_avatar, "field \'imageViewAvatar\'", ImageView.class);
        target.textViewName = Utils.findRequiredViewAsType(source, R.id.fragment_mine_name, "field \'textViewName\'", TextView.class);
        // findRequiredView throws if the layout lacks the id, and the string names the handler in
        // that error.
        accountView = Utils.findRequiredView(source, R.id.fragment_mine_account, "method \'onAccountClicked\'");
        // DebouncingOnClickListener ignores a click that follows too closely on a previous one, so
        // a fast double tap calls onAccountClicked once.
        accountView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAccountClicked(clickedView);
            }
        });
        menu1View = Utils.findRequiredView(source, R.id.menu_1, "method \'onMenuClicked_1\'");
        menu1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMenuClicked_1(clickedView);
            }
        });
        menu2View = Utils.findRequiredView(source, R.id.menu_2, "method \'onMenuClicked_2\'");
        menu2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMenuClicked_2(clickedView);
            }
        });
        menu3View = Utils.findRequiredView(source, R.id.menu_3, "method \'onMenuClicked_3\'");
        menu3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMenuClicked_3(clickedView);
            }
        });
        menu100View = Utils.findRequiredView(source, R.id.menu_100, "method \'onMenuClicked_100\'");
        menu100View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMenuClicked_100(clickedView);
            }
        });

    }

    @Override
    public void unbind() {
        MainMineFragment target = this.target;
        // target doubles as the cleared flag. It is nulled right after this check, so a second
        // unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.powerRefreshLayout = null;
        target.imageViewAvatar = null;
        target.textViewName = null;

        // Removing each listener before dropping its view stops a view that is still held from
        // calling into the fragment after unbinding.
        accountView.setOnClickListener(null);
        accountView = null;
        menu1View.setOnClickListener(null);
        menu1View = null;
        menu2View.setOnClickListener(null);
        menu2View = null;
        menu3View.setOnClickListener(null);
        menu3View = null;
        menu100View.setOnClickListener(null);
        menu100View = null;

    }
}
