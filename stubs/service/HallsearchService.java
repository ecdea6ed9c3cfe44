/*
 * Stand-in for the Hallsearch service, the trade-fair server the app talks to, which cannot be had
 * here. It follows ../shared/hallsearch-protocol.md: each method answers POST
 * /EventManager/Hallsearch.svc/<Method> (form parameters, JSON answer), computed from the
 * tab-separated files of its data folder, read again on every call, and from what the app has
 * sent, which it keeps in memory while it runs. GET /files/<name> serves the data folder's files/.
 *
 * Run alone: java stubs/service/HallsearchService.java [port] [data folder]
 * (defaults 8099 and stubs/service/data); the tests start it in their own JVM.
 */
package hallsearch;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Stream;

public class HallsearchService {
    public static final String BASE = "/EventManager/Hallsearch.svc";
    private static final Set<String> BOOLEANS = Set.of("Active", "Visible", "CurrentEvent", "ActiveUser", "IsExhibitor", "Status",
            "IsNewMessage", "IsMeetingAccepted");
    private static final Set<String> NUMBERS = Set.of("ID", "EventID", "CategoryId", "EnterpriseDetails_ID", "ID_EventMaster",
            "ID_ExhibitorMaster");
    private static final String[] MEETING_KEYS = { "ID", "ID_EventMaster", "DeviceNumber", "ID_ExhibitorMaster", "Visitor_Name",
            "EmailID", "ContactNo", "Date", "Comments", "Status", "IsNewMessage", "IsMeetingAccepted" };

    private final Path data;
    private final HttpServer server;
    private final List<Map<String, String>> visits = new ArrayList<>();
    private final Map<String, Map<String, String>> profiles = new HashMap<>();
    private final Map<String, Map<String, String>> meetings = new HashMap<>();
    private final Map<String, Object[]> codeChecks = new HashMap<>();
    private int lastMeetingId;

    public HallsearchService(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(BASE + "/", this::call);
        server.createContext("/files/", this::file);
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + BASE;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        HallsearchService service = new HallsearchService(args.length > 0 ? Integer.parseInt(args[0]) : 8099,
                Paths.get(args.length > 1 ? args[1] : "stubs/service/data"));
        System.out.println(service.url());
    }

    private void file(HttpExchange exchange) throws IOException {
        Path file = data.resolve("files").resolve(exchange.getRequestURI().getPath().substring("/files/".length())).normalize();
        if (!file.startsWith(data.resolve("files")) || !Files.isRegularFile(file)) {
            answer(exchange, 404, "not found");
        } else {
            answer(exchange, 200, Files.readAllBytes(file));
        }
    }

    private void call(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().substring(BASE.length() + 1);
        Map<String, String> p = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        try {
            Object result = compute(method, p, exchange.getRequestHeaders().getFirst("Host"));
            if (result == null)
                answer(exchange, 404, "no such method or record: " + method);
            else
                answer(exchange, 200, json(result));
        } catch (RuntimeException | IOException e) {
            answer(exchange, 500, String.valueOf(e));
        }
    }

    private Object compute(String method, Map<String, String> p, String host) throws IOException {
        switch (method) {
        case "CheckLogin":
            for (Map<String, String> user : table("users"))
                if (user.get("UserName").equalsIgnoreCase(get(p, "UserName")) && user.get("Password").equals(get(p, "Password"))
                        && Boolean.parseBoolean(user.get("ActiveUser")))
                    return pick(user, "ID", "FirstName", "LastName", "FullName", "Address", "DateofBirth", "Telephone", "Mobile", "EmailId",
                            "ActiveUser", "IsExhibitor");
            return Map.of("ID", 0);
        case "GetEnterpriseDetails":
            for (Map<String, String> enterprise : where(table("enterprises"), "ID", get(p, "ID_Enterprise"))) {
                Map<String, Object> details = pick(enterprise, "ContentTitle", "Content1", "Content2", "Content3", "Address", "ImagePath");
                details.put("EnterpriseDetails_ID", Long.parseLong(enterprise.get("ID")));
                return details;
            }
            return null;
        case "GetEventList": {
            List<Map<String, String>> events = where(table("events"), "ID_Enterprise", get(p, "ID_Enterprise"));
            if (p.containsKey("ID_EventType"))
                events = where(events, "ID_EventType", p.get("ID_EventType"));
            events.sort(Comparator.comparing(event -> event.get("StartDate")));
            List<Object> list = new ArrayList<>();
            for (Map<String, String> event : events) {
                Map<String, Object> row = pick(event, "ID", "Description", "StartDate", "EndDate", "Summary", "Venue", "About", "Active",
                        "EventLogo", "Visible", "EventIcon");
                row.put("CurrentEvent", event.get("EndDate").compareTo(LocalDate.now().toString()) >= 0);
                list.add(row);
            }
            return list;
        }
        case "GetExhibitorList": {
            String search = get(p, "SearchText").toLowerCase(Locale.ROOT);
            List<Object> list = new ArrayList<>();
            for (Map<String, String> exhibitor : where(table("exhibitors"), "EventID", get(p, "ID_Events"))) {
                if (!search.isEmpty() && !exhibitor.get("ExhibitorName").toLowerCase(Locale.ROOT).contains(search)
                        && !exhibitor.get("ExhibitorProfile").toLowerCase(Locale.ROOT).contains(search))
                    continue;
                Map<String, Object> row = pick(exhibitor, exhibitor.keySet().toArray(new String[0]));
                String logo = (String) row.remove("CompanyLogo");
                row.put("CompanyLogo_Server", logo.isEmpty() ? "" : "http://" + host + "/files/" + logo);
                list.add(row);
            }
            return list;
        }
        case "CheckVersion": {
            Map<String, Object> result = new LinkedHashMap<>();
            List<Map<String, String>> version = where(table("versions"), "ApplicationType", get(p, "ApplicationType"));
            result.put("NewVersion", !version.isEmpty() && Integer.parseInt(version.get(0).get("VersionNumber")) > Integer.parseInt(get(p, "VersionNumber")));
            result.put("Date", dataDate());
            return result;
        }
        case "GetLatestVersionDetails": {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("Date", dataDate());
            for (Map<String, String> version : where(table("versions"), "ApplicationType", get(p, "ApplicationType")))
                result.put("Versioninfo", version.get("Versioninfo"));
            return result;
        }
        case "GetEnterprise":
            return idNames(table("enterprises"), "Name");
        case "GetEventForEnterprise":
            return idNames(where(table("events"), "ID_Enterprise", get(p, "ID_Enterprise")), "Description");
        case "GetHallDetails":
            return idNames(where(table("halls"), "ID_Events", get(p, "ID_Events")), "Name");
        case "GetEntryExitPointsByHallId":
            return idNames(where(table("points"), "ID_Halls", get(p, "ID_Halls")), "Name");
        case "SaveVisitorTracking":
            return Map.of("Status", saveVisit(p));
        case "GetTrackingInfoStatistics": {
            List<Object> list = new ArrayList<>();
            for (Map<String, String> hall : where(table("halls"), "ID_Events", get(p, "ID_TradeFair"))) {
                List<Map<String, String>> points = where(table("points"), "ID_Halls", hall.get("ID"));
                long count = visits.stream()
                        .filter(visit -> visit.get("ID_TradeFair").equals(get(p, "ID_TradeFair")) && visit.get("CreateDateTime").startsWith(get(p, "Date"))
                                && points.stream().anyMatch(point -> point.get("ID").equals(visit.get("ID_Halls"))))
                        .count();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("StatisticsDetails_ID", Long.parseLong(hall.get("ID")));
                row.put("Name", hall.get("Name") + "##" + count);
                row.put("Count", count);
                list.add(row);
            }
            return list;
        }
        case "AddProfileSettings":
            if (get(p, "Name").isEmpty())
                return Map.of("Result", false);
            profiles.put(get(p, "UDDINumber") + "#" + get(p, "EventID"), p);
            return Map.of("Result", true);
        case "AddMeetingDetails": {
            Map<String, String> meeting = new HashMap<>();
            for (String key : MEETING_KEYS)
                meeting.put(key, get(p, key));
            if (!meetings.containsKey(meeting.get("ID")))
                meeting.put("ID", String.valueOf(++lastMeetingId));
            for (String flag : Arrays.asList("Status", "IsNewMessage", "IsMeetingAccepted"))
                meeting.put(flag, "false");
            meetings.put(meeting.get("ID"), meeting);
            return pick(meeting, MEETING_KEYS);
        }
        case "UpdateMeetingDetails": {
            Map<String, String> meeting = meetings.get(get(p, "ID"));
            if (meeting == null)
                return null;
            meeting.put("Comments", meeting.get("Comments") + "\n" + get(p, "Name") + ": " + get(p, "Comments"));
            if (!get(p, "Date").isEmpty())
                meeting.put("Date", p.get("Date"));
            return pick(meeting, MEETING_KEYS);
        }
        case "CheckVisitorByQRCode": {
            Object[] check = codeChecks.get(get(p, "QRCode"));
            boolean seen = check != null;
            if (!seen)
                codeChecks.put(get(p, "QRCode"), check = new Object[] { new Date(), 0 });
            check[1] = (Integer) check[1] + 1;
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.US);
            // The app reads this time as the server's own, in US/Arizona.
            format.setTimeZone(TimeZone.getTimeZone("US/Arizona"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("IsExistVisitor", seen);
            result.put("SessionDate", format.format((Date) check[0]));
            result.put("SessionCount", check[1]);
            return result;
        }
        default:
            return null;
        }
    }

    private String saveVisit(Map<String, String> visit) throws IOException {
        List<Map<String, String>> visitor = where(where(table("visitors"), "ID", get(visit, "ID_Visitor")), "ID_TradeFair", get(visit, "ID_TradeFair"));
        if (visitor.isEmpty())
            return "Invalid";
        String day = get(visit, "CreateDateTime").substring(0, Math.min(10, get(visit, "CreateDateTime").length()));
        String latest = null;
        for (Map<String, String> earlier : visits) {
            if (!earlier.get("ID_Visitor").equals(visit.get("ID_Visitor")) || !earlier.get("ID_TradeFair").equals(visit.get("ID_TradeFair")))
                continue;
            if (earlier.get("ID_Halls").equals(visit.get("ID_Halls")) && earlier.get("CreateDateTime").startsWith(day))
                return "false#" + earlier.get("CreateDateTime");
            if (latest == null || earlier.get("CreateDateTime").compareTo(latest) > 0)
                latest = earlier.get("CreateDateTime");
        }
        visits.add(visit);
        return latest == null ? "true" : "true#" + latest;
    }

    // The newest modification time of the data files.
    private String dataDate() throws IOException {
        try (Stream<Path> files = Files.list(data)) {
            long newest = files.filter(file -> file.toString().endsWith(".tsv")).mapToLong(file -> file.toFile().lastModified()).max().orElse(0);
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(newest));
        }
    }

    private List<Map<String, String>> table(String name) throws IOException {
        List<String> lines = Files.readAllLines(data.resolve(name + ".tsv"), StandardCharsets.UTF_8);
        String[] columns = lines.get(0).split("\t", -1);
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            if (line.isEmpty())
                continue;
            String[] cells = line.split("\t", -1);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < columns.length; i++)
                row.put(columns[i], i < cells.length ? cells[i] : "");
            rows.add(row);
        }
        return rows;
    }

    private static List<Map<String, String>> where(List<Map<String, String>> rows, String column, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : rows)
            if (row.get(column).equals(value))
                found.add(row);
        return found;
    }

    private static List<Object> idNames(List<Map<String, String>> rows, String nameColumn) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> row : rows)
            list.add(Map.of("ID", Long.parseLong(row.get("ID")), "Name", row.get(nameColumn)));
        return list;
    }

    private static String get(Map<String, String> p, String key) {
        return p.getOrDefault(key, "");
    }

    // The row's values for these keys, booleans and numbers typed as JSON has them.
    private static Map<String, Object> pick(Map<String, String> row, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : keys) {
            String value = get(row, key);
            out.put(key, BOOLEANS.contains(key) ? (Object) Boolean.parseBoolean(value)
                    : NUMBERS.contains(key) && !value.isEmpty() ? (Object) Long.parseLong(value) : value);
        }
        return out;
    }

    private static String json(Object value) {
        StringBuilder out = new StringBuilder();
        if (value instanceof Map) {
            out.append('{');
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
                out.append(out.length() > 1 ? "," : "").append(json(entry.getKey())).append(':').append(json(entry.getValue()));
            return out.append('}').toString();
        }
        if (value instanceof List) {
            out.append('[');
            for (Object item : (List<?>) value)
                out.append(out.length() > 1 ? "," : "").append(json(item));
            return out.append(']').toString();
        }
        if (!(value instanceof String))
            return String.valueOf(value);
        out.append('"');
        for (char c : ((String) value).toCharArray())
            out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return out.append('"').toString();
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        answer(exchange, status, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
