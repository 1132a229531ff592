// Stand-in for the school server's dashboard calls (served by SchoolServer under /school/).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * The dashboards' calls: GetStartupData6 (the school, the badge counts and the user's header
 * info), GetCurrentRouteTripV2 (the open trip of a student's routes), UpdateFCMToken and LogOut1
 * (the device's push token kept on the user), ProcessDeviceQR (a web login confirmed by the
 * device) and RetreiveStudentProfile1 (a student's attendance status for the header).
 */
final class DashboardEndpoints {

    private DashboardEndpoints() {
    }

    static void register(SchoolServer server) {
        server.school("GetStartupData6", r -> {
            String entity = text(r.body, "Entity");
            JsonObject user = r.session.user;
            if (has(r.body, "NewFCMToken") && !text(r.body, "NewFCMToken").isEmpty()) {
                user.addProperty("FCMToken", text(r.body, "NewFCMToken"));
            }
            JsonObject answer = SchoolServer.success("");
            answer.addProperty("ID", 1);
            answer.addProperty("NotificationCount", unreadNotifications(server, user));
            answer.addProperty("IsCord", user.has("IsCord") && user.get("IsCord").getAsBoolean());
            JsonArray schools = new JsonArray();
            schools.add(r.session.school.deepCopy());
            answer.add("SchoolInfoObj", schools);
            JsonObject student = "PARENT".equalsIgnoreCase(entity) ? server.find("Students", "StudentId", text(r.body, "StudentId")) : null;
            answer.add("ExtraInfoObj", "PARENT".equalsIgnoreCase(entity) ? studentInfo(server, student) : staffInfo(server, user));
            answer.add("StartupInfo", badgeCounts(server, student));
            return answer;
        });
        server.school("GetCurrentRouteTripV2", r -> {
            JsonObject answer = SchoolServer.success("");
            answer.addProperty("PickTripId", openTrip(server, text(r.body, "PickRouteId")));
            answer.addProperty("DropTripId", openTrip(server, text(r.body, "DropRouteId")));
            return answer;
        });
        server.school("UpdateFCMToken", r -> {
            if (text(r.body, "NewFCMToken").isEmpty()) {
                return SchoolServer.failure("No token.");
            }
            r.session.user.addProperty("FCMToken", text(r.body, "NewFCMToken"));
            return SchoolServer.success("Token updated.");
        });
        server.school("LogOut1", r -> {
            JsonObject user = r.session.user;
            if (!text(r.body, "UserId").equals(text(user, "UserId")) && !text(r.body, "UserId").equals(text(user, "Id"))) {
                return SchoolServer.failure("Unknown user.");
            }
            user.remove("FCMToken");
            return SchoolServer.success("Logged out.");
        });
        server.school("ProcessDeviceQR", r -> {
            if (text(r.body, "QRCode").isEmpty()) {
                return SchoolServer.failure("The code could not be read.");
            }
            JsonObject login = new JsonObject();
            login.addProperty("QRCode", text(r.body, "QRCode"));
            login.addProperty("UserId", text(r.body, "UserId"));
            login.addProperty("UserTypeId", text(r.body, "UserTypeId"));
            if (!server.data.has("WebLogins")) {
                server.data.add("WebLogins", new JsonArray());
            }
            server.list("WebLogins").add(login);
            return SchoolServer.success("Logged in on the web.");
        });
    }

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    private static String text(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsString() : "";
    }

    private static int unreadNotifications(SchoolServer server, JsonObject user) {
        if (!server.data.has("Notifications")) {
            return 0;
        }
        int count = 0;
        for (JsonElement e : server.list("Notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (text(n, "UserId").equals(text(user, "UserId")) && !(n.has("IsRead") && n.get("IsRead").getAsBoolean())) {
                count++;
            }
        }
        return count;
    }

    /** The header of a parent's dashboard: the child's class, admission number, today's status. */
    static JsonObject studentInfo(SchoolServer server, JsonObject student) {
        JsonObject info = new JsonObject();
        if (student == null) {
            info.add("AttendanceStatus", JsonNull.INSTANCE);
            info.add("ClassName", JsonNull.INSTANCE);
            info.addProperty("ClassId", 0);
            info.add("AdmNo", JsonNull.INSTANCE);
            return info;
        }
        String status = null;
        for (JsonElement e : server.list("Attendance")) {
            for (JsonElement s : e.getAsJsonObject().getAsJsonArray("Students")) {
                if (s.getAsJsonObject().get("StudentId").equals(student.get("StudentId"))) {
                    status = s.getAsJsonObject().get("IsAbsent").getAsBoolean() ? "Absent" : "Present";
                }
            }
        }
        info.addProperty("AttendanceStatus", status);
        info.addProperty("ClassName", className(server, student));
        info.addProperty("ClassId", student.get("ClassId").getAsInt());
        info.addProperty("AdmNo", text(student, "AdmNo"));
        return info;
    }

    /** The header of a staff dashboard: name, picture, phone and the class the teacher has charge of. */
    private static JsonObject staffInfo(SchoolServer server, JsonObject user) {
        JsonObject info = new JsonObject();
        info.addProperty("EnId", text(user, "Id"));
        info.addProperty("Name", text(user, "Name"));
        info.add("Pic", has(user, "Pic") ? user.get("Pic") : JsonNull.INSTANCE);
        info.addProperty("ContactNo", text(user, "ContactNo"));
        info.addProperty("ClassName", className(server, user));
        return info;
    }

    /** "I A" for the ClassId and SectionId of a student or of a class teacher; null without a class. */
    private static String className(SchoolServer server, JsonObject holder) {
        JsonObject cls = has(holder, "ClassId") ? server.find("Classes", "ClassId", text(holder, "ClassId")) : null;
        if (cls == null) {
            return null;
        }
        String name = text(cls, "ClassName");
        for (JsonElement s : cls.getAsJsonArray("Sections")) {
            if (s.getAsJsonObject().get("SectionId").equals(holder.get("SectionId"))) {
                name += " " + text(s.getAsJsonObject(), "SectionName");
            }
        }
        return name;
    }

    /** Badge counts per dashboard tile; for a parent the child's own tests and cards. */
    private static JsonObject badgeCounts(SchoolServer server, JsonObject student) {
        JsonObject counts = new JsonObject();
        counts.addProperty("Achievements", server.list("Achievements").size());
        counts.addProperty("Downloads", server.list("Downloads").size());
        counts.addProperty("Events", server.list("Events").size());
        counts.addProperty("Notices", server.data.has("Notices") ? server.list("Notices").size() : 0);
        int tests = 0;
        for (JsonElement e : server.list("Tests")) {
            if (student == null || e.getAsJsonObject().get("ClassId").equals(student.get("ClassId"))) {
                tests++;
            }
        }
        counts.addProperty("Tests", tests);
        int w = 0;
        int a = 0;
        for (JsonElement e : server.list("WarningCards")) {
            JsonObject card = e.getAsJsonObject();
            if (student == null || card.get("StudentId").equals(student.get("StudentId"))) {
                if ("A".equals(text(card, "CardType"))) {
                    a++;
                } else {
                    w++;
                }
            }
        }
        counts.addProperty("WCards", w);
        counts.addProperty("ACards", a);
        int works = 0;
        for (JsonElement e : server.list("Works")) {
            if (e.getAsJsonObject().get("ApprovalStatus").getAsInt() == 0) {
                works++;
            }
        }
        counts.addProperty("Works", works);
        counts.addProperty("Messaging", 0);
        return counts;
    }

    /** The trip of a route that has started and not ended, 0 when none. */
    private static int openTrip(SchoolServer server, String routeId) {
        for (JsonElement e : server.list("RouteTrips")) {
            JsonObject trip = e.getAsJsonObject();
            if (text(trip, "RouteId").equals(routeId) && !text(trip, "StartTime").isEmpty() && text(trip, "EndTime").isEmpty()) {
                return trip.get("TripId").getAsInt();
            }
        }
        return 0;
    }
}
