/*
 * Shows a paged list for the saved user with the same layout, adapter and row type as the fans
 * screen, fetched through getMyFuns but with the user id sent under the gid key. onCreateView
 * inflates the views once, sets up the list and asks for page 1. The scroll callbacks ask for the
 * next page while totalpage > page and no request is running, and pull-to-refresh starts again
 * from page 1. Each answer updates totalpage, replaces or extends list and redraws the shared
 * adapter; a failure moves page back to the last page shown.
 */
package com.dorvivia.caijing.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.dorvivia.caijing.Application;
import com.dorvivia.caijing.R;
import com.dorvivia.caijing.adapter.myGuanzhuListAdapter;
import com.dorvivia.caijing.info.FunsBean;
import com.dorvivia.caijing.info.ListBean;
import com.dorvivia.caijing.utils.LGMCallback;
import com.dorvivia.caijing.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class FragmentNotice extends Fragment {
    /**
     * Kept after the first inflate, so the view is built and page 1 is asked for only once per
     * fragment instance.
     */
    private View mView;
    private SwipeRefreshLayout mRefreshlayout;
    private RecyclerView rvlist;
    /**
     * Set before a next-page request and cleared when it answers or fails. While it is true, the
     * scroll callbacks start no request.
     */
    boolean isLoading;
    LinearLayoutManager linearLayoutManager;
    myGuanzhuListAdapter guanzhuadapter;
    /**
     * Set in onScrolled and read in onScrollStateChanged to tell whether the last row was reached.
     */
    private int lastVisibleItemPosition;
    private int currentScrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Page being asked for: 1 at start and after refresh, raised by the scroll callbacks, and
     * moved back to loaded when a request fails.
     */
    int page = 1;
    /**
     * Replaced by each answer; the scroll callbacks stop asking once page reaches it.
     */
    int totalpage = 1;
    // The last page whose rows are shown; a failed request puts page back to it.
    int loaded = 1;
    /**
     * Rows behind the adapter: cleared for page 1, extended for later pages.
     */
    List<FunsBean> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_fans, container, false);
            mRefreshlayout = mView.findViewById(R.id.swipeRefreshLayout);
            rvlist = mView.findViewById(R.id.rv_list);
            // Set here by id, ahead of the first answer, which changes its visibility.
            relNodata = mView.findViewById(R.id.rel_nodata);
            initRecycleView();
            getData();
        }
        return mView;
    }

    @BindView(R.id.rel_nodata)
    RelativeLayout relNodata;

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
    }

    private void initRecycleView() {
        linearLayoutManager = new LinearLayoutManager(getContext());
        rvlist.setLayoutManager(linearLayoutManager);
        guanzhuadapter = new myGuanzhuListAdapter(list, getContext());
        rvlist.setAdapter(guanzhuadapter);
        rvlist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                currentScrollState = newState;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // Passes once scrolling stops with rows laid out and the last seen position on the
                // final item, e.g. 15 items and position 14.
                if (visibleItemCount > 0 && currentScrollState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItemPosition >= totalItemCount - 1) {
                    Log.d("_ok", "is loading more");
                    // No request past the last page, and none while one is running; isLoading is
                    // raised before page++ so repeated callbacks ask only once.
                    if (totalpage > page) {
                        if (!isLoading) {
                            isLoading = true;
                            page++;
                            getData();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("test", "onScrolled");
                //获取最后一个可见的itemposition
                int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                lastVisibleItemPosition = lastItemPosition;
                System.out.println(lastItemPosition+"   ");
                // 判断是否滚动到底部或者滑向底部
                if (lastItemPosition + 1 == guanzhuadapter.getItemCount()) {
                    Log.d("test", "loading executed");
                    boolean isRefreshing = mRefreshlayout.isRefreshing();
                    // While a pull-to-refresh is running no next page is asked for, since that
                    // refresh resets page to 1.
                    if (isRefreshing) {
                        guanzhuadapter.notifyItemRemoved(guanzhuadapter.getItemCount());
                        return;
                    } else {
                        if (totalpage > page) {
                            if (!isLoading) {
                                isLoading = true;
                                page++;
                                getData();
                            }
                        }
                    }
                }
            }
        });
        mRefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts over from page 1 without touching isLoading; the answer for page 1 clears
                // the rows.
                page = 1;
                getData();
            }
        });
    }

    private void getData() {
        // The callbacks read the page this request asks for; page may have moved on by then.
        final int asked = page;
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        // The saved user id is sent under gid here, not uid, on the same getMyFuns call.
        map.put("gid", Application.getApp().getSavedUserId());
        Log.e("giddddddd", map.get("gid"));
        RetrofitUtils.getInstance().getMyFuns(Application.getApp().getCJToken(), map).enqueue(new LGMCallback<ListBean<FunsBean>>() {
            @Override
            public void onSuccessful(Call<ListBean<FunsBean>> call, Response<ListBean<FunsBean>> response) {
                Log.e("getnoticelist--", "onResponse: " + response.body());
                List<FunsBean> data = response.body().getValue();
                totalpage = response.body().getTotalpage();
                // An empty answer shows the placeholder only for page 1; an empty later page
                // leaves the earlier rows and hides it.
                if (data.size() == 0) {
                    if (asked == 1) {
                        relNodata.setVisibility(View.VISIBLE);
                    } else {
                        relNodata.setVisibility(View.GONE);
                    }
                } else {
                    relNodata.setVisibility(View.GONE);
                }
                // Page 1 replaces list and later pages add to it, so after pages 1 to 3 a refresh
                // leaves only page 1's rows.
                if (asked == 1) {
                    list.clear();
                }
                list.addAll(data);
                loaded = asked;
                // After the redraw, clearing isLoading lets scrolling ask for more, and the
                // spinner stops.
                guanzhuadapter.notifyDataSetChanged();
                isLoading = false;
                mRefreshlayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ListBean<FunsBean>> call, Throwable t) {
                // After a failed page or refresh, the next scroll asks for the page after the rows
                // shown; the spinner stops and the failure is shown.
                page = loaded;
                isLoading = false;
                mRefreshlayout.setRefreshing(false);
                Toast.makeText(Application.getApp(), "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
