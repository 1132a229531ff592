/*
 * Loads the school's books from the server and turns taps on a row into issuing, returning,
 * opening the history or deleting that book. It extends FeeReportActivity and uses that class's
 * recyclerView, txtSummary, post, api, request, gson, AnswerHandler and showEmpty. Issuing and
 * returning end with loadBooks, so after a successful call the list is refetched from the server.
 * Deleting only removes the local row. Each server body starts from request(), and each action
 * then adds its own fields.
 */
package com.belronor.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.belronor.R;
import com.belronor.adapter.SearchLibraryDataAdapter;
import com.belronor.dialog.ReturnBookDialog;
import com.belronor.model.BookIssue;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The school's books (ListOfBookMaster) with their status; staff issue a book to a student by
 * admission number, take it back (ReturnBookDialog), open its history or delete it.
 */
public class SearchLibraryBookActivity extends FeeReportActivity {

    /**
     * Created once in onCreate. loadBooks replaces its whole contents, and deleteBook removes a
     * single row.
     */
    private SearchLibraryDataAdapter adapter;

    @Override
    protected String getScreenTitle() {
        return "Library Books";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One listener dispatches on the tapped view's id. The issue text opens the return dialog
        // or the issue prompt, depending on book.isIssued(). The history text opens
        // BookHistoryActivity with the book master id. The delete image asks for confirmation
        // first. Taps on any other view do nothing.
        adapter = new SearchLibraryDataAdapter(new SearchLibraryDataAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BookIssue book) {
                if (view.getId() == R.id.txtIssue) {
                    if (book.isIssued()) {
                        new ReturnBookDialog(SearchLibraryBookActivity.this, book, new ReturnBookDialog.ReturnBookListener() {
                            @Override
                            public void onReturnResult(int result) {
                                // Only RESULT_OK from the return dialog triggers a reload; any
                                // other result leaves the list as it is.
                                if (result == RESULT_OK) loadBooks();
                            }
                        }).show(getSupportFragmentManager(), "");
                    } else {
                        askIssue(book);
                    }
                } else if (view.getId() == R.id.txtHistory) {
                    startActivity(new Intent(SearchLibraryBookActivity.this, BookHistoryActivity.class)
                            .putExtra("radicalseedsteachers.intent.extra.ID", book.getBookMasterId()));
                } else if (view.getId() == R.id.imgDelete) {
                    deleteBook(book);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // The first load runs after the adapter is attached, so the success handler always has a
        // list to fill.
        loadBooks();
    }

    /**
     * Parses each element of the answer's "Books" array into a BookIssue with the inherited gson.
     * The adapter is cleared before adding, so a reload after an issue or return does not
     * duplicate rows. Three rows give "3 book(s)"; zero rows give "0 book(s)" and the empty state.
     */
    private void loadBooks() {
        post(api().listOfBookMaster(AppUtils.getAuthHeaders(this), request()), new AnswerHandler() {
            @Override
            public void onSuccess(JsonObject answer) {
                ArrayList<BookIssue> books = new ArrayList<>();
                JsonArray rows = answer.getAsJsonArray("Books");
                for (int i = 0; i < rows.size(); i++) {
                    books.add(gson.fromJson(rows.get(i), BookIssue.class));
                }
                adapter.clear();
                adapter.addItems(books);
                txtSummary.setText(books.size() + " book(s)");
                showEmpty(books.isEmpty());
            }
        });
    }

    private void askIssue(final BookIssue book) {
        // The field is built in code and handed to the dialog as its view; its text is read only
        // when the Issue button is pressed.
        final EditText edtAdmissionNo = new EditText(this);
        edtAdmissionNo.setHint("Admission number");
        new AlertDialog.Builder(this)
                .setTitle("Issue " + book.getName())
                .setView(edtAdmissionNo)
                .setPositiveButton("Issue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty admission number only shows a toast and sends nothing. Any
                        // other text goes to issueBook untrimmed, so surrounding spaces reach the
                        // server.
                        if (TextUtils.isEmpty(edtAdmissionNo.getText().toString())) {
                            Toast.makeText(SearchLibraryBookActivity.this, "Please enter admission number.", Toast.LENGTH_SHORT).show();
                        } else {
                            issueBook(book, edtAdmissionNo.getText().toString());
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Adds the book master id, the admission number and the issue time to the base request body.
     * On success it toasts the server's "Message" and reloads, so the row shows its new status.
     */
    void issueBook(BookIssue book, String admissionNo) {
        JsonObject body = request();
        body.addProperty("BookMasterId", book.getBookMasterId());
        body.addProperty("Admno", admissionNo);
        // The issue time is the device clock at the moment of the call: month/day/year, then a
        // 12-hour time with an AM/PM marker.
        body.addProperty("DateOfIssue", DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", Calendar.getInstance().getTimeInMillis()));
        post(api().issueBook(AppUtils.getAuthHeaders(this), body), new AnswerHandler() {
            @Override
            public void onSuccess(JsonObject answer) {
                Toast.makeText(SearchLibraryBookActivity.this, answer.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                loadBooks();
            }
        });
    }

    /**
     * The book is deleted only after the Yes button; No just closes the dialog.
     */
    private void deleteBook(final BookIssue book) {
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to delete this book ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JsonObject body = request();
                        body.addProperty("BookMasterId", book.getBookMasterId());
                        post(api().deleteBookMaster(AppUtils.getAuthHeaders(SearchLibraryBookActivity.this), body), new AnswerHandler() {
                            @Override
                            public void onSuccess(JsonObject answer) {
                                // On success no reload follows; the row removed is the one at the
                                // index given by the book's sort order.
                                adapter.removeItem(book.getSortOrder());
                            }
                        });
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
}
