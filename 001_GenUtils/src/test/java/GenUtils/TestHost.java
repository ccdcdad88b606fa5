/*
 * Starts an embedded Jetty server for tests and hands every request to one Page callback. Callers
 * read its address from getURI and must stop it.
 */
package GenUtils;

import java.net.InetSocketAddress;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * 测试用: 在本机空闲端口上启动Jetty, 所有请求交给一个处理函数
 */
public class TestHost {
	public interface Page {
		void serve(HttpServletRequest req, HttpServletResponse res) throws Exception;
	}

	/** 启动后用 server.getURI() 取得 http://127.0.0.1:端口/ */
	public static Server start(Page page) throws Exception {
		// Port 0 lets the system pick a free port on the loopback address.
		Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(new ServletHolder(new HttpServlet() {
			protected void service(HttpServletRequest req, HttpServletResponse res) {
				try {
					page.serve(req, res);
				} catch (Exception e) {
					// Checked exceptions from the callback are wrapped so the servlet method can
					// rethrow them.
					throw new RuntimeException(e);
				}
			}
		}), "/*");
		server.setHandler(context);
		server.start();
		return server;
	}
}
