/*
 * Lets the user view and edit their profile: avatar, nickname and introduction, all passed in
 * through the launching intent's "bundle" extra. Tapping the avatar row runs winSelectPic. The
 * camera or gallery result comes back in onActivityResult, which resolves a file path, shows the
 * picture and hands it to postZhuangPic for upload over OkHttp. A successful upload stores the
 * server path and calls updateUserHead to change the avatar through Retrofit. The save button runs
 * showProgressDialog and then saveUserInfo, while a back press returns the current values to the
 * caller through setResult.
 */
package com.dorvivia.caijing;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivia.caijing.info.RequestDataBean;
import com.dorvivia.caijing.info.fileBean;
import com.dorvivia.caijing.userinfo.ModifyJianJieActivity;
import com.dorvivia.caijing.userinfo.modifyNicknameActivity;
import com.dorvivia.caijing.utils.LGMCallback;
import com.dorvivia.caijing.utils.RetrofitUtils;
import com.dorvivia.caijing.view.OnDyClickListener;
import com.dorvivia.caijing.view.PhoneCameraUtil;
import com.dorvivia.caijing.view.WinCameraDialog;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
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

public class ResetUserInfoActivity extends BaseActivity {
    /**
     * Replaced by each showProgressDialog call. The saveUserInfo callbacks dismiss it, so
     * saveUserInfo must only run after showProgressDialog has set this field, or those dismiss
     * calls meet null.
     */
    ProgressDialog progressDialog;
    /**
     * Used as the result code in onBackPressed, so the caller has to test for 100 rather than
     * RESULT_OK.
     */
    private static final int RESET_USER_INFO_ACTIVITY = 100;

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_nick)
    TextView tvnick;
    @BindView(R.id.relative2)
    RelativeLayout tvRela2;

    @BindView(R.id.button_backward)
    Button buttonbackward;
    @BindView(R.id.button_forward)
    Button buttonforward;

    @BindView(R.id.text_title)
    TextView texttitle;
    @BindView(R.id.tv_jianjie_content)
    TextView tvjianjie_content;

    /**
     * Both helpers are created on the first winSelectPic call and then reused; onActivityResult
     * depends on cameraUtil having been set by that call.
     */
    WinCameraDialog cameraDialog;
    PhoneCameraUtil cameraUtil;
    /**
     * Holds only the avatar update call made by updateUserHead; the progress dialog's back-key
     * listener cancels it.
     */
    Call<RequestDataBean> callsaveinFo;



    String introduce;
    String jianjie;
    /**
     * Starts as the caller's avatar. It becomes the local file path once a picture is picked, then
     * the server path when the upload response arrives, or the caller's avatar again when the
     * upload fails. saveUserInfo and onBackPressed send whichever was set last.
     */
    String path;
    /**
     * Passed to the nickname screen under the key "old".
     */
    String nickname;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_user_info);
        ButterKnife.bind(this);

        setStatusBar(R.color.white);

        texttitle.setText("个人信息");//设置导航栏标题
        buttonbackward.setVisibility(View.VISIBLE);//返回键显示
        buttonbackward.setBackgroundResource(R.drawable.ic_back);
        buttonforward.setText("保存");
        buttonforward.setTextColor(getResources().getColor(R.color.newblue));
        buttonforward.setTextSize(14);

        // The caller must supply a "bundle" extra with the keys "jianjie", "avatar" and "nick";
        // without it bundle is null and the next line throws.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        jianjie = bundle.getString("jianjie");
        path = bundle.getString("avatar");
        nickname = bundle.getString("nick");
        tvjianjie_content.setText(jianjie);
        Log.e("ResetUser-onCre",path);
        // Loads the avatar from the path or URL and crops it to a circle; the same load is
        // repeated after each new pick.
        Glide.with(this).load(path).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(ivHead);
        tvnick.setText(nickname);
    }

    /**
     * One handler serves all five rows and buttons; each case is chosen by the clicked view's id.
     */
    @OnClick({R.id.button_forward, R.id.button_backward, R.id.relative1,R.id.relative3,R.id.relative2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_backward://后退
                this.finish();
                break;
            case R.id.button_forward://保存
                // The dialog is shown before the request starts and is dismissed when the response
                // code is 0 or the request fails on the network.
                showProgressDialog();
                saveUserInfo();
                break;
            case R.id.relative1:
                winSelectPic();
                break;
            case R.id.relative2:
                // Started with startActivity, not startActivityForResult, and this screen
                // finishes, so no result comes back here.
                Intent intent = new Intent(ResetUserInfoActivity.this, modifyNicknameActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("old",nickname);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;
            case R.id.relative3:
                // Opens the introduction editor with no extras, then closes this screen.
                startActivity(new Intent(ResetUserInfoActivity.this,ModifyJianJieActivity.class));
                finish();
                break;
        }
    }
   //保存用户信息
    public void saveUserInfo(){
        Map<String, String>  map=new HashMap<>();
        map.put("introductions",tvjianjie_content.getText().toString().trim());
        map.put("avatar",path);
        map.put("realname",tvnick.getText().toString().trim());
        Log.e("saveUserInfo",path + "|" +tvnick.getText().toString().trim() +"|" +tvjianjie_content.getText().toString().trim());
        RetrofitUtils.getInstance().saveIntro(Application.getApp().getCJToken(), map).enqueue(
                new LGMCallback<RequestDataBean>() {
                    @Override
                    public void onSuccessful(Call<RequestDataBean> call, Response<RequestDataBean> response) {
                        if(response.body().getCode() == 0){
                            progressDialog.dismiss();
                            Log.e("ResetUserInfoActivity","成功");
                            Toast.makeText(getApplicationContext(),"成功",Toast.LENGTH_SHORT).show();

                            // LocalBroadcastManager delivers this only to receivers inside the
                            // same process that are registered for "refresh_data".
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("refresh_data"));
                            finish();
                        }else{
                            Toast.makeText(getApplicationContext(),"网络异常",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<RequestDataBean> call, Throwable t) {
                        Log.e("ResetUserInfoActivity", "失败");
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(),"网络异常",Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    /** 选择照片 */
    private void winSelectPic() {
        if(cameraUtil == null) {
            cameraUtil = new PhoneCameraUtil(getApplicationContext(),this);
        }
        if(cameraDialog == null) {
            cameraDialog = new WinCameraDialog(this);
            cameraDialog.setOnOperateListener(new OnDyClickListener() {
                @Override
                public void onClick(View view, int tab) {
                    Log.i("sun", "标志==" + tab);
                    if(tab == 1) {
                        cameraUtil.getImageCameraPermission();
                        cameraUtil.getImageCamera();
                    }else if(tab == 2) {
                        cameraUtil.getImagePicture();
                    }
                }

                @Override
                public void onClick(View view, String content) {
                }
            });
        }
        cameraDialog.show();
    }

    //处理头像的地方了
    /** 处理选择结果 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("onActivityResult", "请求码==" + requestCode + "==响应吗==" + resultCode);

        if ((resultCode == RESULT_OK) && (requestCode == PhoneCameraUtil.REQUEST_CAMERA)){ //拍照
            //上传
            Bitmap bt;
            // This local shadows the field; the field is only updated once the picture has been
            // read.
            String path = null;
            try {
                // A camera result may carry its URI in data. Otherwise the static imageCaptureUri
                // keeps the value it already held.
                if(data != null) {
                    PhoneCameraUtil.imageCaptureUri = data.getData();
                }
                Log.i("sun", "结果==" + PhoneCameraUtil.imageCaptureUri);
                if(PhoneCameraUtil.imageCaptureUri != null) {
                    // On N and later, every "download" in the URI path is replaced by the external
                    // storage path. For example, "/download/a.jpg" with sdPath "/sdcard" becomes
                    // "/sdcard/a.jpg".
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        String sdPath = Environment.getExternalStorageDirectory().getPath();
                        path = PhoneCameraUtil.imageCaptureUri.getPath().replace("download",sdPath);
                    } else {
                        path = PhoneCameraUtil.imageCaptureUri.getPath();
                    }
                    Log.i("sun", "结果==" + path);
                    // Tests the URI's own path, not the rewritten one, before decoding the
                    // rewritten path.
                    if(!TextUtils.isEmpty(PhoneCameraUtil.imageCaptureUri.getPath())) {
                        bt = cameraUtil.getDeal(path);
                        // Clears the shared URI so a later result cannot reuse this picture.
                        PhoneCameraUtil.imageCaptureUri = null;
                        // A null bitmap from getDeal is treated as a bad path, and nothing is
                        // shown or uploaded.
                        if (bt != null) {
                            Glide.with(this).load(path).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(ivHead);
                            this.path = path;
                            Log.e("ResetUser-onResult",this.path);
                            postZhuangPic(path);
                        }else{
                            Toast.makeText(this, "图片路径错误", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(this, "图片路径获取失败", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(this, "路径获取失败", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(this, "获取失败", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }else if ((resultCode == RESULT_OK) && (requestCode == PhoneCameraUtil.REQUEST_GALLERY) && (data != null)) { //图库
            try {
                String path = null;
                PhoneCameraUtil.imageCaptureUri = data.getData();
                path = cameraUtil.getPath(PhoneCameraUtil.imageCaptureUri);
                // TextUtils.isEmpty covers both a null and an empty path from getPath.
                if(!TextUtils.isEmpty(path)) {
                    PhoneCameraUtil.imageCaptureUri = null;
                    Glide.with(this).load(path).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(ivHead);
                    this.path = path;
                    Log.e("ResetUser-onResult",this.path);
                    postZhuangPic(path);
                }else {
                    Toast.makeText(this, "图片路径获取失败", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(this, "获取失败", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    //上传图片
    private void postZhuangPic(String path) {
        String token = Application.getApp().getCJToken();
        OkHttpClient client = new OkHttpClient();
        File file = new File(path);
        // The part is labelled image/png whatever the picked file's format is.
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
        RequestBody body1 = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addPart(Headers.of("token", token), RequestBody.create(null, token))
                .addFormDataPart("avatar", file.getName(), body).build();
        Request request = new Request.Builder()
                .url(RetrofitUtils.IRetrofitServer.postUrl + "file/uu")
                .headers(Headers.of("token", token))
                .post(body1)
                .build();

        okhttp3.Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                System.out.println("上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
                Logger.e("上传返回result==" + e.getLocalizedMessage());
                // The picture was not stored: path goes back to the caller's avatar.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the original avatar again from the launching intent's bundle.
                        ResetUserInfoActivity.this.path = getIntent().getBundleExtra("bundle").getString("avatar");
                        Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // string() reads the whole body, and it can be read only once.
                String result = response.body().string();
                Gson gson = new Gson();
                // The JSON is parsed as RequestDataBean wrapping a fileBean, whose avatar path is
                // the server copy.
                RequestDataBean<fileBean> baseResponse = gson.fromJson(result, new TypeToken<RequestDataBean<fileBean>>() {}.getType());
                fileBean value = baseResponse.getValue();
                // A refused upload carries no file and is handled as a failed one.
                if (value == null) {
                    // Calling onFailure directly reuses its reset and toast; the server's message
                    // becomes the logged error text.
                    onFailure(call, new IOException(baseResponse.getMessage()));
                    return;
                }
                ResetUserInfoActivity.this.path = value.getAvatar().getPath();
                Logger.e("上传返回成功result==" + value.getAvatar().getPath());
                // Called on OkHttp's thread; the Retrofit call inside is queued and runs
                // asynchronously.
                updateUserHead(value);
            }
        });

    }
    
    /**
     * Sends only the new avatar path through modifyUser and stores the call so the progress dialog
     * can cancel it. A code of 0 is only logged, and nothing on screen changes.
     */
    private void updateUserHead(fileBean value) {
        Map<String, String> data = new ArrayMap<>();
        data.put("avatar", value.getAvatar().getPath());

        Log.e("updateUserHead",value.getAvatar().getPath());
        callsaveinFo=RetrofitUtils.getInstance().modifyUser(Application.getApp().getCJToken(), data);
        callsaveinFo.enqueue(new LGMCallback<RequestDataBean>() {

            @Override
            public void onSuccessful(Call<RequestDataBean> call, Response<RequestDataBean> response) {
                if (response.body().getCode() == 0) {
                    Logger.e("修改成功");
                }
            }

            @Override
            public void onFailure(Call<RequestDataBean> call, Throwable t) {
                // isCanceled is true after the progress dialog's back-key listener has cancelled
                // callsaveinFo; any other failure is only printed.
                if(call.isCanceled()) //显示取消
                    Toast.makeText(ResetUserInfoActivity.this, "用户取消保存", Toast.LENGTH_SHORT).show();
               else
                    t.printStackTrace();
            }
        });
    }


    //弹出对话框修改昵称或简介
    public void showDlg(final int id){

        View view = LayoutInflater.from(ResetUserInfoActivity.this).inflate(R.layout.user_info_dialog,null);
        final EditText ed2 = view.findViewById(R.id.ed_info);

      new AlertDialog.Builder(ResetUserInfoActivity.this)
              .setView(view)
              .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialogInterface, int i) {

                    if(id == 1){//修改姓名
                        tvnick.setText(ed2.getText());
                    }else{
                        //修改简介
                        tvjianjie_content.setText(ed2.getText());
                    }
                      dialogInterface.dismiss();

                  }
              }). setNegativeButton("取消", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
              dialogInterface.dismiss();
          }
      }).show();

    }


    @Override
    public void onBackPressed() {
        // MainActivity is named only as the component of the result intent; it is not started
        // here.
        Intent intent = new Intent(this,MainActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("imageUrl",path);
        Log.e("ResetUserInfoActivity",path);
        bundle.putString("introduce",tvjianjie_content.getText().toString().trim());
        bundle.putString("nickname",tvnick.getText().toString().trim());
        intent.putExtra("bundle",bundle);
        this.setResult(RESET_USER_INFO_ACTIVITY,intent);
        Log.e("onBackPressed", path);
        super.onBackPressed();
        System.out.println("按下了back键   onBackPressed()");
    }


    /**
     * A new spinner dialog is built on every call. It can be cancelled with the back key but not
     * by touching outside it.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this);

        //设置进度条风格，风格为圆形，旋转的
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        progressDialog.setCancelable(true);// 设置是否可以通过点击Back键取消
        progressDialog.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条

        progressDialog.setIcon(R.drawable.ic_launcher);
        progressDialog.setTitle("提示");
        // 监听器
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key also cancels a pending avatar update; saveUserInfo's own request is
                // not stored and keeps running.
                if (keyCode == KeyEvent.KEYCODE_BACK && callsaveinFo != null) {
                    callsaveinFo.cancel();
                }
                // Returning false leaves the key to the dialog's default handling, so back still
                // cancels the dialog.
                return false;
            }
        });
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        progressDialog.show();
    }
}
