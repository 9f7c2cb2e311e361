/*
 * End-to-end tests of the VCrypt window. start launches the application once for the whole class
 * and keeps its Gui frame, and the tests reach that frame's private Swing fields by reflection
 * through field, fill text fields, send clicks and poll the log areas until the expected text
 * appears. encrypt waits for its log's "Done!", while decrypt returns right after the click, so
 * each test waits for its own ending. All tests share the one window and VCrypt.password, so field
 * values and log text left by one test are still there for the next; each test gets its own
 * temporary dir.
 */
package net.privifen.vcrypt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Drives the window that VCrypt.main opens: fills its fields, clicks its buttons and reads its logs.
class VCryptTest
{
	private static Gui gui;

	@TempDir
	Path dir;

	@BeforeAll
	static void start() throws Exception
	{
		VCrypt.main(null);
		// Takes the first Gui among the JVM's frames; get() throws if there is none.
		gui = (Gui) Arrays.stream(Frame.getFrames()).filter(frame -> frame instanceof Gui).findFirst().get();
	}

	/**
	 * Looks only at fields declared by the owner's own class, not inherited ones; the unchecked
	 * cast means a wrong type only fails as a ClassCastException at the caller's assignment.
	 */
	static <T> T field(Object owner, String name) throws Exception
	{
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	static void setText(String name, String text) throws Exception
	{
		JTextField textField = field(gui, name);
		textField.setText(text);
	}

	static String log(String name) throws Exception
	{
		JTextArea log = field(gui, name);
		return log.getText();
	}

	// The buttons listen for mouse clicks, which doClick() does not send
	static void click(Object owner, String name) throws Exception
	{
		JButton button = field(owner, name);
		// Dispatched on the event thread and waited for, so whatever the listeners do
		// synchronously is done when click returns; the event is a single left click at (5, 5)
		// inside the button.
		SwingUtilities.invokeAndWait(() -> button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
	}

	static void waitFor(BooleanSupplier condition) throws Exception
	{
		// Polls every 100 ms for at most 300 tries, about 30 seconds, then asserts once more so
		// that a timeout fails the test.
		for(int i = 0; i < 300 && !condition.getAsBoolean(); i++)
		{
			Thread.sleep(100);
		}
		assertTrue(condition.getAsBoolean());
	}

	static String logWhenDone(String name, String text) throws Exception
	{
		JTextArea log = field(gui, name);
		waitFor(() -> log.getText().contains(text));
		return log.getText();
	}

	void encrypt(Path input, Path output, String password) throws Exception
	{
		// The password goes straight into VCrypt's static field rather than through the password
		// window.
		VCrypt.password = password;
		setText("encryptInputDirTextField", input.toString());
		setText("encryptOutputFileTextField", output.toString());
		click(gui, "encryptItButton");
		logWhenDone("encryptLogTextArea", "Done!");
	}

	void decrypt(Path input, Path output, String password) throws Exception
	{
		VCrypt.password = password;
		setText("decryptInputFileTextField", input.toString());
		setText("decryptOutputDirTextField", output.toString());
		click(gui, "decryptItButton");
	}

	Path folder() throws Exception
	{
		Path input = Files.createDirectories(dir.resolve("input/sub"));
		Files.writeString(dir.resolve("input/a.txt"), "first file");
		Files.write(input.resolve("b.bin"), new byte[] {0, 1, 2, (byte) 255});
		return dir.resolve("input");
	}

	@Test
	void encryptsAFolderAndDecryptsItBackWithAShortPassword() throws Exception
	{
		encrypt(folder(), dir.resolve("out"), "abc12");
		// An output path of "out" gives out.enc, and no plain "out" is left beside it.
		assertTrue(Files.exists(dir.resolve("out.enc")));
		assertFalse(Files.exists(dir.resolve("out")));

		decrypt(dir.resolve("out.enc"), dir.resolve("back"), "abc12");
		logWhenDone("decryptLogTextArea", "Done!");
		assertEquals("first file", Files.readString(dir.resolve("back/a.txt")));
		assertTrue(Arrays.equals(new byte[] {0, 1, 2, (byte) 255}, Files.readAllBytes(dir.resolve("back/sub/b.bin"))));
		// Decryption leaves no intermediate back.zip beside the restored folder.
		assertFalse(Files.exists(dir.resolve("back.zip")));
	}

	@Test
	void aWrongPasswordEndsInAnErrorLine() throws Exception
	{
		encrypt(folder(), dir.resolve("out"), "secret");
		decrypt(dir.resolve("out.enc"), dir.resolve("back"), "letmein");
		// Waits for "Exception" instead of "Done!", and passes the whole log as the failure
		// message.
		String log = logWhenDone("decryptLogTextArea", "Exception");
		assertFalse(log.contains("Done!"), log);
	}

	@Test
	void pressingWithNoPasswordOpensThePasswordWindow() throws Exception
	{
		VCrypt.password = "";
		setText("encryptInputDirTextField", "in");
		setText("encryptOutputFileTextField", "out");
		click(gui, "encryptItButton");
		// Expects the password window to be visible already when click returns; get() fails
		// otherwise.
		GuiChoosePassword window = (GuiChoosePassword) Arrays.stream(Frame.getFrames()).filter(frame -> frame instanceof GuiChoosePassword && frame.isVisible()).findFirst().get();
		JPasswordField passwordField = field(window, "choosePasswordPasswordField");
		passwordField.setText("pw1");
		click(window, "choosePasswordButton");
		assertEquals("pw1", VCrypt.password);
		assertEquals("Please press again the \"Encrypt!\" button", log("encryptLogTextArea"));
	}

	@Test
	void anEmptyFieldIsAnError() throws Exception
	{
		// Only one field per tab is emptied; the others keep whatever earlier tests left, and a
		// single empty field is enough for the error.
		setText("encryptInputDirTextField", "");
		click(gui, "encryptItButton");
		assertEquals("Error! Textfields are not filled in correctly!", log("encryptLogTextArea"));
		setText("decryptOutputDirTextField", "");
		click(gui, "decryptItButton");
		assertEquals("Error! Textfields are not filled in correctly!", log("decryptLogTextArea"));
	}

	@Test
	void helpAboutShowsAMessageBox() throws Exception
	{
		JMenuItem about = field(gui, "menuHelpEntryAboutVCrypt");
		// invokeLater lets the test thread go on polling even if doClick does not return while the
		// box is open; every JDialog is disposed afterwards.
		SwingUtilities.invokeLater(about::doClick);
		waitFor(() -> Arrays.stream(Window.getWindows()).anyMatch(window -> window instanceof JDialog && window.isShowing() && ((JDialog) window).getTitle().equals("About VCrypt")));
		Arrays.stream(Window.getWindows()).filter(window -> window instanceof JDialog).forEach(Window::dispose);
	}

	@Test
	void thePickersShowFoldersAndEncFilesOnly() throws Exception
	{
		EncFilter filter = new EncFilter();
		// Folders are accepted along with .enc files, so a picker can still browse into them; a
		// .zip is not.
		assertTrue(filter.accept(dir.toFile()));
		assertTrue(filter.accept(dir.resolve("x.enc").toFile()));
		assertFalse(filter.accept(dir.resolve("x.zip").toFile()));
	}
}
