// Stand-in for the central login server's endpoints (served by SchoolServer under /central/).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Login (user name and password checked against Staff and Parents, token issued), login settings
 * per school code, and the error log.
 */
final class CentralEndpoints {

    private CentralEndpoints() {
    }

    static void register(SchoolServer server) {
        server.central("Login", r -> login(server, r.body));
        server.central("GetLoginSettings", r -> {
            JsonObject settings = server.data.getAsJsonObject("LoginSettings");
            String code = r.body.has("SchoolCode") ? r.body.get("SchoolCode").getAsString() : "";
            if (!settings.has(code)) {
                return SchoolServer.failure("Unknown school code " + code + ".");
            }
            JsonObject answer = settings.getAsJsonObject(code).deepCopy();
            answer.addProperty("Status", "Success");
            return answer;
        });
        server.central("SaveErrorLog", r -> {
            server.list("ErrorLogs").add(r.body);
            return SchoolServer.success("Error logged.");
        });
    }

    /**
     * Answers {Status, Message, Token, Info{UserTypeId, UserId, SchoolInfo[school]}}; UserTypeId is
     * 2 for a parent, 0 for a user of several schools and -1 for staff (who then log in again with their
     * device).
     */
    private static JsonObject login(SchoolServer server, JsonObject body) {
        String userName = body.has("Username") ? body.get("Username").getAsString() : "";
        String password = body.has("Password") ? body.get("Password").getAsString() : "";
        JsonObject user = server.find("Staff", "Username", userName);
        if (user == null) {
            user = server.find("Parents", "Username", userName);
        }
        if (user == null || !user.get("Password").getAsString().equals(password)) {
            return SchoolServer.failure("Invalid user name or password.");
        }
        JsonObject school = server.find("Schools", "Code", user.get("School").getAsString());
        JsonObject schoolInfo = school.deepCopy();
        schoolInfo.addProperty("UserName", userName);
        schoolInfo.addProperty("Pwd", password);
        schoolInfo.addProperty("TeacherCount", count(server.list("Staff"), "UserTypeId", 3));
        schoolInfo.addProperty("StudentCount", server.list("Students").size());
        JsonArray schools = new JsonArray();
        schools.add(schoolInfo);
        if (user.has("Schools")) {
            schools = StartEndpoints.schoolInfo(server, user, schoolInfo);
        }

        JsonObject info = new JsonObject();
        info.addProperty("UserTypeId", user.get("UserTypeId").getAsInt() == 2 || user.get("UserTypeId").getAsInt() == 0 ? user.get("UserTypeId").getAsInt() : -1);
        info.addProperty("UserId", user.get("UserId").getAsInt());
        info.add("SchoolInfo", schools);
        JsonObject answer = SchoolServer.success("Login successful.");
        answer.addProperty("Token", server.issueToken(user, school));
        answer.add("Info", info);
        return answer;
    }

    private static int count(JsonArray list, String key, int value) {
        int n = 0;
        for (JsonElement item : list) {
            if (item.getAsJsonObject().get(key).getAsInt() == value) {
                n++;
            }
        }
        return n;
    }
}
