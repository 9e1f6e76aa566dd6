/*
 * Lists users as rows with a circular avatar, a name and a follow button. A tap on the button
 * sends the row's uid to the follow endpoint with the app token. The reply sets the button icon,
 * and a local broadcast tells listeners to refresh. Rows share one layout, and the list is read by
 * reference.
 */
package com.dorvivia.caijing.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvivia.caijing.Application;
import com.dorvivia.caijing.R;
import com.dorvivia.caijing.info.FunsBean;
import com.dorvivia.caijing.info.GuanzhuBean;
import com.dorvivia.caijing.info.RequestDataBean;
import com.dorvivia.caijing.utils.LGMCallback;
import com.dorvivia.caijing.utils.RetrofitUtils;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import retrofit2.Call;
import retrofit2.Response;

/*RecyclerView的Adapter*/
public class myGuanzhuListAdapter extends RecyclerView.Adapter<myGuanzhuListAdapter.ViewHolder> {
    private final List<FunsBean> list; //数据源
    Context context;
    int TYPE_FOOT = 0;
    int TYPE_NORMAL = 1;
    boolean isGid=true;

    public myGuanzhuListAdapter(List<FunsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= list.size()) {
            return TYPE_FOOT;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    @NonNull
    public myGuanzhuListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses recycle_licks_item, whatever the view type.
        View view = (LayoutInflater.from(context).inflate(R.layout.recycle_licks_item, parent, false));
        return new myGuanzhuListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final myGuanzhuListAdapter.ViewHolder holder,final int position) {
        // The avatar is cropped to a circle before Glide places it into imgHead.
        Glide.with(context).load(list.get(position)
                .getAvatar())
                .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()))
                .into(holder.imgHead);
        holder.tvUsername.setText(list.get(position).getRealname());

        Log.e("SSSSSSSSSSSS",list.size()+"");
        Log.e("hhhhhhhhhh", list.get(position).getGid()+",,"+list.get(position).getAddtime());
        Log.e("MMMMMMMMMMMM", list.get(position).getRealname());
        Log.e("NNNNNNNNNNNN", "" + list.get(position).getIntroductions());
        //关注
        holder.imgGuanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    guanzhu(holder,list.get(position).getUid(),position);
            }
        });

    }
    //关注接口
    private void guanzhu(myGuanzhuListAdapter.ViewHolder holder,String uid, int position) {
        Map<String, Integer> map = new HashMap<>();
        // The uid string must parse as an int, or Integer.valueOf throws NumberFormatException
        // before any request is sent.
        map.put("gid", Integer.valueOf(uid));
        // The request is enqueued asynchronously, and holder may have been rebound to another row
        // by the time the reply arrives.
        RetrofitUtils.getInstance().guanzhu(Application.getApp().getCJToken(),map).enqueue(new LGMCallback<RequestDataBean<GuanzhuBean>>() {
            @Override
            public void onSuccessful(Call<RequestDataBean<GuanzhuBean>> call, Response<RequestDataBean<GuanzhuBean>> response) {
                // With code 0, the icon follows is_guanzhu: "1" shows the followed icon and any
                // other number shows the follow icon. A non-numeric value makes parseInt throw.
                if (response.body().getCode() == 0) {
                    if (Integer.parseInt(response.body().getValue().getIs_guanzhu()) == 1) {
                        holder.imgGuanzhu.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_yiguanzhu));
                    } else {
                        holder.imgGuanzhu.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_guanzhu));
                    }
                } else {
                    // Any non-zero code resets the button to the unfollowed icon.
                    holder.imgGuanzhu.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_guanzhu));
                }
                //发送广播
                LocalBroadcastManager instance = LocalBroadcastManager.getInstance(context);
                Logger.e("发送广播：refresh_licks_data");
                instance.sendBroadcast(new Intent("refresh_licks_data"));
            }

            // A failed call leaves the icon unchanged and sends no broadcast.
            @Override
            public void onFailure(Call<RequestDataBean<GuanzhuBean>> call, Throwable t) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Its fields are filled by the generated binding through ButterKnife.bind in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_head)
        ImageView imgHead;
        @BindView(R.id.tv_username)
        TextView tvUsername;
        @BindView(R.id.img_guanzhu)
        ImageView imgGuanzhu;


        ViewHolder(View view) {
            super(view);
            //初始化view
            ButterKnife.bind(this, view);
        }
    }


}
