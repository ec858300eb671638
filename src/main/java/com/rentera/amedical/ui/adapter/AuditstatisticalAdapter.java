/*
 * Binds MedicalOrder records into item_audit_statistical rows that track two reviews: the project
 * status and the photo (shoot) status. Each review gets a label and a colour, plus a bracketed
 * reason when it is rejected. onBindViewHolder first restores the defaults a reused holder may
 * have lost and fills each review from its own switch. It then combines both statuses to choose
 * between the start time and the passed or examine time, and to set whether the state icon, the
 * state background and the bottom divider show. The public type field only changes the action hint
 * text.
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

public class AuditstatisticalAdapter extends BaseRecyclerAdapter<MedicalOrder, AuditstatisticalAdapter.ViewHolder> {

    /**
     * This field is read on every bind. Changing it affects only rows bound afterwards, so rows
     * already on screen need a notify call to refresh.
     */
    public int type;//1立即审核 2、3立即查看

    public AuditstatisticalAdapter(@NotNull List<MedicalOrder> datas) {
        super(datas);
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_audit_statistical;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getView(parent, viewType));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MedicalOrder item = getDatas().get(position);
        // Clicks on the whole row reach the inherited listener together with the order and its
        // position.
        holder.layout_item.setOnClickListener(new BaseItemViewOnClick<>(itemViewOnClickListener, item, position));
        // These are the defaults for a reviewed order. The pending branch further down reverts
        // them, so they must be set before that branch runs.
        holder.view_bottom.setVisibility(View.INVISIBLE);
        holder.image_state.setVisibility(View.VISIBLE);
        holder.linear_state.setBackgroundResource(R.drawable.selector_1);
        int projectStatus = item.status;
        String startTime = item.createTime;
        String endTime = item.examineTime;
        // Cleared so that a reused holder does not keep a reason from an earlier rejected order;
        // only case 3 fills it.
        holder.text_medical_reason.setText("");
        // There is no default case, so a status outside 0–3 leaves text_medical_status with its
        // previous text and colour.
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
                holder.text_medical_reason.setText("(" + getStr(item.projectReason) + ")");
                holder.text_medical_status.setText("不通过");
                holder.text_medical_status.setTextColor(context.getResources().getColor(R.color.colorFF9D3B));
                break;

        }
        holder.text_name.setText(getStr(item.name));
        holder.text_no.setText("编号:" + getStr(item.orderNo));
        // shootStatus is a nullable Integer on the bean. Null is treated as 0, which means no
        // photo review and hides the photo line.
        Integer shootStatus = item.shootStatus == null ? 0 : item.shootStatus;
        // The photo texts are cleared and the line is made visible before the switch, for the same
        // holder-reuse reason as the project fields.
        holder.text_photo_status.setText("");
        holder.text_photo_reason.setText("");
        holder.linear_photo.setVisibility(View.VISIBLE);
        // Case 0 hides the photo line entirely. Cases 1–3 mirror the project labels and colours,
        // and case 3 also adds shootReason in brackets.
        switch (shootStatus) {
            case 0:
                holder.linear_photo.setVisibility(View.GONE);
                break;
            case 1:
                holder.text_photo_status.setText("待审核");
                holder.text_photo_status.setTextColor(context.getResources().getColor(R.color.color333333));
                break;
            case 2:
                holder.text_photo_status.setText("已通过");
                holder.text_photo_status.setTextColor(context.getResources().getColor(R.color.color25BB6D));
                break;
            case 3:
                holder.text_photo_status.setText("不通过");
                holder.text_photo_status.setTextColor(context.getResources().getColor(R.color.colorFF9D3B));
                holder.text_photo_reason.setText("(" + getStr(item.shootReason) + ")");
                break;
        }

        // If either review is still pending (project status 0 or 1, or photo status 1), the whole
        // row counts as pending: it shows the start time, hides the icon, clears the state
        // background and shows the divider. For example, project 2 with photo 1 still shows the
        // start time.
        if (projectStatus == 0 || projectStatus == 1 || shootStatus == 1) {
            holder.text_time.setText("开始时间：" + getStr(startTime));
            holder.image_state.setVisibility(View.GONE);
            holder.linear_state.setBackgroundResource(0);
            holder.view_bottom.setVisibility(View.VISIBLE);
        } else {
            holder.image_state.setVisibility(View.VISIBLE);
            // The row counts as passed only when the project passed and the photo either passed or
            // has no review (0). For example, project 2 with photo 3 takes the else branch, which
            // selects the row and shows the examine time.
            if (projectStatus == 2 && (shootStatus == 2
                    || shootStatus == 0)) {
                holder.layout_item.setSelected(false);
                holder.text_time.setText("通过时间：" + getStr(endTime));
            } else {
                holder.layout_item.setSelected(true);
                holder.text_time.setText("审核时间：" + getStr(endTime));
            }

        }
        // This runs after the pending check so that a rejection on either review overrides it. For
        // example, project 3 with photo 1 first gets the pending layout; here the icon is shown
        // again, the row is selected and the examine time replaces the start time. The cleared
        // background and visible divider from the pending branch still remain.
        if (projectStatus == 3 || shootStatus == 3) {
            holder.image_state.setVisibility(View.VISIBLE);
            holder.layout_item.setSelected(true);
            holder.text_time.setText("审核时间：" + getStr(endTime));
        }

        holder.text_school_hospital.setText("所属驾校：" + getStr(item.schoolName));

        // There is no default case, so the int default of 0, or any value above 3, leaves text_tip
        // as the layout or an earlier bind set it.
        switch (type) {
            case 1:
                holder.text_tip.setText("立即审核");
                break;
            case 2:
                holder.text_tip.setText("立即查看");
                break;
            case 3:
                holder.text_tip.setText("立即查看");
                break;
        }

    }

    /**
     * Caches the row views. Each id must exist in item_audit_statistical; otherwise findViewById
     * returns null and binding fails on first use.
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
        TextView text_school_hospital;
        TextView text_tip;//提示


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
            text_school_hospital = itemView.findViewById(R.id.text_school_hospital);
            text_tip = itemView.findViewById(R.id.text_tip);

        }
    }
}
