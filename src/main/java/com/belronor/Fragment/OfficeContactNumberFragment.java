/*
 * Loads a list of generic contacts once and lets the user phone one from its call icon.
 * onCreateView builds the adapter and calls loadContacts, which posts the stored connection string
 * and gives the parsed contacts to the adapter. A phone tap records the contact in
 * selectedContact. It then either calls at once, if the call permission is held, or asks for the
 * permission, and onRequestPermissionsResult places the call for the stored contact once the
 * permission is granted. The network callbacks check the context field, which onAttach sets and
 * onDetach clears.
 */
package com.belronor.Fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.adapter.OfficeContactAdapter;
import com.belronor.model.ContactEntity;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.PermissionUtils;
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

public class OfficeContactNumberFragment extends BaseFragment {

    /**
     * Receives the full result through setContacts; there is no paging here.
     */
    private OfficeContactAdapter contactAdapter;
    private LoadingDialog progressDialog;
    /**
     * Set in onAttach and cleared in onDetach; both request callbacks return early while it is
     * null.
     */
    private Context context;

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    /**
     * Used as the anchor view for every Snackbar, and as the message shown when the contact array
     * comes back empty.
     */
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    /**
     * Remembered at tap time because the permission result arrives later, in a callback that has
     * no contact argument.
     */
    ContactEntity selectedContact;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        bindViews(rootView);
        mRecyclerView.setHasFixedSize(true);
        // Only taps on the phone icon lead to a call; taps on other item views just update
        // selectedContact.
        contactAdapter = new OfficeContactAdapter(new OfficeContactAdapter.OnContactClickListener() {
            @Override
            public void onContactClick(View itemView, ContactEntity contact) {
                selectedContact = contact;
                if (itemView.getId() == R.id.imgPhone) {
                    // There are three paths here. If the permission is held, the call is placed
                    // now. If the system asks for a rationale, an indefinite Snackbar waits for OK
                    // before requesting. Otherwise the request is made directly.
                    if (PermissionUtils.hasPermission(context, PermissionUtils.CALL_PERMISSION)) {
                        startCall(contact);
                    } else if (PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.CALL_PERMISSION)) {
                        final Snackbar snackbar = Snackbar.make(mTxtEmpty, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE);
                        snackbar.setAction(android.R.string.ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestCallPermission();
                            }
                        });

                        snackbar.show();
                    } else {
                        // Call permission has not been granted yet. Request it directly.
                        requestCallPermission();
                    }
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(contactAdapter);

        // Created before loadContacts, because loading shows it straight away.
        progressDialog = new LoadingDialog(context, "Please wait...");
        loadContacts();
        return rootView;
    }

    /**
     * Without a network it only shows a toast. Nothing here retries, so the list stays empty until
     * the view is created again.
     */
    private void loadContacts() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.show();
            JsonObject requestObject = new JsonObject();
            requestObject.addProperty("DbCon", Preferences.getDbConnection(context));
            Call<JsonObject> callGenericDataResp = ApiClient.getInstance(context).getApiService().getAllGenericContacts(AppUtils.getAuthHeaders(getActivity()), requestObject);
            callGenericDataResp.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    if (context == null) return;
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                            // A JSON null array leaves the list as it was, while an empty array
                            // makes mTxtEmpty visible.
                            if (!response.body().get("GenericContacts").isJsonNull()) {
                                JsonArray jsonArray = response.body().getAsJsonArray("GenericContacts");
                                GsonBuilder builder = new GsonBuilder();
                                builder.setLenient();
                                builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                Gson gson = builder.create();
                                ArrayList<ContactEntity> contacts = new ArrayList<>();
                                if (jsonArray.size() > 0) {
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        // Each element is parsed leniently, with boolean fields
                                        // read through BooleanTypeAdapter.
                                        contacts.add(gson.fromJson(jsonArray.get(i).getAsJsonObject(), ContactEntity.class));
                                    }
                                    contactAdapter.setContacts(contacts);
                                    contactAdapter.notifyDataSetChanged();
                                } else {
                                    mTxtEmpty.setVisibility(View.VISIBLE);
                                }
                            }

                        } else {
                            // A non-success status shows the server's Message text and leaves the
                            // list unchanged.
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
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.hide(context);
                    }
                }
            });
        }
    }


    /**
     * Request code 4 is what onRequestPermissionsResult matches to recognise this request.
     */
    private void requestCallPermission() {
        requestPermissions(PermissionUtils.CALL_PERMISSION, 4);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null) progressDialog.hide(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    /**
     * Dials the first number of a contact entry. Colons are removed and whitespace trimmed, then
     * only the part before the first comma is used; for example, "111,222" becomes tel:111.
     * ACTION_CALL places the call directly, which is why the permission is checked before it is
     * reached.
     */
    public void startCall(ContactEntity leaveEmployee) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        String number = leaveEmployee.getContactNumber().replace(":", "").trim();
        intent.setData(Uri.parse("tel:" + (number.contains(",") ? number.split(",")[0] : number)));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 4) {
            // Received permission result for the call permission request.
            if (PermissionUtils.isGranted(grantResults)) {
                // Permission has been granted. Place the call once the message is shown.
                Snackbar.make(mTxtEmpty,
                        "Permission granted.",
                        Snackbar.LENGTH_SHORT)
                        .setCallback(new Snackbar.Callback() {
                            @Override
                            public void onShown(Snackbar transientBottomBar) {
                                super.onShown(transientBottomBar);
                                startCall(selectedContact);
                            }
                        }).show();


            } else {
                // Permission request was denied.
                Snackbar.make(mTxtEmpty,
                        "Permission not granted. ",
                        Snackbar.LENGTH_LONG)
                        .setCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar transientBottomBar, int event) {
                                super.onDismissed(transientBottomBar, event);
                            }
                        }).show();
            }

        } else {
            // Other request codes fall through to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so the adapter setup and the first load already have
        // this context.
        this.context = context;
    }
}
