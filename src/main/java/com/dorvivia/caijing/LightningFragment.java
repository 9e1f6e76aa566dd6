/*
 * Shows a paged list of news-flash items fetched over Retrofit, with pull-to-refresh, load-more,
 * and a header that tracks the day of the first visible row. Tapping a row fills a full-screen
 * popup with that item's time, title and content. The popup's buttons turn its scroll view into a
 * bitmap, which they share to WeChat, WeChat Moments or Weibo, or save to the gallery. The shared
 * field page decides what getData requests: a refresh sets it back to 1, and each successful
 * response moves it forward. getData first runs from onCreate, and its callback fills the list and
 * adapter that onCreateView sets up.
 */
package com.dorvivia.caijing;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorvivia.caijing.adapter.KuaixunListAdapter;
import com.dorvivia.caijing.faxian.OnItemViewClickListener;
import com.dorvivia.caijing.info.KuaixunBean;
import com.dorvivia.caijing.info.ListBean;
import com.dorvivia.caijing.utils.ImageUtils;
import com.dorvivia.caijing.utils.ImgUtils;
import com.dorvivia.caijing.utils.LGMCallback;
import com.dorvivia.caijing.utils.RetrofitUtils;
import com.dorvivia.caijing.utils.SystemUtil;
import com.dorvivia.caijing.utils.TimeUtils;
import com.dorvivia.caijing.view.SwipeRecyclerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The fields bound by ButterKnife are package-visible rather than private because
 * LightningFragment_ViewBinding assigns them directly.
 */
public class LightningFragment extends Fragment {

    @BindView(R.id.tv_top_time)
    TextView tvTopTime;
    @BindView(R.id.swipe_list)
    SwipeRecyclerView swipeList;
    private ImageView ivTitle;
    private TextView tvTime;
    private TextView tvContentTitle;
    private TextView tvContent;
    private ImageView ivLogo, ivQR;
    private ImageView imgClose;
    private ImageView imgShareWechat;
    private ImageView img_share_weibo;
    private ImageView imgSave;
    private LinearLayoutManager linearLayoutManager;
    private int lastVisibleItemPosition;
    /**
     * This list is handed to the adapter when it is built. getData clears it or appends to it and
     * then calls notifyDataSetChanged, and the click and scroll handlers index into it by adapter
     * position.
     */
    List<KuaixunBean> list = new ArrayList<>();
    KuaixunListAdapter adapter;
    /**
     * Holds the item most recently tapped; its fields are copied into the popup text views.
     */
    KuaixunBean showinfo = new KuaixunBean();
    /**
     * Next page to request, starting at 1; after the first successful load it is 2, so the next
     * load-more asks for page 2.
     */
    int page = 1;
    private PopupWindow popInfo;
    private View view;
    private ScrollView share_view;
    /**
     * Set by saveImage before the permission check so the permission callback can reuse the same
     * name.
     */
    String fileName;
    private ImageView imgShareWechatmoment;
    private int currentScrollState = RecyclerView.SCROLL_STATE_IDLE;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frament_lightning, container, false);
        // Binding has to happen before initRecycleView, which uses swipeList straight away.
        ButterKnife.bind(this, view);
        // initPop runs first so the popup text views exist before any row can be tapped.
        initPop();
        initRecycleView();
        return view;
    }

    private void initRecycleView() {
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        swipeList.setLayoutManager(linearLayoutManager);
        adapter = new KuaixunListAdapter(list, getContext());
        swipeList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showinfo = list.get(position);
                String time = null;
                try {
                    time = TimeUtils.dateToString(TimeUtils.stringToDate(showinfo.getTime().toString(), "yyyy-MM-dd"),"yyyy-MM-dd");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvTime.setText(showinfo.getTime());
                tvContentTitle.setText(showinfo.getTitle());
                tvContent.setText(showinfo.getContent());
                // Anchors the popup on the activity's decor view and centres it; with MATCH_PARENT
                // size it covers the whole window.
                popInfo.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        });
        swipeList.setOnRefreshListener(new SwipeRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh(RecyclerView view) {
                // Going back to page 1 makes the next successful response clear the list rather
                // than append to it.
                page = 1;
                getData();
            }
        });
        swipeList.setOnLoadMoreListener(new SwipeRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RecyclerView view) {
                // Load-more is ignored while a refresh is running, so it can't send a request with
                // the page that the refresh has just reset.
                if (!swipeList.getSwipeRefreshLayout().isRefreshing()) {
                    getData();
                }
            }
        });
        swipeList.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                System.out.println(lastVisibleItemPosition + "   ");
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // An empty list has no first row, and the header keeps its day.
                if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // 顶部显示第一个可见条目的日期
                String timeL = list.get(firstVisibleItemPosition).getTime().substring(0, 10);
                String up = "";
                try {
                    // Parsing and formatting again normalises the day; if parsing fails, up stays
                    // "", which differs from any header text, so the raw timeL is still written.
                    up = TimeUtils.dateToString(TimeUtils.stringToDate(timeL, "yyyy-MM-dd"), "yyyy-MM-dd");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Only writes the header when the day actually changes, rather than on every
                // scroll event.
                if (!up.equals(tvTopTime.getText().toString())) {
                    Log.e("timetop", timeL);
                    tvTopTime.setText(timeL);
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first fetch starts here, before the view exists, using page 1.
        getData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Requests the current page with the app's token, sending the page number in a map under
     * "page". Refresh and load-more both reach it, and the page field alone tells them apart.
     */
    private void getData() {
        Map<String, Integer> map = new HashMap<>();
        map.put("page", page);
        RetrofitUtils.getInstance().getKuaixunList(Application.getApp().getCJToken(), map).enqueue(new LGMCallback<ListBean<KuaixunBean>>() {
            @Override
            public void onSuccessful(Call<ListBean<KuaixunBean>> call, Response<ListBean<KuaixunBean>> response) {
                List<KuaixunBean> responseKuaixunListBean = response.body().getValue();
                // A page-1 response replaces the old rows; any later page is appended below them.
                if (page == 1) {
                    list.clear();
                }
                // The counter only moves after a success, so a failed request leaves page
                // unchanged and the next attempt asks for the same page again.
                page++;
                list.addAll(responseKuaixunListBean);
                Log.e("_getkuaixunlist", "onResponse: " + page + "--------------------------------" + response.body().toString());
                adapter.notifyDataSetChanged();
                // Both indicators are cleared, whichever gesture started the request.
                swipeList.setRefreshing(false);
                swipeList.setLoading(false);
            }

            @Override
            public void onFailure(Call<ListBean<KuaixunBean>> call, Throwable throwable) {
                super.onFailure(call, throwable);
                // A failed request clears them too, so the next refresh or load-more can start.
                swipeList.setRefreshing(false);
                swipeList.setLoading(false);
            }
        });
    }

    /**
     * Inflates the popup layout once and keeps references to its views for every later tap. It
     * wires close, the three share targets and save, then wraps the view in a PopupWindow.
     */
    private void initPop() {
        // Inflated with no parent, since the PopupWindow becomes its container.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_share_info, null);
        ivTitle = view.findViewById(R.id.tv_title);
        tvTime = view.findViewById(R.id.tv_time);
        tvContentTitle = view.findViewById(R.id.tv_content_title);
        tvContent = view.findViewById(R.id.tv_content);
        ivLogo = view.findViewById(R.id.img_logo);
        ivQR = view.findViewById(R.id.img_qcode);
        imgClose = view.findViewById(R.id.img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popInfo.dismiss();
            }
        });
        imgShareWechat = view.findViewById(R.id.img_share_wechat);
        imgSave = view.findViewById(R.id.img_save);
        imgShareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWX();
            }
        });
        imgSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });
        // This scroll view is what every share and save action renders into a bitmap, so the image
        // shows the popup's current content.
        share_view = view.findViewById(R.id.rel_share);
        imgShareWechatmoment = view.findViewById(R.id.img_share_wechatmoment);
        imgShareWechatmoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWXComm();
            }
        });
        img_share_weibo = view.findViewById(R.id.img_share_weibo);
        img_share_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareSina();
            }
        });
        // True makes the popup focusable so it receives key events.
        popInfo = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Setting a background lets the popup be dismissed by back or an outside touch.
        popInfo.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popInfo.setContentView(view);
    }

    /**
     * Sends the rendered popup to WeChat as an image share. No action listener is set here, so the
     * result is not reported back to this screen.
     */
    private void shareWX() {
        Platform.ShareParams sp = new Platform.ShareParams();//创建分享参数对象
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImageData(ImageUtils.getBitmapByView(share_view));
        sp.setTitle("五六财经");
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.share(sp);
    }

    /**
     * 分享到朋友圈
     */
    private void shareWXComm() {
        //分享到朋友圈
        Platform.ShareParams sp1 = new Platform.ShareParams();//创建分享参数对象
        sp1.setShareType(Platform.SHARE_IMAGE);
        sp1.setImageData(ImageUtils.getBitmapByView(share_view));
        sp1.setTitle("五六财经");
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatMoments.share(sp1);
    }

    /**
     * Shares the same rendered image to Weibo. A listener shows a toast when the share completes
     * or the user cancels it.
     */
    private void shareSina() {
        Platform.ShareParams sp1 = new Platform.ShareParams();//创建分享参数对象
        sp1.setShareType(Platform.SHARE_IMAGE);
        sp1.setImageData(ImageUtils.getBitmapByView(share_view));
        sp1.setTitle("五六财经");
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        sina.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(getContext(),"分享成功",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(getContext(),"用户取消分享",Toast.LENGTH_SHORT).show();
            }
        });
        sina.share(sp1);
    }

    /**
     * Opens OnekeyShare's own platform chooser with the same image and title, with SSO turned off
     * for authorisation.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setImageData(ImageUtils.getBitmapByView(share_view));
        oks.setTitle("五六财经");
        // 启动分享GUI
        oks.show(getActivity());
    }

    /**
     * Renders the popup to a bitmap and names the file after the current time in milliseconds plus
     * .jpg. If storage permission is missing, it asks for it with request code 102, and
     * onRequestPermissionsResult finishes the save.
     */
    private void saveImage() {
        Bitmap bitmap = ImageUtils.getBitmapByView(share_view);
        fileName = System.currentTimeMillis() + ".jpg";
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            ImgUtils.saveBmp2Gallery(getActivity(), bitmap, fileName);
        } else {
            // 否则发送一个请求
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
        }
    }

    /**
     * Writes the bitmap as a PNG into a caijing folder under external storage, named by the local
     * time down to the second. The path is returned even when writing failed.
     */
    public static String savePic(Bitmap bm, Activity context) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss",
                Locale.US);
        String productname = sDateFormat.format(new Date());
        String pathdir = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/caijing";
        File file = new File(pathdir);
        //测试此文件是否为一个目录
        if (!file.isDirectory()) {
            try {
                // mkdir creates only the last folder level, and its false result on failure is not
                // checked.
                file.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        String path = file + "/" + productname + ".png";
        try {
            FileOutputStream fos = new FileOutputStream(path);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            // Failing to open the file is treated as a storage-permission problem, so the user is
            // asked for permission.
            SystemUtil.verifyStoragePermissions(context);
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 102:
                // grantResults can be empty if the request was interrupted, which is why the
                // length is checked before reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The bitmap is rendered again from the popup as it is now, while the file
                    // name from saveImage is reused.
                    Bitmap bitmap = ImageUtils.getBitmapByView(share_view);
                    // 申请成功，保存图片
                    ImgUtils.saveBmp2Gallery(getActivity(), bitmap, fileName);
                } else {
                    // 申请失败
                    Toast.makeText(getActivity(), "权限获取失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
