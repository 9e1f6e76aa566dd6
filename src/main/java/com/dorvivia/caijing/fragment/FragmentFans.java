/*
 * Shows the saved user's fan entries as a paged list in a RecyclerView, with pull-to-refresh and
 * loading more rows when the list reaches its end. onCreateView inflates the layout once, sets up
 * the list in initRecycleView and asks for page 1 through getData. Both scroll callbacks raise
 * page and call getData while totalpage > page and isLoading is false; a refresh puts page back to
 * 1. Each server answer sets totalpage, replaces list on page 1 or appends to it otherwise, and
 * notifies the adapter built over that list.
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

public class FragmentFans extends Fragment {


    /**
     * Inflated only once and kept, so returning to this fragment does not build the views again or
     * ask for page 1 again.
     */
    private View mView;
    private SwipeRefreshLayout mRefreshlayout;
    private RecyclerView rvlist;
    /**
     * Set just before a next-page request and cleared when it answers or fails. While it is true,
     * neither scroll callback starts another request.
     */
    boolean isLoading;
    LinearLayoutManager linearLayoutManager;
    myGuanzhuListAdapter guanzhuadapter;
    /**
     * Written only in onScrolled and read in onScrollStateChanged, so the end-of-list check there
     * uses the position from the latest scroll event.
     */
    private int lastVisibleItemPosition;
    private int currentScrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Page of the next or running request: starts at 1, goes up in the scroll callbacks, back to 1
     * on refresh and back to loaded on failure.
     */
    int page = 1;
    /**
     * Overwritten by each response. Next-page loads start only while totalpage > page.
     */
    int totalpage = 1;
    /**
     * The last page whose rows are shown. A failed request puts page back to it.
     */
    int loaded = 1;
    /**
     * Rows given to the adapter; getData clears it for page 1 and appends later pages to it.
     */
    List<FunsBean> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_fans, container, false);
            mRefreshlayout = mView.findViewById(R.id.swipeRefreshLayout);
            rvlist = mView.findViewById(R.id.rv_list);
            // Found before getData runs, because the success callback sets whether this
            // placeholder is visible.
            relNodata = mView.findViewById(R.id.rel_nodata);
            initRecycleView();
            getData();
        }
        return mView;
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
    }

    RelativeLayout relNodata;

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
                // The list must have stopped, have at least one row laid out and have its last
                // seen position on the final item; with 20 items, position 19 >= 19 passes.
                if (visibleItemCount > 0 && currentScrollState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItemPosition >= totalItemCount - 1) {
                    Log.d("_ok", "is loading more");
                    // isLoading is set before page++, so a second callback before the answer
                    // arrives does nothing; at page 2 of 3 this asks for page 3, and at page 3 it
                    // stops.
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
                    // No next page is asked for while a refresh is running, since that refresh
                    // resets page to 1 and replaces the rows.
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
                // isLoading is neither checked nor set here; the answer to page 1 clears list
                // before adding its rows.
                page = 1;
                getData();
            }
        });

    }

    private void getData() {
        // The callbacks read the page this request asks for; page may have moved on by then.
        final int asked = page;
        Map<String, String> map = new HashMap<>();
        // The page goes as text beside the saved user id; the token is passed separately to
        // getMyFuns.
        map.put("page", String.valueOf(page));
        map.put("uid", Application.getApp().getSavedUserId());
        RetrofitUtils.getInstance().getMyFuns(Application.getApp().getCJToken(), map).enqueue(new LGMCallback<ListBean<FunsBean>>() {
            @Override
            public void onSuccessful(Call<ListBean<FunsBean>> call, Response<ListBean<FunsBean>> response) {
                Log.e("getfanslist--", "onResponse: " + response.body());
                List<FunsBean> data = response.body().getValue();
                // Taken from every answer, so later scroll checks use the server's latest page
                // count.
                totalpage = response.body().getTotalpage();
                // The placeholder is shown only when page 1 comes back empty; an empty later page
                // hides it and keeps the rows already shown.
                if (data.size() == 0) {
                    if (asked == 1) {
                        relNodata.setVisibility(View.VISIBLE);
                    } else {
                        relNodata.setVisibility(View.GONE);
                    }
                } else {
                    relNodata.setVisibility(View.GONE);
                }

                // Page 1 replaces the rows and later pages append: after two pages of 10 rows, a
                // refresh leaves 10.
                if (asked == 1) {
                    list.clear();
                }
                list.addAll(data);
                loaded = asked;
                Log.e("responsesss", response.toString());

                // The whole list is redrawn, then isLoading is cleared so scrolling may ask for
                // the next page, and the refresh spinner stops.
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
