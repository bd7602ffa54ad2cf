/*
 * Shows one genealogy's member tree, picked by the "hash" extra, and lets the user reorder, add,
 * edit, delete and switch members. initView wires the adapter, the tree listener, the circle menu
 * and the dropdown. It then calls check for the title and index for the root member. index seeds a
 * TreeModel and hands off to relevance, which loads the tree one generation per request and
 * recurses until a generation has no children, and only then gives the model to the adapter.
 * Tapping a node stores mNode, mMember and mView, which the menu actions and the EventBus handlers
 * read, so a node must be tapped before those run. Reorders and deletes change the view first and
 * then post to the server.
 */
package cn.drarimex.app.ui.personal;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drarimex.app.R;
import cn.drarimex.app.base.BaseActivity;
import cn.drarimex.app.base.BaseModel;
import cn.drarimex.app.bean.DGenealogiesRelevance;
import cn.drarimex.app.bean.DMember;
import cn.drarimex.app.events.MemberCreateEvent;
import cn.drarimex.app.events.MemberEditEvent;
import cn.drarimex.app.network.NetworkManager;
import cn.drarimex.app.network.response.Response;
import cn.drarimex.app.network.response.ResponseTransformer;
import cn.drarimex.app.response.PersonalMemberTreeCheckResult;
import cn.drarimex.app.response.PersonalMemberTreeIndexResult;
import cn.drarimex.app.response.PersonalMemberTreeRelevanceResult;
import cn.drarimex.app.response.SimpleResult;
import cn.drarimex.app.ui.adapter.PersonalMemberTreeViewAdapter;
import cn.drarimex.app.ui.adapter.WidgetIconMenuAdapter;
import cn.drarimex.app.ui.teamwork.GenealogiesCreateActivity;
import cn.drarimex.app.utils.AndroidUtils;
import cn.drarimex.app.utils.ImageLoaderUtils;
import cn.drarimex.app.widget.Gloading;
import cn.drarimex.app.widget.IconMenuItem;
import cn.drarimex.app.widget.buttons.circlebutton.CircleMenuView;
import cn.drarimex.app.widget.treeview.GysoTreeView;
import cn.drarimex.app.widget.treeview.layout.DownTreeLayoutManager;
import cn.drarimex.app.widget.treeview.line.AngledLine;
import cn.drarimex.app.widget.treeview.listener.TreeViewControlListener;
import cn.drarimex.app.widget.treeview.model.NodeModel;
import cn.drarimex.app.widget.treeview.model.TreeModel;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.skydoves.powermenu.CustomPowerMenu;
import com.skydoves.powermenu.OnMenuItemClickListener;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 世系页面
 */
public class MemberTreeActivity extends BaseActivity {

    /**
     * Genealogy hash read from the intent "hash" extra; every request and every screen opened from
     * here is keyed by it.
     */
    private String mHash;

    /**
     * Member last tapped in the tree. It stays null until the first tap, and every menu action and
     * event handler reads it.
     */
    private DMember mMember;

    /**
     * Node last tapped, or the root after index. When the tapped member is a couple, the menu code
     * looks for it in this node's couples list, so this is the node that owns that list.
     */
    private NodeModel<DMember> mNode;

    /**
     * Tree being built. Each index call replaces it with a new root, and relevance adds children
     * into it.
     */
    private TreeModel<DMember> mTreeModel;

    /**
     * Current generation frontier. relevance matches each response's current id against these
     * nodes, then replaces the list with the children it just added.
     */
    private List<NodeModel<DMember>> mNodes;

    private PersonalMemberTreeViewAdapter memberTreeViewAdapter;
    /**
     * Dropdown shown under the export button; built once in initView.
     */
    private CustomPowerMenu powerMenu;

    /**
     * View of the highlighted node, kept so its selected state can be cleared when another node is
     * tapped or the tree is moved.
     */
    private View mView;

    @BindView(R.id.activity_personal_membertree_title)
    TextView titleView;

    @BindView(R.id.activity_personal_membertree_container)
    FrameLayout treeContainer;

    @BindView(R.id.activity_personal_membertree_treeview)
    GysoTreeView treeView;

    @BindView(R.id.activity_personal_membertree_menu)
    CircleMenuView menuView;

    @BindView(R.id.activity_personal_membertree_menuavatar)
    ImageView menuAvatarView;

    @Override
    public int getLayoutId() {

        return R.layout.activity_personal_tree;
    }

    /**
     * All six calls post to the same path. They differ only in the key given to
     * NetworkManager.getRetrofit and in the result type parsed.
     */
    interface Request {

        @POST("index/index")

        Observable<Response<PersonalMemberTreeIndexResult>> index(@Body RequestBody body);

        @POST("index/index")

        Observable<Response<PersonalMemberTreeCheckResult>> check(@Body RequestBody body);

        @POST("index/index")

        Observable<Response<PersonalMemberTreeRelevanceResult>> relevance(@Body RequestBody body);

        @POST("index/index")

        Observable<Response<SimpleResult>> sort(@Body RequestBody body);

        @POST("index/index")

        Observable<Response<SimpleResult>> node(@Body RequestBody body);

        @POST("index/index")

        Observable<Response<SimpleResult>> delete(@Body RequestBody body);
    }

    /**
     * Requests the root member. On success it replaces the tree model, the frontier and mNode,
     * then starts loading descendants. A failure shows the load-failed state, whose retry calls
     * onRetry.
     */
    private void index() {

        Map<String, Object> items = new HashMap<>();

        items.put("hash", mHash);

        Disposable disposable = NetworkManager
                .getRetrofit("tree.personal.member.index")
                .create(Request.class)
                .index(BaseModel.build(items))
                .compose(ResponseTransformer.handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(
                        result -> {

                            // The first returned member becomes the root, so the list must hold at
                            // least one.
                            NodeModel<DMember> node = new NodeModel<>(result.getMembers().get(0));

                            // The top flag picks menus_1 in onItemClick, gates creating a parent
                            // in menu position 0, and keeps the node in the view on delete.
                            node.getValue().setTop(true);

                            mTreeModel = new TreeModel<>(node);

                            mNodes = new ArrayList<>();

                            mNodes.add(node);

                            mNode = node;

                            // Starts the generation walk with a single id.
                            relevance(String.valueOf(node.getValue().getId()));
                        },
                        throwable -> gLoading.showLoadFailed()
                );

        mDisposable.add(disposable);
    }

    /**
     * Only sets the title; errors are ignored and the title keeps its layout text.
     */
    private void check() {

        Map<String, Object> items = new HashMap<>();

        items.put("hash", mHash);

        Disposable disposable = NetworkManager
                .getRetrofit("tree.personal.check.index")
                .create(Request.class)
                .check(BaseModel.build(items))
                .compose(ResponseTransformer.handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(
                        result -> titleView.setText(result.getResult().getTitle()),
                        throwable -> {
                        }
                );

        mDisposable.add(disposable);
    }

    /**
     * current is a comma list of member ids from the previous generation. Example: the root has id
     * 10 with a son 11 and a daughter 12. The first call sends "10", the two children are attached
     * under node 10, and mNodes becomes [11, 12]. The next call sends "11,12". If no children come
     * back, keys is empty and the finished model is rendered.
     */
    private void relevance(String current) {

        Map<String, Object> items = new HashMap<>();

        items.put("hash", mHash);

        items.put("current", current);

        Disposable disposable = NetworkManager
                .getRetrofit("tree.personal.relevance.index")
                .create(Request.class)
                .relevance(BaseModel.build(items))
                .compose(ResponseTransformer.handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(
                        result -> {

                            List<String> keys = new ArrayList<>();

                            List<NodeModel<DMember>> nodes = new ArrayList<>();

                            for (DGenealogiesRelevance model : result.getRelevances()) {

                                NodeModel<DMember> node = null;

                                // Linear search over the previous generation only. A relevance
                                // whose current id is not there is skipped.
                                for (int i = 0; i < mNodes.size(); i++) {

                                    if (mNodes.get(i).getValue().getId() == model.getCurrent()) {

                                        node = mNodes.get(i);

                                        break;
                                    }
                                }
                                if (node != null) {

                                    // The couples list replaces the parent's couples; couples are
                                    // not tree nodes, so they are never looked up in mNodes.
                                    List<DMember> children = model.getResult().getChildren();

                                    List<DMember> couples = model.getResult().getCouples();

                                    node.getValue().setCouples(couples);

                                    // Counters restart for each parent, and sons and daughters are
                                    // numbered separately. Children male, female, male get 1, 1,
                                    // 2.
                                    int girlNum = 1;

                                    int boyNum = 1;

                                    for (DMember item : children) {

                                        keys.add(item.getId() + "");

                                        // Any gender other than "male" counts as a daughter.
                                        if (item.getGender().equals("male")) {

                                            item.setDefault(boyNum);

                                            boyNum++;

                                        } else {

                                            item.setDefault(girlNum);

                                            girlNum++;
                                        }
                                        NodeModel<DMember> childNode = new NodeModel<>(item);

                                        mTreeModel.addNode(node, childNode);

                                        nodes.add(childNode);
                                    }
                                }
                            }
                            // The frontier is replaced even when empty, so stale nodes never
                            // receive the next generation.
                            mNodes = nodes;

                            // Recursion ends when a generation has no children. Until then the
                            // adapter is not given the model, so the tree appears only once fully
                            // loaded.
                            if (keys.size() > 0) {

                                relevance(String.join(",", keys));
                            } else {

                                memberTreeViewAdapter.setTreeModel(mTreeModel);

                                gLoading.showLoadSuccess();
                            }
                        },
                        throwable -> gLoading.showLoadFailed()
                );

        mDisposable.add(disposable);
    }

    /**
     * items is the full comma list of ids in the new order. For couples, current is the selected
     * node that owns the list. Otherwise it is the parent of the selected node, so the selected
     * node must have a parent. Success is silent; a failure shows the message as a toast.
     */
    private void sort(String items, boolean couple) {

        Map<String, Object> params = new HashMap<>();

        params.put("hash", mHash);

        params.put("items", items);

        if (couple) {

            params.put("couple", 1);

            params.put("current", mNode.getValue().getId());
        } else {

            params.put("couple", 0);

            params.put("current", mNode.getParentNode().getValue().getId());
        }
        Disposable disposable = NetworkManager
                .getRetrofit("tree.personal.member.sort")
                .create(Request.class)
                .sort(BaseModel.build(params))
                .compose(ResponseTransformer.handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(
                        result -> {
                        },
                        throwable -> Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_LONG).show()
                );

        mDisposable.add(disposable);
    }

    /**
     * Asks the server to switch the tree to mMember, then reloads everything through index behind
     * the loading state.
     */
    private void node() {

        Map<String, Object> items = new HashMap<>();

        items.put("hash", mHash);

        items.put("node", mMember.getId());

        Disposable disposable = NetworkManager
                .getRetrofit("tree.personal.switch.index")
                .create(Request.class)
                .node(BaseModel.build(items))
                .compose(ResponseTransformer.handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(
                        result -> {

                            index();

                            gLoading.showLoading();
                        },
                        throwable -> Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_LONG).show()
                );

        mDisposable.add(disposable);
    }

    /**
     * Posts mMember's id for deletion. The caller has already removed it from the view, and a
     * failure only shows a toast.
     */
    private void delete() {

        Map<String, Object> items = new HashMap<>();

        items.put("hash", mHash);

        items.put("item", mMember.getId());

        Disposable disposable = NetworkManager
                .getRetrofit("tree.personal.delete.index")
                .create(Request.class)
                .delete(BaseModel.build(items))
                .compose(ResponseTransformer.handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(
                        result -> {
                        },
                        throwable -> Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_LONG).show()
                );

        mDisposable.add(disposable);
    }

    @OnClick(R.id.activity_personal_membertree_back)

    public void onBackClicked(View v) {

        finish();
    }

    @OnClick(R.id.activity_personal_membertree_export)

    public void onExportClicked(View v) {

        powerMenu.showAsDropDown(v);
    }

    /**
     * Retry reloads only the tree; the title from check is kept.
     */
    @Override
    public void onRetry() {

        gLoading.showLoading();

        index();
    }

    @Override
    public void initView() {

        // Must run first, because every request and bundle below reads mHash.
        mHash = getIntent().getStringExtra("hash");

        // Wraps the container so loading and failure states cover the tree view. Retry calls
        // onRetry.
        gLoading = Gloading.getDefault().wrap(treeContainer).withRetry(this::onRetry);

        gLoading.showLoading();

        memberTreeViewAdapter = new PersonalMemberTreeViewAdapter();

        memberTreeViewAdapter.setOnItemListener(new PersonalMemberTreeViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, NodeModel<DMember> node, DMember member) {

                // Couples get menus_3, the top member menus_1, and everyone else menus_2.
                // onButtonClicked switches on position alone, whichever array was opened.
                if (member.isCouple()) {

                    menuView.open(getResources().getStringArray(R.array.menus_3));

                } else {

                    if (member.isTop()) {

                        menuView.open(getResources().getStringArray(R.array.menus_1));
                    } else {

                        menuView.open(getResources().getStringArray(R.array.menus_2));
                    }
                }
                // A non-empty avatar URL wins. Otherwise a default drawable is chosen by gender,
                // with anything but "male" getting the female one.
                String url = member.getAvatar().getUrl();

                String gender = member.getGender();

                if (!url.isEmpty()) {

                    ImageLoaderUtils.displayCircle(MemberTreeActivity.this, menuAvatarView, member.getAvatar().getUrl());

                } else if ("male".equals(gender)) {

                    ImageLoaderUtils.displayCircle(MemberTreeActivity.this, menuAvatarView, R.drawable.raw_avatar_male);

                } else {

                    ImageLoaderUtils.displayCircle(MemberTreeActivity.this, menuAvatarView, R.drawable.raw_avatar_female);
                }
                // Clears the previous highlight before recording the new selection, so at most one
                // node view is selected.
                if (mView != null) {

                    mView.setSelected(false);
                }
                mNode = node;

                mView = view;

                mMember = member;

                mView.setSelected(true);
            }

            @Override
            public void onLongClick(View view, NodeModel<DMember> node, DMember member) {

                // Long press enables drag mode; onDragMoveNodesEnd turns it off again.
                treeView.getEditor().requestMoveNodeByDragging(true);
            }
        });

        treeView.setTreeViewControlListener(new TreeViewControlListener() {

            @Override
            public void onSwitch() {

                // Sends the parent's children ids in their order after the swap. Example: children
                // in order 12, 11, 13 send "12,11,13" with couple=0.
                List<NodeModel<DMember>> nodes = mNode.getParentNode().getChildNodes();

                StringBuilder builder = new StringBuilder();

                for (int i = 0; i < nodes.size(); i++) {

                    // Prefixing a comma only when the builder is non-empty avoids a leading comma.
                    // Ids 12 then 11 give "12" and then "12,11".
                    builder.append(builder.length() == 0
                            ? nodes.get(i).getValue().getId() : "," + nodes.get(i).getValue().getId());
                }
                sort(builder.toString(), false);
            }

            @Override
            public void onMove() {

                // Panning or moving the tree closes the circle menu and drops the highlight; mView
                // itself is kept.
                menuView.close();

                if (mView != null) {

                    mView.setSelected(false);
                }
            }

            @Override
            public void onDragMoveNodesHit(NodeModel<?> draggingNode, NodeModel<?> hittingNode, View draggingView, View hittingView) {

            }

            // Drag mode is turned off on every drag end. A drop with both nodes present also hands
            // draggingView to onDragMoveCanceled.
            @Override
            public void onDragMoveNodesEnd(boolean hit, NodeModel<?> draggingNode, NodeModel<?> targetNode, View draggingView) {

                if (hit) {

                    if (draggingNode != null && targetNode != null) {
                        treeView.getEditor().onDragMoveCanceled(draggingView);
                    }
                }
                treeView.getEditor().requestMoveNodeByDragging(false);
            }

            @Override
            public void onScaling(int width, int height) {

            }
        });

        treeView.setAdapter(memberTreeViewAdapter);

        // Lays the tree out downward with light gray angled connector lines.
        treeView.setTreeLayoutManager(new DownTreeLayoutManager(this, 20, 20, new AngledLine(Color.parseColor("#dddddd"), 1, 27)));

        menuView.setEventListener(new CircleMenuView.EventListener() {

            @Override
            public void onButtonClicked(CircleMenuView view, int position) {

                // Positions 5 and 3 move the selected member one place earlier or later. Position
                // 7 handles couples and switching, 4 creates a child, 0 creates a parent, 6 edits,
                // and 2 deletes.
                switch (position) {

                    case 5:

                        // Couples are reordered only in the owner's couples list. Example: couples
                        // [A, B, C] with B selected (num 1) become [B, A, C]; the node is redrawn
                        // and "B,A,C" is sent with couple=1. The first entry (num 0) does nothing.
                        if (mMember.isCouple()) {

                            int num = mNode.getValue().getCouples().indexOf(mMember);

                            if (num >= 1) {

                                Collections.swap(mNode.getValue().getCouples(), num, num - 1);

                                memberTreeViewAdapter.notifyItemViewChange(mNode);

                                List<DMember> members = mNode.getValue().getCouples();

                                StringBuilder builder = new StringBuilder();

                                for (int i = 0; i < members.size(); i++) {

                                    builder.append(builder.length() == 0
                                            ? members.get(i).getId() : "," + members.get(i).getId());
                                }
                                sort(builder.toString(), true);
                            }
                        } else {

                            // Non-couple members swap with the previous sibling through the tree
                            // editor.
                            NodeModel<DMember> node = mNode.getParentNode().getPreviousNode(mNode);

                            treeView.getEditor().switchNodes(mNode, node);
                        }
                        break;

                    case 3:

                        if (mMember.isCouple()) {

                            int num = mNode.getValue().getCouples().indexOf(mMember);

                            // The last entry does nothing; any other entry swaps with the one
                            // after it and sends the full couples order.
                            if (num < mNode.getValue().getCouples().size() - 1) {

                                Collections.swap(mNode.getValue().getCouples(), num, num + 1);

                                memberTreeViewAdapter.notifyItemViewChange(mNode);

                                List<DMember> members = mNode.getValue().getCouples();

                                StringBuilder builder = new StringBuilder();

                                for (int i = 0; i < members.size(); i++) {

                                    builder.append(builder.length() == 0
                                            ? members.get(i).getId() : "," + members.get(i).getId());
                                }
                                sort(builder.toString(), true);
                            }
                        } else {

                            // Non-couple members swap with the next sibling through the tree
                            // editor.
                            NodeModel<DMember> node = mNode.getParentNode().getNextNode(mNode);

                            treeView.getEditor().switchNodes(mNode, node);
                        }
                        break;

                    // For a couple this switches the tree to that member. Otherwise it opens
                    // member creation with RELEVANCE_COUPLE.
                    case 7:

                        if (mMember.isCouple()) {

                            menuView.close();

                            node();

                        } else {

                            Bundle bundle = new Bundle();

                            bundle.putString("hash", mHash);

                            bundle.putSerializable("member", mMember);

                            bundle.putInt("relevance", MemberCreateActivity.RELEVANCE_COUPLE);

                            startActivity(MemberCreateActivity.class, bundle);
                        }

                        break;

                    // Opens member creation under the selected member as RELEVANCE_CHILD; the
                    // result arrives through onMemberCreateEvent.
                    case 4:

                        Bundle bundle = new Bundle();

                        bundle.putString("hash", mHash);

                        bundle.putSerializable("member", mMember);

                        bundle.putInt("relevance", MemberCreateActivity.RELEVANCE_CHILD);

                        startActivity(MemberCreateActivity.class, bundle);

                        break;

                    case 1:

                        // The bundle is prepared, but no screen is opened for this item
                        bundle = new Bundle();

                        bundle.putString("hash", mHash);

                        bundle.putSerializable("member", mMember);

                        break;

                    // Only the top member can open creation with RELEVANCE_PARENT.
                    case 0:

                        if (mMember.isTop()) {

                            bundle = new Bundle();

                            bundle.putString("hash", mHash);

                            bundle.putSerializable("member", mMember);

                            bundle.putInt("relevance", MemberCreateActivity.RELEVANCE_PARENT);

                            startActivity(MemberCreateActivity.class, bundle);
                        }
                        break;

                    // Opens the edit screen for the selected member; changes come back through
                    // onMemberEditEvent.
                    case 6:

                        bundle = new Bundle();

                        bundle.putString("hash", mHash);

                        bundle.putSerializable("member", mMember);

                        startActivity(MemberEditActivity.class, bundle);

                        Animatoo.INSTANCE.animateSlideLeft(MemberTreeActivity.this);

                        break;

                    case 2:

                        // Deletion happens only after the user confirms in this dialog.
                        MessageDialog.build()
                                .setTitle("删除提醒")
                                .setMessage("确认删除当前世系成员吗？")
                                .setOkButton("删除", (baseDialog, v) -> {

                                    // A couple is removed from its owner's couples list and the
                                    // owner is redrawn. A non-top member's node is removed from
                                    // the tree. The top member stays in view, but the delete
                                    // request is still posted.
                                    if (mNode != null) {

                                        if (mMember.isCouple()) {

                                            mNode.getValue().getCouples().remove(mMember);

                                            memberTreeViewAdapter.notifyItemViewChange(mNode);

                                        } else if (!mMember.isTop()) {

                                            treeView.getEditor().removeNode(mNode);
                                        }
                                        delete();

                                        menuView.close();
                                    }
                                    return false;

                                }).setOkTextInfo(AndroidUtils.buttonInfo(Color.RED))
                                .setCancelButton("取消", ((baseDialog, v) -> false))
                                .setCancelTextInfo(AndroidUtils.buttonInfo(Color.GRAY))
                                .show();

                        break;
                }
            }
        });

        // Item 0 reloads the tree; item 1 opens genealogy creation with the same hash. The menu is
        // dismissed after either item.
        powerMenu = new CustomPowerMenu.Builder<>(this, new WidgetIconMenuAdapter())
                .addItem(new IconMenuItem("重新加载", getResources().getString(R.string.fa_refresh)))
                .addItem(new IconMenuItem("创建共建", getResources().getString(R.string.fa_angle_right)))
                .setOnMenuItemClickListener((OnMenuItemClickListener<IconMenuItem>) (position, item) -> {

                    switch (position) {

                        case 0:
                            index();

                            gLoading.showLoading();

                            break;

                        case 1:
                            Bundle bundle = new Bundle();

                            bundle.putString("hash", mHash);

                            startActivity(GenealogiesCreateActivity.class, bundle);

                            Animatoo.INSTANCE.animateSlideLeft(MemberTreeActivity.this);

                            break;
                    }
                    powerMenu.dismiss();
                })
                .setShowBackground(false)
                .setMenuRadius(5f)
                .setMenuShadow(5f)
                .build();

        // EventBus throws when a subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The two requests run independently, since the title does not depend on the tree.
        check();

        index();
    }

    @Override
    public void onDestroy() {

        // Unregisters before teardown so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Updates the tapped member in place and redraws mNode. A couple's changes show because
     * couples are drawn as part of their owner node.
     */
    @Subscribe
    public void onMemberEditEvent(MemberEditEvent event) {

        mMember.setName(event.getName());

        mMember.setGender(event.getGender());

        mMember.getAvatar().setUrl(event.getUrl());

        memberTreeViewAdapter.notifyItemViewChange(mNode);
    }

    /**
     * Adds the newly created member as a child node of mNode through the editor, and does nothing
     * if no node is set.
     */
    @Subscribe
    public void onMemberCreateEvent(MemberCreateEvent event) {

        if (mNode != null) {

            DMember member = new DMember();

            member.setId(event.getId());

            member.setName(event.getName());

            member.setGender(event.getGender());

            member.getAvatar().setUrl(event.getUrl());

            NodeModel<DMember> node = new NodeModel<>(member);

            treeView.getEditor().addChildNodes(mNode, node);
        }
    }
}
