/*
 * Shows a tab strip above a ViewPager of category pages loaded from the server. The root view is
 * inflated once and cached in view. On that first pass onCreateView binds the fields, makes the
 * search icon open SearchActivity and starts getNewCate. When the category list arrives, a
 * FaxianItemFrament is built for each category with its id and name as arguments, and tabs are
 * added in the same order. The pager adapter and the page/tab listeners then link the two.
 * onDestroyView detaches the cached view so a later onCreateView can hand it back again.
 */
package com.dorvivia.caijing;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvivia.caijing.adapter.FaxianPagerAdapter;
import com.dorvivia.caijing.faxian.FaxianItemFrament;
import com.dorvivia.caijing.info.ListBean;
import com.dorvivia.caijing.info.NewCateBean;
import com.dorvivia.caijing.news.SearchActivity;
import com.dorvivia.caijing.utils.LGMCallback;
import com.dorvivia.caijing.utils.RetrofitUtils;
import com.dorvivia.caijing.view.EnhanceTabLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FaxianFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.list_viewpager)
    ViewPager listViewpager;
    @BindView(R.id.tab)
    EnhanceTabLayout tab;
    @BindView(R.id.img_main_search)
    ImageView img_search;
    /**
     * titles and fragments stay index-aligned: position i in the pager, tab i and titles.get(i)
     * all refer to the same category.
     */
    private List<NewCateBean> titles = new ArrayList<>();
    FaxianPagerAdapter faxianPagerAdapter;
    View view;
    ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls return the cached view and skip inflation, binding and the network fetch, so
        // the category request runs once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.frament_faxian, container, false);
            // The Unbinder returned here is not kept, so the bound fields stay set for the
            // fragment's lifetime.
            ButterKnife.bind(this, view);
            img_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), SearchActivity.class);
                    startActivity(intent);
                }
            });
            getNewCate();

        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void getNewCate() {
        // The request carries the token from Application, and the category list comes back
        // asynchronously through LGMCallback's onSuccessful.
        RetrofitUtils.getInstance().getNewCate(Application.getApp().getCJToken()).enqueue(new LGMCallback<ListBean<NewCateBean>>() {
            @Override
            public void onSuccessful(Call<ListBean<NewCateBean>> call, Response<ListBean<NewCateBean>> response) {
                // The server's list replaces titles as a whole. Every later step takes its count
                // and order from it.
                titles = response.body().getValue();
                // Clearing first makes fragments hold exactly one page per title for this
                // response.
                fragments.clear();
                for (int i = 0; i < titles.size(); i++) {
                    FaxianItemFrament fragment = new FaxianItemFrament();
                    Bundle bundle = new Bundle();
                    // The id arrives as a string and is parsed to an int; for example "12" becomes
                    // classid 12. A non-numeric id throws NumberFormatException and stops the rest
                    // of this setup.
                    bundle.putInt("classid", Integer.parseInt(titles.get(i).getId()));
                    bundle.putString("classname", titles.get(i).getName());
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
                faxianPagerAdapter = new FaxianPagerAdapter(getChildFragmentManager(), titles, fragments);
                // Tabs are appended in title order, so tab i labels pager page i.
                for (int i = 0; i < titles.size(); i++) {
                    tab.addTab(titles.get(i).getName());
                }
                listViewpager.setAdapter(faxianPagerAdapter);
                // Swiping the pager moves the selection of the underlying TabLayout to the
                // matching tab.
                listViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab.getTabLayout()));
                faxianPagerAdapter.notifyDataSetChanged();

                // Setting the limit to the page count keeps every category page alive once it is
                // created. For example, 5 categories keep all 5 fragments. ViewPager raises a
                // limit below 1 to its default of 1.
                listViewpager.setOffscreenPageLimit(fragments.size());
                listViewpager.setCurrentItem(0);
                // The tab layout is attached only after the adapter is set, so it sees the full
                // page set.
                tab.setupWithViewPager(listViewpager);

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only a default branch exists, so any click routed here does nothing.
        switch (view.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached view is reused by the next onCreateView. It must leave its old container
        // first, because a view that still has a parent cannot be added to another one.
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
