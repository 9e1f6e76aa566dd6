/*
 * Shows one news article chosen by the integer "id" extra, with its comments, keyword tags, author
 * block and a row of hot articles. onCreate sets up the views and share dialog, then starts two
 * requests: one for the article and one for page one of its comments. When the article arrives,
 * getNewInfo fills the screen, builds the OnekeyShare object, parses the author uid and starts the
 * hot-article request for the article's class id. Sharing, following and the author screen depend
 * on that first response, so they only have full data after it. A spinner shown at the end of
 * onCreate is dismissed when the WebView finishes loading the article body.
 */
package com.dorvivia.caijing.news;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvivia.caijing.Application;
import com.dorvivia.caijing.AuthorActivity;
import com.dorvivia.caijing.BaseActivity;
import com.dorvivia.caijing.LoginActivity_Old;
import com.dorvivia.caijing.R;
import com.dorvivia.caijing.adapter.CommentsListAdapter;
import com.dorvivia.caijing.adapter.SearchListAdapter;
import com.dorvivia.caijing.info.CommentsBean;
import com.dorvivia.caijing.info.GuanzhuBean;
import com.dorvivia.caijing.info.ListBean;
import com.dorvivia.caijing.info.NewInfoBean;
import com.dorvivia.caijing.info.NewListBean;
import com.dorvivia.caijing.info.RequestDataBean;
import com.dorvivia.caijing.utils.DensityUtil;
import com.dorvivia.caijing.utils.KeybordS;
import com.dorvivia.caijing.utils.LGMCallback;
import com.dorvivia.caijing.utils.RetrofitUtils;
import com.dorvivia.caijing.view.AutoNextLineLinearlayout;
import com.dorvivia.caijing.view.OnDyClickListener;
import com.dorvivia.caijing.view.ShareDialog;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The bound views are valid only after ButterKnife.bind in onCreate, so nothing may touch them
 * earlier. The list fields are filled and notified by the request callbacks.
 */
public class NewInfoActivity extends BaseActivity {

	@BindView(R.id.button_backward) Button buttonBackward;
	@BindView(R.id.button_forward) Button buttonForward;
	@BindView(R.id.web_content) WebView webContent;//文章内容
	@BindView(R.id.rv_list) RecyclerView rvList;
	@BindView(R.id.et_comments) EditText etComments;
	@BindView(R.id.tv_title) TextView tvTitle;//标题
	@BindView(R.id.tv_username) TextView tvUsername;
	@BindView(R.id.tv_time) TextView tvTime;
	@BindView(R.id.img_userhead) ImageView imgUserhead;//作者头像
	@BindView(R.id.user_head) ImageView userHead;//获取底部作者头像
	@BindView(R.id.tv_name) TextView tvName;//作者名
	@BindView(R.id.tv_keywords) AutoNextLineLinearlayout tvKeywords;//tag
	@BindView(R.id.tv_into) TextView tvInto;//作者简介
	@BindView(R.id.img_bottom_shoucang) ImageView imgBottomShoucang;//收藏按钮
	@BindView(R.id.img_guanzhu) Button imgGuanzhu;
	@BindView(R.id.tv_content_title)TextView tvContent_title;//新闻描述
	@BindView(R.id.rv_hot_list)RecyclerView rvHot_list;//更多新闻推荐
	@BindView(R.id.img_bottom_back) ImageView imgBottomBack;
	@BindView(R.id.img_bottom_send)TextView imgBottomSend;
	@BindView(R.id.rel_desc) RelativeLayout rel_desc;
	//存储评论信息
	List<CommentsBean> list = new ArrayList<>();
	/**
	 * Backs the horizontal hot-article row; getHotArticle only appends to it and never clears it.
	 */
	List<NewListBean> hotList = new ArrayList<>();
	CommentsListAdapter adapter;
	SearchListAdapter hotArticleListAdapter;
	LinearLayoutManager linearLayoutManager ,linearLayoutManager1;
	boolean isLoading;
	/**
	 * Parsed from the "id" extra and reused as the key for the article, comments, favorite and
	 * comment requests.
	 */
	private int id;
	/**
	 * Null until the article request succeeds; initShare, the author click and the copy-link
	 * action all read it.
	 */
	NewInfoBean newInfoBean;
	@BindView(R.id.relative_bottom)RelativeLayout relbottom;
	OnekeyShare oks;//分享工具
	private ShareDialog shareDialog;
	/**
	 * Edit box height in pixels at the last resize, used to grow or shrink the bottom bar by the
	 * difference.
	 */
	private int lastHeight;
	private int lastVisibleItemPosition;
	private int currentScrollState = RecyclerView.SCROLL_STATE_IDLE;
	ProgressDialog progressDialog ;
	/**
	 * Author id parsed from the article's uid string; stays 0 until the article loads, and is then
	 * sent as "gid" when following and passed to AuthorActivity.
	 */
	private int authorUid;
	/**
	 * The layout is set up first, then the requests are started, and the spinner is shown last.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard closed when the screen opens, even though the page contains an
		// edit box.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Bundle bundle = getIntent().getExtras();
		String id1 = bundle.getString("id");
		// The extra must be a decimal integer string; a missing or non-numeric value makes
		// parseInt throw and the activity fails to start.
		id = Integer.parseInt(id1);
		setContentView(R.layout.activity_newinfo);
		// Binding must follow setContentView, because the annotated fields are looked up in the
		// inflated layout.
		ButterKnife.bind(this);
		//toolbar
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttonForward.getLayoutParams();
		layoutParams.height = DensityUtil.dip2px(this,20);
		layoutParams.width = DensityUtil.dip2px(this,20);
		buttonForward.setLayoutParams(layoutParams);
		buttonForward.setBackgroundResource(R.drawable.ic_share);
		buttonBackward.setVisibility(View.VISIBLE);
		buttonBackward.setBackgroundResource(R.drawable.ic_back);
		buttonBackward.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewInfoActivity.this.finish();
			}
		});


		// The adapters must exist before getData, because its callback calls
		// adapter.notifyDataSetChanged.
		initRecycleView();
		imgBottomBack.setVisibility(View.GONE);
		// lastHeight holds the edit box height from the previous change, so the bottom bar can be
		// resized by the difference. The box has no height before its first layout.
		etComments.post(new Runnable() {
			@Override
			public void run() {
				lastHeight = etComments.getHeight();
			}
		});
		etComments.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// The bar is only resized while the text spans more than one line. For example,
				// with lastHeight 40 and a new height of 64, the bar grows by 24 pixels and
				// lastHeight becomes 64.
				if (etComments.getLineCount()>1) {

					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relbottom.getLayoutParams();
					layoutParams.height+=(etComments.getHeight()-lastHeight);
					relbottom.setLayoutParams(layoutParams);
					Log.e("hhheeeiii",etComments.getLineCount()+"---"+etComments.getHeight()+"--"+lastHeight);
					lastHeight = etComments.getHeight();
				}

			}
		});
		etComments.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
			    // Gaining focus turns the send label blue; sending a comment sets it to a
			    // different color.
			    if (b){
					imgBottomSend.setTextColor(getResources().getColor(R.color.newblue));
				}
			}
		});

		KeybordS.closeKeybord(etComments,getApplicationContext());
		//分享工具
		shareDialog = new ShareDialog(this);
		/**
		 * 点击监听器
		 */
		shareDialog.setOnOperateListener(new OnDyClickListener() {
			/**
			 * dialog内item点击：复制链接
			 */
			@Override
			public void onClick(View view, int pos) {
				// The item position is ignored; this action always copies the article's mobile
				// URL.
				Toast.makeText(NewInfoActivity.this, "复制成功！", Toast.LENGTH_SHORT).show();
				ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				cmb.setText(newInfoBean.getMurl());
			}

			@Override
			public void onClick(View view, String shareName) {
				// The chosen platform name goes to showShare, which needs initShare to have run
				// first.
				showShare(shareName);
			}
		});
		// Both requests run at the same time, and their callbacks fill different views.
		getNewInfo();
		getData();
		showProgressDialog();
	}
	/**
	 * Builds the share payload from newInfoBean, so it is only called from the article callback
	 * after that field is set. The image is the app icon decoded from resources, not an article
	 * picture.
	 */
	private void initShare(){
		oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 标题
		oks.setTitle(newInfoBean.getTitle());
		// 标题链接
		oks.setTitleUrl(newInfoBean.getMurl());
		// 分享文本
		oks.setText(newInfoBean.getDescription());
		// 分享图片使用应用图标
		oks.setImageData(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
		// 分享链接
		oks.setUrl(newInfoBean.getMurl());
		// 评论
		oks.setComment("我是测试评论文本");
		// 分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// 分享此内容的网站地址
		oks.setSiteUrl("http://sharesdk.cn");
	}

	private void showShare(String plat) {
		// oks is still null before the article has loaded, so a share tap at that point only shows
		// a "too fast" toast.
		if (oks==null){
			Toast.makeText(this,"操作过快请稍后再试",Toast.LENGTH_SHORT).show();
			return;
		}
		// 设置分享的平台
		if (plat != null) {
			oks.setPlatform(plat);
		}
		// 启动分享GUI
		oks.show(this);
	}
	/**
	 * 标签
	 */
	private void initGridView() {
		// Clears earlier tags first, then inflates one mytextview item for each entry in keys.
		tvKeywords.removeAllViews();
		for(int i = 0;i <keys.length ; i++) {
			final String bean = keys[i];

			final LinearLayout layout = (LinearLayout )LayoutInflater.from(this)
					.inflate(R.layout.mytextview,null);
			TextView textView = layout.findViewById(R.id.tv_title);
			textView.setText(bean);
			// A tap starts a new instance of this activity, passing the tag text under "text".
			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(NewInfoActivity.this, NewInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("text", bean);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			tvKeywords.addView(layout);
		}
	}
	@Override
	public void onResume(){
		super.onResume();
	}

	/**
	 * Source array for initGridView, holding a single empty string.
	 */
	String[] keys={""};


	/**
	 * getData reads this field, which stays 1, so every comment response replaces the whole list.
	 */
	int page = 1;
	/**
	 * 加载评论数据
	 */
	private void getData() {
		Map<String, String> map = new HashMap<>();
		map.put("page", "1");
		map.put("news_id", String.valueOf(id));
		Call<ListBean<CommentsBean>> call = RetrofitUtils.getInstance().getNewsComments(Application.getApp().getCJToken(), map);
		call.enqueue(new LGMCallback<ListBean<CommentsBean>>() {
			@Override
			public void onSuccessful(Call<ListBean<CommentsBean>> call, Response<ListBean<CommentsBean>> response) {
				List<CommentsBean> result = response.body().getValue();
				if (page == 1) {
					list.clear();
				}
				Log.e("PPPPPPPPPPPPP",result.toString());
				list.addAll(result);
				adapter.notifyDataSetChanged();
			}
		});

	}
	/**
	 * 加载热点新闻
	 */
	private void getHotArticle(String className) {
		Map<String,String > map = new HashMap<>();
		map.put("position","1");
		map.put("class_id",className);

		Call<ListBean<NewListBean>> call = RetrofitUtils.getInstance().getHotArticle(Application.getApp().getCJToken(),map);

		call.enqueue(new LGMCallback<ListBean<NewListBean>>() {
			@Override
			public void onSuccessful(Call<ListBean<NewListBean>> call, Response<ListBean<NewListBean>> response) {

				List<NewListBean> result = response.body().getValue();

				Log.e("PPPPPPPPPPPPP",result.toString());

				hotList.addAll(result);
				hotArticleListAdapter.notifyDataSetChanged();
			}
		});
	}
	/**
	 * 评论区RecycleView
	 */
	private void initRecycleView() {
		//评论区
		linearLayoutManager = new LinearLayoutManager(getApplicationContext());
		rvList.setLayoutManager(linearLayoutManager);//创建布局管理
		adapter= new CommentsListAdapter(list, getApplicationContext());
		rvList.setAdapter(adapter);
		//热点文章
		linearLayoutManager1 = new LinearLayoutManager(getApplicationContext());
		linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
		rvHot_list.setLayoutManager(linearLayoutManager1);
		hotArticleListAdapter = new SearchListAdapter(hotList,getApplicationContext());
		rvHot_list.setAdapter(hotArticleListAdapter);
	}
	/**
	 * 新闻数据页面
	 */
	private void getNewInfo() {
		Call<RequestDataBean<NewInfoBean>> call = RetrofitUtils.getInstance().getNewInfo(Application.getApp().getCJToken(), id);
		call.enqueue(new LGMCallback<RequestDataBean<NewInfoBean>>() {
			@Override
			public void onSuccessful(Call<RequestDataBean<NewInfoBean>> call, Response<RequestDataBean<NewInfoBean>> response) {
				newInfoBean = response.body().getValue();
				// initShare runs right after newInfoBean is assigned, because it reads the title,
				// URL and description from that field.
				initShare();
				String className =newInfoBean.getClass_id();
				// The hot-article request needs the class id from this response, so it can only
				// start here.
				getHotArticle(className);
				// The uid must parse as an integer, or this callback throws before any view is
				// filled.
				authorUid = Integer.valueOf(newInfoBean.getUid());
				Log.e("uuuuuuuuuuuuuuuuuu",""+newInfoBean.getVip());
				tvTitle.setText(newInfoBean.getTitle());//文章标题
				Glide.with(getApplicationContext())//文章作者头像
						.load(newInfoBean.getAvatar())
						.apply(RequestOptions.bitmapTransform(new CropCircleTransformation()))
						.into(imgUserhead);
				tvUsername.setText(newInfoBean.getRealname());
				String views =newInfoBean.getViews();//文章浏览量
				tvTime.setText(views+" 浏览");
				tvContent_title.setText(newInfoBean.getDescription());//文章描述
				//webview
				WebSettings webSettings = webContent.getSettings();
				// Single-column layout with every zoom control off keeps the article readable
				// without pinching. Images are allowed to load from the network.
				webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				webSettings.setBuiltInZoomControls(false);
				webSettings.setDisplayZoomControls(false);
				webSettings.setSupportZoom(false);
				webContent.getSettings().setJavaScriptEnabled(true);
				webContent.getSettings().setBlockNetworkImage(false);
				webContent.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageStarted(WebView view, String url, Bitmap favicon) {
						super.onPageStarted(view, url, favicon);

					}

					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						// Closes the spinner from showProgressDialog once the page finishes. The
						// check avoids dismissing it again when a later page load finishes.
						if (progressDialog.isShowing()){
							progressDialog.dismiss();
						}
					}
				});
				webContent.loadUrl(newInfoBean.getWapv2url());//文章内容

				//keywords 关键字标签
				String[] keywords = newInfoBean.getKeywords().split(" ");
				tvKeywords.removeAllViews();
				for(int i = 0;i <keywords.length ; i++) {
					final String bean1 = keywords[i];
					LinearLayout layout = (LinearLayout) LayoutInflater.from(NewInfoActivity.this.getApplicationContext())
							.inflate(R.layout.mytextview,null);
					TextView textView = layout.findViewById(R.id.tv_title);
					textView.setText(bean1);
					// Each tag toasts its text and opens SearchActivity with that text under
					// "text".
					textView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Toast.makeText(NewInfoActivity.this,bean1,Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(NewInfoActivity.this, SearchActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("text", bean1);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});
					tvKeywords.addView(layout);
				}

				Glide.with(getApplicationContext())
						.load(newInfoBean.getAvatar())
						.apply(RequestOptions.bitmapTransform(new CropCircleTransformation()))
						.into(userHead);//作者头像
				tvName.setText(newInfoBean.getRealname());
				tvInto.setText(newInfoBean.getIntroductions());
				// is_cang and is_guanzhu are numeric strings where "1" means set. Any other number
				// shows the unset icon, and a non-numeric value throws.
				if(Integer.parseInt(newInfoBean.getIs_cang())==1){
					imgBottomShoucang.setImageDrawable(ContextCompat.getDrawable(NewInfoActivity.this,R.drawable.ic_shoucang_hover2));
				}else {
					imgBottomShoucang.setImageDrawable(ContextCompat.getDrawable(NewInfoActivity.this,R.drawable.ic_bottom_shoucang));
				}
				if(Integer.parseInt(newInfoBean.getIs_guanzhu())==1){
					imgGuanzhu.setBackgroundResource(R.drawable.ic_yiguanzhu);
				}else {
					imgGuanzhu.setBackgroundResource(R.drawable.ic_guanzhu);
				}
				// The share button appears only now, when oks is ready.
				buttonForward.setVisibility(View.VISIBLE);
			}

		});
	}

	/**
	 * One handler serves all the bar and toolbar buttons, dispatching on the view id.
	 */
	@OnClick({R.id.button_backward,R.id.button_forward,R.id.rel_desc, R.id.img_guanzhu,R.id.user_head,
			R.id.img_bottom_shoucang,R.id.img_bottom_back,R.id.img_bottom_send})
	public void onViewClicked(View view) {
		switch (view.getId()){
			case R.id.button_backward:
				finish();
				break;
			case R.id.img_guanzhu://关注
				guanzhu();
				break;
			case R.id.img_bottom_shoucang://收藏
				shoucang();
				break;
			case R.id.button_forward:
				shareDialog.show();
				break;
			case R.id.img_bottom_back:
				KeybordS.closeKeybord(etComments,getApplicationContext());
				break;
			case R.id.img_bottom_send:
				// Switches the send label to its sent color before the request goes out, undoing
				// the focus color.
				imgBottomSend.setTextColor(getResources().getColor(R.color.sendpinglun));
				sentPinglun();//发送评论
				break;
			// rel_desc and user_head share this case. Both read newInfoBean, so they do nothing until
			// the article has loaded.
			case R.id.rel_desc://作者信息
			case R.id.user_head:
				if (newInfoBean == null) {
					break;
				}
				Intent intent = new Intent(NewInfoActivity.this, AuthorActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("avatar",newInfoBean.getAvatar());
				bundle.putString("name",newInfoBean.getRealname());
				bundle.putString("intro",newInfoBean.getIntroductions());
				bundle.putInt("uid",authorUid);
				bundle.putString("vip",newInfoBean.getVip());
				intent.putExtras(bundle);
				startActivity(intent);
				break;
		}
	}

	/**
	 * Sends the author's uid as "gid" without a local login check; a 401 code from the server
	 * opens the login screen instead. On code 0 the icon follows the is_guanzhu value the server
	 * returns, and any other code resets it to the unfollowed icon.
	 */
	private void guanzhu() {
		Map<String ,Integer> map = new HashMap<>();
		map.put("gid",authorUid);
		Call<RequestDataBean<GuanzhuBean>> call = RetrofitUtils.getInstance().guanzhu(Application.getApp().getCJToken(),map);
		call.enqueue(new LGMCallback<RequestDataBean<GuanzhuBean>>() {
			@Override
			public void onSuccessful(Call<RequestDataBean<GuanzhuBean>> call, Response<RequestDataBean<GuanzhuBean>> response) {
				if (response.body().getCode()==0){
					GuanzhuBean guanzhuBean = response.body().getValue();
					Log.e("NetWorkLogger", "onResponse: "+guanzhuBean.getIs_guanzhu());
					if (Integer.parseInt(guanzhuBean.getIs_guanzhu())==1){
						imgGuanzhu.setBackgroundResource(R.drawable.ic_yiguanzhu);
					}else {
						imgGuanzhu.setBackgroundResource(R.drawable.ic_guanzhu);
					}

				}else if(response.body().getCode()==401){
                    Intent intent = new Intent(NewInfoActivity.this, LoginActivity_Old.class);
					startActivity(intent);
				}else {
                    imgGuanzhu.setBackgroundResource(R.drawable.ic_guanzhu);
                }
				// The "refresh_data" broadcast is sent for every response that reaches
				// onSuccessful, whatever its code, so listeners refresh even after a failure or a
				// login redirect.
				LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(NewInfoActivity.this);
				Logger.e("发送广播：refresh_licks_data");
				localBroadcastManager.sendBroadcast(new Intent("refresh_data"));
			}
		});
	}

	/**
	 * Opens the login screen when no user is logged in. Otherwise it posts the article id and
	 * redraws the favorite icon from the is_cang value in the response; a non-zero code only shows
	 * a network toast.
	 */
	private void shoucang() {
		if (!Application.getApp().getIsLogin()){
			startActivity(new Intent(NewInfoActivity.this,LoginActivity_Old.class));
		}else {
			Map<String ,Integer> map = new HashMap<>();
			map.put("id",id);
			Call<RequestDataBean<NewInfoBean>> call = RetrofitUtils.getInstance().shoucangNews(Application.getApp().getCJToken(),map);
			call.enqueue(new LGMCallback<RequestDataBean<NewInfoBean>>() {
				@Override
				public void onSuccessful(Call<RequestDataBean<NewInfoBean>> call, Response<RequestDataBean<NewInfoBean>> response) {
					if (response.body().getCode()==0){
						NewInfoBean newInfoBean1 = response.body().getValue();
						Log.e("NetWorkLogger", "onResponse: "+newInfoBean1.getIs_cang());
						if (Integer.parseInt(newInfoBean1.getIs_cang())==1){
							imgBottomShoucang.setImageDrawable(ContextCompat.getDrawable(NewInfoActivity.this,R.drawable.ic_shoucang_hover2));
						}else {
							imgBottomShoucang.setImageDrawable(ContextCompat.getDrawable(NewInfoActivity.this,R.drawable.ic_bottom_shoucang));
						}

					}else {
						Toast.makeText(getApplicationContext(),"网络异常",Toast.LENGTH_SHORT).show();
					}
				}
			});

		}
	}

	@Override
	protected void onStart() {

		super.onStart();
	}
	/**
	 * Needs a logged-in user, the same as shoucang. The trimmed box text is posted with the
	 * article id. On code 0 the server message is shown, the box is cleared and the keyboard is
	 * closed; any other code shows a network toast.
	 */
	private void sentPinglun() {
		if (!Application.getApp().getIsLogin()){
			startActivity(new Intent(NewInfoActivity.this,LoginActivity_Old.class));
		}else {
			Map<String ,String> map = new HashMap<>();
			map.put("content",etComments.getText().toString().trim());
			map.put("news_id",String.valueOf(id));
			Call<RequestDataBean> call = RetrofitUtils.getInstance().addNewsComments(Application.getApp().getCJToken(), map);
			call.enqueue(new LGMCallback<RequestDataBean>() {
				@Override
				public void onSuccessful(Call<RequestDataBean> call, Response<RequestDataBean> response) {
					if (response.body().getCode()==0){
						Toast.makeText(getApplicationContext(),response.body().getMessage(),Toast.LENGTH_SHORT).show();
						etComments.setText("");
						KeybordS.closeKeybord(etComments,getApplicationContext());
					}else {
						Toast.makeText(getApplicationContext(),"网络异常",Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Must run after ButterKnife binding and before the WebView can finish loading, because
	 * onPageFinished reads this field.
	 */
	private void showProgressDialog(){

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置圆形样式
		// Back can cancel the spinner, but a touch outside cannot, so the page stays covered until
		// it loads or the user presses back.
		progressDialog.setCancelable(true);//设置可取消
		progressDialog.setCanceledOnTouchOutside(false);//设置点击外部不消失
		progressDialog.setIcon(R.drawable.ic_launcher);//设置图标
		progressDialog.setTitle("正在加载");
		progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning false leaves every key to the dialog's default handling, including the
				// back key that cancels it.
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
