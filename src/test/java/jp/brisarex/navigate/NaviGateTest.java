/*
 * Opens the navigator and checks its tree, its log pane and its version dialog. panel() and
 * logText() are also used by other tests to reach the navigator panel and the text of its log
 * pane.
 */
package jp.brisarex.navigate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

import jp.brisarex.JpCommand;
import jp.brisarex.JpDetailBean;
import jp.brisarex.LogPrint;
import jp.brisarex.SimplexTest;

public class NaviGateTest {

	@BeforeClass
	public static void open() throws Exception {
		SimplexTest.start();
		// The bare path runs the navigator's action before show() displays it.
		new JpCommand("jp.brisarex.navigate;jp.brisarex.navigate.show();").run();
	}

	public static NaviGateDefaultPanel panel(){
		return ((NaviGate)JpDetailBean.getInstance().getUnit(NaviGate.JP_COMMON_NAVIGATE)).getNaviGateFrame();
	}

	/** The console's log pane once the queued lines are in. */
	public static String logText() throws Exception {
		// An empty task on the event thread returns only after earlier queued tasks have run, so
		// appended log lines are in the pane before it is read.
		SwingUtilities.invokeAndWait(() -> {});
		return find(panel(), JTextPane.class).getText();
	}

	/**
	 * Searches depth first and returns the first component of the given type, or null when there
	 * is none.
	 */
	private static <T> T find(Container container, Class<T> type){
		for(Component child : container.getComponents()){
			T found = type.isInstance(child) ? type.cast(child) : child instanceof Container ? find((Container)child, type) : null;
			if(found != null){
				return found;
			}
		}
		return null;
	}

	@Test
	public void treeListsRegisteredUnits(){
		Set<String> names = new HashSet<String>();
		for(TreeNode node : Collections.list(panel().getJpRoot().depthFirstEnumeration())){
			names.add(node.toString());
		}
		// containsAll allows extra nodes, such as units added by other tests.
		assertTrue(names.toString(), names.containsAll(List.of("boot", "brisarex", "navigate", "default", "logprint", "jplink", "js")));
	}

	@Test
	public void logPaneFollowsLevelCheckBoxes() throws Exception {
		// With the level check boxes as they are, info lines are shown and debug lines are not.
		LogPrint.setLogPrint("debug line", LogPrint.DEBUG);
		LogPrint.setLogPrint("info line", LogPrint.INFO);
		String text = logText();
		assertTrue(text.contains("info line"));
		assertFalse(text.contains("debug line"));
	}

	@Test
	public void versionOpensInformationDialog() throws Exception {
		// viewVersion is run on its own thread because the test must close the dialog it shows.
		// The test then checks that the thread has ended.
		Thread command = new Thread(() -> JpDetailBean.JpCommandRunning("jp.brisarex.viewVersion('jp.brisarex.navigate');"));
		command.start();
		JDialog dialog = SimplexTest.awaitDialog();
		// The dialog's JOptionPane carries a JLabel as its message.
		String text = ((JLabel)find(dialog, JOptionPane.class).getMessage()).getText();
		SwingUtilities.invokeAndWait(() -> dialog.setVisible(false));
		command.join(5000);
		assertTrue(text, text.contains("version 1.4.9"));
		assertFalse(command.isAlive());
	}
}
