package jp.brisarex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.Test;

/** MANIFEST.MF beside this class names Boot, so Simplex starts it as the application unit. */
public class SimplexTest {

	public static class Boot implements UnitBaseImpl {
		public static int actions;
		public void doAction(){ actions++; }
		public void UnitInterfaceListener(String strKeyWord){}
	}

	/** Starts the program as a user does, with JpLink on a free port. */
	public static void start(String... args) throws Exception {
		try(ServerSocket socket = new ServerSocket(0)){
			System.setProperty("jplink.port", String.valueOf(socket.getLocalPort()));
		}
		Simplex.main(new SimplexTest(), args);
	}

	public static void await(BooleanSupplier condition) throws InterruptedException {
		for(int i = 0; i < 100 && !condition.getAsBoolean(); i++){
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void startsManifestUnitWithArguments() throws Exception {
		start("a1", "a2");
		UnitBaseImpl unit = JpDetailBean.getInstance().getUnit("jp.boot");
		assertTrue(unit instanceof Boot);
		assertEquals(1, Boot.actions);
		assertArrayEquals(new String[]{"a1", "a2"}, (String[])JpDetailBean.getUnitDetail(unit).get("boot.args"));
	}
}
