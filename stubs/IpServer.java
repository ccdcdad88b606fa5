// Stand-in for the IP lookup service that GenUtils.Browser.fro reads (that service can't be reached from here).
// It answers GET /ip/ip.gen?ip=X with the place of X, found in the table of reserved IPv4 blocks below.
// Start: java stubs/IpServer.java 8089; point Browser at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8089.
import java.io.OutputStream;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpServer;

public class IpServer {
	// 网段(起始地址/前缀长度)与所在位置, 先匹配者优先
	static final String[][] RANGES = {
			{ "0.0.0.0/8", "this network" },
			{ "10.0.0.0/8", "private network" },
			{ "100.64.0.0/10", "shared address space (carrier-grade NAT)" },
			{ "127.0.0.0/8", "loopback" },
			{ "169.254.0.0/16", "link-local" },
			{ "172.16.0.0/12", "private network" },
			{ "192.0.0.0/24", "IETF protocol assignments" },
			{ "192.0.2.0/24", "documentation (TEST-NET-1)" },
			{ "192.168.0.0/16", "private network" },
			{ "198.18.0.0/15", "benchmarking" },
			{ "198.51.100.0/24", "documentation (TEST-NET-2)" },
			{ "203.0.113.0/24", "documentation (TEST-NET-3)" },
			{ "224.0.0.0/4", "multicast" },
			{ "255.255.255.255/32", "limited broadcast" },
			{ "240.0.0.0/4", "reserved for future use" } };

	/** 点分地址转为数字, 格式不对时返回 -1 */
	static long toNumber(String ip) {
		String[] parts = ip.split("\\.", -1);
		if (parts.length != 4)
			return -1;
		long n = 0;
		for (String part : parts) {
			if (!part.matches("\\d{1,3}") || Integer.parseInt(part) > 255)
				return -1;
			n = n * 256 + Integer.parseInt(part);
		}
		return n;
	}

	static String place(String ip) {
		long n = toNumber(ip);
		if (n < 0)
			return "invalid address: " + ip;
		for (String[] range : RANGES) {
			String[] net = range[0].split("/");
			int shift = 32 - Integer.parseInt(net[1]);
			if (n >> shift == toNumber(net[0]) >> shift)
				return ip + ": " + range[1] + " (" + range[0] + ")";
		}
		return ip + ": in no known range";
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/ip/ip.gen", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			String ip = query != null && query.startsWith("ip=") ? query.substring(3) : "";
			byte[] body = place(ip).getBytes("US-ASCII");
			exchange.getResponseHeaders().set("Content-Type", "text/plain");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.out.println("IP lookup stand-in on http://127.0.0.1:" + port + "/ip/ip.gen?ip=");
	}
}
