/*
 * Manages a category table whose rows link to a parent row, over a JDBC connection the caller
 * supplies. It inserts, updates and reads rows, deletes a node together with its whole subtree,
 * and renders the tree as indented HTML option elements. Each query method stores its latest
 * statement in stmt, and List and ListPid also keep their result in rs, so freeCon releases only
 * the most recent ones. A caller must read a returned ResultSet before calling freeCon, because
 * closing the statement closes its results.
 */
package FLV;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class SortBean {
	Connection con = null;
	Statement stmt = null;
	public SortBean(Connection conn)
	{
		con=conn;
	}
	ResultSet rs=null;
	String sqlStr="";
	String MesStr="";
	/**
	 * Counts rows removed by Del. It is never reset, so the total grows over every Del call on one
	 * bean, including the recursive ones.
	 */
	public int delCount=0;
	public int id;
	public int parent;
	public String name;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getParent() {
		return parent;
	}
	public void setParent(int parent) {
		this.parent = parent;
	}
	/**
	 * Returns false on any SQLException without printing it, unlike the other methods.
	 */
	public boolean Add(String table, String name, String parent,
			String addid, String time) {
			try {
				PreparedStatement ps = con.prepareStatement("insert into " + table
						+ "(name,parent,addid,time) values(?,?,?,?)");
				stmt = ps;
				ps.setString(1, name);
				ps.setString(2, parent);
				ps.setString(3, addid);
				ps.setString(4, time);
				ps.executeUpdate();
				return true;
			} catch (SQLException e) {
				return false;
			}
	}

	public boolean Mod(String table, String id, String name, String parent) {
		try {
			PreparedStatement ps = con.prepareStatement("update " + table
					+ " set name=?,parent=? where id=?");
			stmt = ps;
			ps.setString(1, name);
			ps.setString(2, parent);
			ps.setString(3, id);
			ps.executeUpdate();
			return true;
		} catch (SQLException e) {
			System.err.println("executeUpdate:" + e.getMessage());
			return false;
		}
	}

	// Deletes the children of a node recursively before the node itself
	public int Del(String table, String id) {
		try {
			PreparedStatement ps = con.prepareStatement("select * from " + table
					+ " where parent=?", ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			stmt = ps;
			ps.setString(1, id);
			ResultSet rs = ps.executeQuery();
			// The scrollable result lets the code step onto the first row to test for children.
			// getRow is 0 when there are none, and stepping back afterwards keeps the loop from
			// skipping the first child.
			rs.next();
			int n = rs.getRow();
			if (n != 0) {
				rs.previous();
				while (rs.next()) {
					String childId = rs.getString("id");
					Del(table, childId);
				}
				// After the loop the cursor sits past the last row, where getRow gives 0, so the
				// node itself is deleted once its children are gone. For example, node 5 with leaf
				// children 8 and 9 makes three deletions, and the counter rises from 0 to 3.
				rs.next();
				n = rs.getRow();
				if (n == 0) {
					deleteById(table, id);
					delCount++;
				}
			} else {
				deleteById(table, id);
				delCount++;
			}
		} catch (SQLException e) {
			System.err.println("executeUpdate:" + e.getMessage());
		}
		return delCount;
	}

	/**
	 * Closes its own statement, so these deletes never replace stmt and freeCon never touches
	 * them.
	 */
	private void deleteById(String table, String id) throws SQLException {
		PreparedStatement del = con.prepareStatement("delete from " + table
				+ " where id=?");
		try {
			del.setString(1, id);
			del.executeUpdate();
		} finally {
			del.close();
		}
	}

	public ResultSet List(String table, String id) {
		try {
			PreparedStatement ps = con.prepareStatement("select * from " + table
					+ " where id=?");
			stmt = ps;
			ps.setString(1, id);
			rs = ps.executeQuery();
		} catch (SQLException e) {
			System.err.println("executeUpdate:" + e.getMessage());
		}
		return rs;
	}

	public ResultSet ListPid(String table, String parent) {
		try {
			PreparedStatement ps = con.prepareStatement("select * from " + table
					+ " where parent=? order by id asc");
			stmt = ps;
			ps.setString(1, parent);
			rs = ps.executeQuery();
		} catch (SQLException e) {
			System.err.println("executeUpdate:" + e.getMessage());
		}
		return rs;
	}

	/**
	 * Builds the options depth-first, following each row with the options of its children,
	 * indented by num levels. A child of a top-level row, called with num 1, gets one three-space
	 * prefix. The row whose id equals sel is marked selected.
	 */
	public String ShowOption(String table, String parent,String sel,int num)
			throws SQLException {
		String str = "";String strchar="";
		sqlStr = "select * from " + table + " where parent=? order by id asc";
		PreparedStatement ps = con.prepareStatement(sqlStr);
		stmt = ps;
		ps.setString(1, parent);
		ResultSet rs = ps.executeQuery();
		while (rs.next()) {
			String SelStr="";
			String id = rs.getString("id");
			if(id.equals(sel)){
				SelStr=" selected";
			}
			strchar=SupChar(num,"&nbsp;&nbsp;&nbsp;","&nbsp;&nbsp;&nbsp;");
			str += "<option value=\"" + id +"\""+SelStr+ ">"+strchar
					+ rs.getString("name").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
					+ "</option>"+ ShowOption(table, id,sel,num+1); 
		}
		rs.close();
		return str;
	}
	/**
	 * Repeats strChar strnum-1 times and ends with strEnd, so strnum 3 gives strChar, strChar,
	 * strEnd. Zero or a negative count gives an empty string.
	 */
	public static String SupChar(int strnum,String strChar,String strEnd){
		String str="";
		for(int i=0;i<strnum;i++){
			if(i==strnum-1){
				str=str+strEnd;
			}else{
				str=str+strChar;
			}
		}
		return str;
	}
	/**
	 * Prints a select element for rows under parent 0 of the "type" table, and releases the
	 * statement even when ShowOption throws.
	 */
	public void main(String[] args) throws SQLException {
		SortBean s = new SortBean(con);
		System.out.print("<select name='Sort'>");
		try {
			System.out.println(s.ShowOption("type", "0", "0",0));
		} finally {
			s.freeCon();
		}
		System.out.print("</select>");
	}
	public void freeCon() throws SQLException {
		try {
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();
		} finally {
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();
		}
	}
}
