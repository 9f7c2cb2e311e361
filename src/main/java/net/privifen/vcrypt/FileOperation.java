package net.privifen.vcrypt;

import java.io.File;

public class FileOperation 
{
	public static void delete(String fileName)
	{
		File file = new File(fileName);
		file.delete();
	}
}
