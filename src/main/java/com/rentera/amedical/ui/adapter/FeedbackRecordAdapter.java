/*
 * Binds Service records into item_feedback_record rows. Each row shows the record kind with a
 * trimmed creation date, the content, and a state label that appears only when the record has a
 * reply. The row's selected state marks type 0, and clicks go to the inherited item listener with
 * the record and its position.
 */
package com.rentera.amedical.ui.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentera.amedical.R;
import com.rentera.amedical.bean.Service;
import com.rentera.frame.base.BaseRecyclerAdapter;
import com.rentera.frame.listener.itemclick.BaseItemViewOnClick;
import com.rentera.frame.utils.StringUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FeedbackRecordAdapter extends BaseRecyclerAdapter<Service, FeedbackRecordAdapter.ViewHolder> {

    public FeedbackRecordAdapter(@NotNull List<Service> datas) {
        super(datas);
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_feedback_record;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(getView(viewGroup, i));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Service item = getDatas().get(position);
        holder.layout_item.setOnClickListener(new BaseItemViewOnClick<>(itemViewOnClickListener, item, position));
        int type = item.type;
        // Selected is true only for type 0, so the two kinds can be styled apart through the
        // view's selected state.
        holder.layout_item.setSelected(type == 0);
        String createTime = item.createTime;
        // Keeps only the first 10 characters. For example, a 19-character value of the form
        // yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd. A non-empty value shorter than 10 characters
        // throws StringIndexOutOfBoundsException.
        if (!StringUtils.isEmpty(createTime)) {
            createTime = createTime.substring(0, 10);
        }
        // A type other than 0 or 1 leaves text_type_time with whatever the reused holder last
        // showed.
        switch (type) {
            case 0:
                holder.text_type_time.setText("意见反馈 " + createTime);
                break;
            case 1:
                holder.text_type_time.setText("投诉建议 " + createTime);
                break;
        }
        // Both branches set the visibility because holders are reused, so a row without a reply
        // must actively hide a label that an earlier row showed.
        if (StringUtils.isEmpty(item.reply)) {
            holder.text_state.setVisibility(View.GONE);
        } else {
            holder.text_state.setVisibility(View.VISIBLE);
        }
        holder.text_content.setText(getStr(item.content));

    }

    /**
     * Caches the four views that onBindViewHolder writes, so that findViewById runs once per
     * inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_item;
        TextView text_type_time;
        TextView text_state;
        TextView text_content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layout_item = itemView.findViewById(R.id.layout_item);
            text_type_time = itemView.findViewById(R.id.text_type_time);
            text_state = itemView.findViewById(R.id.text_state);
            text_content = itemView.findViewById(R.id.text_content);
        }


    }
}
