/*
 * Shows a paged list of documents fetched from the index/index endpoint, with pull-to-refresh,
 * load-more paging and a loading/retry overlay. initView builds the overlay, the refresh header
 * and the adapter, then issues the first request. A refresh resets page to 1 and a load-more
 * increments it before calling index(), which posts the page size and page number. The shared page
 * field then decides, inside each response, whether the list is replaced, appended with more
 * allowed, or appended and closed. While the fragment is registered on EventBus, a home-tab event
 * starts an automatic refresh unless one is already running.
 */
package cn.drarimex.app.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drarimex.app.R;
import cn.drarimex.app.base.BaseFragment;
import cn.drarimex.app.base.BaseModel;
import cn.drarimex.app.bean.DDocument;
import cn.drarimex.app.events.TabSelectEvent;
import cn.drarimex.app.network.NetworkManager;
import cn.drarimex.app.network.response.Response;
import cn.drarimex.app.network.response.ResponseTransformer;
import cn.drarimex.app.response.FragmentMainHomeDocumentResult;
import cn.drarimex.app.ui.adapter.FragmentHomeDocumentAdapter;
import cn.drarimex.app.ui.creative.DocumentActivity;
import cn.drarimex.app.utils.LoadMoreView;
import cn.drarimex.app.widget.Gloading;
import cn.drarimex.app.widget.powerrefresh.HeaderView;
import cn.drarimex.app.widget.powerrefresh.OnRefreshListener;
import cn.drarimex.app.widget.powerrefresh.PowerRefreshLayout;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class MainHomeFragment extends BaseFragment {
    @BindView(R.id.fragment_home_powerrefresh)
    PowerRefreshLayout powerRefreshLayout;

    @BindView(R.id.fragment_home_recyclerview)
    RecyclerView recyclerView;

    private FragmentHomeDocumentAdapter documentAdapter;
    /**
     * Page size sent as "ps"; every request asks for 10 items.
     */
    private final int size = 10;
    /**
     * One-based page number sent as "pn": 1 replaces the list and higher values append. Refresh
     * sets it back to 1, load-more increments it before the request, and a failed later page
     * decrements it again.
     */
    private int page = 1;

    /**
     * Retrofit service for a POST to index/index whose body is built from the paging map and whose
     * reply wraps a FragmentMainHomeDocumentResult.
     */
    interface Request{
        @POST("index/index")
        Observable<Response<FragmentMainHomeDocumentResult>> index(@Body RequestBody requestBody);
    }

    /**
     * Requests the current page and applies the result according to page. It must run after
     * initView has created documentAdapter and gLoading, because both callbacks use them.
     */
    private void index(){
        Map<String, Object> maps = new HashMap<>();
        maps.put("ps", size);
        maps.put("pn", page);
        // The transformer unwraps the response envelope before the scheduler step. The
        // subscription is added to mDisposable with the fragment's other subscriptions.
        Disposable disposable = NetworkManager
                                    .getRetrofit("main.document.index.index")
                                    .create(Request.class)
                                    .index(BaseModel.build(maps))
                                    .compose(ResponseTransformer.handleResult())
                                    .compose(mSchedulerProvider.applySchedulers())
                                    .subscribe(containerResult -> {
                                        // Page 1 replaces the whole list and ends the
                                        // pull-to-refresh animation as successful, with a delay
                                        // argument of 500.
                                        if(page == 1){
                                            documentAdapter.setList(containerResult.getDocuments());
                                            powerRefreshLayout.stopRefresh(true, 500);
                                        }else{
                                            // Paging stops at page 3: page 2 appends and reopens
                                            // load-more, while page 3 appends and marks load-more
                                            // as ended.
                                            if(page >= 3){
                                                documentAdapter.addData(containerResult.getDocuments());
                                                documentAdapter.getLoadMoreModule().loadMoreEnd();
                                            }else{
                                                documentAdapter.addData(containerResult.getDocuments());
                                                documentAdapter.getLoadMoreModule().loadMoreComplete();
                                            }
                                        }
                                        // Runs after every successful page, so the loading overlay
                                        // shown by initView or onRetry gives way to the content.
                                        gLoading.showLoadSuccess();
                                    }, error -> {
                                        // Ends the refresh animation as failed, whatever page was
                                        // requested.
                                        powerRefreshLayout.stopRefresh(false);
                                        // A failed first page shows the retry view; a failed later
                                        // page gives its number back for load-more to try again.
                                        if(page == 1){
                                            gLoading.showLoadFailed();
                                        }else{
                                            // Undoes the increment made before this request. For
                                            // example, a failed page 2 leaves page at 1, so the
                                            // next load-more asks for 2 again.
                                            page--;
                                            documentAdapter.getLoadMoreModule().loadMoreFail();
                                        }
                                    });
        mDisposable.add(disposable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        // Wraps the fragment's root view in the loading overlay, whose retry action calls onRetry.
        gLoading = Gloading.getDefault().wrap(view).withRetry(this::onRetry);
        gLoading.showLoading();

        powerRefreshLayout.addHeader(new HeaderView(getContext()));
        powerRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
               // A pull-down starts over from page 1, which makes index() replace the list.
               MainHomeFragment.this.page = 1;
               MainHomeFragment.this.index();
            }

            @Override
            public void onLoadMore() {
                // A load-more from the refresh layout advances the page in the same way as the
                // adapter's own listener below.
                MainHomeFragment.this.page++;
                MainHomeFragment.this.index();
            }
        });
        //recyclerview
        this.documentAdapter = new FragmentHomeDocumentAdapter();
        // The adapter shows this layout when the list it holds is empty.
        this.documentAdapter.setEmptyView(R.layout.recyclerview_empty);
        this.documentAdapter.getLoadMoreModule().setLoadMoreView(new LoadMoreView());
        // The adapter's load-more hook also advances page before requesting, so index() appends
        // the result.
        this.documentAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            MainHomeFragment.this.page++;
            MainHomeFragment.this.index();
        });
        this.documentAdapter.setOnItemClickListener((baseQuickAdapter, view, index) -> {
            // The clicked item's id is passed to DocumentActivity as the "item" extra, followed by
            // a slide-left transition.
            DDocument document = (DDocument)baseQuickAdapter.getItem(index);
            Bundle bundle = new Bundle();
            bundle.putInt("item", document.getId());
            startActivity(DocumentActivity.class, bundle);
            Animatoo.INSTANCE.animateSlideLeft(getContext());
        });
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setAdapter(this.documentAdapter);

        // The first load runs with page 1 under the loading overlay shown above.
        this.index();
    }

    @Override
    public void onRetry() {
        // Shows the overlay again and repeats the request for the current page. After a failed
        // first load, page is still 1.
        gLoading.showLoading();
        this.index();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check stops a repeated onStart from registering twice. The registration lasts
        // through onStop until onDestroy.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onTabSelectEvent(TabSelectEvent event){
        if(event.getEventType() == TabSelectEvent.EVENT_TYPE_HOME){
            // Skips the auto-refresh while a refresh is in progress, so repeated home-tab events
            // don't start overlapping requests.
            if(!powerRefreshLayout.isRefreshing){
                powerRefreshLayout.setAutoRefresh(true);
            }
        }
    }
}
