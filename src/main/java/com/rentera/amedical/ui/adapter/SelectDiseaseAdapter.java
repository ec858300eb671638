/*
 * Shows a list of Disease items where a row is marked selected when its item is found in the
 * public list_select collection. The check runs only in onBindViewHolder, so a changed selection
 * appears once the affected rows are bound again. Taps pass the item and its position to the
 * adapter's item listener through BaseItemViewOnClick.
 */
package com.rentera.amedical.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentera.amedical.R;
import com.rentera.amedical.bean.Disease;
import com.rentera.frame.base.BaseRecyclerAdapter;
import com.rentera.frame.listener.itemclick.BaseItemViewOnClick;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SelectDiseaseAdapter extends BaseRecyclerAdapter<Disease, SelectDiseaseAdapter.ViewHolder> {

    /**
     * Must be assigned before the first bind, because onBindViewHolder calls contains on it.
     * Membership follows Disease's equals method.
     */
    public List<Disease> list_select;

    public SelectDiseaseAdapter(@NotNull List data) {
        super(data);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getView(parent, viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Disease item = getDatas().get(position);
        holder.layout_item.setOnClickListener(new BaseItemViewOnClick(itemViewOnClickListener, item, position));
        // Set both ways on every bind so a recycled holder drops the previous row's selected
        // state.
        holder.layout_item.setSelected(list_select.contains(item));

        holder.text.setText(getStr(item.text));
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_select_disease;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View layout_item;
        TextView text;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layout_item = itemView.findViewById(R.id.layout_item);
            text = itemView.findViewById(R.id.text);
        }
    }
}
