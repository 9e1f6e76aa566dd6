/*
 * Shows the entries that getNewsList returns for the author whose uid comes in the fragment
 * arguments, loaded page by page into a RecyclerView. onCreateView builds the view once and starts
 * the first request. initRecycleView wires a scroll listener that asks for the next page at the
 * end of the list, and a pull-to-refresh that starts again from page 1. getData sends the request,
 * and its callbacks merge the rows into list and update totalpage, loaded and isLoading. These
 * fields are the paging state that both the scroll listener and the callbacks read and write.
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
import com.dorvivia.caijing.adapter.SearchListAdapter;
import com.dorvivia.caijing.info.ListBean;
import com.dorvivia.caijing.info.NewListBean;
import com.dorvivia.caijing.utils.LGMCallback;
import com.dorvivia.caijing.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class FragmentAuthorArticle extends Fragment {
    /**
     * Kept across onCreateView calls, so the layout is inflated and the first page fetched only
     * once per fragment instance.
     */
    private View mView;
    private RecyclerView rvlist;
    private SwipeRefreshLayout mRefreshlayout;

    private int currentScrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Written by onScrolled and read by onScrollStateChanged, so the idle check uses the position
     * from the latest scroll; it stays 0 until the first scroll.
     */
    private int lastVisibleItemPosition;
    LinearLayoutManager linearLayoutManager;
    SearchListAdapter adapter;
    /**
     * The page most recently requested; with totalpage 3, scroll loads stop once page reaches 3
     * because totalpage > page is then false.
     */
    int page = 1;
    /**
     * The page count from the last successful response; its start value of 1 blocks scroll loads
     * until the first page arrives.
     */
    int totalpage = 1;
    // The last page whose rows are shown; a failed request puts page back to it.
    int loaded = 1;

    /**
     * The rows handed to the adapter; a page-1 result replaces them and later pages append to
     * them.
     */
    List<NewListBean> list = new ArrayList<>();
    /**
     * Set before a scroll-triggered request and cleared in both callbacks, so further scroll
     * events request nothing while that page is pending; the first load and refresh do not set it.
     */
    boolean isLoading;

    RelativeLayout relNodata;

    int authorUid;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_fans, container, false);
            mRefreshlayout = mView.findViewById(R.id.swipeRefreshLayout);
            rvlist = mView.findViewById(R.id.rv_list);
            relNodata = mView.findViewById(R.id.rel_nodata);

            // getArguments must not be null here, and Bundle.getInt gives 0 when "uid" is absent.
            authorUid = getArguments().getInt("uid");
            Log.e("authorUid",
                    ""+authorUid);
            initRecycleView();
            getData();
        }
        return mView;

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Must run after the views are found, since it attaches the layout manager, adapter and both
     * listeners to them.
     */
    private void initRecycleView() {


        linearLayoutManager = new LinearLayoutManager(getContext());
        //新建一个布局管理器
        rvlist.setLayoutManager(linearLayoutManager);
        //给RecyclerView设置布局管理器
        adapter = new SearchListAdapter(list, getContext());
        rvlist.setAdapter(adapter);
        //给RecyclerView设置适配器

        rvlist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                currentScrollState = newState;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemTotal = layoutManager.getChildCount();
                int itemCount = layoutManager.getItemCount();

                // --itemCount turns the count into the last index: with 20 items, an idle list
                // whose last visible position is 19 or more counts as the bottom.
                if (visibleItemTotal > 0 && currentScrollState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition >= --itemCount) {
                    Log.d("_ok", "is loading more");
                    if (totalpage > page && !isLoading) {
                        isLoading = true;
                        page++;
                        getData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("test", "onScrolled");
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                System.out.println(lastVisibleItemPosition + "   ");
                //满足此条件表示到了底部
                if (lastVisibleItemPosition + 1 == adapter.getItemCount()) {

                    Log.d("test", "loading executed");

                    // While a pull-to-refresh is running, no next page is requested, because that
                    // refresh reloads page 1.
                    boolean isRefreshing = mRefreshlayout.isRefreshing();
                    if (isRefreshing) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }
                    if (totalpage > page && !isLoading) {
                        isLoading = true;
                        page++;
                        getData();
                    }

                }

            }
        });

        mRefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to 1 makes the success callback clear the list, so only the fresh
                // first page is shown.
                page = 1;
                getData();
            }
        });
    }

    private void getData() {
        // The callbacks read the page this request asks for; page may have moved on by then.
        final int asked = page;


        // The server gets the page and the author uid, and the token comes from the Application.
        Map<String, String> map = new HashMap<>();
        map.put("page",String.valueOf(page));
        map.put("uid",String.valueOf(authorUid));
        RetrofitUtils.getInstance().getNewsList(Application.getApp().getCJToken(),map).enqueue(new LGMCallback<ListBean<NewListBean>>() {
            @Override
            public void onSuccessful(Call<ListBean<NewListBean>> call, Response<ListBean<NewListBean>> response) {
                Log.e("getfanslist--", "onResponse: "+ String.valueOf(response.body()));

                List<NewListBean> value = response.body().getValue();
                // Replaced on every success, so the next-page guard follows the latest count the
                // server reports.
                totalpage = response.body().getTotalpage();
                // The empty view appears only when page 1 has no rows; an empty later page, such
                // as page 2 with 0 rows, hides it and leaves the list as it was.
                if(value.size()==0&&asked==1){
                    relNodata.setVisibility(View.VISIBLE);
                }else {
                    relNodata.setVisibility(View.GONE);
                }
                // A page-1 result replaces the rows, so a refresh does not duplicate what was
                // already shown.
                if(asked==1){
                    list.clear();
                }

                list.addAll(value);
                loaded = asked;
                Log.e("responsesss", response.toString());
                // Redraws every row, which covers both the cleared case and the appended case.
                adapter.notifyDataSetChanged();
                isLoading = false;
                mRefreshlayout.setRefreshing(false);

            }

            @Override
            public void onFailure(Call<ListBean<NewListBean>> call, Throwable t) {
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
