/*
 * Shows the signed-in user's collected items in a paged RecyclerView with pull-to-refresh and
 * loading of more pages on scroll, filled with NewsCangBean rows through AuthorCollectListAdapter.
 * getData sends the current page and saved user id with the app token to getMyCollection; its
 * callback replaces the list for page 1 or appends to it for a later page, redraws the adapter and
 * clears isLoading and the spinner. onResume and the refresh gesture set page to 1 before calling
 * it, while the two scroll callbacks raise page only while it is below totalpage and no request is
 * pending. The list instance is shared with the adapter and only changed in place.
 */
package com.dorvivia.caijing.userinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.dorvivia.caijing.adapter.AuthorCollectListAdapter;
import com.dorvivia.caijing.info.ListBean;
import com.dorvivia.caijing.utils.LGMCallback;
import com.dorvivia.caijing.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class myCollectionActivity extends BaseActivity {

    @BindView(R.id.button_backward)
    Button buttonBackward;
    @BindView(R.id.button_forward)
    Button buttonForward;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    AuthorCollectListAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Set before a page request is queued and cleared when it answers or fails, so the two scroll
     * callbacks cannot both request the next page.
     */
    boolean isLoading;

    /**
     * Adapter position of the last visible row, written by onScrolled and read by
     * onScrollStateChanged; it is 0 before any scroll.
     */
    private int lastVisibleItemPosition;
    /**
     * Holds the latest scroll state; the bottom check in onScrollStateChanged needs it to be
     * SCROLL_STATE_IDLE.
     */
    private int currentScrollState = RecyclerView.SCROLL_STATE_IDLE;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page number, counted from 1, sent in the next request; scrolling raises it, refresh and
     * onResume reset it to 1, and a failure lowers it while above 1.
     */
    int page = 1;
    /**
     * Updated from each response, so the scroll checks stop after the server's last page.
     */
    int totalpage = 1;
    @BindView(R.id.rel_nodata)
    RelativeLayout relNodata;
    /**
     * Handed to the adapter in initRecycleView, so getData must clear and refill this instance
     * rather than assign a new one.
     */
    List<NewsCangBean> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        // Binding must precede initTop and initRecycleView, which touch the bound views.
        ButterKnife.bind(this);
        initTop();
        initRecycleView();
    }

    private void initTop() {
        textTitle.setText("我的收藏");
        buttonBackward.setVisibility(View.VISIBLE);
        buttonForward.setVisibility(View.INVISIBLE);
        buttonBackward.setBackgroundResource(R.drawable.ic_back);
        buttonForward.setTextColor(getColor(R.color.colorPrimary));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads from page 1, so a collection dropped meanwhile goes
        // and the current page is not appended a second time.
        page = 1;
        getData();
    }

    @OnClick(R.id.button_backward)
    public void onViewClicked() {
        finish();
    }

    private void initRecycleView() {
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvList.setLayoutManager(linearLayoutManager);
        // The adapter reads the shared list, so its rows change only after notifyDataSetChanged in
        // getData.
        adapter = new AuthorCollectListAdapter(list, getApplicationContext());
        rvList.setAdapter(adapter);
        // onScrolled loads when the last row comes into view, onScrollStateChanged when scrolling
        // stops at the bottom; isLoading stops both from firing for the same page. Example:
        // totalpage 2, page 1 gives one request for page 2, after which 2 > 2 is false and no more
        // pages are asked for.
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                currentScrollState = newState;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Zero attached children means nothing is laid out, so no load is attempted.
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
                // With 15 rows, last index 14 gives 14 + 1 == 15, the bottom row is visible and a
                // load may start.
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                System.out.println(lastVisibleItemPosition + "   ");
                if (lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    Log.d("test", "loading executed");
                    //判断是否在刷新，如果在刷新，不再加载数据
                    if (swipeRefreshLayout.isRefreshing()) {
                        // During a pull-to-refresh no later page is requested, because the refresh
                        // is reloading page 1.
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
        // Pulling down restarts from page 1; the response or failure stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }
        });
    }

    /**
     * enqueue returns at once; Retrofit on Android delivers its callbacks on the main thread by
     * default, which the view updates here need.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        // The response is handled as the page it asked for, even if page has moved since.
        final int requested = page;
        map.put("page", String.valueOf(page));
        map.put("uid", Application.getApp().getSavedUserId());
        RetrofitUtils.getInstance().getMyCollection(Application.getApp().getCJToken(), map)
                .enqueue(new LGMCallback<ListBean<NewsCangBean>>() {
                    @Override
                    public void onSuccessful(Call<ListBean<NewsCangBean>> call, Response<ListBean<NewsCangBean>> response) {
                        System.out.println(response);
                        System.out.println(response.body().getValue());
                        List<NewsCangBean> value = response.body().getValue();
                        // Overwritten on every success, so the scroll checks follow the server's
                        // current page count.
                        totalpage = response.body().getTotalpage();
                        // The empty view appears only when the first page is empty; an empty later
                        // page hides it and adds no rows.
                        if (value.size() == 0 && requested == 1) {
                            relNodata.setVisibility(View.VISIBLE);
                        }else{
                            relNodata.setVisibility(View.GONE);
                        }
                        // Clearing just for page 1 lets refresh and onResume replace the rows
                        // while later pages extend them.
                        if (requested == 1) {
                            list.clear();
                        }
                        list.addAll(value);
                        Log.e("_getkuaixunlist", "onResponse: " + response.toString());
                        // Redraws everything, since a page-1 reload can drop rows as well as add
                        // them.
                        adapter.notifyDataSetChanged();
                        // Here and on failure isLoading is reset and the refresh spinner stopped.
                        isLoading = false;
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Call<ListBean<NewsCangBean>> call, Throwable t) {
                        Log.e("_getkuaixunlist", "onResponse: " + t.toString());
                        // Undoes the scroll callback's page++, so the next scroll retries that
                        // page; e.g. a failed page 3 sets page back to 2, and the next bottom
                        // reach requests 3 again.
                        if (page > 1) {
                            page--;
                        }
                        isLoading = false;
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }
}
