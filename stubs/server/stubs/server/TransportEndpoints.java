// Stand-in for the school server's transport endpoints (served by SchoolServer under /school/).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Buses and their routes (Buses, Routes), route trips with their logged locations and boarded
 * students (RouteTrips), alarm reasons and raised alarms (AlarmReasons, Alarms), drivers (Staff of
 * user type 4). A trip is open while its EndTime is "".
 */
final class TransportEndpoints {

    private static final String TRIP_TIME = "MMM dd yyyy hh:mma";

    private TransportEndpoints() {
    }

    static void register(SchoolServer server) {
        server.school("getallBuses3", r -> buses(server));
        server.school("AllRoutesOfVehicle", r -> {
            JsonArray routes = new JsonArray();
            for (JsonElement bus : server.list("Buses")) {
                if (bus.getAsJsonObject().get("DriverId").getAsString().equals(r.session.user.get("Id").getAsString()))
                    routes.addAll(routesOf(server, bus.getAsJsonObject().get("BusId").getAsInt()));
            }
            if (routes.size() == 0)
                return SchoolServer.failure("No vehicle is assigned to you.");
            JsonObject answer = SchoolServer.success("");
            answer.add("Routes", routes);
            return answer;
        });
        server.school("GetAllRouteTrips", r -> {
            JsonObject route = server.find("Routes", "RouteId", text(r.body, "RouteId"));
            if (route == null)
                return SchoolServer.failure("Unknown route.");
            JsonArray trips = new JsonArray();
            for (JsonElement item : server.list("RouteTrips")) {
                JsonObject trip = item.getAsJsonObject();
                if (trip.get("RouteId").getAsInt() == route.get("RouteId").getAsInt()) {
                    JsonObject row = new JsonObject();
                    row.add("TripId", trip.get("TripId"));
                    row.add("StartTime", trip.get("StartTime"));
                    row.add("EndTime", trip.get("EndTime"));
                    trips.add(row);
                }
            }
            JsonObject all = new JsonObject();
            all.add("Trips", trips);
            JsonObject answer = SchoolServer.success("");
            answer.add("AllBusTrips", all);
            return answer;
        });
        server.school("GetStudentsForRoute", r -> {
            JsonObject route = server.find("Routes", "RouteId", text(r.body, "RouteId"));
            if (route == null)
                return SchoolServer.failure("Unknown route.");
            JsonObject answer = SchoolServer.success("");
            answer.add("Students", students(server, route, false));
            return answer;
        });
        server.school("GetLocationLogOfRouteTrip", r -> locationLog(server, r.body, true));
        server.school("GetAllLocationLogOfRouteTrip", r -> locationLog(server, r.body, false));
        server.school("StartRouteTrip", r -> {
            JsonObject route = server.find("Routes", "RouteId", text(r.body, "RouteId"));
            if (route == null)
                return SchoolServer.failure("Unknown route.");
            for (JsonElement item : server.list("RouteTrips")) {
                JsonObject trip = item.getAsJsonObject();
                if (trip.get("EndTime").getAsString().isEmpty()
                        && trip.get("DriverId").getAsInt() == r.session.user.get("Id").getAsInt()) {
                    JsonObject answer = SchoolServer.failure("Another trip is already on.");
                    answer.add("ID", trip.get("TripId"));
                    return answer;
                }
            }
            int id = 1;
            for (JsonElement item : server.list("RouteTrips"))
                id = Math.max(id, item.getAsJsonObject().get("TripId").getAsInt() + 1);
            JsonObject trip = new JsonObject();
            trip.addProperty("TripId", id);
            trip.add("RouteId", route.get("RouteId"));
            trip.add("DriverId", r.session.user.get("Id"));
            trip.addProperty("TripType", text(r.body, "TripType"));
            trip.addProperty("Date", new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date()));
            trip.addProperty("StartTime", new SimpleDateFormat(TRIP_TIME, Locale.US).format(new Date()));
            trip.addProperty("EndTime", "");
            trip.add("Locations", new JsonArray());
            trip.add("Attendance", new JsonArray());
            server.list("RouteTrips").add(trip);
            JsonObject answer = SchoolServer.success("Trip started.");
            answer.addProperty("ID", id);
            return answer;
        });
        server.school("StopRouteTrip", r -> {
            JsonObject trip = server.find("RouteTrips", "TripId", text(r.body, "TripId"));
            if (trip == null || !trip.get("EndTime").getAsString().isEmpty())
                return SchoolServer.failure("No running trip with this id.");
            trip.addProperty("EndTime", new SimpleDateFormat(TRIP_TIME, Locale.US).format(new Date()));
            return SchoolServer.success("Trip stopped.");
        });
        server.school("CreateTripLog", r -> {
            JsonObject trip = server.find("RouteTrips", "TripId", text(r.body, "TripId"));
            if (trip == null || !trip.get("EndTime").getAsString().isEmpty())
                return SchoolServer.failure("No running trip with this id.");
            JsonArray locations = r.body.has("Locations") ? r.body.getAsJsonArray("Locations") : new JsonArray();
            for (JsonElement location : locations) {
                if (text(location.getAsJsonObject(), "Location").isEmpty())
                    return SchoolServer.failure("A location is empty.");
            }
            trip.getAsJsonArray("Locations").addAll(locations);
            return SchoolServer.success(locations.size() + " locations saved.");
        });
        server.school("GetLocationLogOfTrip", r -> {
            JsonArray logs = new JsonArray();
            for (JsonElement item : server.list("RouteTrips")) {
                JsonObject trip = item.getAsJsonObject();
                if (trip.get("DriverId").getAsInt() != r.session.user.get("Id").getAsInt())
                    continue;
                JsonArray locations = trip.getAsJsonArray("Locations");
                JsonObject log = new JsonObject();
                log.add("Date", trip.get("Date"));
                log.add("StartTime", trip.get("StartTime"));
                log.add("EndTime", trip.get("EndTime"));
                log.addProperty("Location", locations.size() == 0 ? ""
                        : text(locations.get(locations.size() - 1).getAsJsonObject(), "Location"));
                logs.add(log);
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("LocationLogs", logs);
            return answer;
        });
        server.school("GetTripAttendance", r -> {
            JsonObject trip = server.find("RouteTrips", "TripId", text(r.body, "TripId"));
            if (trip == null)
                return SchoolServer.failure("Unknown trip.");
            JsonObject answer = SchoolServer.success("");
            answer.add("Students", students(server, server.find("Routes", "RouteId", trip.get("RouteId").getAsString()), true));
            return answer;
        });
        server.school("MarkTripAttendance", r -> {
            JsonObject trip = server.find("RouteTrips", "TripId", text(r.body, "TripId"));
            if (trip == null)
                return SchoolServer.failure("Unknown trip.");
            JsonObject route = server.find("Routes", "RouteId", trip.get("RouteId").getAsString());
            JsonObject student = server.find("Students", "StudentId", text(r.body, "StudentId"));
            if (student == null || !route.getAsJsonArray("StudentIds").contains(student.get("StudentId")))
                return SchoolServer.failure("The student is not on this route.");
            if (!trip.getAsJsonArray("Attendance").contains(student.get("StudentId")))
                trip.getAsJsonArray("Attendance").add(student.get("StudentId"));
            return SchoolServer.success("Attendance marked for " + student.get("Name").getAsString() + ".");
        });
        server.school("GetAlarmReason", r -> {
            JsonObject answer = SchoolServer.success("");
            answer.add("Reasons", server.list("AlarmReasons"));
            return answer;
        });
        server.school("RaiseAlarms3", r -> {
            JsonObject reason = server.find("AlarmReasons", "ReasonId", text(r.body, "ReasonId"));
            if (reason == null)
                return SchoolServer.failure("Select a reason.");
            JsonObject alarm = new JsonObject();
            alarm.addProperty("TripId", text(r.body, "TripId"));
            alarm.add("ReasonId", reason.get("ReasonId"));
            alarm.add("DriverId", r.session.user.get("Id"));
            alarm.addProperty("Time", new SimpleDateFormat(TRIP_TIME, Locale.US).format(new Date()));
            server.list("Alarms").add(alarm);
            return SchoolServer.success("Alarm raised: " + reason.get("Reason").getAsString() + ".");
        });
        server.school("GetAllDrivers", r -> {
            JsonArray drivers = new JsonArray();
            for (JsonElement item : server.list("Staff")) {
                JsonObject staff = item.getAsJsonObject();
                if (staff.get("UserTypeId").getAsInt() == 4) {
                    JsonObject driver = new JsonObject();
                    driver.add("DriverId", staff.get("Id"));
                    driver.add("DriverName", staff.get("Name"));
                    drivers.add(driver);
                }
            }
            JsonObject answer = SchoolServer.success("");
            answer.add("Drivers", drivers);
            return answer;
        });
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static JsonObject openTrip(SchoolServer server, int routeId) {
        for (JsonElement item : server.list("RouteTrips")) {
            JsonObject trip = item.getAsJsonObject();
            if (trip.get("RouteId").getAsInt() == routeId && trip.get("EndTime").getAsString().isEmpty())
                return trip;
        }
        return null;
    }

    private static JsonArray routesOf(SchoolServer server, int busId) {
        JsonArray routes = new JsonArray();
        for (JsonElement item : server.list("Routes")) {
            JsonObject route = item.getAsJsonObject();
            if (route.get("BusId").getAsInt() == busId) {
                JsonObject row = new JsonObject();
                row.add("RouteId", route.get("RouteId"));
                row.add("RouteNo", route.get("RouteNo"));
                row.add("RouteType", route.get("RouteType"));
                row.addProperty("IsOnTrip", openTrip(server, route.get("RouteId").getAsInt()) != null);
                routes.add(row);
            }
        }
        return routes;
    }

    private static JsonObject buses(SchoolServer server) {
        JsonArray buses = new JsonArray();
        for (JsonElement item : server.list("Buses")) {
            JsonObject bus = item.getAsJsonObject();
            JsonArray routes = routesOf(server, bus.get("BusId").getAsInt());
            JsonObject row = new JsonObject();
            row.add("BusId", bus.get("BusId"));
            row.add("BusNo", bus.get("BusNo"));
            row.add("RouteUrl", bus.get("RouteUrl"));
            int tripId = 0;
            for (JsonElement route : routes) {
                JsonObject trip = openTrip(server, route.getAsJsonObject().get("RouteId").getAsInt());
                if (trip != null)
                    tripId = trip.get("TripId").getAsInt();
            }
            row.addProperty("TripId", tripId);
            row.addProperty("IsOnTrip", tripId > 0);
            row.add("Routes", routes);
            buses.add(row);
        }
        JsonObject answer = SchoolServer.success("");
        answer.add("Buses", buses);
        return answer;
    }

    /** The route's students, with the parent's number to call. */
    private static JsonArray students(SchoolServer server, JsonObject route, boolean actions) {
        JsonArray students = new JsonArray();
        for (JsonElement id : route.getAsJsonArray("StudentIds")) {
            JsonObject student = server.find("Students", "StudentId", id.getAsString());
            JsonObject parent = server.find("Parents", "Id", student.get("ParentId").getAsString());
            JsonObject row = new JsonObject();
            row.add("StudentId", student.get("StudentId"));
            row.add("Name", student.get("Name"));
            row.add("ContactNumber", parent.get("Username"));
            row.addProperty("IsActionsVisible", actions);
            students.add(row);
        }
        return students;
    }

    /** The newest logged location (live) or all of them, "(lat,lng)" with the time as DateTimeAtDt. */
    private static JsonObject locationLog(SchoolServer server, JsonObject body, boolean latestOnly) {
        JsonObject trip = server.find("RouteTrips", "TripId", text(body, "TripId"));
        if (trip == null)
            return SchoolServer.failure("Unknown trip.");
        JsonObject route = server.find("Routes", "RouteId", trip.get("RouteId").getAsString());
        JsonObject bus = server.find("Buses", "BusId", route.get("BusId").getAsString());
        JsonArray locations = trip.getAsJsonArray("Locations");
        JsonArray log = new JsonArray();
        for (int i = latestOnly ? locations.size() - 1 : 0; i >= 0 && i < locations.size(); i++) {
            JsonObject location = locations.get(i).getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("Location", "(" + text(location, "Location") + ")");
            String time = text(location, "LocTime");
            try {
                time = new SimpleDateFormat(TRIP_TIME, Locale.US).format(
                        new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).parse(time));
            } catch (java.text.ParseException e) {
                return SchoolServer.failure("Bad location time " + time + ".");
            }
            row.addProperty("DateTimeAtDt", time);
            log.add(row);
        }
        JsonObject vehicle = new JsonObject();
        vehicle.add("RegNo", bus.get("BusNo"));
        JsonObject answer = SchoolServer.success("");
        answer.addProperty("TimeStamp", new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(new Date()));
        answer.add("LocationLog", log);
        answer.add("VehicleData", vehicle);
        return answer;
    }
}
