/*
 * Runs a fee payment through the PayU web checkout inside a WebView. onCreate reads the payer
 * details, amount and receipt id from the intent. fetchPaymentHash then asks the server to start
 * the payment. The reply supplies the transaction id, merchant key, environment flag and hash,
 * which startPayment uses to post a hidden form to the gateway. When the WebView finishes loading
 * the success or failure return page, submitPaymentStatus reports the outcome, and only a
 * successful report closes this screen and FeePaymentNextActivity and marks FeePaymentActivity to
 * reload; Back and the up arrow both go through a cancel confirmation.
 */
package com.belronor.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayUMoneyActivity extends BaseActivity {

    @BindView(R.id.web)
    WebView webView;
    /**
     * Read from the intent as a double, then rounded up to a whole number in startPayment;
     * submitPaymentStatus later sends that rounded value.
     */
    private double amount;
    private String productInfo;
    /**
     * Set from the server reply's ID, the same value as paymentId. It is posted as the gateway
     * txnid and quoted in the status details.
     */
    private String transactionId;
    /**
     * Set from the server reply: 0 selects the PayU test hosts, any other value the live ones.
     */
    int environment;

    /**
     * Overwritten with MerchantProdKey from the server reply before startPayment reads it.
     */
    private String merchantKey = "YOUR_PAYU_MERCHANT_KEY";
    /**
     * Return pages for the gateway. startPayment resets both to match the environment, and
     * onPageFinished compares each loaded URL with them.
     */
    private String successUrl = "https://www.payumoney.com/mobileapp/payumoney/success.php";
    private String failureUrl = "https://www.payumoney.com/mobileapp/payumoney/failure.php";
    private String customerName;
    private String customerPhone;
    private String customerEmail;

    /**
     * Id of the server-side payment record, sent back as FeePaymentTransactionID when reporting
     * the outcome.
     */
    private String paymentId;
    /**
     * Kept as the intent's string and parsed to an int only when sent.
     */
    private String receiptId;
    private LoadingDialog progressDialog;

    /**
     * Sends the amount, receipt id, parent id and school id to initiateFeePayment2.
     * Integer.parseInt throws NumberFormatException before any request if the receipt id or a
     * stored id is null or not numeric. On a Success status the reply must carry ID,
     * MerchantProdKey, Environment and KeyHash, because Gson's get returns null for a missing key
     * and the getAs call then throws.
     */
    private void fetchPaymentHash() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Amount", Float.valueOf(String.valueOf(amount)));
        jsonObject.addProperty("DbCon", Preferences.getDbConnection(this));
        jsonObject.addProperty("FeeReceiptId", Integer.parseInt(receiptId));
        jsonObject.addProperty("ParentId", Integer.parseInt(Preferences.getUserId(this)));
        jsonObject.addProperty("SchoolId", Integer.parseInt(Preferences.getSchoolid(this)));
        ApiClient.getClient(this).getService().initiateFeePayment2(AppUtils.getAuthHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(PayUMoneyActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    // These fields must be stored before startPayment runs, since it reads them
                    // rather than taking them as arguments.
                    paymentId = response.body().get("ID").getAsString();
                    transactionId = response.body().get("ID").getAsString();
                    merchantKey = response.body().get("MerchantProdKey").getAsString();
                    environment = response.body().get("Environment").getAsInt();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    startPayment(response.body().get("KeyHash").getAsString());
                } else {
                    Toast.makeText(PayUMoneyActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                }
                // Runs after every reply, whichever branch was taken above.
                if (progressDialog != null) {
                    progressDialog.dismissFor(PayUMoneyActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(PayUMoneyActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissFor(PayUMoneyActivity.this);
                }
            }
        });
    }

    /**
     * Reports the gateway outcome to makeFeePayment2, keyed by paymentId and carrying the amount
     * as rounded in startPayment. Only a Success reply closes the payment screens. Any other reply
     * or a network failure shows a toast and leaves this screen open on the gateway page.
     */
    private void submitPaymentStatus(String transactionStatus, String paymentDetails) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("FeePaymentTransactionID", paymentId);
        jsonObject.addProperty("DbCon", Preferences.getDbConnection(this));
        jsonObject.addProperty("Status", transactionStatus);
        jsonObject.addProperty("TransactionDetails", paymentDetails);
        jsonObject.addProperty("PaymentAmount", amount);
        jsonObject.addProperty("SchoolCode", Preferences.getSchoolCode(this));
        jsonObject.addProperty("CurrentSession", Preferences.getCurrentSession(this));

        ApiClient.getClient(this).getService().makeFeePayment2(AppUtils.getAuthHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(PayUMoneyActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    // Tells the fee list to refresh when it resumes, and closes the intermediate
                    // payment screen if it is still open, so that screen does not reappear once
                    // this one finishes.
                    FeePaymentActivity.reloadOnResume = true;
                    if (FeePaymentNextActivity.instance != null) FeePaymentNextActivity.instance.finish();
                    PayUMoneyActivity.this.finish();
                } else {
                    Toast.makeText(PayUMoneyActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismissFor(PayUMoneyActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(PayUMoneyActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissFor(PayUMoneyActivity.this);
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.payu_dashboard;
    }

    @Override
    public void onBackPressed() {
        this.showCancelDialog();
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Created before the extras are read, so both the initial fetch and startPayment can show
        // it.
        progressDialog = new LoadingDialog(this, "Please wait...");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            customerName = bundle.getString("radicalseedsteachers.intent.extra.name");
            customerEmail = bundle.getString(AppUtils.extraEmail);
            productInfo = "Brightpath labs";
            amount = bundle.getDouble("radicalseedsteachers.intent.extra.amount");
            customerPhone = bundle.getString(AppUtils.extraContact);
            receiptId = bundle.getString("radicalseedsteachers.intent.extra.recipet");

            // Without a connection no request is made and no checkout page is loaded. The same
            // holds, after a toast, when the intent has no extras.
            if (NetworkUtils.isConnected(this)) {
                progressDialog.show();
                fetchPaymentHash();
            } else {
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Something went wrong, Try again.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismissFor(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow asks for confirmation the same way Back does.
        if (menuItem.getItemId() == android.R.id.home) {
            showCancelDialog();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Picks the gateway and return URLs by environment and adjusts the amount, email and name
     * fields. It then installs a client that watches for the return pages and loads a self-posting
     * form that targets payuUrl plus /_payment. It must run after fetchPaymentHash has stored
     * transactionId, merchantKey and environment. Example of the rounding below: 1234.01 rounds up
     * to 1235, and since amount stays a double it is posted as the string 1235.0.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    public void startPayment(String hash) {
        showProgress(true);

        String payuUrl;
        if (environment == 0) {
            payuUrl = "https://test.payu.in";
            successUrl = "https://test.payumoney.com/mobileapp/payumoney/success.php";
            failureUrl = "https://test.payumoney.com/mobileapp/payumoney/failure.php";

        } else {
            payuUrl = "https://secure.payu.in";
            successUrl = "https://www.payumoney.com/mobileapp/payumoney/success.php";
            failureUrl = "https://www.payumoney.com/mobileapp/payumoney/failure.php";
        }
        // The gateway is charged a whole amount, rounded up
        amount = new BigDecimal(amount).setScale(0, RoundingMode.UP).intValue();

        // An empty or null email is replaced with a fixed fallback address before the form is
        // built.
        if (TextUtils.isEmpty(customerEmail)) {
            customerEmail = "brightpathlabs@mail.example";
        }

        // Appends the admission code in parentheses, so Name becomes Name(code); every call
        // appends it again.
        customerName = customerName + "(" + Preferences.getAdmissionCode(this) + ")";
        String dataKey = payuUrl + "/_payment";


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Exact string equality with the URLs chosen above decides which outcome, if any,
                // is reported.
                if (url.equals(successUrl)) {
                    Toast.makeText(PayUMoneyActivity.this, PayUMoneyActivity.this.successUrl, Toast.LENGTH_SHORT).show();
                    submitPaymentStatus("Success", "transaction_id " + transactionId);
                } else if (url.equals(PayUMoneyActivity.this.failureUrl)) {
                    submitPaymentStatus("Failure", "transaction_id " + transactionId);
                }

                // Every finished page schedules hiding the progress dialog ten seconds later;
                // showProgress checks isFinishing, so a run after the screen closes does nothing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showProgress(false);
                    }
                }, 10000);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                Toast.makeText(PayUMoneyActivity.this, "Oh no! " + webResourceError, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // A payment page is never loaded over an untrusted connection
                handler.cancel();
                Toast.makeText(PayUMoneyActivity.this, "SSL certificate is invalid!!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setCacheMode(2);
        webView.getSettings().setDomStorageEnabled(true);
        // History and cache are cleared before the form loads, so earlier gateway pages are not
        // reused.
        webView.clearHistory();
        webView.clearCache(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(false);

        // HashMap order is unspecified, which does not matter because every form field is sent
        // under its own name.
        Map<String, String> params = new HashMap<>();
        params.put("key", merchantKey);
        params.put("txnid", transactionId);
        params.put("amount", String.valueOf(amount));
        params.put("productinfo", productInfo);
        params.put("firstname", customerName);
        params.put("email", customerEmail);
        params.put("phone", customerPhone);
        params.put("surl", successUrl);
        params.put("furl", failureUrl);
        params.put("hash", hash);
        params.put("service_provider", "payu_paisa");
        loadPostForm(webView, dataKey, params.entrySet());
    }

    /**
     * Does nothing while the activity is finishing; otherwise it shows or hides the dialog only
     * when its current state differs.
     */
    public void showProgress(boolean show) {
        if (getApplicationContext() != null && !isFinishing()) {
            if (!show) {
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            } else if (this.progressDialog == null || !this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }
        }
    }

    /**
     * "Yes" finishes the activity without reporting any status to the server; "No" just closes the
     * dialog.
     */
    private void showCancelDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Warning");
        builder.setMessage("Do you cancel this transaction?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PayUMoneyActivity.this.finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    // Loads a self-submitting HTML form that posts the given fields to the url
    public void loadPostForm(WebView view, String url, Collection<Map.Entry<String, String>> params) {
        // Keys and values are HTML-escaped so quotes or ampersands in them cannot break the
        // attributes. The body's onload submits form1 as soon as the page is parsed.
        StringBuilder phrase = new StringBuilder();
        phrase.append("<html><head></head>");
        phrase.append("<body onload='form1.submit()'>");
        phrase.append(String.format("<form id='form1' action='%s' method='%s'>", url, "post"));
        for (Map.Entry<String, String> item : params) {
            phrase.append(String.format("<input name='%s' type='hidden' value='%s' />",
                    TextUtils.htmlEncode(String.valueOf(item.getKey())),
                    TextUtils.htmlEncode(String.valueOf(item.getValue()))));
        }
        phrase.append("</form></body></html>");
        Log.d("TAG", "webViewClientPost called");
        // The string is rendered as the page, and its onload then sends the WebView to the gateway
        // by POST.
        view.loadData(phrase.toString(), "text/html", "utf-8");
    }
}
