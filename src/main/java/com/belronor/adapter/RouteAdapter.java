/*
 * Lists bus routes in a RecyclerView, one adapter_route row per route showing its number and type,
 * and passes each row tap to a listener with the tapped route and its index. addRoutes appends to
 * the list and redraws. Each bind tags the row with its index, and the holder's onClick uses that
 * tag to fetch the route back from the same list.
 */
package com.belronor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.BusRoute;

import java.util.ArrayList;
import java.util.List;

public class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.ViewHolder> {

    private final List<BusRoute> routes = new ArrayList<>();
    /**
     * May be null; clicks are then dropped.
     */
    private final OnRouteClickListener listener;

    public interface OnRouteClickListener {
        void onItemClick(View view, BusRoute busRoute, int position);
    }

    public RouteAdapter(OnRouteClickListener listener) {
        this.listener = listener;
    }

    /**
     * There is no clear method, so the route list only grows, and each call redraws every row.
     */
    public void addRoutes(List<BusRoute> busRoutes) {
        this.routes.addAll(busRoutes);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rewritten on each bind so a recycled row reports the index it currently shows.
        holder.itemView.setTag(R.id.tag_view_position, position);
        BusRoute busRoute = routes.get(position);

        holder.mTxtRouteName.setText(busRoute.getRouteNo());
        holder.mTxtRouteType.setText(busRoute.getRouteType());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_route, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.textView1)
        TextView mTxtRouteName;
        @BindView(R.id.textView2)
        TextView mTxtRouteType;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Only the whole row is clickable here, so the tag set on itemView is the one onClick
            // reads.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) return;
            int position = -1;
            if (v.getTag(R.id.tag_view_position) != null) {
                position = (int) v.getTag(R.id.tag_view_position);
            }
            listener.onItemClick(v, routes.get((Integer) v.getTag(R.id.tag_view_position)), position);
        }
    }
}
