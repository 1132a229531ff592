// Stand-in for the school server's endpoints of the start screens (served by SchoolServer under /school/).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A parent's children with their pick and drop routes (ValidateWithTokenParent2, checked by the login's token like ValidateWithToken1), notifications (RetreiveNotifications,
 * MarkNotificationRead), ChangePassword, the conversation with the office (GetConversationMessages,
 * InsertConversationMessage) and ReportIssue; also the school list of a user of several schools.
 */
final class StartEndpoints {

    private StartEndpoints() {
    }

    static void register(SchoolServer server) {
        server.openSchool("ValidateWithTokenParent2", r -> {
            SchoolServer.Session session = server.session(text(r.body, "Token"));
            if (session == null || !session.user.get("UserId").getAsString().equals(text(r.body, "UserId"))
                    || !session.user.has("StudentIds")) {
                return SchoolServer.failure("Your session has expired. Please log in again.");
            }
            JsonObject parent = session.user;
            JsonArray students = new JsonArray();
            for (JsonElement id : parent.getAsJsonArray("StudentIds")) {
                JsonObject s = server.find("Students", "StudentId", id.getAsString());
                JsonObject row = new JsonObject();
                row.add("StudentId", s.get("StudentId"));
                row.add("Name", s.get("Name"));
                row.add("AdmNo", s.get("AdmNo"));
                row.add("ClassId", s.get("ClassId"));
                row.addProperty("ClassName", ContactsEndpoints.sectionName(server, s.get("ClassId").getAsInt(), s.get("SectionId").getAsInt()));
                row.addProperty("PickRouteId", routeOf(server, id.getAsString(), "Pick"));
                row.addProperty("DropRouteId", routeOf(server, id.getAsString(), "Drop"));
                students.add(row);
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("Students", students);
            return answer;
        });
        server.school("RetreiveNotifications", r -> {
            JsonArray rows = new JsonArray();
            for (JsonElement n : server.list("Notifications")) {
                if (n.getAsJsonObject().get("UserId").getAsString().equals(text(r.body, "UserId"))) {
                    rows.add(n);
                }
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("Notifications", rows);
            return answer;
        });
        server.school("MarkNotificationRead", r -> {
            JsonObject n = server.find("Notifications", "Id", text(r.body, "Id"));
            if (n == null || !n.get("UserId").getAsString().equals(text(r.body, "UserId"))) {
                return SchoolServer.failure("Unknown notification.");
            }
            n.addProperty("IsRead", true);
            return SchoolServer.success("Marked as read.");
        });
        server.school("ChangePassword", r -> {
            JsonObject user = r.session.user;
            if (!user.get("Password").getAsString().equals(text(r.body, "OldPassword"))) {
                return SchoolServer.failure("The current password is not correct.");
            }
            if (text(r.body, "NewPassword").isEmpty()) {
                return SchoolServer.failure("The new password is empty.");
            }
            user.addProperty("Password", text(r.body, "NewPassword"));
            return SchoolServer.success("Password changed.");
        });
        server.school("GetConversationMessages", r -> {
            JsonArray rows = new JsonArray();
            for (JsonElement m : server.list("ConversationMessages")) {
                if (m.getAsJsonObject().get("UserId").getAsString().equals(text(r.body, "UserId"))) {
                    rows.add(m);
                }
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("Messages", rows);
            return answer;
        });
        server.school("InsertConversationMessage", r -> {
            if (text(r.body, "Message").isEmpty()) {
                return SchoolServer.failure("The message is empty.");
            }
            JsonArray messages = server.list("ConversationMessages");
            JsonObject m = new JsonObject();
            m.addProperty("Id", messages.size() + 1);
            m.addProperty("UserId", text(r.body, "UserId"));
            // a parent's app has no display name to send: the sender is the session's user
            m.addProperty("SenderName", text(r.body, "SenderName").isEmpty() ? r.session.user.get("Name").getAsString() : text(r.body, "SenderName"));
            m.addProperty("Message", text(r.body, "Message"));
            m.addProperty("Date", java.time.LocalDate.now().toString());
            messages.add(m);
            return SchoolServer.success("Message sent.");
        });
        server.school("ReportIssue", r -> {
            if (text(r.body, "Issue").isEmpty()) {
                return SchoolServer.failure("Please describe the problem.");
            }
            server.list("ReportedIssues").add(r.body);
            return SchoolServer.success("Your problem has been sent to the school.");
        });
    }

    /** The SchoolInfo of a user of several schools: the first school's settings under each school's own code, name and DBCon. */
    static JsonArray schoolInfo(SchoolServer server, JsonObject user, JsonObject first) {
        JsonArray schools = new JsonArray();
        for (JsonElement code : user.getAsJsonArray("Schools")) {
            JsonObject school = first.deepCopy();
            JsonObject own = server.find("GroupSchools", "Code", code.getAsString());
            if (own != null) {
                for (String key : own.keySet()) {
                    school.add(key, own.get(key));
                }
            }
            schools.add(school);
        }
        return schools;
    }

    /** The id of the route of this type (Pick or Drop) that carries the student, 0 when none. */
    private static int routeOf(SchoolServer server, String studentId, String type) {
        for (JsonElement e : server.list("Routes")) {
            JsonObject route = e.getAsJsonObject();
            if (route.get("RouteType").getAsString().equals(type)) {
                for (JsonElement id : route.getAsJsonArray("StudentIds")) {
                    if (id.getAsString().equals(studentId)) {
                        return route.get("RouteId").getAsInt();
                    }
                }
            }
        }
        return 0;
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }
}
