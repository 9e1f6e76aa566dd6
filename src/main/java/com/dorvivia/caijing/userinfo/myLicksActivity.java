/*
 * Lists FunsBean entries for the saved user id page by page, with pull-to-refresh and load-more on
 * scroll. It uses the same page, totalpage and isLoading scheme as myKuaixunActivity. The first
 * load starts in onCreate, and later reloads come from pull-to-refresh or from a local broadcast
 * with the action refresh_licks_data, not from onResume. The receiver is registered in onCreate
 * and unregistered in onDestroy, and getData's callback clears or appends to list and then
 * notifies the adapter.
 */
package com.dorvivia.caijing.userinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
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
import com.dorvivia.caijing.adapter.myGuanzhuListAdapter;
import com.dorvivia.caijing.info.FunsBean;
import com.dorvivia.caijing.info.ListBean;
import com.dorvivia.caijing.utils.LGMCallback;
import com.dorvivia.caijing.utils.RetrofitUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class myLicksActivity extends BaseActivity {
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.button_backward)
    Button buttonBackward;
    @BindView(R.id.button_forward)
    Button buttonForward;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    myGuanzhuListAdapter adapter;
    /**
     * Shared with the adapter. It is cleared when a page-1 answer arrives and appended to for
     * later pages.
     */
    List<FunsBean> list = new ArrayList<>();
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayoutManager linearLayoutManager;
    private int currentScrollState = RecyclerView.SCROLL_STATE_IDLE;
    private int lastVisibleItemPosition;
    /**
     * Set before a scroll-triggered request and reset by either callback, so the scroll listener
     * starts only one load at a time.
     */
    boolean isLoading;
    @BindView(R.id.rel_nodata)
    RelativeLayout relNodata;
    int page = 1;
    /**
     * Starts at 1, so no further pages are requested until a response supplies the server's count.
     */
    int totalpage = 1;

    LocalBroadcastManager lbm;
    /**
     * Created and registered in onCreate, while lbm keeps the instance needed to unregister it.
     */
    BroadcastReceiver mBroadcastReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_licks);
        ButterKnife.bind(this);

        // 注册广播接收者
        lbm = LocalBroadcastManager.getInstance(this);
        // A broadcast reloads from page 1, so the list is replaced when that answer arrives.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.e("发送广播：get_data");
                page = 1;
                getData();
            }
        };
        // Only intents sent through LocalBroadcastManager with this exact action reach the
        // receiver.
        lbm.registerReceiver(mBroadcastReceiver, new IntentFilter("refresh_licks_data"));

        initTop();
        initRecycleView();
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // lbm is set in onCreate, and this check skips unregistering when it was never set.
        if (lbm != null) {
            try {
                lbm.unregisterReceiver(mBroadcastReceiver);
            } catch (IllegalArgumentException e) {
                // only an already unregistered receiver is tolerated
                if (!e.getMessage().contains("Receiver not registered")) {
                    throw e;
                }
            }
        }
    }

    /**
     * Does nothing beyond the base class, so returning to this screen keeps the loaded list
     * without making a new request.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    private void initTop() {
        textTitle.setText("我的关注");
        buttonBackward.setVisibility(View.VISIBLE);
        buttonForward.setVisibility(View.INVISIBLE);
        buttonBackward.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_back), null, null, null);
        buttonForward.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        buttonBackward.setBackground(null);
    }

    @OnClick(R.id.button_backward)
    public void onViewClicked() {
        finish();
    }

    private void initRecycleView() {
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvList.setLayoutManager(linearLayoutManager);
        adapter = new myGuanzhuListAdapter(list, getApplicationContext());
        rvList.setAdapter(adapter);

        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                currentScrollState = newState;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // With no items, totalItemCount - 1 is -1, so the visibleItemCount > 0 test is
                // what stops an empty list from triggering a load.
                if (visibleItemCount > 0
                        && currentScrollState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItemPosition >= totalItemCount - 1) {
                    Log.d("_ok", "is loading more");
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
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                System.out.println(lastVisibleItemPosition + "   ");
                // True once the last row is visible; for example, with 10 items this happens at
                // position 9.
                if (lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    Log.d("test", "loading executed");
                    // No next page is requested during a pull-to-refresh, because its page-1
                    // answer resets the list.
                    if (swipeRefreshLayout.isRefreshing()) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }
                    // Same gating as onScrollStateChanged: one request at a time, while page is
                    // below totalpage.
                    if (totalpage > page) {
                        if (!isLoading) {
                            page++;
                            isLoading = true;
                            getData();
                        }
                    }
                }
            }
        });
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts over at page 1 regardless of isLoading, and the page-1 answer clears and
                // refills the list.
                page = 1;
                getData();
            }
        });

    }

    /**
     * Fetches the current page of followed users. On failure isLoading and the spinner are reset and
     * page steps back, so the failed page is asked again.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        // The response is handled as the page it asked for, even if page has moved since.
        final int requested = page;
        map.put("page", String.valueOf(page));
        // The saved user id is sent as gid along with page, while the token is passed separately
        // to getMyFuns.
        map.put("gid", Application.getApp().getSavedUserId());
        Log.e("giddddddd", map.get("gid"));
        RetrofitUtils.getInstance().getMyFuns(Application.getApp().getCJToken(), map).enqueue(new LGMCallback<ListBean<FunsBean>>() {
            @Override
            public void onSuccessful(Call<ListBean<FunsBean>> call, Response<ListBean<FunsBean>> response) {
                List<FunsBean> value = response.body().getValue();
                // Stored first, so the scroll gating uses the server's latest page count.
                totalpage = response.body().getTotalpage();

                // A page-1 answer with no items shows the no-data panel over an emptied list. An
                // empty later page hides the panel and keeps the list.
                if (value.size() == 0 && requested == 1) {
                    relNodata.setVisibility(View.VISIBLE);
                } else {
                    relNodata.setVisibility(View.GONE);
                }
                if (requested == 1) {
                    list.clear();
                }
                list.addAll(value);

                Log.e("responsesss", response.toString());
                adapter.notifyDataSetChanged();
                // Reset only after the list is updated, so a scroll load cannot start before these
                // items are shown.
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ListBean<FunsBean>> call, Throwable e) {
                Log.e("_getnewslist", "onResponse: " + e.toString());
                // If page 2 fails, page drops to 1, and the next scroll to the end asks for page 2
                // again; page never goes below 1.
                if (page > 1) {
                    page--;
                }
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

}
