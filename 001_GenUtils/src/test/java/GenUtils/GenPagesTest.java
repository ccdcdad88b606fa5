/*
 * Pages five rows, two at a time, through GenPages. The database is named by the db.url, db.user
 * and db.password system properties. Each test fills a temporary table that exists only for its
 * own connection.
 */
package GenUtils;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import org.junit.Test;

public class GenPagesTest {
	/** 五条记录、每页两条, 查询第 page 页; 连接逐条取行(defaultFetchSize), 只进的结果集不能回滚 */
	private GenPages query(int page, String sql) throws Exception {
		Properties props = new Properties();
		props.setProperty("user", System.getProperty("db.user"));
		props.setProperty("password", System.getProperty("db.password"));
		props.setProperty("defaultFetchSize", "1");
		Connection con = DriverManager.getConnection(System.getProperty("db.url"), props);
		con.createStatement().execute("create temporary table news (id int)");
		con.createStatement().execute("insert into news values (1),(2),(3),(4),(5)");
		GenPages pages = new GenPages(con);
		pages.setPageSize(2);
		pages.setNowPage(page);
		pages.setFileName("list.jsp?type=1");
		// setQuery comes last because it runs the SQL at once; the bad query below fails inside
		// this helper. The page size and number must therefore already be set.
		pages.setQuery(sql);
		return pages;
	}

	private String ids(ResultSet rs) throws Exception {
		String s = "";
		while (rs.next())
			s += rs.getInt(1) + " ";
		return s.trim();
	}

	@Test
	public void secondPageAndItsFooter() throws Exception {
		GenPages pages = query(2, "select id from news order by id");
		assertEquals("3 4", ids(pages.getResult()));
		// 5 rows at 2 a page make 3 pages. Page 2 starts at row (2-1)*2+1 = 3 and ends at row 4.
		assertEquals(5, pages.getCountNum());
		assertEquals(3, pages.getCountPage());
		assertEquals(3, pages.StartNum());
		assertEquals(4, pages.EndNum());
		String footer = pages.getFooter();
		// Each link is the file name with &page=N added.
		assertTrue(footer.startsWith("总数：<b>5</b> <a href=\"list.jsp?type=1&page=1\">首页</a>"
				+ "<a href=\"list.jsp?type=1&page=1\">上一页</a>"
				+ "<a href=\"list.jsp?type=1&page=3\">下一页</a>"
				+ "<a href=\"list.jsp?type=1&page=3\">尾页</a> 页次：<b><font color=\"red\">2</font>/3</b>"));
		pages.freeCon();
		// con is read directly from the same package to show that freeCon closed it.
		assertTrue(pages.con.isClosed());
	}

	@Test
	public void pagePastTheEndShowsTheLast() throws Exception {
		// Page 9 is clamped to the last page, 3, which holds only row 5.
		GenPages pages = query(9, "select id from news order by id");
		assertEquals(3, pages.getNowPage());
		assertEquals("5", ids(pages.getResult()));
		assertEquals(5, pages.StartNum());
		assertEquals(5, pages.EndNum());
		assertTrue(pages.getFooter().contains("<a href=\"javascript:void(0);\">下一页</a>"
				+ "<a href=\"javascript:void(0);\">尾页</a>"));
		pages.freeCon();
	}

	@Test
	public void noRowsAndBadQuery() throws Exception {
		GenPages pages = query(1, "select id from news where id > 5");
		// An empty result still comes back as an open result set with no rows.
		assertFalse(pages.getResult().isClosed());
		assertFalse(pages.getResult().next());
		assertEquals(0, pages.getCountNum());
		pages.freeCon();
		try {
			query(1, "select title from news");
			fail("the failed query was not reported");
		} catch (SQLException e) {
			assertTrue(e.getMessage().contains("title"));
		}
	}
}
