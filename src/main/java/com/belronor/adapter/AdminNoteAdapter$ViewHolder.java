/*
 * Holds the five views of a note row, filled by ButterKnife.bind from the given item view. Several
 * field names do not match their ids: mTxtTitle binds txtDate, and mTxtDate binds txtText3.
 * onClick has an empty body, and this class registers no click listeners itself.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;

class AdminNoteAdapter$ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  @BindView(R.id.txtDate)
  TextView mTxtTitle;

  @BindView(R.id.txtText2)
  TextView mTxtText;

  @BindView(R.id.txtText)
  TextView mTxtStudent;

  @BindView(R.id.txtText3)
  TextView mTxtDate;

  @BindView(R.id.cardView)
  CardView mCardView;

  protected AdminNoteAdapter$ViewHolder() {
    super(null);
  }

  AdminNoteAdapter$ViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void onClick(View view) {
  }
}
