/*
 * onCreateViewHolder inflates recycle_comments_item and the ViewHolder looks up its four views
 * once. onBindViewHolder then copies the CommentsBean at that position into them, loading the
 * avatar through Glide.
 */
package com.dorvivia.caijing.adapter;

import android.content.Context;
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
import com.dorvivia.caijing.info.CommentsBean;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Comment rows: the commenter's avatar and name, the time and the text. It keeps the caller's
 * list, so changes show after a notify call.
 */
public class CommentsListAdapter extends RecyclerView.Adapter<CommentsListAdapter.ViewHolder> {
    /**
     * The same list object the caller passed in; getItemCount reads its size on every layout.
     */
    private final List<CommentsBean> list;
    Context context;

    public CommentsListAdapter(List<CommentsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params; RecyclerView attaches it later.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recycle_comments_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CommentsBean item = list.get(position);
        // Glide crops the avatar to a circle, and with(context) ties the request to that context's
        // lifecycle.
        Glide.with(context).load(item.getAvatar())
                .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()))
                .into(holder.imgHead);
        holder.tvUsername.setText(item.getRealname());
        // addtime is shown as given, with no formatting here.
        holder.tvTime.setText(item.getAddtime());
        holder.tvContent.setText(item.getContent());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the avatar, name, time and content views of one row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgHead;
        TextView tvUsername;
        TextView tvTime;
        TextView tvContent;

        ViewHolder(View view) {
            super(view);
            imgHead = view.findViewById(R.id.img_head);
            tvUsername = view.findViewById(R.id.tv_username);
            tvTime = view.findViewById(R.id.tv_time);
            tvContent = view.findViewById(R.id.tv_content);
        }
    }
}
