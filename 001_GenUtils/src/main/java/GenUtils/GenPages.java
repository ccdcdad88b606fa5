/*
 * Pages an SQL query over a JDBC connection. setQuery runs the query once on a scrollable
 * statement to count the rows, then runs it again with a LIMIT offset,count clause and keeps that
 * result for getResult. Set pageSize, nowPage and fileName before calling setQuery. setQuery fills
 * countNum and countPage and clamps nowPage; the row helpers and getFooter read those values, and
 * freeCon closes everything at the end.
 */
package GenUtils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 普通结果分页特征类
 */
public class GenPages {
	Connection con = null;
	Statement stmt = null;
	ResultSet rs = null;
	private int countPage = 0;
	private int countNum = 0;
	private int pageSize = 0;
	private int nowPage = 0;
	private String fileName = "";

	public GenPages() {

	}

	public GenPages(Connection conn) throws SQLException {
		con = conn;
	}

	public int getCountNum() {
		return countNum;
	}

	public int getCountPage() {
		return countPage;
	}

	public int getNowPage() {
		return nowPage;
	}

	public void setNowPage(int nowPage) {
		this.nowPage = nowPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int StartRows() {// 跳过多少条

		return (getPageSize() * (getNowPage() - 1));
	}

	/**
	 * 判断开始纪录条数
	 */
	public int StartNum() {
		// For page 3 with a page size of 10 this gives 21, the 1-based number of the first row
		// shown.
		return (getPageSize() * getNowPage() + 1 - getPageSize());
	}

	public int EndNum() {
		// Only the last page ends at the total, so page 3 of 23 rows ends at 23 rather than 30.
		if (getNowPage() != getCountPage()) {
			return (getPageSize() * (getNowPage()));
		}

		return getCountNum();
	}

	public void setQuery(String sql) throws SQLException {
		if (nowPage == 0) {
			nowPage = 1;
		} else if (nowPage < 1) {
			nowPage = 1;
		}

		stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_READ_ONLY);
		rs = stmt.executeQuery(sql);
		if (rs != null) {
			rs.last();// 游标移至尾部
			countNum = rs.getRow();// 取得记录总数
			rs.first();// 游标移至头部
		}
		rs.close();// 关闭记录集
		// Ceiling division: 23 rows at 10 per page gives (23+9)/10 = 3 pages. pageSize must be
		// positive, or this throws ArithmeticException.
		countPage = (countNum + pageSize - 1) / pageSize;// 计算总页数

		// A requested page 5 of 3 becomes page 3; with no rows countPage is 0, so nowPage becomes
		// 0.
		if (nowPage > countPage) {
			nowPage = countPage;
		}
		// Math.max keeps the offset at 0 when nowPage is 0, because StartRows would then give
		// -pageSize.
		sql = sql + " limit " + Math.max(StartRows(), 0) + "," + getPageSize();
		rs = stmt.executeQuery(sql);
	}

	public ResultSet getResult() {
		return rs;
	}

	public String getFooter() {
		String sFooter = "", sLabel = "";
		sFooter = "总数：<b>" + countNum + "</b> ";
		int Pre, Next;
		Pre = getNowPage() - 1;
		Next = getNowPage() + 1;
		// 是否显示首页
		if (getNowPage() > 1) {
			// Links append "&page=N" to fileName, so fileName should already carry a query string;
			// disabled links point to javascript:void(0).
			sLabel = "<a href=\"" + getFileName() + "&page=" + 1 + "\">首页</a>";
		} else {
			sLabel = "<a href=\"javascript:void(0);\">首页</a>";
		}
		sFooter = sFooter + sLabel;
		// 上一页是否显示
		if (getNowPage() > 1) {
			sLabel = "<a href=\"" + getFileName() + "&page=" + Pre + "\">上一页</a>";
		} else {
			sLabel = "<a href=\"javascript:void(0);\">上一页</a>";
		}
		sFooter = sFooter + sLabel;
		// 下一页是否显示
		if (getNowPage() < getCountPage()) {
			sLabel = "<a href=\"" + getFileName() + "&page=" + Next + "\">下一页</a>";
		} else {
			sLabel = "<a href=\"javascript:void(0);\">下一页</a>";
		}
		sFooter = sFooter + sLabel;
		// 是否显示尾页

		if (getCountPage() > 1 && getNowPage() != getCountPage()) {
			sLabel = "<a href=\"" + getFileName() + "&page=" + getCountPage()
					+ "\">尾页</a>";
		} else {
			sLabel = "<a href=\"javascript:void(0);\">尾页</a>";
		}
		sFooter = sFooter + sLabel;
		sFooter = sFooter + " 页次：<b><font color=\"red\">" + getNowPage()
				+ "</font>/" + getCountPage() + "</b>";
		// Pressing Enter in the box, or clicking the GO button, calls the page script functions
		// redirect and $GenID with the typed page number appended.
		sFooter += " <input type=\"text\" name=\"page\" id=\"page\" size=\"2\" onKeyDown=\"if(event.keyCode==13){redirect('"
				+ getFileName() + "&page='+this.value); return false;}\">";

		sFooter += " <input type=\"button\" value=\"GO\" class=\"button_style\" onClick=\"redirect('"
				+ getFileName() + "&page='+$GenID('page').value);\">";
		return sFooter;

	}

	public void freeCon() throws SQLException {
		try {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
			if (con != null) {
				con.close();
			}
		} finally {
			// The finally block repeats the closes, so later objects are still closed if an
			// earlier close throws; closing a JDBC object that is already closed has no effect.
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
			if (con != null) {
				con.close();
			}
		}
	}
}
