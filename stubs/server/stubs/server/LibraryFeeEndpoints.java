// Stand-in for the school server's library, fee, document and session endpoints, and the central
// server's admission query (served by SchoolServer). Payments are never confirmed: the fee stays due.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Library (books, issues, returns), fees (lines per student, schedules, breakups, figures, daily
 * and day-book reports, defaulters, payment start), parent documents, sessions and the public
 * admission query. Data: the lists Books, BookIssues, FeeSchedules, Fees, FeePayments, Documents,
 * Sessions, AdmissionQueries, DefaulterNotices of school.json.
 */
final class LibraryFeeEndpoints {

    private LibraryFeeEndpoints() {
    }

    static void register(SchoolServer s) {
        // --- library ---
        s.school("GetAllCategoryClasses", r -> {
            JsonArray classes = new JsonArray();
            for (JsonElement e : s.list("Classes")) {
                JsonObject c = e.getAsJsonObject();
                for (JsonElement sec : c.getAsJsonArray("Sections")) {
                    JsonObject row = new JsonObject();
                    row.addProperty("ClassId", sec.getAsJsonObject().get("SectionId").getAsInt());
                    row.addProperty("ClassName", c.get("ClassName").getAsString());
                    row.addProperty("Section", sec.getAsJsonObject().get("SectionName").getAsString());
                    row.addProperty("Name", c.get("ClassName").getAsString() + "-" + sec.getAsJsonObject().get("SectionName").getAsString());
                    classes.add(row);
                }
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("Classes", classes);
            return answer;
        });
        s.school("IssueBookHistory", r -> bookData(s, false, issue -> issue.get("BookMasterId").getAsInt() == r.body.get("Id").getAsInt()));
        s.school("StudentBookListV2", r -> {
            String admNo = text(r.body, "Admno");
            int classId = r.body.has("ClassId") ? r.body.get("ClassId").getAsInt() : -1;
            return bookData(s, false, issue -> {
                if (!issue.has("StudentId")) return false;
                JsonObject student = s.find("Students", "StudentId", issue.get("StudentId").getAsString());
                return (admNo.isEmpty() || student.get("AdmNo").getAsString().equalsIgnoreCase(admNo))
                        && (classId == -1 || student.get("SectionId").getAsInt() == classId);
            });
        });
        s.school("StudentBookList", r -> bookData(s, true, issue -> issue.has("StudentId")
                && issue.get("StudentId").getAsInt() == r.body.get("StudentId").getAsInt()));
        s.school("TeacherBookList", r -> bookData(s, true, issue -> issue.has("TeacherId")
                && issue.get("TeacherId").getAsInt() == r.body.get("TeacherId").getAsInt()));
        s.school("ListOfBookMaster", r -> {
            JsonArray books = new JsonArray();
            for (JsonElement e : s.list("Books")) {
                JsonObject book = e.getAsJsonObject().deepCopy();
                JsonObject open = openIssue(s, book.get("BookMasterId").getAsInt());
                book.addProperty("IsIssue", open != null);
                if (open != null) {
                    fillMember(s, open, book);
                }
                books.add(book);
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("Books", books);
            return answer;
        });
        s.school("IssueBook", r -> {
            JsonObject book = s.find("Books", "BookMasterId", text(r.body, "BookMasterId"));
            JsonObject student = s.find("Students", "AdmNo", text(r.body, "Admno"));
            if (book == null) return SchoolServer.failure("Unknown book.");
            if (student == null) return SchoolServer.failure("No student with admission number " + text(r.body, "Admno") + ".");
            if (openIssue(s, book.get("BookMasterId").getAsInt()) != null) return SchoolServer.failure("The book is already issued.");
            JsonObject issue = new JsonObject();
            issue.addProperty("BookIssueId", s.list("BookIssues").size() + 1);
            issue.addProperty("BookMasterId", book.get("BookMasterId").getAsInt());
            issue.addProperty("StudentId", student.get("StudentId").getAsInt());
            issue.addProperty("DateOfIssue", text(r.body, "DateOfIssue"));
            issue.addProperty("DateOfReturn", "");
            s.list("BookIssues").add(issue);
            return SchoolServer.success("Book issued to " + student.get("Name").getAsString() + ".");
        });
        s.school("ReturnBook", r -> {
            JsonObject open = openIssue(s, r.body.get("BookMasterId").getAsInt());
            if (open == null) return SchoolServer.failure("The book is not issued.");
            open.addProperty("DateOfReturn", text(r.body, "DateOfReturn"));
            open.addProperty("Remarks", text(r.body, "Remarks"));
            return SchoolServer.success("Book returned.");
        });
        s.school("DeleteBookMaster", r -> {
            JsonObject book = s.find("Books", "BookMasterId", text(r.body, "BookMasterId"));
            if (book == null) return SchoolServer.failure("Unknown book.");
            if (openIssue(s, book.get("BookMasterId").getAsInt()) != null) return SchoolServer.failure("An issued book can't be deleted.");
            s.list("Books").remove(book);
            return SchoolServer.success("Book deleted.");
        });

        // --- fees ---
        s.school("GetAllFeeForStudent", r -> fees(s, r.body, false));
        s.school("GetEasyFeeForStudent", r -> fees(s, r.body, false));
        s.school("GetUnpaidFee", r -> fees(s, r.body, true));
        s.school("GetFeeScheduleList", r -> {
            JsonObject answer = SchoolServer.success("");
            answer.add("Schedules", s.list("FeeSchedules").deepCopy());
            return answer;
        });
        s.school("ViewFeeBreakup", r -> {
            JsonObject fee = s.find("Fees", "ReceiptNo", text(r.body, "ReceiptNo"));
            if (fee == null) return SchoolServer.failure("Unknown receipt.");
            JsonObject answer = SchoolServer.success("");
            answer.add("Breakup", fee.getAsJsonArray("Breakup").deepCopy());
            return answer;
        });
        s.school("FeeFiguresV2", r -> figures(s));
        s.school("EasyFeeFiguresV3", r -> figures(s));
        s.school("DailyFeeReport", r -> payments(s, text(r.body, "Date"), text(r.body, "Date")));
        s.school("DailyEasyFeeReportV2", r -> payments(s, text(r.body, "Date"), text(r.body, "Date")));
        s.school("DayBookReport2", r -> payments(s, text(r.body, "FromDate"), text(r.body, "ToDate")));
        s.school("GetAllDueFeeForStudent", r -> {
            JsonArray defaulters = new JsonArray();
            for (JsonElement e : s.list("Students")) {
                JsonObject student = e.getAsJsonObject();
                double due = 0;
                for (JsonElement f : s.list("Fees")) {
                    JsonObject fee = f.getAsJsonObject();
                    if (fee.get("StudentId").getAsInt() == student.get("StudentId").getAsInt() && !fee.get("IsPaid").getAsBoolean()) {
                        due += fee.get("PayableAmount").getAsDouble();
                    }
                }
                if (due > 0) {
                    JsonObject row = new JsonObject();
                    row.addProperty("StudentId", student.get("StudentId").getAsInt());
                    row.addProperty("Name", student.get("Name").getAsString());
                    row.addProperty("AdmNo", student.get("AdmNo").getAsString());
                    row.addProperty("DueAmount", String.format(Locale.US, "%.2f", due));
                    defaulters.add(row);
                }
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("Defaulters", defaulters);
            return answer;
        });
        s.school("NotifyDefaulters", r -> {
            JsonObject notice = new JsonObject();
            notice.addProperty("SentBy", r.session.user.get("Id").getAsInt());
            s.list("DefaulterNotices").add(notice);
            return SchoolServer.success("Reminder sent to the defaulters.");
        });
        s.school("InitiateMultipleFeePayment", r -> {
            double amount = 0;
            String[] receipts = text(r.body, "ReceiptNos").split(",");
            for (String receipt : receipts) {
                JsonObject fee = s.find("Fees", "ReceiptNo", receipt.trim());
                if (fee == null || fee.get("IsPaid").getAsBoolean()
                        || fee.get("StudentId").getAsInt() != r.body.get("StudentId").getAsInt()) {
                    return SchoolServer.failure("Receipt " + receipt + " can't be paid.");
                }
                amount += fee.get("PayableAmount").getAsDouble();
            }
            JsonObject answer = SchoolServer.success("");
            answer.addProperty("FeeReceiptId", receipts[0].trim());
            answer.addProperty("Amount", amount);
            return answer;
        });
        s.school("InitiateFeePayment2", r -> {
            if (s.find("Fees", "ReceiptNo", text(r.body, "FeeReceiptId")) == null) {
                return SchoolServer.failure("Unknown fee receipt.");
            }
            JsonObject payment = r.body.deepCopy();
            payment.addProperty("ID", "TXN" + (s.list("FeePayments").size() + 1));
            payment.addProperty("Status", "Initiated");
            s.list("FeePayments").add(payment);
            JsonObject answer = SchoolServer.success("");
            answer.addProperty("ID", payment.get("ID").getAsString());
            answer.addProperty("MerchantProdKey", "stand-in-merchant");
            answer.addProperty("Environment", 0);
            answer.addProperty("KeyHash", Integer.toHexString(payment.toString().hashCode()));
            return answer;
        });
        // The gateway can't confirm a payment here: the transaction keeps the status the app posts,
        // the fee stays due and the answer is not Success.
        s.school("MakeFeePayment2", r -> {
            JsonObject payment = s.find("FeePayments", "ID", text(r.body, "FeePaymentTransactionID"));
            if (payment == null) return SchoolServer.failure("Unknown transaction.");
            payment.addProperty("Status", text(r.body, "Status"));
            return SchoolServer.failure("The payment gateway has not confirmed this payment; the fee is still due.");
        });

        // --- parent documents ---
        s.school("GetDocumentByParent", r -> {
            JsonArray documents = new JsonArray();
            for (JsonElement e : s.list("Documents")) {
                if (e.getAsJsonObject().get("StudentId").getAsString().equals(text(r.body, "StudentId"))) {
                    documents.add(e.deepCopy());
                }
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("Documents", documents);
            return answer;
        });
        s.school("UploadDocumentByParent", r -> {
            if (text(r.body, "FileName").isEmpty()) return SchoolServer.failure("No file name.");
            JsonObject document = new JsonObject();
            int id = 1;
            for (JsonElement e : s.list("Documents")) id = Math.max(id, e.getAsJsonObject().get("Id").getAsInt() + 1);
            document.addProperty("Id", id);
            document.addProperty("StudentId", Integer.parseInt(text(r.body, "StudentId")));
            document.addProperty("Title", text(r.body, "Title"));
            document.addProperty("FileType", text(r.body, "Type"));
            document.addProperty("FileName", text(r.body, "FileName"));
            s.list("Documents").add(document);
            return SchoolServer.success("Document saved.");
        });
        s.school("DeleteDocumentByParent", r -> {
            JsonObject document = s.find("Documents", "Id", text(r.body, "DocumentId"));
            if (document == null) return SchoolServer.failure("Unknown document.");
            s.list("Documents").remove(document);
            return SchoolServer.success("Document deleted.");
        });

        // --- sessions ---
        // the file itself: a multipart upload that carries the session token as a part
        s.openSchool("UploadParentDocument.php", r -> {
            if (s.session(text(r.body, "UserToken")) == null)
                return SchoolServer.text("Your session has expired. Please log in again.");
            if (!r.body.has("file"))
                return SchoolServer.text("No file was sent.");
            return SchoolServer.text("Success." + r.body.getAsJsonArray("file").get(0).getAsString());
        });
        s.school("GetAllSessions", r -> {
            JsonArray sessions = new JsonArray();
            String current = r.session.school.get("CurrentSession").getAsString();
            for (JsonElement e : s.list("Sessions")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.addProperty("IsCurrent", row.get("Range").getAsString().equals(current));
                sessions.add(row);
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("AllSessions", sessions);
            return answer;
        });
        s.school("SwitchSession", r -> {
            JsonObject session = s.find("Sessions", "SessionId", text(r.body, "SessionId"));
            if (session == null) return SchoolServer.failure("Unknown session.");
            r.session.school.addProperty("CurrentSession", session.get("Range").getAsString());
            return SchoolServer.success("Session switched to " + session.get("Session").getAsString() + ".");
        });

        // --- central: public admission query ---
        s.central("PostAdmissionQuery", r -> {
            if (!s.data.getAsJsonObject("LoginSettings").has(text(r.body, "SchoolCode"))) {
                return SchoolServer.failure("Unknown school code " + text(r.body, "SchoolCode") + ".");
            }
            for (String key : new String[]{"ClassPassed", "StudentName", "FatherName", "DOB", "MobileNo", "PreviousSchool", "AdmissionSought"}) {
                if (text(r.body, key).trim().isEmpty()) return SchoolServer.failure(key + " is required.");
            }
            s.list("AdmissionQueries").add(r.body.deepCopy());
            return SchoolServer.success("Thank you, your admission query has been submitted.");
        });
    }

    private interface IssueFilter {
        boolean accept(JsonObject issue);
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static JsonObject openIssue(SchoolServer s, int bookMasterId) {
        for (JsonElement e : s.list("BookIssues")) {
            JsonObject issue = e.getAsJsonObject();
            if (issue.get("BookMasterId").getAsInt() == bookMasterId && text(issue, "DateOfReturn").isEmpty()) {
                return issue;
            }
        }
        return null;
    }

    /** Adds StudentName/TeacherName/IsTeacher/ClassName of the issue's member to row. */
    private static void fillMember(SchoolServer s, JsonObject issue, JsonObject row) {
        if (issue.has("TeacherId")) {
            JsonObject teacher = s.find("Staff", "Id", issue.get("TeacherId").getAsString());
            row.addProperty("TeacherName", teacher.get("Name").getAsString());
            row.addProperty("IsTeacher", "Teacher");
        } else {
            JsonObject student = s.find("Students", "StudentId", issue.get("StudentId").getAsString());
            row.addProperty("StudentName", student.get("Name").getAsString());
            row.addProperty("IsTeacher", "Student");
            JsonObject cls = s.find("Classes", "ClassId", student.get("ClassId").getAsString());
            row.addProperty("ClassName", cls.get("ClassName").getAsString());
        }
    }

    /** BookData rows (StudentBookIssue/TeacherBookIssue shape) of the issues the filter accepts. */
    private static JsonObject bookData(SchoolServer s, boolean nameIsBook, IssueFilter filter) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : s.list("BookIssues")) {
            JsonObject issue = e.getAsJsonObject();
            if (!filter.accept(issue)) continue;
            JsonObject book = s.find("Books", "BookMasterId", issue.get("BookMasterId").getAsString());
            JsonObject row = issue.deepCopy();
            row.addProperty("BookCode", book == null ? "" : book.get("BookCode").getAsString());
            row.addProperty("BookName", book == null ? "" : book.get("Name").getAsString());
            fillMember(s, issue, row);
            if (!issue.has("TeacherId")) {
                row.addProperty("TeacherId", -1);
            }
            // LibraryDataAdapter (StudentBookList, TeacherBookList) reads "Name" as the book's name,
            // BookHistoryAdapter (StudentBookListV2) as the member's.
            row.addProperty("Name", nameIsBook ? row.get("BookName").getAsString()
                    : row.get(issue.has("TeacherId") ? "TeacherName" : "StudentName").getAsString());
            rows.add(row);
        }
        JsonObject answer = SchoolServer.success("");
        answer.add("BookData", rows);
        return answer;
    }

    /** The student's fee lines (all, or the unpaid ones of a schedule, -1 = any). */
    private static JsonObject fees(SchoolServer s, JsonObject body, boolean unpaidOnly) {
        if (s.find("Students", "StudentId", text(body, "StudentId")) == null) {
            return SchoolServer.failure("Unknown student.");
        }
        int scheduleId = body.has("FeeScheduleId") ? body.get("FeeScheduleId").getAsInt() : -1;
        JsonArray rows = new JsonArray();
        for (JsonElement e : s.list("Fees")) {
            JsonObject fee = e.getAsJsonObject();
            if (!fee.get("StudentId").getAsString().equals(text(body, "StudentId"))) continue;
            if (unpaidOnly && (fee.get("IsPaid").getAsBoolean()
                    || (scheduleId != -1 && fee.get("FeeScheduleId").getAsInt() != scheduleId))) continue;
            JsonObject row = fee.deepCopy();
            row.remove("Breakup");
            row.addProperty("PaymentStatus", fee.get("IsPaid").getAsBoolean() ? 1 : 0);
            rows.add(row);
        }
        JsonObject answer = SchoolServer.success("");
        answer.add("Fees", rows);
        return answer;
    }

    private static JsonObject figures(SchoolServer s) {
        double total = 0;
        double collected = 0;
        for (JsonElement e : s.list("Fees")) {
            JsonObject fee = e.getAsJsonObject();
            total += fee.get("PayableAmount").getAsDouble();
            if (fee.get("IsPaid").getAsBoolean()) collected += fee.get("PaidAmount").getAsDouble();
        }
        JsonObject figures = new JsonObject();
        figures.addProperty("TotalFee", String.format(Locale.US, "%.2f", total));
        figures.addProperty("Collected", String.format(Locale.US, "%.2f", collected));
        figures.addProperty("Due", String.format(Locale.US, "%.2f", total - collected));
        JsonObject answer = SchoolServer.success("");
        answer.add("Figures", figures);
        return answer;
    }

    /** Payments (Label = date, Amount, Note = mode, Reference = remarks) made between two MM/dd/yyyy dates. */
    private static JsonObject payments(SchoolServer s, String from, String to) {
        SimpleDateFormat day = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        SimpleDateFormat paid = new SimpleDateFormat("MMM dd yyyy h:mma", Locale.US);
        JsonArray rows = new JsonArray();
        try {
            Date start = day.parse(from);
            Date end = new Date(day.parse(to).getTime() + 24L * 3600 * 1000);
            for (JsonElement e : s.list("Fees")) {
                JsonObject fee = e.getAsJsonObject();
                if (!fee.get("IsPaid").getAsBoolean()) continue;
                Date when = paid.parse(fee.get("PaymentDate").getAsString().replaceAll(" +", " "));
                if (when.before(start) || !when.before(end)) continue;
                JsonObject row = new JsonObject();
                row.addProperty("Label", fee.get("PaymentDate").getAsString());
                row.addProperty("Amount", fee.get("PaidAmount").getAsDouble());
                row.addProperty("Note", fee.get("PaymentMode").getAsString());
                row.addProperty("Reference", fee.get("Remarks").getAsString());
                rows.add(row);
            }
        } catch (ParseException e) {
            return SchoolServer.failure("Dates must be MM/dd/yyyy.");
        }
        JsonObject answer = SchoolServer.success("");
        answer.add("Payments", rows);
        return answer;
    }
}
