/*
 * Shows a list of holidays in a RecyclerView, one row per Holiday2, with a title, a date or date
 * range, an add-to-calendar icon and a delete icon. addItems and clearItems change the backing
 * list and redraw everything. onBindViewHolder fills a row and tags the row and both icons with
 * its position, which ViewHolder.onClick reads back to look up the item. Holiday dates arrive as
 * text in "MM/dd/yyyy hh:mm:ss a" form and are reformatted to "MMM dd, yyyy" for display and for
 * the calendar intent.
 */
package com.belronor.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.Holiday2;
import com.belronor.utils.DateUtils;
import com.belronor.utils.Preferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HolidayListAdapter extends RecyclerView.Adapter<HolidayListAdapter.ViewHolder> {
    private final List<Holiday2> items = new ArrayList<>();
    private final HolidayItemClickListener listener;
    /**
     * Begin and end of the last clicked holiday in epoch milliseconds. These are shared by every
     * row and overwritten on each add-to-calendar click.
     */
    private long startTime;
    private long endTime;


    public HolidayListAdapter(HolidayItemClickListener listener) {
        this.listener = listener;

    }

    public void addItems(List<Holiday2> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }
    public void clearItems(){
        items.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position){
        // ViewHolder.onClick reads these position tags. The icons need their own tag because the
        // view passed to onClick is the tapped icon, not the row.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgAddEvent.setTag(R.id.tag_view_position, position);
        holder.mImgDelete.setTag(R.id.tag_view_position, position);
        final Holiday2 holiday = items.get(position);

        holder.dueDate.setText("Date: ");

        // The title is trimmed before the check, so a title made only of spaces hides the title
        // view.
        if (!TextUtils.isEmpty(holiday.getTitle().trim())) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(holiday.getTitle().trim());
        } else
            holder.title.setVisibility(View.GONE);


        holder.description.setVisibility(View.GONE);


        // This replaces the click listener the ViewHolder set on this icon, so tapping it opens
        // the calendar instead of reaching HolidayItemClickListener.
        holder.mImgAddEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Runs of whitespace are collapsed to one space before parsing. Formatting to
                    // "MMM dd, yyyy" and parsing back below drops the time of day, leaving a day
                    // value.
                    String startDateStr = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDateTime("MM/dd/yyyy hh:mm:ss a", holiday.getHolidayDate().replaceAll("\\s+", " ")).toDate());
                    String endDateStr = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDateTime("MM/dd/yyyy hh:mm:ss a", holiday.getHolidayTill().replaceAll("\\s+", " ")).toDate());

                    startTime = DateUtils.parseDate("MMM dd, yyyy", startDateStr).getTime();
                    endTime = DateUtils.parseDate("MMM dd, yyyy", endDateStr).getTime();

                } catch (Exception e) {
                    // On a parse failure the exception is only printed, and the intent is still
                    // sent with whatever startTime and endTime already hold.
                    e.printStackTrace();
                }

                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setType("vnd.android.cursor.item/event");
                intent.putExtra(CalendarContract.Events.TITLE, holiday.getTitle());
                intent.putExtra(CalendarContract.Events.DESCRIPTION, holiday.getTitle());
                intent.putExtra(CalendarContract.Events.EVENT_LOCATION, "");
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime);
                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime);
                intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
                intent.putExtra(CalendarContract.Events.STATUS, 1);
                intent.putExtra(CalendarContract.Events.VISIBLE, 0);
                intent.putExtra(CalendarContract.Events.HAS_ALARM, 1);
                // resolveActivity returns null when no installed app handles the edit-event
                // intent; the tap then does nothing.
                if (intent.resolveActivity(holder.mImgAddEvent.getContext().getPackageManager()) != null) {
                    holder.mImgAddEvent.getContext().startActivity(intent);
                }
            }
        });

            String startDate, endDate;
            try {
                startDate = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDateTime("MM/dd/yyyy hh:mm:ss a", holiday.getHolidayDate().replaceAll("\\s+", " ")).toDate());
                endDate = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDateTime("MM/dd/yyyy hh:mm:ss a", holiday.getHolidayTill().replaceAll("\\s+", " ")).toDate());
                // A one-day holiday shows a single date. Otherwise both dates are joined by an
                // arrow, as "start → end".
                if (startDate.equalsIgnoreCase(endDate)){
                    if (!TextUtils.isEmpty(startDate)) {
                        holder.date.setVisibility(View.VISIBLE);
                        holder.date.setText(startDate);
                    }else
                        holder.date.setVisibility(View.GONE);
                }else{
                    holder.date.setText(startDate+" \u2192 "+endDate);
                }
                // The add-to-calendar button is hidden for holidays that start before today
                Date currentDate = DateUtils.parseDate("MMM dd, yyyy",startDate);
                // Today's date goes through the same format-and-parse round trip as startDate, so
                // both are day values and equals can match.
                Date compareDate = DateUtils.parseDate("MMM dd, yyyy",DateUtils.getCurrentDate("MMM dd, yyyy"));
                if (compareDate.equals(currentDate)){
                    holder.mImgAddEvent.setVisibility(View.VISIBLE);

                }else if(compareDate.after(currentDate)){
                    holder.mImgAddEvent.setVisibility(View.GONE);
                }else{
                    holder.mImgAddEvent.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Any parse or format failure hides the add-to-calendar icon.
                holder.mImgAddEvent.setVisibility(View.GONE);
                e.printStackTrace();
            }




    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_holiday_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Callback for taps on a row or its delete icon. pos is the position taken from the tapped
     * view's tag.
     */
    public interface HolidayItemClickListener {
        void onItemClick(View itemView, Holiday2 item, int pos);
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_titile)
        TextView title;
        @BindView(R.id.txt_description)
        TextView description;

        @BindView(R.id.txt_date)
        TextView date;
        @BindView(R.id.txt_duedate)
        TextView dueDate;
        @BindView(R.id.imgAddEvent)
        ImageView mImgAddEvent;

        @BindView(R.id.imgDelete)
        ImageView mImgDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            mImgAddEvent.setOnClickListener(this);
            // The delete icon is shown only when the stored user type id is 1, 9 or 10. This is
            // decided once, when the holder is created, not on each bind.
            if (Preferences.getUserTypeId(mImgAddEvent.getContext()) == 1 || Preferences.getUserTypeId(mImgAddEvent.getContext()) == 9 || Preferences.getUserTypeId(mImgAddEvent.getContext()) == 10)
                mImgDelete.setVisibility(View.VISIBLE);
            else
                mImgDelete.setVisibility(View.GONE);
            mImgDelete.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            if (listener == null)
                return;
            // pos falls back to -1 when the view carries no position tag.
            int pos = view.getTag(R.id.tag_view_position)!=null?(Integer) view.getTag(R.id.tag_view_position):-1;
            listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)), pos);
        }
    }
}
