/*
 * Boots the program: it installs the sandbox security manager, registers the built-in units
 * through jp commands, reads the startup unit's class and name from the jar manifest and starts
 * that unit. The overloads that take arguments store them in argsTmp and then reach main(Object),
 * which hands them to the started unit under boot.args. When the manifest or its keys are missing,
 * or the unit fails to start, the navigate unit shows a message and JpLink is started instead. Any
 * other exception prints its stack trace and ends the process with status 1.
 */
package jp.brisarex;

import java.io.InputStream;
import java.util.Properties;
import java.util.jar.Manifest;

import jp.brisarex.sandbox.SandBox;

public class Simplex {

	// 起動引数の一時保管
	private static String[] argsTmp = null;

	/**
	 * [メソッド名] main
	 * [機能]mainメソッド
	 * [説明]起動引数を保持してユニットを起動する
	 */
	public static void main(String[] args){
		argsTmp = args;
		Util util = new Util();
		main(util);
	}


	/**
	 * [メソッド名] main
	 * [機能]mainメソッド
	 * [説明]起動引数を保持してユニットを起動する
	 */
	public static void main(Object util,String[] args){
		argsTmp = args;
		main(util);
	}


	/**
	 * [メソッド名] main
	 * [機能]mainメソッド
	 * [説明]ルートユニットを登録し、マニフェストのローカルユニットを起動する
	 */
	public static void main(Object util){

		try{

			// If the JVM refuses to install the security manager, the exception reaches the outer
			// catch and the process exits.
			System.setSecurityManager(SandBox.getInstance());

			String strUnitKey = "Jp-Unit";
			String strUnitNameKey = "Jp-Unit-Name";


			String strJpUnit = null;
			String strJpUnitName = null;

			// Registers the common unit first, because the jp.brisarex commands below address units
			// under it.
			common.setUnit("brisarex");
			setUnitd();

			/* ルートユニット登録 */
			JpDetailBean.JpCommandRunning("jp.brisarex.setUnit('navigate','jp.brisarex.navigate.NaviGate','jp.brisarex');");
			JpDetailBean.JpCommandRunning("jp.brisarex.navigate;");
			JpDetailBean.JpCommandRunning("jp.brisarex.navigate.setString('JarUnitList','JarUnitList');");

			JpDetailBean.JpCommandRunning("jp.brisarex.setUnit('logprint','jp.brisarex.LogPrint','jp.brisarex');");
			JpDetailBean.JpCommandRunning("jp.brisarex.logprint.setReply('DEFAULT_LOGGER','jp.brisarex.navigate.default','DEFAULT_LOGGER');");
			JpDetailBean.JpCommandRunning("jp.brisarex.logprint.setReply('LOGGER_UNIT_LIST','jp.brisarex.navigate.default','LOGGER_UNIT_LIST');");
			// Until this runs, LogPrint has no recorded path and uses the fixed default path.
			JpDetailBean.JpCommandRunning("jp.brisarex.logprint.setLogger('jp.brisarex.navigate.default');");

			JpDetailBean.JpCommandRunning("jp.brisarex.setUnit('jplink','jp.brisarex.jplink.jplink','jp.brisarex');");
			JpDetailBean.JpCommandRunning("jp.brisarex.setUnit('js','jp.brisarex.js.JsFunction','jp.brisarex');");

			/* MANIFESTのデータを得る */
			InputStream inputStream = null;
			Properties manifest = Util.getJarManfest(util.getClass());

			// Falls back to a manifest resource beside the class when the jar manifest is absent
			// or lacks either key, trying the upper-case name first.
			if(manifest == null || !manifest.containsKey(strUnitKey) || !manifest.containsKey(strUnitNameKey)){

				inputStream = util.getClass().getResourceAsStream("MANIFEST.MF");

				if(inputStream == null){
					inputStream = util.getClass().getResourceAsStream("manifest.mf");
				}

				if(inputStream != null){
					try {
						// A parse failure is ignored and leaves manifest as it was; a non-null
						// manifest without the keys then takes the last branch.
						manifest = Util.getManifestProperties(new Manifest(inputStream));
					} catch (Exception e) {
					} finally {
						try {inputStream.close();} catch (Exception e) {}
					}
				}
			}

			if(manifest == null){
				JpDetailBean.JpCommandRunning("jp.brisarex.navigate.show('マニフェストが取得できませんでした。管理用UnitなびGateを暫定起動します');");
				doJpLink();
			}else if(manifest.containsKey(strUnitKey) && manifest.containsKey(strUnitNameKey)){

				strJpUnit = manifest.getProperty(strUnitKey);
				strJpUnitName = manifest.getProperty(strUnitNameKey);

				LogPrint.setLogPrint("strJpUnitName = " + strJpUnitName,LogPrint.INFO);
				LogPrint.setLogPrint("JpUnit.common", "strJpUnit = " + strJpUnit,LogPrint.INFO);

				try{

					// Set before the unit is created, so searchUnit paths using localunit resolve
					// to this name.
					JpDetailBean.setlocalunit(strJpUnitName);
					JpDetailBean.setrootunit(strJpUnitName);


					/* プログラムUnitを設定 */
					/* Unit名を設定 */
					UnitBaseImpl localUnit =  common.setUnit(strJpUnitName, strJpUnit);
					JpDetailBean.setUnitName(localUnit, strJpUnitName);

					// argsTmp is set only by the overloads that take arguments; a direct
					// main(Object) call passes whatever an earlier call left there, or nothing.
					if(argsTmp != null && JpDetailBean.getUnitDetail(localUnit) != null){
						JpDetailBean.getUnitDetail(localUnit).set("boot.args",argsTmp);
					}

					/* JarSetを空にする */
					JpDetailBean.JpCommandRunning("jp.brisarex.setString('JarSet','');");


					// Started before doAction, so JpLink is already running even if doAction
					// blocks.
					doJpLink();

					/* 起動 */
					localUnit.doAction();
				}catch(Exception e){
					JpDetailBean.JpCommandRunning("jp.brisarex.navigate.show('ローカルユニット("+
							" " + strJpUnitName + " )が起動できません。管理用UnitなびGateを暫定起動します');");

					LogPrint.setLogPrint("ローカルユニットが起動出来ませんでした。",LogPrint.ERR);
					LogPrint.setLogPrint("MANUFEST.MFの起動用ユニットのクラス名( " + strJpUnit + " )が間違っている可能性があります。", LogPrint.WARN);
					doJpLink();

				}

			}else{
				JpDetailBean.JpCommandRunning("jp.brisarex.navigate.show('マニフェストにユニット情報がありません。管理用UnitなびGateを暫定起動します');");
				doJpLink();
			}

		}catch (Exception e){
			// 想定外のエラーでは動作を続行できないため終了する
			e.printStackTrace();
			System.exit(1);
		}
	}


	/**
	 * [メソッド名] doJpLink
	 * [機能]JpLink登録
	 * [説明]JpLinkを起動し、接続一覧をnavigateへ通知する設定を行う
	 */
	private static void doJpLink(){
		/* JpLinkを暫定起動 */
		JpDetailBean.JpCommandRunning("jp.brisarex.jplink;");
		/* JpLink管理の設定 */
		JpDetailBean.JpCommandRunning("jp.brisarex.jplink.setReply('ConnList','jp.brisarex.navigate','ConnList');");
		}

	/**
	 * [メソッド名] setUnitd
	 * [機能]setUnit管理
	 * [説明]値は戻さないがThreadを起動する
	 */
	public static void setUnitd(){
		// Starts UnitManager on its own thread and returns at once without waiting for it.
		UnitManager unitManager = new UnitManager();
		Thread thread = new Thread(unitManager);
		thread.start();
	}

}
