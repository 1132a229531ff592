/*
 * Shows online schedule entries in a RecyclerView, one row per entry, and reports taps back to a
 * single listener. Callers feed rows through addItems and clearItems. onCreateViewHolder inflates
 * a row, and its ViewHolder wires the clickable views. onBindViewHolder fills the row and chooses
 * what it shows from the item's online flag, type id and deleted flag and the stored user type.
 * Binding first tags each clickable view with its position, and the holder's click handler reads
 * that tag back to find the item it passes on.
 */
package com.belronor.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.OnlineScheduleItem;
import com.belronor.utils.DateUtils;
import com.belronor.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

public class OnlineScheduleAdapter extends RecyclerView.Adapter<OnlineScheduleAdapter.ViewHolder> {

    /**
     * Backing list shared by binding and click handling. It only grows through addItems and only
     * empties through clearItems.
     */
    private final List<OnlineScheduleItem> items = new ArrayList<>();

    /**
     * May be null, in which case every click is ignored.
     */
    private final OnlineScheduleClickListener listener;

    public OnlineScheduleAdapter(OnlineScheduleClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends rather than replaces, so callers reload by calling clearItems first. The argument
     * must not be null, since ArrayList.addAll throws on null. Every row is redrawn afterwards.
     */
    public void addItems(List<OnlineScheduleItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The tags must be set on every bind because holders are recycled. A reused view would
        // otherwise still carry the position of the row it showed before, and onClick would report
        // the wrong item.
        viewHolder.itemView.setTag(R.id.tag_view_position, i);
        viewHolder.mBtnStartJoin.setTag(R.id.tag_view_position, i);
        viewHolder.imgDelete.setTag(R.id.tag_view_position, i);
        viewHolder.imgEye.setTag(R.id.tag_view_position, i);
        viewHolder.imgRestore.setTag(R.id.tag_view_position, i);
        OnlineScheduleItem item = items.get(i);
        viewHolder.subjectName.setText(item.getSubjectName());
        viewHolder.className.setText(item.getClassName());
        viewHolder.mTxtTitle.setText(item.getTitle());
        viewHolder.mTxtTeacherName.setText("Faculty: " + item.getTeacherName());
        viewHolder.mTxtScheduleType.setText("Schedule type: " + item.getScheduleType());
        // Dates arrive as month/day/year with 24-hour time and are shown with a short month name
        // and 12-hour time with AM/PM.
        viewHolder.mTxtDateFrom.setText("Date From: " +
                DateUtils.convertDateFormat("MM/dd/yyyy HH:mm:ss",
                        item.getDateFrom(), "MMM dd yyyy hh:mma"));

        viewHolder.mTxtDateTill.setText("Date Till: " +
                DateUtils.convertDateFormat("MM/dd/yyyy HH:mm:ss",
                        item.getDateTill(), "MMM dd yyyy hh:mma"));
        // type ids 1 and 2 are tests
        if (item.isOnline()) {
            // For online items the eye icon depends only on the type id, and types 0 to 3 show it.
            // The user type is not checked in this branch.
            if (item.getTypeId() == 0
                    || item.getTypeId() == 1
                    || item.getTypeId() == 2
                    || item.getTypeId() == 3) {
                viewHolder.imgEye.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imgEye.setVisibility(View.GONE);
            }
            // For example, an online item of type 1 or 2 gets View Test, and any other type gets
            // Start Class.
            if (item.getTypeId() == 1
                    || item.getTypeId() == 2) {
                viewHolder.mBtnStartJoin.setText("View Test");
            } else {
                viewHolder.mBtnStartJoin.setText("Start Class");
            }
        } else {
            if (item.getTypeId() == 0
                    || item.getTypeId() == 1
                    || item.getTypeId() == 2
                    || item.getTypeId() == 3) {
                // Offline items show the eye only for type ids 0 to 3, and only when the stored
                // user type is 1 or 3. User type 2 never sees it here.
                if ((Preferences.getUserTypeId(viewHolder.imgEye.getContext()) == 1
                        || Preferences.getUserTypeId(viewHolder.imgEye.getContext()) == 3)) {
                    viewHolder.imgEye.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.imgEye.setVisibility(View.GONE);
                }
            } else {
                viewHolder.imgEye.setVisibility(View.GONE);
            }

            //Check authentications
            if ((item.getTypeId() == 1
                    || item.getTypeId() == 2)
                    && (Preferences.getUserTypeId(viewHolder.mTxtDateFrom.getContext()) == 1
                    || Preferences.getUserTypeId(viewHolder.mTxtDateFrom.getContext()) == 3)
            ) {
                // Worked cases: an offline type 2 item reads View Test for user type 3. The same
                // item for user type 2 falls to the else and reads Start Test. An offline type 0
                // item reads Join Class for any user.
                viewHolder.mBtnStartJoin.setText("View Test");
            } else {
                if (item.getTypeId() == 1
                        || item.getTypeId() == 2) {
                    viewHolder.mBtnStartJoin.setText("Start Test");
                } else {
                    viewHolder.mBtnStartJoin.setText("Join Class");
                }
            }
        }
        // The multi-session line appears only for type 2 and is hidden for user type 2. Every
        // other type hides it, so a recycled row loses any earlier text.
        if (item.getTypeId() == 2) {
            if (Preferences.getUserTypeId(viewHolder.mTxtDateFrom.getContext()) == 2) {
                viewHolder.mTxtMultiSession.setVisibility(View.GONE);
            } else {
                viewHolder.mTxtMultiSession.setVisibility(View.VISIBLE);
            }
            viewHolder.mTxtMultiSession.setText("Multiple Session Allowed: "
                    + (item.isMultiSession() ? "Yes" : "No"));
        } else {
            viewHolder.mTxtMultiSession.setVisibility(View.GONE);
        }

        // The delete icon is hidden only for an offline item when the user type is not 1. User
        // type 1 sees it on every row, and online items show it for every user.
        if ((Preferences.getUserTypeId(viewHolder.imgDelete.getContext()) != 1
                && !item.isOnline())) {
            viewHolder.imgDelete.setVisibility(View.GONE);
        } else {
            viewHolder.imgDelete.setVisibility(View.VISIBLE);
        }

        // This runs last so that, for user type 3 and a deleted item, it overrides the earlier
        // visibility choices and leaves only restore visible. Otherwise restore is hidden and the
        // start/join button shown again, so a recycled row does not keep its earlier state.
        if ((Preferences.getUserTypeId(viewHolder.imgDelete.getContext()) == 3)
                && item.isDeleted()) {
            viewHolder.mBtnStartJoin.setVisibility(View.GONE);
            viewHolder.imgEye.setVisibility(View.GONE);
            viewHolder.imgDelete.setVisibility(View.GONE);
            viewHolder.imgRestore.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mBtnStartJoin.setVisibility(View.VISIBLE);
            viewHolder.imgRestore.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row its layout parameters from the
        // RecyclerView while leaving attachment to the RecyclerView itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_online_schedule, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Non-static inner class, so onClick can read the adapter's items and listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_subject)
        TextView subjectName;
        @BindView(R.id.txt_class)
        TextView className;
        @BindView(R.id.txt_title)
        TextView mTxtTitle;
        @BindView(R.id.txt_teacher_name)
        TextView mTxtTeacherName;
        @BindView(R.id.txt_schedule_type)
        TextView mTxtScheduleType;
        @BindView(R.id.txt_date_from)
        TextView mTxtDateFrom;
        @BindView(R.id.txt_date_till)
        TextView mTxtDateTill;
        @BindView(R.id.btnStartJoin)
        TextView mBtnStartJoin;
        @BindView(R.id.imgDelete)
        ImageView imgDelete;
        @BindView(R.id.imgEye)
        ImageView imgEye;
        @BindView(R.id.txtMultiSession)
        TextView mTxtMultiSession;
        @BindView(R.id.layoutJoin)
        RelativeLayout layoutJoin;
        @BindView(R.id.imgRestore)
        ImageView imgRestore;

        /**
         * Binding must happen before the listeners are set, because the view fields are null until
         * ButterKnife.bind fills them. One holder handles clicks from the row and four child
         * views, and the listener tells them apart through the view passed on.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            mBtnStartJoin.setOnClickListener(this);
            imgDelete.setOnClickListener(this);
            imgEye.setOnClickListener(this);
            imgRestore.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }
            // The position comes from the tag set in onBindViewHolder. The same tag picks the item
            // from the list, so the item and the position refer to the same row.
            int position = -1;
            if (view.getTag(R.id.tag_view_position) != null) {
                position = (int) view.getTag(R.id.tag_view_position);
            }
            listener.onItemClick(view, items.get((int)
                    view.getTag(R.id.tag_view_position)), position);
        }

    }

    /**
     * Implemented by the screen hosting the list. v is the tapped view, so the handler can branch
     * on its id to tell a row tap from the start button or the delete, eye or restore icon.
     */
    public interface OnlineScheduleClickListener {
        void onItemClick(View v, OnlineScheduleItem item, int position);
    }

}
