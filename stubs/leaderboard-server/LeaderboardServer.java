// Stand-in for the game's leaderboard server: keeps what SaveScore, Name and Profile post in memory
// and answers GetScore. Run: java stubs/leaderboard-server/LeaderboardServer.java <port> (0 = any).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardServer {

	record Score(String userId, long score, String level, long time) {}

	// "smAppId level" -> userId -> best score; names and pictures belong to the user id. A new
	// picture gets a new address, so the app's picture cache does not keep the old one.
	static final Map<String, Map<String, Score>> boards = new HashMap<>();
	static final Map<String, String> names = new HashMap<>();
	static final Map<String, byte[]> pictures = new HashMap<>();
	static long saves;

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/", LeaderboardServer::handle);
		server.start();
		System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/smleaderboardv2/");
	}

	static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String endpoint = path.substring(path.lastIndexOf('/') + 1);
		if (path.contains("/LeaderBoardProfilePics/")) {
			byte[] picture = pictures.get(endpoint);
			reply(exchange, picture == null ? 404 : 200, picture == null ? new byte[0] : picture);
			return;
		}
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		String userId = form.getOrDefault("userId", "");
		String answer = "ok";
		switch (endpoint) {
		case "SaveScore" -> {
			Map<String, Score> board = boards.computeIfAbsent(form.get("smAppId") + " " + form.get("level"), k -> new HashMap<>());
			long score = Long.parseLong(form.get("score"));
			Score old = board.get(userId);
			boolean ascending = "asc".equalsIgnoreCase(form.get("order"));
			if (old == null || (ascending ? score < old.score() : score > old.score()))
				board.put(userId, new Score(userId, score, form.get("level"), saves++));
			if (!form.get("name").isEmpty())
				names.put(userId, form.get("name"));
		}
		case "Name" -> names.put(userId, form.get("name"));
		case "Profile" -> {
			names.put(userId, form.get("name"));
			pictures.put(userId.trim().hashCode() + ".png", Base64.getMimeDecoder().decode(form.get("pic")));
		}
		case "GetScore" -> answer = scores(form, userId, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/LeaderBoardProfilePics/");
		default -> {
			reply(exchange, 404, new byte[0]);
			return;
		}
		}
		reply(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
	}

	// Best first by "order" (asc or desc), equal scores by time of saving in "order1", at most "limit" rows
	static String scores(Map<String, String> form, String userId, String picturesUrl) {
		List<Score> ranked = new ArrayList<>(boards.getOrDefault(form.get("smAppId") + " " + form.get("level"), Map.of()).values());
		Comparator<Score> byScore = Comparator.comparingLong(Score::score);
		Comparator<Score> byTime = Comparator.comparingLong(Score::time);
		ranked.sort(("asc".equalsIgnoreCase(form.get("order")) ? byScore : byScore.reversed())
				.thenComparing("desc".equalsIgnoreCase(form.get("order1")) ? byTime.reversed() : byTime));
		String limit = form.getOrDefault("limit", "");
		int rows = limit.isEmpty() ? ranked.size() : Math.min(ranked.size(), Integer.parseInt(limit));
		StringBuilder json = new StringBuilder("{\"score\":[");
		int position = -1;
		for (int i = 0; i < ranked.size(); i++) {
			if (ranked.get(i).userId().equals(userId))
				position = i;
			if (i < rows)
				json.append(i > 0 ? "," : "").append(row(ranked.get(i), picturesUrl));
		}
		json.append("],\"totalUsers\":").append(ranked.size());
		json.append(",\"userInfo\":").append(position < 0 ? "null" : row(ranked.get(position), picturesUrl));
		return json.append(",\"user-position\":").append(position).append('}').toString();
	}

	static String row(Score s, String picturesUrl) {
		String picture = s.userId().trim().hashCode() + ".png";
		return "{\"id\":" + quote(s.userId()) + ",\"name\":" + quote(names.getOrDefault(s.userId(), ""))
				+ ",\"score\":" + s.score() + ",\"level\":" + quote(s.level())
				+ ",\"profilePic\":" + quote(pictures.containsKey(picture) ? picturesUrl + picture + "?" + Arrays.hashCode(pictures.get(picture)) : "")
				+ ",\"flag\":\"\"}";
	}

	static String quote(String text) {
		StringBuilder quoted = new StringBuilder("\"");
		for (char c : text.toCharArray()) {
			if (c == '"' || c == '\\')
				quoted.append('\\').append(c);
			else if (c < 0x20)
				quoted.append(String.format("\\u%04x", (int) c));
			else
				quoted.append(c);
		}
		return quoted.append('"').toString();
	}

	static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
