package com.belronor.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.belronor.Fragment.NewWarningCardFragment;
import com.belronor.Fragment.PreviousWarningCardFragment;
import com.belronor.Fragment.StudentAttendanceCalendarFargment;
import com.belronor.Fragment.StandardVideoFragment;
import com.belronor.R;

import core.base.ui.BaseActivity;

/**
 * Generic host of a single fragment: the fragment is picked by the extra frag_tag and gets the
 * other extras of the intent as its arguments; the extra name, when given, is the title.
 */
public class FragmentHolderActivity extends BaseActivity {

    public static final String EXTRA_FRAG_TAG = "radicalseedsteachers.intent.extra.frag_tag";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_holder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String title = getIntent().getStringExtra("radicalseedsteachers.intent.extra.name");
        if (title != null)
            setTitle(title);
        if (savedInstanceState == null) {
            String tag = getIntent().getStringExtra(EXTRA_FRAG_TAG);
            Fragment fragment = createFragment(tag);
            if (fragment == null) {
                finish();
                return;
            }
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).commit();
        }
    }

    /**
     * The fragment a tag stands for; each screen's slice adds its case.
     */
    private Fragment createFragment(String tag) {
        if (tag == null)
            return null;
        if (tag.equals(com.belronor.Fragment.NewHomeworkFragment.NEW_HOMEWORK_TAG))
            return new com.belronor.Fragment.NewHomeworkFragment();
        if (tag.equals(StudentAttendanceCalendarFargment.FRAGMENT_TAG))
            return new StudentAttendanceCalendarFargment();
        switch (tag) {
            case StandardVideoFragment.TAG:
                return new StandardVideoFragment();
            case PreviousWarningCardFragment.FRAGMENT_TAG:
                return new PreviousWarningCardFragment();
            case NewWarningCardFragment.NEW_WARNING_CARD_TAG:
                return new NewWarningCardFragment();
            case com.belronor.Fragment.CreateDiaryFragment.TAG:
                return new com.belronor.Fragment.CreateDiaryFragment();
            case com.belronor.Fragment.AdminContactFragment.TAG:
                return new com.belronor.Fragment.AdminContactFragment();
            default:
                return null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
