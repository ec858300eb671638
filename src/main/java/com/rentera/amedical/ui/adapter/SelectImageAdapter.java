/*
 * Shows a grid of SelectImage slots. A slot with an empty path shows the upload button image with
 * no delete icon. Any other slot loads its path through GlideImage and shows the delete icon. The
 * slot body and its delete icon both forward clicks through BaseItemViewOnClick with the same item
 * and position.
 */
package com.rentera.amedical.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rentera.amedical.R;
import com.rentera.amedical.bean.SelectImage;
import com.rentera.frame.base.BaseRecyclerAdapter;
import com.rentera.frame.listener.itemclick.BaseItemViewOnClick;
import com.rentera.frame.tool.GlideImage;
import com.rentera.frame.utils.StringUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SelectImageAdapter extends BaseRecyclerAdapter<SelectImage, SelectImageAdapter.ViewHolder> {

    /**
     * The raw List parameter means nothing checks at compile time that the elements are
     * SelectImage objects.
     */
    public SelectImageAdapter(@NotNull List data) {
        super(data);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getView(parent, viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SelectImage item = getDatas().get(position);
        holder.layout_item.setOnClickListener(new BaseItemViewOnClick(itemViewOnClickListener, item, position));
        // Wired with the same listener, item and position as the slot itself, so any difference
        // between a delete tap and a slot tap has to come from the view that was clicked.
        holder.image_delete.setOnClickListener(new BaseItemViewOnClick(itemViewOnClickListener, item, position));
        // Made visible first so a recycled holder that last showed the empty slot shows its delete
        // icon again.
        holder.image_delete.setVisibility(View.VISIBLE);
        String path = item.path;
        // An empty path marks the upload slot: the delete icon is hidden and a fixed mipmap
        // replaces any image left by a previous row. Otherwise the path is loaded with
        // R.drawable.place_holder as the last argument to loadImage.
        if (StringUtils.isEmpty(path)) {
            holder.image_delete.setVisibility(View.GONE);
            holder.image.setImageResource(R.mipmap.app_btn_upload_normal);
        } else
            GlideImage.INSTANCE.loadImage(context, path, holder.image, R.drawable.place_holder);
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_select_image;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View layout_item;
        ImageView image, image_delete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layout_item = itemView.findViewById(R.id.layout_item);
            image = itemView.findViewById(R.id.image);
            image_delete = itemView.findViewById(R.id.image_delete);
        }
    }
}
