/*
 * Connects the view fields of a SearchStudentAdapter row holder to views in its inflated row and
 * later releases them. The constructor looks up each view by id, checks its type and stores it in
 * the holder; unbind clears the same fields so the holder stops referring to the views. Each
 * binding works once: after unbind its target is null and a second unbind throws.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;
import com.belronor.ui.widget.CircleImageView;

public class SearchStudentAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills; it becomes null once unbind has run, which is how a
     * repeated unbind is detected.
     */
    private SearchStudentAdapter.ViewHolder target;

    public SearchStudentAdapter$ViewHolder_ViewBinding(SearchStudentAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent from source or the view has a different type; the
        // quoted text names the field in that error message.
        target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtTeacherName'", TextView.class);
        target.mTxtContactNumber = Utils.findRequiredViewAsType(source, R.id.txt_contactNumber, "field 'mTxtContactNumber'", TextView.class);
        target.mTxtAdmissionCode = Utils.findRequiredViewAsType(source, R.id.txt_admission_code, "field 'mTxtAdmissionCode'", TextView.class);
        target.mTxtFatherName = Utils.findRequiredViewAsType(source, R.id.txt_father_name, "field 'mTxtFatherName'", TextView.class);
        target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txt_class_name, "field 'mTxtClassName'", TextView.class);
        target.mTxtMotherName = Utils.findRequiredViewAsType(source, R.id.txt_mother_name, "field 'mTxtMotherName'", TextView.class);
        target.imgAttandance = Utils.findRequiredViewAsType(source, R.id.btn_attandance, "field 'imgAttandance'", ImageView.class);
        target.imgNotice = Utils.findRequiredViewAsType(source, R.id.btn_notice, "field 'imgNotice'", ImageView.class);
        // imgDot anchors the student popup menu and carries the position tag that the menu item
        // listener reads.
        target.imgDot = Utils.findRequiredViewAsType(source, R.id.btn_dot, "field 'imgDot'", ImageView.class);
        target.mImgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'mImgPhone'", ImageView.class);
        // imgKid must be a CircleImageView, matching the field's declared type in the holder.
        target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
        target.mTxtClassIncharge = Utils.findRequiredViewAsType(source, R.id.txt_class_incharge, "field 'mTxtClassIncharge'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared first while the holder is still reachable
        // for nulling its fields.
        SearchStudentAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means any later unbind throws instead of running
        // again.
        this.target = null;
        target.mTxtTeacherName = null;
        target.mTxtContactNumber = null;
        target.mTxtAdmissionCode = null;
        target.mTxtFatherName = null;
        target.mTxtClassName = null;
        target.mTxtMotherName = null;
        target.imgAttandance = null;
        target.imgNotice = null;
        target.imgDot = null;
        target.mImgPhone = null;
        target.imgKid = null;
        target.mTxtClassIncharge = null;
    }
}
