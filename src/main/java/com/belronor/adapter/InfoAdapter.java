/*
 * Lists OptionItem entries as rows with an optional icon and an HTML-formatted name. addItems
 * appends and redraws the whole list. onBindViewHolder takes the icon either from a resource id,
 * tinted by the item's colour, or from a ready Drawable. Each row is tagged with its position,
 * which ViewHolder.onClick uses to look up the item.
 */
package com.belronor.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.OptionItem;

import java.util.ArrayList;
import java.util.List;

public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.ViewHolder> {
    private final List<OptionItem> items = new ArrayList<>();
    private final InfoItemClickListener listener;

    public InfoAdapter(InfoItemClickListener listener) {
        this.listener = listener;
    }

    private OptionItem getItem(int position) {
        return items.get(position);
    }

    public void addItems(List<OptionItem> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position){
        holder.itemView.setTag(R.id.tag_view_position, position);

        OptionItem item = getItem(position);
        // A non-zero resource id wins over getDrawable; with neither, the image view is hidden.
        if (item.getIconRes() != 0) {
            // newDrawable().mutate() gives this row its own drawable, so the colour filter does
            // not tint other users of the same resource.
            Drawable d = ContextCompat.getDrawable(holder.mImg.getContext(), item.getIconRes()).getConstantState().newDrawable().mutate();
            // MULTIPLY blends the parsed colour into the icon. Color.parseColor throws
            // IllegalArgumentException for a string it cannot read.
            if (!TextUtils.isEmpty(item.getColor()))
                d.setColorFilter(new PorterDuffColorFilter(Color.parseColor(item.getColor()), PorterDuff.Mode.MULTIPLY));
            holder.mImg.setBackground(d);
            holder.mImg.setVisibility(View.VISIBLE);
        } else if (item.getDrawable() != null) {
            holder.mImg.setBackground(item.getDrawable());
            holder.mImg.setVisibility(View.VISIBLE);
        } else
            holder.mImg.setVisibility(View.GONE);
        // Html.fromHtml renders tags in the name, so markup such as <b> shows as styling rather
        // than as literal text.
        holder.name.setText(Html.fromHtml(item.getName()));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.info_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface InfoItemClickListener {
        void onItemClick(View itemView, OptionItem item);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.image)
        ImageView mImg;
        @BindView(R.id.name)
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View view) {
            if (listener == null)
                return;
            listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)));
        }
    }

}
