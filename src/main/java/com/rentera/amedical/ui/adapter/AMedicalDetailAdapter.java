/*
 * Binds each MedicalDetailChild into an item_a_medical_detail row of a RecyclerView list. The data
 * list, getView, getStr and itemViewOnClickListener come from BaseRecyclerAdapter.
 * onBindViewHolder first hides the state icon and the resurvey text, then labels the row by its
 * position, and finally picks the time label and icon state from the child's status.
 */
package com.rentera.amedical.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentera.amedical.R;
import com.rentera.amedical.bean.MedicalDetailChild;
import com.rentera.amedical.utils.Constants;
import com.rentera.amedical.utils.DateUtils;
import com.rentera.frame.base.BaseRecyclerAdapter;
import com.rentera.frame.listener.itemclick.BaseItemViewOnClick;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AMedicalDetailAdapter extends BaseRecyclerAdapter<MedicalDetailChild, AMedicalDetailAdapter.ViewHolder> {

    public AMedicalDetailAdapter(@NotNull List<MedicalDetailChild> datas) {
        super(datas);
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_a_medical_detail;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getView(parent, viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        MedicalDetailChild child = getDatas().get(i);
        // The row and the resurvey text each get their own click wrapper, and both wrappers carry
        // the same listener, child and position.
        viewHolder.layout_item.setOnClickListener(new BaseItemViewOnClick<>(itemViewOnClickListener, child, i));
        viewHolder.text_resurvey.setOnClickListener(new BaseItemViewOnClick<>(itemViewOnClickListener, child, i));
        // These are reset before the status switch because RecyclerView reuses holders. Without
        // the reset, a holder last bound with status 2 or 3 would keep its icon visible.
        viewHolder.image_state.setVisibility(View.GONE);
        viewHolder.text_resurvey.setVisibility(View.GONE);
        // Constants.digitals is indexed by adapter position, so the list must not be longer than
        // that array or binding throws ArrayIndexOutOfBoundsException. For example, position 0
        // uses the array's first entry.
        viewHolder.text_name.setText("项目" + Constants.digitals[i] + ":" + getStr(child.name));
        String startTimeStr = DateUtils.millisToDate(child.startTime, "");
        String endTimeStr = DateUtils.millisToDate(child.examineTime, "");
        // Statuses 0 and 1 show the start time with no icon. Status 2 shows the icon unselected
        // and status 3 shows it selected, and both show examineTime. Any other value leaves
        // text_time as the reused holder last had it.
        switch (child.status) {
            case 0:
            case 1:
                viewHolder.text_time.setText("开始时间：" + getStr(startTimeStr));
                break;
            case 2://通过
                viewHolder.image_state.setVisibility(View.VISIBLE);
                viewHolder.image_state.setSelected(false);
                viewHolder.text_time.setText("通过时间：" + getStr(endTimeStr));
                break;
            case 3://审核未通过
                viewHolder.image_state.setVisibility(View.VISIBLE);
                viewHolder.image_state.setSelected(true);
                viewHolder.text_time.setText("审核时间：" + getStr(endTimeStr));
                break;
            default:
                break;
        }

    }

    /**
     * Looks up the row's views once per inflated row, so that binding does not repeat
     * findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View layout_item;
        TextView text_resurvey;
        TextView text_time;
        TextView text_name;
        ImageView image_state;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layout_item = itemView.findViewById(R.id.layout_item);
            text_resurvey = itemView.findViewById(R.id.text_resurvey);
            text_time = itemView.findViewById(R.id.text_time);
            text_name = itemView.findViewById(R.id.text_name);
            image_state = itemView.findViewById(R.id.image_state);
        }
    }

}
