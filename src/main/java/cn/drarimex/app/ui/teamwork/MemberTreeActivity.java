/*
 * Shows a shared family tree loaded from the server and lets the user edit it node by node.
 * initView reads the tree hash, wires the adapter, tree listener, circle menu and dropdown menu,
 * registers for EventBus, then calls check for the title and index for the root member. index
 * makes the root and hands off to relevance, which fetches one generation per request and calls
 * itself until a generation has no children, then gives the finished TreeModel to the adapter.
 * Tapping a node stores the selection in mNode, mView and mMember, which the menu actions, event
 * handlers and the sort, delete and node requests all read. Edits change the local tree first and
 * then post to the server.
 */
package cn.drarimex.app.ui.teamwork;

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
import cn.drarimex.app.response.SimpleResult;
import cn.drarimex.app.response.TeamworkMemberTreeCheckResult;
import cn.drarimex.app.response.TeamworkMemberTreeIndexResult;
import cn.drarimex.app.response.TeamworkMemberTreeRelevanceResult;
import cn.drarimex.app.ui.adapter.TeamworkMemberTreeViewAdapter;
import cn.drarimex.app.ui.adapter.WidgetIconMenuAdapter;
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
 * A tapped member may be a couple shown inside another member's node; then mMember is the couple
 * and mNode is the node whose value holds the couple list.
 */
public class MemberTreeActivity extends BaseActivity {

    /**
     * Tree identifier from the launching intent; sent in every request and forwarded to the
     * create, edit and share screens.
     */
    private String mHash;

    @BindView(R.id.activity_teamwork_membertree_container)
    FrameLayout treeContainer;
    @BindView(R.id.activity_teamwork_membertree_treeview)
    GysoTreeView treeView;
    @BindView(R.id.activity_teamwork_membertree_menu)
    CircleMenuView menuView;
    @BindView(R.id.activity_teamwork_membertree_menuavatar)
    ImageView menuAvatarView;
    @BindView(R.id.activity_teamwork_membertree_title)
    TextView titleView;

    /**
     * Dropdown under the share button; it is built in initView, so the button depends on initView
     * having run.
     */
    private CustomPowerMenu powerMenu;

    private TeamworkMemberTreeViewAdapter memberTreeViewAdapter;

    /**
     * All six calls post to the same path and differ only in their response type and in the key
     * each caller passes to NetworkManager.getRetrofit.
     */
    interface Request {
        @POST("index/index")
        Observable<Response<TeamworkMemberTreeCheckResult>> check(@Body RequestBody body);

        @POST("index/index")
        Observable<Response<TeamworkMemberTreeIndexResult>> index(@Body RequestBody body);

        @POST("index/index")
        Observable<Response<TeamworkMemberTreeRelevanceResult>> relevance(@Body RequestBody body);

        /**
         * The sort, node and delete callers ignore the SimpleResult content and react only to
         * errors.
         */
        @POST("index/index")
        Observable<Response<SimpleResult>> sort(@Body RequestBody body);

        @POST("index/index")
        Observable<Response<SimpleResult>> node(@Body RequestBody body);

        @POST("index/index")
        Observable<Response<SimpleResult>> delete(@Body RequestBody body);
    }

    @OnClick(R.id.activity_teamwork_membertree_back)
    public void onBackClicked(View view) {
        finish();
    }

    @OnClick(R.id.activity_teamwork_membertree_share)
    public void onExportClicked(View view) {
        powerMenu.showAsDropDown(view);
    }

    @Override
    public void initView() {

        // Must be read before check and index below, since both put it in their request body.
        mHash = getIntent().getStringExtra("hash");

        // Loading and failure states overlay the tree container; retry goes through onRetry, which
        // reloads from the root.
        gLoading = Gloading.getDefault().wrap(treeContainer).withRetry(this::onRetry);

        gLoading.showLoading();

        // 成员视图适配器
        memberTreeViewAdapter = new TeamworkMemberTreeViewAdapter();
        // A tap chooses one of three menu arrays (couples get menus_3, the root gets menus_1,
        // everyone else menus_2), opens the circle menu with it, and shows the member's avatar in
        // its centre.
        memberTreeViewAdapter.setOnItemListener(new TeamworkMemberTreeViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, NodeModel<DMember> node, DMember member) {

                String[] menus;
                if (member.isCouple()) {
                    menus = MemberTreeActivity.this.getResources().getStringArray(R.array.menus_3);
                } else {
                    if (member.isTop()) {
                        menus = MemberTreeActivity.this.getResources().getStringArray(R.array.menus_1);
                    } else {
                        menus = MemberTreeActivity.this.getResources().getStringArray(R.array.menus_2);
                    }
                }

                menuView.open(menus);

                // Assumes the avatar and its URL are non-null; an empty URL falls back to a
                // placeholder, male for "male" and female for any other gender value.
                String url = member.getAvatar().getUrl();
                String gender = member.getGender();
                if (!url.isEmpty()) {
                    ImageLoaderUtils.displayCircle(MemberTreeActivity.this, menuAvatarView, member.getAvatar().getUrl());
                } else {
                    if ("male".equals(gender)) {
                        ImageLoaderUtils.displayCircle(MemberTreeActivity.this, menuAvatarView, R.drawable.raw_avatar_male);
                    } else {
                        ImageLoaderUtils.displayCircle(MemberTreeActivity.this, menuAvatarView, R.drawable.raw_avatar_female);
                    }
                }

                // Clears the highlight on the previously tapped view so that only one item stays
                // selected.
                if (mView != null) {
                    mView.setSelected(false);
                }

                // Shared selection read later by onButtonClicked, the EventBus handlers, sort and
                // delete.
                mNode = node;
                mView = view;
                mMember = member;

                mView.setSelected(true);
            }

            @Override
            public void onLongClick(View view, NodeModel<DMember> node, DMember member) {
                // 开启拖拽
                treeView.getEditor().requestMoveNodeByDragging(true);
            }
        });
        // 注册事件
        treeView.setTreeViewControlListener(new TreeViewControlListener() {
            @Override
            public void onSwitch() {

                // Posts the current order of the selected node's siblings, for example children
                // with ids 4, 9 and 7 become "4,9,7". The first id goes in without a comma because
                // the builder is still empty. The selected node needs a parent, so the root cannot
                // take this path.
                List<NodeModel<DMember>> nodes = mNode.getParentNode().getChildNodes();

                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < nodes.size(); i++) {
                    builder.append(builder.length() == 0 ? nodes.get(i).getValue().getId() : "," + nodes.get(i).getValue().getId());
                }

                sort(builder.toString(), false);
            }

            @Override
            public void onMove() {
                // Closes the menu and drops the highlight, but mNode and mMember stay set for
                // later events.
                menuView.close();
                if (mView != null) {
                    mView.setSelected(false);
                }
            }

            @Override
            public void onDragMoveNodesEnd(boolean hit, NodeModel<?> draggingNode, NodeModel<?> targetNode, View draggingView) {
                if (hit && draggingNode != null && targetNode != null) {
                    treeView.getEditor().onDragMoveCanceled(draggingView);
                }

                // Always leaves drag mode at the end of a drag, so later taps are not treated as
                // drags.
                treeView.getEditor().requestMoveNodeByDragging(false);
            }

            @Override
            public void onDragMoveNodesHit(NodeModel<?> draggingNode, NodeModel<?> hittingNode, View draggingView, View hittingView) {

            }

            @Override
            public void onScaling(int width, int height) {

            }
        });
        treeView.setAdapter(memberTreeViewAdapter);
        // Set up before any data arrives; the adapter receives the tree model only after relevance
        // has loaded the last generation.
        treeView.setTreeLayoutManager(new DownTreeLayoutManager(this, 20, 20, new AngledLine(Color.parseColor("#dddddd"), 1, 27)));

        menuView.setEventListener(new CircleMenuView.EventListener() {
            @Override
            public void onButtonClicked(CircleMenuView view, int button) {
                // Holds the neighbouring sibling for the swap cases 3 and 5.
                NodeModel<DMember> node = null;
                switch (button) {
                    case 0:
                        // Only the root can get a parent added; for any other member this button
                        // does nothing.
                        if (mMember.isTop()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("hash", mHash);
                            bundle.putSerializable("member", mMember);
                            bundle.putInt("relevance", MemberCreateActivity.RELEVANCE_PARENT);
                            startActivity(MemberCreateActivity.class, bundle);
                        }
                        break;
                    case 1:
                        Bundle bundle = new Bundle();
                        bundle.putString("hash", mHash);
                        bundle.putSerializable("member", mMember);
                        break;
                    case 2: // 删除
                        // Deletion changes the local tree before the request is sent. A couple is
                        // removed from its owner's couple list and that node is redrawn. Any other
                        // non-root node is removed from the tree. The root stays on screen, but
                        // the delete request is still posted.
                        MessageDialog.build()
                                .setTitle("删除提醒")
                                .setMessage("确认删除当前世系成员吗？")
                                .setOkButton("删除", (dialog, v) -> {
                                    if (mNode != null) {
                                        if (mMember.isCouple()) {
                                            mNode.getValue().getCouples().remove(mMember);
                                            memberTreeViewAdapter.notifyItemViewChange(mNode);
                                        } else {
                                            if (!mMember.isTop()) {
                                                treeView.getEditor().removeNode(mNode);
                                            }
                                        }

                                        // Reads mMember's id, which is still set because the local
                                        // removal does not clear the selection.
                                        delete();

                                        menuView.close();
                                    }
                                    return false;
                                })
                                .setOkTextInfo(AndroidUtils.buttonInfo(Color.RED))
                                .setCancelButton("取消", (dialog, v) -> false)
                                .setCancelTextInfo(AndroidUtils.buttonInfo(Color.GRAY))
                                .show();
                        break;
                    case 3: // 向下交换
                        // Swaps the couple with the next one only when it is not last. For
                        // example, with couples [A,B,C] and A selected, index 0 is below 2, so the
                        // list becomes [B,A,C] and "idB,idA,idC" is posted with couple=1. This
                        // relies on mMember being in mNode's couple list.
                        if (mMember.isCouple()) {
                            int index = mNode.getValue().getCouples().indexOf(mMember);
                            if (index < mNode.getValue().getCouples().size() - 1) {
                                Collections.swap(mNode.getValue().getCouples(), index, index + 1);
                                memberTreeViewAdapter.notifyItemViewChange(mNode);
                                List<DMember> couples = mNode.getValue().getCouples();
                                StringBuilder builder = new StringBuilder();
                                for (int i = 0; i < couples.size(); i++) {
                                    builder.append(builder.length() == 0 ? couples.get(i).getId() : "," + couples.get(i).getId());
                                }
                                sort(builder.toString(), true);
                            }
                        } else {
                            // No sort request is sent here for siblings; onSwitch is where the
                            // sibling order is posted.
                            node = mNode.getParentNode().getNextNode(mNode);
                            treeView.getEditor().switchNodes(mNode, node);
                        }
                        break;
                    case 4:
                        // The created member comes back as a MemberCreateEvent and is attached
                        // under mNode.
                        bundle = new Bundle();
                        bundle.putString("hash", mHash);
                        bundle.putSerializable("member", mMember);
                        bundle.putInt("relevance", MemberCreateActivity.RELEVANCE_CHILD);
                        startActivity(MemberCreateActivity.class, bundle);
                        break;
                    case 5: // 向上交换
                        if (mMember.isCouple()) {
                            int index = mNode.getValue().getCouples().indexOf(mMember);
                            // Index 0 is already first, so only indexes 1 and up are swapped with
                            // the previous couple.
                            if (index >= 1) {
                                Collections.swap(mNode.getValue().getCouples(), index, index - 1);
                                memberTreeViewAdapter.notifyItemViewChange(mNode);
                                List<DMember> couples = mNode.getValue().getCouples();
                                StringBuilder builder = new StringBuilder();
                                for (int i = 0; i < couples.size(); i++) {
                                    builder.append(builder.length() == 0 ? couples.get(i).getId() : "," + couples.get(i).getId());
                                }
                                sort(builder.toString(), true);
                            }
                        } else {
                            node = mNode.getParentNode().getPreviousNode(mNode);
                            treeView.getEditor().switchNodes(mNode, node);
                        }
                        break;
                    case 6: // 编辑
                        // The edited values come back as a MemberEditEvent, which updates mMember
                        // in place.
                        bundle = new Bundle();
                        bundle.putString("hash", mHash);
                        bundle.putSerializable("member", mMember);
                        startActivity(MemberEditActivity.class, bundle);

                        Animatoo.INSTANCE.animateSlideLeft(MemberTreeActivity.this);
                        break;
                    case 7:
                        // For a couple, node() posts the member to the switch endpoint and then
                        // reloads the whole tree; for anyone else, this opens the create screen to
                        // add a couple.
                        if (mMember.isCouple()) {
                            menuView.close();
                            node();
                        } else {
                            bundle = new Bundle();
                            bundle.putString("hash", mHash);
                            bundle.putSerializable("member", mMember);
                            bundle.putInt("relevance", MemberCreateActivity.RELEVANCE_COUPLE);
                            startActivity(MemberCreateActivity.class, bundle);
                        }
                        break;
                }
            }
        });

        // Position 0 reloads the tree from the root behind the loading overlay, and position 1
        // opens the share screen with the hash and the title on screen; the menu is dismissed
        // after either.
        powerMenu = new CustomPowerMenu.Builder<>(this, new WidgetIconMenuAdapter())
                .addItem(new IconMenuItem("重新加载", getResources().getString(R.string.fa_refresh)))
                .addItem(new IconMenuItem("我要分享", getResources().getString(R.string.fa_angle_right)))
                .setOnMenuItemClickListener((OnMenuItemClickListener<IconMenuItem>) (position, item) -> {
                    switch (position) {
                        case 0:
                            index();

                            gLoading.showLoading();
                            break;
                        case 1:
                            Bundle bundle = new Bundle();
                            bundle.putString("hash", mHash);
                            bundle.putString("title", titleView.getText().toString());

                            startActivity(GenealogiesShareActivity.class, bundle);

                            Animatoo.INSTANCE.animateSlideLeft(this);
                            break;
                    }
                    powerMenu.dismiss();
                })
                .setShowBackground(false)
                .setMenuRadius(5f)
                .setMenuShadow(5f)
                .build();

        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The title request and the tree load run independently; a failed title leaves the tree
        // load unaffected.
        check();

        index();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so that no event reaches the activity while it is being torn
        // down.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Subscribe
    public void onMemberEditEvent(MemberEditEvent event) {
        // Assumes mMember is still the member that was sent to the edit screen. Redrawing mNode
        // also covers a couple, since a couple is drawn inside its owner's node.
        mMember.setName(event.getName());
        mMember.setGender(event.getGender());
        mMember.getAvatar().setUrl(event.getUrl());

        memberTreeViewAdapter.notifyItemViewChange(mNode);
    }

    @Subscribe
    public void onMemberCreateEvent(MemberCreateEvent event) {
        // Ignored when nothing is selected. Whatever relevance was requested, the new member is
        // added as a child node of mNode.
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_teamwork_tree;
    }

    @Override
    public void onRetry() {
        // Called from the failure overlay; rebuilds the whole tree from the root.
        gLoading.showLoading();
        index();
    }

    private void index() {
        // Starts a full load: the first returned member becomes the root and is flagged as top.
        // The tree model, the frontier mNodes and mNode are then reset, and the root's id is
        // passed to relevance. An empty member list makes get(0) throw inside the consumer, and
        // RxJava's lambda observer routes that to the error consumer, so the failure overlay
        // shows.
        Map<String, Object> data = new HashMap<>();
        data.put("hash", mHash);

        Disposable disposable = NetworkManager.getRetrofit("tree.teamwork.member.index")
                .create(Request.class)
                .index(BaseModel.build(data))
                .compose(ResponseTransformer.handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(result -> {
                    NodeModel<DMember> node = new NodeModel<>(result.getMembers().get(0));
                    node.getValue().setTop(true);

                    mTreeModel = new TreeModel<>(node);

                    mNodes = new ArrayList<>();
                    mNodes.add(node);

                    mNode = node;

                    relevance(String.valueOf(node.getValue().getId()));
                }, throwable -> gLoading.showLoadFailed());
        // Added to mDisposable so the request can be disposed together with the activity's other
        // subscriptions.
        mDisposable.add(disposable);
    }

    private void check() {
        Map<String, Object> data = new HashMap<>();
        // Only the title is taken from the result; errors are ignored and the title view keeps its
        // current text.
        data.put("hash", mHash);

        Disposable disposable = NetworkManager.getRetrofit("tree.teamwork.check.index")
                .create(Request.class)
                .check(BaseModel.build(data))
                .compose(ResponseTransformer.handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(result -> {
                    titleView.setText(result.getResult().getTitle());
                }, throwable -> {

                });
        mDisposable.add(disposable);
    }

    /**
     * Selected node, or the root right after index.
     */
    private NodeModel<DMember> mNode;
    /**
     * Currently highlighted item view, kept so the next selection can clear it.
     */
    private View mView;
    /**
     * Tree built up by index and relevance before it is given to the adapter.
     */
    private TreeModel<DMember> mTreeModel;
    /**
     * Frontier: the newest generation whose children the next relevance request fetches.
     */
    private List<NodeModel<DMember>> mNodes;
    private DMember mMember;

    private void relevance(String current) {
        // Loads the tree breadth-first, one generation per request, with current holding the
        // frontier's ids joined by commas. Each returned relevance is matched to a frontier node
        // by id; entries with no match are skipped. The matched node gets its couples, and its
        // children are numbered and added to the tree. Those children become the next frontier.
        Map<String, Object> data = new HashMap<>();
        data.put("hash", mHash);
        data.put("current", current);

        Disposable disposable = NetworkManager.getRetrofit("tree.teamwork.relevance.index")
                .create(Request.class)
                .relevance(BaseModel.build(data))
                .compose(ResponseTransformer.handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(result -> {

                    List<String> items = new ArrayList<>();
                    List<NodeModel<DMember>> temps = new ArrayList<>();

                    for (DGenealogiesRelevance relevance : result.getRelevances()) {
                        NodeModel<DMember> node = null;
                        for (int i = 0; i < mNodes.size(); i++) {
                            if (mNodes.get(i).getValue().getId() == relevance.getCurrent()) {
                                node = mNodes.get(i);
                                break;
                            }
                        }

                        if (node != null) {
                            List<DMember> children = relevance.getResult().getChildren();
                            List<DMember> couples = relevance.getResult().getCouples();

                            node.getValue().setCouples(couples);
                            // Sons and daughters are numbered separately from 1. For example,
                            // children son, daughter, son get the values 1, 1, 2. Any gender other
                            // than "male" counts as a daughter, and a null gender would throw
                            // here.
                            int boyNum = 1;
                            int girlNum = 1;
                            for (DMember child : children) {
                                items.add(child.getId() + "");

                                if (child.getGender().equals("male")) {
                                    child.setDefault(boyNum++);
                                } else {
                                    child.setDefault(girlNum++);
                                }

                                NodeModel<DMember> childNode = new NodeModel<>(child);

                                mTreeModel.addNode(node, childNode);

                                temps.add(childNode);
                            }
                        }
                    }

                    // The frontier is replaced even when it is empty; a request for the leaf
                    // generation still runs, so that their couples are filled in.
                    mNodes = temps;

                    // Recursion ends when a generation has no children; only then does the adapter
                    // get the tree and the overlay switch to success.
                    if (items.size() > 0) {
                        relevance(String.join(",", items));
                    } else {
                        memberTreeViewAdapter.setTreeModel(mTreeModel);

                        gLoading.showLoadSuccess();
                    }
                }, throwable -> gLoading.showLoadFailed());
        mDisposable.add(disposable);
    }

    private void sort(String items, boolean couple) {
        // items lists ids in their new order. With couple=1, current is mNode, the owner of the
        // reordered couple list. With couple=0, current is mNode's parent, whose children were
        // reordered. The local order is not restored if the request fails; only a toast is shown.
        Map<String, Object> data = new HashMap<>();
        data.put("hash", mHash);
        data.put("items", items);
        if (couple) {
            data.put("couple", 1);
            data.put("current", mNode.getValue().getId());
        } else {
            data.put("couple", 0);
            data.put("current", mNode.getParentNode().getValue().getId());
        }

        Disposable disposable = NetworkManager.getRetrofit("tree.teamwork.member.sort")
                .create(Request.class)
                .sort(BaseModel.build(data))
                .compose(ResponseTransformer.handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(result -> {

                }, throwable -> Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_LONG).show());
        mDisposable.add(disposable);
    }

    private void node() {
        // Posts the selected member's id; on success the whole tree is reloaded from the root,
        // because its shape may change.
        Map<String, Object> data = new HashMap<>();
        data.put("hash", mHash);
        data.put("node", mMember.getId());

        Disposable disposable = NetworkManager.getRetrofit("tree.teamwork.switch.index")
                .create(Request.class)
                .node(BaseModel.build(data))
                .compose(ResponseTransformer.handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(result -> {

                    index();

                    gLoading.showLoading();

                }, throwable -> Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_LONG).show());
        mDisposable.add(disposable);
    }

    private void delete() {
        // Sends the selected member's id after the local tree has already been changed; a failure
        // only shows a toast and the removal stays on screen.
        Map<String, Object> data = new HashMap<>();
        data.put("hash", mHash);
        data.put("item", mMember.getId());

        Disposable disposable = NetworkManager.getRetrofit("tree.teamwork.delete.index")
                .create(Request.class)
                .delete(BaseModel.build(data))
                .compose(ResponseTransformer.handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(result -> {

                }, throwable -> Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_LONG).show());
        mDisposable.add(disposable);
    }

}
