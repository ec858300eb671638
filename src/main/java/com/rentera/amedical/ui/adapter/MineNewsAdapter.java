/*
 * Binds MedicalOrder records into item_mine_news rows, using the same project-status labels and
 * colours as AuditstatisticalAdapter. onBindViewHolder restores the defaults a reused holder may
 * have lost and sets the project status text. It then chooses between the start time and the
 * passed or examine time. Because shootStatus is forced to 0 before that choice, only the project
 * status drives it.
 */
package com.rentera.amedical.ui.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentera.amedical.R;
import com.rentera.amedical.bean.MedicalOrder;
import com.rentera.frame.base.BaseRecyclerAdapter;
import com.rentera.frame.listener.itemclick.BaseItemViewOnClick;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MineNewsAdapter extends BaseRecyclerAdapter<MedicalOrder, MineNewsAdapter.ViewHolder> {

    public MineNewsAdapter(@NotNull List<MedicalOrder> datas) {
        super(datas);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getView(parent, viewType));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Click wrapper plus defaults for a reviewed order. The pending branch below reverts these
        // defaults, so they must be set first.
        MedicalOrder item = getDatas().get(position);
        holder.layout_item.setOnClickListener(new BaseItemViewOnClick<>(itemViewOnClickListener, item, position));
        holder.view_bottom.setVisibility(View.INVISIBLE);
        holder.image_state.setVisibility(View.VISIBLE);
        holder.linear_state.setBackgroundResource(R.drawable.selector_1);
        int projectStatus = item.status;
        String startTime = item.createTime;
        String endTime = item.examineTime;
        // Cleared for reused holders. Only case 3 writes it, and it writes an empty pair of
        // brackets rather than a reason from the order.
        holder.text_medical_reason.setText("");
        // There is no default case, so a status outside 0–3 keeps the previous status text and
        // colour.
        switch (projectStatus) {
            case 0://待上传
                holder.text_medical_status.setText("待上传");
                holder.text_medical_status.setTextColor(context.getResources().getColor(R.color.color333333));

                break;
            case 1://待审核
                holder.text_medical_status.setText("待审核");
                holder.text_medical_status.setTextColor(context.getResources().getColor(R.color.color333333));
                break;
            case 2://通过
                holder.text_medical_status.setText("已通过");
                holder.text_medical_status.setTextColor(context.getResources().getColor(R.color.color25BB6D));
                break;
            case 3://不通过
                holder.text_medical_reason.setText("(" + "" + ")");
                holder.text_medical_status.setText("不通过");
                holder.text_medical_status.setTextColor(context.getResources().getColor(R.color.colorFF9D3B));
                break;

        }
        holder.text_name.setText(getStr(item.name));
        holder.text_no.setText("编号:" + getStr(item.orderNo));
        // The null-to-0 mapping matches the audit adapter, but the value is overwritten just
        // below.
        Integer shootStatus = item.shootStatus == null ? 0 : item.shootStatus;
        // The photo line stays visible, while this adapter never sets text_photo_status.
        holder.linear_photo.setVisibility(View.VISIBLE);
        holder.text_photo_reason.setText("");
        // the photo status is not taken into account in this list
        shootStatus = 0;


        // With shootStatus at 0, this test reduces to project status 0 or 1. In that case the row
        // shows the start time, hides the icon, clears the state background and shows the divider.
        if (projectStatus == 0 || projectStatus == 1 || shootStatus == 1) {
            holder.text_time.setText("开始时间：" + getStr(startTime));
            holder.image_state.setVisibility(View.GONE);
            holder.linear_state.setBackgroundResource(0);
            holder.view_bottom.setVisibility(View.VISIBLE);
        } else {
            holder.image_state.setVisibility(View.VISIBLE);
            // This test reduces to project status 2. Status 2 gives the passed-time label with
            // layout_item unselected, while status 3 gives the examine-time label with it
            // selected. Any status outside 0–3 also takes the selected branch.
            if (projectStatus == 2 && (shootStatus == 2
                    || shootStatus == 0)) {
                holder.layout_item.setSelected(false);
                holder.text_time.setText("通过时间：" + getStr(endTime));
            } else {
                holder.layout_item.setSelected(true);
                holder.text_time.setText("审核时间：" + getStr(endTime));
            }

        }


    }

    @Override
    public int layoutId(int viewType) {
        // Unlike the audit adapter, this layout has no school or hint texts.
        return R.layout.item_mine_news;
    }

    /**
     * Holds the same view ids as the audit row except text_school_hospital and text_tip.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout layout_item;
        LinearLayout linear_state;
        LinearLayout linear_photo;
        TextView text_time;
        TextView text_name;
        TextView text_no;
        TextView text_photo_status;
        TextView text_photo_reason;
        TextView text_medical_status;
        TextView text_medical_reason;
        View view_bottom;
        ImageView image_state;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layout_item = itemView.findViewById(R.id.layout_item);
            linear_state = itemView.findViewById(R.id.linear_state);
            linear_photo = itemView.findViewById(R.id.linear_photo);
            text_time = itemView.findViewById(R.id.text_time);
            text_name = itemView.findViewById(R.id.text_name);
            text_no = itemView.findViewById(R.id.text_no);
            text_photo_status = itemView.findViewById(R.id.text_photo_status);
            text_photo_reason = itemView.findViewById(R.id.text_photo_reason);
            text_medical_status = itemView.findViewById(R.id.text_medical_status);
            text_medical_reason = itemView.findViewById(R.id.text_medical_reason);
            view_bottom = itemView.findViewById(R.id.view_bottom);
            image_state = itemView.findViewById(R.id.image_state);

        }
    }
}
