/*
 * Small window that asks for the password and stores it in VCrypt.password for both tabs.
 * Afterwards it asks the user, in the log of the tab that opened it, to click that tab's button
 * again. It records that tab in method, passed by Gui as the first argument, and starts no job
 * itself.
 */
package net.privifen.vcrypt;

import com.cloudgarden.layout.AnchorConstraint;
import com.cloudgarden.layout.AnchorLayout;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;

public class GuiChoosePassword extends javax.swing.JFrame 
{
	private JLabel choosePasswordLabel;
	private JButton choosePasswordButton;
	private JPasswordField choosePasswordPasswordField;
	// "encrypt" or "decrypt": the tab whose button opened this window
	private String method;

	/**
	 * Main method to display this JFrame
	 */
	public static void main(String[] args) 
	{
		// args[0] must be present; both calls from Gui pass "encrypt" or "decrypt".
		GuiChoosePassword gui = new GuiChoosePassword(args[0]);
		gui.setVisible(true);
	}
	
	public GuiChoosePassword(String method) 
	{
		this.method = method;
		initGUI();
	}
	
	private void initGUI() 
	{
		// Init GUI and all JFrames and JPanels
		try
		{
			AnchorLayout thisLayout = new AnchorLayout();
			getContentPane().setLayout(thisLayout);
			
			// Closing with the title-bar button disposes only this frame, leaves the main window
			// running and saves no password.
			setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			this.setTitle("Choose Password");
			this.setAlwaysOnTop(true);
			this.setLocationByPlatform(true);
			{
				choosePasswordPasswordField = new JPasswordField();
				getContentPane().add(choosePasswordPasswordField, new AnchorConstraint(281, 976, 503, 26, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
				choosePasswordPasswordField.setPreferredSize(new java.awt.Dimension(266, 28));
			}
			{
				choosePasswordButton = new JButton();
				getContentPane().add(choosePasswordButton, new AnchorConstraint(635, 976, 845, 26, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
				choosePasswordButton.setText("Okay");
				choosePasswordButton.setPreferredSize(new java.awt.Dimension(266, 28));
				choosePasswordButton.addMouseListener(new MouseAdapter() 
				{
					public void mouseClicked(MouseEvent evt)  
					{
						choosePasswordButtonMouseClicked(evt);
					}
				});
			}
			{
				choosePasswordLabel = new JLabel();
				getContentPane().add(choosePasswordLabel, new AnchorConstraint(59, 476, 226, 26, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
				// The limit matches Crypt, which keys DES from the first 8 bytes of the password;
				// longer entries are accepted here, but the bytes beyond 8 are dropped there.
				choosePasswordLabel.setText("Password (max 8 chars):");
				choosePasswordLabel.setPreferredSize(new java.awt.Dimension(126, 21));
			}
			pack();
			this.setSize(288, 153);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Overwrites any earlier password. An empty entry leaves VCrypt.password empty, so the next
	 * button click opens this window again.
	 */
	private void choosePasswordButtonMouseClicked(MouseEvent evt)
	{
		// Hide this window and save password which was choosen by the user
		this.setVisible(false);
		char[] password = choosePasswordPasswordField.getPassword();
		VCrypt.password = new String(password);
		
		// Call GUI to tell the user that he has to press the button again
		if(method.equals("encrypt"))
		{
			Gui.addTextToEncryptLogTextArea("Please press again the \"Encrypt!\" button");
		}
		else
		{
			// Any method value other than "encrypt" reports to the Decrypt tab.
			Gui.addTextToDecryptLogTextArea("Please press again the \"Decrypt!\" button");
		}
	}
}
