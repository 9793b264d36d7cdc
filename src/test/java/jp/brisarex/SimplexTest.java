package jp.brisarex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import jp.brisarex.jplink.JpLinkTest;

/**
 * MANIFEST.MF beside this class names Boot, so Simplex starts it as the application unit. A later
 * start in the same JVM keeps the first JpLink server, so the failing start runs first.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SimplexTest {

	public static class Boot implements UnitBaseImpl {
		public static int actions;
		public void doAction(){ actions++; }
		public void UnitInterfaceListener(String strKeyWord){}
	}

	/** Starts the program as a user does, with JpLink on a free port. */
	public static void start(String... args) throws Exception {
		start(new SimplexTest(), args);
	}

	/** The manifest is read beside the class of util. */
	private static void start(Object util, String... args) throws Exception {
		try(ServerSocket socket = new ServerSocket(0)){
			System.setProperty("jplink.port", String.valueOf(socket.getLocalPort()));
		}
		Simplex.main(util, args);
	}

	public static void await(BooleanSupplier condition) throws InterruptedException {
		for(int i = 0; i < 100 && !condition.getAsBoolean(); i++){
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Waits for a dialog to show and returns it. */
	public static JDialog awaitDialog() throws InterruptedException {
		JDialog[] dialog = new JDialog[1];
		await(() -> {
			for(Window window : Window.getWindows()){
				if(window instanceof JDialog && window.isShowing()){
					dialog[0] = (JDialog)window;
				}
			}
			return dialog[0] != null;
		});
		return dialog[0];
	}

	@Test
	public void startsManifestUnitWithArguments() throws Exception {
		start("a1", "a2");
		UnitBaseImpl unit = JpDetailBean.getInstance().getUnit("jp.boot");
		assertTrue(unit instanceof Boot);
		assertEquals(1, Boot.actions);
		assertArrayEquals(new String[]{"a1", "a2"}, (String[])JpDetailBean.getUnitDetail(unit).get("boot.args"));
	}

	@Test
	public void failingUnitStillStartsJpLink() throws Exception {
		// MANIFEST.MF beside JpLinkTest names a class that does not exist; the start shows a dialog.
		Thread main = new Thread(() -> { try{ start(new JpLinkTest()); }catch(Exception e){ e.printStackTrace(); } });
		main.start();
		JDialog dialog = awaitDialog();
		SwingUtilities.invokeAndWait(() -> dialog.setVisible(false));
		main.join(5000);
		new Socket("localhost", Integer.getInteger("jplink.port")).close();
	}
}
