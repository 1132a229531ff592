/*
 * Shows a contact list fetched from one of three server endpoints, lets some users filter it by
 * name, and for a tapped entry either dials its number or opens a student contact screen.
 * onCreateView binds views, builds the adapter, reads the call-from argument and the stored user
 * type, then starts one asynchronous load. Each load's callback replaces the shared contacts list
 * and feeds it to the adapter, and the search box filters that same list. The context stored in
 * onAttach is cleared in onDetach, and every callback returns early when it is null. Dialling
 * needs the call permission, so a tapped contact is kept in selectedContact until the permission
 * result arrives.
 */
package com.belronor.Fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.adapter.ParentContactAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.ContactEntry;
import com.belronor.ui.StudentContactNumberActivity;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.PermissionUtils;
import com.belronor.utils.Preferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import framework.base.fragment.BaseFragment;
import core.network.NetworkUtils;

public class TeachersContactNumberFragment extends BaseFragment {

    @BindView(R.id.edtSearch)
    EditText edtSearch;

    @BindView(android.R.id.empty)
    TextView mTxtEmpty;

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;

    /**
     * Set in onAttach and cleared in onDetach; the network callbacks test it so they do not touch
     * a detached fragment.
     */
    private Context context;
    private ParentContactAdapter parentAdapter;
    private LoadingDialog loadingDialog;
    /**
     * The tapped entry is kept here so onRequestPermissionsResult can dial it once the permission
     * is granted.
     */
    private ContactEntry selectedContact;
    /**
     * Stays empty unless the arguments carry the call-from extra, and that emptiness is what
     * selects a teacher list over the admin class list in onCreateView.
     */
    private String callFrom = "";

    /**
     * Full, unfiltered result of the last successful load, null until then; both search listeners
     * read it to rebuild the visible list.
     */
    ArrayList<ContactEntry> contacts;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                   @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        // Views must be bound before setupRecyclerView uses mRecyclerView and before the listeners
        // below are set on edtSearch.
        bindViews(view);
        // The adapter has to exist before any load starts, since every load callback adds items to
        // it.
        setupRecyclerView();

        // Created before any branch below calls show on it.
        loadingDialog = new LoadingDialog(context, "Please wait...");

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("radicalseedsteachers.intent.extra.CALL_FROM")) {
            callFrom = bundle.getString("radicalseedsteachers.intent.extra.CALL_FROM");
        }

        // With no network only a toast appears; no dialog opens and the list stays empty.
        if (NetworkUtils.isNetworkAvailable(context))

        {

            // Three cases: no call-from and user type 1 or 10 loads all teachers with the search
            // box shown; no call-from and any other type loads class contacts for the stored
            // teacher id; any call-from value loads class contacts from the admin endpoint.
            if (TextUtils.isEmpty(callFrom)) {
                // user types 1 and 10 get the searchable list of all teachers
                if (Preferences.getUserTypeId(context) == 1 || Preferences.getUserTypeId(context) == 10) {
                    loadingDialog.show();
                    edtSearch.setHint("Search teacher by name");
                    AppUtils.setEditTextIcon(edtSearch, R.drawable.ic_search_black_24dp, getActivity());
                    edtSearch.setVisibility(View.VISIBLE);
                    loadTeachers();
                } else {
                    loadingDialog.show();
                    loadTeacherContacts();
                }
            } else {
                loadingDialog.show();
                loadClassContacts();
            }

        } else {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT)
                    .show();
        }

        // The keyboard's search action filters by a case-insensitive substring of the name, so
        // "an" keeps "Anita" and "Joan". The event is consumed even when no list has loaded, and
        // in that case the adapter is left as it was.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ArrayList<ContactEntry> contactEntries = new ArrayList<>();

                    if (contacts != null && contacts.size() > 0) {
                        for (int i = 0; i < contacts.size(); i++) {
                            if (contacts.get(i).getName().toLowerCase().contains(edtSearch.getText().toString().toLowerCase())) {
                                contactEntries.add(contacts.get(i));
                            }
                        }

                        // Cleared first so the adapter shows only the matches instead of appending
                        // them to the previous rows.
                        parentAdapter.clearItems();

                        if (contactEntries.size() > 0) {
                            parentAdapter.addItems(contactEntries);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            // With no match the adapter stays empty and the empty-state text is
                            // shown.
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    return true;
                }

                return false;
            }
        });

        // Filters on every edit with the same matching rule as the search action; clearing the box
        // brings back the full list.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ArrayList<ContactEntry> contactEntries = new ArrayList<>();

                    if (contacts != null && contacts.size() > 0) {
                        for (int i = 0; i < contacts.size(); i++) {
                            if (contacts.get(i).getName().toLowerCase().contains(s.toString().toLowerCase())) {
                                contactEntries.add(contacts.get(i));
                            }
                        }

                        parentAdapter.clearItems();

                        if (contactEntries.size() > 0) {
                            parentAdapter.addItems(contactEntries);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Before a list has loaded (or after its load failed) there is nothing to restore.
                    parentAdapter.clearItems();
                    if (contacts != null) parentAdapter.addItems(contacts);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A request still running when the view is destroyed would otherwise leave the dialog on
        // screen, because its callback returns early once context is null.
        if (loadingDialog != null)
            loadingDialog.dismissDialog(context);
    }

    /**
     * Requests class contacts for the teacher id stored in preferences, sent together with the
     * stored DbCon value.
     */
    private void loadTeacherContacts() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon",
                Preferences.getDbConnection(context));
        jsonObject.addProperty("TeacherId",
                Preferences.getId(context));

        ApiClient.getInstance(context).getApiService().getAllClassContacts(AppUtils.getAuthHeaders(getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // After onDetach a late response is dropped here without touching views or showing
                // a toast.
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    // Status is compared case-insensitively; any other value shows the server's
                    // Message text as a toast.
                    if (response.body().get("Status").getAsString()
                            .equalsIgnoreCase("Success")) {
                        // A JSON null ClassContacts skips the update, so contacts and the adapter
                        // keep whatever they held before.
                        if (!response.body().get("ClassContacts").isJsonNull()) {
                            JsonArray contactsArray = response.body().getAsJsonArray("ClassContacts");
                            // Lenient parsing with a custom adapter for primitive boolean fields;
                            // each load method builds this same configuration.
                            Gson gson = new GsonBuilder()
                                    .setLenient()
                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                    .create();

                            // A new list replaces the previous one, so search always filters the
                            // latest result.
                            contacts = new ArrayList<>();
                            if (contactsArray.size() > 0) {
                                for (int i = 0; i < contactsArray.size(); i++) {
                                    ContactEntry contactEntry = gson.fromJson(contactsArray.get(i).getAsJsonObject(), ContactEntry.class);
                                    contacts.add(contactEntry);
                                }
                            } else {
                                // An empty array still reaches addItems below, with the
                                // empty-state text shown.
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }

                            parentAdapter.addItems(contacts);
                            parentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(),
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    // HTTP errors and empty bodies show the response's status message.
                    Toast.makeText(context, response.message(),
                            Toast.LENGTH_SHORT)
                            .show();
                }
                // Reached on every path except the early return, so the dialog closes whether the
                // load succeeded or not.
                if (loadingDialog != null)
                    loadingDialog.dismissDialog(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                // Transport failures, or a body that cannot be converted, end here with a generic
                // not-responding message.
                Toast.makeText(context, TeachersContactNumberFragment.this.getString(R.string.not_responding), Toast.LENGTH_SHORT)
                        .show();
                if (loadingDialog != null)
                    loadingDialog.dismissDialog(context);
            }
        });
    }

    /**
     * Same flow as loadTeacherContacts, but it calls the admin class-contact endpoint and sends
     * only the DbCon value, with no teacher id.
     */
    private void loadClassContacts() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon",
                Preferences.getDbConnection(context));

        ApiClient.getInstance(context).getApiService().getAllClassContactsForAdmin(AppUtils.getAuthHeaders(getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString()
                            .equalsIgnoreCase("Success")) {
                        if (!response.body().get("ClassContacts").isJsonNull()) {
                            JsonArray contactsArray = response.body().getAsJsonArray("ClassContacts");
                            Gson gson = new GsonBuilder()
                                    .setLenient()
                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                    .create();

                            contacts = new ArrayList<>();
                            if (contactsArray.size() > 0) {
                                for (int i = 0; i < contactsArray.size(); i++) {
                                    ContactEntry contactEntry = gson.fromJson(contactsArray.get(i).getAsJsonObject(), ContactEntry.class);
                                    contacts.add(contactEntry);
                                }
                            } else {
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }

                            parentAdapter.addItems(contacts);
                            parentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(),
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    Toast.makeText(context, response.message(),
                            Toast.LENGTH_SHORT)
                            .show();
                }
                if (loadingDialog != null)
                    loadingDialog.dismissDialog(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                Toast.makeText(context, TeachersContactNumberFragment.this.getString(R.string.not_responding), Toast.LENGTH_SHORT)
                        .show();
                if (loadingDialog != null)
                    loadingDialog.dismissDialog(context);
            }
        });
    }

    /**
     * Fetches the Teachers array, flags each entry as a teacher and sorts the entries by name
     * before handing them to the adapter.
     */
    private void loadTeachers() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon",
                Preferences.getDbConnection(context));

        ApiClient.getInstance(context).getApiService().getAllTeachers(AppUtils.getAuthHeaders(getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString()
                            .equalsIgnoreCase("Success")) {
                        if (!response.body().get("Teachers").isJsonNull()) {
                            JsonArray contactsArray = response.body().getAsJsonArray("Teachers");
                            Gson gson = new GsonBuilder()
                                    .setLenient()
                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                    .create();

                            contacts = new ArrayList<>();
                            if (contactsArray.size() > 0) {
                                for (int i = 0; i < contactsArray.size(); i++) {

                                    ContactEntry contactEntry = gson.fromJson(contactsArray.get(i).getAsJsonObject(), ContactEntry.class);
                                    // The flag makes callContact dial the mobile number rather
                                    // than the contact number.
                                    contactEntry.setTeacher(true);
                                    contacts.add(contactEntry);
                                }

                                // Orders by lower-cased name, so "bob", "Alice", "carl" become
                                // Alice, bob, carl; the sort runs only when the array is
                                // non-empty.
                                Collections.sort(contacts, new Comparator<ContactEntry>() {
                                    @Override
                                    public int compare(ContactEntry o1, ContactEntry o2) {
                                        return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
                                    }
                                });
                            } else {
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }

                            parentAdapter.addItems(contacts);
                            parentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(),
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    Toast.makeText(context, response.message(),
                            Toast.LENGTH_SHORT)
                            .show();
                }
                if (loadingDialog != null)
                    loadingDialog.dismissDialog(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                Toast.makeText(context, TeachersContactNumberFragment.this.getString(R.string.not_responding), Toast.LENGTH_SHORT)
                        .show();
                if (loadingDialog != null)
                    loadingDialog.dismissDialog(context);
            }
        });
    }

    private void requestCallPermission() {
        // Request code 4 is the value onRequestPermissionsResult checks for.
        requestPermissions(PermissionUtils.CALL_PERMISSION, 4);
    }

    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        parentAdapter = new ParentContactAdapter(new ParentContactAdapter.ParentContactClickListener() {
            @Override
            public void onItemClick(View v, ContactEntry contactEntry) {
                // Stored before any branch so a later permission grant dials this entry.
                selectedContact = contactEntry;
                // Only user type 1 dials; any other type, 10 included, opens the student contact
                // screen for the tapped entry instead.
                if (Preferences.getUserTypeId(context) == 1) {
                    // For this user type, taps elsewhere on the row do nothing.
                    if (v.getId() == R.id.imgPhone) {
                        if (PermissionUtils.hasPermission(context, PermissionUtils.CALL_PERMISSION)) {
                            callContact(contactEntry);
                        } else {
                            if (PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.CALL_PERMISSION)) {
                                // When a rationale is due, the request waits until the user
                                // presses OK on this indefinite snackbar.
                                Snackbar snackbar = Snackbar.make(mTxtEmpty, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE);
                                snackbar.setAction(android.R.string.ok, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        requestCallPermission();
                                    }
                                });
                                snackbar.show();
                            } else {
                                requestCallPermission();
                            }
                        }
                    }
                } else {
                    // The entry's class name and its student contacts go to the next activity as
                    // extras.
                    Bundle bundle = new Bundle();
                    bundle.putString("radicalseedsteachers.intent.extra.name", contactEntry.getClassName());
                    bundle.putParcelableArrayList("radicalseedsteachers.intent.extra.STUDENT_CONTACT_LIST", contactEntry.getStudentContacts());

                    Intent i = new Intent(context, StudentContactNumberActivity.class).putExtras(bundle);
                    startActivity(i);
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(parentAdapter);
    }

    /**
     * Picks the number by entry kind, removes colons, trims it and keeps the text before the first
     * comma, then starts a direct call; ACTION_CALL only works once the call permission is
     * granted.
     */
    public void callContact(ContactEntry contactEntry) {

        Intent intent = new Intent(Intent.ACTION_CALL);
        // Teacher entries use their mobile number, other entries their contact number.
        String number = contactEntry.isTeacher() ? contactEntry.getMobileNumber() : contactEntry.getContactNumber();
        number = number.replace(":", "").trim();
        // only the first of several comma-separated numbers is dialled
        if (number.contains(",")) {
            // For example " 98765:43210, 11223 " becomes "9876543210, 11223" after the replace and
            // trim, then "9876543210" here.
            number = number.split(",")[0];
        }

        intent.setData(Uri.parse("tel:" + number));

        startActivity(intent);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; the request callbacks return early when it is null.
        context = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Matches the code used in requestCallPermission; other codes go to the superclass.
        if (requestCode == 4) {
            Snackbar snackbar;

            // On a grant the call starts when the confirmation snackbar appears, using the contact
            // saved at tap time.
            if (PermissionUtils.isGranted(grantResults)) {
                snackbar = Snackbar.make(mTxtEmpty, "Permission granted.",
                        Snackbar.LENGTH_SHORT);
                snackbar.addCallback(new Snackbar.Callback() {
                    @Override
                    public void onShown(Snackbar snackbar) {
                        super.onShown(snackbar);
                        callContact(selectedContact);
                    }
                });
            } else {
                // A denial only shows a message; the callback does nothing beyond the default
                // dismiss handling.
                snackbar = Snackbar.make(mTxtEmpty, "Permissions not granted. ",
                        Snackbar.LENGTH_LONG);
                snackbar.addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        super.onDismissed(snackbar, event);
                    }
                });
            }
            snackbar.show();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fragment is attached before onCreateView runs, so the views and loads there see a
        // non-null context.
        this.context = context;
    }
}
