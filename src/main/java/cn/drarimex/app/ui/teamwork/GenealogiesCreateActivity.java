/*
 * Lets the user pick members from a family tree fetched from the server and submit them, with a
 * title, as a new shared lineage. On start it reads the "hash" extra, shows the loading view and
 * calls index(), which builds a fully expanded TreeNode hierarchy from the first returned member
 * and hands it to the TreeViewAdapter. Tapping a row's checkable view toggles it, copies the new
 * state to every descendant, also checks ancestors when checking, and recounts the status line.
 * submit() turns the checked display nodes into an id list and, on success, shows a dialog whose
 * buttons either post CooperationCreateEvent or finish the activity.
 */
package cn.drarimex.app.ui.teamwork;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drarimex.app.R;
import cn.drarimex.app.base.BaseActivity;
import cn.drarimex.app.base.BaseModel;
import cn.drarimex.app.bean.DMemberCheckable;
import cn.drarimex.app.events.CooperationCreateEvent;
import cn.drarimex.app.network.NetworkManager;
import cn.drarimex.app.network.response.Response;
import cn.drarimex.app.network.response.ResponseTransformer;
import cn.drarimex.app.response.SimpleResult;
import cn.drarimex.app.response.TeamworkGenealogiesCreateIndexResult;
import cn.drarimex.app.ui.adapter.TeamworkGenealogiesCreateNodeBinder;
import cn.drarimex.app.utils.AndroidUtils;
import cn.drarimex.app.widget.Gloading;
import cn.drarimex.app.widget.buttons.roundbutton.RoundButton;
import cn.drarimex.app.widget.expandview.TreeNode;
import cn.drarimex.app.widget.expandview.TreeViewAdapter;

import com.kongzue.dialogx.dialogs.MessageDialog;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class GenealogiesCreateActivity extends BaseActivity {

    @BindView(R.id.activity_teamwork_genealogies_create_edit_title)
    EditText editTitle;

    @BindView(R.id.activity_teamwork_genealogies_create_recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.activity_teamwork_genealogies_create_status)
    TextView textStatus;

    @BindView(R.id.activity_teamwork_genealogies_create_button_submit)
    RoundButton buttonSubmit;

    /**
     * Identifier read from the launching intent; sent as "hash" by both index() and submit().
     */
    private String mHash;

    /**
     * Holds the tree; its display nodes are the source both for the selected count in the status
     * line and for the ids sent by submit().
     */
    private TreeViewAdapter treeViewAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teamwork_genealogies_create;
    }

    @OnClick(R.id.activity_teamwork_genealogies_create_back)
    public void onBackClicked(View view) {
        finish();
    }

    @OnClick(R.id.activity_teamwork_genealogies_create_button_submit)
    public void onSubmitClicked(View view) {
        // While the button animates, a request is already in flight or waiting for its delayed
        // revert, so repeat taps are ignored; submit() later reverts the animation or turns it
        // into a success state.
        if (!buttonSubmit.isAnimating()) {
            buttonSubmit.startAnimation();

            AndroidUtils.closeKeyboard(this, editTitle.getWindowToken());

            submit();
        }
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        mHash = intent.getStringExtra("hash");

        // Loading, failed and success states are drawn over the list; the failed view's retry
        // calls onRetry(), which reloads through index().
        gLoading = Gloading.getDefault().wrap(recyclerView).withRetry(this::onRetry);
        gLoading.showLoading();

        treeViewAdapter = new TreeViewAdapter(Arrays.asList(new TeamworkGenealogiesCreateNodeBinder()));
        // Registers the row's checkable view for child clicks; onClick below acts only when the
        // tapped view has this id.
        treeViewAdapter.addChildClickIds(R.id.checkable);
        treeViewAdapter.setOnTreeNodeListener(new TreeViewAdapter.OnTreeNodeListener() {
            @Override
            public boolean onClick(TreeNode node, RecyclerView.ViewHolder holder, View view) {
                if (view.getId() == R.id.checkable) {
                    DMemberCheckable content = (DMemberCheckable) node.getContent();
                    content.setChecked(!content.isChecked());

                    // travleTree sets every descendant to the node's new state and returns how
                    // many it visited. Because buildTree expands every node, those descendants sit
                    // directly below this row, so refreshing travleSize + 1 rows from the holder's
                    // position covers the node and its whole subtree: for a node with two children
                    // that each have one child, travleSize is 4 and five rows are refreshed.
                    int travleSize = travleTree(node, 0, content.isChecked());
                    treeViewAdapter.notifyItemRangeChanged(holder.getLayoutPosition(), travleSize + 1);

                    // Checking a node also checks each ancestor up to the root and refreshes their
                    // rows; unchecking leaves ancestors unchanged.
                    travleParent(node, content.isChecked());

                    // The count runs over all display nodes, so it includes nodes checked by
                    // propagation; in a 10-node tree with nothing checked, checking a leaf
                    // grandchild of the root checks it, its parent and the root, and the status
                    // shows 10 in total with 3 selected.
                    int sum = 0;
                    for (TreeNode item : treeViewAdapter.getDisplayNodes()) {
                        DMemberCheckable checkable = (DMemberCheckable) item.getContent();
                        if (checkable.isChecked()) {
                            sum++;
                        }
                    }
                    // With nothing checked only the total is shown, the same text index() sets
                    // after loading.
                    if (sum > 0) {
                        textStatus.setText("共 " + treeViewAdapter.getDisplayNodes().size() + " 人，已选中 " + sum + " 人");
                    } else {
                        textStatus.setText("共 " + treeViewAdapter.getDisplayNodes().size() + " 人");
                    }
                }
                return false;
            }

            @Override
            public void onToggle(boolean isExpand, RecyclerView.ViewHolder holder) {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(treeViewAdapter);

        index();
    }

    @Override
    public void onRetry() {
        gLoading.showLoading();
        index();
    }

    /**
     * Requests the member tree for mHash. Only the first entry of getMembers() becomes the root,
     * so an empty list makes get(0) throw inside the success handler; refresh replaces the
     * adapter's nodes with this single root, whose expanded subtree forms the displayed list.
     */
    private void index() {
        HashMap<String, Object> object = new HashMap<>();
        object.put("hash", mHash);

        Disposable disposable = NetworkManager.getRetrofit("tree.personal.export.index")
                .create(GenealogiesCreateActivity.Request.class)
                .index(BaseModel.build(object))
                .compose(ResponseTransformer.handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(
                        result -> {
                            DMemberCheckable memberCheckable = result.getMembers().get(0);
                            TreeNode root = buildTree(memberCheckable, 0);

                            List<TreeNode> nodes = new ArrayList<>();
                            nodes.add(root);
                            treeViewAdapter.refresh(nodes);

                            // Every node is expanded by buildTree, so the display-node count
                            // equals the number of members in the tree.
                            textStatus.setText("共 " + treeViewAdapter.getDisplayNodes().size() + " 人");

                            // On error the toast appears and the loading view turns to the retry view.
                            gLoading.showLoadSuccess();
                        },
                        throwable -> {
                            Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_LONG).show();
                            gLoading.showLoadFailed();
                        }
                );

        // Kept in mDisposable so the request is disposed together with the activity's other
        // subscriptions.
        mDisposable.add(disposable);
    }

    /**
     * Builds the request from the title text and the checked nodes in display order: members is
     * their ids joined by commas and node is the first checked id. For checked ids 5, 8 and 12 in
     * that order, members is "5,8,12" and node is 5.
     */
    private void submit() {
        HashMap<String, Object> object = new HashMap<>();
        object.put("hash", mHash);
        object.put("title", editTitle.getText());

        int nodeId = 0;
        StringBuilder sb = new StringBuilder();
        List<TreeNode> nodes = treeViewAdapter.getDisplayNodes();
        for (TreeNode item : nodes) {
            DMemberCheckable checkable = (DMemberCheckable) item.getContent();

            if (checkable.isChecked()) {
                // The first checked node starts the list without a leading comma and fixes nodeId;
                // continue skips the comma append for it.
                if (sb.length() == 0) {
                    sb.append(checkable.getId());
                    nodeId = checkable.getId();
                    continue;
                }
                sb.append(",").append(checkable.getId());
            }
        }
        // An empty selection or an empty title stops the request here. The revert is delayed one
        // second so the animation is seen before it is undone.
        if (sb.length() == 0 || editTitle.getText().length() == 0) {
            mHandler.postDelayed(() -> {
                buttonSubmit.revertAnimation();
                Toast.makeText(this, "名称为空或者未选择成员", Toast.LENGTH_SHORT).show();
            }, 1000);
            return;
        }

        object.put("node", nodeId);
        object.put("members", sb.toString());

        Disposable disposable = NetworkManager.getRetrofit("tree.personal.export.submit")
                .create(GenealogiesCreateActivity.Request.class)
                .submit(BaseModel.build(object))
                .compose(ResponseTransformer.handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(
                        result -> {
                            // The button stays in its success state; neither dialog button reverts
                            // it.
                            buttonSubmit.setResultState(RoundButton.ResultState.SUCCESS);

                            // One button posts CooperationCreateEvent for subscribers without
                            // finishing this activity, the other only finishes it.
                            MessageDialog.build()
                                    .setTitle("创建成功")
                                    .setMessage("共建世系已创建，前往共建世系列表吗？")
                                    .setCancelButton("前往共建世系", (baseDialog, v) -> {
                                        EventBus.getDefault().post(new CooperationCreateEvent());
                                        return false;
                                    })
                                    .setOkButton("留在当前世系", (baseDialog, v) -> {
                                        finish();
                                        return false;
                                    })
                                    .show();
                        },
                        throwable -> {
                            // On failure the button is reverted so the user can change the title
                            // or selection and submit again.
                            buttonSubmit.revertAnimation();
                            Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_LONG).show();
                        }
                );

        mDisposable.add(disposable);
    }

    /**
     * Recursively wraps the member and all its children in TreeNodes, expanding each one so the
     * whole tree is shown at once; this is what lets the click handler treat a subtree as a
     * contiguous run of rows.
     */
    private TreeNode buildTree(DMemberCheckable member, int level) {
        TreeNode node = new TreeNode(member);
        node.expand();

        for (DMemberCheckable child : member.getChildren()) {
            node.addChild(buildTree(child, ++level));
        }
        return node;
    }

    /**
     * Walks up from node to the root, checking each parent and refreshing its row by its index in
     * the display list; does nothing when unchecking or at the root.
     */
    private void travleParent(TreeNode node, boolean checked) {
        if (checked && node.getParent() != null) {
            TreeNode parentNode = node.getParent();
            DMemberCheckable parentCheckable = (DMemberCheckable) parentNode.getContent();
            parentCheckable.setChecked(checked);

            int position = treeViewAdapter.getDisplayNodes().indexOf(parentNode);
            treeViewAdapter.notifyItemChanged(position);

            travleParent(parentNode, checked);
        }
    }

    /**
     * Depth-first, sets every descendant of parent to checked and returns their total, each child
     * counted once plus its own subtree. A leaf returns 0; a node whose only child has three leaf
     * children returns 4.
     */
    private int travleTree(TreeNode parent, int position, boolean checked) {
        int size = 0;
        List<TreeNode> children = parent.getChildList();
        for (TreeNode child : children) {
            size++;
            DMemberCheckable childCheckable = (DMemberCheckable) child.getContent();
            childCheckable.setChecked(checked);

            size += travleTree(child, position + size, checked);

        }
        return size;
    }

    /**
     * Both calls post to the same path; they differ by the key passed to
     * NetworkManager.getRetrofit and by the response type.
     */
    interface Request {
        @POST("index/index")
        Observable<Response<TeamworkGenealogiesCreateIndexResult>> index(@Body RequestBody body);

        @POST("index/index")
        Observable<Response<SimpleResult>> submit(@Body RequestBody body);
    }
}
