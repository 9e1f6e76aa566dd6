/*
 * Shows two login screens in a swipeable pager with tabs: quick password-free login by phone
 * first, then account and password login. Each screen is its own fragment, and the pager adapter
 * receives both fragments together with their tab titles.
 */
package com.dorvivia.caijing;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvivia.caijing.adapter.TitleFragmentPagerAdapter;
import com.dorvivia.caijing.login.LoginByPhoneFragment;
import com.dorvivia.caijing.login.LoginByUserFragment;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginnew);
        ButterKnife.bind(this);
        List<Fragment> list = new ArrayList<>();
        list.add(new LoginByPhoneFragment());
        list.add(new LoginByUserFragment());
        // The title array is written in the same order as the fragment list, so the first title
        // goes with the phone login fragment.
        TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(getSupportFragmentManager(), list, new String[]{"快捷免密登录", "帐号密码登录"});
        viewpager.setAdapter(adapter);
        // Tabs are built from the pager's adapter, so this has to come after setAdapter, and it
        // keeps tab selection and paging in step.
        tab.setupWithViewPager(viewpager);

    }
}
