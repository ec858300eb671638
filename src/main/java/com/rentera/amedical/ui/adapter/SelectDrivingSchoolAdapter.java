/*
 * Lists SchoolHospital entries by name, with an optional letter header above each row. The public
 * type field decides whether headers can appear at all. A tap on the name text hands the entry and
 * its position to the adapter's item listener through BaseItemViewOnClick.
 */
package com.rentera.amedical.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentera.amedical.R;
import com.rentera.amedical.bean.SchoolHospital;
import com.rentera.frame.base.BaseRecyclerAdapter;
import com.rentera.frame.listener.itemclick.BaseItemViewOnClick;
import com.rentera.frame.utils.StringUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SelectDrivingSchoolAdapter extends BaseRecyclerAdapter<SchoolHospital, SelectDrivingSchoolAdapter.ViewHolder> {

    /**
     * A value of 1 hides every letter header. Any other value, including the default 0, shows a
     * header on rows whose letter is not empty.
     */
    public int type;

    public SelectDrivingSchoolAdapter(@NotNull List data) {
        super(data);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getView(parent, viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SchoolHospital item = getDatas().get(position);
        // The click is attached to the name text rather than to a row container, so tapping the
        // letter header does nothing.
        holder.text.setOnClickListener(new BaseItemViewOnClick(itemViewOnClickListener, item, position));

        holder.text.setText(item.name);

        String letter = item.letter;
        // Example: with letter "A" and type 0 the header shows "A". With type 1, or with an empty
        // letter, the header is hidden.
        if (!StringUtils.isEmpty(letter) && type != 1) {
            holder.text_letter.setVisibility(View.VISIBLE);
            holder.text_letter.setText(letter);
        } else {
            // Hidden explicitly so a recycled holder does not keep a previous row's header.
            holder.text_letter.setVisibility(View.GONE);
        }
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_select_driving_school;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView text_letter, text;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            text_letter = itemView.findViewById(R.id.text_letter);
            text = itemView.findViewById(R.id.text);
        }
    }
}
