// Stand-in for the school server's staff device login (served by SchoolServer under /school/).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * ValidateWithToken1: staff log in again with the token of the central login, their password and
 * their device; the answer carries the user's info (userinfo) and the token for the school calls.
 */
final class LoginEndpoints {

    private LoginEndpoints() {
    }

    static void register(SchoolServer server) {
        server.openSchool("ValidateWithToken1", r -> {
            String token = r.body.has("Token") ? r.body.get("Token").getAsString() : "";
            SchoolServer.Session session = server.session(token);
            if (session == null || !session.user.get("Username").getAsString().equals(r.body.get("Username").getAsString())
                    || !session.user.get("Password").getAsString().equals(r.body.get("Password").getAsString())) {
                return SchoolServer.failure("Invalid user name or password.");
            }
            if (!r.body.has("DeviceId") || r.body.get("DeviceId").getAsString().isEmpty()) {
                return SchoolServer.failure("The device is not known.");
            }
            JsonObject user = session.user;
            JsonObject info = new JsonObject();
            for (String key : new String[]{"Id", "UserId", "UserTypeId", "Name", "IsCord", "CanApprove", "Pic", "VehicleId"}) {
                if (user.has(key)) {
                    info.add(key, user.get(key));
                }
            }
            JsonArray students = new JsonArray();
            for (JsonElement s : server.list("Students")) {
                if (user.get("Id").equals(s.getAsJsonObject().get("TeacherId"))
                        || user.has("WardIds") && user.getAsJsonArray("WardIds").contains(s.getAsJsonObject().get("StudentId"))) {
                    students.add(s);
                }
            }
            if (students.size() > 0) {
                info.add("StudentsInfo", students);
            }
            JsonObject answer = SchoolServer.success("Login successful.");
            answer.addProperty("UserToken", token);
            // a user marked with an Otp must confirm it: the Flag carries it between 4 and 2 filler digits
            answer.addProperty("Flag", user.has("Otp") ? "7305" + user.get("Otp").getAsString() + "19" : "");
            answer.add("userinfo", info);
            return answer;
        });
    }
}
