/*
 * Shows a searchable three-column grid of contacts, from which the user can phone a contact or
 * open the student contacts behind it. onCreateView chooses one of three endpoints. A CALL_FROM
 * argument selects the admin class-contact list. Otherwise the stored user type decides between
 * the full teacher list, which also reveals the search box, and the signed-in teacher's own class
 * contacts. Each request callback turns the returned array into ContactEntry objects kept in
 * contacts, and the search box filters that list into the adapter. The context field is set in
 * onAttach and cleared in onDetach, and every callback checks it before touching the UI. A
 * phone-icon tap records selectedContact and dials through ACTION_CALL once permission is held.
 * Permission request code 4 routes the grant result back so the call can still be placed.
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

import androidx.recyclerview.widget.GridLayoutManager;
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

import framework.base.fragment.BaseFragment;
import core.network.NetworkUtils;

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

public class ClassContactNumberFragment extends BaseFragment {

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;

    @BindView(android.R.id.empty)
    TextView mTxtEmpty;

    @BindView(R.id.edtSearch)
    EditText edtSearch;

    /**
     * Unfiltered list from the most recent successful response. Each load replaces it, and the
     * search handlers read it as their source; it stays null until a response with a non-null
     * array arrives.
     */
    private ArrayList<ContactEntry> contacts;
    private ParentContactAdapter contactAdapter;
    /**
     * Set in onAttach and nulled in onDetach. Request callbacks use a null value as the signal
     * that the fragment has left its activity.
     */
    private Context context;
    private LoadingDialog loadingDialog;
    /**
     * The contact whose phone icon was tapped last. It is kept so onRequestPermissionsResult can
     * dial it after the user grants permission.
     */
    private ContactEntry selectedContact;
    /**
     * Stays empty unless the arguments carry a CALL_FROM entry, and any non-empty value switches
     * loading to the admin class-contact list.
     */
    private String callFrom = "";

    /**
     * Must run after bindViews. The listener tells taps apart by the id of the tapped view: the
     * phone icon dials, and any other view opens the student contact screen.
     */
    private void setupContactRecycler() {
        mRecyclerView.setHasFixedSize(true);

        contactAdapter = new ParentContactAdapter(new ParentContactAdapter.ParentContactClickListener() {
            @Override
            public void onItemClick(View v, ContactEntry contact) {
                selectedContact = contact;

                if (v.getId() == R.id.imgPhone) {

                    // Three cases: with permission already held the call is placed at once; if the
                    // system wants a rationale, an indefinite snackbar asks first and its OK
                    // button requests permission; otherwise permission is requested straight away.
                    if (PermissionUtils.hasPermissions(context, PermissionUtils.callPermission)) {
                        callContact(contact);
                    } else if (PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.callPermission)) {
                        Snackbar mSnackbar = Snackbar.make(mTxtEmpty, R.string.permission_email_rationale,
                                Snackbar.LENGTH_INDEFINITE);
                        mSnackbar.setAction(android.R.string.ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                requestCallPermission();
                            }
                        });
                        mSnackbar.show();
                    } else {
                        requestCallPermission();
                    }
                } else {
                    // Passes the contact's name and its parcelable list of student contacts to
                    // StudentContactNumberActivity under the two extras keys it reads.
                    Bundle bundle = new Bundle();
                    bundle.putString("radicalseedsteachers.intent.extra.name", contact.getName());
                    bundle.putParcelableArrayList("radicalseedsteachers.intent.extra.STUDENT_CONTACT_LIST",
                            contact.getStudentContacts());
                    Intent intent = new Intent(context, StudentContactNumberActivity.class)
                            .putExtras(bundle);
                    startActivity(intent);
                }

            }
        });

        // Three columns per row, scrolling vertically.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(contactAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);

        bindViews(rootView);

        setupContactRecycler();

        AppUtils.setEditTextIcon(edtSearch, R.drawable.ic_search_black_24dp, getActivity());

        // onAttach runs before onCreateView, so context is already set when the dialog is built
        // here.
        loadingDialog = new LoadingDialog(context, "Please wait...");

        final Bundle args = getArguments();
        // Only the presence of CALL_FROM matters later; a null or empty value leaves callFrom
        // empty.
        if (args != null) {
            if (args.containsKey("radicalseedsteachers.intent.extra.CALL_FROM")) {
                callFrom = args.getString("radicalseedsteachers.intent.extra.CALL_FROM");
            }
        }

        // Without a network nothing is requested and the dialog is not shown; only a short toast
        // appears.
        if (NetworkUtils.isNetworkAvailable(context)) {

            if (TextUtils.isEmpty(callFrom)) {
                // User types 1 and 10 load the teacher list and get the search field; every other
                // type loads its own class contacts.
                if (Preferences.getUserTypeId(context) == 1
                    || Preferences.getUserTypeId(context) == 10) {
                    loadingDialog.show();
                    edtSearch.setVisibility(View.VISIBLE);
                    loadTeachers();
                } else {
                    loadingDialog.show();
                    loadTeacherContacts();
                }
            } else {
                // A non-empty CALL_FROM always loads the admin class-contact list, whatever the
                // user type.
                loadingDialog.show();
                loadClassContacts();
            }
        } else {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }

        // Handles the keyboard's search action. It keeps contacts whose display name contains the
        // typed text, ignoring case, so a query of "ab" matches names containing "AB", "Ab" or
        // "ab".
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    ArrayList<ContactEntry> queryParent = new ArrayList<>();
                    // If nothing has loaded yet, the grid is left untouched, but the action is
                    // still reported as handled, so the keyboard does not process it further.
                    if (contacts != null && contacts.size() > 0) {
                        for (int i = 0; i < contacts.size(); i++) {
                            if (contacts.get(i).getDisplayName().toLowerCase()
                                    .contains(edtSearch.getText().toString().toLowerCase())) {
                                queryParent.add(contacts.get(i));
                            }
                        }

                        contactAdapter.clearItems();

                        // With no match the grid is emptied and the empty text is shown; with
                        // matches the empty text is hidden.
                        if (queryParent.size() > 0) {
                            contactAdapter.addItems(queryParent);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    handled = true;
                }

                return handled;
            }
        });

        // Filters on every keystroke with the same case-insensitive substring match as the search
        // action, reading the new text from s instead of the field.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {

                    ArrayList<ContactEntry> queryParent = new ArrayList<>();
                    if (contacts != null && contacts.size() > 0) {
                        for (int i = 0; i < contacts.size(); i++) {
                            if (contacts.get(i).getDisplayName().toLowerCase()
                                    .contains(s.toString().toLowerCase())) {
                                queryParent.add(contacts.get(i));
                            }
                        }

                        contactAdapter.clearItems();

                        if (queryParent.size() > 0) {
                            contactAdapter.addItems(queryParent);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Clearing the field refills the grid with the full unfiltered contacts list.
                    contactAdapter.clearItems();
                    contactAdapter.addItems(contacts);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return rootView;
    }


    /**
     * Request code 4 is the value onRequestPermissionsResult checks to recognise this request.
     */
    private void requestCallPermission() {
        requestPermissions(PermissionUtils.callPermission,
                4);
    }

    /**
     * Requests every class contact for the admin view, sending only the stored database connection
     * value. Responses are handled the same way as in loadTeacherContacts.
     */
    private void loadClassContacts() {
        JsonObject jParams = new JsonObject();
        jParams.addProperty("DbCon", Preferences.getDbConnection(context));
        ApiClient.getInstance(context).getApiService().getAllClassContactsForAdmin(AppUtils.getAuthHeaders(getActivity()),
                jParams).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The response may arrive after the fragment has detached. In that case it returns
                // at once and touches no views; onDestroyView has already dismissed the dialog by
                // then.
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {

                    // Status is compared case-insensitively with "Success". Any other status shows
                    // the server's Message text as a toast.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        // A JSON null ClassContacts leaves contacts and the grid unchanged, though
                        // the dialog is still dismissed below.
                        if (!response.body().get("ClassContacts").isJsonNull()) {
                            JsonArray jContacts = response.body().getAsJsonArray("ClassContacts");

                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.setLenient();
                            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                            Gson gson = gsonBuilder.create();

                            // Replaces the search source with this response, so later filtering
                            // works on the new data.
                            contacts = new ArrayList<>();

                            if (jContacts.size() > 0) {
                                for (int i = 0; i < jContacts.size(); i++) {
                                    JsonObject jObj = jContacts.get(i).getAsJsonObject();

                                    ContactEntry contact = gson.fromJson(jObj, ContactEntry.class);
                                    contacts.add(contact);
                                }
                            } else {
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }

                            // Runs for an empty array too, which then only adds nothing after
                            // showing the empty text.
                            contactAdapter.addItems(contacts);
                            contactAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An unsuccessful HTTP status or an empty body shows the HTTP status message.
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }

                // Every path that gets past the context check ends by dismissing the dialog.
                if (loadingDialog != null) {
                    loadingDialog.dismiss(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                // Network or conversion failures show the not-responding message and dismiss the
                // dialog.
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (loadingDialog != null) {
                    loadingDialog.dismiss(context);
                }
            }
        });
    }

    /**
     * Requests the class contacts of the signed-in teacher, sending the stored database connection
     * value and the user id from Preferences as TeacherId.
     */
    private void loadTeacherContacts() {
        JsonObject jParams = new JsonObject();
        jParams.addProperty("DbCon", Preferences.getDbConnection(context));
        jParams.addProperty("TeacherId", Preferences.getId(context));
        ApiClient.getInstance(context).getApiService().getAllClassContacts(AppUtils.getAuthHeaders(getActivity()),
                jParams).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Returns without touching views once onDetach has cleared context.
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {

                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        if (!response.body().get("ClassContacts").isJsonNull()) {
                            JsonArray jContacts = response.body().getAsJsonArray("ClassContacts");

                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.setLenient();
                            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                            Gson gson = gsonBuilder.create();

                            // Replaces the search source so filtering covers only the latest
                            // teacher-contact response.
                            contacts = new ArrayList<>();

                            if (jContacts.size() > 0) {
                                for (int i = 0; i < jContacts.size(); i++) {
                                    JsonObject jObj = jContacts.get(i).getAsJsonObject();

                                    ContactEntry contact = gson.fromJson(jObj, ContactEntry.class);
                                    contacts.add(contact);
                                }
                            } else {
                                // An empty array shows the empty text; the empty list is still
                                // handed to the adapter below.
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }

                            contactAdapter.addItems(contacts);
                            contactAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-success Status shows the server's Message string.
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }

                // The dialog is dismissed on success, on a server error and on an HTTP error
                // alike.
                if (loadingDialog != null) {
                    loadingDialog.dismiss(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (loadingDialog != null) {
                    loadingDialog.dismiss(context);
                }
            }
        });
    }

    /**
     * Loads the teacher list from the Teachers array.
     */
    private void loadTeachers() {
        JsonObject jParams = new JsonObject();
        // Only the database connection value is sent; the result is read from the Teachers array
        // instead of ClassContacts.
        jParams.addProperty("DbCon", Preferences.getDbConnection(context));
        ApiClient.getInstance(context).getApiService().getAllTeachers(AppUtils.getAuthHeaders(getActivity()),
                jParams).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {

                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        if (!response.body().get("Teachers").isJsonNull()) {
                            JsonArray jContacts = response.body().getAsJsonArray("Teachers");

                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.setLenient();
                            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                            Gson gson = gsonBuilder.create();

                            // The new list becomes the source that the search box filters.
                            contacts = new ArrayList<>();

                            if (jContacts.size() > 0) {
                                for (int i = 0; i < jContacts.size(); i++) {
                                    JsonObject jObj = jContacts.get(i).getAsJsonObject();

                                    ContactEntry contact = gson.fromJson(jObj, ContactEntry.class);
                                    contacts.add(contact);
                                }

                                // Sorts by lower-cased display name, so "beta" and "Alpha" compare
                                // as "alpha" < "beta", and Alpha is listed first regardless of
                                // case.
                                Collections.sort(contacts, new Comparator<ContactEntry>() {
                                    @Override
                                    public int compare(ContactEntry lhs, ContactEntry rhs) {
                                        return lhs.getDisplayName().toLowerCase()
                                                .compareTo(rhs.getDisplayName().toLowerCase());
                                    }
                                });

                                // Unlike the two class-contact loads, the adapter is filled only
                                // when the array has entries.
                                contactAdapter.addItems(contacts);
                                contactAdapter.notifyDataSetChanged();
                            } else {
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }

                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }

                // Dismissed on every path that passes the context check.
                if (loadingDialog != null) {
                    loadingDialog.dismiss(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (loadingDialog != null) {
                    loadingDialog.dismiss(context);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Dismisses the dialog before the view is torn down, so it is not left over the screen
        // after the fragment's view is gone.
        if (loadingDialog != null) {
            loadingDialog.dismiss(context);
        }

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; the request callbacks return early when it is null.
        this.context = null;
    }

    /**
     * Uses the alternate number when the contact has one, otherwise the primary number. The chosen
     * number must be non-null. ACTION_CALL dials without further confirmation and needs the call
     * permission, which is why the tap handler and the permission result check for it first.
     */
    public void callContact(ContactEntry contact) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        String number;

        if (!contact.hasAlternateNumber()) {
            number = contact.getPhoneNumber();
        } else {
            number = contact.getAlternateNumber();
        }

        // Removes every colon and trims. For example ": 12345, 67890" becomes "12345, 67890", and
        // the split below then keeps "12345".
        number = number.replace(":", "").trim();

        // only the first of several comma-separated numbers is dialled
        if (number.contains(",")) {
            number = number.split(",")[0];
        }

        // A tel: URI carries the number to the dialler.
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        // Only code 4, sent by requestCallPermission, is handled here; any other code goes to the
        // base class.
        if (requestCode == 4) {
            Snackbar snackbar;

            // Success here depends on PermissionUtils.verifyPermissions accepting the grant
            // results.
            if (PermissionUtils.verifyPermissions(grantResults)) {

                snackbar = Snackbar.make(mTxtEmpty, "Permission granted.",
                        Snackbar.LENGTH_SHORT);

                // The call waits until the short confirmation snackbar appears and then dials the
                // remembered selectedContact.
                snackbar.setCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {

                    }

                    @Override
                    public void onShown(Snackbar snackbar) {
                        // place the call once the confirmation is shown
                        callContact(selectedContact);
                    }
                });
            } else {
                // When permission is refused, a long snackbar is shown and no call is made.
                snackbar = Snackbar.make(mTxtEmpty, "Permissions not granted. ",
                        Snackbar.LENGTH_LONG);

                snackbar.setCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                    }

                    @Override
                    public void onShown(Snackbar snackbar) {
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
        this.context = context;
    }
}
