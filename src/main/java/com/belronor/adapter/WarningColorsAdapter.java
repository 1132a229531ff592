/*
 * Lists warning-card colors in one of two row styles fixed at construction: a pickable row that
 * ticks the selected color, or an editable list row with edit and delete icons. onCreateViewHolder
 * picks the holder class from the adapter's viewType field, and each holder's bind fills its own
 * views from a ColorInfo. Row positions are kept in view tags, which the shared click handler in
 * ViewHolderBase reads back to hand the tapped ColorInfo to the listener.
 */
package com.belronor.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.ColorInfo;

import java.util.ArrayList;
import java.util.List;

public class WarningColorsAdapter extends RecyclerView.Adapter<WarningColorsAdapter.ViewHolderBase> {

    private final OnColorSelectedListener listener;
    private final List<ColorInfo> items = new ArrayList<>();
    /**
     * Compared case-insensitively with each color's getWCardColorId in the pickable row. Changing
     * it does not redraw anything; the tick moves only when rows are next bound.
     */
    private String selectedColor = "";
    /**
     * Only the value 1 selects the editable list row; -1 and every other value select the pickable
     * row.
     */
    private int viewType = -1;

    public WarningColorsAdapter(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public WarningColorsAdapter(int viewType, OnColorSelectedListener listener) {
        this.listener = listener;
        this.viewType = viewType;
    }

    public void addItems(ArrayList<ColorInfo> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows with the given list.
     */
    public void setItems(ArrayList<ColorInfo> list) {
        // addItems sends the single notifyDataSetChanged for both the clear and the refill.
        items.clear();
        addItems(list);
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);

        holder.bind(items.get(position));
    }

    @Override
    public ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the field set in the constructor, not the viewType parameter, so every row in one
        // adapter has the same style.
        if(this.viewType == 1) {
            return new ViewHolderColorList(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_warning_card_color_list, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_warning_colors, parent, false));
        }
    }

    public void removeItem(ColorInfo color) {
        // indexOf matches with equals, so the color must be in the list. For example, removing
        // index 1 of 5 calls notifyItemRangeChanged(1, 3), which rebinds the three rows that moved
        // up and refreshes their position tags.
        int position = items.indexOf(color);
        items.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, items.size() - position);
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnColorSelectedListener {

        void onItemClick(View view, ColorInfo item);
    }

    /**
     * Holds the swatch and click handling shared by both row styles. Its bind does nothing; each
     * subclass overrides it to fill its own views.
     */
    class ViewHolderBase extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtColor)
        TextView mTxtColor;

        public ViewHolderBase(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        void bind(ColorInfo colorInfo) {

        }

        @Override
        public void onClick(View v) {
            if (listener == null) return;

            switch (v.getId()) {

                case R.id.imgDelete:
                    break;
            }

            // The position comes from the tapped view's tag. The root is tagged in
            // onBindViewHolder, and the list row's icons are tagged in their own bind.
            listener.onItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)));
        }
    }

    class ViewHolder extends ViewHolderBase implements View.OnClickListener {

        @BindView(R.id.img_select)
        ImageView mImgSelect;
        @BindView(R.id.txtColorName)
        TextView txtColorName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        void bind(ColorInfo colorInfo) {
            // The tick shows only on the row whose card color id equals selectedColor, ignoring
            // case.
            mImgSelect.setVisibility(selectedColor.equalsIgnoreCase(colorInfo.getWCardColorId()) ? View.VISIBLE : View.GONE);

            // Color.parseColor takes forms such as "#FF0000" and throws IllegalArgumentException
            // for a string it cannot parse.
            mTxtColor.setBackgroundColor(Color.parseColor(colorInfo.getColor()));
            txtColorName.setText(colorInfo.getColorName());
        }
    }

    class ViewHolderColorList extends ViewHolderBase implements View.OnClickListener {

        @BindView(R.id.txtColorName)
        TextView mTxtColorName;
        @BindView(R.id.txtMaxLimit)
        TextView mTxtMaxLimit;
        @BindView(R.id.imgDelete)
        ImageView imgDelete;
        @BindView(R.id.imgEdit)
        ImageView imgEdit;

        public ViewHolderColorList(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            imgEdit.setOnClickListener(this);
            imgDelete.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(ColorInfo colorInfo) {
            // The icons need their own tags because a tap on an icon reaches onClick with the
            // icon, not the row, as the view.
            imgEdit.setTag(R.id.tag_view_position, getAdapterPosition());
            imgDelete.setTag(R.id.tag_view_position, getAdapterPosition());

            mTxtColorName.setText(colorInfo.getColorName());
            mTxtMaxLimit.setText(colorInfo.getMaxLimit());
            mTxtColor.setBackgroundColor(Color.parseColor(colorInfo.getColor()));
        }
    }

}
