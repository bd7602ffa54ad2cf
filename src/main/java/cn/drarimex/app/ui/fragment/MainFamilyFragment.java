/*
 * Lists the user's genealogies of one of two kinds, personal or teamwork, chosen by
 * genealogiesWhich, with pull-to-refresh, paging by 10, and opening, deleting and renaming a row.
 * Each request posts a params map, adds its Disposable to mDisposable and updates the one shared
 * adapter on success. Each kind keeps its own page counter: page 1 replaces the list and later
 * pages append to it. A row click records that row's hash and position in mHash and mPosition,
 * which the delete and rename calls then read, so they act on whichever row was clicked last. A
 * TabSelectEvent from the event bus can switch the kind and starts a refresh.
 */
package cn.drarimex.app.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drarimex.app.R;
import cn.drarimex.app.base.BaseFragment;
import cn.drarimex.app.base.BaseModel;
import cn.drarimex.app.bean.DGenealogies;
import cn.drarimex.app.events.TabSelectEvent;
import cn.drarimex.app.network.NetworkManager;
import cn.drarimex.app.network.response.Response;
import cn.drarimex.app.network.response.ResponseTransformer;
import cn.drarimex.app.response.FragmentMainFamilyGenealogiesResult;
import cn.drarimex.app.response.SimpleResult;
import cn.drarimex.app.ui.adapter.FragmentFamilyGenealogiesAdapter;
import cn.drarimex.app.ui.personal.MemberTreeActivity;
import cn.drarimex.app.utils.AndroidUtils;
import cn.drarimex.app.utils.LoadMoreView;
import cn.drarimex.app.widget.Gloading;
import cn.drarimex.app.widget.powerrefresh.HeaderView;
import cn.drarimex.app.widget.powerrefresh.OnRefreshListener;
import cn.drarimex.app.widget.powerrefresh.PowerRefreshLayout;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.kongzue.dialogx.dialogs.InputDialog;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class MainFamilyFragment extends BaseFragment {

    @BindView(R.id.fragment_family_powerrefresh)
    PowerRefreshLayout powerRefreshLayout;

    @BindView(R.id.fragment_family_recyclerview)
    RecyclerView recyclerView;

    /**
     * Page size sent as "ps". A later page holding fewer items than this is taken as the last one.
     */
    private final int size = 10;

    /**
     * 1-based page numbers, one per kind, sent as "pn". Refresh resets a counter to 1, load-more
     * adds 1, and pageFailed steps back after a failed later page.
     */
    private int personalPage = 1;
    private int teamworkPage = 1;

    private FragmentFamilyGenealogiesAdapter genealogiesAdapter;

    /**
     * Hash and adapter position of the last row whose child view was clicked. Delete and rename
     * read these instead of taking arguments.
     */
    private String mHash;

    private int mPosition = 0;

    /**
     * Built once in initView and reused for every rename. Its OK handler reads genealogiesWhich at
     * the moment the button is pressed.
     */
    private InputDialog editDialog;

    /**
     * All six calls POST to the same path. Only the route string passed to
     * NetworkManager.getRetrofit tells them apart.
     */
    interface Request {
        @POST("index/index")
        Observable<Response<FragmentMainFamilyGenealogiesResult>> personalIndex(@Body RequestBody requestBody);

        @POST("index/index")
        Observable<Response<FragmentMainFamilyGenealogiesResult>> teamworkIndex(@Body RequestBody requestBody);

        @POST("index/index")
        Observable<Response<SimpleResult>> personalDelete(@Body RequestBody requestBody);

        @POST("index/index")
        Observable<Response<SimpleResult>> teamworkDelete(@Body RequestBody requestBody);

        @POST("index/index")
        Observable<Response<SimpleResult>> personalEdit(@Body RequestBody requestBody);

        @POST("index/index")
        Observable<Response<SimpleResult>> teamworkEdit(@Body RequestBody requestBody);
    }

    /**
     * Asks for personalPage as it stands now. The success handler reads personalPage again when
     * the answer arrives to choose between replacing and appending.
     */
    private void personalIndex() {
        Map<String, Object> params = new HashMap<>();
        params.put("ps", size);
        params.put("pn", personalPage);
        Disposable disposable = NetworkManager.getRetrofit("family.personal.index.index").create(Request.class)
                .personalIndex(BaseModel.build(params))
                .compose(ResponseTransformer.<FragmentMainFamilyGenealogiesResult>handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(result -> {
                    // Page 1 replaces the list and ends pull-to-refresh. For a later page with
                    // size 10, a page of 7 items is appended and load-more is ended, while a page
                    // of 10 is appended and load-more stays on for the next page.
                    if (personalPage == 1) {
                        genealogiesAdapter.setList(result.getGenealogies());
                        powerRefreshLayout.stopRefresh(true);
                    } else {
                        if (result.getGenealogies().size() < size) {
                            genealogiesAdapter.addData(result.getGenealogies());
                            genealogiesAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            genealogiesAdapter.addData(result.getGenealogies());
                            genealogiesAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }
                    // This also removes the overlay from initView after the first load.
                    gLoading.showLoadSuccess();
                }, throwable -> personalPage = pageFailed(personalPage));
        // Example: if page 3 fails, pageFailed returns 2, so the next load-more asks for page 3
        // again.
        mDisposable.add(disposable);
    }

    /**
     * Same paging as personalIndex, using teamworkPage and the teamwork route.
     */
    private void teamworkIndex() {
        Map<String, Object> params = new HashMap<>();
        params.put("ps", size);
        params.put("pn", teamworkPage);
        Disposable disposable = NetworkManager.getRetrofit("family.teamwork.index.index").create(Request.class)
                .teamworkIndex(BaseModel.build(params))
                .compose(ResponseTransformer.<FragmentMainFamilyGenealogiesResult>handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(result -> {
                    if (teamworkPage == 1) {
                        genealogiesAdapter.setList(result.getGenealogies());
                        powerRefreshLayout.stopRefresh(true);
                    } else {
                        if (result.getGenealogies().size() < size) {
                            genealogiesAdapter.addData(result.getGenealogies());
                            genealogiesAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            genealogiesAdapter.addData(result.getGenealogies());
                            genealogiesAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }
                    gLoading.showLoadSuccess();
                }, throwable -> teamworkPage = pageFailed(teamworkPage));
        mDisposable.add(disposable);
    }

    /**
     * A failed list page of either kind. A failed first page shows the retry view; a failed later
     * page lets load-more try it again. Returns the page number to keep, so the retry asks for the
     * failed page again.
     */
    private int pageFailed(int page) {
        // Runs on every failure, whether or not a pull-to-refresh was running.
        powerRefreshLayout.stopRefresh(false);
        if (page == 1) {
            gLoading.showLoadFailed();
            return page;
        }
        genealogiesAdapter.getLoadMoreModule().loadMoreFail();
        return page - 1;
    }

    /**
     * A delete of either kind answered: the wait dialog closes and the row at mPosition goes.
     */
    private void deleted() {
        WaitDialog.dismiss();
        // The row is removed only after the server answers with success. On failure the list is
        // left as it was.
        genealogiesAdapter.removeAt(mPosition);
    }

    /**
     * Closes the wait dialog opened by the delete confirmation and shows the error message in a
     * long toast.
     */
    private void deleteFailed(Throwable throwable) {
        WaitDialog.dismiss();
        Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * A rename of either kind answered: the row at mPosition shows the new title.
     */
    private void renamed(String title) {
        // The title is changed in place on the adapter item and only that row is redrawn, with no
        // reload from the server.
        genealogiesAdapter.getItem(mPosition).setTitle(title);
        genealogiesAdapter.notifyItemChanged(mPosition);
    }

    /**
     * Called from the delete dialog's OK handler while the wait dialog shows. mHash comes from the
     * click that opened the dialog.
     */
    private void personalDelete() {
        Map<String, Object> params = new HashMap<>();
        params.put("hash", mHash);
        Disposable disposable = NetworkManager.getRetrofit("family.personal.delete.index").create(Request.class)
                .personalDelete(BaseModel.build(params))
                .compose(ResponseTransformer.<SimpleResult>handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(result -> deleted(), this::deleteFailed);
        mDisposable.add(disposable);
    }

    private void teamworkDelete() {
        Map<String, Object> params = new HashMap<>();
        params.put("hash", mHash);
        Disposable disposable = NetworkManager.getRetrofit("family.teamwork.delete.index").create(Request.class)
                .teamworkDelete(BaseModel.build(params))
                .compose(ResponseTransformer.<SimpleResult>handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(result -> deleted(), this::deleteFailed);
        mDisposable.add(disposable);
    }

    /**
     * title is the raw text typed in the edit dialog, and the same value goes to renamed on
     * success. On failure only a toast is shown and the row keeps its old title.
     */
    private void personalEdit(String title) {
        Map<String, Object> params = new HashMap<>();
        params.put("hash", mHash);
        params.put("title", title);
        Disposable disposable = NetworkManager.getRetrofit("family.personal.edit.index").create(Request.class)
                .personalEdit(BaseModel.build(params))
                .compose(ResponseTransformer.<SimpleResult>handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(result -> renamed(title),
                        throwable -> Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_LONG).show());
        mDisposable.add(disposable);
    }

    /**
     * Same as personalEdit, using the teamwork route.
     */
    private void teamworkEdit(String title) {
        Map<String, Object> params = new HashMap<>();
        params.put("hash", mHash);
        params.put("title", title);
        Disposable disposable = NetworkManager.getRetrofit("family.teamwork.edit.index").create(Request.class)
                .teamworkEdit(BaseModel.build(params))
                .compose(ResponseTransformer.<SimpleResult>handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(result -> renamed(title),
                        throwable -> Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_LONG).show());
        mDisposable.add(disposable);
    }

    /**
     * Values for genealogiesWhich. A TabSelectEvent param above 0 is copied in without a check,
     * and any value other than these two makes every if/else chain below skip its request.
     */
    public static final int GENEALOGIES_PERSONAL = 1;
    public static final int GENEALOGIES_TEAMWORK = 2;
    private int genealogiesWhich = GENEALOGIES_PERSONAL;

    @Override
    public void initView() {

        // The overlay wraps the fragment's root view, and its retry runs onRetry.
        gLoading = Gloading.getDefault().wrap(view).withRetry(this::onRetry);
        gLoading.showLoading();

        powerRefreshLayout.addHeader(new HeaderView(getContext()));
        // Refresh sets the current kind's page to 1, so its answer replaces the list. The layout's
        // load-more moves that kind on by one page.
        powerRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (genealogiesWhich == GENEALOGIES_PERSONAL) {
                    personalPage = 1;
                    personalIndex();
                } else if (genealogiesWhich == GENEALOGIES_TEAMWORK) {
                    teamworkPage = 1;
                    teamworkIndex();
                }
            }

            @Override
            public void onLoadMore() {
                if (genealogiesWhich == GENEALOGIES_PERSONAL) {
                    personalPage++;
                    personalIndex();
                } else if (genealogiesWhich == GENEALOGIES_TEAMWORK) {
                    teamworkPage++;
                    teamworkIndex();
                }
            }
        });

        genealogiesAdapter = new FragmentFamilyGenealogiesAdapter();
        genealogiesAdapter.setEmptyView(R.layout.recyclerview_empty);
        genealogiesAdapter.getLoadMoreModule().setLoadMoreView(new LoadMoreView());
        // The adapter's own load-more takes the same page step as the layout's onLoadMore.
        genealogiesAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            if (genealogiesWhich == GENEALOGIES_PERSONAL) {
                personalPage++;
                personalIndex();
            } else if (genealogiesWhich == GENEALOGIES_TEAMWORK) {
                teamworkPage++;
                teamworkIndex();
            }
        });
        // Only these three child ids send clicks to the listener below.
        genealogiesAdapter.addChildClickViewIds(R.id.itemview, R.id.delete, R.id.edit);
        genealogiesAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Every click records the row's hash and position first, and then the view id picks
            // the action.
            DGenealogies genealogies = (DGenealogies) adapter.getItem(position);
            mHash = genealogies.getHash();
            mPosition = position;

            if (view.getId() == R.id.itemview) {
                Bundle bundle = new Bundle();
                bundle.putString("hash", mHash);
                // Each kind opens its own MemberTreeActivity with the hash in the bundle. Only the
                // personal one plays a slide-left animation.
                if (genealogiesWhich == GENEALOGIES_PERSONAL) {
                    startActivity(MemberTreeActivity.class, bundle);
                    Animatoo.INSTANCE.animateSlideLeft(getContext());
                } else if (genealogiesWhich == GENEALOGIES_TEAMWORK) {
                    startActivity(cn.drarimex.app.ui.teamwork.MemberTreeActivity.class, bundle);
                }

            } else if (view.getId() == R.id.delete) {

                // Nothing is deleted until OK is pressed. The message is formatted with the row's
                // title.
                MessageDialog.build()
                        .setTitle(getResources().getString(R.string.fragment_family_dialog_delete_title))
                        .setMessage(String.format(getResources().getString(R.string.fragment_family_dialog_delete_message), genealogies.getTitle()))
                        .setCancelButton(getResources().getString(R.string.fragment_family_dialog_delete_cancel))
                        .setOkButton(getResources().getString(R.string.fragment_family_dialog_delete_ok), (dialog, v) -> {
                            // The wait dialog stays open until deleted or deleteFailed dismisses
                            // it.
                            WaitDialog.show(getResources().getString(R.string.fragment_family_dialog_wait_deleting));

                            if (genealogiesWhich == GENEALOGIES_PERSONAL) {
                                personalDelete();
                            } else if (genealogiesWhich == GENEALOGIES_TEAMWORK) {
                                teamworkDelete();
                            }
                            return false;
                        })
                        .setOkTextInfo(AndroidUtils.buttonInfo(Color.RED))
                        .setCancelTextInfo(AndroidUtils.buttonInfo(Color.GRAY))
                        .show();


            } else if (view.getId() == R.id.edit) {
                // Opens with the current title filled in. editDialog is built later in initView,
                // but it exists before any row can be clicked.
                editDialog.setInputText(genealogies.getTitle()).show();

            }

        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(genealogiesAdapter);

        // The dialog can't be cancelled, so it closes only through its buttons. OK sends the typed
        // text for the row in mHash.
        editDialog = new InputDialog("修改名称", "", "确定", "取消", "")
                .setCancelable(false)
                .setOkButton((dialog, v, inputStr) -> {
                    if (genealogiesWhich == GENEALOGIES_PERSONAL) {
                        personalEdit(inputStr);
                    } else if (genealogiesWhich == GENEALOGIES_TEAMWORK) {
                        teamworkEdit(inputStr);
                    }
                    return false;
                });

        // The first load is always the personal kind, because genealogiesWhich starts as
        // GENEALOGIES_PERSONAL.
        personalIndex();

    }

    @Override
    public void onRetry() {
        // Repeats the current kind's request without changing its page counter. After a failed
        // first page that counter is still 1, so the list is replaced.
        gLoading.showLoading();
        if (genealogiesWhich == GENEALOGIES_PERSONAL) {
            personalIndex();
        } else if (genealogiesWhich == GENEALOGIES_TEAMWORK) {
            teamworkIndex();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_family;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check stops a second register when onStart runs again, since EventBus rejects
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering only in onDestroy keeps the fragment subscribed after onStop, so events
        // still arrive while it is stopped.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onTabSelectEvent(TabSelectEvent event){
        // Events for other tabs, and events that come while a refresh is running, are ignored. A
        // param above 0 switches the kind, and 0 or less keeps the current one. The layout is then
        // asked to refresh.
        if (event.getEventType() == TabSelectEvent.EVENT_TYPE_FAMILY && !powerRefreshLayout.isRefreshing){
            if (event.getEventParam() > 0){
                genealogiesWhich = event.getEventParam();
            }
            powerRefreshLayout.setAutoRefresh(true);
        }
    }
}
