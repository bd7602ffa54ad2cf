/*
 * Supplies member cards to a tree view of DMember nodes. Each node gets a treeview_member layout
 * whose MemberView shows the node's member. Taps and long presses on it are passed, together with
 * the node, to one optional listener. Binding is done in onBindViewHolder and again in
 * onBindViewChange.
 */
package cn.drarimex.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.drarimex.app.R;
import cn.drarimex.app.bean.DMember;
import cn.drarimex.app.widget.MemberView;
import cn.drarimex.app.widget.treeview.adapter.DrawInfo;
import cn.drarimex.app.widget.treeview.adapter.TreeViewAdapter;
import cn.drarimex.app.widget.treeview.adapter.TreeViewHolder;
import cn.drarimex.app.widget.treeview.line.BaseLine;
import cn.drarimex.app.widget.treeview.model.NodeModel;

import org.jetbrains.annotations.NotNull;

public class PersonalMemberTreeViewAdapter extends TreeViewAdapter<DMember> {
    /**
     * This may be null, in which case clicks and long presses are ignored.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, NodeModel<DMember> node, DMember member);

        void onLongClick(View view, NodeModel<DMember> node, DMember member);
    }

    public void setOnItemListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseLine onDrawLine(DrawInfo info) {
        return null;
    }

    @NotNull
    @Override
    public TreeViewHolder<DMember> onCreateViewHolder(ViewGroup viewGroup, NodeModel<DMember> node) {
        return new TreeViewHolder<>(
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.treeview_member, viewGroup, false),
                node);
    }

    @Override
    public void onBindViewHolder(TreeViewHolder<DMember> holder) {
        View view = holder.getView();
        NodeModel<DMember> node = holder.getNode();
        MemberView memberView = view.findViewById(R.id.memberview);
        memberView.setMember(node.getValue());

        // The listener field is read when the click happens, so setting it after binding still
        // takes effect. The node passed on is the one captured at bind time.
        memberView.setOnItemClickListener((v, member) -> {
            if (null != listener) {
                listener.onItemClick(v, node, member);
            }
        });

        // Long presses reach onLongClick with the same node and the member that the MemberView
        // reports.
        memberView.setOnItemPressListener((v, member) -> {
            if (null != listener) {
                listener.onLongClick(v, node, member);
            }
        });

    }


    @Override
    public void onBindViewChange(TreeViewHolder<DMember> holder) {
        View view = holder.getView();
        NodeModel<DMember> node = holder.getNode();
        MemberView memberView = view.findViewById(R.id.memberview);
        // Unlike the first bind, this removes the existing children of the MemberView before the
        // member is set again.
        memberView.removeAllViews();

        memberView.setMember(node.getValue());
        memberView.setOnItemClickListener((v, member) -> {
            if (null != listener) {
                listener.onItemClick(v, node, member);
            }
        });

        memberView.setOnItemPressListener((v, member) -> {
            if (null != listener) {
                listener.onLongClick(v, node, member);
            }
        });

    }
}
