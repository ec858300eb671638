/*
 * Shows saved search entries (HistoryBean) as text rows, one per entry, writing each entry's text
 * field into the row. A tap on a row hands that entry and its position to the adapter's item
 * listener through BaseItemViewOnClick.
 */
package com.rentera.amedical.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentera.amedical.R;
import com.rentera.amedical.utils.history.HistoryBean;
import com.rentera.frame.base.BaseRecyclerAdapter;
import com.rentera.frame.listener.itemclick.BaseItemViewOnClick;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SearchHistoryAdapter extends BaseRecyclerAdapter<HistoryBean, SearchHistoryAdapter.ViewHolder> {

    /**
     * The raw List parameter means nothing checks at compile time that the elements are
     * HistoryBean objects.
     */
    public SearchHistoryAdapter(@NotNull List data) {
        super(data);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getView(parent, viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HistoryBean item = getDatas().get(position);
        // Rebuilt on each bind so a recycled holder reports the entry and position it now shows.
        holder.layout_item.setOnClickListener(new BaseItemViewOnClick(itemViewOnClickListener, item, position));

        holder.text.setText(getStr(item.text));
    }

    @Override
    public int layoutId(int viewType) {
        // The history rows use item_search_hot. That layout must contain a LinearLayout with id
        // layout_item and a TextView with id text, because ViewHolder assigns the lookups to those
        // types.
        return R.layout.item_search_hot;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout_item;
        TextView text;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layout_item = itemView.findViewById(R.id.layout_item);
            text = itemView.findViewById(R.id.text);
        }
    }
}
