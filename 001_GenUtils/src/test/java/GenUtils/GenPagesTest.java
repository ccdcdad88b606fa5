package GenUtils;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Test;

public class GenPagesTest {
	/** 五条记录、每页两条, 查询第 page 页 */
	private GenPages query(int page) throws Exception {
		Connection con = DriverManager.getConnection(System.getProperty("db.url"),
				System.getProperty("db.user"), System.getProperty("db.password"));
		con.createStatement().execute("create temporary table news (id int)");
		con.createStatement().execute("insert into news values (1),(2),(3),(4),(5)");
		GenPages pages = new GenPages(con);
		pages.setPageSize(2);
		pages.setNowPage(page);
		pages.setFileName("list.jsp?type=1");
		pages.setQuery("select id from news order by id");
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
		GenPages pages = query(2);
		assertEquals("3 4", ids(pages.getResult()));
		assertEquals(5, pages.getCountNum());
		assertEquals(3, pages.getCountPage());
		assertEquals(3, pages.StartNum());
		assertEquals(4, pages.EndNum());
		String footer = pages.getFooter();
		assertTrue(footer.startsWith("总数：<b>5</b> <a href=\"list.jsp?type=1&page=1\">首页</a>"
				+ "<a href=\"list.jsp?type=1&page=1\">上一页</a>"
				+ "<a href=\"list.jsp?type=1&page=3\">下一页</a>"
				+ "<a href=\"list.jsp?type=1&page=3\">尾页</a> 页次：<b><font color=\"red\">2</font>/3</b>"));
		pages.freeCon();
		assertTrue(pages.con.isClosed());
	}

	@Test
	public void pagePastTheEndShowsTheLast() throws Exception {
		GenPages pages = query(9);
		assertEquals(3, pages.getNowPage());
		assertEquals("5", ids(pages.getResult()));
		assertEquals(5, pages.StartNum());
		assertEquals(5, pages.EndNum());
		assertTrue(pages.getFooter().contains("<a href=\"javascript:void(0);\">下一页</a>"
				+ "<a href=\"javascript:void(0);\">尾页</a>"));
		pages.freeCon();
	}
}
