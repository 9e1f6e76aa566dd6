/*
 * Builds a title bar with only a back button, then a pager of a FragmentNotice page and a
 * FragmentFans page linked to a tab strip. The tab titles carry the counts from the extras.
 */
package com.dorvivia.caijing;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvivia.caijing.adapter.TitleFragmentPagerAdapter;
import com.dorvivia.caijing.fragment.FragmentFans;
import com.dorvivia.caijing.fragment.FragmentNotice;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's follows and fans as two tabs. The "bundle" extra holds both counts ("notice",
 * "fans") for the tab titles and "tag", the tab to open on ("notice" or "fans").
 */
public class MyFriendsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friends);
        // The extra must be present, because every later read goes through this bundle.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        TextView textTitle = findViewById(R.id.text_title);
        textTitle.setText("我的好友");
        findViewById(R.id.button_forward).setVisibility(View.INVISIBLE);
        Button buttonBackward = findViewById(R.id.button_backward);
        buttonBackward.setVisibility(View.VISIBLE);
        buttonBackward.setBackgroundResource(R.drawable.ic_back);
        // Back simply finishes this activity.
        buttonBackward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new FragmentNotice());
        fragments.add(new FragmentFans());
        // Bundle.getInt gives 0 for a missing key; for example, a notice count of 12 gives the
        // title "关注 12".
        String[] titles = {"关注 " + bundle.getInt("notice"), "粉丝 " + bundle.getInt("fans")};
        ViewPager viewPager = findViewById(R.id.viewpager);
        // The fragment order sets the page index: 0 is notice, 1 is fans.
        viewPager.setAdapter(new TitleFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        TabLayout tab = findViewById(R.id.tab);
        tab.setupWithViewPager(viewPager);
        // Only the exact string "fans" opens page 1; any other tag, or none, stays on page 0.
        viewPager.setCurrentItem("fans".equals(bundle.getString("tag")) ? 1 : 0);
    }
}
