// Stand-in for the school server's tests, results and term endpoints (served by SchoolServer under
// /school/), working on the Tests, Terms, Grades, ClassSubjects, TermsDone and TermResultsDeclared
// lists of school.json.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Subjects and terms of a class, tests with the students' marks (add, edit, delete, results),
 * term completion per subject, marking a class's term done, declaring its result, and the
 * term-marks reports and report cards (file names of PDFs under the stand-in's files/).
 */
final class TestEndpoints {

    private TestEndpoints() {
    }

    static void register(SchoolServer s) {
        s.school("GetClassSubjects", r -> subjects(s, classOf(s, r.body), null));
        s.school("GetTeacherClassSubjects", r -> subjects(s, classOf(s, r.body), s.find("Staff", "Id", str(r.body, "TeacherId"))));
        s.school("GetClassStudentSubjects", r -> {
            JsonObject student = student(s, r);
            return student == null ? SchoolServer.failure("Unknown student.")
                    : subjects(s, s.find("Classes", "ClassId", str(student, "ClassId")), null);
        });
        s.school("GetClassStudentTerms", r -> terms(s));
        s.school("GetTeacherClassTerms", r -> terms(s));
        s.school("ListTerms", r -> {
            JsonObject answer = SchoolServer.success("");
            answer.add("ListTerms", s.list("Terms"));
            return answer;
        });
        s.school("ListTermAndGrade", r -> {
            JsonObject answer = SchoolServer.success("");
            answer.add("Terms", s.list("Terms"));
            answer.add("Grades", s.list("Grades"));
            return answer;
        });
        s.school("PopulateClassNames", r -> {
            JsonArray names = new JsonArray();
            for (JsonElement c : s.list("Classes")) {
                JsonObject name = new JsonObject();
                name.add("ClassName", c.getAsJsonObject().get("ClassName"));
                names.add(name);
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("PopulateClassNames", names);
            return answer;
        });
        s.school("GetTestResultsForClassNew4", r -> classResults(s, r.body));
        s.school("GetTestResultsForClassTermNew", r -> classTermResults(s, r.body));
        s.school("GetSubjectwiseAllTest3V3", r -> studentTests(s, r, "SubjectId"));
        s.school("GetTermwiseAllTestNewV2", r -> studentTests(s, r, "TermId"));
        s.school("GetResultsForTestNew", r -> testResults(s, r.body));
        s.school("DeleteTest", r -> {
            if (r.session.user.get("UserTypeId").getAsInt() == 2) {
                return SchoolServer.failure("You are not allowed to delete a test.");
            }
            JsonObject test = s.find("Tests", "TestId", str(r.body, "TestId"));
            if (test == null) {
                return SchoolServer.failure("Unknown test.");
            }
            s.list("Tests").remove(test);
            return SchoolServer.success("Test deleted.");
        });
        s.school("GetTestResultsForClassStudents", r -> classStudents(s, r.body));
        s.school("AddTestV3", r -> saveTest(s, r.body, null));
        s.school("UpdateTest3", r -> {
            JsonObject test = s.find("Tests", "TestId", str(r.body, "TestId"));
            return test == null ? SchoolServer.failure("Unknown test.") : saveTest(s, r.body, test);
        });
        s.school("GetExportedTestList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject test : tests(s, str(r.body, "ClassId"), "SubjectId", str(r.body, "SubjectId"))) {
                if (test.get("IsOnline").getAsBoolean()) {
                    JsonObject item = new JsonObject();
                    item.add("TestId", test.get("TestId"));
                    item.add("TestName", test.get("TestName"));
                    list.add(item);
                }
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("TestList", list);
            return answer;
        });
        s.school("GetSubjectTermsDetails", r -> subjectTermsDetails(s, r.body));
        s.school("MarkClassTermAsDone", r -> {
            JsonObject c = s.find("Classes", "ClassName", str(r.body, "ClassName"));
            if (c == null || s.find("Terms", "SubTermId", str(r.body, "TermId")) == null) {
                return SchoolServer.failure("Please select a term and a class.");
            }
            mark(s, "TermsDone", str(c, "ClassId"), str(r.body, "TermId"));
            return SchoolServer.success("Class term marked as done.");
        });
        s.school("MarkClassTermResultDeclared", r -> {
            String classId = str(r.body, "ClassId");
            String termId = str(r.body, "TermId");
            if (!marked(s, "TermsDone", classId, termId)) {
                return SchoolServer.failure("Term marks of the class are not uploaded yet.");
            }
            mark(s, "TermResultsDeclared", classId, termId);
            return SchoolServer.success("Result declared.");
        });
        s.school("TermMarksOfClassReport", r -> termReport(s, r.body, "TermMarks_"));
        s.school("TermMarksOfClassDetailReport", r -> termReport(s, r.body, "TermMarksDetail_"));
        s.school("GetTermReportCard2", r -> {
            JsonObject student = student(s, r);
            if (student == null) {
                return SchoolServer.failure("Unknown student.");
            }
            if (!marked(s, "TermResultsDeclared", str(student, "ClassId"), str(r.body, "TermId"))) {
                return SchoolServer.failure("Result is not declared yet.");
            }
            return SchoolServer.success(s.getBaseUrl() + "files/ReportCards/" + str(student, "StudentId") + "_"
                    + str(r.body, "TermId") + ".pdf");
        });
    }

    /** A body value as text (numbers and strings alike), "" when absent. */
    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject classOf(SchoolServer s, JsonObject body) {
        return s.find("Classes", "ClassId", str(body, "ClassId"));
    }

    /** The posted StudentId's student; a parent only reaches their own children. */
    private static JsonObject student(SchoolServer s, SchoolServer.Request r) {
        JsonObject student = s.find("Students", "StudentId", str(r.body, "StudentId"));
        if (student != null && r.session.user.has("StudentIds")
                && !r.session.user.getAsJsonArray("StudentIds").contains(student.get("StudentId"))) {
            return null;
        }
        return student;
    }

    private static JsonObject subjects(SchoolServer s, JsonObject c, JsonObject teacher) {
        if (c == null) {
            return SchoolServer.failure("Unknown class.");
        }
        JsonObject classSubjects = s.find("ClassSubjects", "ClassId", str(c, "ClassId"));
        JsonArray list = new JsonArray();
        for (JsonElement id : classSubjects.getAsJsonArray("SubjectIds")) {
            if (teacher != null && !teacher.getAsJsonArray("SubjectIds").contains(id)) {
                continue;
            }
            JsonObject subject = s.find("Subjects", "SubjectId", id.getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("SubjectId", id.getAsString());
            item.add("SubjectName", subject.get("SubjectName"));
            item.add("SubjectInfo", subject.get("SubjectName"));
            item.addProperty("Count", "0");
            list.add(item);
        }
        JsonObject answer = SchoolServer.success("");
        answer.add("Subjects", list);
        return answer;
    }

    /** Terms in the shape of the subject grid (SubjectId = term id). */
    private static JsonObject terms(SchoolServer s) {
        JsonArray list = new JsonArray();
        for (JsonElement t : s.list("Terms")) {
            JsonObject item = new JsonObject();
            item.addProperty("SubjectId", str(t.getAsJsonObject(), "SubTermId"));
            item.add("SubjectName", t.getAsJsonObject().get("Title"));
            item.addProperty("Count", "0");
            list.add(item);
        }
        JsonObject answer = SchoolServer.success("");
        answer.add("Subjects", list);
        return answer;
    }

    private static List<JsonObject> tests(SchoolServer s, String classId, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement t : s.list("Tests")) {
            JsonObject test = t.getAsJsonObject();
            if (str(test, "ClassId").equals(classId) && str(test, key).equals(value)) {
                list.add(test);
            }
        }
        return list;
    }

    private static JsonObject markOf(JsonObject test, String studentId) {
        for (JsonElement m : test.getAsJsonArray("Marks")) {
            if (str(m.getAsJsonObject(), "StudentId").equals(studentId)) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    /** A stored mark as shown: ML (-101), NA (-100), null for blank (-102) or none. */
    private static String shown(JsonObject mark) {
        String value = mark == null ? "-102" : str(mark, "MarksObtained");
        switch (value) {
            case "-101":
                return "ML";
            case "-100":
                return "NA";
            case "-102":
            case "":
                return null;
            default:
                return value;
        }
    }

    private static JsonObject testRow(JsonObject test) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"TestId", "TestName", "TestDate", "MaxMarks", "SubjectId", "TermId"}) {
            row.add(key, test.get(key));
        }
        row.addProperty("StartTime", str(test, "TestDate") + " 09:00:00");
        return row;
    }

    private static JsonObject classResults(SchoolServer s, JsonObject body) {
        if (classOf(s, body) == null) {
            return SchoolServer.failure("Unknown class.");
        }
        JsonArray list = new JsonArray();
        for (JsonObject test : tests(s, str(body, "ClassId"), "SubjectId", str(body, "SubjectId"))) {
            JsonObject row = testRow(test);
            double sum = 0;
            int count = 0;
            for (JsonElement m : test.getAsJsonArray("Marks")) {
                String shown = shown(m.getAsJsonObject());
                if (shown != null && !shown.equals("ML") && !shown.equals("NA")) {
                    sum += Double.parseDouble(shown);
                    count++;
                }
            }
            row.addProperty("AvgMarks", count == 0 ? 0 : sum / count);
            list.add(row);
        }
        JsonObject answer = SchoolServer.success("");
        answer.add("ClassResults", list);
        return answer;
    }

    private static JsonObject classTermResults(SchoolServer s, JsonObject body) {
        JsonObject c = classOf(s, body);
        String termId = str(body, "SubjectId");
        if (c == null || s.find("Terms", "SubTermId", termId) == null) {
            return SchoolServer.failure("Unknown class or term.");
        }
        JsonObject row = new JsonObject();
        row.add("ClassName", c.get("ClassName"));
        row.add("ClassId", c.get("ClassId"));
        row.addProperty("IsUploaded", marked(s, "TermsDone", str(c, "ClassId"), termId));
        row.addProperty("IsResultDeclared", marked(s, "TermResultsDeclared", str(c, "ClassId"), termId));
        JsonArray list = new JsonArray();
        list.add(row);
        JsonObject answer = SchoolServer.success("");
        answer.add("ClassResults", list);
        return answer;
    }

    /** One student's tests of a subject (SubjectId) or of a term (SubjectId = term id). */
    private static JsonObject studentTests(SchoolServer s, SchoolServer.Request r, String key) {
        JsonObject student = student(s, r);
        if (student == null) {
            return SchoolServer.failure("Unknown student.");
        }
        JsonArray list = new JsonArray();
        for (JsonObject test : tests(s, str(student, "ClassId"), key, str(r.body, "SubjectId"))) {
            JsonObject row = testRow(test);
            String shown = shown(markOf(test, str(student, "StudentId")));
            row.addProperty("EndTime", str(test, "TestDate") + " 10:00:00");
            row.addProperty("MarksObtained", (shown == null ? "-" : shown) + "/" + str(test, "MaxMarks"));
            row.addProperty("IsCompleted", true);
            list.add(row);
        }
        JsonObject answer = SchoolServer.success("");
        answer.add("ListOfAllTest", list);
        return answer;
    }

    private static JsonObject testResults(SchoolServer s, JsonObject body) {
        JsonObject test = s.find("Tests", "TestId", str(body, "TestId"));
        if (test == null) {
            return SchoolServer.failure("Unknown test.");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement m : test.getAsJsonArray("Marks")) {
            JsonObject student = s.find("Students", "StudentId", str(m.getAsJsonObject(), "StudentId"));
            JsonObject row = new JsonObject();
            row.add("Name", student.get("Name"));
            String shown = shown(m.getAsJsonObject());
            row.add("MarksObtained", shown == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(shown));
            rows.add(row);
        }
        rows.sort((a, b) -> Double.compare(score(b), score(a)));
        JsonArray list = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("StudentRank", String.valueOf(i + 1));
            list.add(rows.get(i));
        }
        JsonObject results = new JsonObject();
        results.add("StudentsTestResults", list);
        JsonObject answer = SchoolServer.success("");
        answer.add("Results", results);
        return answer;
    }

    private static double score(JsonObject row) {
        try {
            return Double.parseDouble(str(row, "MarksObtained"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The class's students with their marks in TestId (-1: a new test); the test itself when given. */
    private static JsonObject classStudents(SchoolServer s, JsonObject body) {
        if (classOf(s, body) == null) {
            return SchoolServer.failure("Unknown class.");
        }
        JsonObject test = null;
        if (!str(body, "TestId").equals("-1")) {
            test = s.find("Tests", "TestId", str(body, "TestId"));
            if (test == null) {
                return SchoolServer.failure("Unknown test.");
            }
        }
        JsonArray students = new JsonArray();
        for (JsonElement e : s.list("Students")) {
            JsonObject student = e.getAsJsonObject();
            if (!str(student, "ClassId").equals(str(body, "ClassId"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String key : new String[]{"StudentId", "Name", "AdmNo", "RollNo"}) {
                row.add(key, student.get(key));
            }
            JsonObject mark = test == null ? null : markOf(test, str(student, "StudentId"));
            row.addProperty("MarksObtained", mark == null ? "" : str(mark, "MarksObtained"));
            row.addProperty("Grade", mark == null ? "" : str(mark, "Grade"));
            students.add(row);
        }
        JsonObject answer = SchoolServer.success("");
        answer.add("Students", students);
        if (test != null) {
            JsonObject t = test.deepCopy();
            t.remove("Marks");
            answer.add("Test", t);
        }
        return answer;
    }

    /** Adds a test (test null) or replaces an existing test's fields and marks. */
    private static JsonObject saveTest(SchoolServer s, JsonObject body, JsonObject test) {
        JsonObject c = classOf(s, body);
        if (c == null || s.find("Subjects", "SubjectId", str(body, "SubjectId")) == null) {
            return SchoolServer.failure("Unknown class or subject.");
        }
        if (str(body, "TestName").trim().isEmpty()) {
            return SchoolServer.failure("Please enter test name.");
        }
        double max = body.has("MaxMarks") ? body.get("MaxMarks").getAsDouble() : 0;
        if (max <= 0) {
            return SchoolServer.failure("Please enter maximum marks.");
        }
        if (s.find("Terms", "SubTermId", str(body, "TermId")) == null) {
            return SchoolServer.failure("Please select term.");
        }
        JsonArray marks = body.has("Marks") ? body.getAsJsonArray("Marks") : new JsonArray();
        for (JsonElement m : marks) {
            JsonObject student = s.find("Students", "StudentId", str(m.getAsJsonObject(), "StudentId"));
            if (student == null || !str(student, "ClassId").equals(str(c, "ClassId"))) {
                return SchoolServer.failure("Student " + str(m.getAsJsonObject(), "StudentId") + " is not in the class.");
            }
            double value;
            try {
                value = Double.parseDouble(str(m.getAsJsonObject(), "MarksObtained"));
            } catch (NumberFormatException e) {
                return SchoolServer.failure("Marks of " + str(student, "Name") + " are not a number.");
            }
            if (value > max) {
                return SchoolServer.failure("Marks of " + str(student, "Name") + " exceed the maximum marks.");
            }
        }
        boolean added = test == null;
        if (added) {
            int id = 0;
            for (JsonElement t : s.list("Tests")) {
                id = Math.max(id, t.getAsJsonObject().get("TestId").getAsInt());
            }
            test = new JsonObject();
            test.addProperty("TestId", id + 1);
            test.addProperty("IsOnline", false);
            s.list("Tests").add(test);
        }
        test.addProperty("ClassId", c.get("ClassId").getAsInt());
        test.addProperty("SubjectId", body.get("SubjectId").getAsInt());
        test.addProperty("TermId", body.get("TermId").getAsInt());
        test.addProperty("TestName", str(body, "TestName").trim());
        test.addProperty("TestDate", str(body, "TestDate"));
        test.addProperty("MaxMarks", body.get("MaxMarks").getAsNumber());
        test.addProperty("IsGrade", body.has("IsGrade") && body.get("IsGrade").getAsBoolean());
        test.add("Marks", marks.deepCopy());
        return SchoolServer.success(added ? "Test added successfully." : "Test updated successfully.");
    }

    /** Per section of the class: its subjects, a subject's term complete once it has a test in the term. */
    private static JsonObject subjectTermsDetails(SchoolServer s, JsonObject body) {
        JsonObject c = s.find("Classes", "ClassName", str(body, "ClassName"));
        String termId = str(body, "TermId");
        if (c == null || s.find("Terms", "SubTermId", termId) == null) {
            return SchoolServer.failure("Unknown class or term.");
        }
        String classId = str(c, "ClassId");
        JsonArray subjects = new JsonArray();
        for (JsonElement id : s.find("ClassSubjects", "ClassId", classId).getAsJsonArray("SubjectIds")) {
            boolean completed = false;
            for (JsonObject test : tests(s, classId, "SubjectId", id.getAsString())) {
                completed |= str(test, "TermId").equals(termId);
            }
            JsonObject subject = new JsonObject();
            subject.add("SubjectName", s.find("Subjects", "SubjectId", id.getAsString()).get("SubjectName"));
            subject.addProperty("IsTermCompleted", completed);
            subjects.add(subject);
        }
        JsonArray sections = new JsonArray();
        for (JsonElement sec : c.getAsJsonArray("Sections")) {
            JsonObject section = new JsonObject();
            section.addProperty("SectionName", str(c, "ClassName") + "-" + str(sec.getAsJsonObject(), "SectionName"));
            section.add("Subjects", subjects.deepCopy());
            sections.add(section);
        }
        JsonObject answer = SchoolServer.success("");
        answer.addProperty("IsDone", marked(s, "TermsDone", classId, termId));
        answer.add("GetSubjectTermsDetails", sections);
        return answer;
    }

    private static JsonObject termReport(SchoolServer s, JsonObject body, String prefix) {
        String classId = str(body, "ClassId");
        String termId = str(body, "TermId");
        if (classOf(s, body) == null || s.find("Terms", "SubTermId", termId) == null) {
            return SchoolServer.failure("Unknown class or term.");
        }
        if (!marked(s, "TermsDone", classId, termId)) {
            return SchoolServer.failure("Term marks of the class are not uploaded yet.");
        }
        return SchoolServer.success(prefix + classId + "_" + termId + ".pdf");
    }

    private static boolean marked(SchoolServer s, String list, String classId, String termId) {
        for (JsonElement e : s.list(list)) {
            if (str(e.getAsJsonObject(), "ClassId").equals(classId) && str(e.getAsJsonObject(), "TermId").equals(termId)) {
                return true;
            }
        }
        return false;
    }

    private static void mark(SchoolServer s, String list, String classId, String termId) {
        if (!marked(s, list, classId, termId)) {
            JsonObject item = new JsonObject();
            item.addProperty("ClassId", Integer.parseInt(classId));
            item.addProperty("TermId", Integer.parseInt(termId));
            s.list(list).add(item);
        }
    }
}
