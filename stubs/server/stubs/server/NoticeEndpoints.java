// Stand-in for the school server's notice calls: the notices (data key "Notices") a student, a
// parent or a staff member receives, the ones a staff member wrote, writing one, its details and
// who saw it; plus the recipient lists and the student's works the notice screens ask for.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class NoticeEndpoints {

    private final SchoolServer server;

    private NoticeEndpoints(SchoolServer server) {
        this.server = server;
    }

    static void register(SchoolServer server) {
        NoticeEndpoints n = new NoticeEndpoints(server);
        server.school("GetRelevantNotices", n::relevantNotices);
        server.school("GetNotices", n::noticesForStaff);
        server.school("ShowMyCreatedNotices", n::myNotices);
        server.school("CreateCombinedNoticeV2", r -> n.create(r.body, r.body.getAsJsonArray("Entities")));
        server.school("CreateNotice", n::createFlat);
        server.school("GetNoticeDetails", n::details);
        server.school("NoticeSeenList", n::seenList);
        server.school("MarkNoticeSeen", n::markSeen);
        server.school("GetWorksNewWithSubFilterV2", n::studentWorks);
        server.school("GetBoarderStudents", n::boarders);
        server.school("GetClassSubjectwiseStudents", n::classStudents);
        server.openSchool("NoticeUploadMultiple.php", n::uploadFiles);
        server.openSchool("GetUploadUrl", n::uploadUrl);
        server.openSchool("NoticeAudio", r -> SchoolServer.success("Stored."));
    }

    // --- helpers ---

    private static String text(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int number(JsonObject o, String key) {
        try {
            return Integer.parseInt(text(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String reformat(String value, String from, String to) {
        try {
            return new SimpleDateFormat(to, Locale.US).format(new SimpleDateFormat(from, Locale.US).parse(value));
        } catch (ParseException e) {
            return "";
        }
    }

    private static Date parse(String value, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    private static JsonObject answer(String key, JsonArray list) {
        JsonObject answer = SchoolServer.success("");
        answer.add(key, list);
        return answer;
    }

    private static List<String> ids(JsonObject entity) {
        return Arrays.asList(text(entity, "ForEntityIds").replace(" ", "").split(","));
    }

    /** True when one of the notice's entities of this kind names one of the ids. */
    private static boolean addressed(JsonObject notice, String kind, String... anyOf) {
        for (JsonElement e : notice.getAsJsonArray("Entities")) {
            JsonObject entity = e.getAsJsonObject();
            if (!text(entity, "ForEntity").equalsIgnoreCase(kind))
                continue;
            for (String id : anyOf)
                if (ids(entity).contains(id))
                    return true;
        }
        return false;
    }

    private static boolean forSchool(JsonObject notice) {
        for (JsonElement e : notice.getAsJsonArray("Entities"))
            if (text(e.getAsJsonObject(), "ForEntity").equalsIgnoreCase("School"))
                return true;
        return false;
    }

    /** The notices that pass, newest first, ChunkSize of them after the id ChunkStart (-1: from the newest). */
    private JsonArray page(JsonObject body, java.util.function.Predicate<JsonObject> keep) {
        int start = number(body, "ChunkStart");
        int size = Math.max(1, number(body, "ChunkSize"));
        List<JsonObject> notices = new ArrayList<>();
        for (JsonElement e : server.list("Notices")) {
            JsonObject notice = e.getAsJsonObject();
            if ((start < 0 || notice.get("NoticeId").getAsInt() < start) && keep.test(notice))
                notices.add(notice);
        }
        notices.sort((a, b) -> b.get("NoticeId").getAsInt() - a.get("NoticeId").getAsInt());
        JsonArray rows = new JsonArray();
        for (JsonObject notice : notices.subList(0, Math.min(size, notices.size()))) {
            JsonObject row = notice.deepCopy();
            row.remove("SeenBy");
            rows.add(row);
        }
        return rows;
    }

    private JsonObject notice(JsonObject body) {
        return server.find("Notices", "NoticeId", String.valueOf(number(body, "NoticeId")));
    }

    // --- reading ---

    /**
     * A student's notices (for the school, the student's class, the student, or the student as a
     * boarder). EffectiveText DUE keeps the ones due on or after EffectiveDate, PENDING the ones the
     * student has not seen. To staff, a staff member's id (the driver's dashboard sends its own)
     * answers that member's notices.
     */
    private JsonObject relevantNotices(SchoolServer.Request r) {
        JsonObject student = server.find("Students", "StudentId", text(r.body, "StudentId"));
        JsonObject staff = student == null && number(r.session.user, "UserTypeId") != 2
                ? server.find("Staff", "Id", text(r.body, "StudentId")) : null;
        if (staff != null)
            return answer("Notices", page(r.body, notice -> forStaff(notice, staff)));
        if (student == null)
            return SchoolServer.failure("Unknown student.");
        String id = text(student, "StudentId");
        String classId = text(student, "ClassId");
        String effective = text(r.body, "EffectiveText");
        Date effectiveDate = parse(text(r.body, "EffectiveDate"), "MMM dd, yyyy");
        return answer("Notices", page(r.body, notice -> {
            if (!(forSchool(notice) || addressed(notice, "Class", classId) || addressed(notice, "Student", id)
                    || addressed(notice, "Boarder", id)))
                return false;
            if (effective.equalsIgnoreCase("DUE")) {
                Date due = parse(text(notice, "NoticeDateTime"), "MM/dd/yyyy");
                return due != null && effectiveDate != null && !due.before(effectiveDate);
            }
            if (effective.equalsIgnoreCase("PENDING"))
                return !notice.getAsJsonArray("SeenBy").toString().contains("\"" + id + "\"");
            return true;
        }));
    }

    /** A staff member's notices (UserId): for the school, or naming the member as teacher or driver. */
    private JsonObject noticesForStaff(SchoolServer.Request r) {
        JsonObject staff = server.find("Staff", "UserId", text(r.body, "UserId"));
        if (staff == null)
            return SchoolServer.failure("Unknown user.");
        return answer("ShowNotices", page(r.body, notice -> forStaff(notice, staff)));
    }

    private static boolean forStaff(JsonObject notice, JsonObject staff) {
        String id = text(staff, "Id");
        boolean teacher = number(staff, "UserTypeId") == 3;
        return forSchool(notice) || addressed(notice, "Teacher", id, "-1", teacher ? "-2" : "-3")
                || addressed(notice, "Driver", id, "-1");
    }

    /** The notices the staff member Id wrote. */
    private JsonObject myNotices(SchoolServer.Request r) {
        if (server.find("Staff", "Id", text(r.body, "Id")) == null)
            return SchoolServer.failure("Unknown user.");
        String id = text(r.body, "Id");
        return answer("ShowNotices", page(r.body, notice -> text(notice, "CreatedById").equals(id)));
    }

    private JsonObject details(SchoolServer.Request r) {
        JsonObject notice = notice(r.body);
        if (notice == null)
            return SchoolServer.failure("Notice not found.");
        JsonObject details = new JsonObject();
        details.add("Title", notice.get("Title"));
        details.add("Description", notice.get("Description"));
        details.addProperty("SeenCount", notice.getAsJsonArray("SeenBy").size());
        details.add("Images", notice.get("NoticeImages"));
        JsonObject answer = SchoolServer.success("");
        answer.add("NoticeDetails", details);
        return answer;
    }

    private JsonObject seenList(SchoolServer.Request r) {
        JsonObject notice = notice(r.body);
        if (notice == null)
            return SchoolServer.failure("Notice not found.");
        return answer("SeenList", notice.getAsJsonArray("SeenBy"));
    }

    /** The notice (NoticeId) seen by the user (UserId, UserTypeId 2: the student), once. */
    private JsonObject markSeen(SchoolServer.Request r) {
        JsonObject notice = notice(r.body);
        if (notice == null)
            return SchoolServer.failure("Notice not found.");
        String id = text(r.body, "UserId");
        JsonArray seen = notice.getAsJsonArray("SeenBy");
        if (!seen.toString().contains("\"Id\":\"" + id + "\"")) {
            JsonObject viewer = new JsonObject();
            viewer.addProperty("Id", id);
            viewer.addProperty("Name", text(number(r.body, "UserTypeId") == 2 ? server.find("Students", "StudentId", id)
                    : server.find("Staff", "Id", id), "Name"));
            viewer.addProperty("SeenOn", new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.US).format(new Date()));
            seen.add(viewer);
        }
        return SchoolServer.success("");
    }

    // --- writing ---

    /** A notice with a title, a text and at least one recipient; dates come as "MMM dd yyyy hh:mma". */
    private JsonObject create(JsonObject body, JsonArray entities) {
        if (text(body, "Title").trim().isEmpty())
            return SchoolServer.failure("Please enter the title.");
        if (text(body, "Description").trim().isEmpty())
            return SchoolServer.failure("Please enter the description.");
        if (entities == null || entities.size() == 0)
            return SchoolServer.failure("Please select at least one entity for send notice.");
        if (server.find("Staff", "Id", text(body, "CreatedById")) == null)
            return SchoolServer.failure("Unknown user.");
        int next = 1;
        for (JsonElement e : server.list("Notices"))
            next = Math.max(next, e.getAsJsonObject().get("NoticeId").getAsInt() + 1);
        JsonObject notice = new JsonObject();
        notice.addProperty("NoticeId", next);
        notice.addProperty("Title", text(body, "Title"));
        notice.addProperty("Description", text(body, "Description"));
        notice.addProperty("NoticeDateTime", reformat(text(body, "NoticeDateTime"), "MMM dd yyyy hh:mma", "MM/dd/yyyy"));
        notice.addProperty("NoticeCreationDate", new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date()));
        notice.addProperty("CreatedById", number(body, "CreatedById"));
        notice.addProperty("EntityFor", text(entities.get(0).getAsJsonObject(), "ForEntity"));
        notice.addProperty("IsComment", body.has("IsComment") && body.get("IsComment").getAsBoolean());
        notice.add("Entities", entities);
        notice.add("NoticeImages", body.has("NoticeImages") && body.get("NoticeImages").isJsonArray()
                ? body.getAsJsonArray("NoticeImages") : new JsonArray());
        notice.add("SeenBy", new JsonArray());
        server.list("Notices").add(notice);
        return SchoolServer.success("Notice created successfully.");
    }

    /** The class coordinator's form: one ForEntity with its ForEntityIds. */
    private JsonObject createFlat(SchoolServer.Request r) {
        JsonArray entities = new JsonArray();
        if (!text(r.body, "ForEntity").isEmpty()) {
            JsonObject entity = new JsonObject();
            entity.addProperty("ForEntity", text(r.body, "ForEntity"));
            entity.addProperty("ForEntityIds", text(r.body, "ForEntityIds"));
            entities.add(entity);
        }
        return create(r.body, entities);
    }

    // --- lists the notice screens use ---

    /** A student's active works (StudentId), of one subject unless SubjectId is -1, newest first. */
    private JsonObject studentWorks(SchoolServer.Request r) {
        JsonObject student = server.find("Students", "StudentId", text(r.body, "StudentId"));
        if (student == null)
            return SchoolServer.failure("Unknown student.");
        int subjectId = number(r.body, "SubjectId");
        int start = number(r.body, "ChunkStart");
        int size = Math.max(1, number(r.body, "ChunkSize"));
        List<JsonObject> works = new ArrayList<>();
        for (JsonElement e : server.list("Works")) {
            JsonObject w = e.getAsJsonObject();
            JsonObject tc = server.find("TeacherClasses", "TeacherClassId", text(w, "TeacherClassId"));
            if (tc != null && w.get("IsActive").getAsBoolean() && number(w, "ApprovalStatus") == 1
                    && number(tc, "ClassId") == number(student, "ClassId") && number(tc, "SectionId") == number(student, "SectionId")
                    && (subjectId == -1 || number(tc, "SubjectId") == subjectId)
                    && (start < 0 || number(w, "Id") < start))
                works.add(w);
        }
        works.sort((a, b) -> number(b, "Id") - number(a, "Id"));
        JsonArray rows = new JsonArray();
        for (JsonObject w : works.subList(0, Math.min(size, works.size()))) {
            JsonObject row = w.deepCopy();
            JsonObject tc = server.find("TeacherClasses", "TeacherClassId", text(w, "TeacherClassId"));
            row.addProperty("WorkId", number(w, "Id"));
            row.addProperty("Subject", text(server.find("Subjects", "SubjectId", text(tc, "SubjectId")), "SubjectName"));
            row.addProperty("Teacher", text(server.find("Staff", "Id", text(tc, "TeacherId")), "Name"));
            row.remove("SeenBy");
            rows.add(row);
        }
        return answer("Works", rows);
    }

    private static JsonObject studentRow(JsonObject student) {
        JsonObject row = new JsonObject();
        row.add("StudentId", student.get("StudentId"));
        row.add("Name", student.get("Name"));
        return row;
    }

    private JsonObject boarders(SchoolServer.Request r) {
        JsonArray rows = new JsonArray();
        for (JsonElement id : server.list("NoticeBoarders"))
            rows.add(studentRow(server.find("Students", "StudentId", id.getAsString())));
        return answer("Students", rows);
    }

    /** The students of a class section (TeacherClassId, the section's id). */
    private JsonObject classStudents(SchoolServer.Request r) {
        JsonObject tc = server.teacherClass(number(r.body, "TeacherClassId"), 0);
        if (tc == null)
            return SchoolServer.failure("Unknown class.");
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.list("Students")) {
            JsonObject student = e.getAsJsonObject();
            if (number(student, "ClassId") == number(tc, "ClassId") && number(student, "SectionId") == number(tc, "SectionId"))
                rows.add(studentRow(student));
        }
        return answer("Students", rows);
    }

    // --- attachments ---

    /** The picked images or pdf (files[]): the stored names, comma-joined, as plain text. */
    private JsonObject uploadFiles(SchoolServer.Request r) {
        if (server.session(text(r.body, "UserToken")) == null)
            return SchoolServer.text("Your session has expired. Please log in again.");
        JsonArray files = r.body.has("files[]") ? r.body.getAsJsonArray("files[]") : new JsonArray();
        if (files.size() == 0)
            return SchoolServer.text("No file was sent.");
        List<String> names = new ArrayList<>();
        for (JsonElement file : files) {
            names.add(file.getAsString());
            server.list("NoticeUploads").add(file);
        }
        return SchoolServer.text(String.join(",", names));
    }

    /** Where the app PUTs a recorded audio (FileName), in Message. */
    private JsonObject uploadUrl(SchoolServer.Request r) {
        if (text(r.body, "FileName").isEmpty())
            return SchoolServer.failure("Please give the file name.");
        server.list("NoticeUploads").add(text(r.body, "FileName"));
        return SchoolServer.success(server.getBaseUrl() + "school/NoticeAudio");
    }
}
