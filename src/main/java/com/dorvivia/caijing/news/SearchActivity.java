/*
 * Lets the user search news by keyword. The screen shows past searches and hot keywords as
 * clickable tags, and a search fills a paged list that grows on scrolling and resets on
 * pull-to-refresh. onCreate binds the views, sets up the list, then requests the user's search
 * history, whose callbacks in turn request hot keywords; initRecoder and initHot lay out each
 * result as tags. Each search path sets page and calls getData, which reads the keyword from the
 * search box and either replaces or extends list depending on page. The shared fields page and
 * isLoading tie the scroll listeners, the refresh listener and getData's callbacks together.
 */
package com.dorvivia.caijing.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dorvivia.caijing.info.RequestDataBean;
import com.dorvivia.caijing.utils.KeybordS;
import com.dorvivia.caijing.utils.LGMCallback;
import com.dorvivia.caijing.utils.RetrofitUtils;
import com.dorvivia.caijing.utils.SearchBean;
import com.dorvivia.caijing.view.AutoNextLineLinearlayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class SearchActivity extends BaseActivity {


    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Backing list shared with SearchListAdapter. getData changes it in place and then notifies
     * the adapter, so it must not be swapped for a new list object.
     */
    List<NewListBean> list = new ArrayList<>();
    @BindView(R.id.rel_search)
    RelativeLayout relSearch;
    @BindView(R.id.img_cancel)
    ImageView imgCancel;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.et_cancel)
    TextView etCancel;
    @BindView(R.id.to_search)
    TextView toSearch;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayoutManager linearLayoutManager;
    @BindView(R.id.layout_home_pager_bar)
    RelativeLayout layoutHomePagerBar;
    @BindView(R.id.grid_remen)
    AutoNextLineLinearlayout gridRemen;
    @BindView(R.id.grid_lishi)
    AutoNextLineLinearlayout gridLishi;
    @BindView(R.id.rel_record_hot)
    RelativeLayout relRecordHot;
    @BindView(R.id.tv_lishi)
    TextView tvLishi;
    @BindView(R.id.tv_remen)
    TextView tvRemen;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.rel_top_search)
    RelativeLayout relTopSearch;
    SearchListAdapter adapter;
    /**
     * Written by onScrolled and read by onScrollStateChanged, so the idle check uses the position
     * from the most recent scroll event.
     */
    private int lastVisibleItemPosition;
    private int currentScrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * 1-based page number sent to the server. Page 1 makes a successful reply replace the list,
     * and any higher value appends to it.
     */
    int page = 1;
    /**
     * Copied from the search box by getData on each request.
     */
    String keywords;
    /**
     * Blocks repeat loads from both scroll paths. It is cleared when getData's request ends.
     */
    boolean isLoading;
    /**
     * Search history and hot keywords from the server. Each list is cleared and refilled on
     * success and then drawn as tags.
     */
    List<SearchBean> record_list = new ArrayList<>();
    List<SearchBean> hot_list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initRecycleView();
        initRecordGrid();
        // Hot keywords are fetched from inside getRecord's callbacks, not here.
        getRecord();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty box brings back the history and hot tags and the cancel action. Any
                // text swaps cancel for the search action, though the tag panel is not hidden
                // here.
                if (etSearch.getText().toString().length() == 0) {
                    relRecordHot.setVisibility(View.VISIBLE);
                    etCancel.setVisibility(View.VISIBLE);
                    toSearch.setVisibility(View.INVISIBLE);
                } else {
                    etCancel.setVisibility(View.INVISIBLE);
                    toSearch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // When the activity is started with extras, the "text" extra becomes the query and the
        // search runs at once, hiding the tag panels. A missing key gives null, which setText
        // shows as empty, so getData then sends no keyword.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            String result = bundle.getString("text");
            etSearch.setText(result);
            relRecordHot.setVisibility(View.GONE);
            etCancel.setVisibility(View.INVISIBLE);
            toSearch.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.to_search, R.id.img_cancel,R.id.et_cancel,R.id.tv_lishi})
    public void onViewClicked(View view) {
        // Ids here must match those in the @OnClick list above. An id listed there without a case
        // here does nothing.
        switch (view.getId()) {
            case R.id.et_cancel:
                finish();
                break;
            case R.id.to_search:
                // Starting at page 1 makes getData's success replace the old results with those of
                // the new query.
                KeybordS.closeKeybord(etSearch, getApplicationContext());
                page = 1;
                relRecordHot.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                getData();
                break;
            case R.id.img_cancel:
                // Clearing the box fires the text watcher, which also shows the tags and the
                // cancel action.
                etSearch.setText("");
                relRecordHot.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_lishi:
                // History tags are removed only if the delete request succeeds.
                delSearch();
                break;
        }
    }


    private void initRecycleView() {
        // onScrolled reads this same manager directly, so it must stay the list's layout manager.
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvList.setLayoutManager(linearLayoutManager);
        adapter = new SearchListAdapter(list, getApplicationContext());
        rvList.setAdapter(adapter);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                currentScrollState = newState;
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // getChildCount counts attached views, so it is 0 for an empty or not yet laid out
                // list, and the check below is then skipped.
                int visibleCount = manager.getChildCount();
                int totalCount = manager.getItemCount();
                // Loads the next page once scrolling stops with the last item on screen. For
                // example, with 10 items and lastVisibleItemPosition 9, 9 >= 9 so page is
                // incremented before the request, unless a page is already loading.
                if (visibleCount > 0 && currentScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = lastVisibleItemPosition;
                    if (position >= totalCount - 1 && !isLoading) {
                        Log.d("_ok", "is loading more");
                        isLoading = true;
                        ++page;
                        getData();
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("test", "onScrolled");

                // For example, with 20 items and last visible index 19, 19 + 1 == 20, so the next
                // page is requested.
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                System.out.println(lastVisibleItemPosition + "   ");
                // Guarded by isLoading, so only one request starts while the last item stays in
                // view, and it moves page on first.
                if (lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    Log.d("test", "loading executed");

                    // While a pull-to-refresh runs, no next page is loaded, because the refresh
                    // itself asks for page 1.
                    if (swipeRefreshLayout.isRefreshing()) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    } else {
                        if (!isLoading) {
                            isLoading = true;
                            page++;
                            getData();
                        }
                    }
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from page 1, so page 1 replaces the list.
                page = 1;
                getData();
            }
        });
    }

    private void getData() {
        // Request parameters: page is always sent, keywords only when the box has non-blank text.
        // A blank query therefore reaches the server with no keyword filter.
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        keywords = etSearch.getText().toString();
        if (!keywords.trim().equals("")) {
            map.put("keywords", keywords);
        }
        // Sent with the token from Application and run asynchronously. All changes to list, page
        // and isLoading happen in the callbacks below.
        Call<ListBean<NewListBean>> call = RetrofitUtils.getInstance().searchKeywords(Application.getApp().getCJToken(), map);
        call.enqueue(new LGMCallback<ListBean<NewListBean>>() {
            @Override
            public void onSuccessful(Call<ListBean<NewListBean>> call, Response<ListBean<NewListBean>> response) {
                System.out.println(response);
                System.out.println(response.body().getValue());
                List<NewListBean> temp = response.body().getValue();
                // page is read when the reply arrives, not when the request was made, so any
                // change made in between decides whether the list is replaced.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(temp);
                Log.e("_getnewslist", "onResponse: " + response.toString());
                adapter.notifyDataSetChanged();
                // Clearing isLoading and the refresh spinner here lets the next scroll or refresh
                // start a new request.
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ListBean<NewListBean>> call, Throwable throwable) {
                Log.e("_getnewslist", "onResponse: " + throwable.toString());
                // A next page that failed is asked for again by the next load.
                if (page > 1) {
                    page--;
                }
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void getRecord() {
        Map<String, String> params = new HashMap<>();
        // History is requested by the saved user id.
        params.put("uid", Application.getApp().getSavedUserId());
        Call<ListBean<SearchBean>> call = RetrofitUtils.getInstance().getRecord(Application.getApp().getCJToken(), params);
        call.enqueue(new LGMCallback<ListBean<SearchBean>>() {
            @Override
            public void onSuccessful(Call<ListBean<SearchBean>> call, Response<ListBean<SearchBean>> response) {
                List<SearchBean> temp = response.body().getValue();
                record_list.clear();
                record_list.addAll(temp);
                for (int i = 0; i < record_list.size(); i++) {
                    Log.e("Records:", record_list.get(i).getTitle());
                }
                initRecoder();
                // Chained here, so hot keywords load after the history request ends.
                getHot();
            }

            @Override
            public void onFailure(Call<ListBean<SearchBean>> call, Throwable throwable) {
                Log.e("_getnewslist", "onResponse: " + throwable.toString());
                getHot();
            }
        });

    }

    private void getHot() {
        Map<String, String> params = new HashMap<>();
        // Asks for keywords with recommend and status both set to "1".
        params.put("recommend", "1");
        params.put("status", "1");
        Call<ListBean<SearchBean>> call = RetrofitUtils.getInstance().getHot(Application.getApp().getCJToken(), params);
        call.enqueue(new LGMCallback<ListBean<SearchBean>>() {
            @Override
            public void onSuccessful(Call<ListBean<SearchBean>> call, Response<ListBean<SearchBean>> response) {
                System.out.println(response);
                System.out.println(response.body().getValue());
                List<SearchBean> temp = response.body().getValue();
                hot_list.clear();
                hot_list.addAll(temp);
                Log.e("_getnewslist", "onResponse: " + response.toString());
                initHot();
            }

            @Override
            public void onFailure(Call<ListBean<SearchBean>> call, Throwable throwable) {
                Log.e("_getnewslist", "onResponse: " + throwable.toString());
            }
        });

    }

    private void initRecoder() {
        // Old tags are removed first, so a second call redraws the history instead of duplicating
        // it.
        gridLishi.removeAllViews();
        for (int i = 0; i < record_list.size(); i++) {
            final SearchBean item = record_list.get(i);
            // Inflated without a parent, so the layout root's own layout parameters are not
            // applied; addView then gives it default ones.
            View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.mytextview, null);
            final TextView tv = view.findViewById(R.id.tv_title);
            tv.setText(item.getTitle());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This setText fires the watcher. The search starts again from page 1.
                    etSearch.setText(tv.getText().toString());
                    page = 1;
                    relRecordHot.setVisibility(View.GONE);
                    getData();
                }
            });
            gridLishi.addView(view);
        }

    }

    private void delSearch() {
        Call<RequestDataBean> call = RetrofitUtils.getInstance().delSearch(Application.getApp().getCJToken());
        call.enqueue(new LGMCallback<RequestDataBean>() {
            @Override
            public void onSuccessful(Call<RequestDataBean> call, Response<RequestDataBean> response) {
                System.out.println(response);
                System.out.println(response.body().getValue());
                // Only the tags are removed here. record_list keeps its entries until the next
                // getRecord call refills it.
                gridLishi.removeAllViews();
                Log.e("delSearchSuccess", "onResponse: " + response.toString());
            }

            @Override
            public void onFailure(Call<RequestDataBean> call, Throwable throwable) {
                Log.e("delSearchFail", "onResponse: " + throwable.toString());
            }
        });
    }

    private void initRecordGrid() {

    }

    private void initHot() {
        // Clears the old tags first, as initRecoder does, so repeated calls redraw the list rather
        // than add to it.
        gridRemen.removeAllViews();
        for (int i = 0; i < hot_list.size(); i++) {
            final SearchBean item = hot_list.get(i);
            // Cast to LinearLayout, so the root of the mytextview layout must be a LinearLayout,
            // or this line throws.
            LinearLayout layout = (LinearLayout) LayoutInflater.from(SearchActivity.this).inflate(R.layout.mytextview, null);
            final TextView tv = layout.findViewById(R.id.tv_title);
            tv.setText(item.getTitle());
            // A tap works as on a history tag: the title goes into the box, the watcher updates
            // the actions, and a page 1 search starts.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    etSearch.setText(tv.getText().toString());
                    page = 1;
                    relRecordHot.setVisibility(View.GONE);
                    getData();
                }
            });
            gridRemen.addView(layout);
        }
    }
}
