/*
 * Lists MedicalOrder matches as single-line name rows using the item_search_fuzzy layout. A tap on
 * a row passes the tapped order and its position to the adapter's item listener through
 * BaseItemViewOnClick.
 */
package com.rentera.amedical.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentera.amedical.R;
import com.rentera.amedical.bean.MedicalOrder;
import com.rentera.frame.base.BaseRecyclerAdapter;
import com.rentera.frame.listener.itemclick.BaseItemViewOnClick;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SearchFuzzyAdapter extends BaseRecyclerAdapter<MedicalOrder, SearchFuzzyAdapter.ViewHolder> {

    /**
     * The raw List parameter means nothing checks at compile time that the elements are
     * MedicalOrder objects.
     */
    public SearchFuzzyAdapter(@NotNull List data) {
        super(data);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getView(parent, viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MedicalOrder item = getDatas().get(position);
        // Built again on each bind so the captured order and position follow the row shown, not
        // the row the holder was created for.
        holder.layout_item.setOnClickListener(new BaseItemViewOnClick(itemViewOnClickListener, item, position));

        holder.text_name.setText(getStr(item.name));
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_search_fuzzy;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Declared as a plain View, so the layout's layout_item can be any view type.
         */
        View layout_item;
        TextView text_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layout_item = itemView.findViewById(R.id.layout_item);
            text_name = itemView.findViewById(R.id.text_name);
        }
    }
}
