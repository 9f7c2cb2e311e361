/*
 * Streams a whole file through a DES cipher to encrypt it or to undo that, deriving the key the
 * same way in both directions from a password string and copying the source to a new file in 1 KB
 * chunks.
 */
package net.privifen.vcrypt;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class Crypt 
{
	public static void encryptFile(String input, String output, String pwd) throws Exception
	{
		Cipher cipher = Cipher.getInstance("DES");
		// The key is the password's default-charset bytes cut or zero-padded to exactly 8: "abc"
		// gives three bytes plus five zeros, and "abcdefghij" keeps only "abcdefgh"; decryptFile
		// must derive it identically.
		SecretKey key =  new SecretKeySpec(Arrays.copyOf(pwd.getBytes(), 8), "DES");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		
		// Closing the cipher stream when the try block ends writes the final padded block.
		try(InputStream in = new FileInputStream(input);
			CipherOutputStream out = new CipherOutputStream(new FileOutputStream(output), cipher))
		{
			byte[] byteBuffer = new byte[1024];
			int n;
			while((n = in.read(byteBuffer)) != -1)
			{
				out.write(byteBuffer, 0, n);
			}
		}
	}
	 
	public static void decryptFile(String input, String output, String pwd) throws Exception
	{
		Cipher cipher = Cipher.getInstance("DES");
		SecretKey key = new SecretKeySpec(Arrays.copyOf(pwd.getBytes(), 8), "DES");
		cipher.init(Cipher.DECRYPT_MODE,key);
	
		try(CipherInputStream in = new CipherInputStream(new FileInputStream(input), cipher);
			OutputStream out = new FileOutputStream(output))
		{
			byte[] byteBuffer = new byte[1024];
			int n;
			while((n = in.read(byteBuffer)) != -1)
			{
				out.write(byteBuffer, 0, n);
			}
		}
	}
}
