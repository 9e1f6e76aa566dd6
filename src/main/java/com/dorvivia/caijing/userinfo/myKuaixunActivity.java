/*
 * Shows the KuaixunBean items for the saved user id as a paged list, with pull-to-refresh and
 * load-more on scroll. Tapping an item opens it in a full-screen popup, and the popup's share area
 * can be sent as an image to WeChat or WeChat Moments through ShareSDK. getData enqueues a request
 * for page, and its callback clears or appends to list and then notifies the adapter. page,
 * totalpage and isLoading are shared by onResume, the scroll and refresh listeners, and that
 * callback. onCreate must bind the views and build the popup and the list before onResume issues
 * the first request.
 */
package com.dorvivia.caijing.userinfo;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorvivia.caijing.Application;
import com.dorvivia.caijing.BaseActivity;
import com.dorvivia.caijing.R;
import com.dorvivia.caijing.adapter.KuaixunListAdapter;
import com.dorvivia.caijing.faxian.OnItemViewClickListener;
import com.dorvivia.caijing.info.KuaixunBean;
import com.dorvivia.caijing.info.ListBean;
import com.dorvivia.caijing.utils.ImageUtils;
import com.dorvivia.caijing.utils.LGMCallback;
import com.dorvivia.caijing.utils.RetrofitUtils;
import com.dorvivia.caijing.utils.TimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class myKuaixunActivity extends BaseActivity {
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.button_backward)
    Button buttonBackward;
    @BindView(R.id.button_forward)
    Button buttonForward;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    KuaixunListAdapter adapter;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayoutManager linearLayoutManager;
    /**
     * Blocks a second page request while one is in flight. It is set before page++ and reset when
     * the request answers or fails.
     */
    boolean isLoading;
    /**
     * Starts at 1, so the "more pages" check fails before any response arrives. Each successful
     * response overwrites it with the server's value.
     */
    int totalpage = 1;
    @BindView(R.id.rel_nodata)
    RelativeLayout relNodata;
    /**
     * The list given to the adapter. It is cleared only when a page-1 answer arrives; otherwise it
     * only grows by each page's items, and item clicks index into it by position.
     */
    List<KuaixunBean> list = new ArrayList<>();
    /**
     * The item last opened in the popup. It starts as an empty bean and is replaced on each item
     * click.
     */
    KuaixunBean showinfo = new KuaixunBean();
    private ImageView ivTitle;
    private TextView tvTime;
    private TextView tvContentTitle;
    private TextView tvContent;
    private View view;
    private ImageView ivLogo;
    private ImageView ivQR;
    private ImageView imgClose;
    private ImageView imgShareWechat;
    private ImageView imgShareWechatmoment;
    private PopupWindow popInfo;
    private RelativeLayout share_view;
    /**
     * The 1-based page number of the current or next request. onResume and pull-to-refresh reset
     * it to 1, the scroll listener raises it, and a failed request lowers it again.
     */
    int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_kx);
        // Binding has to come first, because initTop and initRecycleView use the bound views and
        // the back button's click handler is attached here.
        ButterKnife.bind(this);
        initTop();
        // Builds popInfo and its inner views once, because the item click handler set up next
        // writes into tvTime, tvContentTitle and tvContent and then shows popInfo.
        initPop();
        initRecycleView();
    }

    /**
     * Sets up the title bar with a back button that has the ic_back icon and no background. The
     * forward button is made INVISIBLE, so it still keeps its space in the layout.
     */
    private void initTop() {
        textTitle.setText("我的快讯");
        buttonBackward.setVisibility(View.VISIBLE);
        buttonForward.setVisibility(View.INVISIBLE);
        buttonBackward.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_back), null, null, null);
        buttonForward.setTextColor(getColor(R.color.colorPrimary));
        buttonBackward.setBackground(null);
    }

    /**
     * Reloads each time the activity comes to the front, including right after onCreate. It starts
     * again from page 1, so a return does not append the current page a second time.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        getData();
    }

    /**
     * The binding class attaches this to the back button through a debouncing click listener.
     */
    @OnClick(R.id.button_backward)
    public void onViewClicked() {
        finish();
    }


    private void initRecycleView() {
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvList.setLayoutManager(linearLayoutManager);
        adapter = new KuaixunListAdapter(list, getApplicationContext());
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is used as an index into list, so it must come from the rows the
                // adapter currently shows.
                showinfo = list.get(position);
                String formatTime = null;
                try {
                    // If parsing fails, formatTime stays null and the time view is set to null.
                    Date date = TimeUtils.stringToDate( showinfo.getTime().toString(), "yyyy-MM-dd HH:mm:ss");
                    formatTime = TimeUtils.getTimeFormatText(date);

                    // Overwrites the relative text from the line above, so only the "yyyy-MM-dd
                    // HH:mm" form is shown.
                    formatTime =     TimeUtils.dateToString(date,"yyyy-MM-dd HH:mm");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvTime.setText(formatTime);
                tvContentTitle.setText(showinfo.getTitle());
                tvContent.setText(showinfo.getContent());




                // popInfo is MATCH_PARENT in both directions and focusable, so centring it on the
                // decor view covers the whole window until img_close dismisses it.
                popInfo.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

            }
        });


        // Loading more has two triggers: the list going idle at its end, and a scroll that reaches
        // the last item. Both are gated by isLoading and totalpage > page.
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Stored so the idle check below reads the state as of this callback, while
                // lastVisibleItemPosition is updated only in onScrolled.
                currentScrollState = newState;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // visibleItemCount > 0 keeps an empty list from passing. With no items,
                // totalItemCount - 1 is -1, so any lastVisibleItemPosition of -1 or more would
                // meet the third test.
                if (visibleItemCount > 0
                        && currentScrollState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItemPosition >= totalItemCount - 1) {
                    Log.d("_ok", "is loading more");
                    // With totalpage 3, a load is allowed while page is 1 or 2. Because page is
                    // incremented first, the highest page requested is 3.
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
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                System.out.println(lastVisibleItemPosition + "   ");
                // Fires when the last row is on screen. For example, with 20 items the adapter
                // count is 20, and the check passes once position 19 is visible.
                if (lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    Log.d("test", "loading executed");
                    // No next page is requested while a pull-to-refresh is running, because the
                    // refresh's page-1 answer will replace the list.
                    if (swipeRefreshLayout.isRefreshing()) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }
                    if (totalpage > page) {
                        //加载更多
                        if (!isLoading) {
                            isLoading = true;
                            page++;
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
                // Starts over from page 1 without checking isLoading. When that answer arrives,
                // the list is cleared and refilled and the spinner stops.
                page = 1;
                getData();
            }
        });

    }

    /**
     * Requests the current page for the current user with the app token. On failure isLoading and
     * the refresh indicator are reset, and page steps back so the failed page is asked again.
     */
    private void getData() {

        Map<String, String> map = new HashMap<>();
        // The response is handled as the page it asked for, even if page has moved since.
        final int requested = page;
        // page and uid go as request parameters, and the app token goes as the call's first
        // argument. The answer comes back on the LGMCallback below.
        map.put("page", String.valueOf(page));
        map.put("uid", Application.getApp().getSavedUserId());
        RetrofitUtils.getInstance().getMyKuaixun(Application.getApp().getCJToken(), map).enqueue(new LGMCallback<ListBean<KuaixunBean>>() {
            @Override
            public void onSuccessful(Call<ListBean<KuaixunBean>> call, Response<ListBean<KuaixunBean>> response) {
                System.out.println(response);
                System.out.println(response.body().getValue());
                List<KuaixunBean> value = response.body().getValue();
                // Set before the list is touched, so the next scroll check compares page with the
                // server's latest page count.
                totalpage = response.body().getTotalpage();
                // A page-1 answer with 0 items shows the no-data panel over an emptied list. A
                // page-2 answer with 0 items hides the panel and leaves the list as it was.
                if (value.size() == 0 && requested == 1) {
                    relNodata.setVisibility(View.VISIBLE);
                } else {
                    relNodata.setVisibility(View.GONE);
                }
                if (requested == 1) {
                    list.clear();
                }
                list.addAll(value);
                Log.e("_getkuaixunlist", "onResponse: " + response.toString());
                adapter.notifyDataSetChanged();
                // Cleared only after the new items are in list, so the scroll listener cannot
                // start the next page before this one is shown.
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ListBean<KuaixunBean>> call, Throwable e) {
                Log.e("_getkuaixunlist", "onResponse: " + e.toString());
                // If page 3 fails, page drops to 2, and the next scroll to the end asks for page 3
                // again; page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
    /**
     * Shared by the two scroll callbacks. lastVisibleItemPosition stays 0 until the first
     * onScrolled call sets it.
     */
    private int currentScrollState = RecyclerView.SCROLL_STATE_IDLE;
    private int lastVisibleItemPosition;

    /**
     * Inflates the popup layout once, stores its views in the fields that the item click fills,
     * and wires the close button and both share buttons.
     */
    private void initPop() {
        view = LayoutInflater.from(this).inflate(R.layout.pop_kuaixuninfo, null);
        //初始化控件
        ivTitle = view.findViewById(R.id.tv_title);
        tvTime = view.findViewById(R.id.tv_time);
        tvContentTitle = view.findViewById(R.id.tv_content_title);
        tvContent = view.findViewById(R.id.tv_content);
        ivLogo = view.findViewById(R.id.img_logo);
        ivQR = view.findViewById(R.id.img_qcode);
        imgClose = view.findViewById(R.id.img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popInfo.dismiss();
            }
        });
        imgShareWechat = view.findViewById(R.id.img_share_wechat);
        imgShareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareWX();
            }
        });
        share_view = view.findViewById(R.id.rel_share);
        imgShareWechatmoment = view.findViewById(R.id.img_share_wechatmoment);
        imgShareWechatmoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareWXComm();
            }
        });
        // Full-window and focusable, with a transparent background so that only the layout's own
        // drawing is visible.
        popInfo = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popInfo.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popInfo.setContentView(view);
    }
    /**
     * Inflates a new copy of the popup layout into view, replacing the one from initPop. It then
     * hands that new copy, not the popup being shown, to ImageUtils.viewSaveToImage.
     */
    private void saveImage() {
        view = LayoutInflater.from(this).inflate(R.layout.pop_kuaixuninfo, null);
        //保存
        ImageUtils.viewSaveToImage(view);
    }

    /**
     * Captures share_view, the share area inside the popup, as a bitmap, so the image shows
     * whatever the last item click filled in. The bitmap is sent as an image share to the WeChat
     * friends platform.
     */
    private void shareWX() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImageData(ImageUtils.getBitmapByView(share_view));
        sp.setTitle("五六财经");
        Platform wx=ShareSDK.getPlatform(Wechat.NAME);
        wx.share(sp);
    }

    /**
     * Sends the same image share as shareWX, but to WeChat Moments instead.
     */
    private void shareWXComm() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImageData(ImageUtils.getBitmapByView(share_view));
        sp.setTitle("五六财经");
        Platform wx=ShareSDK.getPlatform(WechatMoments.NAME);
        wx.share(sp);
    }
}
