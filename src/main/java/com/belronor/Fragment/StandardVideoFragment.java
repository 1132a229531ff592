/*
 * Shows a list of videos for a class and subject, fetched from the server as either school videos
 * or standard videos depending on a flag in the fragment arguments, and lets the user filter,
 * play, see viewers of, delete and add videos. onCreateView binds the views, builds the adapter
 * and its click handler, reads the ids and flag from the arguments, wires the search box and then
 * calls loadVideos. loadVideos fills the adapter and keeps the full result in videoList, which
 * both search listeners filter by title without another request. A successful delete and a
 * RESULT_OK return from the add screen both call loadVideos again. The context field is set in
 * onAttach and cleared in onDetach, and each network callback returns early when it is null so no
 * UI work runs after detachment.
 */
package com.belronor.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belronor.R;
import com.belronor.adapter.YouTubeThumbnailAdapter;
import com.belronor.model.VideoItem;
import com.belronor.api.ApiClient;
import com.belronor.ui.AddVideoActivity;
import com.belronor.ui.NoticeSeenActivity;
import com.belronor.ui.VideoActivity;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import framework.base.fragment.BaseFragment;
import core.network.NetworkUtils;

public class StandardVideoFragment extends BaseFragment {
    public static final String TAG = "StandardVideoFragment";
    /**
     * Set in onAttach and nulled in onDetach; the request callbacks check it to tell whether the
     * fragment is still attached, and onDestroyView dismisses the dialog with it.
     */
    private Context context;
    private String subjectId;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.headerbar)
    LinearLayout layoutHeader;
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.edtSearch)
    EditText edtSearch;

    private LoadingDialog loadingDialog;
    private String classId;
    private YouTubeThumbnailAdapter adapter;
    /**
     * Holds the full result of the last load that returned a Videos array; the search listeners
     * filter this list, so it must keep every video even while the adapter shows only a subset.
     */
    ArrayList<VideoItem> videoList = new ArrayList<>();
    /**
     * Read from the arguments; chooses between getSchoolVideos and getStandardVideos, is copied
     * onto each VideoItem, decides whether the add menu item appears, and is passed on to
     * VideoActivity.
     */
    private boolean isSchoolVideo;
    private RelativeLayout noRecordLayout;

    /**
     * Sends a delete request for videoId together with the stored DB connection string. On a
     * "Success" status it removes the row at position and then reloads the whole list; any other
     * status shows the server's Message, and an HTTP error shows the response message.
     */
    private void deleteVideo(final int videoId, final int position) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            loadingDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", Preferences.getDbConnection(getActivity()));
            jsonObject.addProperty("VideoID", videoId);

            ApiClient.getInstance(getActivity()).getApiService().deleteVideos(AppUtils.getAuthHeaders(getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Stops before any toast or view access if the fragment was detached while the
                    // request was in flight.
                    if (context == null) return;
                    if (response.isSuccessful() && response.body() !=null) {
                        if(response.body().get("Status").getAsString().equalsIgnoreCase("Success")){
                            Toast.makeText(getActivity(),"Video deleted successfully.",Toast.LENGTH_SHORT).show();
                            // Removing the row locally gives immediate feedback; loadVideos right
                            // after clears the adapter and refills it from the server's current
                            // list.
                            adapter.removeItem(position);
                            adapter.notifyDataSetChanged();
                            loadVideos();
                        }else{
                            Toast.makeText(getActivity(),response.body().get("Message").getAsString(),Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(),response.message(),Toast.LENGTH_SHORT).show();
                    }
                    if (loadingDialog != null) {
                        loadingDialog.dismissDialog(getActivity());
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (context == null) return;
                    Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (loadingDialog != null) {
                        loadingDialog.dismissDialog(getActivity());
                    }
                }
            });
        }
    }

    /**
     * Clears the adapter, then requests the videos for classId and subjectId. With no network it
     * only shows a toast, so the rows already on screen stay.
     */
    private void loadVideos() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            loadingDialog.show();
            // Clearing before the request means the list is empty while loading, and it stays
            // empty if the request fails.
            adapter.clearItems();

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", Preferences.getDbConnection(getActivity()));
            jsonObject.addProperty("ClassId", classId);
            jsonObject.addProperty("SubjectId", subjectId);

            Call<JsonObject> videoCall;
            // Both endpoints take the same request body; only the service method differs.
            if (isSchoolVideo) {
                videoCall =  ApiClient.getInstance(getActivity()).getApiService().getSchoolVideos(AppUtils.getAuthHeaders(getActivity()),jsonObject);
            } else {
                videoCall =  ApiClient.getInstance(getActivity()).getApiService().getStandardVideos(AppUtils.getAuthHeaders(getActivity()),jsonObject);
            }
            videoCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (context == null) return;
                    if (response.isSuccessful() && response.body() !=null) {
                        if(response.body().get("Status").getAsString().equalsIgnoreCase("Success")){

                            // If SubjectsVideos is JSON null, neither the list nor the empty view
                            // is changed, so the cleared adapter stays empty.
                            if(!response.body().get("SubjectsVideos").isJsonNull()) {
                                JsonArray videoArray = response.body().getAsJsonArray("SubjectsVideos");

                                // Booleans in the response are parsed by a custom type adapter
                                GsonBuilder gsonBuilder = new GsonBuilder();
                                gsonBuilder.setLenient();
                                gsonBuilder.registerTypeAdapter(boolean.class, new com.belronor.adapter.BooleanTypeAdapter());
                                Gson gson = gsonBuilder.create();

                                // Only the first element of SubjectsVideos is read; its Videos
                                // array holds the items. An empty SubjectsVideos shows no record.
                                if(videoArray.size() > 0 && !videoArray.get(0).getAsJsonObject().get("Videos").isJsonNull()) {
                                    JsonArray videos = videoArray.get(0).getAsJsonObject().get("Videos").getAsJsonArray();

                                    // A fresh list replaces the previous one. For example, a
                                    // Videos array of 3 objects gives 3 items in videoList and in
                                    // the adapter, and the no-record layout is hidden.
                                    videoList = new ArrayList<>();
                                    // An empty Videos array leaves videoList empty and shows the
                                    // no-record layout instead of the list.
                                    if (videos.size() > 0) {
                                        for (int i = 0; i < videos.size(); i++) {
                                            VideoItem videoItem = gson.fromJson(videos.get(i).getAsJsonObject(), VideoItem.class);
                                            videoItem.setSchoolVideo(isSchoolVideo);
                                            videoList.add(videoItem);
                                        }
                                        adapter.addItems(videoList);
                                        adapter.notifyDataSetChanged();
                                        noRecordLayout.setVisibility(View.GONE);
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                    } else {
                                        noRecordLayout.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }
                                }else {
                                    noRecordLayout.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }else{
                            Toast.makeText(getActivity(),response.body().get("Message").getAsString(),Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(),response.message(),Toast.LENGTH_SHORT).show();
                    }
                    // The dialog is dismissed on every path that reaches here, whether the status
                    // was Success, another status or an HTTP error.
                    if (loadingDialog != null) {
                        loadingDialog.dismissDialog(getActivity());
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (context == null) return;
                    Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (loadingDialog != null) {
                        loadingDialog.dismissDialog(getActivity());
                    }

                }
            });
        }
    }

    /**
     * Adds one always-visible add icon with item id 1, only for school videos and only when the
     * stored user type id is 1, 9 or 3; onOptionsItemSelected matches that id.
     */
    @SuppressLint("AlwaysShowAction")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only certain user types may add school videos
        if (isSchoolVideo) {
            if (Preferences.getUserTypeId(getActivity()) == 1 || Preferences.getUserTypeId(getActivity()) == 9 || Preferences.getUserTypeId(getActivity()) == 9 || Preferences.getUserTypeId(getActivity()) == 3)
                menu.add(0, 1, 1, "").setIcon(R.drawable.ic_add_circle_outline_white)
                        .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
    }

    /**
     * Order matters here: the adapter, the loading dialog and the ids from the arguments must all
     * be set before loadVideos runs at the end, since it uses each of them.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedState) {

        View view = layoutInflater.inflate(R.layout.fragment_list, viewGroup, false);

        // Fills the @BindView fields; every view field used below is null until this runs.
        bindViews(view);

        noRecordLayout = view.findViewById(R.id.relative_no_record);

        // Copying the drawable state and calling mutate keeps the colour filter on this copy, so
        // other users of the same drawable resource are not tinted.
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.video).getConstantState().newDrawable().mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#27ae60"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(drawable);
        mTxtEmpty.setText("Video not found.");
        layoutHeader.setVisibility(View.GONE);

        mRecyclerView.setHasFixedSize(true);


        // Play taps open VideoActivity, the eye opens NoticeSeenActivity, and delete asks for
        // confirmation; any other view id is ignored.
        adapter = new YouTubeThumbnailAdapter(getActivity(), new YouTubeThumbnailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, VideoItem video, int position) {
                Intent intent;
                switch (view.getId()){
                    case R.id.youtube_thumbnail_image:
                    case R.id.image_play:
                        intent = new Intent(getActivity(), VideoActivity.class);
                        intent.putExtra("con_is_video_id", video.getVideoId());
                        intent.putExtra("radicalseedsteachers.intent.extra.ID", video.getId());
                        intent.putExtra("radicalseedsteachers.intent.extra.IS_SCHOOL_VIDEO", isSchoolVideo);
                        break;
                    case R.id.imgEye:
                        intent = new Intent(getActivity(), NoticeSeenActivity.class);
                        intent.putExtra("radicalseedsteachers.intent.extra.ID", video.getId());
                        // Integer.parseInt throws NumberFormatException if classId is null or not
                        // a number.
                        intent.putExtra("radicalseedsteachers.intent.extra.CLASS_ID", Integer.parseInt(classId));
                        intent.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Video");
                        break;
                    case R.id.imgDelete:
                        new AlertDialog.Builder(getActivity()).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Uses the adapter position captured when the row was clicked.
                                deleteVideo(video.getId(),position);
                            }
                        }).setMessage("Are you sure you want to delete this video ?")
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                        // Returns so that startActivity below is not reached, because no intent
                        // was built for a delete.
                        return;
                    default:
                        return;
                }
                startActivity(intent);
            }
        });

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);

        loadingDialog = new LoadingDialog(getActivity(), "Please wait...");

        // Without arguments the ids stay null and isSchoolVideo stays false, so the standard-video
        // endpoint is requested.
        Bundle bundle = getArguments();
        if(bundle != null) {
            subjectId = bundle.getString("radicalseedsteachers.intent.extra.SUBID");
            classId = bundle.getString("radicalseedsteachers.intent.extra.CLASS_ID");
            isSchoolVideo = bundle.getBoolean("radicalseedsteachers.intent.extra.IS_SCHOOL_VIDEO");
        }

        edtSearch.setVisibility(View.VISIBLE);
        edtSearch.setHint("Search video");
        AppUtils.setEditTextIcon(edtSearch,R.drawable.ic_search_black_24dp,getActivity());
        // Runs the same title filter as onTextChanged when the keyboard's search key is pressed,
        // and reports only that action as handled.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean handled = false;
                if (i == EditorInfo.IME_ACTION_SEARCH) {

                    ArrayList<VideoItem> name = new ArrayList<>();

                    if(videoList != null) {
                        if (videoList.size() > 0) {
                            for (int k = 0; k < videoList.size(); k++) {
                                // Matching is a case-insensitive substring test: with titles
                                // "Algebra Intro" and "Geometry", the query "ALG" keeps only the
                                // first.
                                if (videoList.get(k).getTitle().toLowerCase().contains(edtSearch.getText().toString().toLowerCase())) {
                                    name.add(videoList.get(k));
                                }
                            }
                            adapter.clearItems();

                            if (name.size() > 0) {
                                adapter.addItems(name);
                                // Only the empty-text view is toggled here; the no-record layout
                                // and the list visibility are left as loadVideos set them.
                                mTxtEmpty.setVisibility(View.GONE);
                            } else {
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    handled = true;
                }
                return handled;
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Any non-empty text filters videoList; clearing the box takes the else branch and
                // restores every loaded video.
                if (s.length() > 0) {
                    ArrayList<VideoItem> name = new ArrayList<>();

                    if(videoList != null) {
                        if (videoList.size() > 0) {
                            for (int k = 0; k < videoList.size(); k++) {
                                if (videoList.get(k).getTitle().toLowerCase().contains(s.toString().toLowerCase())) {
                                    name.add(videoList.get(k));
                                }
                            }
                            adapter.clearItems();

                            if (name.size() > 0) {
                                adapter.addItems(name);
                                mTxtEmpty.setVisibility(View.GONE);
                            } else {
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    // Restores the full list from videoList, so no new request is needed after a
                    // search.
                    adapter.clearItems();
                    adapter.addItems(videoList);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        loadVideos();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses with the stored context, since getActivity() may no longer return an activity at this
        // point.
        if(loadingDialog != null){
            loadingDialog.dismissDialog(context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With context null, callbacks from requests still in flight return early.
        context = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 1 is the add item created in onCreateOptionsMenu; request code 202 is what
        // onActivityResult checks before reloading.
        if (item.getItemId() == 1) {
            Intent intent = new Intent(getActivity(), AddVideoActivity.class);
            intent.putExtra("radicalseedsteachers.intent.extra.SUBID", subjectId);
            intent.putExtra("radicalseedsteachers.intent.extra.CLASS_ID", classId);
            startActivityForResult(intent, 202);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is not called for this fragment, so the add icon
        // would never appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Reload after a video was added
        if (requestCode == 202 && resultCode == Activity.RESULT_OK) {
            loadVideos();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the attached context so callbacks and onDestroyView can check it or use it.
        this.context = context;
    }
}
