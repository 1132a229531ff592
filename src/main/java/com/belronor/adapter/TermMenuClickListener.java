/*
 * Opens the options popup for a TestTermAdapter row, anchored at the row's dot icon. Each click
 * builds a fresh menu from menu_extra_terms, sets which items show from the term's flags, and
 * passes item clicks to TermMenuItemClickListener along with the clicked view.
 */
package com.belronor.adapter;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.belronor.R;
import com.belronor.model.TestTermItem;

class TermMenuClickListener implements View.OnClickListener {

    final TestTermAdapter adapter;
    final TestTermAdapter.ViewHolder holder;
    final TestTermItem term;

    TermMenuClickListener(TestTermAdapter adapter,TestTermAdapter.ViewHolder holder, TestTermItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.term = item;
    }

    @Override
    public void onClick(View view) {
        PopupMenu menu = new PopupMenu(view.getContext(), holder.imgDot);
        menu.getMenuInflater().inflate(R.menu.menu_extra_terms, menu.getMenu());
        MenuItem prepareReportCard = menu.getMenu().findItem(R.id.prepare_report_card);
        MenuItem declareResult = menu.getMenu().findItem(R.id.declare_result);
        // Uploaded and declared shows only prepare_report_card; uploaded but not declared shows
        // both; neither hides both. A term that is declared but not uploaded matches no branch and
        // keeps the visibility set in the menu resource.
        if (term.isUploaded() && term.isResultDeclared()) {
            declareResult.setVisible(false);
            prepareReportCard.setVisible(true);
        } else if (term.isUploaded() && !term.isResultDeclared()) {
            declareResult.setVisible(true);
            prepareReportCard.setVisible(true);
        } else if ((!term.isUploaded()) && (!term.isResultDeclared())) {
            declareResult.setVisible(false);
            prepareReportCard.setVisible(false);
        }
        menu.setOnMenuItemClickListener(new TermMenuItemClickListener(this,view));
        menu.show();
    }
}
