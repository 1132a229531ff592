/*
 * Declares the client-side contract for a remote school-management service; Retrofit turns it into
 * a proxy, so each method call builds one HTTP request without hand-written networking code. Most
 * methods share one shape: a POST to a fixed relative path, with a map of query parameters and a
 * JSON object body, answered with a JSON object. A second group sends multipart form data, made of
 * text fields and file parts, and reads the reply as a string, and one method PUTs raw bytes to a
 * full URL. The interface keeps no state of its own and ties no call to another. Every method
 * returns an unstarted Call, so nothing goes over the network until the caller executes or
 * enqueues it.
 */
package com.belronor.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit checks each method's annotations by default on that method's first invocation, so a
 * malformed declaration fails when it is first called rather than at startup. Each relative path
 * such as StudentsOfClass1 is appended to the base URL of the Retrofit instance that creates this
 * proxy, and Retrofit requires that base URL to end in a slash. Moving the whole service to
 * another host therefore means changing that base URL, not the strings here.
 */
public interface SchoolApi {


    /**
     * This method is the pattern for every JSON method below. Each entry of opts becomes a
     * URL-encoded query parameter after the path, in the map's iteration order; for example, {a=1,
     * b=x y} yields ?a=1&b=x%20y. The converter registered on the Retrofit instance serializes
     * body. An empty map adds no parameters. A null map, a null key or value, or a null body makes
     * Retrofit throw IllegalArgumentException while building the request, before anything is sent.
     * That error is thrown from execute() or passed to onFailure by enqueue().
     */
    @POST("StudentsOfClass1")
    Call<JsonObject> getStudentsOfClass1(@QueryMap Map<String, String> opts,
                                         @Body JsonObject body);

    /**
     * A JsonObject is produced only for 2xx statuses. On a 4xx or 5xx reply, response.body() is
     * null and the raw text sits in errorBody(), so callers must check isSuccessful() before
     * reading fields. A network failure never yields a response at all: it arrives as an
     * IOException.
     */
    @POST("ListAllStudentWCards")
    Call<JsonObject> listAllStudentWCards(@QueryMap Map<String, String> opts,
                                          @Body JsonObject body);
    @POST("ListWCardsForStudent")
    Call<JsonObject> listWCardsForStudent(@QueryMap Map<String, String> opts,
                                          @Body JsonObject body);

    @POST("ListWCardColor")
    Call<JsonObject> listWCardColor(@QueryMap Map<String, String> opts,
                                    @Body JsonObject body);
    @POST("ListWCardReasons")
    Call<JsonObject> listWCardReasons(@QueryMap Map<String, String> opts,
                                      @Body JsonObject body);
    /**
     * ApproveWarningCard and RejectWarningCard, just below, take exactly the same parameter types,
     * so the compiler cannot catch a caller who invokes one in place of the other. On the wire
     * only the path string separates the two actions, so each annotation must stay paired with the
     * method name that callers rely on.
     */
    @POST("ApproveWarningCard")
    Call<JsonObject> approveWarningCard(@QueryMap Map<String, String> opts,
                                        @Body JsonObject body);
    @POST("RejectWarningCard")
    Call<JsonObject> rejectWarningCard(@QueryMap Map<String, String> opts,
                                       @Body JsonObject body);

    /**
     * Unlike the single-card pair above, nothing in this signature names a card or a student.
     * Whatever scope the request covers has to be carried in opts or body, which this interface
     * passes through without looking at them.
     */
    @POST("ApproveAllPendingWarningCard")
    Call<JsonObject> approveAllPendingWarningCard(@QueryMap Map<String, String> opts,
                                                  @Body JsonObject body);

    @POST("ListAllTeacherCards")
    Call<JsonObject> listAllTeacherCards(@QueryMap Map<String, String> opts,
                                         @Body JsonObject body);

    @POST("ListWCardTeacherReasons")
    Call<JsonObject> listWCardTeacherReasons(@QueryMap Map<String, String> opts,
                                             @Body JsonObject body);

    /**
     * The version suffix exists only in the path string. Pointing this method at another server
     * revision means editing the annotation, and every caller keeps compiling because the Java
     * signature, JsonObject in and JsonObject out, does not change.
     */
    @POST("StudentsOfClassExtnV1")
    Call<JsonObject> studentsOfClassExtnV1(@QueryMap Map<String, String> opts,
                                           @Body JsonObject body);

    @POST("ListAllWCardsIssuedByTeacher")
    Call<JsonObject> listAllWCardsIssuedByTeacher(@QueryMap Map<String, String> opts,
                                                  @Body JsonObject body);

    /**
     * IssueWarningCard and IssueWarningCardTeacher have identical signatures, so the JSON keys
     * expected by each server route are the only contract between caller and server. Nothing here
     * checks that body holds the right fields for the path chosen; a missing key is discovered
     * only from the reply.
     */
    @POST("IssueWarningCard")
    Call<JsonObject> issueWarningCard(@QueryMap Map<String, String> opts,
                                      @Body JsonObject body);

    @POST("IssueWarningCardTeacher")
    Call<JsonObject> issueWarningCardTeacher(@QueryMap Map<String, String> opts,
                                             @Body JsonObject body);

    @POST("GetStudentWCardDetail")
    Call<JsonObject> getStudentWCardDetail(@QueryMap Map<String, String> opts,
                                           @Body JsonObject body);

    /**
     * Deletions here use POST, like every other JSON method, rather than HTTP DELETE. The item to
     * remove travels in body, and the verb gives no hint of the effect. A Call that timed out and
     * is retried through clone() sends the identical request a second time.
     */
    @POST("DeleteWCard")
    Call<JsonObject> deleteWCard(@QueryMap Map<String, String> opts,
                                 @Body JsonObject body);

    @POST("GetStudentsForRoute")
    Call<JsonObject> getStudentsForRoute(@QueryMap Map<String, String> opts,
                                         @Body JsonObject body);

    @POST("GetAllRouteTrips")
    Call<JsonObject> getAllRouteTrips(@QueryMap Map<String, String> opts,
                                      @Body JsonObject body);

    /**
     * Month, student and similar selectors are not typed parameters. The caller must put them into
     * opts or body, so a misspelled or missing key compiles fine and only shows up in the server's
     * reply.
     */
    @POST("GetStudentAttendanceForMonth")
    Call<JsonObject> getStudentAttendanceForMonth(@QueryMap Map<String, String> opts,
                                                  @Body JsonObject body);

    @POST("AutoAttendanceDetail")
    Call<JsonObject> autoAttendanceDetail(@QueryMap Map<String, String> opts,
                                          @Body JsonObject body);

    /**
     * A 2xx reply whose text is not a JSON object makes conversion fail, and the call then reports
     * an exception instead of a response. A 204 or 205 status skips conversion and yields a
     * successful response with a null body, so a success check alone does not guarantee body() is
     * non-null.
     */
    @POST("GetAttendance")
    Call<JsonObject> getAttendance(@QueryMap Map<String, String> opts,
                                   @Body JsonObject body);
    @POST("DeleteAttendance")
    Call<JsonObject> deleteAttendance(@QueryMap Map<String, String> opts,
                                      @Body JsonObject body);

    @POST("GetStudentAbsentDetails")
    Call<JsonObject> getStudentAbsentDetails(@QueryMap Map<String, String> opts,
                                             @Body JsonObject body);

    @POST("GetRegularAbsentees")
    Call<JsonObject> getRegularAbsentees(@QueryMap Map<String, String> opts,
                                         @Body JsonObject body);
    /**
     * Calling cancel() on a Call in flight makes it fail with an IOException, thrown from
     * execute() or passed to onFailure. A cancelled Call cannot be restarted; clone() is needed to
     * ask for the same data again.
     */
    @POST("GetLocationLogOfTrip")
    Call<JsonObject> getLocationLogOfTrip(@QueryMap Map<String, String> opts,
                                          @Body JsonObject body);

    @POST("GetClassStudentTerms")
    Call<JsonObject> getClassStudentTerms(@QueryMap Map<String, String> opts,
                                          @Body JsonObject body);

    @POST("GetAllPaidFeeForStudent")
    Call<JsonObject> getAllPaidFeeForStudent(@QueryMap Map<String, String> opts,
                                             @Body JsonObject body);

    @POST("GetAllPaidEasyFeeForStudent")
    Call<JsonObject> getAllPaidEasyFeeForStudent(@QueryMap Map<String, String> opts,
                                                 @Body JsonObject body);
    @POST("GetEasyFeeForStudent")
    Call<JsonObject> getEasyFeeForStudent(@QueryMap Map<String, String> opts,
                                          @Body JsonObject body);
    /**
     * The path keeps its own spelling, and Retrofit sends the annotation text exactly as written.
     * Renaming the Java method is harmless to the request, while changing the string requests a
     * different path.
     */
    @POST("RetreiveStudentCreds")
    Call<JsonObject> retreiveStudentCreds(@QueryMap Map<String, String> opts,
                                          @Body JsonObject body);

    /**
     * Values placed in opts become part of the request URL itself, while body travels in the
     * request entity. This split decides which fields show up wherever full URLs are recorded,
     * which matters for the password values this call carries.
     */
    @POST("ChangePassword")
    Call<JsonObject> changePassword(@QueryMap Map<String, String> opts,
                                    @Body JsonObject body);

    @POST("AssignWorkTest")
    Call<JsonObject> assignWorkTest(@QueryMap Map<String, String> opts,
                                    @Body JsonObject body);

    @POST("AddTestV3")
    Call<JsonObject> addTestV3(@QueryMap Map<String, String> opts,
                               @Body JsonObject body);

    @POST("UpdateTest3")
    Call<JsonObject> updateTest3(@QueryMap Map<String, String> opts,
                                 @Body JsonObject body);

    @POST("GetSubjectwiseAllTest3V3")
    Call<JsonObject> getSubjectwiseAllTest3V3(@QueryMap Map<String, String> opts,
                                              @Body JsonObject body);

    @POST("DeleteTest")
    Call<JsonObject> deleteTest(@QueryMap Map<String, String> opts,
                                @Body JsonObject body);

    @POST("GetScheduledTestDetailV4")
    Call<JsonObject> getScheduledTestDetailV4(@QueryMap Map<String, String> opts,
                                              @Body JsonObject body);
    @POST("GetScheduledTestStudentDetail")
    Call<JsonObject> getScheduledTestStudentDetail(@QueryMap Map<String, String> opts,
                                              @Body JsonObject body);

    @POST("AddOnlineTestMarksV3")
    Call<JsonObject> addOnlineTestMarksV3(@QueryMap Map<String, String> opts,
                                          @Body JsonObject body);
    @POST("ResetAllStudentTest")
    Call<JsonObject> resetAllStudentTest(@QueryMap Map<String, String> opts,
                                         @Body JsonObject body);

    @Headers({  "API-KEY:YOUR_API_KEY"   })
    @POST("ResetParentPwd")
    Call<JsonObject> resetParentPwd(@QueryMap Map<String, String> opts,
                                    @Body JsonObject body);




    @POST("GetTermwiseAllTestNewV2")
    Call<JsonObject> getTermwiseAllTestNewV2(@QueryMap Map<String, String> opts,
                                             @Body JsonObject body);

    @POST("CheckStudentTestStatus")
    Call<JsonObject> checkStudentTestStatus(@QueryMap Map<String, String> opts,
                                            @Body JsonObject body);

    @POST("ListClassTermDone")
    Call<JsonObject> listClassTermDone(@QueryMap Map<String, String> opts,
                                       @Body JsonObject body);

    @POST("GetResultsForTestNew")
    Call<JsonObject> getResultsForTestNew(@QueryMap Map<String, String> opts,
                                    @Body JsonObject body);

    /**
     * FinalizeTestUpdation2 here and UnfinalizeTest below have the same shape and are independent
     * requests. An undo depends entirely on the caller sending matching identifiers in body, since
     * nothing in this interface links the two calls.
     */
    @POST("FinalizeTestUpdation2")
    Call<JsonObject> finalizeTestUpdation2(@QueryMap Map<String, String> opts,
                                           @Body JsonObject body);
    @POST("UnfinalizeTest")
    Call<JsonObject> unfinalizeTest(@QueryMap Map<String, String> opts,
                                    @Body JsonObject body);

    @POST("ListStudentPerformance")
    Call<JsonObject> listStudentPerformance(@QueryMap Map<String, String> opts,
                                            @Body JsonObject body);

    @POST("AddStudentPerformance")
    Call<JsonObject> addStudentPerformance(@QueryMap Map<String, String> opts,
                                           @Body JsonObject body);

    @POST("ListPerformanceCriteria")
    Call<JsonObject> listPerformanceCriteria(@QueryMap Map<String, String> opts,
                                             @Body JsonObject body);

    @POST("UpdateStudentTestStatusV2")
    Call<JsonObject> updateStudentTestStatusV2(@QueryMap Map<String, String> opts,
                                               @Body JsonObject body);

    @POST("TermMarksOfClassReport")
    Call<JsonObject> termMarksOfClassReport(@QueryMap Map<String, String> opts,
                                            @Body JsonObject body);

    @POST("TermMarksOfClassDetailReport")
    Call<JsonObject> termMarksOfClassDetailReport(@QueryMap Map<String, String> opts,
                                                  @Body JsonObject body);

    @POST("GetTestResultsForClassNew4")
    Call<JsonObject> getTestResultsForClassNew4(@QueryMap Map<String, String> opts,
                                                @Body JsonObject body);

    @POST("GetTestResultsForClassTermNew")
    Call<JsonObject> getTestResultsForClassTermNew(@QueryMap Map<String, String> opts,
                                                   @Body JsonObject body);

    @POST("GetTestResultsForClassStudents")
    Call<JsonObject> getTestResultsForClassStudents(@QueryMap Map<String, String> opts,
                                                    @Body JsonObject body);

    @POST("GetStudentAcademicReport")
    Call<JsonObject> getStudentAcademicReport(@QueryMap Map<String, String> opts,
                                              @Body JsonObject body);

    @POST("GetAllStudentAcademicReport")
    Call<JsonObject> getAllStudentAcademicReport(@QueryMap Map<String, String> opts,
                                                 @Body JsonObject body);

    @POST("GetAllLocationLogOfRouteTrip")
    Call<JsonObject> getAllLocationLogOfRouteTrip(@QueryMap Map<String, String> opts,
                                                  @Body JsonObject body);

    /**
     * StartRouteTrip here, StopRouteTrip further down and CreateTripLog are separate requests with
     * no state shared through this interface. Any required order among them is not enforced here
     * and rests with the calling code.
     */
    @POST("StartRouteTrip")
    Call<JsonObject> startRouteTrip(@QueryMap Map<String, String> opts,
                                    @Body JsonObject body);

    @POST("GetDairyEnteriesForClass")
    Call<JsonObject> getDairyEnteriesForClass(@QueryMap Map<String, String> opts,
                                              @Body JsonObject body);

    @POST("CreateDairyEntry")
    Call<JsonObject> createDairyEntry(@QueryMap Map<String, String> opts,
                                      @Body JsonObject body);

    @POST("GetCurrentRouteTripV2")
    Call<JsonObject> getCurrentRouteTripV2(@QueryMap Map<String, String> opts,
                                           @Body JsonObject body);

    @POST("StopRouteTrip")
    Call<JsonObject> stopRouteTrip(@QueryMap Map<String, String> opts,
                                   @Body JsonObject body);

    @POST("RaiseAlarms3")
    Call<JsonObject> raiseAlarms3(@QueryMap Map<String, String> opts,
                                  @Body JsonObject body);

    @POST("GetAlarmReason")
    Call<JsonObject> getAlarmReason(@QueryMap Map<String, String> opts,
                                    @Body JsonObject body);

    /**
     * The path starts in lower case while the method name does not. Retrofit sends the path text
     * unchanged, so the annotation string, not the Java name, decides which route is requested.
     */
    @POST("getallBuses3")
    Call<JsonObject> getAllBuses3(@QueryMap Map<String, String> opts,
                                  @Body JsonObject body);

    @POST("GetAllTeachers")
    Call<JsonObject> getAllTeachers(@QueryMap Map<String, String> opts,
                                    @Body JsonObject body);

    @POST("GetAllStaff")
    Call<JsonObject> getAllStaff(@QueryMap Map<String, String> opts,
                                 @Body JsonObject body);

    @POST("UpdateTeacherContactNo")
    Call<JsonObject> updateTeacherContactNo(@QueryMap Map<String, String> opts,
                                            @Body JsonObject body);

    @POST("UpdateStudentContactNo")
    Call<JsonObject> updateStudentContactNo(@QueryMap Map<String, String> opts,
                                            @Body JsonObject body);

    /**
     * Each invocation builds a fresh Call, and a Call runs once only: executing or enqueuing it
     * again throws IllegalStateException. Sending several trip entries in a row therefore needs
     * one method call, or one clone(), per entry.
     */
    @POST("CreateTripLog")
    Call<JsonObject> createTripLog(@QueryMap Map<String, String> opts,
                                   @Body JsonObject body);

    @POST("GetListApprovedByMe")
    Call<JsonObject> getListApprovedByMe(@QueryMap Map<String, String> opts,
                                         @Body JsonObject body);

    @POST("GetListPendingForApproval")
    Call<JsonObject> getListPendingForApproval(@QueryMap Map<String, String> opts,
                                               @Body JsonObject body);

    @POST("GetTeachersForAttendance")
    Call<JsonObject> getTeachersForAttendance(@QueryMap Map<String, String> opts,
                                              @Body JsonObject body);

    /**
     * MarkTeacherAttendanceV2 and MarkTeacherAttendanceFinalV2, just below, share one signature.
     * Which method is invoked is the only signal of which step is meant. Neither method checks,
     * here, that the other ran first.
     */
    @POST("MarkTeacherAttendanceV2")
    Call<JsonObject> markTeacherAttendanceV2(@QueryMap Map<String, String> opts,
                                             @Body JsonObject body);

    @POST("MarkTeacherAttendanceFinalV2")
    Call<JsonObject> markTeacherAttendanceFinalV2(@QueryMap Map<String, String> opts,
                                                  @Body JsonObject body);

    @POST("GetTeacherAcademicReport")
    Call<JsonObject> getTeacherAcademicReport(@QueryMap Map<String, String> opts,
                                              @Body JsonObject body);

    @POST("GetTeacherAttendanceForMonth")
    Call<JsonObject> getTeacherAttendanceForMonth(@QueryMap Map<String, String> opts,
                                                  @Body JsonObject body);

    @POST("GetStudentOverallReport")
    Call<JsonObject> getStudentOverallReport(@QueryMap Map<String, String> opts,
                                             @Body JsonObject body);

    @POST("TodaySubstitution")
    Call<JsonObject> todaySubstitution(@QueryMap Map<String, String> opts,
                                       @Body JsonObject body);

    @POST("GetBoarderStudents")
    Call<JsonObject> getBoarderStudents(@QueryMap Map<String, String> opts,
                                        @Body JsonObject body);

    @POST("GetAllStudentOutPasses")
    Call<JsonObject> getAllStudentOutPasses(@QueryMap Map<String, String> opts,
                                            @Body JsonObject body);

    @POST("GetAllOutPasses")
    Call<JsonObject> getAllOutPasses(@QueryMap Map<String, String> opts,
                                     @Body JsonObject body);

    @POST("IssueOutPassV2")
    Call<JsonObject> issueOutPassV2(@QueryMap Map<String, String> opts,
                                    @Body JsonObject body);

    @POST("GetClassSubjects")
    Call<JsonObject> getClassSubjects(@QueryMap Map<String, String> opts,
                                      @Body JsonObject body);

    @POST("GetTeacherTimeTable")
    Call<JsonObject> getTeacherTimeTable(@QueryMap Map<String, String> opts,
                                         @Body JsonObject body);

    @POST("GetAllTeacherTimeTableForClass")
    Call<JsonObject> getAllTeacherTimeTableForClass(@QueryMap Map<String, String> opts,
                                                    @Body JsonObject body);

    @POST("OtherClassSectionSubjectOfTeacher")
    Call<JsonObject> otherClassSectionSubjectOfTeacher(@QueryMap Map<String, String> opts,
                                                       @Body JsonObject body);

    @POST("ListStudentSchedule")
    Call<JsonObject> listStudentSchedule(@QueryMap Map<String, String> opts,
                                         @Body JsonObject body);

    @POST("ListScheduleforAdmin")
    Call<JsonObject> listScheduleForAdmin(@QueryMap Map<String, String> opts,
                                          @Body JsonObject body);

    @POST("ScheduleAttendListV2")
    Call<JsonObject> scheduleAttendListV2(@QueryMap Map<String, String> opts,
                                          @Body JsonObject body);

    @POST("ListTeacherScheduleV2")
    Call<JsonObject> listTeacherScheduleV2(@QueryMap Map<String, String> opts,
                                           @Body JsonObject body);
    @POST("GetExportedTestList")
    Call<JsonObject> getExportedTestList(@QueryMap Map<String, String> opts,
                                         @Body JsonObject body);

    @POST("AddTestBankScheduleV3")
    Call<JsonObject> addTestBankScheduleV3(@QueryMap Map<String, String> opts,
                                           @Body JsonObject body);

    @POST("GetTestBankTests")
    Call<JsonObject> getTestBankTests(@QueryMap Map<String, String> opts,
                                      @Body JsonObject body);
    @POST("AddSchedule")
    Call<JsonObject> addSchedule(@QueryMap Map<String, String> opts,
                                 @Body JsonObject body);

    @POST("ReviveSchedule")
    Call<JsonObject> reviveSchedule(@QueryMap Map<String, String> opts,
                                    @Body JsonObject body);

    @POST("DeleteSchedule")
    Call<JsonObject> deleteSchedule(@QueryMap Map<String, String> opts,
                                    @Body JsonObject body);

    @POST("MarkClassTermAsDone")
    Call<JsonObject> markClassTermAsDone(@QueryMap Map<String, String> opts,
                                         @Body JsonObject body);

    @POST("MarkClassTermResultDeclared")
    Call<JsonObject> markClassTermResultDeclared(@QueryMap Map<String, String> opts,
                                                 @Body JsonObject body);

    @POST("MarkClassSyllabusIncomplete")
    Call<JsonObject> markClassSyllabusIncomplete(@QueryMap Map<String, String> opts,
                                                 @Body JsonObject body);

    @POST("GetAllAchievements2")
    Call<JsonObject> getAllAchievements2(@QueryMap Map<String, String> opts,
                                         @Body JsonObject body);

    @POST("DeleteSyllabus")
    Call<JsonObject> deleteSyllabus(@QueryMap Map<String, String> opts,
                                    @Body JsonObject body);

    @POST("SyllabusSummary")
    Call<JsonObject> syllabusSummary(@QueryMap Map<String, String> opts,
                                     @Body JsonObject body);

    /**
     * Even a plain read like this goes out as POST with a JSON body. Retrofit caches nothing, and
     * OkHttp's response cache never stores POST replies, so every call reaches the network.
     */
    @POST("GetLink")
    Call<JsonObject> getLink(@QueryMap Map<String, String> opts,
                             @Body JsonObject body);

    @POST("GetStudyLinks")
    Call<JsonObject> getStudyLinks(@QueryMap Map<String, String> opts,
                                   @Body JsonObject body);

    @POST("AddStudyLinks")
    Call<JsonObject> addStudyLinks(@QueryMap Map<String, String> opts,
                                   @Body JsonObject body);

    @POST("DeleteStudyLinks")
    Call<JsonObject> deleteStudyLinks(@QueryMap Map<String, String> opts,
                                      @Body JsonObject body);

    @POST("ListAllAppts")
    Call<JsonObject> listAllAppts(@QueryMap Map<String, String> opts,
                                  @Body JsonObject body);

    @POST("AddCommentNew")
    Call<JsonObject> addCommentNew(@QueryMap Map<String, String> opts,
                                   @Body JsonObject body);

    @POST("AddSubCommentNew")
    Call<JsonObject> addSubCommentNew(@QueryMap Map<String, String> opts,
                                      @Body JsonObject body);

    @POST("ListAllStationsRoutesV2")
    Call<JsonObject> listAllStationsRoutesV2(@QueryMap Map<String, String> opts,
                                             @Body JsonObject body);

    @POST("GetStations")
    Call<JsonObject> getStations(@QueryMap Map<String, String> opts,
                                 @Body JsonObject body);

    @POST("GetAllGenericContacts")
    Call<JsonObject> getAllGenericContacts(@QueryMap Map<String, String> opts,
                                           @Body JsonObject body);


    @POST("GetAllClassContacts")
    Call<JsonObject> getAllClassContacts(@QueryMap Map<String, String> opts,
                                         @Body JsonObject body);

    @POST("GetAllClassContactsForAdmin")
    Call<JsonObject> getAllClassContactsForAdmin(@QueryMap Map<String, String> opts,
                                                 @Body JsonObject body);

    @POST("GetUniqueTeacherTimeTableClass1")
    Call<JsonObject> getUniqueTeacherTimeTableClass1(@QueryMap Map<String, String> opts,
                                                     @Body JsonObject body);

    @POST("GetLocationLogOfRouteTrip")
    Call<JsonObject> getLocationLogOfRouteTrip(@QueryMap Map<String, String> opts,
                                               @Body JsonObject body);

    /**
     * UpdateStudentPic, like UpdateParentPic further down, is a JSON POST with no multipart part.
     * No image bytes travel in this request except what the caller places inside body.
     */
    @POST("UpdateStudentPic")
    Call<JsonObject> updateStudentPic(@QueryMap Map<String, String> opts,
                                      @Body JsonObject body);

    @POST("GetNoticeDetailsByNoticeID")
    Call<JsonObject> getNoticeDetailsByNoticeID(@QueryMap Map<String, String> opts,
                                                @Body JsonObject body);

    @Multipart
    @POST("RemoveEventImage.php")
    Call<String> removeEventImage(@Part("EventId") RequestBody eventId,
                                  @Part("SubEventId") RequestBody subEventId,
                                  @Part("PicName") RequestBody picName,
                                  @Part("DBC") RequestBody dbc,
                                  @Part("SchoolCode") RequestBody schoolCode
    );
    @Headers({  "API-KEY:YOUR_API_KEY"   })
    @Multipart
    @POST("AchievementUploadMultiple.php")
    Call<String> achievementUploadMultiple(
                                  @Part("UserToken") RequestBody userToken,
                                  @Part("SchoolCode") RequestBody schoolCode,
                                  @Part ArrayList<MultipartBody.Part> files
    );

    @POST("FeeFiguresV2")
    Call<JsonObject> feeFiguresV2(@QueryMap Map<String, String> opts,
                                  @Body JsonObject body);

    @POST("EasyFeeFiguresV3")
    Call<JsonObject> easyFeeFiguresV3(@QueryMap Map<String, String> opts,
                                      @Body JsonObject body);


    @POST("GetUnpaidFee")
    Call<JsonObject> getUnpaidFee(@QueryMap Map<String, String> opts,
                                  @Body JsonObject body);

    @POST("GetFeeScheduleList")
    Call<JsonObject> getFeeScheduleList(@QueryMap Map<String, String> opts,
                                        @Body JsonObject body);

    @POST("GetAllFeePaymentsForStudent")
    Call<JsonObject> getAllFeePaymentsForStudent(@QueryMap Map<String, String> opts,
                                                 @Body JsonObject body);

    @POST("DailyFeeReport")
    Call<JsonObject> dailyFeeReport(@QueryMap Map<String, String> opts,
                                    @Body JsonObject body);

    @POST("AllRoutesOfVehicle")
    Call<JsonObject> allRoutesOfVehicle(@QueryMap Map<String, String> opts,
                                        @Body JsonObject body);

    @POST("UpdateTeacherLeaveStatus")
    Call<JsonObject> updateTeacherLeaveStatus(@QueryMap Map<String, String> opts,
                                              @Body JsonObject body);

    @POST("ViewTeacherLeave")
    Call<JsonObject> viewTeacherLeave(@QueryMap Map<String, String> opts,
                                      @Body JsonObject body);

    /**
     * The Java name and the path spell this endpoint differently. Only the path string reaches the
     * server, so a search for the route must use the annotation text.
     */
    @POST("GetUnpiadEasyFee")
    Call<JsonObject> getUnpaidEasyFee(@QueryMap Map<String, String> opts,
                                      @Body JsonObject body);

    @POST("ViewFeeBreakup")
    Call<JsonObject> viewFeeBreakup(@QueryMap Map<String, String> opts,
                                    @Body JsonObject body);

    @POST(" MakeFeePayment2")
    Call<JsonObject> makeFeePayment2(@QueryMap Map<String, String> opts,
                                     @Body JsonObject body);

    /**
     * A payment initiation is returned unstarted like every other Call. If the reply is lost after
     * the request left, clone() builds a new Call that sends the identical body again. Nothing
     * here prevents a second initiation from being sent.
     */
    @POST("InitiateFeePayment2")
    Call<JsonObject> initiateFeePayment2(@QueryMap Map<String, String> opts,
                                         @Body JsonObject body);

    @POST("DailyEasyFeeReportV2")
    Call<JsonObject> dailyEasyFeeReportV2(@QueryMap Map<String, String> opts,
                                          @Body JsonObject body);

    @POST("ReportIssue")
    Call<JsonObject> reportIssue(@QueryMap Map<String, String> opts,
                                 @Body JsonObject body);

    @POST("GetNoticeDetails")
    Call<JsonObject> getNoticeDetails(@QueryMap Map<String, String> opts,
                                 @Body JsonObject body);

    @POST("GetProfile")
    Call<JsonObject> getProfile(@QueryMap Map<String, String> opts,
                                 @Body JsonObject body);



    @POST("GetAllComments")
    Call<JsonObject> getAllComments(@QueryMap Map<String, String> opts,
                                @Body JsonObject body);

    @Headers({  "API-KEY:YOUR_API_KEY"   })
    @POST("AddVideos")
    Call<JsonObject> addVideos(@QueryMap Map<String, String> opts,
                                    @Body JsonObject body);

    @POST("GetAllDownloads")
    Call<JsonObject> getAllDownloads(@QueryMap Map<String, String> opts,
                                       @Body JsonObject body);

    @POST("AddEventFromApp2")
    Call<JsonObject> addEventFromApp2(@QueryMap Map<String, String> opts,
                                     @Body JsonObject body);

    @POST("EditEventFromApp")
    Call<JsonObject> editEventFromApp(@QueryMap Map<String, String> opts,
                                      @Body JsonObject body);
    @POST("GetStudentsOfClassWithWCard")
    Call<JsonObject> getStudentsOfClassWithWCard(@QueryMap Map<String, String> opts,
                                      @Body JsonObject body);

    @POST("GetAllEvents4")
    Call<JsonObject> getAllEvents4(@QueryMap Map<String, String> opts,
                                      @Body JsonObject body);

    @POST("GetEventDetails")
    Call<JsonObject> getEventDetails(@QueryMap Map<String, String> opts,
                                           @Body JsonObject body);

    @POST("UpdateClassSyllabus")
    Call<JsonObject> updateClassSyllabus(@QueryMap Map<String, String> opts,
                                         @Body JsonObject body);

    @POST("ListTerms")
    Call<JsonObject> listTerms(@QueryMap Map<String, String> opts,
                               @Body JsonObject body);



    @POST("GetAllFeeForStudent")
    Call<JsonObject> getAllFeeForStudent(@QueryMap Map<String, String> opts,
                                         @Body JsonObject body);
    @POST("MarkNoticeSeen")
    Call<JsonObject> markNoticeSeen(@QueryMap Map<String, String> opts,
                               @Body JsonObject body);

    @POST("MarkVideoSeen")
    Call<JsonObject> markVideoSeen(@QueryMap Map<String, String> opts,
                               @Body JsonObject body);

    @POST("RetreiveTeacherProfile")
    Call<JsonObject> retreiveTeacherProfile(@QueryMap Map<String, String> opts,
                               @Body JsonObject body);

    @POST("RetreiveStudentProfile1")
    Call<JsonObject> retreiveStudentProfile1(@QueryMap Map<String, String> opts,
                               @Body JsonObject body);

    @POST("RetreiveTeacherCreds")
    Call<JsonObject> retreiveTeacherCreds(@QueryMap Map<String, String> opts,
                                            @Body JsonObject body);

    /**
     * This method has no query map, so its URL is the bare path and the whole request lives in the
     * JSON body. Callers cannot attach URL parameters without changing the signature.
     */
    @POST("ValidateWithToken1")
    Call<JsonObject> validateWithToken1(
                                          @Body JsonObject body);

    @POST("GetRelevantVideos")
    Call<JsonObject> getRelevantVideos(@QueryMap Map<String, String> opts,
                                          @Body JsonObject body);
    @POST("AddEditAchievements2")
    Call<JsonObject> addEditAchievements2(@QueryMap Map<String, String> opts,
                                       @Body JsonObject body);

    @POST("GetTeacherClassSubjects")
    Call<JsonObject> getTeacherClassSubjects(@QueryMap Map<String, String> opts,
                                             @Body JsonObject body);
    @POST("ListAdmForms")
    Call<JsonObject> listAdmForms(@QueryMap Map<String, String> opts,
                                             @Body JsonObject body);



    @POST("GetAllCalendarTypes")
    Call<JsonObject> getAllCalendarTypes(@QueryMap Map<String, String> opts,
                                         @Body JsonObject body);

    @POST("GetCalendarEnteries")
    Call<JsonObject> getCalendarEnteries(@QueryMap Map<String, String> opts,
                                         @Body JsonObject body);

    @POST("DeleteEvent")
    Call<JsonObject> deleteEvent(@QueryMap Map<String, String> opts,
                                         @Body JsonObject body);

    @Headers({  "API-KEY:YOUR_API_KEY"   })
    @POST("DeleteHoliday")
    Call<JsonObject> deleteHoliday(@QueryMap Map<String, String> opts,
                                   @Body JsonObject body);

    @POST("AssociateUserDevice")
    Call<JsonObject> associateUserDevice(@QueryMap Map<String, String> opts,
                                         @Body JsonObject body);

    @POST("UpdateFCMToken")
    Call<JsonObject> updateFCMToken(@QueryMap Map<String, String> opts,
                                    @Body JsonObject body);

    @POST("UpdateProfile")
    Call<JsonObject> updateProfile(@QueryMap Map<String, String> opts,
                                    @Body JsonObject body);

    @POST("VideoSeenList")
    Call<JsonObject> videoSeenList(@QueryMap Map<String, String> opts,
                                   @Body JsonObject body);

    /**
     * Retrofit does not tie calls together, so any request made after LogOut1 is still sent with
     * whatever opts and body the caller supplies. Clearing stored credentials is not something
     * this call does on the client.
     */
    @POST("LogOut1")
    Call<JsonObject> logOut1(@QueryMap Map<String, String> opts,
                                   @Body JsonObject body);

    @POST("GetClassSubjectSyllabusV2")
    Call<JsonObject> getClassSubjectSyllabusV2(@QueryMap Map<String, String> opts,
                                   @Body JsonObject body);

    @POST("GetSubjectTermsDetails")
    Call<JsonObject> getSubjectTermsDetails(@QueryMap Map<String, String> opts,
                                               @Body JsonObject body);

    @POST("GetAllStudentsOfClass")
    Call<JsonObject> getAllStudentsOfClass(@QueryMap Map<String, String> opts,
                                            @Body JsonObject body);

    @POST("GetAllDueFeeForStudent")
    Call<JsonObject> getAllDueFeeForStudent(@QueryMap Map<String, String> opts,
                                            @Body JsonObject body);

    @POST("UpdateSubComment")
    Call<JsonObject> updateSubComment(@QueryMap Map<String, String> opts,
                                            @Body JsonObject body);

    @POST("MarkTripAttendance")
    Call<JsonObject> markTripAttendance(@QueryMap Map<String, String> opts,
                                            @Body JsonObject body);

    @POST("UpdateComment")
    Call<JsonObject> updateComment(@QueryMap Map<String, String> opts,
                                            @Body JsonObject body);

    @POST("GetStandardVideos")
    Call<JsonObject> getStandardVideos(@QueryMap Map<String, String> opts,
                                            @Body JsonObject body);

    @POST("GetSchoolVideos")
    Call<JsonObject> getSchoolVideos(@QueryMap Map<String, String> opts,
                                            @Body JsonObject body);

    @POST("GetTripAttendance")
    Call<JsonObject> getTripAttendance(@QueryMap Map<String, String> opts,
                                            @Body JsonObject body);
    @POST("GetNotices")
    Call<JsonObject> getNotices(@QueryMap Map<String, String> opts,
                                            @Body JsonObject body);

    @POST("NoticeSummaryWithSort")
    Call<JsonObject> noticeSummaryWithSort(@QueryMap Map<String, String> opts,
                                            @Body JsonObject body);

    @POST("CreateNotice")
    Call<JsonObject> createNotice(@QueryMap Map<String, String> opts,
                                            @Body JsonObject body);

    @POST("SwitchSession")
    Call<JsonObject> switchSession(@QueryMap Map<String, String> opts,
                                            @Body JsonObject body);

    @POST("ApplyTeacherLeave")
    Call<JsonObject> applyTeacherLeave(@QueryMap Map<String, String> opts,
                                            @Body JsonObject body);
    @POST("TeacherLeavesSummary")
    Call<JsonObject> teacherLeavesSummary(@QueryMap Map<String, String> opts,
                                            @Body JsonObject body);
    @POST("CreateParentNote")
    Call<JsonObject> createParentNote(@QueryMap Map<String, String> opts,
                                           @Body JsonObject body);
    @POST("GetWorksByDateV2")
    Call<JsonObject> getWorksByDateV2(@QueryMap Map<String, String> opts,
                                           @Body JsonObject body);

    @POST("MarkWorkApproved")
    Call<JsonObject> markWorkApproved(@QueryMap Map<String, String> opts,
                                           @Body JsonObject body);

    @POST("DeleteSubmitWorkByStudent")
    Call<JsonObject> deleteSubmitWorkByStudent(@QueryMap Map<String, String> opts,
                                      @Body JsonObject body);

    @POST("ListOfBookMaster")
    Call<JsonObject> listOfBookMaster(@QueryMap Map<String, String> opts,
                                      @Body JsonObject body);

    @POST("IssueBook")
    Call<JsonObject> issueBook(@QueryMap Map<String, String> opts,
                                      @Body JsonObject body);

    @POST("ReturnBook")
    Call<JsonObject> returnBook(@QueryMap Map<String, String> opts,
                               @Body JsonObject body);

    @POST("StudentBookList")
    Call<JsonObject> studentBookList(@QueryMap Map<String, String> opts,
                               @Body JsonObject body);

    @POST("DeleteBookMaster")
    Call<JsonObject> deleteBookMaster(@QueryMap Map<String, String> opts,
                               @Body JsonObject body);
    @POST("IssueBookHistory")
    Call<JsonObject> issueBookHistory(@QueryMap Map<String, String> opts,
                               @Body JsonObject body);
    @POST("TeacherBookList")
    Call<JsonObject> teacherBookList(@QueryMap Map<String, String> opts,
                               @Body JsonObject body);
    @POST("StudentBookListV2")
    Call<JsonObject> studentBookListV2(@QueryMap Map<String, String> opts,
                               @Body JsonObject body);
    @POST("BdayList")
    Call<JsonObject> bdayList(@QueryMap Map<String, String> opts,
                               @Body JsonObject body);

    @POST("GetDairyEnteries")
    Call<JsonObject> getDairyEnteries(@QueryMap Map<String, String> opts,
                               @Body JsonObject body);

    @POST("GetAllTeacherTimeTableForClassStudent")
    Call<JsonObject> getAllTeacherTimeTableForClassStudent(@QueryMap Map<String, String> opts,
                               @Body JsonObject body);
    @POST("GetTeacherClassTerms")
    Call<JsonObject> getTeacherClassTerms(@QueryMap Map<String, String> opts,
                               @Body JsonObject body);
    @POST("ListTermAndGrade")
    Call<JsonObject> listTermAndGrade(@QueryMap Map<String, String> opts,
                               @Body JsonObject body);
    @POST("GetClassSubjectwiseStudents")
    Call<JsonObject> getClassSubjectwiseStudents(@QueryMap Map<String, String> opts,
                               @Body JsonObject body);
    @Headers({  "API-KEY:YOUR_API_KEY"   })
    @POST("ResetTeacherPwd")
    Call<JsonObject> resetTeacherPwd(@QueryMap Map<String, String> opts,
                               @Body JsonObject body);

    @POST("UserDirectory")
    Call<JsonObject> userDirectory(@QueryMap Map<String, String> opts,
                               @Body JsonObject body);
    /**
     * GetFileUrl here and GetUploadUrl below take only a body and no query map, so both URLs are
     * the bare paths. Unlike most methods here, nothing can be added to their query strings
     * without a signature change.
     */
    @POST("GetFileUrl")
    Call<JsonObject> getFileUrl(
                               @Body JsonObject body);

    @POST("GetUploadUrl")
    Call<JsonObject> getUploadUrl(
                                @Body JsonObject body);

    /**
     * Marking calls such as this return a JsonObject like the reads. The Call reports success for
     * any 2xx status, so whether the mark took effect can be known only from fields in the
     * returned object.
     */
    @POST("MarkNotificationRead")
    Call<JsonObject> markNotificationRead(@QueryMap Map<String, String> opts,
                               @Body JsonObject body);

    @POST("GetWorksNewWithSubFilterV2")
    Call<JsonObject> getWorksNewWithSubFilterV2(@QueryMap Map<String, String> opts,
                               @Body JsonObject body);
    @POST("MarkWorkRejected")
    Call<JsonObject> markWorkRejected(@QueryMap Map<String, String> opts,
                                      @Body JsonObject body);
    @POST("DeleteWork")
    Call<JsonObject> deleteWork(@QueryMap Map<String, String> opts,
                                      @Body JsonObject body);
    @POST("GetMyNotes1")
    Call<JsonObject> getMyNotes1(@QueryMap Map<String, String> opts,
                                 @Body JsonObject body);

    @POST("GetNoteDetails")
    Call<JsonObject> getNoteDetails(@QueryMap Map<String, String> opts,
                                    @Body JsonObject body);

    @POST("TeacherRemarksOnStudentWorkNew")
    Call<JsonObject> teacherRemarksOnStudentWorkNew(@QueryMap Map<String, String> opts,
                                 @Body JsonObject body);

    @POST("GetWorkDetailsNew")
    Call<JsonObject> getWorkDetailsNew(@QueryMap Map<String, String> opts,
                                 @Body JsonObject body);
    @POST("GetWorkSubmitDetailsNew1")
    Call<JsonObject> getWorkSubmitDetailsNew1(@QueryMap Map<String, String> opts,
                                 @Body JsonObject body);

    @POST("GetAllParentNotes")
    Call<JsonObject> getAllParentNotes(@QueryMap Map<String, String> opts,
                                 @Body JsonObject body);


    @POST("UploadCheckedWork.php")
    @Headers({  "API-KEY:YOUR_API_KEY"   })
    @Multipart
    Call<String> uploadCheckedWork(@Part("UserToken") RequestBody userToken,
                          @Part("SchoolCode") RequestBody schoolCode,
                          @Part MultipartBody.Part filePart
    );

    /**
     * This list-based upload carries no API-KEY header, unlike the single-file upload above.
     * Otherwise both are built the same way, with the list's parts appended after the two text
     * fields in iteration order.
     */
    @POST("UploadWorkSubmit.php")
    @Multipart
    Call<String> uploadWorkSubmit(@Part("UserToken") RequestBody userToken,
                          @Part("SchoolCode") RequestBody schoolCode,
                          @Part ArrayList<MultipartBody.Part> filePart
    );

    /**
     * Parts are written in parameter order, so UserToken precedes SchoolCode and both precede the
     * files. A server reading the stream from the front meets the text fields before any file
     * bytes.
     */
    @POST("NoticeUploadMultiple.php")
    @Multipart
    Call<String> noticeUploadMultiple(@Part("UserToken") RequestBody userToken,
                              @Part("SchoolCode") RequestBody schoolCode,
                              @Part ArrayList<MultipartBody.Part> filePart
    );
    @POST("DeleteComment")
    Call<JsonObject> deleteComment(@QueryMap Map<String, String> opts,
                                 @Body JsonObject body);

    @POST("DeleteSubComment")
    Call<JsonObject> deleteSubComment(@QueryMap Map<String, String> opts,
                                 @Body JsonObject body);

    /**
     * The query map parameter is named paramMap from here on instead of opts. Retrofit ignores
     * parameter names, so these requests are built exactly as for the methods above.
     */
    @POST("GetClassStudentInfo")
    Call<JsonObject> getClassStudentInfo(@QueryMap Map<String, String> paramMap,
                                 @Body JsonObject body);

    @POST("CreateCalendarEntry")
    Call<JsonObject> createCalendarEntry(@QueryMap Map<String, String> paramMap,
                                 @Body JsonObject body);
    @POST("AttendanceSummary")
    Call<JsonObject> attendanceSummary(@QueryMap Map<String, String> paramMap,
                                         @Body JsonObject body);

    @POST("ListApptsForStudent")
    Call<JsonObject> listApptsForStudent(@QueryMap Map<String, String> paramMap,
                                         @Body JsonObject body);

    @POST("AcceptAppt")
    Call<JsonObject> acceptAppt(@QueryMap Map<String, String> paramMap,
                                         @Body JsonObject body);

    @POST("RejectAppt")
    Call<JsonObject> rejectAppt(@QueryMap Map<String, String> paramMap,
                                         @Body JsonObject body);

    @POST("RequestAppt")
    Call<JsonObject> requestAppt(@QueryMap Map<String, String> paramMap,
                                         @Body JsonObject body);

    @POST("GetFreeTeachers")
    Call<JsonObject> getFreeTeachers(@QueryMap Map<String, String> paramMap,
                                         @Body JsonObject body);
    @POST("ListOfAttendeesForOnlineTest")
    Call<JsonObject> listOfAttendeesForOnlineTest(@QueryMap Map<String, String> paramMap,
                                         @Body JsonObject body);

    @POST("CopyWork")
    Call<JsonObject> copyWork(@QueryMap Map<String, String> paramMap,
                             @Body JsonObject body);


    @POST("MarkScheduleAttend")
    Call<JsonObject> markScheduleAttend(@QueryMap Map<String, String> paramMap,
                             @Body JsonObject body);
    @POST("GetDaySummary")
    Call<JsonObject> getDaySummary(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);
    @POST("SubmitWorkByStudentNew")
    Call<JsonObject> submitWorkByStudentNew(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);
   @POST("UpdateWorkDescription")
    Call<JsonObject> updateWorkDescription(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("GetTermReportCard2")
    Call<JsonObject> getTermReportCard2(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("UpdateHealthCard")
    Call<JsonObject> updateHealthCard(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("GetstudentHealthCard")
    Call<JsonObject> getStudentHealthCard(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("GetstudentHealthCardDetails")
    Call<JsonObject> getStudentHealthCardDetails(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("GetUserPersonalLink")
    Call<JsonObject> getUserPersonalLink(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("DayReport2")
    Call<JsonObject> dayReport2(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("DayBookReport2")
    Call<JsonObject> dayBookReport2(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("CopySyllabusToSelectedClassSections")
    Call<JsonObject> copySyllabusToSelectedClassSections(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);
    @POST("WorkSeenList")
    Call<JsonObject> workSeenList(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);


    @POST("GetPreviousWorksV2")
    Call<JsonObject> getPreviousWorksV2(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("SearchStudents")
    Call<JsonObject> searchStudents(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);
    @POST("GetRelevantNotices")
    Call<JsonObject> getRelevantNotices(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("AssignWorkWithLinks")
    Call<JsonObject> assignWorkWithLinks(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("ViewMultipleFeeBreakup")
    Call<JsonObject> viewMultipleFeeBreakup(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("InitiateMultipleFeePayment")
    Call<JsonObject> initiateMultipleFeePayment(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("ApplyLeave")
    Call<JsonObject> applyLeave(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("GetClassStudentSubjects")
    Call<JsonObject> getClassStudentSubjects(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("ViewLeave")
    Call<JsonObject> viewLeave(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("UpdateStudentLeaveStatus")
    Call<JsonObject> updateStudentLeaveStatus(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("StudentLeavesSummary")
    Call<JsonObject> studentLeavesSummary(@QueryMap Map<String, String> paramMap,
                               @Body JsonObject body);

    @POST("StudentLeaves")
    Call<JsonObject> studentLeaves(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("ListAllWCardsOfStdByTeacher")
    Call<JsonObject> listAllWCardsOfStdByTeacher(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("NotifyDefaulters")
    Call<JsonObject> notifyDefaulters(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("DeleteWCardByTeacher")
    Call<JsonObject> deleteWCardByTeacher(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("DairySummary")
    Call<JsonObject> dairySummary(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("DeleteAchievements")
    Call<JsonObject> deleteAchievements(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("DeleteAchievementImage")
    Call<JsonObject> deleteAchievementImage(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("ListWCardsForTeacher")
    Call<JsonObject> listWCardsForTeacher(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("GetAllNonTeaching")
    Call<JsonObject> getAllNonTeaching(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("GetAllDrivers")
    Call<JsonObject> getAllDrivers(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);
    @POST("DeleteMyNotices")
    Call<JsonObject> deleteMyNotices(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);
    @POST("ListWCardColorTeacher")
    Call<JsonObject> listWCardColorTeacher(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);
    /**
     * Sending several messages means several Calls. Calls enqueued together may run concurrently
     * on OkHttp's dispatcher, so enqueue order does not guarantee arrival order; execute() calls
     * made one after another on a single thread do keep their order.
     */
    @POST("InsertConversationMessage")
    Call<JsonObject> insertConversationMessage(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);
    @POST("ArchiveConversation")
    Call<JsonObject> archiveConversation(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);
    @POST("GetConversationMessages")
    Call<JsonObject> getConversationMessages(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);
    @POST("GetAllSessions")
    Call<JsonObject> getAllSessions(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("AddUpdateStudent2")
    Call<JsonObject> addUpdateStudent2(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    /**
     * Although its path names a file type, this method sends only a JSON body and no multipart
     * part.
     */
    @POST("AddSyllabusPdf")
    Call<JsonObject> addSyllabusPdf(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("AddWCardColor")
    Call<JsonObject> addWCardColor(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("EditWCardColor")
    Call<JsonObject> editWCardColor(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);
    @POST("GetExtendedAttendance")
    Call<JsonObject> getExtendedAttendance(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);
    @POST("GetStartupData6")
    Call<JsonObject> getStartupData6(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);
    @POST("DeleteWCardColor")
    Call<JsonObject> deleteWCardColor(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);
    @POST("CreateCombinedNoticeV2")
    Call<JsonObject> createCombinedNoticeV2(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);
    @POST("MarkClassExtendedAttendance")
    Call<JsonObject> markClassExtendedAttendance(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);
    @POST("ReviveHomework")
    Call<JsonObject> reviveHomework(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("PopulateClassNames")
    Call<JsonObject> populateClassNames(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("ProcessDeviceQR")
    Call<JsonObject> processDeviceQR(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("ScheduleAttendListDetail")
    Call<JsonObject> scheduleAttendListDetail(@QueryMap Map<String, String> paramMap,
                                              @Body JsonObject body);

    @POST("ShowMyCreatedNoticesForClass")
    Call<JsonObject> showMyCreatedNoticesForClass(@QueryMap Map<String, String> paramMap,
                                              @Body JsonObject body);

    @POST("ShowMyCreatedNotices")
    Call<JsonObject> showMyCreatedNotices(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("GetEventParticipantDetails")
    Call<JsonObject> getEventParticipantDetails(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("AddEditSyllabus")
    Call<JsonObject> addEditSyllabus(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);
    @POST("TeacherLeaves")
    Call<JsonObject> teacherLeaves(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    // Sends the raw file body to an absolute upload URL.
    @PUT
    Call<Void> uploadFile(@Url String fileUploadPath,@Body RequestBody file);

    @POST("MarkWorkSeen")
    Call<JsonObject> markWorkSeen(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("GetDocumentByParent")
    Call<JsonObject> getDocumentByParent(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("DeleteDocumentByParent")
    Call<JsonObject> deleteDocumentByParent(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("NoticeSeenList")
    Call<JsonObject> noticeSeenList(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @POST("GetEventStudentParticipation")
    Call<JsonObject> getEventStudentParticipation(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @Multipart
    @POST("UploadEventImage.php")
    @Headers({  "API-KEY:YOUR_API_KEY"   })
    Call<String> uploadEventImage(@Part("UserToken") RequestBody userToken,
                              @Part("SchoolCode") RequestBody schoolCode,
                              @Part MultipartBody.Part filePart
    );
    @Multipart
    @POST("UploadParentDocument.php")
    @Headers({  "API-KEY:YOUR_API_KEY"   })
    Call<String> uploadParentDocument(@Part("UserToken") RequestBody userToken,
                                      @Part("SchoolCode") RequestBody schoolCode,
                                      @Part MultipartBody.Part filePart
    );
    /**
     * Five text fields go with the file list here, and EventId and SubEventId travel as form
     * fields, not query parameters. A null field is left out of the body rather than sent empty.
     * This upload sends no API-KEY header.
     */
    @Multipart
    @POST("UploadEventGalleryApp.php")
    Call<String> uploadEventGalleryApp(@Part("UserToken") RequestBody userToken,
                              @Part("DBC") RequestBody dbc,
                              @Part("SchoolCode") RequestBody schoolCode,
                              @Part("EventId") RequestBody eventId,
                              @Part("SubEventId") RequestBody subEventId,
                              @Part ArrayList<MultipartBody.Part> filesPart
    );

    @POST("DrLogVisitLogDatewise")
    Call<JsonObject> drLogVisitLogDatewise(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);
    @POST("GetDrVisitLog")
    Call<JsonObject> getDrVisitLog(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    /**
     * WorkUpload and WorkUploadMultiple, just below, differ in taking one part or a list. A
     * one-element list builds the same body shape as the single part, but the two methods post to
     * different paths.
     */
    @Headers({  "API-KEY:YOUR_API_KEY"   })
    @Multipart
    @POST("WorkUpload.php")
    Call<String> workUpload(@Part("UserToken") RequestBody userToken,
                                      @Part("SchoolCode") RequestBody schoolCode,
                                      @Part MultipartBody.Part filePart
    );

    @Headers({  "API-KEY:YOUR_API_KEY"   })
    @Multipart
    @POST("WorkUploadMultiple.php")
    Call<String> workUploadMultiple(@Part("UserToken") RequestBody userToken,
                              @Part("SchoolCode") RequestBody schoolCode,
                              @Part ArrayList<MultipartBody.Part> filePart
    );

    @Headers({  "API-KEY:YOUR_API_KEY"   })
    @Multipart
    @POST("TestUpload.php")
    Call<String> uploadTestFile(@Part("UserToken") RequestBody userToken,
                                      @Part("SchoolCode") RequestBody schoolCode,
                                      @Part MultipartBody.Part filePart
    );


    @Headers({  "API-KEY:YOUR_API_KEY"   })
    @Multipart
    @POST("SyllabusUpload.php")
    Call<String> syllabusUpload(@Part("UserToken") RequestBody userToken,
                              @Part("SchoolCode") RequestBody schoolCode,
                              @Part MultipartBody.Part filePart
    );

    @Headers({  "API-KEY:YOUR_API_KEY"   })
    @POST("DeleteVideos")
    Call<JsonObject> deleteVideos(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @Headers({  "API-KEY:YOUR_API_KEY"   })
    @POST("DeleteProfilePic")
    Call<JsonObject> deleteProfilePic(@QueryMap Map<String, String> paramMap,
                              @Body JsonObject body);

    @Headers({  "API-KEY:YOUR_API_KEY"   })
    @Multipart
    @POST("ParentNoteUpload.php")
    Call<String> parentNoteUpload(@Part("UserToken") RequestBody userToken,
                                @Part("SchoolCode") RequestBody schoolCode,
                                @Part MultipartBody.Part filePart
    );


    /**
     * Despite its upload wording, this is a JSON POST with no multipart parts. It carries only
     * what fits in body, and no step in this interface passes it the reply of the multipart
     * parent-document upload.
     */
    @POST("UploadDocumentByParent")
    Call<JsonObject> uploadDocumentByParent(@QueryMap Map<String, String> opts,
                                            @Body JsonObject body);

    @POST("DeleteNoteComment")
    Call<JsonObject> deleteNoteComment(@QueryMap Map<String, String> opts,
                              @Body JsonObject body);

    @POST("GetAllClasses")
    Call<JsonObject> getAllClasses(@QueryMap Map<String, String> opts,
                                   @Body JsonObject body);

    @POST("UpdateParentPic")
    Call<JsonObject> updateParentPic(@QueryMap Map<String, String> opts,
                                   @Body JsonObject body);

    /**
     * Unlike ValidateWithToken1, this variant takes a query map, so parameters can travel in the
     * URL as well as in the body.
     */
    @POST("ValidateWithTokenParent2")
    Call<JsonObject> validateWithTokenParent2(@QueryMap Map<String, String> opts,
                                   @Body JsonObject body);


    @POST("RetreiveStudentReportCard")
    Call<JsonObject> retreiveStudentReportCard(@QueryMap Map<String, String> opts,
                                   @Body JsonObject body);

    @POST("RetreiveNotifications")
    Call<JsonObject> retreiveNotifications(@QueryMap Map<String, String> opts,
                                   @Body JsonObject body);

    @POST("EnableCommentOnWork")
    Call<JsonObject> enableCommentOnWork(@QueryMap Map<String, String> opts,
                                   @Body JsonObject body);
    @Headers({  "API-KEY:YOUR_API_KEY"   })
    @POST("LinkStudent")
    Call<JsonObject> linkStudent(@QueryMap Map<String, String> opts,
                                   @Body JsonObject body);

    @POST("GetAllCategoryClasses")
    Call<JsonObject> getAllCategoryClasses(@QueryMap Map<String, String> opts,
                                           @Body JsonObject body);

    @Headers({  "API-KEY:YOUR_API_KEY"   })
    @Multipart
    @POST("ImageUpload.php")
    Call<String> imageUpload(@Part("UserToken") RequestBody userToken,
                              @Part("SchoolCode") RequestBody schoolCode,
                              @Part("Entity") RequestBody entity,
                              @Part("EntityId") RequestBody entityId,
                              @Part MultipartBody.Part image
    );

    /**
     * This is built the same way as imageUpload, but its single text field besides the token and
     * school code is PicName instead of the entity pair. The image is again a ready-made part
     * whose headers carry its own name.
     */
    @Headers({  "API-KEY:YOUR_API_KEY"   })
    @Multipart
    @POST("ScrollerImageUpload.php")
    Call<String> scrollerImageUpload(@Part("UserToken") RequestBody userToken,
                              @Part("SchoolCode") RequestBody schoolCode,
                              @Part("PicName") RequestBody picName,
                              @Part MultipartBody.Part image
    );
}
