// Stand-in for the product's statistics server, which can't be had here: it listens on this machine,
// on the port of KConstants.STATICS_LOG_URL, and records each log item (pft, pfp, did) it receives
// as a line on standard output. Start it with: java stubs/StaticsServer.java [port]
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;

public class StaticsServer {
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/log", exchange -> {
			System.out.println("log item: " + exchange.getRequestURI().getQuery());
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		server.start();
		System.out.println("statistics stand-in listening on localhost:" + port);
	}
}
