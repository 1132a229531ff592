/*
 * Binds and clears the four view fields of the achievement detail screen for ButterKnife. The
 * constructor looks each id up in the source view and fails with a descriptive error if one is
 * missing or of the wrong type; unbind nulls the same fields and refuses a second call.
 */
package com.belronor.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class AchievmentNextScreenActivity_ViewBinding implements Unbinder {
    private AchievmentNextScreenActivity target;

    public AchievmentNextScreenActivity_ViewBinding(AchievmentNextScreenActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        target.mImg = Utils.findRequiredViewAsType(source, R.id.imgAchieve, "field 'mImg'", ImageView.class);
        target.mTxtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'mTxtDescription'", TextView.class);
        target.mLinearImage = Utils.findRequiredViewAsType(source, R.id.llImage, "field 'mLinearImage'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AchievmentNextScreenActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;

        target.mImg = null;
        target.mTxtDescription = null;

        target.mLinearImage = null;
    }
}
