/*
 * Shows the user's notices in a paged vertical list and opens a detail screen when one is tapped.
 * onCreateView binds the views, builds the adapter and scroll listener, and requests the first
 * page. loadNotices posts the stored connection string, the user id, a chunk size of 20 and
 * chunkStart, then passes the parsed notices to the adapter. The id of the last notice returned
 * becomes chunkStart for the next page, and hasMoreNotices gates scroll-triggered loads. Both
 * request callbacks check the context field, which onAttach sets and onDetach clears, before
 * touching the UI.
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.adapter.PreviousNoticeAdapter;
import com.belronor.model.Notice;
import com.belronor.ui.ViewDetailsActivity;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.belronor.utils.EndlessScrollListener;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import com.belronor.api.ApiClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import framework.base.fragment.BaseFragment;
import core.network.NetworkUtils;

public class NoticeForMeListFragment extends BaseFragment {

    /**
     * Created once per view in onCreateView; each page that comes back non-empty is handed to its
     * addItems.
     */
    private PreviousNoticeAdapter noticeAdapter;
    /**
     * Shown when a request starts, and hidden by the response and failure callbacks and by
     * onDestroyView.
     */
    private LoadingDialog progressDialog;
    /**
     * Host context from onAttach, and null after onDetach; both network callbacks return early
     * while it is null.
     */
    private Context context;

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;

    /**
     * Sent as ChunkStart: -1 asks for the first page, and after that it holds the id of the last
     * notice received. The response handler also reads -1 as "first page" when deciding about the
     * no-record layout and the stop rule.
     */
    private int chunkStart = -1;
    /**
     * Guard against overlapping requests: cleared before each scroll-triggered load and set again
     * once a response, a failure or a missing network allows another load.
     */
    private boolean hasMoreNotices=true;
    /**
     * Android recreates fragments through a public no-argument constructor, so this one has to
     * stay.
     */
    public NoticeForMeListFragment() {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        // The @BindView fields are used right after this call, so it has to come first.
        bindViews(rootView);
        mRecyclerView.setHasFixedSize(true);
        // Turns a tapped notice into extras for ViewDetailsActivity: title, formatted dates,
        // description, images, entities, comment flag and id. It also adds fixed values that name
        // the caller, enable delete and set approval to false.
        noticeAdapter = new PreviousNoticeAdapter(context, (itemView, notice, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("radicalseedsteachers.intent.extra.TYPE", "NOTICE");
            bundle.putString(AppUtils.extraTitle, notice.getTitle());

            // Both dates are read as MM/dd/yyyy with any double quotes removed, then reformatted
            // as MMM dd, yyyy. If anything throws, the exception is printed and the remaining
            // extras are still added, so a bad notice date also skips the selected date.
            try {
                if (!TextUtils.isEmpty(notice.getNoticeDateTime()))
                    bundle.putString("radicalseedsteachers.intent.extra.DATE", DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", notice.getNoticeDateTime().replace("\"", "")).toDate()));
                bundle.putString("radicalseedsteachers.intent.extra.SELECTED_DATE", DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", notice.getNoticeCreationDate().replace("\"", "")).toDate()));

            } catch (Exception e) {
                e.printStackTrace();
            }

            bundle.putString("radicalseedsteachers.intent.extra.DESCRIPTION", notice.getDescription());

            bundle.putString("radicalseedsteachers.intent.extra.CALL_FROM", "PreviousNoticeFragment");
            bundle.putParcelableArrayList("radicalseedsteachers.intent.extra.IMAGES", notice.getNoticeImages());
            bundle.putString("extra_entity_for", notice.getEntityFor());
            bundle.putBoolean("radicalseedsteachers.intent.extra.enable_comment", notice.isComment());
            bundle.putBoolean("radicalseedsteachers.intent.extra.is_delete", true);
            bundle.putBoolean("radicalseedsteachers.intent.extra.APPROVAL_STATUS", false);
            bundle.putParcelableArrayList(AppUtils.extraArray, notice.getEntities());
            bundle.putString("extra_entity_for", notice.getEntityFor());
            bundle.putInt("radicalseedsteachers.intent.extra.WORK_ID", notice.getNoticeId());
            Intent intent = new Intent(context, ViewDetailsActivity.class)
                    .putExtras(bundle);
            startActivity(intent);
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(noticeAdapter);

        // Paging ignores the page and count arguments and relies on chunkStart. The flag is
        // cleared before loading, so later scroll events do nothing until a callback sets it
        // again.
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
              if(hasMoreNotices) {
                  hasMoreNotices=false;
                  loadNotices();
              }
            }
        });

        // The icon is copied and mutated before tinting, so the multiply filter does not change
        // the shared drawable that other users of this resource get.
        Drawable unwrappedDrawable = ContextCompat.getDrawable(context, R.drawable.notice);
        Drawable wrappedDrawable = unwrappedDrawable.getConstantState().newDrawable().mutate();
        wrappedDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(wrappedDrawable);
        // The message and icon belong to the no-record layout, which the response handler reveals
        // when the first page comes back empty.
        mTxtEmpty.setText("Notice not found.");

        progressDialog = new LoadingDialog(context, "Please wait...");
        // a new view has a new, empty adapter, so the list starts again from the first page
        chunkStart = -1;
        loadNotices();
        return rootView;
    }

    /**
     * Requests the chunk named by chunkStart and appends the result to the list. Without a network
     * it only restores hasMoreNotices and shows a toast, so a later scroll can try again.
     */
    private void loadNotices() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            hasMoreNotices=true;
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.show();
            JsonObject requestObject = new JsonObject();
            requestObject.addProperty("DbCon", Preferences.getDbConnection(context));
            requestObject.addProperty("UserId", Preferences.getUserId(context));
            requestObject.addProperty("ChunkSize", 20);
            requestObject.addProperty("ChunkStart", chunkStart);
            // The call is asynchronous; its callbacks run later and may arrive after the fragment
            // has been detached.
            Call<JsonObject> callGenericDataResp = ApiClient.getInstance(context).getApiService().getNotices(AppUtils.getAuthHeaders(getActivity()), requestObject);
            callGenericDataResp.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    // Returning when detached keeps a null context away from the toasts and the
                    // dialog.
                    if (context == null) return;
                    // Reset first so that an error reply still allows another scroll load; the
                    // parsing below may clear it again.
                    hasMoreNotices=true;
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                            if (!response.body().get("ShowNotices").isJsonNull()) {
                                JsonArray jsonArray = response.body().getAsJsonArray("ShowNotices");
                                GsonBuilder builder = new GsonBuilder();
                                builder.setLenient();
                                // Lenient parsing is used, and every boolean field of Notice is
                                // read through BooleanTypeAdapter.
                                builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                Gson gson = builder.create();
                                ArrayList<Notice> notices = new ArrayList<>();
                                if (jsonArray.size() > 0) {
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        Notice notice = gson.fromJson(jsonArray.get(i).getAsJsonObject(), Notice.class);
                                        notices.add(notice);

                                        // This runs for every item, but only the last pass counts.
                                        // On the first page (chunkStart still -1), fewer than 10
                                        // items stops further loads; for example, 7 items gives
                                        // false. Any later page, or 10 or more items, gives true.
                                        if(chunkStart==-1&&jsonArray.size()<10)
                                        hasMoreNotices=false;
                                        else
                                            hasMoreNotices=true;

                                        // the id of the last notice is where the next chunk starts
                                        if (i == (jsonArray.size() - 1)) {
                                            chunkStart = notice.getNoticeId();
                                        }
                                    }
                                    // The whole list is redrawn after the new chunk has been
                                    // handed to the adapter.
                                    noticeAdapter.addItems(notices);
                                    noticeAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty array ends paging. Only on the first page does it
                                    // swap the list for the no-record layout, so an empty later
                                    // page keeps the notices already shown.
                                    hasMoreNotices=false;
                                    if(chunkStart==-1) {
                                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }
                                }
                            }

                        } else {
                            // A non-success status shows the server's Message text, and leaves the
                            // list and cursor unchanged.
                            Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    }

                    // Reached after success and after both error branches of a delivered response.
                    if (progressDialog != null) {
                        progressDialog.hide(context);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    if (context == null) return;
                    // A failed call re-enables scroll loading without moving chunkStart, so the
                    // next scroll asks for the same chunk again.
                    hasMoreNotices=true;
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.hide(context);
                    }
                }
            });
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the dialog when the view goes away, so a request still pending does not leave it
        // on screen.
        if (progressDialog != null) progressDialog.hide(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; the request callbacks return early when it is null.
        context = null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so the adapter, the dialog and the first request
        // already have this context.
        this.context = context;
    }
}
