/*
 * Exercises SortBean's category tree, in which parent 0 marks a top-level entry, against a live
 * database. Each test builds the type table from the type.sql resource and truncates it. Ids
 * therefore start again at 1, which the expected option values of ShowOption rely on.
 */
package FLV;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SortBeanTest {
	private Connection con;
	private SortBean sort;

	@Before
	public void freshTable() throws Exception {
		con = DriverManager.getConnection(System.getProperty("db.url"),
				System.getProperty("db.user"), System.getProperty("db.password"));
		try (InputStream in = getClass().getResourceAsStream("/type.sql")) {
			con.createStatement().execute(new String(in.readAllBytes(), "UTF-8"));
		}
		con.createStatement().execute("truncate table type");
		sort = new SortBean(con);
	}

	@After
	public void close() throws Exception {
		sort.freeCon();
		con.close();
	}

	/** 依次添加, 返回新分类的 id */
	private String add(String name, String parent) throws Exception {
		// Adds run one at a time, so max(id) right after each one is the new row's id.
		assertTrue(sort.Add("type", name, parent, "admin", "2026-12-01 08:00:00"));
		ResultSet rs = con.createStatement().executeQuery("select max(id) from type");
		rs.next();
		return rs.getString(1);
	}

	private String names(ResultSet rs) throws Exception {
		String s = "";
		while (rs.next())
			s += rs.getString("name") + " ";
		return s.trim();
	}

	@Test
	public void addModAndList() throws Exception {
		String news = add("新闻", "0");
		String sport = add("体育", "0");
		add("国内", news);
		// Mod renames sport and moves it under news, so news then lists it before 国内.
		assertTrue(sort.Mod("type", sport, "体育新闻", news));
		ResultSet one = sort.List("type", sport);
		assertTrue(one.next());
		assertEquals("体育新闻", one.getString("name"));
		assertEquals(news, one.getString("parent"));
		assertEquals("体育新闻 国内", names(sort.ListPid("type", news)));
		assertEquals("新闻", names(sort.ListPid("type", "0")));
	}

	@Test
	public void delRemovesTheWholeSubtree() throws Exception {
		String a = add("A", "0");
		String b = add("B", a);
		add("C", a);
		add("D", b);
		String e = add("E", "0");
		add("F", e);
		// Del removes A with its descendants B, C and D and returns 4; the other tree stays.
		assertEquals(4, sort.Del("type", a));
		assertEquals("E F", names(con.createStatement().executeQuery("select name from type order by id")));
	}

	@Test
	public void showOptionIndentsEachLevel() throws Exception {
		String a = add("A", "0");
		String b = add("B", a);
		add("<b>C</b>", b);
		add("D", "0");
		String sp = "&nbsp;&nbsp;&nbsp;";
		// Each deeper level adds one sp, the selected id is marked selected, and names are
		// HTML-escaped.
		assertEquals("<option value=\"1\">A</option>"
				+ "<option value=\"2\" selected>" + sp + "B</option>"
				+ "<option value=\"3\">" + sp + sp + "&lt;b&gt;C&lt;/b&gt;</option>"
				+ "<option value=\"4\">D</option>", sort.ShowOption("type", "0", b, 0));
		// SupChar repeats the filler one time fewer than the level, then adds the mark: 3 gives
		// two sp and -.
		assertEquals(sp + sp + "-", SortBean.SupChar(3, sp, "-"));
	}
}
