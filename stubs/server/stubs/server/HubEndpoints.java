// Stand-in for the school server's calls behind the hubs and profiles: a class's timetable, its
// students, a student's profile and a staff member's own profile (served by SchoolServer under
// /school/).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The weekly timetable of a class (or of one student's section), the students of a class, a
 * student's profile with attendance and card counts, and a staff member's or driver's own profile
 * with its update.
 */
final class HubEndpoints {

    private HubEndpoints() {
    }

    static void register(SchoolServer server) {
        server.school("GetAllTeacherTimeTableForClass", r -> timetable(server, r.body, -1));
        server.school("GetAllTeacherTimeTableForClassStudent", r -> {
            JsonObject student = server.find("Students", "StudentId", text(r.body, "StudentId"));
            if (student == null) {
                return SchoolServer.failure("Student not found.");
            }
            return timetable(server, r.body, student.get("SectionId").getAsInt());
        });
        server.school("GetAllStudentsOfClass", r -> {
            if (server.find("Classes", "ClassId", text(r.body, "ClassId")) == null) {
                return SchoolServer.failure("Class not found.");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : server.list("Students")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("ClassId").getAsString().equals(text(r.body, "ClassId"))) {
                    JsonObject d = server.find("StudentDetails", "StudentId", s.get("StudentId").getAsString());
                    JsonObject row = new JsonObject();
                    row.add("StudentId", s.get("StudentId"));
                    row.add("Name", s.get("Name"));
                    row.add("AdmissionNumber", s.get("AdmNo"));
                    row.add("RollNumber", s.get("RollNo"));
                    row.add("ContactNumber", d.get("ContactNo"));
                    row.add("Photo", d.get("Pic"));
                    row.addProperty("ClassName", ContactsEndpoints.sectionName(server, s.get("ClassId").getAsInt(), s.get("SectionId").getAsInt()));
                    row.addProperty("IsActionsVisible", true);
                    rows.add(row);
                }
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("Students", rows);
            return answer;
        });
        server.school("RetreiveStudentProfile1", r -> {
            JsonObject s = server.find("Students", "StudentId", text(r.body, "Id"));
            if (s == null) {
                return SchoolServer.failure("Student not found.");
            }
            JsonObject student = server.find("StudentDetails", "StudentId", s.get("StudentId").getAsString()).deepCopy();
            for (String key : s.keySet()) {
                student.add(key, s.get(key));
            }
            int classId = s.get("ClassId").getAsInt();
            int sectionId = s.get("SectionId").getAsInt();
            student.addProperty("ClassName", ContactsEndpoints.sectionName(server, classId, sectionId));
            String incharge = "";
            for (JsonElement e : server.list("Staff")) {
                JsonObject t = e.getAsJsonObject();
                if (t.has("ClassId") && t.get("ClassId").getAsInt() == classId && t.get("SectionId").getAsInt() == sectionId) {
                    incharge = t.get("Name").getAsString();
                }
            }
            student.addProperty("ClassIncharge", incharge);
            // today's attendance, as the student's dashboard shows it
            student.add("AttendanceStatus", DashboardEndpoints.studentInfo(server, s).get("AttendanceStatus"));
            StringBuilder siblings = new StringBuilder();
            for (JsonElement e : server.list("Students")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("ParentId").equals(s.get("ParentId")) && !o.get("StudentId").equals(s.get("StudentId"))) {
                    siblings.append(siblings.length() == 0 ? "" : ", ").append(o.get("Name").getAsString());
                }
            }
            student.addProperty("Siblings", siblings.toString());
            int present = 0;
            int absent = 0;
            for (JsonElement e : server.list("Attendance")) {
                for (JsonElement m : e.getAsJsonObject().getAsJsonArray("Students")) {
                    if (m.getAsJsonObject().get("StudentId").equals(s.get("StudentId"))) {
                        if (m.getAsJsonObject().get("IsAbsent").getAsBoolean()) {
                            absent++;
                        } else {
                            present++;
                        }
                    }
                }
            }
            student.addProperty("Present", present);
            student.addProperty("Absent", absent);
            int warning = 0;
            int appreciation = 0;
            for (JsonElement e : server.list("WarningCards")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("StudentId").equals(s.get("StudentId"))) {
                    if ("A".equals(c.get("CardType").getAsString())) {
                        appreciation++;
                    } else {
                        warning++;
                    }
                }
            }
            student.addProperty("WarningCards", warning);
            student.addProperty("AppreciationCards", appreciation);
            JsonObject answer = SchoolServer.success("");
            answer.add("Student", student);
            return answer;
        });
        server.school("GetProfile", r -> {
            JsonObject staff = server.find("Staff", "Id", text(r.body, "Id"));
            if (staff == null) {
                return SchoolServer.failure("Profile not found.");
            }
            JsonObject profile = new JsonObject();
            for (String key : PROFILE_KEYS) {
                profile.addProperty(key, staff.has(key) && !staff.get(key).isJsonNull() ? staff.get(key).getAsString() : "");
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("Profile", profile);
            return answer;
        });
        server.school("UpdateProfile", r -> {
            JsonObject staff = server.find("Staff", "Id", text(r.body, "Id"));
            if (staff == null) {
                return SchoolServer.failure("Profile not found.");
            }
            if (text(r.body, "Name").isEmpty()) {
                return SchoolServer.failure("Please enter your name.");
            }
            for (String key : new String[]{"Name", "Email", "Address", "DOB", "LicenseNo"}) {
                if (r.body.has(key)) {
                    staff.addProperty(key, text(r.body, key));
                }
            }
            return SchoolServer.success("Profile updated successfully.");
        });
    }

    private static final String[] PROFILE_KEYS = {"Name", "Email", "Address", "DOB", "LicenseNo", "LicenseRenewalDate", "ContactNo", "Pic"};

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString().trim() : "";
    }

    /** The periods of a class (all its sections, or one section when sectionId is not -1). */
    private static JsonObject timetable(SchoolServer server, JsonObject body, int sectionId) {
        if (server.find("Classes", "ClassId", text(body, "ClassId")) == null) {
            return SchoolServer.failure("Class not found.");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.list("TeacherTimeTable")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("ClassId").getAsString().equals(text(body, "ClassId"))
                    && (sectionId == -1 || p.get("SectionId").getAsInt() == sectionId)) {
                JsonObject teacher = server.find("Staff", "Id", p.get("TeacherId").getAsString());
                JsonObject row = p.deepCopy();
                row.add("TeacherName", teacher.get("Name"));
                row.add("UserId", teacher.get("UserId"));
                row.addProperty("ClassName", ContactsEndpoints.sectionName(server, p.get("ClassId").getAsInt(), p.get("SectionId").getAsInt()));
                row.add("SubjectName", server.find("Subjects", "SubjectId", p.get("SubjectId").getAsString()).get("SubjectName"));
                row.addProperty("IsClassIncharge", teacher.has("ClassId") && teacher.get("ClassId").equals(p.get("ClassId"))
                        && teacher.get("SectionId").equals(p.get("SectionId")));
                rows.add(row);
            }
        }
        JsonObject answer = SchoolServer.success("");
        answer.add("TimeTableData", rows);
        return answer;
    }
}
