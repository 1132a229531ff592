/*
 * Lists the notices created by the logged-in user, page by page, in a vertical list that loads the
 * next page as the user scrolls near its end. onCreateView builds the adapter and scroll listener,
 * resets the paging cursor and requests the first page; the scroll listener requests every later
 * page. Two fields carry state between requests: chunkStart, the id of the last notice received,
 * sent as the cursor; and hasMoreNotices, which decides whether a scroll may start another
 * request. The callbacks return early once onDetach clears the context. Tapping a notice opens a
 * detail screen with its fields packed into a Bundle.
 */
package com.belronor.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.adapter.PreviousNoticeAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.Notice;
import com.belronor.ui.ViewDetailsActivity;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.belronor.utils.EndlessScrollListener;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;

import core.network.NetworkUtils;
import framework.base.fragment.BaseFragment;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class MyNoticeListFragment extends BaseFragment {

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty_text)
    TextView mTxtEmpty;

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;

    @BindView(R.id.image_no_record)
    ImageView mImgHW;

    private Context context;
    private LoadingDialog progressDialog;

    private PreviousNoticeAdapter adapter;
    /**
     * Paging cursor: -1 asks for the first page; afterwards it holds the NoticeId of the last
     * notice in the most recent page, which the next request sends as ChunkStart.
     */
    private int chunkStart = -1;
    /**
     * Serves as both an end-of-list flag and a lock: onLoadMore clears it before starting a
     * request, so further scroll events do nothing until a callback or the offline branch sets it
     * again.
     */
    private boolean hasMoreNotices = true;

    public MyNoticeListFragment() {
        // Required empty public constructor
    }

    /**
     * Sends the user and entity values, a fixed ChunkSize of 20 and the cursor, then enqueues the
     * call; the dialog is shown only when online. Offline, no request is made and no message is
     * shown, but hasMoreNotices is restored so a later scroll can retry.
     */
    private void loadNotices(){
        if(NetworkUtils.isConnected(context)){
            progressDialog.show();
            JsonObject param = new JsonObject();
            param.addProperty("DbCon",Preferences.getDbConnection(context));
            param.addProperty("Id",Preferences.getId(context));
            param.addProperty("UserTypeId",Preferences.getUserTypeId(context));
            param.addProperty("ChunkSize",20);
            param.addProperty("ChunkStart",chunkStart);
            param.addProperty("Entity", Preferences.getLoggedEntity(context));
            param.addProperty("EntityId",  Preferences.getLoggedEntityId(context));

            ApiClient.getClient(context)
                    .getApiService()
                    .showMyCreatedNotices(AppUtils.getAuthHeaders(getActivity()), param)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (context == null) return;
                            // Reopens the gate by default; only the page checks below can close
                            // it, so a server error status or an HTTP error leaves scrolling able
                            // to retry.
                            hasMoreNotices = true;
                            if (response.isSuccessful() && response.body() != null) {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    if (!response.body().get("ShowNotices").isJsonNull()) {
                                        JsonArray showNotices = response.body().getAsJsonArray("ShowNotices");

                                        GsonBuilder builder = new GsonBuilder();
                                        builder.setLenient();
                                        builder.registerTypeAdapter(boolean.class,new BooleanTypeAdapter());

                                        Gson gson = builder.create();
                                        ArrayList<Notice> notices = new ArrayList<>();
                                        // The end check gets the same inputs on every item,
                                        // because chunkStart changes only on the last item, after
                                        // the check has run. For example, a first page of 7
                                        // notices sets hasMoreNotices to false. A first page of 20
                                        // keeps it true, and so does a later page of 3, so the
                                        // next scroll asks again.
                                        if (showNotices.size() > 0) {
                                            for (int i = 0; i < showNotices.size(); i++) {
                                                Notice notice = gson.fromJson(showNotices.get(i).getAsJsonObject(), Notice.class);
                                                notices.add(notice);

                                                if (chunkStart == -1 && showNotices.size() < 10) {
                                                    hasMoreNotices = false;
                                                } else {
                                                    hasMoreNotices = true;
                                                }

                                                // The id of the page's last notice becomes the
                                                // cursor for the next request.
                                                if (i == (showNotices.size() - 1)) {
                                                    chunkStart = notice.getNoticeId();
                                                }
                                            }

                                            // Each page's notices are passed to the adapter in one
                                            // call, followed by a full refresh of the list.
                                            adapter.addItems(notices);
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            // An empty page ends paging. Only when it is the first
                                            // page are the list hidden and the empty panel shown,
                                            // so running out on a later page keeps the loaded
                                            // notices visible.
                                            hasMoreNotices = false;
                                            if (chunkStart == -1) {
                                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                                mRecyclerView.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else {
                                    Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                            }
                            if(progressDialog != null)
                                progressDialog.dismissDialog(context);
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (context == null) return;
                            // A failed call reopens the gate, so scrolling again can retry after
                            // the not-responding message.
                            hasMoreNotices = true;
                            Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            if(progressDialog != null)
                                progressDialog.dismissDialog(context);
                        }
                    });
        } else {
            hasMoreNotices = true;
        }
    }

    /**
     * Builds the adapter with its click handler, the layout manager and the endless scroll
     * listener; the listener is given the same layout manager the RecyclerView uses.
     */
    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        adapter = new PreviousNoticeAdapter(context, new PreviousNoticeAdapter.OnNoticeClickListener() {
            @Override
            public void onItemClick(View view, Notice notice, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("radicalseedsteachers.intent.extra.TYPE","NOTICE");
                bundle.putString(AppUtils.extraTitle,notice.getTitle());
                // Both dates are handled inside one try: quotes are stripped, the text is read as
                // MM/dd/yyyy and rewritten as MMM dd, yyyy. An empty NoticeDateTime skips only
                // DATE. If the first parse throws, SELECTED_DATE is skipped too, but the extras
                // after the catch are still added.
                try {
                    if(!TextUtils.isEmpty(notice.getNoticeDateTime())) {
                        bundle.putString("radicalseedsteachers.intent.extra.DATE", DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", notice.getNoticeDateTime().replace("\"","")).getTime()));
                    }
                    bundle.putString("radicalseedsteachers.intent.extra.SELECTED_DATE", DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy",notice.getNoticeCreationDate().replace("\"","")).getTime()));
                }catch (Exception e){
                    e.printStackTrace();
                }
                bundle.putString("radicalseedsteachers.intent.extra.DESCRIPTION",notice.getDescription());
                bundle.putString("radicalseedsteachers.intent.extra.CALL_FROM", "PreviousNoticeFragment");
                bundle.putParcelableArrayList("radicalseedsteachers.intent.extra.IMAGES",notice.getNoticeImages());
                bundle.putInt("radicalseedsteachers.intent.extra.WORK_ID",notice.getNoticeId());
                bundle.putParcelableArrayList(AppUtils.extraArray, notice.getEntities());
                bundle.putString("extra_entity_for",notice.getEntityFor());
                bundle.putBoolean("radicalseedsteachers.intent.extra.enable_comment",notice.isComment());
                bundle.putBoolean("radicalseedsteachers.intent.extra.enable_is_seen_hide",false);
                startActivity(new Intent(context, ViewDetailsActivity.class).putExtras(bundle));
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Clearing the flag before loading keeps repeated scroll callbacks from starting
                // duplicate requests while one is in flight.
                if (hasMoreNotices) {
                    hasMoreNotices = false;
                    loadNotices();
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list, container, false);
        bindViews(v);
        setupRecyclerView();

        // The drawable is copied from its constant state and mutated, so the MULTIPLY tint applies
        // only to this copy and not to other uses of the same resource.
        Drawable img = ContextCompat.getDrawable(context, R.drawable.notice).getConstantState().newDrawable().mutate();
        img.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(img);
        mTxtEmpty.setText("Notice not found.");


        // Must exist before loadNotices, which calls show on it.
        progressDialog = new LoadingDialog(context,"Please wait...");
        // a new view has a new, empty adapter, so the list starts again from the first page
        chunkStart = -1;
        loadNotices();
        return v;
    }

    @Override
    public void onDestroyView() {
        // A dialog still open for a pending request is dismissed before the view is torn down.
        if(progressDialog != null)
            progressDialog.dismissDialog(context);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Setting context to null here is what the callbacks' null checks look for, so late
        // responses are dropped.
        this.context = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so the adapter, drawable and first request all see a
        // set context.
        this.context = context;
    }
}
