/*
 * Shows a list of news items as RecyclerView rows, each with a rounded image, category, title,
 * author, date and views count. Every row is inflated from one layout, and ButterKnife fills the
 * holder's fields. A tap on a title opens NewInfoActivity with that item's id. The list is held by
 * reference, so the caller must notify the adapter after changing it.
 */
package com.dorvivia.caijing.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvivia.caijing.R;
import com.dorvivia.caijing.info.NewListBean;
import com.dorvivia.caijing.news.NewInfoActivity;
import com.dorvivia.caijing.utils.DensityUtil;
import com.dorvivia.caijing.utils.TimeUtils;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.ViewHolder> {
    /*RecyclerView的Adapter*/
    private final List<NewListBean> list; //数据源
    Context context;
    int TYPE_FOOT = 0;
    int TYPE_NORMAL = 1;

    public SearchListAdapter(List<NewListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    @NonNull
    public SearchListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not consulted here, so every row uses recycle_news_item whatever
        // getItemViewType returned.
        View view = (LayoutInflater.from(context).inflate(R.layout.recycle_news_item, parent, false));

        return new ViewHolder(view);
    }


    @Override
    public int getItemViewType(int position) {
        //超出数据范围的位置作为footerView
        if (position >= list.size()) {
            return TYPE_FOOT;
        } else {
            return TYPE_NORMAL;
        }


    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The 4dp corner radius is converted to pixels for this screen. It uses margin 0 and
        // rounds all four corners, and Glide loads the image into imgItem asynchronously.
        Glide.with(context).load(list.get(position).getImage()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(DensityUtil.dip2px(context, 4), 0, RoundedCornersTransformation.CornerType.ALL))).into(holder.imgItem);
        holder.tvCate.setText(list.get(position).getCatename());
        holder.tvTitle.setText(list.get(position).getTitle());
        holder.tvUsername.setText(list.get(position).getRealname());
        Date date = null;
        String result = null;
        try {
            // The stored time is parsed with a 12-hour "hh" pattern and then reformatted to
            // year-month-day followed by a space. If parsing fails, result stays null and null is
            // what gets set on tvTime.
            date = TimeUtils.stringToDate(list.get(position).getTime(), "yyyy-MM-dd hh:mm:ss");
            result = TimeUtils.dateToString(date, "yyyy-MM-dd ");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Both views are set to VISIBLE on every bind, so a recycled holder always shows them.
        holder.ivYanjing.setVisibility(View.VISIBLE);
        holder.tvTime.setVisibility(View.VISIBLE);
        holder.tvTime.setText(result);
        // The views count is read at the holder's current adapter position, not at the bind-time
        // position used above.
        holder.tvSaycount.setText(list.get(holder.getAdapterPosition()).getViews());///浏览量
        //标题设置监听器
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row being removed or waiting for a pending update has no position: the tap is ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent intentNewInfo = new Intent(context, NewInfoActivity.class);
                // NEW_TASK is required when starting an activity from a Context that is not an
                // Activity.
                intentNewInfo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                // NewInfoActivity receives the item's id under the key "id".
                bundle.putString("id",list.get(holder.getAdapterPosition()).getId());
                intentNewInfo.putExtras(bundle);
                context.startActivity(intentNewInfo);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The count equals the list size, so getItemViewType is only asked about positions inside
        // the list.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_item)
        ImageView imgItem;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_username)
        TextView tvUsername;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_saycount)
        TextView tvSaycount;
        @BindView(R.id.tv_cate)
        TextView tvCate;
        @BindView(R.id.yanjing)
        ImageView ivYanjing;

        ViewHolder(View view) {
            super(view);
            //初始化view
            ButterKnife.bind(this, view);
        }
    }


}
