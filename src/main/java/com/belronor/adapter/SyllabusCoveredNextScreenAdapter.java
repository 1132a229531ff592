/*
 * Lists syllabus topics with their coverage state and shows actions according to the user type id
 * read from Preferences. onBindViewHolder sets the date and the main-topic label, and chooses
 * which action icons, switch, covered image and class count show from the topic's flags and the
 * user type. Taps on the row or on the add, edit or menu icons report the item and its tagged
 * position through onItemAction, and switch toggles report through onCheckChanged.
 * suppressCallbacks is raised for the span of each bind so that switch states the code sets itself
 * are not reported.
 */
package com.belronor.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.SyllabusTopicProgress;
import com.belronor.utils.DateUtils;
import com.belronor.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

public class SyllabusCoveredNextScreenAdapter extends RecyclerView.Adapter<SyllabusCoveredNextScreenAdapter.ViewHolder> {

    private final List<SyllabusTopicProgress> items = new ArrayList<>();
    private final SyllabusCoveredNextScreenListener listener;
    // Set while binding so that programmatic switch changes are not reported
    private boolean suppressCallbacks;

    public SyllabusCoveredNextScreenAdapter(SyllabusCoveredNextScreenListener listener) {
        this.listener = listener;
    }

    /**
     * Appends and redraws all rows; clearItems empties the list first when the whole set is
     * reloaded.
     */
    public void addItems(List<SyllabusTopicProgress> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each clickable view carries the position because onClick receives the view, not the
        // holder; the same tag is read back there.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgMenu.setTag(R.id.tag_view_position, position);
        holder.mImgAddSubTopic.setTag(R.id.tag_view_position, position);
        holder.mImgEditTopic.setTag(R.id.tag_view_position, position);

        final SyllabusTopicProgress topic = items.get(position);

        holder.name.setText(topic.getTopicName());

        holder.mTxtDate.setVisibility(View.GONE);
        // A null or empty date hides the text. Otherwise runs of spaces collapse to one so the
        // string fits the "MMM dd yyyy hh:mma" pattern, and the parsed value is shown as month,
        // day and year only, without the time.
        if (TextUtils.isEmpty(topic.getDate())) {
            holder.mTxtDate.setVisibility(View.GONE);
        } else {
            String str = topic.getDate();
            str = str.replaceAll(" +", " ");
            str = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MMM dd yyyy hh:mma", str).toDate());
            holder.mTxtDate.setText(str);
            holder.mTxtDate.setVisibility(View.VISIBLE);
        }

        // Raised before any switch change below; setChecked further down would otherwise fire
        // whichever listener is attached, reporting a change the user did not make.
        suppressCallbacks = true;

        if (topic.isMainTopic()) {
            holder.mTxtMain.setVisibility(View.VISIBLE);
            holder.mTxtMain.setText(topic.getMainTopic());

            // For main topics, user types 1, 10, 9 and 3 see the add and edit icons, and the menu
            // icon only while the topic is not covered; any other type sees none of the three.
            if (Preferences.getUserTypeId(holder.mImg.getContext()) == 1 || Preferences.getUserTypeId(holder.mImg.getContext()) == 10 || Preferences.getUserTypeId(holder.mImg.getContext()) == 9 || Preferences.getUserTypeId(holder.mImg.getContext()) == 3) {
                holder.mImgAddSubTopic.setVisibility(View.VISIBLE);
                holder.mImgEditTopic.setVisibility(View.VISIBLE);
                if (topic.isCovered() == false) {
                    holder.mImgMenu.setVisibility(View.VISIBLE);
                } else {
                    holder.mImgMenu.setVisibility(View.GONE);
                }
            } else {
                holder.mImgAddSubTopic.setVisibility(View.GONE);
                holder.mImgEditTopic.setVisibility(View.GONE);
                holder.mImgMenu.setVisibility(View.GONE);
            }
        } else {
            // Sub topics never show add or edit, and the menu follows the same user-type and
            // not-covered rule as main topics.
            holder.mTxtMain.setVisibility(View.GONE);
            holder.mImgAddSubTopic.setVisibility(View.GONE);
            holder.mImgEditTopic.setVisibility(View.GONE);

            if (Preferences.getUserTypeId(holder.mImg.getContext()) == 1 || Preferences.getUserTypeId(holder.mImg.getContext()) == 10 || Preferences.getUserTypeId(holder.mImg.getContext()) == 9 || Preferences.getUserTypeId(holder.mImg.getContext()) == 3) {
                if (topic.isCovered() == false) {
                    holder.mImgMenu.setVisibility(View.VISIBLE);
                } else {
                    holder.mImgMenu.setVisibility(View.GONE);
                }
            } else {
                holder.mImgMenu.setVisibility(View.GONE);
            }
        }

        // User types 1 and 9 get the class count when it is non-zero, and the covered image and
        // switch only for covered topics; the switch stays hidden for uncovered ones.
        if (Preferences.getUserTypeId(holder.mSwitchCheck.getContext()) == 1 ||  Preferences.getUserTypeId(holder.mSwitchCheck.getContext()) == 9) {
            if (topic.getNumberOfClasses() == 0) {
                holder.txtNumberOfClasses.setVisibility(View.GONE);
            } else {
                holder.txtNumberOfClasses.setVisibility(View.VISIBLE);
                holder.txtNumberOfClasses.setText("No. of Classes : " + topic.getNumberOfClasses());
            }
            holder.mSwitchCheck.setVisibility(View.GONE);
            if (topic.isCovered()) {
                holder.mImg.setVisibility(View.VISIBLE);
                holder.mSwitchCheck.setVisibility(View.VISIBLE);
                holder.mSwitchCheck.setClickable(true);
            } else {
                holder.mImg.setVisibility(View.GONE);
            }

            // A new listener is attached on every bind because holders are reused and it captures
            // this row's topic; it reads the flag when it is called, not when it is attached.
            holder.mSwitchCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (suppressCallbacks) {
                        return;
                    }

                    listener.onCheckChanged(buttonView, topic, isChecked);
                }
            });
        } else if (Preferences.getUserTypeId(holder.mSwitchCheck.getContext()) == 2) {
            holder.mSwitchCheck.setVisibility(View.GONE);
            holder.txtNumberOfClasses.setVisibility(View.GONE);
            if (topic.isCovered()) {
                holder.mImg.setVisibility(View.VISIBLE);
            } else {
                holder.mImg.setVisibility(View.GONE);
            }
        } else if (Preferences.getUserTypeId(holder.mSwitchCheck.getContext()) == 3) {
            // User type 3 always sees the switch and never the covered image; the clickable state
            // set here from isCheckable is then overridden by the coverage block below.
            holder.mSwitchCheck.setVisibility(View.VISIBLE);
            holder.mImg.setVisibility(View.GONE);
            if (topic.isCheckable() == false) {
                holder.mSwitchCheck.setClickable(false);
            } else {
                holder.mSwitchCheck.setClickable(true);
            }
            holder.mSwitchCheck.setVisibility(View.VISIBLE);
            if (topic.getNumberOfClasses() == 0) {
                holder.txtNumberOfClasses.setVisibility(View.GONE);
            } else {
                holder.txtNumberOfClasses.setVisibility(View.VISIBLE);
                holder.txtNumberOfClasses.setText("No. of Classes : " + topic.getNumberOfClasses());
            }
            holder.mSwitchCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (suppressCallbacks) {
                        return;
                    }

                    listener.onCheckChanged(buttonView, topic, isChecked);
                }
            });
        }

        // Runs after the per-type blocks and overrides their clickable settings: a covered topic's
        // switch is clickable only for user types 1 and 9, and an uncovered one always is.
        // Example: user type 3 with a checkable, covered topic ends with a checked switch that
        // cannot be clicked.
        if (topic.isCovered()) {
            if (Preferences.getUserTypeId(holder.mSwitchCheck.getContext()) == 1 || Preferences.getUserTypeId(holder.mSwitchCheck.getContext()) == 9) {
                holder.mSwitchCheck.setClickable(true);
            } else {
                holder.mSwitchCheck.setClickable(false);
            }
            holder.mSwitchCheck.setChecked(true);
        } else {
            holder.mSwitchCheck.setChecked(false);
            holder.mSwitchCheck.setClickable(true);
        }

        // Lowered only after every setChecked call, so later taps by the user reach the listener.
        suppressCallbacks = false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.syllabus_covered_next_screen_items, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Precondition: the item must be in the list, since indexOf returns -1 otherwise and
     * remove(-1) throws.
     */
    public void removeItem(SyllabusTopicProgress item) {
        int position = items.indexOf(item);
        items.remove(position);
        // The rows after it are bound again, so their position tags follow the shift.
        notifyItemRemoved(position);
        // Example: removing position 2 of 6 leaves 5 items, so rows 2 to 4 (count 3) are bound
        // again and their position tags drop by one.
        notifyItemRangeChanged(position, items.size() - position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_syllabus_details)
        TextView name;

        @BindView(R.id.txt_main)
        TextView mTxtMain;

        @BindView(R.id.txt_Time)
        TextView mTxtDate;

        @BindView(R.id.switch_compat)
        SwitchCompat mSwitchCheck;

        @BindView(R.id.image1)
        ImageView mImg;

        @BindView(R.id.imgAddSubTopic)
        ImageView mImgAddSubTopic;

        @BindView(R.id.imgEditTopic)
        ImageView mImgEditTopic;

        @BindView(R.id.txt_classes_taken)
        TextView txtClassesTaken;

        @BindView(R.id.txt_number_of_classes)
        TextView txtNumberOfClasses;

        @BindView(R.id.imgMenu)
        ImageView mImgMenu;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mImgAddSubTopic.setOnClickListener(this);
            mImgEditTopic.setOnClickListener(this);
            mImgMenu.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without a listener, taps on the row and the icons do nothing.
            if (listener == null) {
                return;
            }
            int position = -1;
            if (v.getTag(R.id.tag_view_position) != null) {
                position = (int) v.getTag(R.id.tag_view_position);
            }
            // All four clickable views share this handler, and the listener gets the tapped view
            // so it can tell the row apart from the add, edit and menu icons.
            listener.onItemAction(v, items.get((int) v.getTag(R.id.tag_view_position)), position);
        }
    }

    /**
     * onItemAction gets the tapped view, its topic and its position; onCheckChanged gets the
     * switch, its topic and the new checked state, but not for changes made while binding.
     */
    public interface SyllabusCoveredNextScreenListener {
        void onItemAction(View v, SyllabusTopicProgress item, int position);

        void onCheckChanged(View v, SyllabusTopicProgress item, boolean isChecked);
    }
}
