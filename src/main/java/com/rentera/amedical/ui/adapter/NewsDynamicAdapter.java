/*
 * Lists Dynamics entries, one row per entry, writing only the entry's title into the content text.
 * A tap on a row hands that entry and its position to the adapter's item listener through
 * BaseItemViewOnClick. Every view type uses the item_news_dynamic layout.
 */
package com.rentera.amedical.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentera.amedical.R;
import com.rentera.amedical.bean.Dynamics;
import com.rentera.frame.base.BaseRecyclerAdapter;
import com.rentera.frame.listener.itemclick.BaseItemViewOnClick;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NewsDynamicAdapter extends BaseRecyclerAdapter<Dynamics, NewsDynamicAdapter.ViewHolder> {

    /**
     * The raw List parameter means nothing checks at compile time that the elements are Dynamics
     * objects.
     */
    public NewsDynamicAdapter(@NotNull List data) {
        super(data);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getView(parent, viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Dynamics dynamics = getDatas().get(position);
        // The listener is rebuilt on every bind so the captured position and entry match the row
        // currently shown after recycling.
        holder.layout_item.setOnClickListener(new BaseItemViewOnClick(itemViewOnClickListener, dynamics, position));

        holder.text_content.setText(dynamics.title);
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_news_dynamic;
    }

    /**
     * Looks up the row container and its three text views once per created holder. The layout must
     * contain them under these ids.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout_item;
        TextView text_type,text_content,text_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layout_item = itemView.findViewById(R.id.layout_item);
            text_type = itemView.findViewById(R.id.text_type);
            text_content = itemView.findViewById(R.id.text_content);
            text_time = itemView.findViewById(R.id.text_time);
        }
    }
}
