/*
 * Base for pager pages. onCreateView inflates the layout, binds the views and calls initView.
 * lazyFetchData runs at most once per fragment instance, the first time the page is both resumed
 * and visible. onResume and setUserVisibleHint both check for this, because the hint can change
 * before or after resume.
 */
package cn.allezo.dvrlinker.b1w.basemodel.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base of the pages: inflates the layout, binds its views and calls initView; lazyFetchData runs
 * once, when the page is first shown.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * An instance field that is not saved, so a recreated fragment fetches again.
     */
    private boolean isDataFetched;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void lazyFetchData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a page that is already visible when it resumes.
        fetchWhenShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hint changes before resume are skipped here, and onResume handles them later.
        if (isResumed()) {
            fetchWhenShown();
        }
    }

    /**
     * Marks the fetch as done before calling lazyFetchData, so a re-entrant call cannot start a
     * second fetch.
     */
    private void fetchWhenShown() {
        if (!isDataFetched && getUserVisibleHint()) {
            isDataFetched = true;
            lazyFetchData();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getContext(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
