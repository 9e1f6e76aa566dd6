/*
 * Shows one author's profile and their articles, collections and comments in three tabs. Avatar,
 * name, intro, uid and vip come from the launching intent, and getUserMore then fetches fan and
 * follow counts by uid. Each tab selection gives the uid to its fragment as an argument and calls
 * switchFragment. That method adds a fragment to the container the first time and afterwards only
 * hides the previous one and shows it, so each tab keeps its state. On re-creation the restored
 * fragments replace the fresh ones before the tabs are added.
 */
package com.dorvivia.caijing;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvivia.caijing.fragment.FragmentAuthorArticle;
import com.dorvivia.caijing.fragment.FragmentAuthorCollection;
import com.dorvivia.caijing.fragment.FragmentAuthorComments;
import com.dorvivia.caijing.info.RequestDataBean;
import com.dorvivia.caijing.utils.LGMCallback;
import com.dorvivia.caijing.utils.MyDataBean;
import com.dorvivia.caijing.utils.RetrofitUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import retrofit2.Call;
import retrofit2.Response;

public class AuthorActivity extends BaseActivity {


    @BindView(R.id.iv_head)
    ImageView ivhead;
  @BindView(R.id.tv_name)
  TextView tvname;
    @BindView(R.id.tv_jianjie)
    TextView tvjianjie;
    @BindView(R.id.tv_fans)
    TextView tvfans;
    @BindView(R.id.tv_focus)
    TextView tvfocus;
      @BindView(R.id.iv_guanzhu)
    ImageView ivguanzhu;

    @BindView(R.id.tv_aythor_type)
    TextView tv_authorType;

    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.button_backward)
    Button buttonBackward;

    @BindView(R.id.fragment)
    FrameLayout fragment;



    String avatar;
    String name;
    String intro;
    String vip;
    private int fans;
    private int notice;
    private int comments;


    /**
     * Read with getInt, so a missing uid extra gives 0, which is then sent to the server and to
     * every tab.
     */
    int authorUid;
    /**
     * An empty Fragment that is never added (on re-creation, the restored one on show).
     * switchFragment hides it on the first selection.
     */
    private Fragment currentFragment = new Fragment();
    /**
     * Created up front, then reused on every selection; switchFragment only hides them and never
     * removes them.
     */
    private FragmentAuthorCollection second = new FragmentAuthorCollection();
    private FragmentAuthorArticle first = new FragmentAuthorArticle();
    private FragmentAuthorComments third= new FragmentAuthorComments();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author);
        ButterKnife.bind(this);


        Bundle extras = this.getIntent().getExtras();
        avatar = extras.getString("avatar");
        name = extras.getString("name");
        intro = extras.getString("intro");
        authorUid = extras.getInt("uid");
        vip = extras.getString("vip");

        // 需在读取 uid 之后请求作者数据
        getUserMore();

        // A vip of "2" shows the official label; any other value shows the certified-author label.
        if (vip.equals("2")){
            tv_authorType.setText("五六官方");
        }else {
            tv_authorType.setText("认证作者");
        }

        textTitle.setText("");

        buttonBackward.setVisibility(View.VISIBLE);
        buttonBackward.setBackgroundResource(R.drawable.ic_back);
        buttonBackward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        Glide.with(getApplicationContext())
                .load(avatar)
                .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()))
                .into(ivhead);
        tvname.setText(name);
        tvjianjie.setText(intro);

        // On re-creation the manager has put back the tabs' fragments (and Glide's, outside the
        // container): the tabs take those up, and the one on show, rather than add new ones.
        if (savedInstanceState != null) {
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored instanceof FragmentAuthorArticle) {
                    first = (FragmentAuthorArticle) restored;
                } else if (restored instanceof FragmentAuthorCollection) {
                    second = (FragmentAuthorCollection) restored;
                } else if (restored instanceof FragmentAuthorComments) {
                    third = (FragmentAuthorComments) restored;
                }
                // The id check leaves out fragments hosted elsewhere, such as Glide's, and the
                // hidden check skips tabs that were not on show.
                if (restored.getId() == R.id.fragment && !restored.isHidden()) {
                    currentFragment = restored;
                }
            }
        }

        // The listener is registered before any tab exists because the first addTab on an empty
        // TabLayout selects that tab and fires onTabSelected with position 0, which is what shows
        // the article fragment at start.
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("tttaaabbb", "选中" + tab.getPosition());
                // Position 0 is articles, 1 collections, and any other position, here 2, comments;
                // each gets a fresh Bundle carrying the uid before it is switched in.
                if (tab.getPosition() == 0) {
                    Log.e("tttaaabbb", "选中了我0" + tab.getPosition());

                    Bundle bundle = new Bundle();
                    bundle.putInt("uid",authorUid);
                    first.setArguments(bundle);
                    switchFragment(first).commit();
                }
                else if (tab.getPosition() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("uid",authorUid);
                    second.setArguments(bundle);
                    switchFragment(second).commit();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("uid",authorUid);
                    third.setArguments(bundle);
                    switchFragment(third).commit();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The order fixes the positions read above; on re-creation adding the first tab selects
        // position 0 again, so the articles tab is shown over whatever was restored as visible.
        tab.addTab(tab.newTab().setText("文章"));
        tab.addTab(tab.newTab().setText("收藏"));
        tab.addTab(tab.newTab().setText("评论"));
        setIndicator(tab, 40, 40);
    }



    /**
     * Builds but does not commit the transaction, which callers commit. A fragment not yet added
     * is added with its class name as tag after the current one is hidden; an added one is shown
     * while the current one is hidden. Example: choosing tab 1 the first time hides articles and
     * adds collections, and going back to tab 0 hides collections and shows the existing articles.
     * currentFragment then points at the target for the next switch.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fragment, targetFragment, targetFragment.getClass().getName());
        } else {
            transaction.hide(currentFragment).show(targetFragment);
        }
        currentFragment = targetFragment;
        return transaction;
    }

    private void getUserMore() {
        Map<String, String> map = new HashMap<>();
        // The uid is sent as a decimal string in the form map, alongside the stored token.
        map.put("uid", String.valueOf(authorUid));

        // 现在调用接口
        RetrofitUtils.getInstance().gettaData(Application.getApp().getCJToken(), map).enqueue(new LGMCallback<RequestDataBean<MyDataBean>>() {
            @Override
            public void onSuccessful(Call<RequestDataBean<MyDataBean>> call, Response<RequestDataBean<MyDataBean>> response) {
                 MyDataBean myDataBean =response.body().getValue();

                    // With a fan count of 12 the text becomes the fans label, two spaces, then 12;
                    // the follow count gets the same layout.
                    tvfans.setText("粉丝" + "  " + myDataBean.getFens());
                    tvfocus.setText("关注" + "  " + myDataBean.getGuanzhu());



            }
        });
    }

    /**
     * Reads TabLayout's private field "slidingTabIndicator" (support design 28) by reflection, so
     * it relies on that internal name. Call it after the tabs are added.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField looks only at the fields declared by the runtime class itself, so
            // the lookup finds the field only when tabs is a TabLayout and not a subclass.
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        // setAccessible lets the private field be read; its value is the LinearLayout that holds
        // one view per tab.
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Dip values are converted with the system display metrics: at density 2.0, 40 dip becomes
        // 80 px, and any fraction is cut off by the int cast.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 makes every tab take an equal share of the row; the margins
            // then inset each tab view within its share.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }


}
