/*
 * Shows the signed-in user's articles in a paged RecyclerView with pull-to-refresh and loading of
 * more pages on scroll. getData sends the current page and the saved user id with the app token,
 * and its callback replaces the list for page 1 or appends to it for a later page, then redraws
 * the adapter and clears the loading and refreshing flags. getData is called from onResume, from
 * the refresh gesture and from the two scroll callbacks. The first two set page back to 1, and the
 * scroll callbacks raise it only while it is below totalpage and no request is in flight. The list
 * is shared with the adapter, so it is changed in place and never reassigned.
 */
package com.dorvivia.caijing.userinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvivia.caijing.Application;
import com.dorvivia.caijing.BaseActivity;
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

public class myArticleActivity extends BaseActivity {

    /**
     * Handed to the adapter in initRecycleView; getData clears and refills this same instance, so
     * assigning a new list would leave the adapter showing the old one.
     */
    List<NewListBean> list = new ArrayList<>();
    SearchListAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Set before a page request is queued and cleared when it answers or fails, so the two scroll
     * callbacks below cannot both request the next page.
     */
    boolean isLoading;
    /**
     * Last state passed to onScrollStateChanged; the load there fires only when this is
     * SCROLL_STATE_IDLE.
     */
    private int currentScrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Adapter position of the last visible row, cached by onScrolled and read by
     * onScrollStateChanged; it stays 0 until the first scroll.
     */
    private int lastVisibleItemPosition;

    @BindView(R.id.button_backward)
    Button buttonBackward;
    @BindView(R.id.button_forward)
    Button buttonForward;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Page number, counted from 1, sent with the next request; the scroll callbacks raise it by
     * one, refresh and onResume set it to 1, and a failed request lowers it again while above 1.
     */
    int page = 1;
    /**
     * Starts at 1, so no scroll loads a later page before any response, then takes the server's
     * total on each successful response.
     */
    int totalpage = 1;
    @BindView(R.id.rel_nodata)
    RelativeLayout relNodata;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_article);
        // Must come after setContentView and before initTop and initRecycleView, which use the
        // bound views.
        ButterKnife.bind(this);
        initTop();
        initRecycleView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen and reloads from page 1, so the current page is not
        // appended a second time.
        page = 1;
        getData();
    }

    private void initTop() {
        textTitle.setText("我的文章");
        buttonBackward.setVisibility(View.VISIBLE);
        buttonForward.setVisibility(View.INVISIBLE);
        buttonBackward.setBackgroundResource(R.drawable.ic_back);
        buttonForward.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    @OnClick(R.id.button_backward)
    public void onViewClicked() {
        finish();
    }

    private void initRecycleView() {
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvList.setLayoutManager(linearLayoutManager);
        adapter = new SearchListAdapter(list, getApplicationContext());
        rvList.setAdapter(adapter);


        // Either listener can ask for the next page. Example: with totalpage 3 and page 1,
        // reaching the bottom requests page 2; after it answers, 3 > 2 allows page 3, then 3 > 3
        // is false and loading stops.
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                currentScrollState = newState;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // getChildCount counts laid-out child views, so zero means nothing is shown yet
                // and no load is tried.
                int currentVisibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // 如果滑動狀態停止並且最後一個項是可見得並且還有更多的數據要展示
                if (currentVisibleItemCount > 0
                        && currentScrollState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItemPosition >= totalItemCount - 1) {
                    Log.d("_ok", "is loading more");
                    //判断服务器上该数据的总页数是否大于当前页数
                    if (totalpage > page && (!isLoading)) {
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
                // Cached for onScrollStateChanged. With 20 rows the last index is 19, and 19 + 1
                // == 20 means the bottom row is on screen.
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                System.out.println(lastVisibleItemPosition + "   ");
                if (lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    Log.d("test", "loading executed");
                    //判断是否在刷新，如果在刷新，不再加载数据
                    if (swipeRefreshLayout.isRefreshing()) {
                        // While a pull-to-refresh runs, no next page is requested, since the
                        // refresh reloads page 1.
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    } else {
                        //判断服务器上该数据的总页数是否大于当前页数
                        if (totalpage > page && (!isLoading)) {
                            isLoading = true;
                            page++;
                            getData();
                        }
                    }
                }
            }
        });
        // The pull gesture starts again from page 1; the callback's setRefreshing(false) stops the
        // spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }
        });

    }

    /**
     * Retrofit's enqueue returns at once; on Android its callbacks are delivered on the main
     * thread by default, which the view updates below rely on.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        // The response is handled as the page it asked for, even if page has moved since.
        final int requested = page;
        map.put("page", String.valueOf(page));
        // The user id and the token are read again on every call.
        map.put("uid", Application.getApp().getSavedUserId());
        RetrofitUtils.getInstance().getMyArticle(Application.getApp().getCJToken(), map).enqueue(new LGMCallback<ListBean<NewListBean>>() {
            @Override
            public void onSuccessful(Call<ListBean<NewListBean>> call, Response<ListBean<NewListBean>> response) {
                List<NewListBean> value = response.body().getValue();
                // Overwritten on every success, which is what lets the scroll checks stop at the
                // server's last page.
                totalpage = response.body().getTotalpage();
                // The empty view shows only for an empty first page; an empty later page hides it
                // and appends nothing.
                if (value.size() == 0 && requested == 1) {
                    relNodata.setVisibility(View.VISIBLE);
                } else {
                    relNodata.setVisibility(View.GONE);
                }
                // Clearing only for page 1 makes refresh and onResume replace the rows, while
                // later pages extend them.
                if (requested == 1) {
                    list.clear();
                }
                list.addAll(value);
                Log.e("_getnewslist", "onResponse: " + response.toString());
                // A full redraw is used because a page-1 reload may remove rows as well as add
                // them.
                adapter.notifyDataSetChanged();
                // Here and on failure isLoading is reset and the refresh spinner stopped.
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ListBean<NewListBean>> call, Throwable t) {
                Log.e("_getnewslist", "onResponse: " + t.toString());
                // Takes back the page++ done by a scroll callback, so the next scroll asks for the
                // same page again; e.g. a failed page 2 leaves page at 1, and reaching the bottom
                // again requests 2.
                if (page > 1) {
                    page--;
                }
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
