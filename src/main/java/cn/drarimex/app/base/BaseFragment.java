package cn.drarimex.app.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.drarimex.app.network.schedulers.BaseSchedulerProvider;
import cn.drarimex.app.network.schedulers.SchedulerProvider;
import cn.drarimex.app.widget.Gloading;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;

/**
 * Base fragment. The handler, view binding and disposables are created in onCreateView, and
 * initView is deferred to the first onResume of each view.
 */
public abstract class BaseFragment extends Fragment {
    public MeHandler mHandler;

    protected CompositeDisposable mDisposable;
    protected BaseSchedulerProvider mSchedulerProvider;

    protected Gloading.Holder gLoading;
    private Unbinder mUnbinder;
    protected View view;
    private boolean hasCreated = false;

    /**
     * 初始化视图
     */
    public abstract void initView();

    /**
     * 设置对用layoutID
     */
    public abstract int getLayoutId();

    public abstract void onRetry();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutId(), container, false);
        // The handler is bound to the host activity, held weakly, rather than to the fragment.
        mHandler = new MeHandler(getActivity().getMainLooper(), getActivity());
        mUnbinder = ButterKnife.bind(this, view);
        mDisposable = new CompositeDisposable();
        mSchedulerProvider = SchedulerProvider.getInstance();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // initView runs on the first resume of each view, not each time the fragment returns to
        // the foreground. onDestroyView and onDestroy reset the flag.
        if (!hasCreated) {
            initView();
        }
        hasCreated = true;
    }

    /**
     * The view's subscriptions end with it. A view made again, on the return from the back stack,
     * is set up again on its first resume.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mDisposable.dispose();
        hasCreated = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        mDisposable.dispose();
        // Drops queued messages so none run once the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        hasCreated = false;
    }


    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getContext(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected static class MeHandler extends Handler {
        private final WeakReference<FragmentActivity> mTarget;

        public MeHandler(Looper mainLooper, FragmentActivity activity) {
            super(mainLooper);
            mTarget = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FragmentActivity theOuterClass = mTarget.get();
        }

    }
}
