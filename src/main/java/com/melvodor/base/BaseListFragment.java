/*
 * Paged list fragment on top of BaseProgressFragment. On start it shows the cached first page, or
 * loads page 1 when needAutoRefresh is true or no cache exists. Subclasses send the request in
 * sendRequestData, usually through requestList. Success and failure flow into the executeOn
 * methods, which fill the adapter, set its footer state and set the status layer. mState guards
 * against overlapping requests: scrolling to the footer starts the next page only when idle, and a
 * failed page is requested again on the next scroll.
 */
package com.melvodor.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.offroader.http.JsonResponseHandler;
import com.melvodor.common.AppContext;
import com.melvodor.control.R;
import com.melvodor.http.ApiRequest;
import com.melvodor.http.bean.PageBaseBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表基类，布局里要有 list_view 和 error_layout
 */
public abstract class BaseListFragment<T, P extends PageBaseBean> extends BaseProgressFragment implements
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    protected ListView mListView;
    protected ErrorLayout mErrorLayout;
    protected ListBaseAdapter<T> mAdapter;

    // 0 空闲, 1 刷新中, 2 加载更多中
    protected int mState = 0;
    protected int mCurrentPage = 1;
    /**
     * Last page response. executeOnLoadDataSuccess reads its total count, so it must be set before
     * that method runs.
     */
    protected P mResult;

    @Override
    protected View inflateContent(LayoutInflater inflater, ViewGroup parent) {
        // super inflates obtainContentRes, so a subclass that changes the layout must still
        // provide list_view and error_layout.
        View view = super.inflateContent(inflater, parent);
        mListView = (ListView) view.findViewById(R.id.list_view);
        mErrorLayout = new ErrorLayout(view.findViewById(R.id.error_layout));
        return view;
    }

    @Override
    protected int obtainContentRes() {
        return R.layout.frag_list;
    }

    @Override
    public void initView(View view) {
        mAdapter = getListAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
    }

    @Override
    public void initData() {
        if (!needAutoRefresh()) {
            P cache = readCache();
            if (cache != null) {
                // mResult is set first because executeOnLoadDataSuccess compares against its total
                // count. mCurrentPage is still 1, so the adapter is cleared before the cached rows
                // are added.
                mResult = cache;
                executeOnLoadDataSuccess(cache.getList());
                return;
            }
        }
        refresh();
    }

    /**
     * 从第一页重新加载
     */
    public void refresh() {
        mCurrentPage = 1;
        mState = 1;
        sendRequestData();
    }

    protected abstract ListBaseAdapter<T> getListAdapter();

    protected String getCacheKeyPrefix() {
        return getClass().getSimpleName();
    }

    @SuppressWarnings("unchecked")
    protected P readList(Serializable seri) {
        return (P) seri;
    }

    public abstract void sendRequestData();

    protected boolean needAutoRefresh() {
        return true;
    }

    protected boolean isLoadMore() {
        return true;
    }

    /**
     * 以接口的页面类型请求当前页
     */
    protected void requestList(ApiRequest api, RequestParams params) {
        // The full loading layer is shown only for a first page with no rows. Later pages show
        // progress in the footer instead.
        if (mCurrentPage == 1 && mAdapter.getDataSize() == 0) {
            setErrorType(2);
        }
        api.request(params, new JsonResponseHandler<P>(api.getPageClass()) {
            @Override
            public void onSuccess(P page) {
                // Responses that arrive after the fragment is detached are dropped, since its
                // views may be gone.
                if (isAdded()) {
                    if (mState == 1) {
                        onRefreshNetworkSuccess();
                    }
                    executeParserTask(page);
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable) {
                if (isAdded()) {
                    executeOnLoadDataError(errorName);
                    executeOnLoadFinish();
                }
            }
        });
    }

    protected void setErrorType(int type) {
        mErrorLayout.setErrorType(type);
        // 除加载中外，其它状态都结束本次请求
        if (type != 2) {
            mState = 0;
        }
    }

    protected void executeParserTask(P page) {
        mResult = page;
        // Only the first page is written to the cache, so a cached start always begins at page 1.
        if (page.isSuccess()) {
            executeOnLoadDataSuccess(page.getList());
            if (mCurrentPage == 1) {
                saveCache(page);
            }
        } else {
            executeOnLoadDataError(page.getResultMsg());
        }
        executeOnLoadFinish();
    }

    protected void onRefreshNetworkSuccess() {
    }

    protected void executeOnLoadDataSuccess(List<T> data) {
        if (data == null) {
            data = new ArrayList<T>();
        }
        if (mCurrentPage == 1) {
            mAdapter.clear();
        }
        mAdapter.addData(data);
        // The footer state is all-loaded once the row count reaches the total. For example, with a
        // total of 25 and pages of 10, pages 1 and 2 leave state 1 and page 3 gives 25, which is
        // state 2.
        mAdapter.setState(mAdapter.getDataSize() >= mResult.getTotalCount() ? 2 : 1);
        // An empty result shows the no-data layer and anything else hides it. Both clear mState
        // through setErrorType.
        setErrorType(mAdapter.getDataSize() == 0 ? 3 : 4);
    }

    protected void executeOnLoadDataError(String msg) {
        if (mCurrentPage == 1 && mAdapter.getDataSize() == 0) {
            mErrorLayout.setErrorMessage(msg);
            setErrorType(1);
        } else {
            // 失败的页下次重新请求
            if (mCurrentPage > 1) {
                mCurrentPage--;
            }
            // With rows already shown, the error moves to the footer as state 5 and the list
            // stays. For example, a failed page 3 resets mCurrentPage to 2, and the next scroll
            // asks for 3 again.
            mAdapter.setState(5);
        }
    }

    protected void executeOnLoadFinish() {
        mState = 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Nothing loads while the list is empty, paging is off, or a refresh or load is already
        // running.
        if (mAdapter.getCount() == 0 || !isLoadMore() || mState != 0) {
            return;
        }
        int state = mAdapter.getState();
        // The footer row is last, so reaching it triggers the next page. For example, 10 rows plus
        // a footer give a count of 11, and a last visible position of 10 starts a load.
        if ((state == 1 || state == 5) && view.getLastVisiblePosition() >= view.getCount() - 1) {
            mCurrentPage++;
            mState = 2;
            mAdapter.setFooterViewLoading();
            sendRequestData();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private File cacheFile() {
        // One cache file per subclass, named after its simple class name in the app cache
        // directory. Two subclasses with the same simple name share a file.
        return new File(AppContext.getInstance().getCacheDir(), getCacheKeyPrefix());
    }

    private void saveCache(P page) {
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(cacheFile()));
            out.writeObject(page);
            out.close();
        } catch (Exception e) {
            // 缓存失败不影响显示
        }
    }

    private P readCache() {
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(cacheFile()));
            P page = readList((Serializable) in.readObject());
            in.close();
            return page;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 列表上的状态层：1 出错, 2 加载中, 3 无数据, 4 隐藏
     */
    public static class ErrorLayout {
        private View layout;
        private TextView tvError;
        private ProgressBar pbLoading;
        private String message;

        public ErrorLayout(View layout) {
            this.layout = layout;
            tvError = (TextView) layout.findViewById(R.id.tv_error);
            pbLoading = (ProgressBar) layout.findViewById(R.id.pb_loading);
        }

        public void setErrorMessage(String message) {
            this.message = message;
        }

        /**
         * Visibility is derived from the type alone. Type 2 shows only the progress bar, types 1
         * and 3 show only the text, and type 4 hides the whole layer. Type 3 always shows the
         * no-data text, while type 1 uses the last set message or the generic failure text.
         */
        public void setErrorType(int type) {
            layout.setVisibility(type == 4 ? View.GONE : View.VISIBLE);
            pbLoading.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
            tvError.setVisibility(type == 1 || type == 3 ? View.VISIBLE : View.GONE);
            tvError.setText(type == 3 ? "暂无数据" : message != null ? message : "加载失败");
        }
    }
}
