// Stand-in for the school server's health, doctor room and warning/appreciation card endpoints
// (served by SchoolServer under /school/).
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
 * Doctor visits (DrVisits), health cards (HealthCards), student cards (WarningCards) and teacher
 * cards (TeacherCards) with their colours (WCardColors, WCardColorsTeacher) and reasons. Card
 * rows are answered in the app's CardRequest shape; a teacher card carries TeacherId and
 * TeacherName in place of the student's fields.
 */
final class HealthCardEndpoints {

    private static final String DATE_TIME = "MM/dd/yyyy HH:mm:ss";

    private HealthCardEndpoints() {
    }

    static void register(SchoolServer server) {
        // --- doctor room and health cards ---
        server.school("DrLogVisitLogDatewise", r -> {
            String day;
            try {
                day = format("MM/dd/yyyy", new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).parse(text(r.body, "Date")));
            } catch (ParseException e) {
                return SchoolServer.failure("Invalid date.");
            }
            JsonArray rows = new JsonArray();
            for (JsonObject visit : objects(server, "DrVisits")) {
                if (visit.get("Date").getAsString().startsWith(day)) {
                    JsonObject student = server.find("Students", "StudentId", visit.get("StudentId").getAsString());
                    JsonObject row = new JsonObject();
                    row.add("Description", visit.get("Description"));
                    row.add("StudentName", student.get("Name"));
                    row.addProperty("ClassName", className(server, student));
                    row.add("ObserverName", visit.get("ObserverName"));
                    row.add("Date", visit.get("Date"));
                    rows.add(row);
                }
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("LogVisitLogData", rows);
            return answer;
        });
        server.school("GetDrVisitLog", r -> {
            if (server.find("Students", "StudentId", text(r.body, "StudentId")) == null) {
                return SchoolServer.failure("Student not found.");
            }
            JsonArray rows = new JsonArray();
            for (JsonObject visit : objects(server, "DrVisits")) {
                if (visit.get("StudentId").getAsString().equals(text(r.body, "StudentId"))) {
                    JsonObject row = new JsonObject();
                    row.add("DateOfVisit", visit.get("Date"));
                    row.add("DrName", visit.get("DrName"));
                    row.add("Reason", visit.get("Reason"));
                    row.add("Treatment", visit.get("Treatment"));
                    rows.add(row);
                }
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("VisitLog", rows);
            return answer;
        });
        server.school("GetstudentHealthCard", r -> {
            if (server.find("Students", "StudentId", text(r.body, "StudentId")) == null) {
                return SchoolServer.failure("Student not found.");
            }
            JsonArray rows = new JsonArray();
            for (JsonObject card : objects(server, "HealthCards")) {
                if (card.get("StudentId").getAsString().equals(text(r.body, "StudentId"))) {
                    rows.add(card);
                }
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("HealthCardList", rows);
            return answer;
        });
        server.school("GetstudentHealthCardDetails", r -> {
            JsonObject card = server.find("HealthCards", "HealthCardId", text(r.body, "HealthCardId"));
            if (card == null) {
                return SchoolServer.failure("Health card not found.");
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("HealthCardDetails", card);
            return answer;
        });
        server.school("UpdateHealthCard", r -> {
            JsonObject card = server.find("HealthCards", "HealthCardId", text(r.body, "HealthCardId"));
            String field = text(r.body, "Field");
            if (card == null) {
                return SchoolServer.failure("Health card not found.");
            }
            if (!card.has(field) || field.equals("HealthCardId") || field.equals("StudentId")) {
                return SchoolServer.failure("Unknown health data " + field + ".");
            }
            if (text(r.body, "Value").trim().isEmpty()) {
                return SchoolServer.failure("This cannot be empty.");
            }
            if (card.get(field).isJsonPrimitive() && card.get(field).getAsJsonPrimitive().isNumber()) {
                try {
                    card.addProperty(field, Integer.parseInt(text(r.body, "Value").trim()));
                } catch (NumberFormatException e) {
                    return SchoolServer.failure(field + " must be a number.");
                }
            } else if (card.get(field).isJsonPrimitive() && card.get(field).getAsJsonPrimitive().isBoolean()) {
                card.addProperty(field, Boolean.parseBoolean(text(r.body, "Value").trim()));
            } else {
                card.addProperty(field, text(r.body, "Value"));
            }
            return SchoolServer.success("Health card updated.");
        });

        // --- card colours and reasons ---
        server.school("ListWCardColor", r -> colours(server, "WCardColors", text(r.body, "CardType")));
        server.school("ListWCardColorTeacher", r -> colours(server, "WCardColorsTeacher", text(r.body, "CardType")));
        server.school("ListWCardReasons", r -> reasons(server.find("WCardColors", "WCardColorId", text(r.body, "Id"))));
        server.school("ListWCardTeacherReasons", r -> reasons(server.find("WCardColorsTeacher", "WCardColorTeacherId", text(r.body, "Id"))));

        // --- student cards ---
        server.school("ListAllStudentWCards", r -> {
            int status = r.body.has("ProcessedStatus") ? r.body.get("ProcessedStatus").getAsInt() : -1;
            int start = r.body.has("ChunkStart") ? r.body.get("ChunkStart").getAsInt() : -1;
            int size = r.body.has("ChunkSize") ? r.body.get("ChunkSize").getAsInt() : 20;
            List<JsonObject> cards = objects(server, "WarningCards");
            cards.sort((a, b) -> b.get("WCardId").getAsInt() - a.get("WCardId").getAsInt());
            JsonArray rows = new JsonArray();
            for (JsonObject card : cards) {
                boolean pending = card.get("Status").getAsString().equals("Pending");
                if (card.get("CardType").getAsString().equalsIgnoreCase(text(r.body, "CardType"))
                        && (status == -1 || status == 0 && pending || status == 1 && !pending)
                        && (start == -1 || card.get("WCardId").getAsInt() < start) && rows.size() < size) {
                    rows.add(studentCard(server, card));
                }
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("WarningCards", rows.size() == 0 ? JsonNull.INSTANCE : rows);
            return answer;
        });
        server.school("ApproveAllPendingWarningCard", r -> {
            int count = 0;
            for (JsonObject card : objects(server, "WarningCards")) {
                if (card.get("Status").getAsString().equals("Pending")) {
                    process(card, "Approved", "");
                    count++;
                }
            }
            return count == 0 ? SchoolServer.failure("There is no pending card.")
                    : SchoolServer.success(count + " cards approved.");
        });
        server.school("GetStudentWCardDetail", r -> {
            JsonObject card = server.find("WarningCards", "WCardId", text(r.body, "WCardId"));
            if (card == null) {
                return SchoolServer.failure("Card not found.");
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("WCardDetail", studentCard(server, card));
            return answer;
        });
        server.school("ApproveWarningCard", r -> decide(server, r.body, "Approved"));
        server.school("RejectWarningCard", r -> decide(server, r.body, "Rejected"));
        server.school("IssueWarningCard", r -> {
            JsonObject colour = server.find("WCardColors", "WCardColorId", text(r.body, "WCardColorId"));
            if (server.find("Students", "StudentId", text(r.body, "StudentId")) == null) {
                return SchoolServer.failure("Student not found.");
            }
            if (colour == null) {
                return SchoolServer.failure("Please select card type.");
            }
            if (text(r.body, "Reason").trim().isEmpty()) {
                return SchoolServer.failure("Please enter reason.");
            }
            String issuer = text(r.body, "TeacherId");
            if (issuer.isEmpty() || issuer.equals("-1")) {
                issuer = r.session.user.get("Id").getAsString();
            }
            JsonObject card = newCard(server, "WarningCards", colour, r.body);
            card.addProperty("StudentId", Integer.parseInt(text(r.body, "StudentId")));
            card.addProperty("WCardColorId", colour.get("WCardColorId").getAsInt());
            card.addProperty("IssuedById", Integer.parseInt(issuer));
            server.list("WarningCards").add(card);
            return SchoolServer.success("Card issued.");
        });
        server.school("ListWCardsForStudent", r -> {
            if (server.find("Students", "StudentId", text(r.body, "StudentId")) == null) {
                return SchoolServer.failure("Student not found.");
            }
            JsonArray rows = new JsonArray();
            for (JsonObject card : objects(server, "WarningCards")) {
                if (card.get("StudentId").getAsString().equals(text(r.body, "StudentId"))
                        && card.get("CardType").getAsString().equalsIgnoreCase(text(r.body, "CardType"))) {
                    rows.add(studentCard(server, card));
                }
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("WarningCards", rows);
            return answer;
        });
        server.school("GetStudentsOfClassWithWCard", r -> {
            String classId = text(r.body, "ClassId");
            if (classId.isEmpty() || classId.equals("-1") || classId.equals("0")) {
                JsonObject teacher = server.find("Staff", "Id", text(r.body, "TeacherId"));
                if (teacher == null || !teacher.has("ClassId")) {
                    return SchoolServer.failure("No class found for the teacher.");
                }
                classId = teacher.get("ClassId").getAsString();
            }
            JsonArray rows = new JsonArray();
            for (JsonObject student : objects(server, "Students")) {
                if (!student.get("ClassId").getAsString().equals(classId)) {
                    continue;
                }
                JsonArray colours = new JsonArray();
                for (JsonObject colour : objects(server, "WCardColors")) {
                    if (!colour.get("CardType").getAsString().equalsIgnoreCase(text(r.body, "CardType"))) {
                        continue;
                    }
                    int count = 0;
                    for (JsonObject card : objects(server, "WarningCards")) {
                        if (card.get("StudentId").equals(student.get("StudentId"))
                                && card.get("WCardColorId").getAsString().equals(colour.get("WCardColorId").getAsString())) {
                            count++;
                        }
                    }
                    JsonObject chip = new JsonObject();
                    chip.add("ColorCode", colour.get("Color"));
                    chip.add("ColorLabel", colour.get("ColorName"));
                    chip.addProperty("Count", count);
                    colours.add(chip);
                }
                JsonObject row = new JsonObject();
                row.add("StudentId", student.get("StudentId"));
                row.add("StudentName", student.get("Name"));
                row.addProperty("ClassName", className(server, student));
                row.addProperty("ImageName", "");
                row.add("Colors", colours);
                rows.add(row);
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("StudentList", rows);
            return answer;
        });

        // --- teacher cards ---
        server.school("IssueWarningCardTeacher", r -> {
            JsonObject colour = server.find("WCardColorsTeacher", "WCardColorTeacherId", text(r.body, "WCardColorTeacherId"));
            if (server.find("Staff", "Id", text(r.body, "TeacherId")) == null) {
                return SchoolServer.failure("Teacher not found.");
            }
            if (colour == null) {
                return SchoolServer.failure("Please select card type.");
            }
            if (text(r.body, "Reason").trim().isEmpty()) {
                return SchoolServer.failure("Please enter reason.");
            }
            JsonObject card = newCard(server, "TeacherCards", colour, r.body);
            card.addProperty("TeacherId", Integer.parseInt(text(r.body, "TeacherId")));
            card.addProperty("WCardColorTeacherId", colour.get("WCardColorTeacherId").getAsInt());
            card.add("IssuedById", r.session.user.get("Id"));
            server.list("TeacherCards").add(card);
            return SchoolServer.success("Card issued.");
        });
        server.school("ListWCardsForTeacher", r -> {
            if (server.find("Staff", "Id", text(r.body, "TeacherId")) == null) {
                return SchoolServer.failure("Teacher not found.");
            }
            return teacherCards(server, text(r.body, "CardType"), text(r.body, "TeacherId"));
        });
        server.school("ListAllTeacherCards", r -> teacherCards(server, text(r.body, "CardType"), null));
    }

    // --- helpers ---

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    private static List<JsonObject> objects(SchoolServer server, String list) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : server.list(list)) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    private static String className(SchoolServer server, JsonObject student) {
        JsonObject cls = server.find("Classes", "ClassId", student.get("ClassId").getAsString());
        for (JsonElement s : cls.getAsJsonArray("Sections")) {
            if (s.getAsJsonObject().get("SectionId").equals(student.get("SectionId"))) {
                return cls.get("ClassName").getAsString() + "-" + s.getAsJsonObject().get("SectionName").getAsString();
            }
        }
        return cls.get("ClassName").getAsString();
    }

    private static JsonObject colours(SchoolServer server, String list, String cardType) {
        JsonArray rows = new JsonArray();
        for (JsonObject colour : objects(server, list)) {
            if (colour.get("CardType").getAsString().equalsIgnoreCase(cardType)) {
                JsonObject row = colour.deepCopy();
                row.remove("Reasons");
                rows.add(row);
            }
        }
        JsonObject answer = SchoolServer.success("");
        answer.add("ListWCardColors", rows);
        return answer;
    }

    private static JsonObject reasons(JsonObject colour) {
        if (colour == null) {
            return SchoolServer.failure("Card type not found.");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement reason : colour.getAsJsonArray("Reasons")) {
            JsonObject row = new JsonObject();
            row.add("Reason", reason);
            rows.add(row);
        }
        JsonObject answer = SchoolServer.success("");
        answer.add("Reasons", rows);
        return answer;
    }

    private static JsonObject newCard(SchoolServer server, String list, JsonObject colour, JsonObject body) {
        int id = 1;
        for (JsonObject card : objects(server, list)) {
            id = Math.max(id, card.get("WCardId").getAsInt() + 1);
        }
        JsonObject card = new JsonObject();
        card.addProperty("WCardId", id);
        card.add("CardType", colour.get("CardType"));
        card.addProperty("Reason", text(body, "Reason"));
        card.addProperty("IssuedOn", format(DATE_TIME, new Date()));
        card.addProperty("Status", "Pending");
        card.addProperty("Remarks", "");
        return card;
    }

    private static void process(JsonObject card, String status, String remarks) {
        card.addProperty("Status", status);
        card.addProperty("Remarks", remarks);
        card.addProperty("ApprovedOn", format(DATE_TIME, new Date()));
    }

    private static JsonObject decide(SchoolServer server, JsonObject body, String status) {
        JsonObject card = server.find("WarningCards", "WCardId", text(body, "WCardId"));
        if (card == null) {
            return SchoolServer.failure("Card not found.");
        }
        if (!card.get("Status").getAsString().equals("Pending")) {
            return SchoolServer.failure("This card has already been processed.");
        }
        if (status.equals("Rejected") && text(body, "Remarks").trim().isEmpty()) {
            return SchoolServer.failure("Please enter remarks.");
        }
        process(card, status, text(body, "Remarks"));
        return SchoolServer.success("Card " + status.toLowerCase(Locale.ENGLISH) + ".");
    }

    /** A student card in the CardRequest shape, joined with its student, class, colour and issuer. */
    private static JsonObject studentCard(SchoolServer server, JsonObject card) {
        JsonObject student = server.find("Students", "StudentId", card.get("StudentId").getAsString());
        JsonObject colour = server.find("WCardColors", "WCardColorId", card.get("WCardColorId").getAsString());
        JsonObject row = card.deepCopy();
        row.add("StudentName", student.get("Name"));
        row.add("AdmNo", student.get("AdmNo"));
        row.add("ClassId", student.get("ClassId"));
        row.addProperty("ClassName", className(server, student));
        row.add("RollNo", student.get("RollNo"));
        row.add("Color", colour.get("Color"));
        row.add("ColorName", colour.get("ColorName"));
        issuer(server, card, row);
        return row;
    }

    private static void issuer(SchoolServer server, JsonObject card, JsonObject row) {
        JsonObject issuer = server.find("Staff", "Id", card.get("IssuedById").getAsString());
        if (issuer != null) {
            row.add("IssuedBy", issuer.get("Name"));
            row.add("IssuedByContact", issuer.get("ContactNo"));
        }
    }

    private static JsonObject teacherCards(SchoolServer server, String cardType, String teacherId) {
        JsonArray rows = new JsonArray();
        for (JsonObject card : objects(server, "TeacherCards")) {
            if (card.get("CardType").getAsString().equalsIgnoreCase(cardType)
                    && (teacherId == null || card.get("TeacherId").getAsString().equals(teacherId))) {
                JsonObject teacher = server.find("Staff", "Id", card.get("TeacherId").getAsString());
                JsonObject colour = server.find("WCardColorsTeacher", "WCardColorTeacherId", card.get("WCardColorTeacherId").getAsString());
                JsonObject row = card.deepCopy();
                row.add("TeacherName", teacher.get("Name"));
                row.add("Color", colour.get("Color"));
                row.add("ColorName", colour.get("ColorName"));
                issuer(server, card, row);
                rows.add(row);
            }
        }
        JsonObject answer = SchoolServer.success("");
        answer.add("WarningCards", rows);
        return answer;
    }
}
