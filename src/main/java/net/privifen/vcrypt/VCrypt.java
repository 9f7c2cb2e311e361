package net.privifen.vcrypt;

public class VCrypt
{	
	// Global variable for password
	public static String password = "";
	
	public static void main(String args[]) throws Exception
	{
		// Start graphical user interface
		Gui.main(null);
	}
}
