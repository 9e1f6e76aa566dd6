/*
 * Shows the user's profile page: avatar, name, intro, follow, fan and comment counts, a
 * login/logout button and entries to the user's own screens, sharing, rating and upgrade checks.
 * onCreate starts two token-based server requests, getUserInfo and getUserMore, and registers a
 * local receiver so that every "refresh_data" broadcast repeats both. Their callbacks fill the
 * bound views only while a view exists. onViewClicked routes each tap and sends logged-out users
 * to the login screen for account features. Logout runs showProgressDialog then logOut, whose
 * reply resets the views through clearData, and profile edits come back through onActivityResult.
 */
package com.dorvivia.caijing;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.ArrayMap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivia.caijing.info.RequestDataBean;
import com.dorvivia.caijing.info.UserInfo;
import com.dorvivia.caijing.info.fileBean;
import com.dorvivia.caijing.userinfo.feedBackActivity;
import com.dorvivia.caijing.userinfo.msgSettingActivity;
import com.dorvivia.caijing.userinfo.myArticleActivity;
import com.dorvivia.caijing.userinfo.myCollectionActivity;
import com.dorvivia.caijing.userinfo.myCommentActivity;
import com.dorvivia.caijing.utils.AppUtil;
import com.dorvivia.caijing.utils.LGMCallback;
import com.dorvivia.caijing.utils.MyDataBean;
import com.dorvivia.caijing.utils.RetrofitUtils;
import com.dorvivia.caijing.view.OnDyClickListener;
import com.dorvivia.caijing.view.PhoneCameraUtil;
import com.dorvivia.caijing.view.ScoreDialog;
import com.dorvivia.caijing.view.ShareDialog;
import com.dorvivia.caijing.view.WinCameraDialog;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.beta.Beta;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class UserFragment extends Fragment {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_jianjie)
    TextView tvjianjie;
    @BindView(R.id.tv_focus)
    TextView tvFocus;
    @BindView(R.id.tv_fans_count)
    TextView tvfans_count;
    @BindView(R.id.tv_comments)
    TextView tvComments;
    @BindView(R.id.bt_login)
    Button btnLogin;
    /**
     * unbinder comes from the first bind, made when the view is inflated; unbinder1 comes from the
     * rebind on every onCreateView call, and only unbinder1 is released in onDestroyView.
     */
    Unbinder unbinder, unbinder1;
    /**
     * Inflated once and kept for the fragment's whole life, so texts already set survive when the
     * fragment's view is torn down and shown again.
     */
    View view;
    private ImageView main_icon;
    private ShareDialog shareDialog;
    private ScoreDialog scoreDialog;
    /**
     * Last user record from getUserInfo; it stays null until one response arrives, and toJianjie
     * checks for that.
     */
    UserInfo userInfo;
    PhoneCameraUtil cameraUtil;
    WinCameraDialog cameraDialog;
    //动态广播
    LocalBroadcastManager lbm;
    BroadcastReceiver mBroadcastReceiver;
    /**
     * Avatar URL currently shown in ivHead, set by getUserInfo and by an edit result, and handed
     * to the edit screen by toJianjie.
     */
    String path;
    @BindView(R.id.version_name)
    TextView versionName;
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_IMAGE_GET = 0;
    private static final int REQUEST_SMALL_IMAGE_CUTTING = 2;
    private static final int RESET_USER_INFO_ACTIVITY = 100;
    private static final String IMAGE_FILE_NAME = "icon.jpg";
    private Uri mImageUri;
    ProgressDialog progressDialog;
    /**
     * Kept in a field so the back-key listener in showProgressDialog can cancel the running logout
     * request.
     */
    Call<RequestDataBean> logOutCall;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver lives from onCreate to onDestroy, not with the view, so a refresh can
        // arrive while no view exists; the callbacks then return early on getView() == null.
        lbm = LocalBroadcastManager.getInstance(getActivity());
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                Logger.e("发送广播：get_data");
                getUserInfo();
                getUserMore();
            }
        };
        lbm.registerReceiver(mBroadcastReceiver, new IntentFilter("refresh_data"));
        shareDialog = new ShareDialog(getActivity());
        shareDialog.setOnOperateListener(new OnDyClickListener() {
            @Override
            public void onClick(View v, int position) {
                Toast.makeText(getActivity(), "复制成功！", Toast.LENGTH_SHORT).show();
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The position callback copies the download link to the clipboard; the tag
                // callback shares through the platform named by the tag.
                cmb.setText("http://www.app.example/appdown/");
            }

            @Override
            public void onClick(View v, String tag) {
                shareApp(tag);
            }
        });
        scoreDialog = new ScoreDialog(getActivity());
        // Both callbacks write into bound views; a response that arrives while the view is
        // destroyed is dropped.
        getUserInfo();
        getUserMore();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate and bind only on the first call; later calls return the same cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.user_center_new, container, false);
            unbinder = ButterKnife.bind(this, view);
        }
        // Bound again on each call so the fields point at the children of the cached view and
        // unbinder1 matches this view's lifetime.
        unbinder1 = ButterKnife.bind(this, view);
        versionName.setText("当前版本 " + AppUtil.getVerName(getActivity()));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lbm != null) {
            try {
                // Unregistering a receiver that was never registered is ignored by matching the
                // message text; any other IllegalArgumentException is rethrown.
                lbm.unregisterReceiver(mBroadcastReceiver);
            } catch (IllegalArgumentException e) {
                if (e.getMessage().contains("Receiver not registered")) {

                } else
                    throw e;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void getUserMore() {
        RetrofitUtils.getInstance().getMyData(Application.getApp().getCJToken()).enqueue(new LGMCallback<RequestDataBean<MyDataBean>>() {
            @Override
            public void onSuccessful(Call<RequestDataBean<MyDataBean>> call, Response<RequestDataBean<MyDataBean>> response) {
                if (getView() == null) {
                    return;
                }
                // The counts are strings put straight into the views; onViewClicked later parses
                // them with Integer.parseInt, so they must be plain digits such as "12".
                MyDataBean myData = response.body().getValue();
                Log.e("myfans", myData.getFens());
                Log.e("focus", myData.getFens());
                tvFocus.setText(myData.getGuanzhu());
                tvComments.setText(myData.getComments());
                tvfans_count.setText(myData.getFens());
            }
        });
    }

    private void getUserInfo() {
        Logger.e("获取数据");
        RetrofitUtils.getInstance().getUserInfo(Application.getApp().getCJToken()).enqueue(new LGMCallback<RequestDataBean<UserInfo>>() {

            @Override
            public void onSuccessful(Call<RequestDataBean<UserInfo>> call, Response<RequestDataBean<UserInfo>> response) {
                if (getView() == null) {
                    return;
                }
                // Stored before the code is checked, so a 401 or 403 reply also replaces userInfo
                // with whatever value it carries.
                userInfo = response.body().getValue();
                int code = response.body().getCode();
                Log.e("ccooddee", code + "");
                // Codes 401 and 403 mean the user is not logged in: only the name and the button
                // text change, and the avatar, intro and counts keep their earlier values.
                if (code == 401 || code == 403) {
                    tvUserName.setText("未登录");
                    btnLogin.setText("登录");

                } else {
                    btnLogin.setText("退出登录");
                    path = userInfo.getAvatar();
                    // The intro is shown only when it is not blank, so an intro of "  " hides the
                    // view instead of showing spaces.
                    if (userInfo.getIntroductions() != null && !"".equals(userInfo.getIntroductions().trim())) {
                        tvjianjie.setVisibility(View.VISIBLE);
                        tvjianjie.setText(userInfo.getIntroductions());
                    } else {
                        tvjianjie.setVisibility(View.GONE);
                    }
                    Glide.with(getActivity()).load(userInfo.getAvatar()).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(ivHead);
                    Log.e("getUserInfo--", userInfo.getAvatar());
                    // A blank real name falls back to the prefix plus the username, so username
                    // "abc" shows as "新用戶abc".
                    if (userInfo.getRealname() != null && !"".equals(userInfo.getRealname().trim())) {
                        tvUserName.setText(userInfo.getRealname());
                    } else {
                        tvUserName.setText("新用戶" + userInfo.getUsername());
                    }
                    // Saves the record through the app so other screens can read the signed-in
                    // user.
                    Application.getApp().saveUser(getActivity(), userInfo);
                    // hasMobile 0 opens LoginWXActivity to bind a phone; because this runs on
                    // every refresh, the prompt returns until the server reports a phone.
                    if(userInfo.getHasMobile() == 0){
                        Toast.makeText(getActivity(), "您还没有绑定手机，请绑定手机！",Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getActivity(), LoginWXActivity.class));
                    }
                }
            }

            @Override
            public void onFailure(Call<RequestDataBean<UserInfo>> call, Throwable e) {
                e.printStackTrace();
                // A failed request only resets the button to the login label and leaves the other
                // views unchanged.
                if (getView() != null) {
                    btnLogin.setText("登录");
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached view is still attached to its old container; detaching it lets the next
        // onCreateView return it, since Android refuses to add a view that already has a parent.
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        unbinder1.unbind();
    }

    @OnClick({R.id.tv_score, R.id.tv_my_fans, R.id.tv_my_message, R.id.tv_my_article, R.id.tv_share, R.id.tv_update, R.id.tv_opinion, R.id.tv_set, R.id.lin_choucang,
            R.id.lin_pinglun, R.id.lin_guanzhu, R.id.bt_login, R.id.head_ll})
    public void onViewClicked(View view) {
        // Each account feature first checks getIsLogin and sends logged-out users to
        // LoginActivity_Old; update, share and score work without login.
        switch (view.getId()) {
            case R.id.bt_login:
                if (!Application.getApp().getIsLogin())
                    startActivity(new Intent(getActivity(), LoginActivity_Old.class));
                else {
                    // The dialog must exist before logOut runs, because both logOut callbacks call
                    // progressDialog.dismiss().
                    showProgressDialog();
                    logOut();
                }
                break;
            case R.id.tv_opinion:
                if (!Application.getApp().getIsLogin())
                    startActivity(new Intent(getActivity(), LoginActivity_Old.class));
                else
                    startActivity(new Intent(getActivity(), feedBackActivity.class));
                break;
            case R.id.tv_my_article:
                if (!Application.getApp().getIsLogin())
                    startActivity(new Intent(getActivity(), LoginActivity_Old.class));
                else
                    startActivity(new Intent(getActivity(), myArticleActivity.class));
                break;
            case R.id.tv_set:
                if (!Application.getApp().getIsLogin())
                    startActivity(new Intent(getActivity(), LoginActivity_Old.class));
                else
                    startActivity(new Intent(getActivity(), msgSettingActivity.class));
                break;
            case R.id.lin_choucang:
                if (!Application.getApp().getIsLogin())
                    startActivity(new Intent(getActivity(), LoginActivity_Old.class));
                else
                    startActivity(new Intent(getActivity(), myCollectionActivity.class));
                break;
            case R.id.lin_pinglun:
                if (!Application.getApp().getIsLogin())
                    startActivity(new Intent(getActivity(), LoginActivity_Old.class));
                else
                    startActivity(new Intent(getActivity(), myCommentActivity.class));
                break;
            case R.id.lin_guanzhu:
                if (!Application.getApp().getIsLogin())
                    startActivity(new Intent(getActivity(), LoginActivity_Old.class));
                else {
                    Intent intent = new Intent(getActivity(), MyFriendsActivity.class);
                    Bundle bundle = new Bundle();
                    // Both counts are parsed from the displayed text and passed to
                    // MyFriendsActivity; the "notice" tag opens the follow list, and the
                    // tv_my_fans branch sends "fans" instead.
                    bundle.putInt("notice", Integer.parseInt(tvFocus.getText().toString()));
                    bundle.putInt("fans", Integer.parseInt(tvfans_count.getText().toString()));
                    bundle.putString("tag", "notice");
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
                break;
            case R.id.tv_update:
                Beta.checkUpgrade(true, false);
                break;
            case R.id.tv_share:
                shareDialog.show();
                break;
            case R.id.head_ll:
                if (Application.getApp().getIsLogin()) {
                    // toJianjie opens the profile editor, whose result returns in
                    // onActivityResult.
                    toJianjie();
                } else {
                    startActivity(new Intent(getContext(), LoginActivity_Old.class));
                }
                break;
            case R.id.tv_my_message:
                if (!Application.getApp().getIsLogin())
                    startActivity(new Intent(getActivity(), LoginActivity_Old.class));
                else
                    startActivity(new Intent(getActivity(), MyMessageListActivity.class));
                break;
            case R.id.tv_my_fans:
                if (!Application.getApp().getIsLogin())
                    startActivity(new Intent(getActivity(), LoginActivity_Old.class));
                else {
                    Intent intent = new Intent(getActivity(), MyFriendsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("fans", Integer.parseInt(tvfans_count.getText().toString()));
                    bundle.putInt("notice", Integer.parseInt(tvFocus.getText().toString()));
                    bundle.putString("tag", "fans");
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
                break;
            case R.id.tv_score:
                scoreDialog.show();
                break;
            default:
                break;
        }
    }

    private void logOut() {
        // The call object is stored before enqueueing so that a back press during the dialog can
        // cancel this exact request.
        logOutCall = RetrofitUtils.getInstance().logOut();
        logOutCall.enqueue(new LGMCallback<RequestDataBean>() {
            @Override
            public void onSuccessful(Call<RequestDataBean> call, Response<RequestDataBean> response) {
                RequestDataBean baseResponse = response.body();
                // The dialog is closed first, then the app's login state is cleared and the views
                // are reset, so the login button reads the login label again.
                progressDialog.dismiss();
                Application.getApp().setLogout(getContext());
                clearData();
                Toast.makeText(getContext(), "退出成功", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(Call<RequestDataBean> call, Throwable e) {
                super.onFailure(call, e);
                progressDialog.dismiss();
                // On failure the login state and views are left as they were; only the dialog
                // closes and a failure toast appears.
                Toast.makeText(getContext(), "退出失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Puts every profile view back to logged-out defaults; resetting the counters to "0" keeps the
     * later parseInt calls in onViewClicked valid.
     */
    private void clearData() {
        ivHead.setImageResource(R.drawable.ic_default_head);
        tvUserName.setText("未登录");
        tvjianjie.setVisibility(View.GONE);
        tvjianjie.setText("");
        tvFocus.setText("0");
        tvfans_count.setText("0");
        tvComments.setText("0");
        btnLogin.setText("登录");
    }

    private void shareApp(String platforms) {
        OnekeyShare sp = new OnekeyShare();
        // With a null platform no platform is set and the share goes to OnekeyShare's own
        // handling; a tag from the share dialog selects a single platform.
        if (platforms != null)
            sp.setPlatform(platforms);
        sp.disableSSOWhenAuthorize();
        sp.setTitle("示例资讯APP下载");
        sp.setImageData(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        sp.setTitleUrl("http://www.app.example/appdown/");
        sp.setText("示例资讯-每天一分钟，读懂区块链");
        sp.setUrl("http://www.app.example/appdown/");
        sp.show(getActivity());
    }

    /**
     * Needs a prior getUserInfo response: without one it only tells the user. The intro and name
     * are taken from the displayed, trimmed text, not from userInfo.
     */
    public void toJianjie() {
        if (userInfo == null) {
            Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getActivity(), ResetUserInfoActivity.class);
        Bundle bundle = new Bundle();
        String oldjianjie = "";
        if (userInfo.getIntroductions() != null) {
            oldjianjie = userInfo.getIntroductions().toString();
        }
        bundle.putString("jianjie", tvjianjie.getText().toString().trim());
        bundle.putString("avatar", path);
        bundle.putString("nick", tvUserName.getText().toString().trim());
        intent.putExtra("bundle", bundle);
        Log.e("toJianjie", path);
        // The edit screen's reply comes back to onActivityResult under RESET_USER_INFO_ACTIVITY.
        startActivityForResult(intent, RESET_USER_INFO_ACTIVITY);
    }

    private void winSelectPic() {
        // The camera helper and dialog are built once on first use and reused on later calls,
        // keeping the listener registered only once.
        if (cameraUtil == null)
            cameraUtil = new PhoneCameraUtil(getContext(), getActivity());
        if (cameraDialog == null) {
            cameraDialog = new WinCameraDialog(getActivity());
            cameraDialog.setOnOperateListener(new OnDyClickListener() {
                @Override
                public void onClick(View v, int position) {
                    Log.i("sun", "标志==" + position);
                    // Position 1 asks for camera permission and then opens the camera, position 2
                    // opens the picture picker, and any other position does nothing.
                    if (position == 1) {
                        cameraUtil.getImageCameraPermission();
                        cameraUtil.getImageCamera();
                    } else if (position == 2) {
                        cameraUtil.getImagePicture();
                    }
                }

                @Override
                public void onClick(View v, String tag) {

                }
            });
        }
        cameraDialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("sun-userfragment", "请求码==" + requestCode + "==响应吗==" + resultCode);
        // Both codes must equal 100, so the edit screen has to finish with result code 100 and a
        // "bundle" extra holding nickname, introduce and imageUrl; any other result only reaches
        // super.
        if (resultCode == RESET_USER_INFO_ACTIVITY && requestCode == RESET_USER_INFO_ACTIVITY) {
            Bundle bd = data.getBundleExtra("bundle");
            String nickname = bd.getString("nickname");
            String introduce = bd.getString("introduce");
            String imageUrl = bd.getString("imageUrl");
            Log.e("onActivityResult-userfr", imageUrl);
            // path is updated as well as the image, so a later toJianjie passes the new avatar to
            // the editor.
            path = imageUrl;
            Glide.with(getActivity()).load(imageUrl).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(ivHead);
            tvUserName.setText(nickname);
            tvjianjie.setText(introduce);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void postZhuangPic(String img) {
        String CurrentToken = Application.getApp().getCJToken();
        // A fresh OkHttpClient is built per upload, separate from the Retrofit client used by the
        // other requests.
        OkHttpClient mOkHttpClient = new OkHttpClient();

        File file = new File(img);
        //一个表单项
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        //创建一个请求实体对象 RequestBody
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addPart(Headers.of("token", CurrentToken), RequestBody.create(null, CurrentToken))
                .addFormDataPart("avatar", file.getName(), requestBody);

        Request request1 = new Request.Builder()
                .url(RetrofitUtils.IRetrofitServer.postUrl + "file/uu")
                .headers(Headers.of("token", CurrentToken))
                .post(builder.build())
                .build();


        // OkHttp runs these callbacks on a background thread; neither branch touches a view, and a
        // failure is only logged.
        mOkHttpClient.newCall(request1).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                System.out.println("上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
                Logger.e("上传返回result==" + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // The body can be read only once, so it is kept in result for both the log and the
                // JSON parse.
                String result = response.body().string();
                Log.i("sun", "上传返回result==" + response.code());
                Log.e("sun", "上传返回result==" + result);
                Gson gson = new Gson();

                Type objectType = new TypeToken<RequestDataBean<fileBean>>() {
                }.getType();
                // The JSON is parsed as RequestDataBean<fileBean> through a TypeToken, since the
                // generic type is lost at runtime.
                RequestDataBean<fileBean> baseResponse = gson.fromJson(result, objectType);
                fileBean bean = baseResponse.getValue();
                // An upload the server refuses carries no file.
                if (bean == null) {
                    return;
                }
                Logger.e("上传返回result==" + bean.getAvatar().getPath());
                // The uploaded file's server path becomes the new avatar through updateUserHead;
                // the displayed avatar is not changed here.
                updateUserHead(bean);

            }
        });
    }

    /**
     * Sends the path under the "avatar" key to modifyUser, so the upload and the profile change
     * happen in two separate requests.
     */
    private void updateUserHead(fileBean bean) {
        Map<String, String> data = new ArrayMap<>();
        data.put("avatar", bean.getAvatar().getPath());
        RetrofitUtils.getInstance().modifyUser(Application.getApp().getCJToken(), data).enqueue(new LGMCallback<RequestDataBean>() {

            @Override
            public void onSuccessful(Call<RequestDataBean> call, Response<RequestDataBean> response) {
                // Code 0 only logs success; the views and path are not updated.
                if (response.body().getCode() == 0) {
                    Logger.e("修改成功");
                }
            }

            @Override
            public void onFailure(Call<RequestDataBean> call, Throwable e) {
                e.printStackTrace();
            }
        });
    }

    private void showProgressDialog() {
        // A new dialog is built on every logout tap and replaces the previous field value.
        progressDialog = new ProgressDialog(getActivity());
        /**
         * 两种样式
         * ProgressDialog.STYLE_HORIZONTAL  水平进度条
         * ProgressDialog.STYLE_SPINNER  默认圆圈形式进度条
         */
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); //设置进度条样式
        // The back key may close the dialog, but a touch outside it may not, so closing it always
        // goes through the key listener below.
        progressDialog.setCancelable(true); //是否响应返回按键关闭对话框
        progressDialog.setCanceledOnTouchOutside(false); //触摸空白处是否关闭对话框
        progressDialog.setIcon(R.drawable.ic_launcher); //设置对话框图标

        progressDialog.setTitle("正在退出"); //设置标题
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() { //对话框关闭监听事件
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() { //监听返回按键事件
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back cancels the logout request; returning false lets the dialog still handle
                // the key, so it also closes.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    logOutCall.cancel();
                }

                return false;
            }
        });

        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() { //对话框取消监听事件
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        progressDialog.show();
    }
}
