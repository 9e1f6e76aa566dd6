/*
 * onCreateView inflates the layout once, reads the category id, attaches a SearchListAdapter over
 * the shared list and requests page 1. Refresh and load-more both set page and then call
 * getData(). getData() asks RetrofitUtils for that page of the category. On success it stores the
 * total page count, clears the list when page is 1, appends the page's items and stops both
 * spinners.
 */
package com.dorvivia.caijing.faxian;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvivia.caijing.Application;
import com.dorvivia.caijing.R;
import com.dorvivia.caijing.adapter.SearchListAdapter;
import com.dorvivia.caijing.info.ListBean;
import com.dorvivia.caijing.info.NewListBean;
import com.dorvivia.caijing.utils.LGMCallback;
import com.dorvivia.caijing.utils.RetrofitUtils;
import com.dorvivia.caijing.view.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One Discover tab: the articles of the category given by the "classid" argument, with
 * pull-to-refresh and the next page loaded when the list is scrolled to its end.
 */
public class FaxianItemFrament extends Fragment {
    /**
     * Cached so a repeated onCreateView for the same fragment returns the same view without
     * reloading.
     */
    private View mView;
    private SwipeRecyclerView swipeList;
    SearchListAdapter adapter;
    /**
     * The 1-based page to request next; totalpage is replaced from each response.
     */
    int page = 1;
    int totalpage = 1;
    int classid;
    List<NewListBean> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.frament_faxian_item, container, false);
            swipeList = mView.findViewById(R.id.swipe_list);
            // Arguments holding "classid" must be set before the fragment's view is made.
            classid = getArguments().getInt("classid");
            initRecycleView();
            getData();
        }
        return mView;
    }

    private void initRecycleView() {
        adapter = new SearchListAdapter(list, getContext());
        swipeList.setAdapter(adapter);
        swipeList.setOnRefreshListener(new SwipeRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh(RecyclerView view) {
                // Resetting to 1 makes the next response replace the list instead of appending to
                // it.
                page = 1;
                getData();
            }
        });
        swipeList.setOnLoadMoreListener(new SwipeRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RecyclerView view) {
                // The list stays in its loading state on the last page, so no further page is asked for.
                if (page < totalpage) {
                    page++;
                    getData();
                }
            }
        });
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        // Both values go as strings; page counts from 1 and class_id comes from the fragment
        // arguments.
        map.put("page", String.valueOf(page));
        map.put("class_id", String.valueOf(classid));
        RetrofitUtils.getInstance().getNewsList(Application.getApp().getCJToken(), map).enqueue(new LGMCallback<ListBean<NewListBean>>() {
            @Override
            public void onSuccessful(Call<ListBean<NewListBean>> call, Response<ListBean<NewListBean>> response) {
                // For example, a totalpage of 3 lets load-more ask for pages 2 and 3 and then
                // stop.
                totalpage = response.body().getTotalpage();
                // Page 1 replaces the contents; later pages, such as page 2, are appended after
                // the existing rows.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(response.body().getValue());
                adapter.notifyDataSetChanged();
                // Both indicators are reset, so the same handler serves refresh and load-more.
                swipeList.setRefreshing(false);
                swipeList.setLoading(false);
            }
        });
    }
}
