/*
 * Loads the collected items through getMyCollection into list, which AuthorCollectListAdapter
 * shows in the RecyclerView. onCreateView finds the views, runs initRecycleView and makes the
 * first request, and does this only once. The scroll listener asks for page + 1 at the end of the
 * list while totalpage > page and isLoading is false. Pull-to-refresh sets page back to 1.
 * getData's success callback replaces the rows or appends to them depending on the page asked, and
 * both callbacks clear isLoading and stop the spinner so that later scrolls can load again.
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
import com.dorvivia.caijing.adapter.AuthorCollectListAdapter;
import com.dorvivia.caijing.info.ListBean;
import com.dorvivia.caijing.userinfo.NewsCangBean;
import com.dorvivia.caijing.utils.LGMCallback;
import com.dorvivia.caijing.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Lists the collected items of the author named by the "uid" argument, with pull-to-refresh and
 * page-by-page loading at the end of the list.
 */
public class FragmentAuthorCollection extends Fragment {
    /**
     * Cached on the first call, so returning to the fragment reuses the view and its rows instead
     * of fetching page 1 again.
     */
    private View mView;
    private RecyclerView rvlist;
    private SwipeRefreshLayout mRefreshlayout;

    private int currentScrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Updated in onScrolled; onScrollStateChanged relies on it and sees 0 if the list has never
     * scrolled.
     */
    private int lastVisibleItemPosition;
    LinearLayoutManager linearLayoutManager;
    AuthorCollectListAdapter adapter;
    /**
     * The page last requested; page++ happens before getData, so the request carries the new
     * number.
     */
    int page = 1;
    /**
     * Taken from each successful response; until the first one arrives, totalpage > page is false
     * and no scroll load starts.
     */
    int totalpage = 1;
    // The last page whose rows are shown; a failed request puts page back to it.
    int loaded = 1;

    /**
     * Passed to the adapter at construction, and every change to it is followed by
     * notifyDataSetChanged.
     */
    List<NewsCangBean> list = new ArrayList<>();
    /**
     * Guards only the scroll-triggered loads: it is set just before page++ and cleared in
     * onSuccessful and onFailure.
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

            // getArguments must be non-null; a missing "uid" reads as 0, which is then sent to the
            // server.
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
     * Both scroll callbacks below use the same guard, so whichever sees the bottom first starts
     * the load and the other finds isLoading set.
     */
    private void initRecycleView() {


        linearLayoutManager = new LinearLayoutManager(getContext());
        //新建一个布局管理器
        rvlist.setLayoutManager(linearLayoutManager);
        //给RecyclerView设置布局管理器
        adapter = new AuthorCollectListAdapter(list, getContext());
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

                // The decrement makes itemCount the last index: with 10 items, position 9 or more
                // in the idle state triggers a load.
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

                    // Returns without loading while a refresh is pending, because its page-1
                    // result will replace the list.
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
                // The success callback sees asked == 1 and clears the old rows before adding the
                // fresh ones.
                page = 1;
                getData();
            }
        });
    }

    private void getData() {
        // The callbacks read the page this request asks for; page may have moved on by then.
        final int asked = page;
        // Sent as query values: the page being asked for and the author uid, together with the
        // Application's token.
        Map<String, String> map =new HashMap<>();
        map.put("page",String.valueOf(page));

        map.put("uid",String.valueOf(authorUid));

        RetrofitUtils.getInstance().getMyCollection(Application.getApp().getCJToken(),map).enqueue(new LGMCallback<ListBean<NewsCangBean>>() {
            @Override
            public void onSuccessful(Call<ListBean<NewsCangBean>> call, Response<ListBean<NewsCangBean>> response) {
                System.out.println(response);
                System.out.println(response.body().getValue());
                List<NewsCangBean> value = response.body().getValue();
                // Refreshed on each success, so a server-side change in the page count takes
                // effect on the next scroll.
                totalpage = response.body().getTotalpage();
                // For example, page 1 with 0 rows shows the no-data view, while page 3 with 0 rows
                // hides it and adds nothing.
                if(value.size()==0&&asked==1){
                    relNodata.setVisibility(View.VISIBLE);
                }else {
                    relNodata.setVisibility(View.GONE);
                }
                // Clearing only for page 1 lets later pages append to what is already shown.
                if(asked==1){
                    list.clear();
                }
                list.addAll(value);
                // Recorded only after the rows are added, so onFailure can roll page back to the
                // last page that is actually shown.
                loaded = asked;
                Log.e("_getkuaixunlist", "onResponse: "+ String.valueOf(response.toString()));

                // A full refresh of the adapter handles both the cleared case and the appended
                // case.
                adapter.notifyDataSetChanged();
                isLoading = false;
                mRefreshlayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ListBean<NewsCangBean>> call, Throwable t) {
                // The failure is logged with its Throwable before the paging state is restored.
                Log.e("_getkuaixunlist", "onResponse: "+ String.valueOf(t.toString()));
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
