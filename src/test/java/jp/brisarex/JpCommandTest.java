/*
 * Registers two Probe units, a under jp.brisarex and b under a. It then feeds command strings to
 * JpCommand and checks what each Probe recorded. The tests cover running a unit's action, calling
 * methods with text, boolean, int and path arguments, passing a value along through listeners and
 * replies, failing commands, and unit information.
 */
package jp.brisarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class JpCommandTest {

	/**
	 * Records each call so a test can see what a command did: action count, last listener keyword,
	 * and arguments to take.
	 */
	public static class Probe implements UnitBaseImpl {
		public int actions;
		public String heard;
		public Object[] args;
		public void doAction(){ actions++; }
		public void UnitInterfaceListener(String strKeyWord){ heard = strKeyWord; }
		public void take(String s, boolean b, int i, JpPath p){ args = new Object[]{s, b, i, p}; }
	}

	@BeforeClass
	public static void register() throws Exception {
		// Registers brisarex first, since both setUnit calls below name jp.brisarex or a unit
		// under it as parent.
		common.setUnit("brisarex");
		new JpCommand("jp.brisarex.setUnit('a','jp.brisarex.JpCommandTest$Probe','jp.brisarex');"
				+ "jp.brisarex.setUnit('b','jp.brisarex.JpCommandTest$Probe','jp.brisarex.a');").run();
	}

	private Probe unit(String path){
		return (Probe)JpDetailBean.getInstance().getUnit(path);
	}

	@Test
	public void runsActionAndMethodWithQuotedText() throws Exception {
		// A bare path runs that unit's doAction. Quoted text keeps its comma and semicolon, and
		// true, 42 and a path arrive as boolean, int and JpPath.
		new JpCommand("jp.brisarex.a.b; jp.brisarex.a.take('x, y; z',true,42,jp.brisarex.a);").run();
		assertEquals(1, unit("jp.brisarex.a.b").actions);
		Object[] args = unit("jp.brisarex.a").args;
		assertEquals("x, y; z", args[0]);
		assertEquals(true, args[1]);
		assertEquals(42, args[2]);
		assertEquals(unit("jp.brisarex.a"), ((JpPath)args[3]).getDataObject());
		// The stored MyJpPath leaves out the leading "jp.".
		assertEquals("brisarex.a.b", JpDetailBean.getUnitDetail(unit("jp.brisarex.a.b")).getString("MyJpPath"));
	}

	@Test
	public void setStringReachesListenerAndReply() throws Exception {
		JpDetailBean.getUnitDetail(unit("jp.brisarex.a.b")).addUnitListener("got");
		// setReply must run before setString. Then setting k on a copies v into b's "got" key and
		// calls b's listener with "got".
		new JpCommand("jp.brisarex.a.setReply('k','jp.brisarex.a.b','got');jp.brisarex.a.setString('k','v');").run();
		assertEquals("v", JpDetailBean.getUnitDetail(unit("jp.brisarex.a.b")).getString("got"));
		assertEquals("got", unit("jp.brisarex.a.b").heard);
		assertEquals("v", new JpPath("jp.brisarex.a.k").getDataObject());
	}

	@Test
	public void unknownUnitMethodOrArgumentThrows() {
		// The three cases are an unknown unit, an unknown method, and an unquoted argument that
		// cannot be read.
		for(String cmd : new String[]{"jp.brisarex.nothing;", "jp.brisarex.a.nothing();", "jp.brisarex.a.take(bad);"}){
			boolean thrown = false;
			try{
				new JpCommand(cmd).run();
			}catch(Exception e){
				thrown = true;
			}
			assertTrue(cmd, thrown);
		}
	}

	@Test
	public void informationListsDetailAndMethods() throws Exception {
		JpDetailBean.getUnitDetail(unit("jp.brisarex.a")).setString("version", "9");
		// The information for a is written as text into b's "info" key and read back with
		// UnitInformation.
		new JpCommand("jp.brisarex.setInformarionData('jp.brisarex.a','jp.brisarex.a.b','info');").run();
		UnitInformation info = new UnitInformation(JpDetailBean.getUnitDetail(unit("jp.brisarex.a.b")).getString("info"));
		boolean version = false, method = false;
		for(int i = 0; i < info.size(); i++){
			version |= "9".equals(info.getValue(i)) && "バージョン".equals(info.setViewWord(info.getType(i)));
			method |= info.getValue(i).contains("take(");
		}
		assertTrue(version && method);
	}
}
