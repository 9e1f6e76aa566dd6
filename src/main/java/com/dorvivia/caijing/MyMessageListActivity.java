/*
 * Shows the user's message list in a RecyclerView and fills it from one asynchronous request.
 * onCreate binds the views, turns the back button into a close button, builds the adapter over the
 * shared list field, then starts getData. The request callback refills that same list object in
 * place and notifies the adapter, so the adapter never needs a new list handed to it.
 */
package com.dorvivia.caijing;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvivia.caijing.adapter.MyMessageListAdapter;
import com.dorvivia.caijing.info.ListBean;
import com.dorvivia.caijing.info.MyMessageBean;
import com.dorvivia.caijing.utils.LGMCallback;
import com.dorvivia.caijing.utils.RetrofitUtils;
import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MyMessageListActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.button_backward)
    Button buttonbackward;
    /**
     * The adapter keeps a reference to this list instance, so updates must mutate it; assigning a
     * new list here would leave the adapter showing the old one.
     */
    List<MyMessageBean> list = new ArrayList<>();
    MyMessageListAdapter adapter;
    LinearLayoutManager linearLayoutManager;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymessage);
        ButterKnife.bind(this);
        // The back button is made visible with the back icon, and clicking it just finishes this
        // activity.
        buttonbackward.setVisibility(View.VISIBLE);
        buttonbackward.setBackgroundResource(R.drawable.ic_back);
        buttonbackward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initRecycleView runs first so that adapter is assigned before the request is enqueued
        // and its callback calls notifyDataSetChanged.
        initRecycleView();
        getData();
    }

    private void initRecycleView() {
        linearLayoutManager = new LinearLayoutManager(MobSDK.getContext());
        rvList.setLayoutManager(linearLayoutManager);
        adapter = new MyMessageListAdapter(list, MobSDK.getContext());
        rvList.setAdapter(adapter);
    }

    private void getData() {
        // The message list is requested with the token held by Application.
        Call<ListBean<MyMessageBean>> call = RetrofitUtils.getInstance().getMsgList(Application.getApp().getCJToken());
        call.enqueue(new LGMCallback<ListBean<MyMessageBean>>() {
            @Override
            public void onSuccessful(Call<ListBean<MyMessageBean>> call, Response<ListBean<MyMessageBean>> response) {
                Log.e("getMessagelist--", "onResponse: " + response.body().getValue().size());
                List<MyMessageBean> data = response.body().getValue();
                // clear followed by addAll replaces the contents without replacing the list
                // object; an empty result leaves the screen empty.
                list.clear();
                list.addAll(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ListBean<MyMessageBean>> call, Throwable t) {
                // On a network failure only a short toast is shown and the list keeps whatever it
                // held.
                Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
