/*
 * Checks how unit jars are loaded. Setup starts the program and compiles one small unit class into
 * a temporary folder. Each test then packs that class into a jar with its own manifest and runs
 * commands against the result. The tests cover a jar at the root, a jar and a folder of jars under
 * a parent unit, a manifest without unit keys, and a unit calling System.exit. The folder made in
 * setup is shared static state that every jar is built from.
 */
package jp.brisarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.tools.ToolProvider;

import org.junit.BeforeClass;
import org.junit.Test;

import jp.brisarex.navigate.NaviGateTest;

public class CommonTest {

	private static File dir;

	@BeforeClass
	public static void compileUnit() throws Exception {
		SimplexTest.start();
		dir = Files.createTempDirectory("units").toFile();
		File src = new File(dir, "U.java");
		// The unit's doAction stores "ran" = "yes" in its own detail, which lets a test see that
		// loading ran the unit. Its exit() calls System.exit.
		Files.writeString(src.toPath(), "package u; public class U implements jp.brisarex.UnitBaseImpl {"
				+ " public void doAction(){ jp.brisarex.JpDetailBean.getUnitDetail(this).setString(\"ran\", \"yes\"); }"
				+ " public void UnitInterfaceListener(String s){}"
				+ " public void exit(){ System.exit(3); } }");
		// The compile classpath is the location holding UnitBaseImpl, so the generated class can
		// implement it.
		String classes = new File(UnitBaseImpl.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		// The system compiler returns 0 only when compilation succeeds.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", classes, "-d", dir.getPath(), src.getPath()));
	}

	/** A jar holding the compiled unit; a null name leaves the unit keys out of the manifest. */
	private static String jar(File folder, String strName) throws Exception {
		folder.mkdirs();
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		if(strName != null){
			manifest.getMainAttributes().putValue("Jp-Unit", "u.U");
			manifest.getMainAttributes().putValue("Jp-Unit-Name", strName);
		}
		// The jar is named after the unit, or "nokeys" when strName is null, so ju gives ju.jar.
		File file = new File(folder, (strName == null ? "nokeys" : strName) + ".jar");
		try(JarOutputStream out = new JarOutputStream(new FileOutputStream(file), manifest)){
			out.putNextEntry(new JarEntry("u/U.class"));
			out.write(Files.readAllBytes(new File(dir, "u/U.class").toPath()));
		}
		return file.getPath();
	}

	private static UnitBaseImpl unit(String strPath){
		return JpDetailBean.getInstance().getUnit(strPath);
	}

	@Test
	public void jarUnitsLoadAtRootAndUnderParent() throws Exception {
		new JpCommand("jp.brisarex.setJarFile('" + jar(dir, "ju") + "');").run();
		// The unit named ju is registered at jp.ju. "ran" being "yes" shows that loading ran its
		// doAction.
		assertEquals("yes", JpDetailBean.getUnitDetail(unit("jp.ju")).getString("ran"));
		DefaultMutableTreeNode root = NaviGateTest.panel().getJpRoot();
		assertTrue(Collections.list(root.children()).stream().anyMatch(node -> "ju".equals(node.toString())));
		File folder = new File(dir, "folder");
		jar(folder, "f1");
		jar(folder, "f2");
		// The single jar kid and the folder's f1 and f2 all end up directly under jp.ju.
		new JpCommand("jp.brisarex.setSubUnit('jp.ju','" + jar(dir, "kid") + "');"
				+ "jp.brisarex.setSubFolderUnit('jp.ju','" + folder.getPath() + "');").run();
		for(String strPath : new String[]{"jp.ju.kid", "jp.ju.f1", "jp.ju.f2"}){
			assertEquals(strPath, "yes", JpDetailBean.getUnitDetail(unit(strPath)).getString("ran"));
		}
	}

	@Test
	public void jarWithoutUnitKeysIsSkipped() throws Exception {
		// Take the unit count before loading, so the test can show the keyless jar added nothing.
		int size = JpDetailBean.getInstance().size();
		new JpCommand("jp.brisarex.setJarFile('" + jar(new File(dir, "bad"), null) + "');").run();
		assertEquals(size, JpDetailBean.getInstance().size());
		assertTrue(NaviGateTest.logText().contains("マニフェストにユニット情報がありません"));
	}

	@Test
	public void sandBoxStopsUnitExit() throws Exception {
		new JpCommand("jp.brisarex.setJarFile('" + jar(new File(dir, "x"), "quitter") + "');").run();
		try{
			// exit() calls System.exit(3). The refusal comes back as a SecurityException wrapped
			// in InvocationTargetException. Reaching the AssertionError means no exception came
			// back.
			new JpCommand("jp.quitter.exit();").run();
		}catch(InvocationTargetException e){
			assertTrue(e.getCause() instanceof SecurityException);
			return;
		}
		throw new AssertionError("exit was not refused");
	}
}
