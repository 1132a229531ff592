// Stand-in for the school server's homework, work approval and syllabus calls (served by
// SchoolServer under /school/), working on the data file's TeacherClasses, Works, WorkComments,
// WorkSubmissions, UploadedWorkFiles and Syllabus.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Works (homework, tests, assignments) of a teacher's class and subject (a TeacherClasses row; the
 * app posts the section's id as TeacherClassId, see SchoolServer.teacherClass), their approval,
 * comments, seen marks and the students' submissions; a class's syllabus topics per subject. Work
 * dates are "MM/dd/yyyy HH:mm:ss", as the app sends and parses them.
 */
final class HomeworkEndpoints {

    private static final String WORK_DATE = "MM/dd/yyyy HH:mm:ss";
    private static final String LIST_DATE = "MMM dd yyyy hh:mm";

    private final SchoolServer server;

    private HomeworkEndpoints(SchoolServer server) {
        this.server = server;
    }

    static void register(SchoolServer server) {
        HomeworkEndpoints h = new HomeworkEndpoints(server);
        server.school("GetPreviousWorksV2", h::previousWorks);
        server.school("GetWorksByDateV2", h::worksByDate);
        server.school("ReviveHomework", h::revive);
        server.school("AssignWorkWithLinks", h::assignWork);
        server.school("GetListPendingForApproval", r -> h.approvals(r, 0, "ApproverId"));
        server.school("GetListApprovedByMe", r -> h.approvals(r, 1, "ApprovedBy"));
        server.school("MarkWorkApproved", r -> h.markApproval(r, 1));
        server.school("MarkWorkRejected", r -> h.markApproval(r, 2));
        server.school("GetWorkDetailsNew", h::workDetails);
        server.school("MarkWorkSeen", h::markSeen);
        server.school("GetAllComments", h::comments);
        server.school("AddCommentNew", h::addComment);
        server.school("GetWorkSubmitDetailsNew1", h::submitDetails);
        server.openSchool("UploadWorkSubmit.php", h::uploadSubmit);
        server.school("SubmitWorkByStudentNew", h::submitWork);
        server.school("GetClassSubjectSyllabusV2", h::syllabus);
        server.school("UpdateClassSyllabus", h::updateSyllabus);
        server.school("AddEditSyllabus", h::addEditSyllabus);
        server.school("DeleteSyllabus", h::deleteSyllabus);
        server.school("OtherClassSectionSubjectOfTeacher", h::otherSections);
        server.school("CopySyllabusToSelectedClassSections", h::copySyllabus);
    }

    // --- helpers ---

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int number(JsonObject o, String key) {
        String value = text(o, key).trim();
        return value.matches("-?\\d+") ? Integer.parseInt(value) : 0;
    }

    private static Date date(String pattern, String value) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(value.replaceAll(" +", " "));
        } catch (ParseException e) {
            return null;
        }
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    private JsonObject work(JsonObject body) {
        return server.find("Works", "Id", String.valueOf(number(body, "WorkId")));
    }

    private String name(String list, String key, int id, String nameKey) {
        JsonObject o = server.find(list, key, String.valueOf(id));
        return o == null ? "" : text(o, nameKey);
    }

    private String className(int classId, int sectionId) {
        JsonObject c = server.find("Classes", "ClassId", String.valueOf(classId));
        if (c == null)
            return "";
        for (JsonElement s : c.getAsJsonArray("Sections")) {
            if (s.getAsJsonObject().get("SectionId").getAsInt() == sectionId)
                return text(c, "ClassName") + "-" + text(s.getAsJsonObject(), "SectionName");
        }
        return text(c, "ClassName");
    }

    /** A work as the lists show it: the stored fields with its class, subject and teacher. */
    private JsonObject row(JsonObject work) {
        JsonObject row = work.deepCopy();
        JsonObject tc = server.find("TeacherClasses", "TeacherClassId", text(work, "TeacherClassId"));
        row.addProperty("WorkId", work.get("Id").getAsInt());
        row.addProperty("Subject", name("Subjects", "SubjectId", number(tc, "SubjectId"), "SubjectName"));
        row.addProperty("ClassName", className(number(tc, "ClassId"), number(tc, "SectionId")));
        row.addProperty("Teacher", name("Staff", "Id", number(tc, "TeacherId"), "Name"));
        row.addProperty("IsRestorable", !work.get("IsActive").getAsBoolean());
        row.addProperty("SeenCount", work.getAsJsonArray("SeenBy").size());
        row.remove("SeenBy");
        return row;
    }

    private static JsonObject answer(String listKey, JsonArray list) {
        JsonObject answer = SchoolServer.success("");
        answer.add(listKey, list);
        return answer;
    }

    // --- works ---

    /**
     * A class section's works (TeacherClassId: the section's id, as the timetables hand it on),
     * newest first, ChunkSize at a time after the id ChunkStart (-1: from the newest).
     */
    private JsonObject previousWorks(SchoolServer.Request r) {
        int sectionId = number(r.body, "TeacherClassId");
        if (server.teacherClass(sectionId, 0) == null)
            return SchoolServer.failure("Unknown class.");
        boolean inactive = r.body.has("ShowInactive") && r.body.get("ShowInactive").getAsBoolean();
        int start = number(r.body, "ChunkStart");
        int size = Math.max(1, number(r.body, "ChunkSize"));
        List<JsonObject> works = new ArrayList<>();
        for (JsonElement e : server.list("Works")) {
            JsonObject w = e.getAsJsonObject();
            JsonObject tc = server.find("TeacherClasses", "TeacherClassId", text(w, "TeacherClassId"));
            if (number(tc, "SectionId") == sectionId && w.get("IsActive").getAsBoolean() != inactive
                    && (start < 0 || w.get("Id").getAsInt() < start))
                works.add(w);
        }
        works.sort((a, b) -> b.get("Id").getAsInt() - a.get("Id").getAsInt());
        JsonArray page = new JsonArray();
        for (JsonObject w : works.subList(0, Math.min(size, works.size())))
            page.add(row(w));
        return answer("PrevWorks", page);
    }

    /**
     * EffectiveText "PENDING": the active, approved works of the student's class that the student
     * has not submitted; otherwise all active works created on or before EffectiveDate.
     */
    private JsonObject worksByDate(SchoolServer.Request r) {
        Date effective = date("MMM dd, yyyy", text(r.body, "EffectiveDate"));
        if (effective == null)
            return SchoolServer.failure("Please give the date.");
        boolean pending = text(r.body, "EffectiveText").equalsIgnoreCase("PENDING");
        JsonObject student = null;
        if (pending) {
            student = server.find("Students", "StudentId", text(r.body, "StudentId"));
            if (student == null)
                return SchoolServer.failure("Unknown student.");
        }
        JsonArray works = new JsonArray();
        for (JsonElement e : server.list("Works")) {
            JsonObject w = e.getAsJsonObject();
            if (!w.get("IsActive").getAsBoolean())
                continue;
            if (pending) {
                JsonObject tc = server.find("TeacherClasses", "TeacherClassId", text(w, "TeacherClassId"));
                if (number(tc, "ClassId") != number(student, "ClassId") || number(tc, "SectionId") != number(student, "SectionId")
                        || number(w, "ApprovalStatus") != 1 || submission(w.get("Id").getAsInt(), number(student, "StudentId")) != null)
                    continue;
            } else {
                Date created = date(WORK_DATE, text(w, "CreatedDate"));
                if (created == null || created.after(effective))
                    continue;
            }
            works.add(row(w));
        }
        JsonObject report = new JsonObject();
        report.add("Works", works);
        JsonObject answer = SchoolServer.success("");
        answer.add("DayReport", report);
        return answer;
    }

    private JsonObject revive(SchoolServer.Request r) {
        JsonObject w = server.find("Works", "Id", String.valueOf(number(r.body, "Id")));
        if (w == null)
            return SchoolServer.failure("Work not found.");
        if (w.get("IsActive").getAsBoolean())
            return SchoolServer.failure("The work is active.");
        w.addProperty("IsActive", true);
        return SchoolServer.success("Homework restored.");
    }

    /**
     * A new work for the teacher's subject in the class section (TeacherClassId, the section's id);
     * it waits for the approval of the school's approver.
     */
    private JsonObject assignWork(SchoolServer.Request r) {
        JsonObject tc = server.teacherClass(number(r.body, "TeacherClassId"), number(r.body, "TeacherId"));
        if (tc == null)
            return SchoolServer.failure("Unknown class.");
        if (text(r.body, "Description").trim().isEmpty())
            return SchoolServer.failure("Please enter the description.");
        if (date(WORK_DATE, text(r.body, "WorkDate")) == null)
            return SchoolServer.failure("Please give the date as MM/dd/yyyy.");
        int id = 0;
        for (JsonElement e : server.list("Works"))
            id = Math.max(id, e.getAsJsonObject().get("Id").getAsInt());
        JsonObject approver = server.find("Staff", "CanApprove", "true");
        JsonObject w = new JsonObject();
        w.addProperty("Id", id + 1);
        w.addProperty("TeacherClassId", tc.get("TeacherClassId").getAsInt());
        w.addProperty("CreatedBy", number(r.body, "TeacherId"));
        for (String key : new String[]{"WorkType", "WorkTitle", "Description", "WorkDate"})
            w.addProperty(key, text(r.body, key));
        w.addProperty("CreatedDate", now(WORK_DATE));
        w.addProperty("ApprovalStatus", 0);
        w.addProperty("ApproverId", approver == null ? 0 : approver.get("Id").getAsInt());
        w.add("ApprovedBy", JsonNull.INSTANCE);
        w.addProperty("IsActive", true);
        w.addProperty("EnableComment", true);
        w.addProperty("FilePath", "");
        w.addProperty("StudyLink", text(r.body, "StudyLink"));
        w.addProperty("VideoLink", text(r.body, "VideoLink"));
        w.add("Images", new JsonArray());
        w.add("SeenBy", new JsonArray());
        server.list("Works").add(w);
        return SchoolServer.success(text(r.body, "WorkType") + " assigned.");
    }

    // --- approval ---

    /** Works of the given approval status whose approver (ApproverId / ApprovedBy) is TeacherId. */
    private JsonObject approvals(SchoolServer.Request r, int status, String approverKey) {
        int teacherId = number(r.body, "TeacherId");
        JsonArray works = new JsonArray();
        for (JsonElement e : server.list("Works")) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("IsActive").getAsBoolean() && number(w, "ApprovalStatus") == status && number(w, approverKey) == teacherId) {
                // The approval lists hand WorkDate and SelectedDate on as "MMM dd yyyy hh:mm".
                JsonObject row = row(w);
                row.addProperty("WorkDate", new SimpleDateFormat(LIST_DATE, Locale.US).format(date(WORK_DATE, text(w, "WorkDate"))));
                row.addProperty("SelectedDate", new SimpleDateFormat(LIST_DATE, Locale.US).format(date(WORK_DATE, text(w, "CreatedDate"))));
                // Their rows (AdminHomeWorkAdapter) read the revised dates, as "MM/dd/yyyy HH:mm:ss".
                row.addProperty("IsRevised", true);
                row.addProperty("RevisedWorkDate", text(w, "WorkDate"));
                row.addProperty("RevisedCreatedDate", text(w, "CreatedDate"));
                works.add(row);
            }
        }
        return answer("PendingApprovals", works);
    }

    private JsonObject markApproval(SchoolServer.Request r, int status) {
        JsonObject w = work(r.body);
        if (w == null)
            return SchoolServer.failure("Work not found.");
        if (number(w, "ApprovalStatus") != 0)
            return SchoolServer.failure("The work is not waiting for approval.");
        if (number(w, "ApproverId") != number(r.body, "TeacherId"))
            return SchoolServer.failure("You can't approve this work.");
        w.addProperty("ApprovalStatus", status);
        w.addProperty("ApprovedBy", number(r.body, "TeacherId"));
        return SchoolServer.success(status == 1 ? "Work approved." : "Work rejected.");
    }

    // --- details, seen, comments ---

    private JsonObject workDetails(SchoolServer.Request r) {
        JsonObject w = work(r.body);
        if (w == null)
            return SchoolServer.failure("Work not found.");
        JsonObject answer = SchoolServer.success("");
        answer.add("WorkDetails", row(w));
        return answer;
    }

    private JsonObject markSeen(SchoolServer.Request r) {
        JsonObject w = work(r.body);
        if (w == null)
            return SchoolServer.failure("Work not found.");
        String viewer = number(r.body, "UserTypeId") + ":" + number(r.body, "UserId");
        JsonArray seen = w.getAsJsonArray("SeenBy");
        if (!seen.toString().contains("\"" + viewer + "\""))
            seen.add(viewer);
        return SchoolServer.success("");
    }

    /** The work of WorkId, else the notice of that id: the app comments on a notice by its id as WorkId. */
    private JsonObject commented(JsonObject body) {
        JsonObject w = work(body);
        return w != null ? w : server.find("Notices", "NoticeId", String.valueOf(number(body, "WorkId")));
    }

    private JsonObject comments(SchoolServer.Request r) {
        if (commented(r.body) == null)
            return SchoolServer.failure("Work not found.");
        JsonArray comments = new JsonArray();
        for (JsonElement e : server.list("WorkComments")) {
            if (number(e.getAsJsonObject(), "WorkId") == number(r.body, "WorkId"))
                comments.add(e);
        }
        return answer("Comments", comments);
    }

    private JsonObject addComment(SchoolServer.Request r) {
        JsonObject w = commented(r.body);
        if (w == null)
            return SchoolServer.failure("Work not found.");
        if (!w.get(w.has("EnableComment") ? "EnableComment" : "IsComment").getAsBoolean())
            return SchoolServer.failure("Comments are off for this work.");
        String comment = text(r.body, "Comment").trim();
        if (comment.isEmpty())
            return SchoolServer.failure("Please enter a comment.");
        int userId = number(r.body, "UserId");
        int userType = number(r.body, "UserTypeId");
        JsonObject c = new JsonObject();
        c.addProperty("CommentId", server.list("WorkComments").size() + 1);
        c.addProperty("WorkId", number(r.body, "WorkId"));
        c.addProperty("UserId", userId);
        c.addProperty("UserTypeId", userType);
        c.addProperty("Name", userType == 2 ? name("Students", "StudentId", userId, "Name") : name("Staff", "Id", userId, "Name"));
        c.addProperty("Comment", comment);
        server.list("WorkComments").add(c);
        return SchoolServer.success("Comment added.");
    }

    // --- submissions ---

    private JsonObject submission(int workId, int studentId) {
        for (JsonElement e : server.list("WorkSubmissions")) {
            JsonObject s = e.getAsJsonObject();
            if (number(s, "WorkId") == workId && number(s, "StudentId") == studentId)
                return s;
        }
        return null;
    }

    private JsonObject submitDetails(SchoolServer.Request r) {
        JsonObject w = work(r.body);
        if (w == null)
            return SchoolServer.failure("Work not found.");
        JsonObject s = submission(w.get("Id").getAsInt(), number(r.body, "StudentId"));
        JsonObject details = new JsonObject();
        for (String key : new String[]{"SeenAt", "SubmittedAt", "TeacherRemarks", "Remarks"})
            details.addProperty(key, s == null ? "" : text(s, key));
        details.add("Files", s == null ? new JsonArray() : s.getAsJsonArray("Files"));
        JsonObject answer = SchoolServer.success("");
        answer.add("SubmitDetails", details);
        return answer;
    }

    /** The files of a submission (multipart "files[]"), sent with the user's token as a part. */
    private JsonObject uploadSubmit(SchoolServer.Request r) {
        if (server.session(text(r.body, "UserToken")) == null)
            return SchoolServer.failure("Your session has expired. Please log in again.");
        JsonArray files = r.body.has("files[]") ? r.body.getAsJsonArray("files[]") : new JsonArray();
        if (files.size() == 0)
            return SchoolServer.failure("No file was sent.");
        server.list("UploadedWorkFiles").addAll(files);
        return SchoolServer.success(files.size() + " file(s) uploaded.");
    }

    private JsonObject submitWork(SchoolServer.Request r) {
        JsonObject w = work(r.body);
        if (w == null)
            return SchoolServer.failure("Work not found.");
        JsonObject student = server.find("Students", "StudentId", text(r.body, "StudentId"));
        JsonObject tc = server.find("TeacherClasses", "TeacherClassId", text(w, "TeacherClassId"));
        if (student == null || number(student, "ClassId") != number(tc, "ClassId") || number(student, "SectionId") != number(tc, "SectionId"))
            return SchoolServer.failure("The work is not for this student.");
        JsonArray files = r.body.has("Files") ? r.body.getAsJsonArray("Files") : new JsonArray();
        for (JsonElement f : files) {
            if (!server.list("UploadedWorkFiles").contains(f.getAsJsonObject().get("FileName")))
                return SchoolServer.failure("The file " + text(f.getAsJsonObject(), "FileName") + " was not uploaded.");
        }
        if (files.size() == 0 && text(r.body, "Remarks").trim().isEmpty())
            return SchoolServer.failure("Please add a file or remarks.");
        JsonObject s = submission(w.get("Id").getAsInt(), number(student, "StudentId"));
        if (s == null) {
            s = new JsonObject();
            s.addProperty("WorkId", w.get("Id").getAsInt());
            s.addProperty("StudentId", number(student, "StudentId"));
            s.addProperty("TeacherRemarks", "");
            s.addProperty("SeenAt", "");
            s.add("Files", new JsonArray());
            server.list("WorkSubmissions").add(s);
        }
        s.addProperty("Remarks", text(r.body, "Remarks").trim());
        s.addProperty("SubmittedAt", now("MMM dd yyyy hh:mma"));
        s.getAsJsonArray("Files").addAll(files);
        return SchoolServer.success("Work submitted.");
    }

    // --- syllabus ---

    private JsonObject topic(JsonObject body) {
        return server.find("Syllabus", "SyllabusId", String.valueOf(number(body, "SyllabusId")));
    }

    /**
     * With SubjectId: the subject's topics of the class (Syllabus, grouped by topic); without: the
     * class's subjects (Subjects) with the count of topics not yet covered.
     */
    private JsonObject syllabus(SchoolServer.Request r) {
        int classId = number(r.body, "ClassId");
        if (server.find("Classes", "ClassId", String.valueOf(classId)) == null)
            return SchoolServer.failure("Unknown class.");
        if (r.body.has("SubjectId")) {
            List<JsonObject> topics = new ArrayList<>();
            for (JsonElement e : server.list("Syllabus")) {
                JsonObject t = e.getAsJsonObject();
                if (number(t, "ClassId") == classId && number(t, "SubjectId") == number(r.body, "SubjectId"))
                    topics.add(t);
            }
            topics.sort((a, b) -> {
                int c = text(a, "Topic").compareTo(text(b, "Topic"));
                return c != 0 ? c : number(a, "SyllabusId") - number(b, "SyllabusId");
            });
            JsonArray list = new JsonArray();
            for (JsonObject t : topics) {
                JsonObject row = t.deepCopy();
                row.addProperty("SyllabusId", text(t, "SyllabusId"));
                list.add(row);
            }
            return answer("Syllabus", list);
        }
        JsonArray subjects = new JsonArray();
        List<Integer> seen = new ArrayList<>();
        for (JsonElement e : server.list("TeacherClasses")) {
            int subjectId = number(e.getAsJsonObject(), "SubjectId");
            if (number(e.getAsJsonObject(), "ClassId") != classId || seen.contains(subjectId))
                continue;
            seen.add(subjectId);
            int open = 0;
            for (JsonElement t : server.list("Syllabus")) {
                JsonObject o = t.getAsJsonObject();
                if (number(o, "ClassId") == classId && number(o, "SubjectId") == subjectId && !o.get("IsCovered").getAsBoolean())
                    open++;
            }
            JsonObject s = new JsonObject();
            s.addProperty("SubjectId", String.valueOf(subjectId));
            s.addProperty("SubjectName", name("Subjects", "SubjectId", subjectId, "SubjectName"));
            s.addProperty("Count", String.valueOf(open));
            subjects.add(s);
        }
        return answer("Subjects", subjects);
    }

    private JsonObject updateSyllabus(SchoolServer.Request r) {
        JsonObject t = topic(r.body);
        if (t == null)
            return SchoolServer.failure("Topic not found.");
        boolean covered = r.body.get("IsCovered").getAsBoolean();
        t.addProperty("IsCovered", covered);
        t.addProperty("CompletionDate", covered ? text(r.body, "CompletionDate") : "");
        if (covered)
            t.addProperty("LecturesHeld", number(t, "LecturesHeld") + 1);
        return SchoolServer.success(covered ? "Topic marked covered." : "Topic marked not covered.");
    }

    /** SyllabusId 0 adds a topic (sub-topic) to the class's subject; another id edits that topic. */
    private JsonObject addEditSyllabus(SchoolServer.Request r) {
        String topic = text(r.body, "Topic").trim();
        String subTopics = text(r.body, "SubTopics").trim();
        if (topic.isEmpty() || subTopics.isEmpty())
            return SchoolServer.failure("Please enter the topic and sub-topic.");
        if (number(r.body, "SyllabusId") != 0) {
            JsonObject t = topic(r.body);
            if (t == null)
                return SchoolServer.failure("Topic not found.");
            t.addProperty("Topic", topic);
            t.addProperty("SubTopics", subTopics);
            return SchoolServer.success("Topic saved.");
        }
        if (server.find("Classes", "ClassId", text(r.body, "ClassId")) == null
                || server.find("Subjects", "SubjectId", text(r.body, "SubjectId")) == null)
            return SchoolServer.failure("Unknown class or subject.");
        addTopic(number(r.body, "ClassId"), number(r.body, "SubjectId"), topic, subTopics);
        return SchoolServer.success("Topic added.");
    }

    private void addTopic(int classId, int subjectId, String topic, String subTopics) {
        int id = 0;
        for (JsonElement e : server.list("Syllabus"))
            id = Math.max(id, number(e.getAsJsonObject(), "SyllabusId"));
        JsonObject t = new JsonObject();
        t.addProperty("SyllabusId", id + 1);
        t.addProperty("ClassId", classId);
        t.addProperty("SubjectId", subjectId);
        t.addProperty("Topic", topic);
        t.addProperty("SubTopics", subTopics);
        t.addProperty("IsCovered", false);
        t.addProperty("CompletionDate", "");
        t.addProperty("LecturesHeld", 0);
        server.list("Syllabus").add(t);
    }

    private JsonObject deleteSyllabus(SchoolServer.Request r) {
        JsonObject t = topic(r.body);
        if (t == null)
            return SchoolServer.failure("Topic not found.");
        server.list("Syllabus").remove(t);
        return SchoolServer.success("Topic deleted.");
    }

    /** The teacher's other classes (sections) taught in the same subject. */
    private JsonObject otherSections(SchoolServer.Request r) {
        JsonArray sections = new JsonArray();
        for (JsonElement e : server.list("TeacherClasses")) {
            JsonObject tc = e.getAsJsonObject();
            if (number(tc, "TeacherId") != number(r.body, "TeacherId") || number(tc, "SubjectId") != number(r.body, "SubjectId")
                    || number(tc, "ClassId") == number(r.body, "ClassId"))
                continue;
            JsonObject s = new JsonObject();
            s.addProperty("TeacherClassId", tc.get("TeacherClassId").getAsInt());
            s.addProperty("ClassId", number(tc, "ClassId"));
            s.addProperty("ClassName", className(number(tc, "ClassId"), number(tc, "SectionId")));
            s.addProperty("Section", name("Classes", "ClassId", number(tc, "ClassId"), "ClassName"));
            sections.add(s);
        }
        return answer("ClassSectionSubjects", sections);
    }

    /** Copies the subject's topics of ClassId to each class of CopyToClassIds (not covered there). */
    private JsonObject copySyllabus(SchoolServer.Request r) {
        JsonArray targets = r.body.has("CopyToClassIds") ? r.body.getAsJsonArray("CopyToClassIds") : new JsonArray();
        if (targets.size() == 0)
            return SchoolServer.failure("Please select at least one section.");
        int classId = number(r.body, "ClassId");
        int subjectId = number(r.body, "SubjectId");
        List<JsonObject> topics = new ArrayList<>();
        for (JsonElement e : server.list("Syllabus")) {
            JsonObject t = e.getAsJsonObject();
            if (number(t, "ClassId") == classId && number(t, "SubjectId") == subjectId)
                topics.add(t);
        }
        if (topics.isEmpty())
            return SchoolServer.failure("There is no syllabus to copy.");
        for (JsonElement target : targets) {
            int to = number(target.getAsJsonObject(), "ClassId");
            if (server.find("Classes", "ClassId", String.valueOf(to)) == null)
                return SchoolServer.failure("Unknown class.");
            for (JsonObject t : topics)
                addTopic(to, subjectId, text(t, "Topic"), text(t, "SubTopics"));
        }
        return SchoolServer.success("Syllabus copied.");
    }
}
