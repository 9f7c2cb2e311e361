/*
 * Swing file-chooser filter that lists folders, so the user can still navigate, and names ending
 * in ".enc", matched case-sensitively.
 */
package net.privifen.vcrypt;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class EncFilter extends FileFilter
{
	//Accept only folders and .enc files.
	public boolean accept(File file)
	{
		String filename = file.getName();
		return file.isDirectory() || filename.endsWith(".enc");
	}
	public String getDescription()
	{
		return "*.enc";
	}
}
