/*
 * Builds a two-tab window that packs a folder into an encrypted archive and restores it, and runs
 * each job on a background thread. Clicking Encrypt! or Decrypt! checks the path fields, opens
 * GuiChoosePassword while VCrypt.password is empty, and otherwise starts a worker plus a second
 * thread that animates the progress bar until the worker ends. The workers chain ZipDir, Crypt and
 * FileOperation through temporary files and report each step in the tab's log. The log areas,
 * progress bars and some text fields are static so the static helpers and the password window can
 * reach them, which needs a Gui to have been constructed first.
 */
package net.privifen.vcrypt;

import com.cloudgarden.layout.AnchorConstraint;
import com.cloudgarden.layout.AnchorLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class Gui extends javax.swing.JFrame 
{
	private JTabbedPane tabDisplay;
	private JPanel encryptPanel;
	private JButton encryptInputDirButton;
	private JFileChooser encryptChooseInputDir;
	private JFileChooser encryptChooseOutputFile;
	private JFileChooser decryptChooseInputFile;
	private JFileChooser decryptChooseOutputDir;
	private JTextField encryptInputDirTextField;
	private JLabel encryptInputDirLabel;
	private static JTextField decryptInputFileTextField;
	private JLabel decryptInputFileLabel;
	private JButton decryptInputFileButton;
	private JLabel decryptOutputDirLabel;
	private JMenuItem menuFileEntryExit;
	private JMenu menuFile;
	private JMenuItem menuHelpEntryAboutVCrypt;
	private JMenu menuHelp;
	private JMenuBar menuBar;
	private JButton decryptOutputDirButton;
	private static JTextField decryptOutputDirTextField;
	private JButton decryptItButton;
	private static JTextArea decryptLogTextArea;
	private static JScrollPane decryptLogScrollPane;
	private static JProgressBar decryptProgressBar;
	private JPanel decryptPanel;
	private static JProgressBar encryptProgressBar;
	private static JTextArea encryptLogTextArea;
	private static JScrollPane encryptLogScrollPane;
	private JButton encryptItButton;
	private JButton encryptOutputFileButton;
	private JTextField encryptOutputFileTextField;
	private JLabel encryptOutputFileLabel;

	/**
	* Main method to display this JFrame
	*/
	public static void main(String[] args) 
	{
		// VCrypt.main passes null here, and args is not read.
		Gui gui = new Gui();
		gui.setVisible(true);
	}
	
	public Gui() 
	{
		//Load look & feel
		try
        {
        	// Set before initGUI so the components built there take this look and feel; where the
        	// class cannot be loaded, as off Windows, the exception is printed and Swing's default
        	// stays.
        	UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
		//Init GUI application
		initGUI();
	}
	
	private void initGUI() 
	{
		//Initialize GUI and all JFrames and JPanels
		try 
		{
			
			// Closing the window exits the JVM, which also ends any worker thread still running.
			setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			this.setTitle("VCrypt");
			this.setAlwaysOnTop(true);
			this.setLocationByPlatform(true);
			this.setResizable(false);
			{
				menuBar = new JMenuBar();
				setJMenuBar(menuBar);
				{
					menuFile = new JMenu();
					menuBar.add(menuFile);
					menuFile.setText("File");
					{
						menuFileEntryExit = new JMenuItem();
						menuFile.add(menuFileEntryExit);
						menuFileEntryExit.setText("Exit");
						menuFileEntryExit.addActionListener(new ActionListener() 
						{
							public void actionPerformed(ActionEvent evt) 
							{
								menuFileEntryExitActionPerformed(evt);
							}
						});
					}
				}
				{
					menuHelp = new JMenu();
					menuBar.add(menuHelp);
					menuHelp.setText("Help");
					{
						menuHelpEntryAboutVCrypt = new JMenuItem();
						menuHelp.add(menuHelpEntryAboutVCrypt);
						menuHelpEntryAboutVCrypt.setText("About VCrypt");
						menuHelpEntryAboutVCrypt.addActionListener(new ActionListener() 
						{
							public void actionPerformed(ActionEvent evt) 
							{
								menuHelpEntryAboutVCryptActionPerformed(evt);
							}
						});
					}
				}
			}
			{
				tabDisplay = new JTabbedPane();
				getContentPane().add(tabDisplay, BorderLayout.CENTER);
				tabDisplay.setPreferredSize(new java.awt.Dimension(415, 301));
				{
					encryptPanel = new JPanel();
					tabDisplay.addTab("Encrypt", null, encryptPanel, null);
					AnchorLayout encryptPanelLayout = new AnchorLayout();
					encryptPanel.setLayout(encryptPanelLayout);
					encryptPanel.setPreferredSize(new java.awt.Dimension(385, 280));
					{
						encryptProgressBar = new JProgressBar();
						// Each component on this tab and its counterpart on the Decrypt tab use
						// identical anchor constraints, so both layouts line up when switching
						// tabs.
						encryptPanel.add(encryptProgressBar, new AnchorConstraint(905, 959, 961, 55, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
						encryptProgressBar.setPreferredSize(new java.awt.Dimension(350, 14));
					}
					{
						encryptLogScrollPane = new JScrollPane();
						encryptPanel.add(encryptLogScrollPane, new AnchorConstraint(622, 959, 877, 55, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
						encryptLogScrollPane.getViewport().setView(encryptLogTextArea);
						encryptLogScrollPane.setPreferredSize(new java.awt.Dimension(350, 63));
						{
							encryptLogTextArea = new JTextArea();
							// This text area is the view that addTextToEncryptLogTextArea appends
							// to and scrolls.
							encryptLogScrollPane.setViewportView(encryptLogTextArea);
						}
					}
					{
						encryptItButton = new JButton();
						encryptPanel.add(encryptItButton, new AnchorConstraint(453, 959, 566, 55, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
						encryptItButton.setText("Encrypt!");
						encryptItButton.setPreferredSize(new java.awt.Dimension(350, 28));
						encryptItButton.addMouseListener(new MouseAdapter() 
						{
							public void mouseClicked(MouseEvent evt) 
							{
								encryptItButtonMouseClicked(evt);
							}
						});
					}
					{
						// The four choosers are kept as fields rather than added to a panel; the
						// "..." buttons open them as dialogs, and each keeps its current directory
						// between uses.
						encryptChooseInputDir = new JFileChooser();
						encryptChooseInputDir.setDialogTitle("Choose directory to encrypt");
						encryptChooseInputDir.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					}
					{
						encryptChooseOutputFile = new JFileChooser();
						encryptChooseOutputFile.setDialogTitle("Choose file where encryption should go");
						encryptChooseOutputFile.setDialogType(JFileChooser.SAVE_DIALOG);
						// Adding the .enc filter makes it the selected filter, while the
						// accept-all option stays available in the chooser.
						encryptChooseOutputFile.addChoosableFileFilter(new EncFilter());
					}
					{
						decryptChooseInputFile = new JFileChooser();
						decryptChooseInputFile.setDialogTitle("Choose file which should be decrypted");
						decryptChooseInputFile.setDialogType(JFileChooser.SAVE_DIALOG);
						decryptChooseInputFile.addChoosableFileFilter(new EncFilter());
					}
					{
						decryptChooseOutputDir = new JFileChooser();
						decryptChooseOutputDir.setDialogTitle("Choose where encrypted files should go");
						decryptChooseOutputDir.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					}
					{
						encryptOutputFileTextField = new JTextField();
						encryptPanel.add(encryptOutputFileTextField, new AnchorConstraint(284, 833, 397, 145, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
						encryptOutputFileTextField.setPreferredSize(new java.awt.Dimension(266, 28));
					}
					{
						encryptOutputFileButton = new JButton();
						encryptPanel.add(encryptOutputFileButton, new AnchorConstraint(284, 959, 397, 851, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
						encryptOutputFileButton.setText("...");
						encryptOutputFileButton.setPreferredSize(new java.awt.Dimension(42, 28));
						encryptOutputFileButton.addMouseListener(new MouseAdapter() 
						{
							public void mouseClicked(MouseEvent evt) 
							{
								encryptOutputFileButtonMouseClicked(evt);
							}
						});
					}
					{
						encryptOutputFileLabel = new JLabel();
						encryptPanel.add(encryptOutputFileLabel, new AnchorConstraint(312, 145, 368, 37, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
						encryptOutputFileLabel.setText("Output:");
						encryptOutputFileLabel.setPreferredSize(new java.awt.Dimension(42, 14));
					}
					{
						encryptInputDirButton = new JButton();
						encryptPanel.add(encryptInputDirButton, new AnchorConstraint(86, 959, 199, 851, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
						encryptInputDirButton.setText("...");
						encryptInputDirButton.setPreferredSize(new java.awt.Dimension(42, 28));
						encryptInputDirButton.addMouseListener(new MouseAdapter() 
						{
							public void mouseClicked(MouseEvent evt) 
							{
								encryptInputDirButtonMouseClicked(evt);
							}
						});
					}
					{
						encryptInputDirLabel = new JLabel();
						encryptPanel.add(encryptInputDirLabel, new AnchorConstraint(114, 145, 171, 55, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
						encryptInputDirLabel.setText("Input:");
						encryptInputDirLabel.setPreferredSize(new java.awt.Dimension(35, 14));
					}
					{
						encryptInputDirTextField = new JTextField();
						encryptPanel.add(encryptInputDirTextField, new AnchorConstraint(86, 833, 199, 145, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
						encryptInputDirTextField.setPreferredSize(new java.awt.Dimension(266, 28));
					}
				}
				{
					decryptPanel = new JPanel();
					tabDisplay.addTab("Decrypt", null, decryptPanel, null);
					AnchorLayout decryptPanelLayout = new AnchorLayout();
					decryptPanel.setPreferredSize(new java.awt.Dimension(385, 280));
					decryptPanel.setLayout(decryptPanelLayout);
					{
						decryptProgressBar = new JProgressBar();
						decryptPanel.add(decryptProgressBar, new AnchorConstraint(905, 959, 961, 55, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
						decryptProgressBar.setPreferredSize(new java.awt.Dimension(350, 14));
					}
					{
						decryptLogScrollPane = new JScrollPane();
						decryptPanel.add(decryptLogScrollPane, new AnchorConstraint(622, 959, 877, 55, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
						decryptLogScrollPane.getViewport().setView(decryptLogTextArea);
						{
							decryptLogTextArea = new JTextArea();
							decryptLogScrollPane.setViewportView(decryptLogTextArea);
						}
					}
					{
						decryptItButton = new JButton();
						decryptPanel.add(decryptItButton, new AnchorConstraint(453, 959, 566, 55, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
						decryptItButton.setText("Decrypt!");
						decryptItButton.setPreferredSize(new java.awt.Dimension(350, 28));
						decryptItButton.addMouseListener(new MouseAdapter() 
						{
							public void mouseClicked(MouseEvent evt) 
							{
								decryptItButtonMouseClicked(evt);
							}
						});
					}
					{
						decryptOutputDirTextField = new JTextField();
						decryptPanel.add(decryptOutputDirTextField, new AnchorConstraint(284, 833, 397, 145, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
						decryptOutputDirTextField.setPreferredSize(new java.awt.Dimension(266, 28));
					}
					{
						decryptOutputDirButton = new JButton();
						decryptPanel.add(decryptOutputDirButton, new AnchorConstraint(284, 959, 397, 851, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
						decryptOutputDirButton.setText("...");
						decryptOutputDirButton.setPreferredSize(new java.awt.Dimension(42, 28));
						decryptOutputDirButton.addMouseListener(new MouseAdapter() 
						{
							public void mouseClicked(MouseEvent evt) 
							{
								decryptOutputDirButtonMouseClicked(evt);
							}
						});
					}
					{
						decryptOutputDirLabel = new JLabel();
						decryptPanel.add(decryptOutputDirLabel, new AnchorConstraint(312, 145, 368, 37, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
						decryptOutputDirLabel.setText("Output:");
						decryptOutputDirLabel.setPreferredSize(new java.awt.Dimension(42, 14));
					}
					{
						decryptInputFileButton = new JButton();
						decryptPanel.add(decryptInputFileButton, new AnchorConstraint(86, 959, 199, 851, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
						decryptInputFileButton.setText("...");
						decryptInputFileButton.setPreferredSize(new java.awt.Dimension(42, 28));
						decryptInputFileButton.addMouseListener(new MouseAdapter() 
						{
							public void mouseClicked(MouseEvent evt) 
							{
								decryptInputFileButtonMouseClicked(evt);
							}
						});
					}
					{
						decryptInputFileLabel = new JLabel();
						decryptPanel.add(decryptInputFileLabel, new AnchorConstraint(114, 145, 171, 55, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
						decryptInputFileLabel.setText("Input:");
						decryptInputFileLabel.setPreferredSize(new java.awt.Dimension(35, 14));
					}
					{
						decryptInputFileTextField = new JTextField();
						decryptPanel.add(decryptInputFileTextField, new AnchorConstraint(86, 833, 199, 145, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
						decryptInputFileTextField.setPreferredSize(new java.awt.Dimension(266, 28));
					}
				}
			}
			// pack lays out the components at their preferred sizes, then setSize fixes the window
			// at 400x300, which setResizable(false) keeps.
			pack();
			this.setSize(400, 300);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void menuFileEntryExitActionPerformed(ActionEvent evt)
	{
		// End the program, as closing the window does
		System.exit(0);
	}
	
	private void menuHelpEntryAboutVCryptActionPerformed(ActionEvent evt)
	{
		JOptionPane.showMessageDialog(this, "VCrypt encrypts a folder into an .enc file and decrypts it again.", "About VCrypt", JOptionPane.INFORMATION_MESSAGE);
	}
	
	/**
	 * Copies the chosen folder's path into the input field only on approval; cancelling or closing
	 * the dialog leaves the field as it was.
	 */
	private void encryptInputDirButtonMouseClicked(MouseEvent evt)
	{
		int returnVal = encryptChooseInputDir.showOpenDialog(tabDisplay);
		if(returnVal == JFileChooser.APPROVE_OPTION)
		{
			encryptInputDirTextField.setText(encryptChooseInputDir.getSelectedFile().getPath());
		}
	}
	
	/**
	 * The path is used as picked, with no extension added; EncryptThread writes the plain archive
	 * at this path and the encrypted result at this path plus ".enc".
	 */
	private void encryptOutputFileButtonMouseClicked(MouseEvent evt)
	{
		int returnVal = encryptChooseOutputFile.showSaveDialog(tabDisplay);
		if(returnVal == JFileChooser.APPROVE_OPTION)
		{
			encryptOutputFileTextField.setText(encryptChooseOutputFile.getSelectedFile().getPath());
		}
	}
	
	private void decryptInputFileButtonMouseClicked(MouseEvent evt)
	{
		int returnVal = decryptChooseInputFile.showOpenDialog(tabDisplay);
		if(returnVal == JFileChooser.APPROVE_OPTION)
		{
			decryptInputFileTextField.setText(decryptChooseInputFile.getSelectedFile().getPath());
		}
	}
	
	/**
	 * The chosen folder path also names the temporary archive, the path plus ".zip", that
	 * DecryptThread writes beside it.
	 */
	private void decryptOutputDirButtonMouseClicked(MouseEvent evt)
	{
		int returnVal = decryptChooseOutputDir.showSaveDialog(tabDisplay);
		if(returnVal == JFileChooser.APPROVE_OPTION)
		{
			decryptOutputDirTextField.setText(decryptChooseOutputDir.getSelectedFile().getPath());
		}
	}
	
	// Thread for encrypting
	public class EncryptThread extends Thread
	{
		/**
		 * Runs three steps in order, reading the text fields afresh at each one: zip the input
		 * folder to the output path, encrypt that file to the output path plus ".enc", then delete
		 * the unencrypted archive. With the output "backup", the result is "backup.enc". The first
		 * exception skips the remaining steps and its text goes to the log, so after a failed
		 * encryption the archive from the first step is not deleted.
		 */
		@Override
		public void run()
		{
			try 
			{
				addTextToEncryptLogTextArea("Creating archive for encrypting...");
				// ZipDir receives the output path first and the folder second; the next step
				// treats that output path as the file to encrypt.
				ZipDir.zipDir(encryptOutputFileTextField.getText(), encryptInputDirTextField.getText());				
				addTextToEncryptLogTextArea("Encrypting archive...");
				// The password is non-empty here because encryptItButtonMouseClicked starts this
				// thread only after checking it.
				Crypt.encryptFile(encryptOutputFileTextField.getText(), (encryptOutputFileTextField.getText()+".enc"), VCrypt.password);
				addTextToEncryptLogTextArea("Deleting temp files...");
				FileOperation.delete(encryptOutputFileTextField.getText());
				addTextToEncryptLogTextArea("Done!");
			}
			catch(Exception e) 
			{
				addTextToEncryptLogTextArea(e.toString());
			}
		}
	}
	
	// Thread for decrypting
	public class DecryptThread extends Thread
	{
		/**
		 * Decrypts the selected file into the output path plus ".zip", extracts that archive with
		 * the output path as the first argument, then deletes the .zip. With the output "restore",
		 * the temporary file is "restore.zip". Any exception is logged and skips the remaining
		 * steps, so the .zip may be left behind.
		 */
		@Override
		public void run()
		{
			try 
			{
				addTextToDecryptLogTextArea("Decrypting archive...");
				Crypt.decryptFile(decryptInputFileTextField.getText(), (decryptOutputDirTextField.getText()+".zip"), VCrypt.password);
				addTextToDecryptLogTextArea("Extracting archive...");
				ZipDir.unzipFile(decryptOutputDirTextField.getText(), (decryptOutputDirTextField.getText()+".zip"));
				addTextToDecryptLogTextArea("Deleting temp files...");
				FileOperation.delete(decryptOutputDirTextField.getText()+".zip");
				addTextToDecryptLogTextArea("Done!");
			}
			catch(Exception e) 
			{
				addTextToDecryptLogTextArea(e.toString());
			}
		}
	}
	
	/**
	 * Appends a line, prefixing a newline only when the log already holds text so the first entry
	 * has no leading blank line, then moves the scrollbar to its maximum so the newest line shows.
	 * It is static so worker threads and GuiChoosePassword can call it without a Gui reference,
	 * and it needs initGUI to have run.
	 */
	public static void addTextToEncryptLogTextArea(String text)
	{
		if(encryptLogTextArea.getText().equals(""))
		{
			encryptLogTextArea.append(text);
		}
		else
		{
			encryptLogTextArea.append("\n"+text);
		}
		int max = encryptLogScrollPane.getVerticalScrollBar().getMaximum();
		encryptLogScrollPane.getVerticalScrollBar().setValue(max);
	}
	
	/**
	 * Same behaviour as addTextToEncryptLogTextArea, for the Decrypt tab's log.
	 */
	public static void addTextToDecryptLogTextArea(String text)
	{
		if(decryptLogTextArea.getText().equals(""))
		{
			decryptLogTextArea.append(text);
		}
		else
		{
			decryptLogTextArea.append("\n"+text);
		}
		int max = decryptLogScrollPane.getVerticalScrollBar().getMaximum();
		decryptLogScrollPane.getVerticalScrollBar().setValue(max);
	}
	
	/**
	 * Animates a progress bar while the given thread runs: method "encrypt" picks the Encrypt tab
	 * and any other value picks the Decrypt tab. The counter climbs by one every 10 ms and wraps
	 * from 100 back to the start, so one sweep takes about a second and repeats. Once the thread's
	 * state reads TERMINATED, the bar is set full and the loop ends.
	 */
	public static void setProgressBarPlusOne(Thread thread, String method)
	{
		if(method.equals("encrypt"))
		{
			for(int i=0; i<101; i++)
			{
				encryptProgressBar.setValue(i);
				if(i == 100)
				{
					// Resetting to 0 becomes 1 after the loop increment, so counting alone never
					// reaches the i<101 exit.
					i=0;
				}
				try
				{
					Thread.sleep(10);
				}
				catch(InterruptedException e)
				{
					// An interrupt is only logged, and the animation continues.
					addTextToEncryptLogTextArea(e.toString());
				}
				if(thread.getState().toString() == "TERMINATED")
				{
					encryptProgressBar.setValue(100);
					// 102 is incremented to 103, which fails i<101 and leaves the loop with the
					// bar at 100.
					i=102;
				}
			}
		}
		else
		{
			// Decrypt-tab copy of the loop above.
			for(int i=0; i<101; i++)
			{
				decryptProgressBar.setValue(i);
				if(i == 100)
				{
					i=0;
				}
				try
				{
					Thread.sleep(10);
				}
				catch(InterruptedException e)
				{
					addTextToDecryptLogTextArea(e.toString());
				}
				if(thread.getState().toString() == "TERMINATED")
				{
					decryptProgressBar.setValue(100);
					i=102;
				}
			}
		}
	}
	
	/**
	 * Runs setProgressBarPlusOne on its own thread with the watched thread and tab name, so the
	 * sleeping loop does not block the caller.
	 */
	public class ProgressbarThread extends Thread
	{
		Thread thread;
		String method;
		
		ProgressbarThread(Thread thread, String method)
		{
			this.thread = thread;
			this.method = method;
		}
		
		@Override
		public void run()
		{
			setProgressBarPlusOne(thread, method);
		}	
	}
	
	/**
	 * Clears the log, then takes exactly one branch: an error line if either path field is empty,
	 * the password window if no password is set yet (the user must then click again), or the
	 * worker and progress threads.
	 */
	private void encryptItButtonMouseClicked(MouseEvent evt)
	{
		encryptLogTextArea.setText("");
		if(encryptOutputFileTextField.getText().equals("") || encryptInputDirTextField.getText().equals(""))
		{
			addTextToEncryptLogTextArea("Error! Textfields are not filled in correctly!");
		}
		else if(VCrypt.password.equals(""))
		{
			GuiChoosePassword.main(new String[] {"encrypt"});
		}
		else
		{
			// EncryptThread serves only as a Runnable here. The wrapper thread is the one started,
			// so it is the thread handed to the progress thread for its TERMINATED check, since
			// the inner EncryptThread object itself stays unstarted.
			Thread encryptThread = new Thread(new EncryptThread());
			encryptThread.start();
			Thread progressThread = new Thread(new ProgressbarThread(encryptThread, "encrypt"));
			progressThread.start();
		}
	}
	
	/**
	 * Same checks in the same order as encryptItButtonMouseClicked, for the Decrypt tab.
	 */
	public void decryptItButtonMouseClicked(MouseEvent evt)
	{
		decryptLogTextArea.setText("");
		if(decryptOutputDirTextField.getText().equals("") || decryptInputFileTextField.getText().equals(""))
		{
			addTextToDecryptLogTextArea("Error! Textfields are not filled in correctly!");
		}
		else
		{
			if(VCrypt.password.equals(""))
			{
				// Once set, the password stays in VCrypt.password, so later clicks on either tab
				// skip this window and reuse it.
				GuiChoosePassword.main(new String[] {"decrypt"});
			}
			else
			{
				Thread decryptThread = new Thread(new DecryptThread());
				decryptThread.start();
				Thread progressThread = new Thread(new ProgressbarThread(decryptThread, "decrypt"));
				progressThread.start();
			}
		}
	}
}
