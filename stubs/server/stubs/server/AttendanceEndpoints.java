// Stand-in for the school server's attendance and leave calls (served by SchoolServer under /school/).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Class attendance (data key "Attendance": one record per section and date, TeacherClassId = the
 * section's id, dates MM/dd/yyyy, each student's IsAbsent and Remark 1 = full day / 2 = half day),
 * teachers' in and out times ("TeacherAttendance": one day each, IsFinal once finalized), the
 * periods' busy teachers ("PeriodTimetable") and leave applications ("Leaves" of students,
 * "TeacherLeaves" of teachers: DateFrom/DateTo "MM/dd/yyyy hh:mm:ss aa", Status 0 pending,
 * 1 approved, 2 rejected, 3 on hold).
 */
final class AttendanceEndpoints {

    private static final String DAY = "MM/dd/yyyy";
    private static final String LEAVE_DATE = "MM/dd/yyyy hh:mm:ss aa";

    private AttendanceEndpoints() {
    }

    static void register(SchoolServer s) {
        s.school("GetExtendedAttendance", r -> {
            JsonObject section = section(s, r.body);
            if (section == null) {
                return SchoolServer.failure("Unknown class.");
            }
            String date = text(r.body, "AttendanceDateTime");
            JsonObject record = record(s, text(r.body, "TeacherClassId"), date);
            List<JsonObject> students = studentsOf(s, section.get("SectionId").getAsString());
            boolean byName = "Name".equalsIgnoreCase(text(r.body, "SortBy"));
            students.sort((a, b) -> byName ? a.get("Name").getAsString().compareTo(b.get("Name").getAsString())
                    : Integer.compare(a.get("RollNo").getAsInt(), b.get("RollNo").getAsInt()));
            JsonArray rows = new JsonArray();
            for (JsonObject student : students) {
                JsonObject mark = record == null ? null : mark(record, student.get("StudentId").getAsInt());
                JsonObject leave = leaveOn(s.list("Leaves"), "StudentId", student.get("StudentId").getAsString(), date);
                JsonObject row = new JsonObject();
                row.add("StudentId", student.get("StudentId"));
                row.add("Name", student.get("Name"));
                row.addProperty("ContactNo", parentContact(s, student));
                row.addProperty("IsAbsent", mark != null && mark.get("IsAbsent").getAsBoolean());
                row.add("Remark", mark == null ? JsonNull.INSTANCE : mark.get("Remark"));
                row.addProperty("LeaveId", leave == null ? 0 : leave.get("LeaveId").getAsInt());
                rows.add(row);
            }
            JsonObject answer = SchoolServer.success("");
            answer.addProperty("IsAttendanceAlreadyMarked", record != null);
            answer.add("Students", rows);
            return answer;
        });

        s.school("MarkClassExtendedAttendance", r -> {
            JsonObject section = section(s, r.body);
            String date = text(r.body, "AttendanceDateTime");
            if (section == null) {
                return SchoolServer.failure("Unknown class.");
            }
            if (parse(DAY, date) == null) {
                return SchoolServer.failure("Invalid attendance date.");
            }
            List<String> absent = new ArrayList<>();
            if (!text(r.body, "AbsentStudentIds").isEmpty()) {
                for (String id : text(r.body, "AbsentStudentIds").split(",")) {
                    absent.add(id.trim());
                }
            }
            Map<String, JsonElement> remarks = new HashMap<>();
            if (r.body.has("ExtendedDetails") && r.body.get("ExtendedDetails").isJsonArray()) {
                for (JsonElement e : r.body.getAsJsonArray("ExtendedDetails")) {
                    remarks.put(e.getAsJsonObject().get("StudentId").getAsString(), e.getAsJsonObject().get("Remark"));
                }
            }
            JsonObject record = record(s, text(r.body, "TeacherClassId"), date);
            if (record == null) {
                record = new JsonObject();
                record.addProperty("Id", nextId(s.list("Attendance"), "Id"));
                record.addProperty("TeacherClassId", section.get("SectionId").getAsInt());
                record.addProperty("AttendanceDate", date);
                s.list("Attendance").add(record);
            }
            JsonArray marks = new JsonArray();
            for (JsonObject student : studentsOf(s, section.get("SectionId").getAsString())) {
                String id = student.get("StudentId").getAsString();
                JsonElement remark = remarks.get(id);
                JsonObject mark = new JsonObject();
                mark.add("StudentId", student.get("StudentId"));
                mark.addProperty("IsAbsent", absent.contains(id));
                mark.addProperty("Remark", remark == null || remark.isJsonNull() ? 1 : remark.getAsInt());
                marks.add(mark);
            }
            record.add("Students", marks);
            return SchoolServer.success("Attendance marked successfully.");
        });

        s.school("DeleteAttendance", r -> {
            JsonObject record = record(s, text(r.body, "TeacherClassId"), text(r.body, "AttendanceDateTime"));
            if (record == null) {
                return SchoolServer.failure("No attendance is marked for this date.");
            }
            s.list("Attendance").remove(record);
            return SchoolServer.success("Attendance deleted successfully.");
        });

        // A student's records, newest first, ChunkSize at a time, below the id ChunkStart (-1: from the newest).
        s.school("GetAttendance", r -> {
            int studentId = r.body.get("StudentId").getAsInt();
            int start = r.body.has("ChunkStart") ? r.body.get("ChunkStart").getAsInt() : -1;
            int size = r.body.has("ChunkSize") ? r.body.get("ChunkSize").getAsInt() : 20;
            List<JsonObject> records = new ArrayList<>();
            for (JsonElement e : s.list("Attendance")) {
                JsonObject record = e.getAsJsonObject();
                if (mark(record, studentId) != null && (start <= 0 || record.get("Id").getAsInt() < start)) {
                    records.add(record);
                }
            }
            records.sort((a, b) -> Integer.compare(b.get("Id").getAsInt(), a.get("Id").getAsInt()));
            JsonArray rows = new JsonArray();
            for (JsonObject record : records.subList(0, Math.min(size, records.size()))) {
                JsonObject row = new JsonObject();
                row.add("Id", record.get("Id"));
                row.add("AttendanceDate", record.get("AttendanceDate"));
                row.addProperty("Status", status(s, record, studentId));
                rows.add(row);
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("AttendanceData", rows);
            return answer;
        });

        s.school("AutoAttendanceDetail", r -> {
            JsonObject record = s.find("Attendance", "Id", text(r.body, "Id"));
            if (record == null) {
                return SchoolServer.failure("No attendance record found.");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : record.getAsJsonArray("Students")) {
                int studentId = e.getAsJsonObject().get("StudentId").getAsInt();
                JsonObject row = new JsonObject();
                row.add("StudentName", s.find("Students", "StudentId", String.valueOf(studentId)).get("Name"));
                row.addProperty("Status", status(s, record, studentId));
                rows.add(row);
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("AutoAttendanceDetails", rows);
            return answer;
        });

        s.school("GetStudentAttendanceForMonth", r -> {
            JsonObject student = s.find("Students", "StudentId", text(r.body, "StudentId"));
            if (student == null) {
                return SchoolServer.failure("Unknown student.");
            }
            int month = r.body.get("Month").getAsInt();
            int year = r.body.get("Year").getAsInt();
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.list("Attendance")) {
                JsonObject record = e.getAsJsonObject();
                JsonObject mark = mark(record, student.get("StudentId").getAsInt());
                Calendar day = Calendar.getInstance();
                day.setTime(parse(DAY, record.get("AttendanceDate").getAsString()));
                if (mark != null && day.get(Calendar.MONTH) + 1 == month && day.get(Calendar.YEAR) == year) {
                    JsonObject row = new JsonObject();
                    row.add("AttendanceId", record.get("Id"));
                    row.add("AttendanceDate", record.get("AttendanceDate"));
                    row.add("StudentName", student.get("Name"));
                    row.addProperty("AttendanceStatus", status(s, record, student.get("StudentId").getAsInt()));
                    row.add("IsAbsent", mark.get("IsAbsent"));
                    rows.add(row);
                }
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("AttendanceData", rows);
            return answer;
        });

        // Counts per marked section on a date; Leave = absent on a granted leave, HalfLeave = absent for half a day.
        s.school("AttendanceSummary", r -> {
            String date = text(r.body, "AttendanceDateTime");
            if (parse(DAY, date) == null) {
                return SchoolServer.failure("Invalid date.");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.list("Attendance")) {
                JsonObject record = e.getAsJsonObject();
                if (!record.get("AttendanceDate").getAsString().equals(date)) {
                    continue;
                }
                int[] counts = new int[4];
                for (JsonElement m : record.getAsJsonArray("Students")) {
                    String st = status(s, record, m.getAsJsonObject().get("StudentId").getAsInt());
                    counts[st.equals("Present") ? 0 : st.equals("Absent") ? 1 : st.equals("Leave") ? 2 : 3]++;
                }
                String[] names = sectionNames(s, record.get("TeacherClassId").getAsString());
                JsonObject row = new JsonObject();
                row.add("Id", record.get("Id"));
                row.addProperty("ClassName", names[0]);
                row.addProperty("Section", names[1]);
                row.addProperty("Present", String.valueOf(counts[0]));
                row.addProperty("Absent", String.valueOf(counts[1]));
                row.addProperty("Leave", String.valueOf(counts[2]));
                row.addProperty("HalfLeave", String.valueOf(counts[3]));
                rows.add(row);
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("AttendanceSummary", rows);
            return answer;
        });

        // Students absent on at least MinAbsentDays of the days marked from FromDate to ToDate.
        s.school("GetRegularAbsentees", r -> {
            Date from = parse(DAY, text(r.body, "FromDate"));
            Date to = parse(DAY, text(r.body, "ToDate"));
            if (from == null || to == null || from.after(to)) {
                return SchoolServer.failure("Invalid date range.");
            }
            int min = r.body.has("MinAbsentDays") ? r.body.get("MinAbsentDays").getAsInt() : 1;
            Map<String, Integer> absences = new HashMap<>();
            for (JsonElement e : s.list("Attendance")) {
                JsonObject record = e.getAsJsonObject();
                Date day = parse(DAY, record.get("AttendanceDate").getAsString());
                if (day.before(from) || day.after(to)) {
                    continue;
                }
                for (JsonElement m : record.getAsJsonArray("Students")) {
                    if (m.getAsJsonObject().get("IsAbsent").getAsBoolean()) {
                        absences.merge(m.getAsJsonObject().get("StudentId").getAsString(), 1, Integer::sum);
                    }
                }
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.list("Students")) {
                JsonObject student = e.getAsJsonObject();
                if (absences.getOrDefault(student.get("StudentId").getAsString(), 0) >= min) {
                    JsonObject parent = s.find("Parents", "Id", student.get("ParentId").getAsString());
                    String[] names = sectionNames(s, student.get("SectionId").getAsString());
                    JsonObject row = new JsonObject();
                    row.add("AdmNo", student.get("AdmNo"));
                    row.addProperty("ClassName", names[0] + " " + names[1]);
                    row.add("StudentName", student.get("Name"));
                    row.add("FatherName", parent == null ? JsonNull.INSTANCE : parent.get("Name"));
                    row.addProperty("ContactNo", parentContact(s, student));
                    rows.add(row);
                }
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("Absentees", rows);
            return answer;
        });

        s.school("GetTeachersForAttendance", r -> {
            String date = text(r.body, "AttendanceDateTime");
            if (parse(DAY, date) == null) {
                return SchoolServer.failure("Invalid attendance date.");
            }
            JsonObject day = teacherDay(s, date, false);
            boolean isFinal = day != null && day.get("IsFinal").getAsBoolean();
            JsonArray rows = new JsonArray();
            for (JsonObject teacher : teachers(s)) {
                JsonObject times = day == null ? null : teacherTimes(day, teacher.get("Id").getAsInt(), false);
                JsonObject leave = leaveOn(s.list("TeacherLeaves"), "TeacherId", teacher.get("Id").getAsString(), date);
                JsonObject row = new JsonObject();
                row.add("TeacherId", teacher.get("Id"));
                row.add("Name", teacher.get("Name"));
                row.add("ContactNo", teacher.get("ContactNo"));
                row.add("Pic", teacher.get("Pic"));
                row.addProperty("ClassName", teacher.has("SectionId")
                        ? String.join(" ", sectionNames(s, teacher.get("SectionId").getAsString())) : "");
                row.add("InDateTime", times == null ? JsonNull.INSTANCE : times.get("InDateTime"));
                row.add("OutDateTime", times == null ? JsonNull.INSTANCE : times.get("OutDateTime"));
                row.addProperty("MarkedAbsent", isFinal && (times == null || times.get("InDateTime").isJsonNull()));
                row.addProperty("SubstitutionAdded", false);
                row.addProperty("LeaveApplyTeacherId", leave == null ? 0 : leave.get("LeaveId").getAsInt());
                rows.add(row);
            }
            JsonObject answer = SchoolServer.success("");
            answer.addProperty("IsFinal", isFinal);
            answer.add("TeacherAttendanceInfo", rows);
            return answer;
        });

        s.school("MarkTeacherAttendanceV2", r -> {
            String date = text(r.body, "AttendanceDateTime");
            String teacherId = text(r.body, "TeacherId");
            if (parse(DAY, date) == null || s.find("Staff", "Id", teacherId) == null) {
                return SchoolServer.failure("Unknown teacher or date.");
            }
            JsonElement in = r.body.has("InDateTime") ? r.body.get("InDateTime") : JsonNull.INSTANCE;
            JsonElement out = r.body.has("OutDateTime") ? r.body.get("OutDateTime") : JsonNull.INSTANCE;
            if (in.isJsonNull() && !out.isJsonNull()) {
                return SchoolServer.failure("Please enter in timing for the teacher first.");
            }
            JsonObject day = teacherDay(s, date, true);
            if (day.get("IsFinal").getAsBoolean()) {
                return SchoolServer.failure("Attendance of this day is already finalized.");
            }
            JsonObject times = teacherTimes(day, Integer.parseInt(teacherId), true);
            times.add("InDateTime", in);
            times.add("OutDateTime", out);
            return SchoolServer.success("Attendance saved.");
        });

        s.school("MarkTeacherAttendanceFinalV2", r -> {
            String date = text(r.body, "AttendanceDateTime");
            if (parse(DAY, date) == null) {
                return SchoolServer.failure("Invalid attendance date.");
            }
            teacherDay(s, date, true).addProperty("IsFinal", true);
            return SchoolServer.success("Attendance finalized.");
        });

        // Per period: the teachers that teach then are busy; the others present that day are free.
        s.school("GetFreeTeachers", r -> {
            String date = text(r.body, "AttendanceDateTime");
            if (parse(DAY, date) == null) {
                return SchoolServer.failure("Invalid date.");
            }
            JsonObject day = teacherDay(s, date, false);
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.list("PeriodTimetable")) {
                JsonObject period = e.getAsJsonObject();
                List<String> free = new ArrayList<>();
                List<String> busy = new ArrayList<>();
                for (JsonObject teacher : teachers(s)) {
                    int id = teacher.get("Id").getAsInt();
                    JsonObject times = day == null ? null : teacherTimes(day, id, false);
                    boolean absent = leaveOn(s.list("TeacherLeaves"), "TeacherId", String.valueOf(id), date) != null
                            || day != null && day.get("IsFinal").getAsBoolean() && (times == null || times.get("InDateTime").isJsonNull());
                    if (period.getAsJsonArray("BusyTeacherIds").toString().matches(".*\\b" + id + "\\b.*")) {
                        busy.add(teacher.get("Name").getAsString());
                    } else if (!absent) {
                        free.add(teacher.get("Name").getAsString());
                    }
                }
                JsonObject row = new JsonObject();
                row.add("Period", period.get("Period"));
                row.addProperty("FreeTeachers", String.join(", ", free));
                row.addProperty("BusyTeachers", String.join(", ", busy));
                rows.add(row);
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("PeriodAvailability", rows);
            return answer;
        });

        s.school("ApplyLeave", r -> {
            JsonObject student = s.find("Students", "StudentId", text(r.body, "StudentId"));
            if (student == null) {
                return SchoolServer.failure("Unknown student.");
            }
            return apply(s, s.list("Leaves"), "StudentId", student.get("StudentId"), r.body);
        });

        s.school("ApplyTeacherLeave", r -> {
            JsonObject teacher = s.find("Staff", "Id", text(r.body, "TeacherId"));
            if (teacher == null) {
                return SchoolServer.failure("Unknown teacher.");
            }
            return apply(s, s.list("TeacherLeaves"), "TeacherId", teacher.get("Id"), r.body);
        });

        s.school("ViewLeave", r -> {
            JsonObject leave = s.find("Leaves", "LeaveId", text(r.body, "LeaveId"));
            if (leave == null) {
                return SchoolServer.failure("No leave application found.");
            }
            JsonObject student = s.find("Students", "StudentId", leave.get("StudentId").getAsString());
            return view(leave, student.get("Name"));
        });

        s.school("ViewTeacherLeave", r -> {
            JsonObject leave = s.find("TeacherLeaves", "LeaveId", text(r.body, "LeaveId"));
            if (leave == null) {
                return SchoolServer.failure("No leave application found.");
            }
            JsonObject teacher = s.find("Staff", "Id", leave.get("TeacherId").getAsString());
            return view(leave, teacher.get("Name"));
        });
    }

    private static JsonObject apply(SchoolServer s, JsonArray leaves, String key, JsonElement who, JsonObject body) {
        Date from = parse(DAY, text(body, "DateFrom"));
        Date to = parse(DAY, text(body, "DateTo"));
        if (from == null || to == null || to.before(from)) {
            return SchoolServer.failure("Please select valid dates.");
        }
        if (text(body, "Reason").trim().isEmpty()) {
            return SchoolServer.failure("Please enter the reason.");
        }
        JsonObject leave = new JsonObject();
        leave.addProperty("LeaveId", nextId(leaves, "LeaveId"));
        leave.add(key, who);
        leave.addProperty("DateFrom", format(LEAVE_DATE, from));
        leave.addProperty("DateTo", format(LEAVE_DATE, to));
        leave.addProperty("TotalDays", (to.getTime() - from.getTime()) / 86400000L + 1);
        leave.addProperty("IsFullDay", !body.has("IsFullDay") || body.get("IsFullDay").getAsBoolean());
        leave.addProperty("Reason", text(body, "Reason").trim());
        leave.addProperty("Remarks", "");
        leave.addProperty("Status", 0);
        leave.addProperty("SubmittedOn", format(LEAVE_DATE, new Date()));
        leaves.add(leave);
        JsonObject answer = SchoolServer.success("Leave application submitted.");
        answer.add("LeaveId", leave.get("LeaveId"));
        return answer;
    }

    private static JsonObject view(JsonObject leave, JsonElement name) {
        JsonObject info = leave.deepCopy();
        info.add("Name", name);
        JsonObject answer = SchoolServer.success("");
        answer.add("LeaveInfo", info);
        return answer;
    }

    // --- data helpers ---

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static Date parse(String pattern, String value) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            format.setLenient(false);
            return format.parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    private static int nextId(JsonArray list, String key) {
        int max = 0;
        for (JsonElement e : list) {
            max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        }
        return max + 1;
    }

    /** The section (of "Classes") whose id is the posted TeacherClassId, or null. */
    private static JsonObject section(SchoolServer s, JsonObject body) {
        String id = text(body, "TeacherClassId");
        for (JsonElement c : s.list("Classes")) {
            for (JsonElement section : c.getAsJsonObject().getAsJsonArray("Sections")) {
                if (section.getAsJsonObject().get("SectionId").getAsString().equals(id)) {
                    return section.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** {class name, section name} of a section id. */
    private static String[] sectionNames(SchoolServer s, String sectionId) {
        for (JsonElement c : s.list("Classes")) {
            for (JsonElement section : c.getAsJsonObject().getAsJsonArray("Sections")) {
                if (section.getAsJsonObject().get("SectionId").getAsString().equals(sectionId)) {
                    return new String[]{c.getAsJsonObject().get("ClassName").getAsString(),
                            section.getAsJsonObject().get("SectionName").getAsString()};
                }
            }
        }
        return new String[]{"", ""};
    }

    private static List<JsonObject> studentsOf(SchoolServer s, String sectionId) {
        List<JsonObject> students = new ArrayList<>();
        for (JsonElement e : s.list("Students")) {
            if (e.getAsJsonObject().get("SectionId").getAsString().equals(sectionId)) {
                students.add(e.getAsJsonObject());
            }
        }
        return students;
    }

    /** A parent logs in with the mobile number: it is the number to call. */
    private static String parentContact(SchoolServer s, JsonObject student) {
        JsonObject parent = s.find("Parents", "Id", student.get("ParentId").getAsString());
        return parent == null ? "" : parent.get("Username").getAsString();
    }

    private static JsonObject record(SchoolServer s, String sectionId, String date) {
        for (JsonElement e : s.list("Attendance")) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("TeacherClassId").getAsString().equals(sectionId)
                    && record.get("AttendanceDate").getAsString().equals(date)) {
                return record;
            }
        }
        return null;
    }

    private static JsonObject mark(JsonObject record, int studentId) {
        for (JsonElement m : record.getAsJsonArray("Students")) {
            if (m.getAsJsonObject().get("StudentId").getAsInt() == studentId) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    /** Present, Absent, Leave (absent on a granted leave) or HalfLeave (absent for half the day). */
    private static String status(SchoolServer s, JsonObject record, int studentId) {
        JsonObject mark = mark(record, studentId);
        if (!mark.get("IsAbsent").getAsBoolean()) {
            return "Present";
        }
        JsonObject leave = leaveOn(s.list("Leaves"), "StudentId", String.valueOf(studentId),
                record.get("AttendanceDate").getAsString());
        if (leave != null && leave.get("Status").getAsInt() == 1) {
            return "Leave";
        }
        return mark.get("Remark").getAsInt() == 1 ? "Absent" : "HalfLeave";
    }

    /** The leave of the person (key = id) covering the day, unless it was rejected; or null. */
    private static JsonObject leaveOn(JsonArray leaves, String key, String id, String date) {
        Date day = parse(DAY, date);
        for (JsonElement e : leaves) {
            JsonObject leave = e.getAsJsonObject();
            if (day != null && leave.get(key).getAsString().equals(id) && leave.get("Status").getAsInt() != 2
                    && !day.before(parse(DAY, leave.get("DateFrom").getAsString().substring(0, 10)))
                    && !day.after(parse(DAY, leave.get("DateTo").getAsString().substring(0, 10)))) {
                return leave;
            }
        }
        return null;
    }

    private static List<JsonObject> teachers(SchoolServer s) {
        List<JsonObject> teachers = new ArrayList<>();
        for (JsonElement e : s.list("Staff")) {
            if (e.getAsJsonObject().get("UserTypeId").getAsInt() == 3) {
                teachers.add(e.getAsJsonObject());
            }
        }
        return teachers;
    }

    private static JsonObject teacherDay(SchoolServer s, String date, boolean create) {
        JsonObject day = s.find("TeacherAttendance", "AttendanceDate", date);
        if (day == null && create) {
            day = new JsonObject();
            day.addProperty("AttendanceDate", date);
            day.addProperty("IsFinal", false);
            day.add("Teachers", new JsonArray());
            s.list("TeacherAttendance").add(day);
        }
        return day;
    }

    private static JsonObject teacherTimes(JsonObject day, int teacherId, boolean create) {
        for (JsonElement e : day.getAsJsonArray("Teachers")) {
            if (e.getAsJsonObject().get("TeacherId").getAsInt() == teacherId) {
                return e.getAsJsonObject();
            }
        }
        if (!create) {
            return null;
        }
        JsonObject times = new JsonObject();
        times.addProperty("TeacherId", teacherId);
        times.add("InDateTime", JsonNull.INSTANCE);
        times.add("OutDateTime", JsonNull.INSTANCE);
        day.getAsJsonArray("Teachers").add(times);
        return times;
    }
}
