// Stand-in for the app's backend, which can't be had here: a small HTTP server for GET /api/daily-goal-widget
// that checks the Bearer token and computes the day's and the week's goal statuses and the streak from a data file.
// Run with the JDK alone: java stubs/backend/GoalServer.java PORT DATAFILE [TODAY as yyyy-mm-dd]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class GoalServer {

    /** One reader of the data file: goals in force from a date on, what was read each day, days off. */
    static class Reader {
        boolean restore;
        final TreeMap<LocalDate, int[]> goals = new TreeMap<>();
        final Map<LocalDate, int[]> done = new HashMap<>();
        final Set<LocalDate> daysOff = new HashSet<>();

        int[] goalOn(LocalDate day) {
            Map.Entry<LocalDate, int[]> goal = goals.floorEntry(day);
            return goal == null ? new int[] {0, 0} : goal.getValue();
        }

        int[] doneOn(LocalDate day) {
            return done.getOrDefault(day, new int[] {0, 0});
        }

        String status(LocalDate day, LocalDate today) {
            int[] goal = goalOn(day), done = doneOn(day);
            if (goal[0] == 0) return "GOAL_NOT_SEATED";
            if (done[0] >= goal[0] && done[1] >= goal[1]) return "GOAL_ACHIEVED";
            return day.isBefore(today) ? "GOAL_NOT_ACHIEVED" : "TODAY_IN_PROGRESS";
        }
    }

    static Map<String, Reader> read(Path file) throws IOException {
        Map<String, Reader> readers = new HashMap<>();
        Reader reader = null;
        for (String line : Files.readAllLines(file)) {
            String[] f = line.trim().split("\\s+");
            if (f[0].isEmpty() || f[0].startsWith("#")) continue;
            switch (f[0]) {
                case "user" -> {
                    reader = new Reader();
                    reader.restore = Boolean.parseBoolean(f[2]);
                    readers.put(f[1], reader);
                }
                case "goal" -> reader.goals.put(LocalDate.parse(f[1]), new int[] {Integer.parseInt(f[2]), Integer.parseInt(f[3])});
                case "read" -> reader.done.put(LocalDate.parse(f[1]), new int[] {Integer.parseInt(f[2]), Integer.parseInt(f[3])});
                case "off" -> reader.daysOff.add(LocalDate.parse(f[1]));
                default -> throw new IOException("unknown line: " + line);
            }
        }
        return readers;
    }

    static String key(LocalDate day) {
        return day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH);
    }

    /** The JSON that the app's DailyGoalResponse reads, for the week (Monday to Sunday) that holds today. */
    static String dailyGoal(Reader reader, LocalDate today) {
        int[] goal = reader.goalOn(today), done = reader.doneOn(today);
        String todayStatus = reader.status(today, today);
        String todayJson = String.format(
                "{\"key\":\"%s\",\"practice_and_goal_status\":\"%s\",\"done_chapters\":%d,\"chapter_goal\":%d,"
                        + "\"done_practices\":%d,\"practice_goal\":%d,\"day_off\":%b}",
                key(today), todayStatus, done[0], goal[0], done[1], goal[1], reader.daysOff.contains(today));
        List<String> week = new ArrayList<>();
        for (LocalDate day = today.with(DayOfWeek.MONDAY); !day.isAfter(today.with(DayOfWeek.SUNDAY)); day = day.plusDays(1)) {
            week.add(String.format(
                    "{\"key\":\"%s\",\"practice_and_goal_status\":\"%s\",\"goal\":%d,\"done_chapters\":%d,\"day_off\":%b}",
                    key(day), reader.status(day, today), reader.goalOn(day)[0], reader.doneOn(day)[0], reader.daysOff.contains(day)));
        }
        boolean todayAchieved = todayStatus.equals("GOAL_ACHIEVED");
        int streak = 0;
        // Today still in progress doesn't break the streak; it counts once achieved.
        for (LocalDate day = todayAchieved ? today : today.minusDays(1);
                reader.status(day, today).equals("GOAL_ACHIEVED"); day = day.minusDays(1)) {
            streak++;
        }
        return String.format("{\"today\":%s,\"goals\":[%s],\"streak\":{\"streak\":%d,\"is_restore\":%b,\"is_take_today_streak\":%b}}",
                todayJson, String.join(",", week), streak, reader.restore, todayAchieved);
    }

    static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        Map<String, Reader> readers = read(Path.of(args[1]));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/api/daily-goal-widget", exchange -> {
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            Reader reader = authorization != null && authorization.startsWith("Bearer ")
                    ? readers.get(authorization.substring("Bearer ".length())) : null;
            if (!exchange.getRequestMethod().equals("GET")) {
                answer(exchange, 405, "{\"error\":\"method not allowed\"}");
            } else if (reader == null) {
                answer(exchange, 401, "{\"error\":\"unauthorized\"}");
            } else {
                answer(exchange, 200, dailyGoal(reader, args.length > 2 ? LocalDate.parse(args[2]) : LocalDate.now()));
            }
        });
        server.start();
        System.out.println("Goal backend stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
