// Stand-in for the school server's planner (diary), parent note and admin summary calls (served by
// SchoolServer under /school/), working on the data file's DiaryEntries, ParentNotes and
// NoticeSummary, with TeacherClasses, Classes, Subjects, Staff, Students and Syllabus.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Planner entries of a teacher's class and subject (a TeacherClasses row; the app posts the
 * section's id as TeacherClassId) with the syllabus topics they cover; notes parents write to the school with their comments; the admin's summaries of notices,
 * syllabus and planner. Entry dates are "MMM dd yyyy hh:mma", as the app parses them.
 */
final class DiaryNoteEndpoints {

    private static final String DIARY_DATE = "MMM dd yyyy hh:mma";

    private final SchoolServer server;

    private DiaryNoteEndpoints(SchoolServer server) {
        this.server = server;
    }

    static void register(SchoolServer server) {
        DiaryNoteEndpoints h = new DiaryNoteEndpoints(server);
        server.school("CreateDairyEntry", h::saveDiary);
        server.school("GetDairyEnteries", r -> h.diaries(r, "TeacherClassId"));
        server.school("GetDairyEnteriesForClass", r -> h.diaries(r, "ClassId"));
        server.school("DairySummary", h::diarySummary);
        server.school("SyllabusSummary", h::syllabusSummary);
        server.school("NoticeSummaryWithSort", h::noticeSummary);
        server.school("GetAllParentNotes", h::notes);
        server.school("GetNoteDetails", h::noteDetails);
        server.school("CreateParentNote", h::createNote);
        server.openSchool("ParentNoteUpload.php", h::uploadNoteImage);
    }

    // --- planner ---

    /**
     * DairyId "-1": a new entry of the class section (TeacherClassId, the section's id) on DairyDate
     * ("MMM dd, yyyy"); else that entry edited.
     */
    private JsonObject saveDiary(SchoolServer.Request r) {
        if (text(r.body, "DairyText").trim().isEmpty())
            return SchoolServer.failure("Please enter the description.");
        JsonArray ids = new JsonArray();
        for (String id : text(r.body, "SyllabusIds").split(",")) {
            if (id.trim().isEmpty())
                continue;
            if (server.find("Syllabus", "SyllabusId", id.trim()) == null)
                return SchoolServer.failure("Unknown syllabus topic.");
            ids.add(Integer.parseInt(id.trim()));
        }
        String now = format(DIARY_DATE, new Date());
        if (!text(r.body, "DairyId").equals("-1")) {
            JsonObject entry = server.find("DiaryEntries", "DairyId", text(r.body, "DairyId"));
            if (entry == null)
                return SchoolServer.failure("Planner entry not found.");
            entry.addProperty("DairyText", text(r.body, "DairyText"));
            entry.add("SyllabusIds", ids);
            entry.addProperty("LastModifiedDate", now);
            return SchoolServer.success("Planner content updated.");
        }
        JsonObject teacherClass = server.teacherClass(number(r.body, "TeacherClassId"), 0);
        if (teacherClass == null)
            return SchoolServer.failure("Unknown class.");
        Date day = date("MMM dd, yyyy", text(r.body, "DairyDate"));
        if (day == null)
            return SchoolServer.failure("Invalid date.");
        int id = 0;
        for (JsonElement e : server.list("DiaryEntries"))
            id = Math.max(id, number(e.getAsJsonObject(), "DairyId"));
        JsonObject entry = new JsonObject();
        entry.addProperty("DairyId", id + 1);
        entry.addProperty("TeacherClassId", number(teacherClass, "TeacherClassId"));
        entry.addProperty("DairyDate", format("MMM dd yyyy", day) + " " + format("hh:mma", new Date()));
        entry.addProperty("DairyText", text(r.body, "DairyText"));
        entry.addProperty("LastModifiedDate", now);
        entry.add("SyllabusIds", ids);
        server.list("DiaryEntries").add(entry);
        return SchoolServer.success("Planner content added.");
    }

    /** The entries of a class section (TeacherClassId, the section's id) or of a ClassId; newest first. */
    private JsonObject diaries(SchoolServer.Request r, String key) {
        int id = number(r.body, key);
        if (key.equals("ClassId") ? server.find("Classes", "ClassId", String.valueOf(id)) == null
                : server.teacherClass(id, 0) == null)
            return SchoolServer.failure("Unknown class.");
        String field = key.equals("ClassId") ? key : "SectionId";
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement e : server.list("DiaryEntries")) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject teacherClass = server.find("TeacherClasses", "TeacherClassId", text(entry, "TeacherClassId"));
            if (teacherClass != null && number(teacherClass, field) == id)
                entries.add(entry);
        }
        entries.sort((a, b) -> date(DIARY_DATE, text(b, "DairyDate")).compareTo(date(DIARY_DATE, text(a, "DairyDate"))));
        JsonArray list = new JsonArray();
        for (JsonObject entry : entries) {
            JsonObject row = new JsonObject();
            row.addProperty("DairyId", text(entry, "DairyId"));
            row.addProperty("DairyDate", text(entry, "DairyDate"));
            row.addProperty("DairyText", text(entry, "DairyText"));
            row.addProperty("LastModifiedDate", text(entry, "LastModifiedDate"));
            JsonArray topics = new JsonArray();
            for (JsonElement s : entry.getAsJsonArray("SyllabusIds")) {
                JsonObject t = server.find("Syllabus", "SyllabusId", s.getAsString());
                if (t == null)
                    continue;
                JsonObject topic = new JsonObject();
                topic.addProperty("SyllabusId", text(t, "SyllabusId"));
                topic.addProperty("Topic", text(t, "Topic"));
                topic.addProperty("SubjectName", name("Subjects", "SubjectId", text(t, "SubjectId"), "SubjectName"));
                topic.addProperty("SubTopics", text(t, "SubTopics"));
                topic.addProperty("IsCovered", t.get("IsCovered").getAsBoolean());
                topic.addProperty("CompletionDate", text(t, "CompletionDate"));
                topics.add(topic);
            }
            row.add("Syllabus", topics);
            list.add(row);
        }
        return answer("DairyEnteries", list);
    }

    /** The school's planner entries, newest first, with their class, subject and teacher. */
    private JsonObject diarySummary(SchoolServer.Request r) {
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement e : server.list("DiaryEntries"))
            entries.add(e.getAsJsonObject());
        entries.sort((a, b) -> date(DIARY_DATE, text(b, "DairyDate")).compareTo(date(DIARY_DATE, text(a, "DairyDate"))));
        JsonArray list = new JsonArray();
        for (JsonObject entry : entries) {
            JsonObject teacherClass = server.find("TeacherClasses", "TeacherClassId", text(entry, "TeacherClassId"));
            JsonObject row = new JsonObject();
            row.addProperty("DairyId", number(entry, "DairyId"));
            row.addProperty("Class", className(teacherClass));
            row.addProperty("Subject", name("Subjects", "SubjectId", text(teacherClass, "SubjectId"), "SubjectName"));
            row.addProperty("Teacher", name("Staff", "Id", text(teacherClass, "TeacherId"), "Name"));
            row.addProperty("DairyText", text(entry, "DairyText"));
            list.add(row);
        }
        return answer("DairySummary", list);
    }

    // --- admin summaries ---

    /** Per class and subject that a teacher teaches: its teacher and the topics covered of all. */
    private JsonObject syllabusSummary(SchoolServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.list("TeacherClasses")) {
            JsonObject teacherClass = e.getAsJsonObject();
            int covered = 0;
            int total = 0;
            for (JsonElement t : server.list("Syllabus")) {
                JsonObject topic = t.getAsJsonObject();
                if (number(topic, "ClassId") == number(teacherClass, "ClassId") && number(topic, "SubjectId") == number(teacherClass, "SubjectId")) {
                    total++;
                    if (topic.get("IsCovered").getAsBoolean())
                        covered++;
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("Class", className(teacherClass));
            row.addProperty("Subject", name("Subjects", "SubjectId", text(teacherClass, "SubjectId"), "SubjectName"));
            row.addProperty("Teacher", name("Staff", "Id", text(teacherClass, "TeacherId"), "Name"));
            row.addProperty("Covered", covered);
            row.addProperty("Total", total);
            list.add(row);
        }
        return answer("SyllabusSummary", list);
    }

    /** The notices sent, newest first (SortBy "Title": by title). */
    private JsonObject noticeSummary(SchoolServer.Request r) {
        List<JsonObject> notices = new ArrayList<>();
        for (JsonElement e : server.list("NoticeSummary"))
            notices.add(e.getAsJsonObject());
        if (text(r.body, "SortBy").equals("Title"))
            notices.sort((a, b) -> text(a, "Title").compareTo(text(b, "Title")));
        else
            notices.sort((a, b) -> date(DIARY_DATE, text(b, "NoticeDate")).compareTo(date(DIARY_DATE, text(a, "NoticeDate"))));
        JsonArray list = new JsonArray();
        for (JsonObject notice : notices)
            list.add(notice.deepCopy());
        return answer("NoticeSummary", list);
    }

    // --- parent notes ---

    /** Parents' notes, newest first; only the parent's (ParentId) or the student's (StudentId) when sent. */
    private JsonObject notes(SchoolServer.Request r) {
        JsonArray list = new JsonArray();
        List<JsonObject> notes = new ArrayList<>();
        for (JsonElement e : server.list("ParentNotes")) {
            JsonObject note = e.getAsJsonObject();
            if (!text(r.body, "ParentId").isEmpty() && !text(r.body, "ParentId").equals(text(note, "ParentId")))
                continue;
            if (!text(r.body, "StudentId").isEmpty() && !text(r.body, "StudentId").equals(text(note, "StudentId")))
                continue;
            notes.add(note);
        }
        notes.sort((a, b) -> number(b, "NoteId") - number(a, "NoteId"));
        for (JsonObject note : notes) {
            JsonObject row = note.deepCopy();
            row.remove("Comments");
            row.addProperty("StudentName", name("Students", "StudentId", text(note, "StudentId"), "Name"));
            row.addProperty("CommentCount", note.getAsJsonArray("Comments").size());
            list.add(row);
        }
        return answer("Notes", list);
    }

    private JsonObject noteDetails(SchoolServer.Request r) {
        JsonObject note = server.find("ParentNotes", "NoteId", text(r.body, "NoteId"));
        if (note == null)
            return SchoolServer.failure("Note not found.");
        JsonObject answer = SchoolServer.success("");
        JsonObject row = note.deepCopy();
        row.addProperty("StudentName", name("Students", "StudentId", text(note, "StudentId"), "Name"));
        answer.add("Note", row);
        return answer;
    }

    /** A parent's note about one of the parent's children; Status "Success" when stored. */
    private JsonObject createNote(SchoolServer.Request r) {
        if (text(r.body, "Title").trim().isEmpty() || text(r.body, "Desc").trim().isEmpty())
            return SchoolServer.failure("Please enter the title and the description.");
        JsonObject student = server.find("Students", "StudentId", text(r.body, "StudentId"));
        JsonObject parent = server.find("Parents", "UserId", text(r.body, "ParentId"));
        if (parent == null || student == null || !parent.getAsJsonArray("StudentIds").toString().matches(".*\\b" + text(student, "StudentId") + "\\b.*"))
            return SchoolServer.failure("Unknown parent or student.");
        int id = 0;
        for (JsonElement e : server.list("ParentNotes"))
            id = Math.max(id, number(e.getAsJsonObject(), "NoteId"));
        JsonObject note = new JsonObject();
        note.addProperty("NoteId", id + 1);
        note.addProperty("ParentId", text(r.body, "ParentId"));
        note.addProperty("StudentId", text(r.body, "StudentId"));
        note.addProperty("Title", text(r.body, "Title"));
        note.addProperty("Desc", text(r.body, "Desc"));
        note.addProperty("ImgName", text(r.body, "ImgName"));
        note.addProperty("NoteDate", format(DIARY_DATE, new Date()));
        note.add("Comments", new JsonArray());
        server.list("ParentNotes").add(note);
        return SchoolServer.success("Note added.");
    }

    /** Parts UserToken, SchoolCode and the "file"; answers the stored image name as plain text. */
    private JsonObject uploadNoteImage(SchoolServer.Request r) {
        if (server.session(text(r.body, "UserToken")) == null)
            return SchoolServer.failure("Your session has expired. Please log in again.");
        if (!r.body.has("file"))
            return SchoolServer.failure("No file was sent.");
        String name = r.body.getAsJsonArray("file").get(0).getAsString();
        server.list("ParentNoteImages").add(name);
        return SchoolServer.text(name);
    }

    // --- helpers ---

    private static JsonObject answer(String listKey, JsonArray list) {
        JsonObject answer = SchoolServer.success("");
        answer.add(listKey, list);
        return answer;
    }

    /** "I A": the class's and the section's names of a teacher class. */
    private String className(JsonObject teacherClass) {
        JsonObject c = teacherClass == null ? null : server.find("Classes", "ClassId", text(teacherClass, "ClassId"));
        if (c == null)
            return "";
        for (JsonElement s : c.getAsJsonArray("Sections")) {
            if (text(s.getAsJsonObject(), "SectionId").equals(text(teacherClass, "SectionId")))
                return text(c, "ClassName") + " " + text(s.getAsJsonObject(), "SectionName");
        }
        return text(c, "ClassName");
    }

    private String name(String list, String key, String value, String field) {
        JsonObject o = server.find(list, key, value);
        return o == null ? "" : text(o, field);
    }

    private static String text(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int number(JsonObject o, String key) {
        String value = text(o, key).trim();
        return value.matches("-?\\d+") ? Integer.parseInt(value) : 0;
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    private static Date date(String pattern, String value) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(value.replaceAll(" +", " "));
        } catch (ParseException e) {
            return null;
        }
    }
}
