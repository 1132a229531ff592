/*
 * Base activity that inflates a layout the subclass chooses in onCreate and lazily finds a shared
 * toolbar. The layout id passes from getLayoutId to getLayoutResId to getLayoutResource, so
 * overriding any one of them ends the chain there. Overriding none throws during onCreate. Every
 * toolbar accessor and both presence checks go through one cached lookup.
 */
package core.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belronor.R;

/**
 * Base of the app's screens: sets the layout a subclass names before the subclass binds its views,
 * and offers the shared toolbar (id {@code toolbar}).
 * <p>
 * Subclasses name their layout under one of three hooks; each default hands on to the next, so
 * whichever one a subclass overrides is the one inflated.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating here, right after super.onCreate, lets subclasses find views once their super
        // call returns.
        setContentView(getLayoutId());
    }

    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return getLayoutResource();
    }

    protected int getLayoutResource() {
        throw new IllegalStateException(getClass().getName() + " names no layout");
    }

    protected Toolbar getToolbar() {
        // A null result is not cached, so the lookup retries on later calls.
        if (toolbar == null)
            toolbar = findViewById(R.id.toolbar);
        return toolbar;
    }

    protected Toolbar getActionBarToolbar() {
        return getToolbar();
    }

    protected Toolbar getToolbarView() {
        return getToolbar();
    }

    protected Toolbar getToolbarId() {
        return getToolbar();
    }

    protected boolean hasToolbar() {
        return getToolbar() != null;
    }

    protected boolean useToolbar() {
        return hasToolbar();
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        // Without a focused view there is no window token, so nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
