/*
 * Renders MedicalOrder records as cards showing a name, an order number, a medical review status
 * and an optional photo review status. Binding reads status, shootStatus, createTime and
 * examineTime from the order. It first restores every view a recycled holder may have changed. It
 * then picks labels, colors, the state badge, the row's selected state and which timestamp to show
 * from the two statuses. Row taps go through BaseItemViewOnClick with the order and its position,
 * and ViewHolder looks up the card's views once.
 */
package com.rentera.amedical.ui.adapter;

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

public class MineNewsPhotoAdapter extends BaseRecyclerAdapter<MedicalOrder, MineNewsPhotoAdapter.ViewHolder> {

    /**
     * The raw List parameter means nothing checks at compile time that the elements are
     * MedicalOrder objects.
     */
    public MineNewsPhotoAdapter(@NotNull List data) {
        super(data);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getView(parent, viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MedicalOrder mo = getDatas().get(position);
        // A new listener object is built on every bind so it carries the order and position of the
        // row now shown, not those of the row the holder first displayed.
        holder.layout_item.setOnClickListener(new BaseItemViewOnClick(itemViewOnClickListener, mo, position));
        // These three lines restore the defaults for a reviewed card, because the else branch at
        // the end hides the badge, clears the background and shows the bottom view, and a recycled
        // holder would otherwise keep those changes.
        holder.view_bottom.setVisibility(View.INVISIBLE);
        holder.image_state.setVisibility(View.VISIBLE);
        holder.linear_state.setBackgroundResource(R.drawable.selector_1);
        int medicalStatus = mo.status;
        String created_date = mo.createTime;
        String approval_date = mo.examineTime;
        // Cleared before the switch so only status 3 leaves reason text, even when the holder last
        // showed a rejected order.
        holder.text_medical_reason.setText("");
        switch (medicalStatus) {
            case 0:
                holder.text_medical_status.setText("待上传");
                holder.text_medical_status.setTextColor(context.getResources().getColor(R.color.color333333));
                break;
            case 1:
                holder.text_medical_status.setText("待审核");
                holder.text_medical_status.setTextColor(context.getResources().getColor(R.color.color333333));
                break;
            case 2:
                holder.text_medical_status.setText("已通过");
                holder.text_medical_status.setTextColor(context.getResources().getColor(R.color.color25BB6D));
                break;
            case 3:
                holder.text_medical_reason.setText("()");
                holder.text_medical_status.setText("不通过");
                holder.text_medical_status.setTextColor(context.getResources().getColor(R.color.colorFF9D3B));
                break;
        }

        holder.text_name.setText(getStr(mo.name));
        holder.text_no.setText("编号:" + getStr(mo.orderNo));
        Integer photoStatus = mo.shootStatus;
        // A missing shootStatus counts as 0, which hides the photo block. It also prevents the
        // NullPointerException that unboxing a null Integer in the switch below would throw.
        if (photoStatus == null) photoStatus = 0;
        // Shown by default and hidden only for photo status 0, so a recycled row regains the photo
        // block.
        holder.linear_photo.setVisibility(View.VISIBLE);
        // Cleared for the same reason as the medical reason text. Only photo status 3 fills it.
        holder.text_photo_reason.setText("");
        switch (photoStatus) {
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
                holder.text_photo_reason.setText("()");
                break;
        }
        // Items still waiting for upload or review show the start time without the state badge
        if (medicalStatus != 0 && medicalStatus != 1 && photoStatus != 1) {
            holder.image_state.setVisibility(View.VISIBLE);
            // Example: status 2 with shootStatus 0 or 2 is fully passed, so the row is unselected
            // and examineTime is labelled as the pass time. Status 3 with shootStatus 2, or status
            // 2 with shootStatus 3, selects the row and labels the same time as the review time.
            if (medicalStatus == 2 && (photoStatus == 2 || photoStatus == 0)) {
                holder.layout_item.setSelected(false);
                holder.text_time.setText("通过时间：" + getStr(approval_date));
            } else {
                holder.layout_item.setSelected(true);
                holder.text_time.setText("审核时间：" + getStr(approval_date));
            }
        } else {
            // Reached when the medical status is 0 or 1, or when shootStatus is 1 even though the
            // medical status is 2 or 3.
            holder.text_time.setText("开始时间：" + getStr(created_date));
            holder.image_state.setVisibility(View.GONE);
            holder.linear_state.setBackgroundResource(0);
            holder.view_bottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_mine_news_photo;
    }

    /**
     * Holds the card's views, found once when the holder is created so each bind does not search
     * the view tree.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        FrameLayout layout_item;
        LinearLayout linear_state, linear_photo;
        TextView text_time, text_name, text_no,
                text_photo_status, text_photo_reason, text_medical_status, text_medical_reason;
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
