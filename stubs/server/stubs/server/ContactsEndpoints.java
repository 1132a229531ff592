// Stand-in for the school server's contacts, directory, staff, teacher timetable and student
// record calls (served by SchoolServer under /school/).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Contacts (class, teacher and office), teachers and staff, the user directory and student search,
 * a teacher's timetable, profile, credentials, password reset and contact number, the academic
 * reports of a teacher or a student over a date range, and the student record form (classes,
 * stations, routes, houses, save).
 */
final class ContactsEndpoints {

    private ContactsEndpoints() {
    }

    static void register(SchoolServer server) {
        server.school("GetAllTeachers", r -> {
            JsonObject answer = SchoolServer.success("");
            answer.add("Teachers", teachers(server, true));
            return answer;
        });
        server.school("GetAllStaff", r -> {
            JsonObject answer = SchoolServer.success("");
            answer.add("Teachers", teachers(server, false));
            return answer;
        });
        server.school("GetAllClassContactsForAdmin", r -> classContacts(server, null));
        server.school("GetAllClassContacts", r -> {
            JsonObject teacher = staff(server, r.body, "TeacherId");
            if (teacher == null) {
                return SchoolServer.failure("Teacher not found.");
            }
            return classContacts(server, teacher);
        });
        server.school("GetAllGenericContacts", r -> {
            JsonObject answer = SchoolServer.success("");
            answer.add("GenericContacts", server.list("GenericContacts"));
            return answer;
        });
        server.school("UserDirectory", r -> {
            String text = text(r.body, "SearchText");
            if (text.isEmpty()) {
                return SchoolServer.failure("Please enter a name to search.");
            }
            JsonArray found = new JsonArray();
            for (JsonElement e : server.list("Students")) {
                JsonObject row = studentRow(server, e.getAsJsonObject());
                if (matches(row, text)) {
                    row.addProperty("Type", "Student");
                    row.addProperty("Code", e.getAsJsonObject().get("AdmNo").getAsString());
                    row.addProperty("Dob", detail(server, e.getAsJsonObject()).get("DOB").getAsString());
                    found.add(row);
                }
            }
            for (JsonElement e : server.list("Staff")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("Name").getAsString().toLowerCase(Locale.ENGLISH).contains(text.toLowerCase(Locale.ENGLISH))) {
                    JsonObject row = new JsonObject();
                    row.add("Name", s.get("Name"));
                    row.add("ContactNumber", s.get("ContactNo"));
                    row.addProperty("Type", "Staff");
                    row.addProperty("Code", "E" + s.get("Id").getAsString());
                    row.addProperty("ClassIncharge", s.has("ClassId") ? sectionName(server, s.get("ClassId").getAsInt(), s.get("SectionId").getAsInt()) : "");
                    found.add(row);
                }
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("Directory", found);
            return answer;
        });
        server.school("SearchStudents", r -> {
            String text = text(r.body, "SearchText");
            if (text.isEmpty()) {
                return SchoolServer.failure("Please enter a name to search.");
            }
            JsonArray found = new JsonArray();
            for (JsonElement e : server.list("Students")) {
                JsonObject row = studentRow(server, e.getAsJsonObject());
                if (matches(row, text)) {
                    found.add(row);
                }
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("Students", found);
            return answer;
        });
        server.school("GetTeacherTimeTable", r -> {
            JsonObject teacher = staff(server, r.body, "TeacherId");
            if (teacher == null) {
                return SchoolServer.failure("Teacher not found.");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : server.list("TeacherTimeTable")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("TeacherId").getAsInt() == teacher.get("Id").getAsInt()) {
                    JsonObject row = p.deepCopy();
                    row.addProperty("TeacherName", teacher.get("Name").getAsString());
                    row.add("UserId", teacher.get("UserId"));
                    row.addProperty("ClassName", sectionName(server, p.get("ClassId").getAsInt(), p.get("SectionId").getAsInt()));
                    row.add("SubjectName", server.find("Subjects", "SubjectId", p.get("SubjectId").getAsString()).get("SubjectName"));
                    rows.add(row);
                }
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("TimeTableData", rows);
            return answer;
        });
        server.school("RetreiveTeacherProfile", r -> {
            JsonObject teacher = staff(server, r.body, "Id");
            if (teacher == null) {
                return SchoolServer.failure("Teacher not found.");
            }
            JsonObject profile = new JsonObject();
            for (String key : new String[]{"Name", "ContactNo", "Email", "Designation", "Pic"}) {
                if (teacher.has(key)) {
                    profile.add(key, teacher.get(key));
                }
            }
            profile.addProperty("ClassInchargeOf", teacher.has("ClassId")
                    ? sectionName(server, teacher.get("ClassId").getAsInt(), teacher.get("SectionId").getAsInt()) : "");
            JsonArray classSubjects = new JsonArray();
            for (JsonElement e : server.list("TeacherClasses")) {
                JsonObject tc = e.getAsJsonObject();
                if (tc.get("TeacherId").getAsInt() == teacher.get("Id").getAsInt()) {
                    JsonObject row = new JsonObject();
                    row.add("ClassId", tc.get("ClassId"));
                    row.addProperty("ClassName", sectionName(server, tc.get("ClassId").getAsInt(), tc.get("SectionId").getAsInt()));
                    row.add("SubjectId", tc.get("SubjectId"));
                    row.add("Subject", server.find("Subjects", "SubjectId", tc.get("SubjectId").getAsString()).get("SubjectName"));
                    classSubjects.add(row);
                }
            }
            profile.add("ClassSubjects", classSubjects);
            JsonObject answer = SchoolServer.success("");
            answer.add("Profile", profile);
            return answer;
        });
        server.school("RetreiveTeacherCreds", r -> {
            JsonObject teacher = staff(server, r.body, "Id");
            if (teacher == null) {
                return SchoolServer.failure("Teacher not found.");
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("UserName", teacher.get("Username"));
            answer.add("Password", teacher.get("Password"));
            return answer;
        });
        server.school("ResetTeacherPwd", r -> {
            JsonObject teacher = staff(server, r.body, "Id");
            if (teacher == null) {
                return SchoolServer.failure("Teacher not found.");
            }
            String number = teacher.get("ContactNo").getAsString();
            teacher.addProperty("Password", "pw" + number.substring(Math.max(0, number.length() - 4)));
            return SchoolServer.success("The password has been reset.");
        });
        server.school("UpdateTeacherContactNo", r -> {
            JsonObject teacher = staff(server, r.body, "Id");
            if (teacher == null) {
                return SchoolServer.failure("Teacher not found.");
            }
            String number = text(r.body, "ContactNo");
            if (number.isEmpty()) {
                return SchoolServer.failure("Please enter contact number.");
            }
            teacher.addProperty("ContactNo", number);
            return SchoolServer.success("Contact number updated.");
        });
        server.school("GetTeacherAcademicReport", r -> {
            JsonObject teacher = staff(server, r.body, "TeacherId");
            if (teacher == null) {
                return SchoolServer.failure("Teacher not found.");
            }
            Date from = date(text(r.body, "Datefrom"));
            Date till = date(text(r.body, "DateTill"));
            if (from == null || till == null) {
                return SchoolServer.failure("Please select a valid date range.");
            }
            JsonArray summary = new JsonArray();
            for (JsonElement c : server.list("Classes")) {
                for (JsonElement sec : c.getAsJsonObject().getAsJsonArray("Sections")) {
                    int classId = c.getAsJsonObject().get("ClassId").getAsInt();
                    int sectionId = sec.getAsJsonObject().get("SectionId").getAsInt();
                    JsonObject row = new JsonObject();
                    int count = 0;
                    for (String type : TYPES) {
                        row.addProperty("Total" + type, 0);
                    }
                    for (JsonElement w : server.list("AcademicWork")) {
                        JsonObject work = w.getAsJsonObject();
                        if (work.get("TeacherId").getAsInt() == teacher.get("Id").getAsInt()
                                && work.get("ClassId").getAsInt() == classId && work.get("SectionId").getAsInt() == sectionId
                                && inRange(work, from, till)) {
                            String key = "Total" + work.get("Type").getAsString();
                            row.addProperty(key, row.get(key).getAsInt() + 1);
                            count++;
                        }
                    }
                    if (count > 0) {
                        row.addProperty("Class", sectionName(server, classId, sectionId));
                        summary.add(row);
                    }
                }
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("TeacherSummary", summary);
            return answer;
        });
        server.school("GetStudentAcademicReport", r -> {
            JsonObject student = server.find("Students", "StudentId", text(r.body, "StudentId"));
            if (student == null) {
                return SchoolServer.failure("Student not found.");
            }
            Date from = date(text(r.body, "Datefrom"));
            Date till = date(text(r.body, "DateTill"));
            if (from == null || till == null) {
                return SchoolServer.failure("Please select a valid date range.");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement s : server.list("Subjects")) {
                JsonObject row = new JsonObject();
                int count = 0;
                for (String type : TYPES) {
                    row.addProperty("Total" + type, 0);
                    row.addProperty(type.equals("Schedule") ? "ScheduleAttended" : type + "Submitted", 0);
                }
                for (JsonElement w : server.list("AcademicWork")) {
                    JsonObject work = w.getAsJsonObject();
                    if (work.get("SubjectId").equals(s.getAsJsonObject().get("SubjectId"))
                            && work.get("ClassId").getAsInt() == student.get("ClassId").getAsInt()
                            && work.get("SectionId").getAsInt() == student.get("SectionId").getAsInt()
                            && work.get("ClassId").getAsString().equals(text(r.body, "ClassId"))
                            && inRange(work, from, till)) {
                        String type = work.get("Type").getAsString();
                        row.addProperty("Total" + type, row.get("Total" + type).getAsInt() + 1);
                        if (work.getAsJsonArray("Done").contains(student.get("StudentId"))) {
                            String key = type.equals("Schedule") ? "ScheduleAttended" : type + "Submitted";
                            row.addProperty(key, row.get(key).getAsInt() + 1);
                        }
                        count++;
                    }
                }
                if (count > 0) {
                    row.add("Subject", s.getAsJsonObject().get("SubjectName"));
                    rows.add(row);
                }
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("OverallStudentData", rows);
            return answer;
        });
        server.school("GetAllClasses", r -> {
            JsonArray classes = new JsonArray();
            for (JsonElement c : server.list("Classes")) {
                for (JsonElement sec : c.getAsJsonObject().getAsJsonArray("Sections")) {
                    JsonObject row = new JsonObject();
                    row.add("ClassId", c.getAsJsonObject().get("ClassId"));
                    row.add("TeacherClassId", sec.getAsJsonObject().get("SectionId"));
                    row.add("Name", c.getAsJsonObject().get("ClassName"));
                    row.add("ClassName", c.getAsJsonObject().get("ClassName"));
                    row.add("Section", sec.getAsJsonObject().get("SectionName"));
                    classes.add(row);
                }
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("Classes", classes);
            return answer;
        });
        server.school("ListAllStationsRoutesV2", r -> {
            JsonObject answer = SchoolServer.success("");
            answer.add("Stations", server.list("Stations"));
            answer.add("Routes", server.list("StationRoutes"));
            answer.add("Houses", server.list("Houses"));
            return answer;
        });
        server.school("AddUpdateStudent2", r -> {
            JsonObject student = server.find("Students", "StudentId", text(r.body, "StudentId"));
            if (student == null) {
                return SchoolServer.failure("Student not found.");
            }
            if (text(r.body, "Name").isEmpty()) {
                return SchoolServer.failure("Please enter student name.");
            }
            student.addProperty("Name", text(r.body, "Name"));
            student.addProperty("AdmNo", text(r.body, "AdmNo"));
            student.addProperty("ClassId", r.body.get("ClassId").getAsInt());
            JsonObject detail = detail(server, student);
            for (String key : new String[]{"FatherName", "MotherName", "GuardianName", "Email", "Address", "DOB",
                    "Gender", "Category", "Religion", "AdmDate", "ContactNo", "AltContactNo"}) {
                detail.add(key, r.body.get(key));
            }
            detail.add("BloodGrp", r.body.get("BloodGp"));
            detail.add("AdhaarNo", r.body.get("AdhNo"));
            for (String key : new String[]{"HouseId", "TransportStationId", "PickVehicleId", "DropVehicleId"}) {
                detail.addProperty(key, r.body.get(key).getAsInt());
            }
            return SchoolServer.success("Student saved.");
        });
    }

    private static final String[] TYPES = {"Work", "Assignment", "Test", "Schedule", "OnlineTest"};

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString().trim() : "";
    }

    private static JsonObject staff(SchoolServer server, JsonObject body, String key) {
        return server.find("Staff", "Id", text(body, key));
    }

    /** Teachers (user type 3) or all staff, in the shape both the teacher rows and contact rows read. */
    private static JsonArray teachers(SchoolServer server, boolean teachersOnly) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.list("Staff")) {
            JsonObject s = e.getAsJsonObject();
            if (teachersOnly && s.get("UserTypeId").getAsInt() != 3) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("TeacherId", s.get("Id"));
            row.add("Name", s.get("Name"));
            row.add("DisplayName", s.get("Name"));
            row.add("ContactNo", s.get("ContactNo"));
            row.add("PhoneNumber", s.get("ContactNo"));
            row.add("MobileNumber", s.get("ContactNo"));
            row.add("ParentName", s.get("Name"));
            row.add("ParentPhone", s.get("ContactNo"));
            row.add("Email", s.has("Email") ? s.get("Email") : null);
            row.add("Pic", s.get("Pic"));
            rows.add(row);
        }
        return rows;
    }

    /** One contact per class section (only the teacher's own section when a teacher is given). */
    private static JsonObject classContacts(SchoolServer server, JsonObject teacher) {
        JsonArray rows = new JsonArray();
        for (JsonElement c : server.list("Classes")) {
            for (JsonElement sec : c.getAsJsonObject().getAsJsonArray("Sections")) {
                int classId = c.getAsJsonObject().get("ClassId").getAsInt();
                int sectionId = sec.getAsJsonObject().get("SectionId").getAsInt();
                if (teacher != null && !(teacher.has("ClassId") && teacher.get("ClassId").getAsInt() == classId
                        && teacher.get("SectionId").getAsInt() == sectionId)) {
                    continue;
                }
                JsonArray students = new JsonArray();
                for (JsonElement e : server.list("Students")) {
                    JsonObject s = e.getAsJsonObject();
                    if (s.get("ClassId").getAsInt() == classId && s.get("SectionId").getAsInt() == sectionId) {
                        JsonObject d = detail(server, s);
                        JsonObject row = new JsonObject();
                        row.add("StudentName", s.get("Name"));
                        row.add("AdmnNo", s.get("AdmNo"));
                        row.add("Contactno", d.get("ContactNo"));
                        row.add("AltContactno", d.get("AltContactNo"));
                        row.add("FatherName", d.get("FatherName"));
                        row.add("MotherName", d.get("MotherName"));
                        row.add("EmailAddress", d.get("Email"));
                        students.add(row);
                    }
                }
                String name = sectionName(server, classId, sectionId);
                JsonObject row = new JsonObject();
                row.addProperty("Name", name);
                row.addProperty("DisplayName", name);
                row.add("ClassName", c.getAsJsonObject().get("ClassName"));
                JsonObject incharge = inchargeOf(server, classId, sectionId);
                row.add("PhoneNumber", incharge == null ? null : incharge.get("ContactNo"));
                row.addProperty("ParentName", name);
                row.add("ParentPhone", incharge == null ? null : incharge.get("ContactNo"));
                row.add("StudentContacts", students);
                rows.add(row);
            }
        }
        JsonObject answer = SchoolServer.success("");
        answer.add("ClassContacts", rows);
        return answer;
    }

    private static JsonObject inchargeOf(SchoolServer server, int classId, int sectionId) {
        for (JsonElement e : server.list("Staff")) {
            JsonObject s = e.getAsJsonObject();
            if (s.has("ClassId") && s.get("ClassId").getAsInt() == classId && s.get("SectionId").getAsInt() == sectionId) {
                return s;
            }
        }
        return null;
    }

    static String sectionName(SchoolServer server, int classId, int sectionId) {
        JsonObject c = server.find("Classes", "ClassId", String.valueOf(classId));
        for (JsonElement sec : c.getAsJsonArray("Sections")) {
            if (sec.getAsJsonObject().get("SectionId").getAsInt() == sectionId) {
                return c.get("ClassName").getAsString() + "-" + sec.getAsJsonObject().get("SectionName").getAsString();
            }
        }
        return c.get("ClassName").getAsString();
    }

    private static JsonObject detail(SchoolServer server, JsonObject student) {
        return server.find("StudentDetails", "StudentId", student.get("StudentId").getAsString());
    }

    /** A student in the shape of the app's Student rows. */
    private static JsonObject studentRow(SchoolServer server, JsonObject s) {
        JsonObject d = detail(server, s);
        JsonObject row = new JsonObject();
        row.add("StudentId", s.get("StudentId"));
        row.add("Name", s.get("Name"));
        row.add("AdmissionNumber", s.get("AdmNo"));
        row.add("ContactNumber", d.get("ContactNo"));
        row.add("AlternateContactNumber", d.get("AltContactNo"));
        row.addProperty("ParentNames", d.get("FatherName").getAsString() + "/" + d.get("MotherName").getAsString());
        row.addProperty("ClassName", sectionName(server, s.get("ClassId").getAsInt(), s.get("SectionId").getAsInt()));
        JsonObject incharge = inchargeOf(server, s.get("ClassId").getAsInt(), s.get("SectionId").getAsInt());
        row.addProperty("ClassIncharge", incharge == null ? "" : incharge.get("Name").getAsString());
        return row;
    }

    private static boolean matches(JsonObject row, String text) {
        String t = text.toLowerCase(Locale.ENGLISH);
        return row.get("Name").getAsString().toLowerCase(Locale.ENGLISH).contains(t)
                || row.get("AdmissionNumber").getAsString().toLowerCase(Locale.ENGLISH).contains(t);
    }

    /** The app sends "MMM dd, yyyy" or, from its picker, "MMM dd,yyyy". */
    private static Date date(String text) {
        try {
            return new SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH).parse(text.replace(", ", ","));
        } catch (ParseException e) {
            return null;
        }
    }

    private static boolean inRange(JsonObject work, Date from, Date till) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(work.get("Date").getAsString());
            return !d.before(from) && !d.after(till);
        } catch (ParseException e) {
            return false;
        }
    }
}
