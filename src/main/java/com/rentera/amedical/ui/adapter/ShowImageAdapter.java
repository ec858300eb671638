/*
 * Shows a list of image strings, one image per row. Each string is passed through Result.getImage
 * and the result is loaded with GlideImage, using R.drawable.place_holder as the last argument.
 * Taps hand the original string and its position to the adapter's item listener through
 * BaseItemViewOnClick.
 */
package com.rentera.amedical.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rentera.amedical.R;
import com.rentera.frame.base.BaseRecyclerAdapter;
import com.rentera.frame.listener.itemclick.BaseItemViewOnClick;
import com.rentera.frame.tool.GlideImage;
import com.rentera.frame.url.Result;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ShowImageAdapter extends BaseRecyclerAdapter<String, ShowImageAdapter.ViewHolder> {

    /**
     * The raw List parameter means nothing checks at compile time that the elements are Strings.
     */
    public ShowImageAdapter(@NotNull List data) {
        super(data);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getView(parent, viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String item = getDatas().get(position);
        // The listener receives the stored string, not the path produced by Result.getImage below.
        holder.layout_item.setOnClickListener(new BaseItemViewOnClick(itemViewOnClickListener, item, position));
        // Every item goes through Result.getImage with no empty check, unlike the upload slot
        // handling in SelectImageAdapter.
        String path = Result.getImage(item);

        GlideImage.INSTANCE.loadImage(context, path, holder.image, R.drawable.place_holder);
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_image;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout_item;
        ImageView image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layout_item = itemView.findViewById(R.id.layout_item);
            image = itemView.findViewById(R.id.image);
        }
    }
}
