/*
 * Binds the views of a LoginActivity layout to the activity's fields and routes clicks on five
 * views to its handler methods. The constructor searches the source view, which is the window's
 * decor view when only the activity is given. The findRequired and castView calls throw if a view
 * is missing or has the wrong type, and the message names the field. Each view that gets a click
 * listener is also kept in a view7f… field so that unbind can remove the listener. unbind clears
 * everything and may run only once.
 */
package cn.drarimex.app.ui.common;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drarimex.app.R;
import cn.drarimex.app.widget.PinView;
import cn.drarimex.app.widget.SwipeLayout;
import cn.drarimex.app.widget.buttons.roundbutton.RoundButton;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to mean the bindings are already
   * cleared.
   */
  private LoginActivity target;

  /**
   * This field and the next four each hold one clicked view, so unbind can detach its listener.
   * For the back view, view7f090074 is the only reference, because the activity has no field for
   * it.
   */
  private View view7f090071;

  private View view7f090075;

  private View view7f090076;

  private View view7f09006d;

  private View view7f090074;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit source, the lookups start at the activity window's root, so any id in
    // the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.activity_common_login_swipelayout, "field 'swipeLayout'", SwipeLayout.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.activity_common_login_edit_mobile, "field 'editMobile'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.activity_common_login_edit_password, "field 'editPassword'", EditText.class);
    // The view is fetched untyped first because it serves both the field and the listener;
    // castView then checks its type for the field only.
    view = Utils.findRequiredView(source, R.id.activity_common_login_icon_visible, "field 'iconVisible' and method 'onVisibleClicked'");
    target.iconVisible = Utils.castView(view, R.id.activity_common_login_icon_visible, "field 'iconVisible'", TextView.class);
    view7f090071 = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives right after another, so
    // a quick double tap reaches onVisibleClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onVisibleClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_common_login_text_forget, "field 'textForget' and method 'onForgetClicked'");
    target.textForget = Utils.castView(view, R.id.activity_common_login_text_forget, "field 'textForget'", TextView.class);
    view7f090075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onForgetClicked(clickedView);
      }
    });
    target.textTips = Utils.findRequiredViewAsType(source, R.id.activity_common_login_text_tips, "field 'textTips'", TextView.class);
    target.codePin = Utils.findRequiredViewAsType(source, R.id.activity_common_login_pinview, "field 'codePin'", PinView.class);
    view = Utils.findRequiredView(source, R.id.activity_common_login_text_repeat, "field 'textRepeat' and method 'onRepeatClicked'");
    target.textRepeat = Utils.castView(view, R.id.activity_common_login_text_repeat, "field 'textRepeat'", TextView.class);
    view7f090076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRepeatClicked(clickedView);
      }
    });
    target.buttonSpinner = Utils.findRequiredViewAsType(source, R.id.activity_common_login_button_spinner, "field 'buttonSpinner'", RoundButton.class);
    view = Utils.findRequiredView(source, R.id.activity_common_login_button_submit, "field 'buttonSubmit' and method 'onSubmitClicked'");
    target.buttonSubmit = Utils.castView(view, R.id.activity_common_login_button_submit, "field 'buttonSubmit'", RoundButton.class);
    view7f09006d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSubmitClicked(clickedView);
      }
    });
    // Only a listener is bound here; the back view is never assigned to the activity.
    view = Utils.findRequiredView(source, R.id.activity_common_login_text_back, "method 'onBackClicked'");
    view7f090074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the activity reachable for the nulling below after the field itself is
    // cleared.
    this.target = null;

    target.swipeLayout = null;
    target.editMobile = null;
    target.editPassword = null;
    target.iconVisible = null;
    target.textForget = null;
    target.textTips = null;
    target.codePin = null;
    target.textRepeat = null;
    target.buttonSpinner = null;
    target.buttonSubmit = null;

    // Each anonymous listener captures target, so removing the listeners ends the references from
    // the views back to the activity.
    view7f090071.setOnClickListener(null);
    view7f090071 = null;
    view7f090075.setOnClickListener(null);
    view7f090075 = null;
    view7f090076.setOnClickListener(null);
    view7f090076 = null;
    view7f09006d.setOnClickListener(null);
    view7f09006d = null;
    view7f090074.setOnClickListener(null);
    view7f090074 = null;
  }
}
