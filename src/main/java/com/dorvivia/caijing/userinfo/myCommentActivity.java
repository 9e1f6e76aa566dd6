/*
 * Shows the saved user's comments in a list fed by getData, which sends the current page number
 * and user id with the app token and merges the answer into list. onCreate sets up the title bar
 * and then initRecycleView, and only then sends the first request, for page 1. The scroll listener
 * raises page, and the refresh listener resets it to 1, before each call. The response callback
 * then replaces or extends list and clears isLoading and the spinner. The fields page, totalpage
 * and isLoading are shared by these listeners and the callback.
 */
package com.dorvivia.caijing.userinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvivia.caijing.Application;
import com.dorvivia.caijing.BaseActivity;
import com.dorvivia.caijing.R;
import com.dorvivia.caijing.adapter.CommentsListAdapter;
import com.dorvivia.caijing.info.CommentsBean;
import com.dorvivia.caijing.info.ListBean;
import com.dorvivia.caijing.utils.LGMCallback;
import com.dorvivia.caijing.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Lists the signed-in user's comments one server page at a time, with the same paging and
 * pull-to-refresh rules as myArticleActivity.
 */
public class myCommentActivity extends BaseActivity {

    /**
     * Rows shown by the adapter; the activity changes this list in place and then calls
     * notifyDataSetChanged.
     */
    List<CommentsBean> list = new ArrayList<>();
    CommentsListAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Set when a scroll asks for the next page and cleared in onSuccessful, so scrolling during a
     * request cannot send a second one.
     */
    boolean isLoading;
    int page = 1;
    /**
     * Starts equal to page, so nothing loads on scroll until the first response supplies the
     * server's page count.
     */
    int totalpage = 1;
    RelativeLayout relNodata;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        relNodata = findViewById(R.id.rel_nodata);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        TextView textTitle = findViewById(R.id.text_title);
        textTitle.setText("我的评论");
        findViewById(R.id.button_forward).setVisibility(View.INVISIBLE);
        Button buttonBackward = findViewById(R.id.button_backward);
        buttonBackward.setVisibility(View.VISIBLE);
        buttonBackward.setBackgroundResource(R.drawable.ic_back);
        buttonBackward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getData's callback writes to adapter and swipeRefreshLayout, so both must exist before
        // the first request is sent.
        initRecycleView();
        getData();
    }

    private void initRecycleView() {
        RecyclerView rvList = findViewById(R.id.rv_list);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvList.setLayoutManager(linearLayoutManager);
        adapter = new CommentsListAdapter(list, getApplicationContext());
        rvList.setAdapter(adapter);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The last row on screen asks for the next page, one request at a time.
                if (linearLayoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()
                        && !swipeRefreshLayout.isRefreshing() && totalpage > page && !isLoading) {
                    // With totalpage 3, the first scroll to the bottom asks for page 2 and the
                    // next for page 3; after that totalpage > page fails and scrolling loads
                    // nothing more.
                    isLoading = true;
                    page++;
                    getData();
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to 1 makes the response clear the list instead of appending to it.
                page = 1;
                getData();
            }
        });
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("uid", Application.getApp().getSavedUserId());
        RetrofitUtils.getInstance().getMyComments(Application.getApp().getCJToken(), map).enqueue(new LGMCallback<ListBean<CommentsBean>>() {
            @Override
            public void onSuccessful(Call<ListBean<CommentsBean>> call, Response<ListBean<CommentsBean>> response) {
                List<CommentsBean> value = response.body().getValue();
                totalpage = response.body().getTotalpage();
                // The empty view appears only when the first page has no rows; an empty later page
                // leaves it hidden.
                relNodata.setVisibility(value.size() == 0 && page == 1 ? View.VISIBLE : View.GONE);
                // Page 1 replaces the rows; later pages append.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(value);
                adapter.notifyDataSetChanged();
                // Cleared here and nowhere else; the next scroll load waits for this line.
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
