/*
 * Runs scripts through the jp.brisarex.js unit. One test reads a script file, converts it to
 * commands, evaluates it and calls a function that runs a unit's action. The other checks that a
 * script that cannot run is written to the log.
 */
package jp.brisarex.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import jp.brisarex.JpDetailBean;
import jp.brisarex.SimplexTest;
import jp.brisarex.navigate.NaviGateTest;

public class JsFunctionTest {

	@BeforeClass
	public static void start() throws Exception {
		SimplexTest.start();
	}

	@Test
	public void scriptFileFunctionRunsAgainstUnit() throws Exception {
		File file = File.createTempFile("mark", ".js");
		Files.writeString(file.toPath(), "function mark(){\n\tjp.boot.doAction();\n}\n");
		JsFunction js = (JsFunction)JpDetailBean.getInstance().getUnit("jp.brisarex.js");
		assertTrue(js.eval(js.changeJpCommand(js.readScript(file.getPath()))));
		assertTrue(js.invokeFunction("mark"));
		// One action comes from starting the program, the other from mark.
		assertEquals(2, SimplexTest.Boot.actions);
	}

	@Test
	public void scriptErrorIsLogged() throws Exception {
		// The script "x =" is incomplete, and the whole failing command text appears in the
		// console log.
		JpDetailBean.JpCommandRunning("jp.brisarex.js.eval('x =');");
		assertTrue(NaviGateTest.logText().contains("jp.brisarex.js.eval('x =');"));
	}
}
