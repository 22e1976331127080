/*
 * 桩代码：题库服务器 api.qa-service.example 的替身（真正的服务器无法获得）。
 * 在 127.0.0.1:443 上以 HTTPS 运行（stubs/hosts 把域名指到本机），证书是构建时 keytool 生成的
 * target/qa-server.p12，测试 JVM 以它为 javax.net.ssl.trustStore；题库来自 stubs/qa-data/questions.json。
 * /api/v1/{key}/ 下的请求参数 api_params 是 EngineFile 编码的 Base64 JSON，回复同样是 Base64 JSON；
 * 其它路径返回 stubs/qa-data 下的文件。
 */
package qaserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class QAServer {

	private static final File DATA_DIR = new File("stubs/qa-data");
	private static final Pattern API = Pattern.compile("/api/v1/[^/]+/(.*)");
	private static final Pattern TI = Pattern.compile("data/ti/(\\d+)/(summarize/|similar/)?");

	private static HttpsServer sServer;
	private static JSONArray sQuestions;
	/** 每个路径被请求的次数 */
	public static final Map<String, Integer> HITS = new ConcurrentHashMap<>();

	public static synchronized void start() throws Exception {
		if (sServer != null) {
			return;
		}
		sQuestions = new JSONArray(new String(Files.readAllBytes(new File(DATA_DIR, "questions.json").toPath()),
				StandardCharsets.UTF_8));
		// 服务器证书即测试 JVM 信任的那一个（pom 中 surefire 的 argLine）
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keyStore.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);
		sServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		sServer.setHttpsConfigurator(new HttpsConfigurator(tls));
		sServer.createContext("/", QAServer::handle);
		sServer.setExecutor(Executors.newFixedThreadPool(4));
		sServer.start();
	}

	public static synchronized void stop() {
		if (sServer != null) {
			sServer.stop(0);
			sServer = null;
		}
		HITS.clear();
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		HITS.merge(path, 1, Integer::sum);
		try {
			Matcher api = API.matcher(path);
			if (api.matches()) {
				JSONObject reply = answer(api.group(1), params(exchange.getRequestURI().getRawQuery()));
				if (reply == null) {
					send(exchange, 404, new byte[0]);
				} else {
					send(exchange, 200, Base64.getEncoder().encode(reply.toString().getBytes(StandardCharsets.UTF_8)));
				}
			} else {
				File file = new File(DATA_DIR, path);
				boolean inside = file.getCanonicalPath().startsWith(DATA_DIR.getCanonicalPath() + File.separator);
				if (inside && file.isFile()) {
					send(exchange, 200, Files.readAllBytes(file.toPath()));
				} else {
					send(exchange, 404, new byte[0]);
				}
			}
		} catch (Exception e) {
			send(exchange, 500, new byte[0]);
		}
	}

	private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** 解出 api_params：Base64 编码的 JSON */
	private static JSONObject params(String query) throws Exception {
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith("api_params=")) {
					String value = URLDecoder.decode(pair.substring("api_params=".length()), "UTF-8");
					return new JSONObject(new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8));
				}
			}
		}
		return new JSONObject();
	}

	/** 按路由回答，null 表示 404 */
	private static JSONObject answer(String route, JSONObject params) throws Exception {
		if ("device/id/".equals(route)) {
			String info = params.optString("device_info", "");
			return new JSONObject().put("device", UUID.nameUUIDFromBytes(info.getBytes(StandardCharsets.UTF_8)).toString());
		}
		if ("data/search/".equals(route)) {
			return search(params);
		}
		Matcher ti = TI.matcher(route);
		if (!ti.matches()) {
			return null;
		}
		JSONObject question = find(Integer.parseInt(ti.group(1)));
		if (question == null) {
			return null;
		}
		if (ti.group(2) == null) {
			return brief(question);
		}
		if ("summarize/".equals(ti.group(2))) {
			return question.getJSONObject("summarize");
		}
		return similar(question, params.optInt("count", 3));
	}

	private static JSONObject search(JSONObject params) throws Exception {
		List<JSONObject> ranked = rank(words(params.optString("q")), null);
		if (ranked.isEmpty()) {
			return null;
		}
		int perPage = Math.max(1, params.optInt("per_page", 4));
		int from = params.optInt("cur_page", 0) * perPage;
		int to = Math.min(ranked.size(), Math.min(from + perPage, params.optInt("count", ranked.size())));
		JSONArray results = new JSONArray();
		for (int i = from; i < to; i++) {
			results.put(brief(ranked.get(i)));
		}
		return new JSONObject().put("count", ranked.size()).put("cur_num", results.length())
				.put("has_next", to < ranked.size()).put("results", results);
	}

	/** 同科目的其它题目，按共有词排序 */
	private static JSONObject similar(JSONObject question, int count) throws Exception {
		JSONArray content = new JSONArray();
		for (JSONObject other : rank(words(question.getString("question")), question)) {
			if (content.length() < count) {
				content.put(new JSONObject().put("id", other.getInt("ti_id"))
						.put("question", other.getString("question")).put("answer", other.getString("answer")));
			}
		}
		return new JSONObject().put("content", content);
	}

	/** 与 words 共有词最多的题目在前；有 sameSubjectAs 时只取同科目的其它题目，且不要求共有词 */
	private static List<JSONObject> rank(Set<String> words, JSONObject sameSubjectAs) throws Exception {
		List<JSONObject> list = new ArrayList<>();
		List<Integer> scores = new ArrayList<>();
		for (int i = 0; i < sQuestions.length(); i++) {
			JSONObject q = sQuestions.getJSONObject(i);
			if (sameSubjectAs != null && (q == sameSubjectAs
					|| !q.getString("subject").equals(sameSubjectAs.getString("subject")))) {
				continue;
			}
			Set<String> shared = words(q.getString("question"));
			shared.retainAll(words);
			if (shared.isEmpty() && sameSubjectAs == null) {
				continue;
			}
			int pos = 0;
			while (pos < scores.size() && scores.get(pos) >= shared.size()) {
				pos++;
			}
			list.add(pos, q);
			scores.add(pos, shared.size());
		}
		return list;
	}

	private static Set<String> words(String text) {
		Set<String> words = new HashSet<>();
		for (String word : text.replaceAll("<[^>]*>", " ").toLowerCase().split("[^a-z0-9]+")) {
			if (!word.isEmpty()) {
				words.add(word);
			}
		}
		return words;
	}

	private static JSONObject find(int id) throws Exception {
		for (int i = 0; i < sQuestions.length(); i++) {
			if (sQuestions.getJSONObject(i).getInt("ti_id") == id) {
				return sQuestions.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject brief(JSONObject q) throws Exception {
		return new JSONObject().put("ti_id", q.getInt("ti_id")).put("question", q.getString("question"))
				.put("answer", q.getString("answer")).put("grade", q.getString("grade"))
				.put("subject", q.getString("subject"));
	}
}
