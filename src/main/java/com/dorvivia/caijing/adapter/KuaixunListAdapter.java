/*
 * onCreateViewHolder inflates recycle_kuaixun_item. onBindViewHolder copies the time, title and
 * content of the KuaixunBean at that position and sets a row listener. A tap forwards the row view
 * and its current adapter position to the OnItemViewClickListener given to setOnItemClickListener.
 */
package com.dorvivia.caijing.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvivia.caijing.R;
import com.dorvivia.caijing.faxian.OnItemViewClickListener;
import com.dorvivia.caijing.info.KuaixunBean;

import java.util.List;

/**
 * Flash-news rows (time, title, content). It keeps the caller's list, and a tapped row is
 * reported to the item click listener with its position in that list.
 */
public class KuaixunListAdapter extends RecyclerView.Adapter<KuaixunListAdapter.ViewHolder> {
    private final List<KuaixunBean> list;
    Context context;
    /**
     * Must be set before any row is tapped, because the row listener calls it without checking for
     * null.
     */
    private OnItemViewClickListener onItemClickListener;

    public KuaixunListAdapter(List<KuaixunBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemViewClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycle_kuaixun_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Three reads of the same item, so the holder shows exactly the fields of
        // list.get(position).
        holder.tvTime.setText(list.get(position).getTime());
        holder.tvTitle.setText(list.get(position).getTitle());
        holder.tvContent.setText(list.get(position).getContent());
        // A rebound holder gets a fresh listener, which replaces the one from its previous row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it matches the list even after rows shift;
                // the owner indexes the same list with it.
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvTitle;
        TextView tvContent;

        ViewHolder(View view) {
            super(view);
            tvTime = view.findViewById(R.id.tv_time);
            tvTitle = view.findViewById(R.id.tv_title);
            tvContent = view.findViewById(R.id.tv_content);
        }
    }
}
