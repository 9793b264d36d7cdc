/*
 * The common unit, registered at the root as brisarex: it creates and registers units, loads
 * units from jars and folders, builds unit information for the console and ends the process.
 */
package jp.brisarex;

import java.io.File;
import java.util.Arrays;
import java.util.Properties;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import jp.brisarex.navigate.NaviGate;

public class common implements UnitBaseImpl {

	/** The common unit registered at the root. */
	private static common commonUnit = null;

	public static void setUnit(String strUnitName){
		commonUnit = new common();
		register(commonUnit, strUnitName, null);
	}

	/**
	 * Loads the class through this class's loader, builds it with its no-argument constructor and
	 * registers it at the root. Unlike loadJarUnit, it does not call doAction.
	 */
	public static UnitBaseImpl setUnit(String strUnitName, String strClassName) throws Exception {
		UnitBaseImpl unit = (UnitBaseImpl)Class.forName(strClassName).getDeclaredConstructor().newInstance();
		register(unit, strUnitName, null);
		return unit;
	}

	public static UnitBaseImpl setUnit(String strUnitName, String strClassName, String strParentPath) throws Exception {
		UnitBaseImpl unit = (UnitBaseImpl)Class.forName(strClassName).getDeclaredConstructor().newInstance();
		register(unit, strUnitName, strParentPath);
		return unit;
	}

	/** Registers the unit at the root (no parent path) or under the unit at the parent path. */
	private static JpDetailBean register(UnitBaseImpl unit, String strUnitName, String strParentPath){
		UnitDetailBean udb = JpDetailBean.getUnitDetail(unit);
		udb.setString("ThisUnitName", strUnitName);
		if(strParentPath == null){
			udb.setString("MyJpPath", strUnitName);
			JpDetailBean.getInstance().set(strUnitName, unit);
			return JpDetailBean.getInstance();
		}
		// Drops the first three characters of the parent path, its "jp." prefix. For example,
		// parent jp.brisarex and name navigate give MyJpPath brisarex.navigate.
		udb.setString("MyJpPath", strParentPath.substring(3) + "." + strUnitName);
		return setChild(strParentPath, strUnitName, unit);
	}

	private static JpDetailBean setChild(String strParentPath, String strUnitName, UnitBaseImpl unit){
		// findUnit throws when no unit sits at the parent path. Nothing is then added to any
		// registry, though the new unit's detail already holds its name and path.
		UnitBaseImpl parent = JpCommand.findUnit(strParentPath);
		JpDetailBean.setInstance(parent);
		JpDetailBean jdb = JpDetailBean.getInstance(parent);
		jdb.set(strUnitName, unit);
		return jdb;
	}

	/**
	 * Registers an existing unit a second time, under a new name below the parent. No unit is
	 * created, and that unit's own ThisUnitName and MyJpPath stay unchanged.
	 */
	public void setProxyUnit(String strJpPath, String strUnitName, String strParentPath){
		setChild(strParentPath, strUnitName, JpCommand.findUnit(strJpPath));
	}

	public void setString(String strKey, String strValue) throws Exception {
		JpCommand.setString(commonUnit, strKey, strValue);
	}

	public void setReply(String strKey, String strDestPath, String strDestKey){
		JpDetailBean.getUnitDetail(commonUnit).setReply(strKey, strDestPath, strDestKey);
	}

	public void setJarFile(String strJarPath) throws Exception {
		if(loadJarUnit(strJarPath, null)){
			// Runs only after a successful load. The root unit names are joined with commas and
			// set as JarRootUnitList, so listeners and replies of the common unit are triggered.
			setString("JarRootUnitList", String.join(",", JpDetailBean.getInstance().getJpUnitNameList()));
		}
	}

	public void setSubUnit(String strParentPath, String strJarPath) throws Exception {
		loadJarUnit(strJarPath, strParentPath);
		// The tree repaint is requested even when the jar named no unit and loadJarUnit returned
		// false.
		JpDetailBean.JpCommandRunning("jp.brisarex.navigate.setTreeRepaint();");
	}

	public void setSubFolderUnit(String strParentPath, String strFolder) throws Exception {
		// Takes only plain files whose names end in .jar in any letter case; JarFilter on its own
		// would also pass folders.
		File[] files = new File(strFolder).listFiles(f -> f.isFile() && new JarFilter().accept(f));
		// listFiles returns null when the path is not a folder that can be read.
		if(files == null){
			LogPrint.setLogPrint("フォルダがありません：" + strFolder, LogPrint.ERR);
			return;
		}
		// Sorting by path makes the units load and start in a repeatable order.
		Arrays.sort(files);
		for(File file : files){
			loadJarUnit(file.getPath(), strParentPath);
		}
		JpDetailBean.JpCommandRunning("jp.brisarex.navigate.setTreeRepaint();");
	}

	/** Loads the unit named by the jar's manifest, registers it and runs it; false when the manifest names none. */
	private boolean loadJarUnit(String strJarPath, String strParentPath) throws Exception {
		File file = new File(strJarPath);
		Properties prop = null;
		// try-with-resources closes the jar after the manifest is read, before the class loader
		// opens the file again.
		try(JarFile jar = new JarFile(file)){
			Manifest manifest = jar.getManifest();
			prop = manifest == null ? null : Util.getManifestProperties(manifest);
		}
		// Both attributes are required: Jp-Unit gives the class to build and Jp-Unit-Name the name
		// to register it under.
		if(prop == null || !prop.containsKey("Jp-Unit") || !prop.containsKey("Jp-Unit-Name")){
			LogPrint.setLogPrint("マニフェストにユニット情報がありません：" + strJarPath, LogPrint.ERR);
			return false;
		}
		String strUnitName = prop.getProperty("Jp-Unit-Name");
		// Each jar gets its own URLUnitLoader whose parent is this class's loader. The unit
		// classes therefore resolve UnitBaseImpl to the same type, so the cast below holds.
		URLUnitLoader loader = new URLUnitLoader(file.toURI().toURL(), common.class.getClassLoader());
		UnitBaseImpl unit = (UnitBaseImpl)loader.loadClass(prop.getProperty("Jp-Unit")).getDeclaredConstructor().newInstance();
		// The loader is recorded under the unit name, and the unit is registered before doAction
		// starts it, so it can already be reached by its path.
		register(unit, strUnitName, strParentPath).setGroupClassLoader(strUnitName, loader);
		unit.doAction();
		return true;
	}

	public void setInformarionData(String strPath, String strReplyPath, String strReplyKey) throws Exception {
		StringBuilder stbInfo = new StringBuilder();
		// An unknown path leaves the text empty, and that empty text is still sent to the reply
		// unit.
		UnitBaseImpl unit = JpDetailBean.getInstance().getUnit(strPath);
		if(unit != null){
			UnitDetailBean udb = JpDetailBean.getUnitDetail(unit);
			for(String strKey : udb.getKeys()){
				// Only String values are listed; Booleans and other objects are skipped. For
				// example, UnitName set to JpLink gives the line "UnitName<TAB>JpLink".
				if(udb.getString(strKey) != null){
					stbInfo.append(strKey).append('\t').append(udb.getString(strKey).replace('\n', ' ')).append('\n');
				}
			}
			for(String strMethod : NaviGate.getMethod(unit.getClass())){
				stbInfo.append("method\t").append(strMethod).append('\n');
			}
		}
		// Sending the text through JpCommand.setString makes the reply unit's listener and replies
		// fire for strReplyKey.
		JpCommand.setString(JpCommand.findUnit(strReplyPath), strReplyKey, stbInfo.toString());
	}

	public void viewVersion(String strPath){
		UnitDetailBean udb = JpDetailBean.getUnitDetail(JpCommand.findUnit(strPath));
		// The cast requires the unit at NaviGate.JP_COMMON_NAVIGATE to be a NaviGate. Any version
		// field that is missing prints as null.
		UnitBaseImpl navigate = JpCommand.findUnit(NaviGate.JP_COMMON_NAVIGATE);
		((NaviGate)navigate).setMassage("<html>" + udb.getString("UnitName") + "<br>version " + udb.getString("version")
				+ "<br>creator " + udb.getString("creator") + "<br>since " + udb.getString("since"), LogPrint.INFO);
	}

	/**
	 * halt ends the JVM at once without running shutdown hooks, unlike the System.exit that
	 * UnitManager uses.
	 */
	public void forceout(){
		Runtime.getRuntime().halt(0);
	}

	/**
	 * Has nothing to start; setUnit(String) alone sets the common unit up.
	 */
	public void doAction(){
	}

	public void UnitInterfaceListener(String strKeyWord){
	}
}
