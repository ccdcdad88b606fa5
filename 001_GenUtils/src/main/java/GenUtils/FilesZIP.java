/*
 * Zips one file or a whole directory tree with the Ant zip classes, and unpacks an archive into a
 * directory. The zip methods report their outcome as a status text in the static field message,
 * which each call overwrites and returns. unZip throws IOException instead, and it sends every
 * entry through entryFile, which refuses any entry that would resolve outside the output
 * directory.
 */
package GenUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.apache.tools.zip.ZipOutputStream;

/**
 * 文件、文件夹压缩和解压缩
 */
public class FilesZIP {
	public static String message = "";

	/**
	 * 压缩一个文件
	 * 
	 * @param fileName
	 *            待压缩文件名
	 * @param dir
	 *            压缩文件存放的目录
	 * @param zipName
	 *            压缩后的文件名
	 * @return 成功返回：文件压缩成功 失败返回:目标文件不存在 或 压缩出错
	 */
	public static String zipFile(String fileName, String dir, String zipName) {
		try {
			File fileToZip = new File(fileName);
			if (fileToZip.exists()) {
				FileInputStream fi = new FileInputStream(fileToZip);
				ZipOutputStream zipOutput = null;
				try {
					String zipPath = dir + File.separator + zipName;
					zipOutput = new ZipOutputStream(
							new FileOutputStream(zipPath));
					// The archive holds a single entry named by the file's base name, with no
					// directory part.
					ZipEntry entry = new ZipEntry(fileToZip.getName());
					zipOutput.putNextEntry(entry);
					byte[] buffer = new byte[5 * 1024];
					int howManybyteRead;
					while ((howManybyteRead = fi.read(buffer)) != -1) {
						zipOutput.write(buffer, 0, howManybyteRead);
					}
					zipOutput.flush();
				} finally {
					// fi is opened before this try, so it is still closed when creating the zip
					// output fails.
					fi.close();
					if (zipOutput != null)
						zipOutput.close();
				}
				message = "文件压缩成功";

			} else {
				message = "目标文件不存在";

			}

		} catch (Exception e) {
			message = "压缩出错";
		}
		return message;
	}

	/**
	 * 压缩一个文件夹
	 * 
	 * @param dirName
	 *            待压缩的文件夹
	 * @param dir
	 *            压缩文件存放的目录
	 * @param zipName
	 *            压缩后的文件名
	 * @return 压缩成功返回:文件压缩成功 出错返回信息:目标文件不存在 或 压缩出错；不是文件夹时返回null
	 */
	public static String zipDir(String dirName, String dir, String zipName) {
		try {
			File dirToZip = new File(dirName);
			if (dirToZip.exists()) {
				// A path that exists but is not a directory returns null and leaves message as the
				// previous call set it.
				if (dirToZip.isDirectory()) {

					String zipPath = dir + File.separator + zipName;
					ZipOutputStream zipOutput = new ZipOutputStream(
							new FileOutputStream(zipPath));
					try {
						// Passing the folder's own name as parent makes that folder the top level
						// inside the archive.
						addDirToZip(zipOutput, dirToZip, dirToZip.getName());
						zipOutput.flush();
					} finally {
						zipOutput.close();
					}
					message = "文件压缩成功";
				} else
					return null;
			} else
				message = "目标文件不存在";
		} catch (Exception e) {
			message = "压缩出错";
		}
		return message;

	}

	private static void addDirToZip(ZipOutputStream zipOutput, File dir,
			String parent) throws IOException {
		File fileList[] = dir.listFiles();
		String files = "";
		if (parent != "")
			files = parent + "/";
		// Entry names build up recursively, so docs containing a/b.txt gives "docs/a/b.txt". Only
		// files create entries, so empty subdirectories are absent from the archive.
		for (int i = 0; i < fileList.length; i++) {
			if (fileList[i].isDirectory())
				addDirToZip(zipOutput, fileList[i], files
						+ fileList[i].getName());
			else {
				String name = files + fileList[i].getName();
				zipOutput.putNextEntry(new ZipEntry(name));
				FileInputStream fis = new FileInputStream(fileList[i]);
				try {
					byte[] buffer = new byte[5 * 1024];
					int howManybyteRead;
					while ((howManybyteRead = fis.read(buffer)) != -1) {
						zipOutput.write(buffer, 0, howManybyteRead);
					}
				} finally {
					fis.close();
				}
			}

		}

	}

	public static void unZip(String zipfile, String path) throws IOException {

		ZipFile zipFile = new ZipFile(zipfile);
		Enumeration<ZipEntry> entries = zipFile.getEntries();
		while (entries.hasMoreElements()) {
			ZipEntry entry = entries.nextElement();
			// Resolved before anything is written, so an entry such as "../x" fails with
			// IOException before the disk is touched.
			File target = entryFile(path, entry);
			// 会把目录作为一个文件读出一次，所以只建立目录就可以，之下的文件还会被迭代到。
			if (entry.isDirectory()) {
				target.mkdir();
				continue;
			}
			// createNewFile throws when the parent directory is missing; the parents are then
			// made, and FileOutputStream creates the file.
			try {
				// 先尝试创建文件
				target.createNewFile();
			} catch (IOException e) {
				// 创建失败时补建上级目录
				if (!target.getParentFile().exists()) {
					target.getParentFile().mkdirs();
				}
			}
			OutputStream os = new FileOutputStream(target);
			InputStream is = zipFile.getInputStream(entry);
			byte[] buf = new byte[1024 * 2];
			int len;
			while ((len = is.read(buf)) != -1) {
				os.write(buf, 0, len);
			}
			os.flush();
			os.close();
			is.close();
		}
		zipFile.close();

	}

	private static File entryFile(String path, ZipEntry entry)
			throws IOException {
		// Both paths are canonical, so ".." and links are resolved. The prefix ends with a
		// separator, so a base of /tmp/out rejects /tmp/outer/x, while a target equal to base, as
		// for an entry "./", is accepted.
		File base = new File(path + File.separator).getCanonicalFile();
		File target = new File(path + File.separator + entry.getName())
				.getCanonicalFile();
		String prefix = base.getPath().endsWith(File.separator) ? base
				.getPath() : base.getPath() + File.separator;
		if (!target.equals(base) && !target.getPath().startsWith(prefix)) {
			throw new IOException("Invalid zip entry: " + entry.getName());
		}
		return target;
	}

	public static void main(String[] args) throws IOException {
		String file = "D:\\temp\\jspgen.zip";
		String fileName = "C:\\temp";
		try {
			unZip(file, fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
