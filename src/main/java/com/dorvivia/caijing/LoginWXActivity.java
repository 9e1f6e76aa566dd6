/*
 * A screen for binding a phone number to the current account: the number is checked locally, an
 * SMS code is requested while the code button counts down for 60 seconds, and phone plus code are
 * then sent to the server, which closes the screen when it answers with code 0. Every request
 * carries the token from Application.getApp().getCJToken(). A second chain downloads a picture on
 * a shared single background thread, copies it, announces it to the media scanner, uploads it as a
 * multipart "avatar" form, and stores the returned path in the user profile. A third request posts
 * a map to wxlogin and broadcasts "refresh_data" on selected statuses.
 */
package com.dorvivia.caijing;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.PlatformDb;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivia.caijing.info.RequestDataBean;
import com.dorvivia.caijing.info.fileBean;
import com.dorvivia.caijing.services.DownLoadImageService;
import com.dorvivia.caijing.services.ImageDownLoadCallBack;
import com.dorvivia.caijing.utils.FileUtils;
import com.dorvivia.caijing.utils.LGMCallback;
import com.dorvivia.caijing.utils.PhoneUtils;
import com.dorvivia.caijing.utils.RetrofitUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class LoginWXActivity extends BaseActivity {
	
	/**
	 * Counts 60000 ms down in 1000 ms ticks; it is created once and restarted with start() for
	 * each accepted code request, and each tick keeps the code button unclickable so it cannot be
	 * tapped again during a run.
	 */
	final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
	Map<String, String> map2;
	
	Call<RequestDataBean> callsaveinFo;
	
	private PlatformDb platDB;
	
	@BindView(R.id.act_log_zc)
	TextView tv_zc;
	@BindView(R.id.btn_getcode)
	TextView btnGetcode;
	@BindView(R.id.et_phone)
	EditText etPhone;
	@BindView(R.id.et_yzm)
	EditText etYzm;
	@BindView(R.id.btn_login)
	TextView btnLogin;
	
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wx_login);
		ButterKnife.bind(this);
		setStatusBar(R.color.white);
		
		// The hint is wrapped in a 14 dp AbsoluteSizeSpan (dip = true) covering the whole string,
		// so the hint has its own size independent of the field's typed-text size.
		SpannableString ss = new SpannableString("您的手机号");//定义hint的值
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
		ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		etPhone.setHint(new SpannedString(ss));
		
		SpannableString s2 = new SpannableString("输入验证码");//定义hint的值
		AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(14, true);
		s2.setSpan(ass2, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		etYzm.setHint(new SpannedString(s2));
		
		initTop();
		
	}
	
	
	
	private void initTop() {
	
	}
	
	@Override
	protected void onDestroy() {
		// Cancelled before the activity is torn down so no further tick or finish callback touches
		// the button afterwards.
		myCountDownTimer.cancel();
		super.onDestroy();
	}
	
	//定义一个倒计时的内部类
	private class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		
		@Override
		public void onTick(long millisUntilFinished) {
			btnGetcode.setClickable(false);
			// Integer division truncates the remaining time, e.g. 59400 ms left shows "59秒".
			btnGetcode.setText(millisUntilFinished / 1000 + "秒");
		}
		
		@Override
		public void onFinish() {
			// Also called directly from getCode's failure path to put the button back at once
			// instead of waiting out the 60 seconds.
			btnGetcode.setText("重新获取");
			btnGetcode.setClickable(true);
		}
	}
	
	
	@OnClick({R.id.btn_getcode, R.id.btn_login, R.id.act_log_zc})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_getcode:
				// The empty check runs first, so an empty field gets the format toast without
				// reaching isMobileNO.
				if(TextUtils.isEmpty(etPhone.getText())||!PhoneUtils.isMobileNO(etPhone.getText().toString())){
					Toast.makeText(LoginWXActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
					return;
				}
				// The countdown starts before the request is sent; a request that fails on the
				// network stops it again.
				myCountDownTimer.start();
				getCode();
				break;
			case R.id.btn_login:
				login();
				break;
			case R.id.act_log_zc:
				regist();
				break;
		}
	}
	
	private void regist() {
		startActivity(new Intent(this, RegisterActivity.class));
	}
	
	private void login() {
		String phone = etPhone.getText().toString();
		String code = etYzm.getText().toString();
		if (!PhoneUtils.isMobileNO(phone)) {
			Toast.makeText(LoginWXActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		// Only the length is checked: "12345" and "1234567" are rejected, while any six
		// characters, digits or not, are sent.
		if (code.length() != 6) {
			Toast.makeText(LoginWXActivity.this, "验证码位数不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, String> map = new HashMap<>();
		map.put("phone", phone);
		map.put("code", code);
		// Sends phone and code as fields to bindPhone; the response wraps a nested
		// RequestDataBean, of which only the outer message and code are read.
		Call<RequestDataBean<RequestDataBean<Object>>> call = RetrofitUtils.getInstance().bindPhone(Application.getApp().getCJToken(), map);
		call.enqueue(new LGMCallback<RequestDataBean<RequestDataBean<Object>>>() {
			@Override
			public void onSuccessful(Call<RequestDataBean<RequestDataBean<Object>>> call, Response<RequestDataBean<RequestDataBean<Object>>> response) {
				Log.e("loginold成功", response.body().getMessage());
				String mes = response.body().getMessage();
				Integer code = response.body().getCode();
				Log.e("loginold成功code", code + "");
				Toast.makeText(getApplicationContext(), mes, Toast.LENGTH_SHORT).show();
				// Only code 0 closes the screen; any other code shows the server message and keeps
				// the user here to retry.
				if (code == 0) {
					finish();
				}
			}
			
			
			@Override
			public void onFailure(Call<RequestDataBean<RequestDataBean<Object>>> call, Throwable throwable) {
				throwable.printStackTrace();
				Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
				Log.e("loginold失败", throwable.toString());
			}
		});
	}
	
	
	private void getCode() {
		String phone = etPhone.getText().toString();
		// The literal "reg" is passed along with the phone as the third argument of getPhoneCode.
		Call<RequestDataBean> call = RetrofitUtils.getInstance().getPhoneCode(Application.getApp().getCJToken(), phone, "reg");
		call.enqueue(new LGMCallback<RequestDataBean>() {
			@Override
			public void onSuccessful(Call<RequestDataBean> call, Response<RequestDataBean> response) {
				Log.e("NetWorkLogger", response.body().getMessage());
				System.out.println(response);
				System.out.println(response.body().getMessage());
				String mes = response.body().getMessage();
				Toast.makeText(getApplicationContext(), mes, Toast.LENGTH_SHORT).show();
			}
			
			
			@Override
			public void onFailure(Call<RequestDataBean> call, Throwable throwable) {
				throwable.printStackTrace();
				// cancel() alone would leave the last count on a disabled button, so onFinish() is
				// called as well to restore the text and clickability.
				myCountDownTimer.cancel();
				myCountDownTimer.onFinish();
				Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Static, so one executor is shared by every instance of this activity; it is created lazily
	 * on first use, and its single thread runs queued tasks one after another in submission order.
	 */
	private static ExecutorService singleExecutor;
	
	public void runOnQueue(Runnable runnable) {
		if (singleExecutor == null) {
			singleExecutor = Executors.newSingleThreadExecutor();
			
		}
		singleExecutor.submit(runnable);
	}
	
	
	/**
	 * The download service is submitted to the single-thread queue, so it runs off the main
	 * thread; its success callback drives the copy, media scan and upload in that order.
	 */
	private void onDownLoad(String picUrl) {
		DownLoadImageService service = new DownLoadImageService(this,
				picUrl, new ImageDownLoadCallBack() {
			@Override
			public void onDownLoadSuccess(File file) {
				Log.e("微信头像本地地址file", file.getPath());
				// The current time in milliseconds prefixes the file name so repeated copies get
				// distinct names; copyfile returns the destination path used by the next steps.
				String destFile = FileUtils.copyfile(file, System.currentTimeMillis() + "斗帝.jpg", "xiaoming");
				Log.e("微信头像本地地址destFile", destFile);
				// The media scanner broadcast makes the copied file visible to gallery-style apps.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(destFile))));
				postZhuangPic(destFile);
			}
			
			@Override
			public void onDownLoadFailed() {
			}
		});
		runOnQueue(service);
	}
	
	/**
	 * The token is sent both as a request header and as a separate form part next to the "avatar"
	 * file part.
	 */
	private void postZhuangPic(String filePathFinal) {
		String cjToken = Application.getApp().getCJToken();
		OkHttpClient mOkHttpClient = new OkHttpClient();
		File file = new File(filePathFinal);
		RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
		RequestBody requestBody2 = RequestBody.create(null, cjToken);
		MultipartBody multipartBody = new MultipartBody.Builder()
				.setType(MultipartBody.FORM)
				.addPart(Headers.of("token", cjToken), requestBody2)
				.addFormDataPart("avatar", file.getName(), requestBody)
				.build();
		// 得到请求对象
		Request request = new Request.Builder()
				.url(RetrofitUtils.IRetrofitServer.postUrl + "file/uu")
				.headers(Headers.of("token", cjToken))
				.post(multipartBody).build();
		
		// 发送请求，获取响应结果
		okhttp3.Call call = mOkHttpClient.newCall(request);
		// OkHttp runs these callbacks on its own background thread, so updateUserHead is started
		// from there rather than from the main thread.
		call.enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(okhttp3.Call call, IOException e) {
				System.out.println("上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
				Logger.e("上传返回result==" + e.getLocalizedMessage());
			}
			
			@Override
			public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
				String result = response.body().string();
				Log.e("上传微信头像返回", result);
				Gson gson = new Gson();
				// The anonymous TypeToken subclass keeps the generic argument, letting Gson build
				// a fileBean inside the value field.
				Type type = new TypeToken<RequestDataBean<fileBean>>() {
				}.getType();
				RequestDataBean<fileBean> objData = gson.fromJson(result, type);
				fileBean value = objData.getValue();
				// An upload the server refuses carries no file.
				if (value == null) {
					return;
				}
				updateUserHead(value);
				Logger.e("上传返回成功result==" + value.getAvatar().getPath());
			}
		});
	}
	
	
	/**
	 * The returned path is written to the profile through modifyUser; the call is kept in
	 * callsaveinFo, and a successful response is ignored.
	 */
	private void updateUserHead(fileBean bean) {
		Map<String, String> map = new ArrayMap<>();
		map.put("avatar", bean.getAvatar().getPath());
		Log.e("updateUserHead", bean.getAvatar().getPath());
		callsaveinFo = RetrofitUtils.getInstance().modifyUser(Application.getApp().getCJToken(), map);
		
		callsaveinFo.enqueue(new LGMCallback<RequestDataBean>() {
			@Override
			public void onSuccessful(Call<RequestDataBean> call, Response<RequestDataBean> response) {
			
			}
			@Override
			public void onFailure(Call<RequestDataBean> call, Throwable throwable) {
				// Only a cancelled call shows the network toast; any other failure is just
				// printed.
				if (call.isCanceled()) {
					Toast.makeText(LoginWXActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				} else {
					throwable.printStackTrace();
				}
			}
		});
	}
	
	private void wxLogin(final Map<String, String> map) {
	
		// Posting to the main looper means the request is enqueued, and its toasts shown, from the
		// main thread whatever thread calls wxLogin.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Call<RequestDataBean> call = RetrofitUtils.getInstance().wxlogin(Application.getApp().getCJToken(), map);
				call.enqueue(new LGMCallback<RequestDataBean>() {
					@Override
					public void onSuccessful(Call<RequestDataBean> call, Response<RequestDataBean> response) {
						Logger.e(String.valueOf(response.code()));
						// 200 broadcasts "refresh_data" and closes the screen. 403 broadcasts too
						// but stays open. 403 and 500 log the map and show a failure toast. Any
						// other status does nothing.
						if (response.code() == 200) {
							Intent intent1 = new Intent("refresh_data");
							LocalBroadcastManager.getInstance(LoginWXActivity.this).sendBroadcast(intent1);
							
							finish();
						} else if (response.code() == 403) {
							Intent intent1 = new Intent("refresh_data");
							LocalBroadcastManager.getInstance(LoginWXActivity.this).sendBroadcast(intent1);
							try {
								Gson gson = new Gson();
								// The map is serialized to JSON only to log what was sent; the try
								// block keeps a serialization or toast error from escaping the
								// callback.
								String res = gson.toJson(map);
								Logger.e(res);
								Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else if(response.code() == 500){
							try {
								Gson gson = new Gson();
								String res = gson.toJson(map);
								Logger.e(res);
								Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					
					@Override
					public void onFailure(Call<RequestDataBean> call, Throwable throwable) {
						throwable.printStackTrace();
					}
				});
			}
		});
		
	}
	
	
	
	
}
