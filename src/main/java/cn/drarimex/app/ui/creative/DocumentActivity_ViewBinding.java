/*
 * Binds DocumentActivity's five view fields and the click listeners of its back and More buttons,
 * and clears both in unbind. Views are looked up in the given root, or in the window's decor view
 * when the one-argument constructor is used. Each required lookup throws if the id is missing or
 * the view has the wrong type, and the quoted text names the member in that error. unbind runs
 * once, and a second call throws IllegalStateException because target is set to null first.
 */
package cn.drarimex.app.ui.creative;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drarimex.app.R;

public class DocumentActivity_ViewBinding implements Unbinder {
  private DocumentActivity target;

  /**
   * The back and More buttons are kept so that unbind can remove their listeners.
   */
  private View view7f09008c;

  private View view7f09008f;

  public DocumentActivity_ViewBinding(DocumentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DocumentActivity_ViewBinding(final DocumentActivity target, View source) {
    this.target = target;

    // view is reused for both buttons. Each button is saved into its field before the next lookup
    // overwrites view.
    View view;
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.activity_creative_document_author_avatar, "field 'imageAvatar'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.activity_creative_document_container, "field 'scrollView'", ScrollView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.activity_creative_document_title, "field 'textTitle'", TextView.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.activity_creative_document_content, "field 'textContent'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.activity_creative_document_time, "field 'textTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_creative_document_back, "method 'onBackClicked'");
    view7f09008c = view;
    // Back clicks go to onBackClicked, which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_creative_document_more, "method 'onMoreClicked'");
    view7f09008f = view;
    // More clicks go to onMoreClicked, which opens CreativeActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMoreClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DocumentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageAvatar = null;
    target.scrollView = null;
    target.textTitle = null;
    target.textContent = null;
    target.textTime = null;

    // Removing both listeners stops a click after unbind from reaching the activity.
    view7f09008c.setOnClickListener(null);
    view7f09008c = null;
    view7f09008f.setOnClickListener(null);
    view7f09008f = null;
  }
}
