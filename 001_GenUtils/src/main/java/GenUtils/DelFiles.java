package GenUtils;

import java.io.File;

/**
 * 删除文件或文件夹
 */
public class DelFiles {
	/**
	 * 删除一个文件
	 * 
	 * @param dir
	 *            所在目录
	 * @param file
	 *            文件名
	 * @return 0 正常，1 出错
	 */
	public static int del(String dir, String file) {
		try {
			// No separator is inserted, so dir must already end with one.
			File delFile = new File(dir + file);
			return delFile.delete() ? 0 : 1;
		} catch (Exception e) {
			return 1;
		}
	}
}
