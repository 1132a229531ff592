/*
 * Lists issued books by reusing FeeReportActivity's screen and request helpers. onCreate lets the
 * parent set up the layout, then puts a LibraryDataAdapter on the inherited recyclerView and loads
 * once. loadBooks adds one id to the inherited request() body, posts it through the inherited post
 * helper, and on success fills the adapter, the summary line and the empty view.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.view.View;

import com.belronor.adapter.LibraryDataAdapter;
import com.belronor.model.TeacherBookIssue;
import com.belronor.utils.Preferences;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * The books issued to the logged-in teacher (TeacherBookList) or, for a parent, to the selected
 * student (StudentBookList).
 */
public class LibraryActivity extends FeeReportActivity {

    private LibraryDataAdapter adapter;

    @Override
    protected String getScreenTitle() {
        return "Library";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Row taps are accepted but do nothing.
        adapter = new LibraryDataAdapter(new LibraryDataAdapter.LibraryItemClickListener() {
            @Override
            public void onItemClick(View itemView, TeacherBookIssue item) {
            }
        });
        recyclerView.setAdapter(adapter);
        loadBooks();
    }

    private void loadBooks() {
        JsonObject body = request();
        // User type id 2 sends the selected studentId() to the student list endpoint. Everyone
        // else sends the stored teacher id parsed to an int, so a stored value that is not a
        // number makes Integer.parseInt throw NumberFormatException.
        boolean parent = Preferences.getUserTypeId(this) == 2;
        if (parent) {
            body.addProperty("StudentId", studentId());
        } else {
            body.addProperty("TeacherId", Integer.parseInt(Preferences.getTeacherId(this)));
        }
        post(parent ? api().studentBookList(com.belronor.utils.AppUtils.getAuthHeaders(this), body)
                : api().teacherBookList(com.belronor.utils.AppUtils.getAuthHeaders(this), body), new AnswerHandler() {
            @Override
            public void onSuccess(JsonObject answer) {
                ArrayList<TeacherBookIssue> books = new ArrayList<>();
                // A missing or JSON-null BookData gives zero books, which shows "0 book(s) issued"
                // and the empty view.
                if (answer.has("BookData") && !answer.get("BookData").isJsonNull()) {
                    JsonArray rows = answer.getAsJsonArray("BookData");
                    for (int i = 0; i < rows.size(); i++) {
                        books.add(gson.fromJson(rows.get(i), TeacherBookIssue.class));
                    }
                }
                adapter.addItems(books);
                txtSummary.setText(books.size() + " book(s) issued");
                showEmpty(books.isEmpty());
            }
        });
    }
}
