// Stand-in for the school server's leave list, outpass and substitution calls (served by SchoolServer under /school/).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Leave lists, their status changes and summaries over the leave applications ("Leaves" of
 * students, "TeacherLeaves" of teachers, kept by AttendanceEndpoints); outpasses issued for
 * students ("Outpasses": StudentId, Description, IssuedById, Date "MMM dd yyyy hh:mma"); the day's
 * substitutions ("Substitutions": Date MM/dd/yyyy, SectionId, Period, SubjectTeacherId,
 * AssignedTeacherId). The admin (user type 1) sees every leave; a teacher the leaves of the
 * students of the class section it holds, or its own; a parent those of the posted child.
 */
final class LeaveOutpassEndpoints {

    private static final String OUTPASS_DATE = "MMM dd yyyy hh:mma";
    private static final String DAY = "MM/dd/yyyy";

    private LeaveOutpassEndpoints() {
    }

    static void register(SchoolServer s) {
        s.school("StudentLeaves", r -> studentLeaves(s, r));
        s.school("StudentLeavesSummary", r -> studentLeaves(s, r));
        s.school("TeacherLeaves", r -> teacherLeaves(s, r));
        s.school("TeacherLeavesSummary", r -> teacherLeaves(s, r));
        s.school("UpdateStudentLeaveStatus", r -> updateStatus(s, "Leaves", r.body));
        s.school("UpdateTeacherLeaveStatus", r -> updateStatus(s, "TeacherLeaves", r.body));

        s.school("GetAllStudentOutPasses", r -> {
            JsonObject student = s.find("Students", "StudentId", text(r.body, "StudentId"));
            if (student == null) {
                return SchoolServer.failure("Unknown student.");
            }
            return outpasses(s, student.get("StudentId").getAsString());
        });

        s.school("GetAllOutPasses", r -> outpasses(s, null));

        s.school("IssueOutPassV2", r -> {
            JsonObject student = s.find("Students", "AdmNo", text(r.body, "AdmissionNo").trim());
            if (student == null) {
                return SchoolServer.failure("No student found with this admission number.");
            }
            if (text(r.body, "Description").trim().isEmpty()) {
                return SchoolServer.failure("Please enter the description.");
            }
            JsonArray list = s.list("Outpasses");
            JsonObject outpass = new JsonObject();
            outpass.addProperty("OutpassId", list.size() + 1);
            outpass.add("StudentId", student.get("StudentId"));
            outpass.addProperty("Description", text(r.body, "Description").trim());
            outpass.addProperty("IssuedById", r.session.user.get("Id").getAsInt());
            outpass.addProperty("Date", new SimpleDateFormat(OUTPASS_DATE, Locale.ENGLISH).format(new Date()));
            list.add(outpass);
            return SchoolServer.success("Outpass issued.");
        });

        s.school("TodaySubstitution", r -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.list("Substitutions")) {
                JsonObject sub = e.getAsJsonObject();
                if (!sub.get("Date").getAsString().equals(text(r.body, "Date"))) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("ClassName", sectionName(s, sub.get("SectionId").getAsString()));
                row.addProperty("Period", sub.get("Period").getAsString());
                row.addProperty("DayName", dayName(sub.get("Date").getAsString()));
                row.addProperty("SubjectTeacherName", staffName(s, sub.get("SubjectTeacherId").getAsString()));
                row.addProperty("AssignedTeacherName", staffName(s, sub.get("AssignedTeacherId").getAsString()));
                rows.add(row);
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("Substitutions", rows);
            return answer;
        });
    }

    /**
     * A parent's posted child's leaves, or the posted student's (StudentId); else a teacher's (3) its section's, the other
     * staff's all (TeacherId).
     */
    private static JsonObject studentLeaves(SchoolServer s, SchoolServer.Request r) {
        String studentId = null;
        String sectionId = null;
        if (r.session.user.get("UserTypeId").getAsInt() == 2 || r.body.has("StudentId")) {
            studentId = text(r.body, "StudentId");
            if (s.find("Students", "StudentId", studentId) == null) {
                return SchoolServer.failure("Unknown student.");
            }
        } else {
            JsonObject teacher = s.find("Staff", "Id", text(r.body, "TeacherId"));
            if (teacher == null) {
                return SchoolServer.failure("Unknown teacher.");
            }
            if (teacher.get("UserTypeId").getAsInt() == 3) {
                sectionId = teacher.has("SectionId") ? teacher.get("SectionId").getAsString() : "";
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : s.list("Leaves")) {
            JsonObject leave = e.getAsJsonObject();
            JsonObject student = s.find("Students", "StudentId", leave.get("StudentId").getAsString());
            if (studentId != null && !studentId.equals(student.get("StudentId").getAsString())
                    || sectionId != null && !sectionId.equals(student.get("SectionId").getAsString())) {
                continue;
            }
            JsonObject row = leave.deepCopy();
            row.add("StudentName", student.get("Name"));
            row.add("AdmissionNo", student.get("AdmNo"));
            row.addProperty("ClassName", sectionName(s, student.get("SectionId").getAsString()));
            JsonObject parent = s.find("Parents", "Id", student.get("ParentId").getAsString());
            row.addProperty("ContactNo", parent == null ? "" : parent.get("Username").getAsString());
            rows.add(row);
        }
        JsonObject answer = SchoolServer.success("");
        answer.add("Leaves", rows);
        return answer;
    }

    /** A teacher's (3) own leaves; the other staff's all teachers' leaves. The teacher's name goes in StudentName. */
    private static JsonObject teacherLeaves(SchoolServer s, SchoolServer.Request r) {
        JsonObject teacher = s.find("Staff", "Id", text(r.body, "TeacherId"));
        if (teacher == null) {
            return SchoolServer.failure("Unknown teacher.");
        }
        boolean all = teacher.get("UserTypeId").getAsInt() != 3;
        JsonArray rows = new JsonArray();
        for (JsonElement e : s.list("TeacherLeaves")) {
            JsonObject leave = e.getAsJsonObject();
            if (!all && !leave.get("TeacherId").getAsString().equals(teacher.get("Id").getAsString())) {
                continue;
            }
            JsonObject staff = s.find("Staff", "Id", leave.get("TeacherId").getAsString());
            JsonObject row = leave.deepCopy();
            row.add("StudentName", staff.get("Name"));
            row.addProperty("AdmissionNo", "");
            row.addProperty("ClassName", "");
            row.add("ContactNo", staff.get("ContactNo"));
            rows.add(row);
        }
        JsonObject answer = SchoolServer.success("");
        answer.add("Leaves", rows);
        return answer;
    }

    /** Status 1 approves, 2 rejects, 3 puts on hold; rejecting or holding needs a remark. */
    private static JsonObject updateStatus(SchoolServer s, String list, JsonObject body) {
        JsonObject leave = s.find(list, "LeaveId", text(body, "LeaveId"));
        if (leave == null) {
            return SchoolServer.failure("No leave application found.");
        }
        int status = body.has("Status") ? body.get("Status").getAsInt() : 0;
        if (status < 1 || status > 3) {
            return SchoolServer.failure("Unknown status.");
        }
        if (status != 1 && text(body, "Remarks").trim().isEmpty()) {
            return SchoolServer.failure("Please enter the remarks.");
        }
        leave.addProperty("Status", status);
        leave.addProperty("Remarks", text(body, "Remarks").trim());
        return SchoolServer.success(status == 1 ? "Leave approved." : status == 2 ? "Leave rejected." : "Leave put on hold.");
    }

    /** The outpasses of one student (or all when studentId is null), newest first. */
    private static JsonObject outpasses(SchoolServer s, String studentId) {
        JsonArray rows = new JsonArray();
        JsonArray list = s.list("Outpasses");
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject outpass = list.get(i).getAsJsonObject();
            if (studentId != null && !studentId.equals(outpass.get("StudentId").getAsString())) {
                continue;
            }
            JsonObject student = s.find("Students", "StudentId", outpass.get("StudentId").getAsString());
            JsonObject parent = s.find("Parents", "Id", student.get("ParentId").getAsString());
            JsonObject row = new JsonObject();
            row.add("OutpassId", outpass.get("OutpassId"));
            row.add("Description", outpass.get("Description"));
            row.add("StudentName", student.get("Name"));
            row.addProperty("ClassName", sectionName(s, student.get("SectionId").getAsString()));
            row.addProperty("IssuedBy", staffName(s, outpass.get("IssuedById").getAsString()));
            row.addProperty("ContactNo", parent == null ? "" : parent.get("Username").getAsString());
            row.addProperty("FatherName", parent == null ? "" : parent.get("Name").getAsString());
            row.add("Date", outpass.get("Date"));
            rows.add(row);
        }
        JsonObject answer = SchoolServer.success("");
        answer.add("OutPasses", rows);
        return answer;
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    /** "I A" for section 11. */
    private static String sectionName(SchoolServer s, String sectionId) {
        for (JsonElement c : s.list("Classes")) {
            for (JsonElement section : c.getAsJsonObject().getAsJsonArray("Sections")) {
                if (section.getAsJsonObject().get("SectionId").getAsString().equals(sectionId)) {
                    return c.getAsJsonObject().get("ClassName").getAsString() + " "
                            + section.getAsJsonObject().get("SectionName").getAsString();
                }
            }
        }
        return "";
    }

    private static String staffName(SchoolServer s, String id) {
        JsonObject staff = s.find("Staff", "Id", id);
        return staff == null ? "" : staff.get("Name").getAsString();
    }

    private static String dayName(String date) {
        try {
            SimpleDateFormat in = new SimpleDateFormat(DAY, Locale.ENGLISH);
            return new SimpleDateFormat("EEEE", Locale.ENGLISH).format(in.parse(date));
        } catch (java.text.ParseException e) {
            return "";
        }
    }
}
