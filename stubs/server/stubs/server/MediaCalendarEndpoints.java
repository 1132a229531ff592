// Stand-in for the school server's gallery, achievements, videos, study links, downloads,
// calendar, student events, online schedule, appointments, birthdays and day-summary endpoints
// (served by SchoolServer under /school/).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * Reads filter the lists of school.json by what the app posts; writes change them; an unknown id
 * or an empty field gets Status "Failed" with a Message.
 */
final class MediaCalendarEndpoints {

    private MediaCalendarEndpoints() {
    }

    static void register(SchoolServer s) {
        s.school("GetAllAchievements2", r -> listAnswer("Achievements", s.list("Achievements")));
        s.school("DeleteAchievements", r -> remove(s.list("Achievements"), "AchievementId", text(r.body, "AchievementID"), "Achievement deleted."));
        s.school("DeleteAchievementImage", r -> {
            String id = text(r.body, "Id");
            for (JsonElement a : s.list("Achievements")) {
                JsonObject removed = removeFrom(a.getAsJsonObject().getAsJsonArray("AchievementImages"), "AchievementImageId", id);
                if (removed != null)
                    return SchoolServer.success("Image deleted.");
            }
            return SchoolServer.failure("Unknown image " + id + ".");
        });
        s.school("GetAllEvents4", r -> listAnswer("Events", s.list("Events")));
        s.school("DeleteEvent", r -> remove(s.list("Events"), "EventId", text(r.body, "EventId"), "Event deleted."));

        s.school("GetClassSubjects", r -> {
            if (s.find("Classes", "ClassId", text(r.body, "ClassId")) == null)
                return SchoolServer.failure("Unknown class " + text(r.body, "ClassId") + ".");
            return listAnswer("Subjects", s.list("Subjects"));
        });
        s.school("GetStandardVideos", r -> videos(s, false, text(r.body, "ClassId"), text(r.body, "SubjectId")));
        s.school("GetSchoolVideos", r -> videos(s, true, null, null));
        s.school("DeleteVideos", r -> remove(s.list("Videos"), "Id", text(r.body, "VideoID"), "Video deleted."));
        s.school("AddVideos", r -> {
            if (text(r.body, "Title").isEmpty() || text(r.body, "VideoId").isEmpty())
                return SchoolServer.failure("Title and video are required.");
            JsonObject video = new JsonObject();
            video.addProperty("Id", nextId(s.list("Videos"), "Id"));
            video.addProperty("VideoId", text(r.body, "VideoId"));
            video.addProperty("Title", text(r.body, "Title"));
            boolean school = "0".equals(text(r.body, "SubjectId")) || text(r.body, "SubjectId").isEmpty();
            video.addProperty("IsSchoolVideo", school);
            video.addProperty("ClassId", text(r.body, "ClassId"));
            video.addProperty("SubjectId", text(r.body, "SubjectId"));
            s.list("Videos").add(video);
            return SchoolServer.success("Video added.");
        });
        s.school("MarkVideoSeen", r -> {
            String videoId = text(r.body, "VideoId");
            if (s.find("Videos", "Id", videoId) == null)
                return SchoolServer.failure("Unknown video " + videoId + ".");
            JsonObject student = s.find("Students", "StudentId", text(r.body, "StudentId"));
            JsonObject staff = s.find("Staff", "Id", text(r.body, "UserId"));
            JsonObject seen = new JsonObject();
            seen.addProperty("VideoId", videoId);
            seen.addProperty("Name", student != null ? student.get("Name").getAsString()
                    : staff != null ? staff.get("Name").getAsString() : text(r.body, "UserId"));
            seen.addProperty("SeenOn", new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.US).format(new Date()));
            s.list("VideoSeen").add(seen);
            return SchoolServer.success("Marked seen.");
        });
        s.school("VideoSeenList", r -> listAnswer("SeenList", filter(s.list("VideoSeen"), "VideoId", text(r.body, "VideoId"))));

        s.school("GetStudyLinks", r -> listAnswer("StudyLinks",
                filter(filter(s.list("StudyLinks"), "ClassId", text(r.body, "ClassId")), "SubjectId", text(r.body, "SubjectId"))));
        s.school("AddStudyLinks", r -> {
            if (text(r.body, "Title").isEmpty() || text(r.body, "Link").isEmpty())
                return SchoolServer.failure("Title and link are required.");
            JsonObject link = new JsonObject();
            link.addProperty("Id", nextId(s.list("StudyLinks"), "Id"));
            link.addProperty("Title", text(r.body, "Title"));
            link.addProperty("Link", text(r.body, "Link"));
            link.addProperty("ClassId", text(r.body, "ClassId"));
            link.addProperty("SubjectId", text(r.body, "SubjectId"));
            s.list("StudyLinks").add(link);
            return SchoolServer.success("Link added.");
        });
        s.school("DeleteStudyLinks", r -> remove(s.list("StudyLinks"), "Id", text(r.body, "Id"), "Link deleted."));
        s.school("GetAllDownloads", r -> listAnswer("Downloads", s.list("Downloads")));
        s.school("GetCalendarEnteries", r -> listAnswer("CalendarEntries", s.list("CalendarEntries")));
        s.school("GetEventStudentParticipation", r -> {
            if (s.find("Students", "StudentId", text(r.body, "StudentId")) == null)
                return SchoolServer.failure("Unknown student " + text(r.body, "StudentId") + ".");
            return listAnswer("Events", filter(s.list("EventParticipation"), "StudentId", text(r.body, "StudentId")));
        });

        s.school("ListStudentSchedule", r -> listAnswer("Schedules", filter(s.list("OnlineSchedules"), "ClassId", text(r.body, "ClassId"))));
        s.school("ListTeacherScheduleV2", r -> listAnswer("Schedules", filter(s.list("OnlineSchedules"), "TeacherId", text(r.body, "TeacherId"))));
        s.school("ListScheduleforAdmin", r -> listAnswer("Schedules", s.list("OnlineSchedules")));
        s.school("AddSchedule", r -> {
            JsonObject cls = s.find("Classes", "ClassId", text(r.body, "ClassId"));
            JsonObject subject = s.find("Subjects", "SubjectId", text(r.body, "SubjectId"));
            JsonObject teacher = s.find("Staff", "Id", text(r.body, "TeacherId"));
            if (text(r.body, "Title").isEmpty())
                return SchoolServer.failure("Title is required.");
            if (cls == null || subject == null || teacher == null)
                return SchoolServer.failure("Unknown class, subject or teacher.");
            JsonObject item = new JsonObject();
            item.addProperty("ScheduleId", nextId(s.list("OnlineSchedules"), "ScheduleId"));
            for (String key : new String[]{"ClassId", "SubjectId", "TeacherId", "Title", "Link", "DateFrom", "DateTill", "TypeId"})
                item.add(key, r.body.get(key));
            item.addProperty("ClassName", cls.get("ClassName").getAsString());
            item.addProperty("SubjectName", subject.get("SubjectName").getAsString());
            item.addProperty("TeacherName", teacher.get("Name").getAsString());
            item.addProperty("ScheduleType", text(r.body, "TypeId").equals("0") ? "Online Class" : "Online Test");
            item.addProperty("IsOnline", true);
            item.addProperty("IsMultiSession", false);
            item.addProperty("IsDeleted", false);
            s.list("OnlineSchedules").add(item);
            return SchoolServer.success("Schedule added.");
        });
        s.school("DeleteSchedule", r -> remove(s.list("OnlineSchedules"), "ScheduleId", text(r.body, "ScheduleId"), "Schedule deleted."));

        s.school("ListAllAppts", r -> listAnswer("Appointments", byStatus(s.list("Appointments"), text(r.body, "Status"))));
        s.school("ListApptsForStudent", r -> listAnswer("Appointments",
                byStatus(filter(s.list("Appointments"), "StudentId", text(r.body, "StudentId")), text(r.body, "Status"))));
        s.school("AcceptAppt", r -> decide(s, r.body, 1));
        s.school("RejectAppt", r -> decide(s, r.body, 2));

        s.school("BdayList", r -> {
            String date = text(r.body, "Date");
            if (date.length() < 5)
                return SchoolServer.failure("Date is required.");
            JsonArray birthdays = new JsonArray();
            for (JsonElement e : s.list("StudentBirthdays")) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("DOB").getAsString().startsWith(date.substring(0, 5))) {
                    JsonObject student = s.find("Students", "StudentId", b.get("StudentId").getAsString());
                    JsonObject cls = s.find("Classes", "ClassId", student.get("ClassId").getAsString());
                    JsonObject row = new JsonObject();
                    row.addProperty("StudentId", student.get("StudentId").getAsInt());
                    row.addProperty("Name", student.get("Name").getAsString());
                    row.addProperty("ClassName", cls.get("ClassName").getAsString());
                    row.addProperty("DOB", b.get("DOB").getAsString());
                    birthdays.add(row);
                }
            }
            return listAnswer("Birthdays", birthdays);
        });
        s.school("GetDaySummary", r -> {
            String today = new SimpleDateFormat("MM/dd", Locale.US).format(new Date());
            int birthdays = 0;
            for (JsonElement e : s.list("StudentBirthdays"))
                if (e.getAsJsonObject().get("DOB").getAsString().startsWith(today))
                    birthdays++;
            JsonArray summaries = new JsonArray();
            summaries.add(summary(birthdays + " birthday(s) today"));
            summaries.add(summary(byStatus(s.list("Appointments"), "0").size() + " appointment(s) pending"));
            int classes = 0;
            for (JsonElement e : s.list("OnlineSchedules"))
                if (e.getAsJsonObject().get("DateFrom").getAsString().startsWith(today))
                    classes++;
            summaries.add(summary(classes + " online class(es) or test(s) today"));
            return listAnswer("Summaries", summaries);
        });
    }

    private static JsonObject decide(SchoolServer s, JsonObject body, int status) {
        JsonObject appt = s.find("Appointments", "ApptId", text(body, "ApptId"));
        if (appt == null)
            return SchoolServer.failure("Unknown appointment " + text(body, "ApptId") + ".");
        if (text(body, "Remarks").isEmpty())
            return SchoolServer.failure("Remarks are required.");
        if (appt.get("Status").getAsInt() != 0)
            return SchoolServer.failure("This appointment is already decided.");
        appt.addProperty("Status", status);
        appt.addProperty("Remarks", text(body, "Remarks"));
        if (status == 1)
            appt.addProperty("ApptTime", text(body, "ApptTime"));
        return SchoolServer.success(status == 1 ? "Appointment approved." : "Appointment rejected.");
    }

    private static JsonObject videos(SchoolServer s, boolean school, String classId, String subjectId) {
        JsonArray videos = new JsonArray();
        for (JsonElement e : s.list("Videos")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("IsSchoolVideo").getAsBoolean() == school
                    && (school || (v.get("ClassId").getAsString().equals(classId) && v.get("SubjectId").getAsString().equals(subjectId))))
                videos.add(v);
        }
        JsonObject group = new JsonObject();
        group.add("Videos", videos);
        JsonArray groups = new JsonArray();
        groups.add(group);
        return listAnswer("SubjectsVideos", groups);
    }

    private static JsonObject summary(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("SummaryText", text);
        return o;
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString().trim() : "";
    }

    private static JsonObject listAnswer(String name, JsonArray list) {
        JsonObject answer = SchoolServer.success("");
        answer.add(name, list);
        return answer;
    }

    private static JsonArray filter(JsonArray list, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list)
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value))
                out.add(e);
        return out;
    }

    /** Status -1 (or none) keeps all. */
    private static JsonArray byStatus(JsonArray list, String status) {
        return status.isEmpty() || status.equals("-1") ? list : filter(list, "Status", status);
    }

    private static JsonObject removeFrom(JsonArray list, String key, String value) {
        if (list == null)
            return null;
        for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
            JsonObject o = it.next().getAsJsonObject();
            if (o.get(key).getAsString().equals(value)) {
                it.remove();
                return o;
            }
        }
        return null;
    }

    private static JsonObject remove(JsonArray list, String key, String value, String done) {
        return removeFrom(list, key, value) != null ? SchoolServer.success(done) : SchoolServer.failure("Unknown id " + value + ".");
    }

    private static int nextId(JsonArray list, String key) {
        int max = 0;
        for (JsonElement e : list)
            max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        return max + 1;
    }
}
