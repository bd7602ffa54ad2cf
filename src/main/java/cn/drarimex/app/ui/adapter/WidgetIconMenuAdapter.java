/*
 * Renders PowerMenu rows from each IconMenuItem as an icon plus a title, using the
 * widget_icon_menu_item layout.
 */
package cn.drarimex.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.drarimex.app.R;
import cn.drarimex.app.widget.IconMenuItem;
import cn.drarimex.app.widget.IconTextView;

import com.skydoves.powermenu.MenuBaseAdapter;

public class WidgetIconMenuAdapter extends MenuBaseAdapter<IconMenuItem> {

  @Override
  public View getView(int position, View view, ViewGroup viewGroup) {
    Context context = viewGroup.getContext();

    View itemView = view;
    // A recycled row view is reused, and a new one is inflated only when none is passed in.
    if (itemView == null) {
      LayoutInflater inflater =
          (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      itemView = inflater.inflate(R.layout.widget_icon_menu_item, viewGroup, false);
    }

    IconMenuItem item = (IconMenuItem) getItem(position);
    TextView title = itemView.findViewById(R.id.title);
    IconTextView icon = itemView.findViewById(R.id.icon);
    title.setText(item.getTitle());
    // The icon is set as text on an IconTextView, not as an image.
    icon.setText(item.getIcon());

    // The filled view is handed to the base getView, and its result is what the menu shows.
    return super.getView(position, itemView, viewGroup);
  }
}
