/*
 * Base for the app's fragments: onCreateView inflates the subclass layout, injects its views with
 * ButterKnife and then calls initView, while the toast and loading helpers forward to the host
 * activity.
 */
package cn.pelvitia.ln12320;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * 页面碎片的基类：子类给出布局 id，视图注入后在 initView 中初始化；提示和加载框交给所在的 BaseActivity
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;
    protected View rootView;

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the helpers below, which cast it to BaseActivity, so a host of any other type
        // makes them throw ClassCastException.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Injection comes before initView so injected fields are ready when it runs.
        ButterKnife.inject(this, rootView);
        initView();
        return rootView;
    }

    /**
     * 登录状态变化后刷新界面，需要的子类重写
     */
    public void checkLogin() {
    }

    public void showToast(String msg) {
        ((BaseActivity) context).showToast(msg);
    }

    public void showProgress(String msg) {
        ((BaseActivity) context).showLoading(msg);
    }

    public void dismissProgress() {
        ((BaseActivity) context).closeLoading();
    }
}
