/*
 * Starts the program with its JpLink server on a free port. Each test opens a link from the
 * program to that same server through commands. The tests cover an account link that carries
 * command lines, and a wrong password that is refused unless anonymous access is on. remove()
 * closes the link and waits until no link is left.
 */
package jp.brisarex.jplink;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationTargetException;

import org.junit.BeforeClass;
import org.junit.Test;

import jp.brisarex.JpCommand;
import jp.brisarex.JpDetailBean;
import jp.brisarex.SimplexTest;

public class JpLinkTest {

	private static String port;

	@BeforeClass
	public static void start() throws Exception {
		SimplexTest.start();
		port = System.getProperty("jplink.port");
	}

	private static String open(String strPassword){
		// Builds the command that opens a link to the local server as user "user" with the given
		// password.
		return "jp.brisarex.jplink.setLinkOpen('localhost','" + port + "','user','" + strPassword + "');";
	}

	private static void remove() throws Exception {
		new JpCommand("jp.brisarex.jplink.setLinkRemove('localhost:" + port + "');").run();
		// Polls every 50 ms, for up to 5 seconds, until the link list is empty.
		SimplexTest.await(() -> jplink.size() == 0);
	}

	@Test
	public void accountLinkRunsLinesUntilRemoved() throws Exception {
		new JpCommand("jp.brisarex.jplink.setAccount('user','pass');" + open("pass")).run();
		// The line is sent over the link, so the test waits for its effect rather than reading it
		// at once.
		jplink.setLinkCommand("localhost:" + port, "jp.brisarex.setString('linked','yes');");
		SimplexTest.await(() -> "yes".equals(JpDetailBean.getUnitDetail(JpDetailBean.getInstance().getUnit("jp.brisarex")).getString("linked")));
		remove();
	}

	@Test
	public void wrongAccountRefusedUnlessAnonymous() throws Exception {
		try{
			// A wrong password comes back as a SecurityException wrapped in
			// InvocationTargetException.
			new JpCommand(open("wrong")).run();
			fail("wrong account accepted");
		}catch(InvocationTargetException e){
			assertTrue(e.getCause() instanceof SecurityException);
		}
		new JpCommand("jp.brisarex.jplink.setAnonymous(true);" + open("wrong")).run();
		// Anonymous access is turned off again so it is not left on for later link tests.
		new JpCommand("jp.brisarex.jplink.setAnonymous(false);").run();
		remove();
	}
}
