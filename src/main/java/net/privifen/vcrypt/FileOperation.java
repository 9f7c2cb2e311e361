/*
 * Deletes a file by path and throws an IOException naming the path when File.delete reports
 * failure.
 */
package net.privifen.vcrypt;

import java.io.File;
import java.io.IOException;

public class FileOperation 
{
	public static void delete(String fileName) throws IOException
	{
		File file = new File(fileName);
		if(!file.delete())
		{
			throw new IOException("Could not delete " + fileName);
		}
	}
}
