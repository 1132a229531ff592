/*
 * Lists students for entering the result of one test. Each row shows the name, admission and roll
 * numbers, a serial number, either a marks field or a grade field, and ML and NA check boxes.
 * setGradeMode picks which field is shown, and setMaxMarks sets the ceiling checked when the marks
 * field loses focus. Neither setter redraws rows, so both should be called before addTests. What
 * users type stays in the row views, and the adapter does not write it back into the StudentMarks
 * list. Tapping the read-only grade field passes that row's test to TestActionListener.
 */
package com.belronor.adapter;

import android.annotation.SuppressLint;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.belronor.R;
import com.belronor.model.StudentMarks;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AddTestAdapter extends RecyclerView.Adapter<AddTestAdapter.ViewHolder> {
    private final TestActionListener listener;
    private final List<StudentMarks> tests = new ArrayList<>();
    private boolean gradeMode;
    /**
     * Starts at zero, so until setMaxMarks is called any positive mark is rejected when the field
     * loses focus.
     */
    private float maxMarks = 0f;

    public AddTestAdapter(TestActionListener listener) {
        this.listener = listener;
    }

    public void addTests(List<StudentMarks> result) {
        tests.addAll(result);
        notifyDataSetChanged();
    }

    public StudentMarks getTest(int position) {
        return tests.get(position);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        // The grade field carries the position because it is the view whose clicks reach the
        // holder's onClick.
        holder.mEdtGradeObtained.setTag(R.id.tag_view_position, position);
        StudentMarks item = tests.get(position);
        holder.mName.setText(item.getName());
        holder.mAdmissionCode.setText("Admsn No. : " + item.getAdmNo());
        holder.mTxtRollNo.setText("Roll No. : " + item.getRollNo());
        // Shows one-based numbering: position 0 appears as "1.".
        holder.mTxtSerialNumber.setText(position + 1 + ".");

        // Marks of -101, -100 and -102 are status codes: ML checked, NA checked, blank
        // Both boxes are cleared first, so a recycled row does not keep another student's tick.
        holder.chkML.setChecked(false);
        holder.chkNA.setChecked(false);
        if (gradeMode) {
            // A stored grade wins. Otherwise the grade box stays empty, and only the ML or NA
            // status codes in the marks value tick a box.
            if (!TextUtils.isEmpty(item.getGrade())) {
                holder.mEdtGradeObtained.setText(item.getGrade());
            } else if (!TextUtils.isEmpty(item.getMarksObtained())) {
                holder.mEdtGradeObtained.setText("");

                // contains, not equals, so any value holding these codes as a substring matches.
                if (item.getMarksObtained().contains("-101")) {
                    holder.chkML.setChecked(true);
                } else if (item.getMarksObtained().contains("-100")) {
                    holder.chkNA.setChecked(true);
                } else if (item.getMarksObtained().contains("-102")) {
                    holder.mEdtGradeObtained.setText("");
                }
            } else {
                holder.mEdtGradeObtained.setText("");
            }
            holder.mEdtGradeObtained.setVisibility(View.VISIBLE);
            holder.mMarksObtained.setVisibility(View.GONE);
        } else {
            // A marks value holding none of the status codes is shown as typed, for example
            // "45.5". A null or empty value leaves the field blank.
            if (!TextUtils.isEmpty(item.getMarksObtained())) {
                holder.mMarksObtained.setText("");

                if (item.getMarksObtained().contains("-101")) {
                    holder.chkML.setChecked(true);
                } else if (item.getMarksObtained().contains("-100")) {
                    holder.chkNA.setChecked(true);
                } else if (item.getMarksObtained().contains("-102")) {
                    holder.mMarksObtained.setText("");
                } else {
                    holder.mMarksObtained.setText(item.getMarksObtained());
                }
            } else {
                holder.mMarksObtained.setText(item.getMarksObtained());
            }
            holder.mEdtGradeObtained.setVisibility(View.GONE);
            holder.mMarksObtained.setVisibility(View.VISIBLE);
        }

        // These listeners are set on every bind and replace the previous ones, so each closure
        // works on the holder being bound now.
        holder.mMarksObtained.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Typing a mark unticks ML and NA, keeping each row to one kind of entry. With max
                // marks 50, an entry of 50 stays, while 50.5 is cleared and a snackbar stays up
                // until the user dismisses it.
                if (!hasFocus && !TextUtils.isEmpty(holder.mMarksObtained.getText().toString())) {
                    holder.chkNA.setChecked(false);
                    holder.chkML.setChecked(false);

                    if (maxMarks < Float.parseFloat(holder.mMarksObtained.getText().toString())) {
                        holder.mMarksObtained.setText("");
                        Toast.makeText(holder.mMarksObtained.getContext(), "Test", Toast.LENGTH_SHORT).show();
                        final Snackbar snackbar = Snackbar.make(holder.mMarksObtained, "You cannot input marks greater than maximum marks.", Snackbar.LENGTH_INDEFINITE);
                        snackbar.setAction("Ok", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                snackbar.dismiss();
                            }
                        }).show();
                    }
                }
            }
        });

        // Clicking either box, whether it ticks or unticks, clears the other box and both text
        // fields, so the three ways of recording a result exclude each other.
        holder.chkML.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.chkNA.setChecked(false);
                holder.mMarksObtained.setText("");
                holder.mEdtGradeObtained.setText("");
            }
        });
        holder.chkNA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.chkML.setChecked(false);
                holder.mMarksObtained.setText("");
                holder.mEdtGradeObtained.setText("");
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_test, parent, false);
        return new ViewHolder(view);
    }

    public void setGradeMode(boolean gradeMode) {
        this.gradeMode = gradeMode;
    }

    public void setMaxMarks(float maxMarks) {
        this.maxMarks = maxMarks;
    }

    @Override
    public int getItemCount() {
        return tests.size();
    }

    public interface TestActionListener {
        void onTestAction(View v, StudentMarks test, int position, boolean bool);
    }

    public class MarksInputFilter implements InputFilter {
        Pattern pattern;

        MarksInputFilter(int digitsBefore, int digitsAfter) {
            // With digitsBefore 5 and digitsAfter 2, the pattern allows up to four digits,
            // optionally followed by a dot and at most one more digit, or a lone dot, or empty
            // text. So "1234.5" and "1234." pass, while "12345" and "12.34" fail.
            pattern = Pattern.compile("[0-9]{0," + (digitsBefore - 1) + "}+((\\.[0-9]{0," + (digitsAfter - 1) + "})?)||(\\.)?");
        }

        // Rejects the input when the resulting text does not match the numeric pattern
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned spanned, int dStart, int dEnd) {
            // Tests the text the field would hold with the new input.
            String result = spanned.subSequence(0, dStart).toString() + source.subSequence(start, end)
                    + spanned.subSequence(dEnd, spanned.length());
            // Returning an empty string drops the typed characters and null keeps them, so the
            // field never holds text that fails the pattern. Deleting everything still passes
            // because the pattern accepts empty text.
            if (!pattern.matcher(result).matches()) {
                return "";
            }
            return null;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtName)
        TextView mName;
        @BindView(R.id.txtAdmissionCode)
        TextView mAdmissionCode;
        @BindView(R.id.txt_roll_no)
        TextView mTxtRollNo;
        @BindView(R.id.txtSerialNumber)
        TextView mTxtSerialNumber;
        @BindView(R.id.edtMarksObtained)
        EditText mMarksObtained;
        @BindView(R.id.edtGradeObtained)
        EditText mEdtGradeObtained;
        @BindView(R.id.chkML)
        CheckBox chkML;
        @BindView(R.id.chkNA)
        CheckBox chkNA;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Not focusable, so a tap never brings up the keyboard for the grade field and is
            // handled by onClick instead.
            mEdtGradeObtained.setFocusable(false);
            mEdtGradeObtained.setOnClickListener(this);
            // Limits typed marks to the shape that MarksInputFilter accepts.
            mMarksObtained.setFilters(new InputFilter[]{new MarksInputFilter(5, 2)});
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

            // Only a view with the checkBox id reports a tick state; for the grade field the flag
            // stays false.
            if (v.getId() == R.id.checkBox) {
                CheckBox checkBox = (CheckBox) v;
                checked = checkBox.isChecked();
            }

            // The test is looked up by the tag set during binding, so the listener gets the
            // student currently shown in that row.
            listener.onTestAction(v, tests.get((Integer) v.getTag(R.id.tag_view_position)), position, checked);
        }
    }
}
