/*
 * Shows a list of absent students in a RecyclerView, one row per StudentInfo, with admission
 * number, class, student and father's names, and an optional contact number with a phone icon.
 * Callers fill the list with addItems or empty it with clear, and each call redraws every row.
 * Taps on the phone icon go through the row holder to a ReportActionListener, which receives the
 * view, the student under that row and its position. The position reaches the click handler as a
 * view tag stored at bind time.
 */
package com.belronor.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.StudentInfo;

import java.util.ArrayList;
import java.util.List;

public class AbsenteeReportAdapter extends RecyclerView.Adapter<AbsenteeReportAdapter.ViewHolder> {
    private final ReportActionListener listener;
    /**
     * Owned by the adapter; addItems copies the given elements in and does not keep the caller's
     * list.
     */
    private final List<StudentInfo> items = new ArrayList<>();

    public AbsenteeReportAdapter(ReportActionListener listener) {
        this.listener = listener;
    }

    public void addItems(List<StudentInfo> result) {
        items.addAll(result);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is stored on both the row and the phone icon because the click handler
        // reads it back from the clicked view instead of asking the holder.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgPhone.setTag(R.id.tag_view_position, position);
        StudentInfo info = items.get(position);
        holder.mTxtAdmsnNo.setText("Admission No. : " + info.getAdmNo());
        holder.mTxtClassName.setText("Class : " + info.getClassName());
        holder.mTxtStudentName.setText("Student Name : " + info.getStudentName());
        holder.mTxtFatherName.setText("Father's Name : " + info.getFatherName());

        // The number and its icon are shown or hidden together, and both branches set visibility,
        // so a recycled row never keeps the state of a student bound earlier. A null or empty
        // number hides both.
        if (!TextUtils.isEmpty(info.getContactNo())) {
            holder.mTxtContactNo.setText("Contact No. : " + info.getContactNo());
            holder.mTxtContactNo.setVisibility(View.VISIBLE);
            holder.mImgPhone.setVisibility(View.VISIBLE);

        } else {
            holder.mTxtContactNo.setVisibility(View.GONE);
            holder.mImgPhone.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_absentee_report, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ReportActionListener {
        /**
         * The last argument carries a check-box state; it stays false unless the clicked view has
         * the checkBox id.
         */
        void onReportAction(View v, StudentInfo info, int position, boolean bool);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtAdmsnNo)
        TextView mTxtAdmsnNo;
        @BindView(R.id.txtClassName)
        TextView mTxtClassName;
        @BindView(R.id.txtStudentName)
        TextView mTxtStudentName;
        @BindView(R.id.txtFatherName)
        TextView mTxtFatherName;
        @BindView(R.id.imgPhone)
        ImageView mImgPhone;
        @BindView(R.id.txtContactNo)
        TextView mTxtContactNo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the phone icon gets the click handler; tapping elsewhere in the row reports
            // nothing.
            mImgPhone.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = -1;
            boolean checked = false;

            if (listener == null) {
                return;
            }

            if (v.getTag(R.id.tag_view_position) != null)
                position = (int) v.getTag(R.id.tag_view_position);

            if (v.getId() == R.id.checkBox) {
                CheckBox checkBox = (CheckBox) v;
                checked = checkBox.isChecked();
            }

            listener.onReportAction(v, items.get((Integer) v.getTag(R.id.tag_view_position)), position, checked);
        }
    }
}
