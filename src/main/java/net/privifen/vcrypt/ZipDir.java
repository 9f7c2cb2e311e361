/*
 * Packs a folder tree into a zip file and unpacks such a zip into a folder, using only the JDK's
 * zip and file APIs. The two methods share no state. The entry names zipDir writes are relative,
 * use '/' separators and end in '/' for folders, which is the form unzipFile turns back into paths
 * under its output folder.
 */
package net.privifen.vcrypt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipDir
{
	// Write every file and subfolder of dir into the zip zipFileName, with paths relative to dir
	public static void zipDir(String zipFileName, String dir) throws Exception
	{
		Path root = Paths.get(dir);
		List<Path> paths;
		try(Stream<Path> walk = Files.walk(root))
		{
			// The root is dropped so that no entry has an empty name; walk lists each folder
			// before its contents.
			paths = walk.filter(path -> !path.equals(root)).collect(Collectors.toList());
		}
		try(ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFileName)))
		{
			for(Path path : paths)
			{
				// Zip names always use '/', so sub\b.bin on Windows becomes sub/b.bin.
				String name = root.relativize(path).toString().replace(File.separatorChar, '/');
				if(Files.isDirectory(path))
				{
					out.putNextEntry(new ZipEntry(name + "/"));
				}
				else
				{
					out.putNextEntry(new ZipEntry(name));
					Files.copy(path, out);
				}
				out.closeEntry();
			}
		}
	}

	// Extract the zip zipFileName into outputDir, creating it and its subfolders
	public static void unzipFile(String outputDir, String zipFileName) throws Exception
	{
		new File(outputDir).mkdirs();
		try(ZipFile zip = new ZipFile(zipFileName))
		{
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while(entries.hasMoreElements())
			{
				ZipEntry entry = entries.nextElement();
				File file = new File(outputDir, entry.getName());
				if(entry.isDirectory())
				{
					file.mkdirs();
				}
				else
				{
					// Also creates the parents when a zip has no folder entries of its own.
					file.getParentFile().mkdirs();
					try(InputStream in = zip.getInputStream(entry))
					{
						Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
					}
				}
			}
		}
	}
}
