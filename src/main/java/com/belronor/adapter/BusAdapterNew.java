/*
 * Shows buses as header rows, each followed by route rows, all kept in one flat list where
 * viewType 0 marks a header and 1 a route. Tapping a header collapses or expands it by moving
 * data. Collapsing cuts the consecutive route rows after it into its children list. Expanding
 * splices them back and sets children to null, so a null children list means expanded. Each change
 * is reported with a range notification, and taps on route rows reach the listener with the item
 * and its current adapter position.
 */
package com.belronor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.BusListItem;
import com.belronor.model.BusRoute;
import com.belronor.model.BusTrip2;
import com.belronor.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BusAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Flat list in display order: an expanded header's routes sit directly after it, while a
     * collapsed header's routes live only in its children list.
     */
    private final List<BusListItem> items = new ArrayList<>();

    /**
     * Not final, and each click handler checks it for null before use.
     */
    private BusClickListener listener;

    public BusAdapterNew(BusClickListener listener) {
        this.listener = listener;
    }

    public void addItems(List<BusListItem> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's stored viewType picks the layout in onCreateViewHolder, which handles only 0
        // and 1.
        return items.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        BusListItem item = items.get(position);

        switch (item.viewType) {
            case 0:
                HeaderViewHolder header = (HeaderViewHolder) holder;
                header.bindHeader(item.header);
                // A non-null children list means this header is collapsed. The arrow shows when
                // that list holds at least one route and hides when it is empty; when children is
                // null the arrow is left as it is.
                if (item.children != null) {
                    if (item.children.size() > 0) {
                        header.mImgExpand.setVisibility(View.VISIBLE);
                        header.mImgExpand.setBackground(
                                AppUtils.getTintedDrawable(
                                        header.mImgExpand.getContext(),
                                        R.drawable.ic_keyboard_arrow_up_black_24dp,
                                        R.color.gray,true)
                        );
                    } else {
                        header.mImgExpand.setVisibility(View.GONE);
                    }
                }

                // A new listener is attached on every bind and replaces any earlier one on this
                // recycled view, including the one set in the holder's constructor. It captures
                // this item, not the position.
                header.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.children == null) {
                            header.mImgExpand.setBackground(
                                    AppUtils.getTintedDrawable(
                                            header.mImgExpand.getContext(),
                                            R.drawable.ic_keyboard_arrow_up_black_24dp,
                                            R.color.gray,true)
                            );

                            // Move the child rows following this header out of the list and keep them in the header
                            item.children = new ArrayList<>();
                            // The index is looked up again at click time because collapsing or
                            // expanding other headers shifts positions after this row was bound.
                            int startIndex = BusAdapterNew.this.items.indexOf(item);

                            int index = startIndex + 1;
                            int count = 0;

                            // Removal stops at the next header or the list end. Example: with
                            // header, route, route, header, collapsing the first header removes
                            // index 1 twice, leaving count 2 and notifying a removal of two rows
                            // from position 1.
                            while (BusAdapterNew.this.items.size() > index
                                    && BusAdapterNew.this.items.get(index).viewType == 1) {
                                item.children.add(BusAdapterNew.this.items.remove(index));
                                count++;
                            }
                            notifyItemRangeRemoved(startIndex + 1, count);
                        } else {

                            header.mImgExpand.setBackground(
                                    AppUtils.getTintedDrawable(
                                            header.mImgExpand.getContext(),
                                            R.drawable.ic_keyboard_arrow_down_black_24dp,
                                            R.color.gray,true)
                            );
                            // Put the stored child rows back right after this header
                            int startIndex = BusAdapterNew.this.items.indexOf(item);
                            // Example: two stored routes under a header at index 0 go to indexes 1
                            // and 2. insertPosition ends at 3, so the insert notice covers 3 - 0 -
                            // 1 = 2 rows from position 1.
                            int insertPosition = startIndex + 1;

                            Iterator<BusListItem> childrenIterator = item.children.iterator();
                            while (childrenIterator.hasNext()) {
                                BusListItem child = childrenIterator.next();
                                BusAdapterNew.this.items.add(insertPosition, child);
                                insertPosition++;
                            }
                            notifyItemRangeInserted(startIndex + 1, insertPosition - startIndex - 1);
                            // Setting children to null marks the header expanded for the next tap
                            // and the next bind.
                            item.children = null;
                        }
                    }
                });
                break;
            case 1:
                ChildViewHolder childHolder = (ChildViewHolder) holder;
                childHolder.bindChild(item.route);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Stays null for any viewType other than 0 or 1.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View view = inflater.inflate(R.layout.adapter_buses, parent, false);
                holder = new HeaderViewHolder(view);
                break;
            case 1:
                View view1 = inflater.inflate(R.layout.adapter_child_buses, parent, false);
                holder = new ChildViewHolder(view1);
                break;
        }
        return holder;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_titile)
        TextView mTxtName;

        @BindView(R.id.txt_Bus_state)
        TextView mVehiclStatus;

        @BindView(R.id.img_status)
        ImageView mImgBuses;

        @BindView(R.id.img_expand)
        ImageView mImgExpand;


        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        void bindHeader(BusTrip2 result) {
            mTxtName.setText(result.getBusNo());
            // The Moving or Stop text and the matching icon follow isOnTrip alone.
            if (result.isOnTrip()) {
                mVehiclStatus.setText("Moving");
                mImgBuses.setBackground(mImgBuses.getContext().getResources().getDrawable(R.drawable.moving));
            } else {
                mVehiclStatus.setText("Stop");
                mImgBuses.setBackground(mImgBuses.getContext().getResources().getDrawable(R.drawable.stop));
            }
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }

            int position = -1;
            if (view.getTag(R.id.tag_view_position) != null) {
                position = (int) view.getTag(R.id.tag_view_position);
            }
            listener.onItemClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)), position);
        }
    }

    private class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView titleView;
        final TextView stateView;
        final ImageView statusIcon;

        ChildViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_titile);
            stateView = itemView.findViewById(R.id.txt_Bus_state);
            statusIcon = itemView.findViewById(R.id.img_status);
            itemView.setOnClickListener(this);
        }

        void bindChild(BusRoute child) {
            titleView.setText(child.getRouteNo());
            stateView.setText(child.getRouteType());
            // INVISIBLE keeps the icon's space, so route rows line up whether or not the route is
            // on a trip.
            statusIcon.setVisibility(child.isOnTrip() ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }

            // Unlike a bind-time tag, the adapter position stays correct after the range inserts
            // and removals above shift rows without rebinding them. NO_POSITION during a pending
            // change ends the click.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            listener.onItemClick(view, items.get(position), position);
        }
    }

    public interface BusClickListener {
        void onItemClick(View view, BusListItem result, int index);
    }
}
