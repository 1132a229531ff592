/*
 * Shows a horizontal strip of calendar days, each row giving the day name and date, with today's
 * date drawn in white on the theme colour. Days are only appended through addDays, which redraws
 * the whole list. On the first bind the adapter measures that row and resizes the RecyclerView it
 * was given so that seven rows fit. Taps on a row reach DayClickListener with the tapped day and
 * its position, which is read back from a tag stored on the row at bind time.
 */
package com.belronor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.CalendarDay;
import com.belronor.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AdapterHorizontalList extends RecyclerView.Adapter<AdapterHorizontalList.ViewHolder> {
    private final Context context;
    private final List<CalendarDay> days;
    private final DayClickListener listener;
    private final RecyclerView recyclerView;
    /**
     * True only until the first onBindViewHolder call ends, so the resize below is set up once per
     * adapter.
     */
    private Boolean firstLoad;

    public AdapterHorizontalList(Context context, RecyclerView recyclerView, DayClickListener listener) {
        this.context = context;
        days = new ArrayList<>();
        this.listener = listener;
        this.recyclerView = recyclerView;
        firstLoad = true;
    }

    public void addDays(List<CalendarDay> daysList) {
        days.addAll(daysList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        CalendarDay calendarDay = days.get(position);
        holder.mTxtDay.setText(calendarDay.dayName);
        holder.mTxtDate.setText(calendarDay.date);
        // Today is found by a case-insensitive text match of the date against the day's today
        // value, so both must be formatted alike.
        if (calendarDay.date.equalsIgnoreCase(calendarDay.today)) {
            holder.mTxtDate.setTextColor(AppUtils.getColor(context, android.R.color.white));
            holder.mTxtDay.setTextColor(AppUtils.getColor(context, android.R.color.black));
            holder.mTxtDate.setBackgroundColor(AppUtils.getColor(context, R.color.theme_primary));
        } else {
            holder.mTxtDate.setTextColor(AppUtils.getColor(context, android.R.color.black));
            holder.mTxtDay.setTextColor(AppUtils.getColor(context, android.R.color.black));
            // setBackground exists from API 16 on, so older devices skip this background reset.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                holder.mTxtDate.setBackground(null);
            }
        }

        // On the first bind, widen the list to seven item widths so a whole week fits
        if (firstLoad) {
            holder.itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself first, so the resize runs a single time instead
                    // of on every frame.
                    holder.itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                    ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                    // Uses the measured width of that first row: for example, rows 96 px wide make
                    // the list 672 px. All rows are taken to share that width.
                    params.width = holder.itemView.getMeasuredWidth() * 7;
                    recyclerView.setLayoutParams(params);
                    recyclerView.invalidate();
                    // Returning true lets the current frame go ahead and draw.
                    return true;
                }
            });
        }
        firstLoad = false;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public interface DayClickListener {
        void onDayClick(View v, CalendarDay day, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtDay)
        TextView mTxtDay;
        @BindView(R.id.txtDate)
        TextView mTxtDate;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void onClick(View v) {
            int position = -1;
            if (listener == null) {
                return;
            }
            if (v.getTag(R.id.tag_view_position) != null)
                position = (int) v.getTag(R.id.tag_view_position);
            listener.onDayClick(v, days.get((Integer) v.getTag(R.id.tag_view_position)), position);
        }
    }
}
