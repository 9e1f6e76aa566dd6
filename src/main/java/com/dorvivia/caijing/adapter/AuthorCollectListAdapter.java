/*
 * Binds NewsCangBean items into recycle_news_item rows. onCreateViewHolder inflates a row and the
 * ViewHolder caches its six child views. onBindViewHolder fills the image, category, title,
 * author, time and views from the item at that position. A click on the title starts
 * NewInfoActivity with the article's news_id under "id".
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvivia.caijing.R;
import com.dorvivia.caijing.news.NewInfoActivity;
import com.dorvivia.caijing.userinfo.NewsCangBean;
import com.dorvivia.caijing.utils.DensityUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Collected articles shown as news rows (the layout of SearchListAdapter). Tapping a title opens
 * the collected article.
 */
public class AuthorCollectListAdapter extends RecyclerView.Adapter<AuthorCollectListAdapter.ViewHolder> {
    /**
     * The caller's list is kept by reference, so the caller must call a notify method after
     * changing it.
     */
    private final List<NewsCangBean> list;
    /**
     * Used for inflating, for Glide and for starting the detail screen.
     */
    Context context;

    public AuthorCollectListAdapter(List<NewsCangBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches it itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recycle_news_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        NewsCangBean item = list.get(position);
        // The image gets all four corners rounded by a radius from DensityUtil.dip2px(context, 4),
        // with no margin.
        Glide.with(context).load(item.getImage()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(DensityUtil.dip2px(context, 4), 0, RoundedCornersTransformation.CornerType.ALL))).into(holder.imgItem);
        holder.tvCate.setText(item.getCatename());
        holder.tvTitle.setText(item.getTitle());
        holder.tvUsername.setText(item.getRealname());
        holder.tvTime.setText(item.getTime());
        holder.tvSaycount.setText(item.getViews());
        // Only the title is clickable; each bind of a reused holder replaces the previous
        // listener.
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_NEW_TASK lets an application context start the activity.
                Intent intent = new Intent(context, NewInfoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                // Reads the position at click time rather than the bound position, so a row that
                // moved since binding still opens its current item.
                bundle.putString("id", list.get(holder.getAdapterPosition()).getNews_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's child views so binding skips repeated findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgItem;
        TextView tvTitle;
        TextView tvUsername;
        TextView tvTime;
        TextView tvSaycount;
        TextView tvCate;

        ViewHolder(View view) {
            super(view);
            imgItem = view.findViewById(R.id.img_item);
            tvTitle = view.findViewById(R.id.tv_title);
            tvUsername = view.findViewById(R.id.tv_username);
            tvTime = view.findViewById(R.id.tv_time);
            tvSaycount = view.findViewById(R.id.tv_saycount);
            tvCate = view.findViewById(R.id.tv_cate);
        }
    }
}
