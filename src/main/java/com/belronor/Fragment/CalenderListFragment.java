/*
 * Shows a list of holidays that arrive as a JSON array string in the fragment arguments under
 * AppUtils.extraArray; no network request is made. onCreateView binds the views and builds the
 * adapter and vertical list. It then turns each array element into a Holiday2 and sorts them
 * newest first by parsed date before handing them to the adapter. When the array is empty, the
 * empty-text view is shown instead.
 */
package com.belronor.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.adapter.HolidayListAdapter;
import com.belronor.model.Holiday2;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.belronor.utils.LoadingDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import framework.base.fragment.BaseFragment;

public class CalenderListFragment extends BaseFragment {

    private HolidayListAdapter holidayAdapter;
    private LoadingDialog loadingDialog;

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;

    @BindView(android.R.id.empty)
    TextView mTxtEmpty;

    /**
     * Must run after bindViews, because it uses mRecyclerView; it creates the adapter that
     * onCreateView fills later. The click listener has an empty body, so tapping a row has no
     * effect.
     */
    private void setupHolidayRecycler() {
        mRecyclerView.setHasFixedSize(true);

        holidayAdapter = new HolidayListAdapter(new HolidayListAdapter.HolidayItemClickListener() {
            @Override
            public void onItemClick(View v, Holiday2 holiday, int position) {

            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(holidayAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);

        bindViews(rootView);

        setupHolidayRecycler();

        loadingDialog = new LoadingDialog(getActivity(), "Please wait...");

        // With no arguments nothing is parsed, the adapter stays empty and mTxtEmpty keeps its
        // inflated visibility.
        if (getArguments() != null) {
            JsonArray jDays = AppUtils.parseJsonArray(getArguments().getString(AppUtils.extraArray));

            int dataSize = jDays.size();

            ArrayList<Holiday2> holidays = new ArrayList<>();

            if (dataSize > 0) {

                for (int i = 0; i < dataSize; i++) {
                    JsonObject jObj = jDays.get(i).getAsJsonObject();

                    // Each element gets a lenient Gson with BooleanTypeAdapter registered for
                    // primitive boolean fields of Holiday2.
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setLenient();
                    gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                    Gson gson = gsonBuilder.create();

                    Holiday2 holiday = gson.fromJson(jObj, Holiday2.class);
                    holidays.add(holiday);
                }

                mTxtEmpty.setVisibility(View.GONE);
                // Clears the adapter before the sorted list is added, so it ends up holding only
                // this argument's holidays.
                holidayAdapter.clearItems();

                // newest first
                Collections.sort(holidays, new Comparator<Holiday2>() {
                    @Override
                    public int compare(Holiday2 h1, Holiday2 h2) {
                        // Pairs where either date is null compare as equal, and the stable
                        // Collections.sort keeps them in input order.
                        int retVal = 0;
                        if (h1.getHolidayDate() != null && h2.getHolidayDate() != null) {
                            // The operands are crossed: d1 comes from h2 and d2 from h1. If h1 is
                            // later, d2 > d1, so the result is negative and h1 is placed first,
                            // giving newest first. The pattern uses a 12-hour clock with an AM/PM
                            // marker.
                            Date d1 = DateUtils.parseDate("MM/dd/yyyy hh:mm:ss a", h2.getHolidayDate());
                            Date d2 = DateUtils.parseDate("MM/dd/yyyy hh:mm:ss a", h1.getHolidayDate());

                            retVal = d1.compareTo(d2);
                        }

                        return retVal;
                    }
                });

                holidayAdapter.addItems(holidays);
                holidayAdapter.notifyDataSetChanged();
            } else {
                mTxtEmpty.setVisibility(View.VISIBLE);
            }

            // Dismisses the dialog once the list is filled or the empty text is shown.
            if (loadingDialog != null) {
                loadingDialog.dismiss(getActivity());
            }
        }


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Only a dialog that is still showing is dismissed when the view goes away.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Item id 1 and the Up/home button are consumed with no further action. Every other id
        // goes to the base class.
        if (id == 1 || id == android.R.id.home) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
