/*
 * Checks that log lines can be sent to a unit. Catcher registers as a unit and keeps every line it
 * gets at any level. The test makes it a logger, logs once while the default logger is "default",
 * switches the default to catch, and logs again.
 */
package jp.brisarex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LogPrintTest {

	public static class Catcher extends UnitBaseCtrl implements UnitLogBase {
		public final List<Object> lines = new ArrayList<Object>();
		public Catcher(){ getUnitDetail().setString("UnitName", "catcher"); }
		public boolean isUse(){ return true; }
		public void info(String objTarget, Object strOut){ lines.add(strOut); }
		public void debug(String objTarget, Object strOut){ lines.add(strOut); }
		public void error(String objTarget, Object strOut){ lines.add(strOut); }
		public void fatal(String objTarget, Object strOut){ lines.add(strOut); }
		public void warn(String objTarget, Object strOut){ lines.add(strOut); }
		public void trace(String objTarget, Object strOut){ lines.add(strOut); }
		public void doAction(){}
		public void UnitInterfaceListener(String strKeyWord){}
	}

	@Test
	public void chosenLoggerReceivesLines() throws Exception {
		SimplexTest.start();
		new JpCommand("jp.brisarex.setUnit('catch','jp.brisarex.LogPrintTest$Catcher','jp.brisarex');"
				+ "jp.brisarex.logprint.setLogger('jp.brisarex.catch');"
				+ "jp.brisarex.logprint.setDefaultLogger('default');").run();
		LogPrint.setLogPrint("to console", LogPrint.INFO);
		new JpCommand("jp.brisarex.logprint.setDefaultLogger('catch');").run();
		LogPrint.setLogPrint("to catcher", LogPrint.INFO);
		List<Object> lines = ((Catcher)JpDetailBean.getInstance().getUnit("jp.brisarex.catch")).lines;
		assertTrue(lines.contains("to catcher"));
		// Only the line logged after the switch may reach Catcher.
		assertFalse(lines.contains("to console"));
	}
}
