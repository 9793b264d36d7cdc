/*
 * Acts as the logging unit: the static setLogPrint overloads pick a logger unit and forward each
 * message to its method for the type code, printing to standard output when no usable logger is
 * found. The logger is found by mapping the name in DefaultLog through hmapJppath to a jp path and
 * resolving it with JpDetailBean.getUnit, with jp.brisarex.navigate.default as the fallback.
 * setLogger registers a UnitLogBase unit: it keeps the unit in lstLogBase, writes the logger list
 * and default logger name into this unit's details by jp commands, and records its path. The
 * details are held in the static myUdb, which every instance shares.
 */
package jp.brisarex;

import java.util.HashMap;
import java.util.LinkedList;

/**
 *
 * [クラス名] LogPrint
 *     [機能]
 * ・ログを出力する
 *     [説明]
 *
 */
public class LogPrint implements UnitBaseImpl {

	private static UnitDetailBean myUdb;


	enum LOGTYPE{
		INFO, ERR, DEBUG, FATAL, WARN ,TRACE
	}

	/** [公開変数] INFO
	 * [説明]　情報ログの種別
	 */
	public static String INFO = "I";

	/** [公開変数] ERR
	 * [説明]　エラーログの種別
	 */
	public static String ERR = "E";

	/** [公開変数] DEBUG
	 * [説明]　デバッグログの種別
	 */
	public static String DEBUG = "D";

	/** [公開変数] FATAL
	 * [説明]　致命的エラーログの種別
	 */
	public static String FATAL = "F";

	/** [公開変数] WARN
	 * [説明]　警告ログの種別
	 */
	public static String WARN = "W";


	/** [公開変数] TRACE
	 * [説明]　トレースログの種別
	 */
	public static String TRACE = "T";

	/**
	 * Detail key holding the default logger name; the constructor also registers it as a listened
	 * key.
	 */
	public static final String DEFAULT = "DEFAULT_LOGGER";

	/**
	 * Detail key under which addLogger stores the comma-separated UnitName:ThisUnitName list.
	 */
	public static final String LOGGER_LIST = "LOGGER_UNIT_LIST";

	/**
	 * Created on the first addLogger call; holds each logger once, with the most recently added
	 * last.
	 */
	LinkedList<UnitLogBase> lstLogBase;


	/**
	 * Key into hmapJppath, replaced by UnitInterfaceListener when the DEFAULT detail holds a
	 * value.
	 */
	private static String DefaultLog = "default";

	/**
	 * Maps a logger's ThisUnitName to its full jp path; it is static and is cleared whenever a
	 * LogPrint is constructed.
	 */
	private static HashMap<String,String>hmapJppath = new HashMap<String,String> ();

	/**
	 * [メソッド名] LogPrint
	 * [機能] ログを出力するクラス
	 * [説明] ユニットプロパティを定義する
	 */
	public LogPrint(){

		 // myUdb is static, so constructing a LogPrint repoints it for every instance.
		 myUdb = JpDetailBean.getUnitDetail(this);
		 // 自分の名前JpCoreの名前を設定
		 myUdb.setString("LogPrint","logprint");
		 // このソフトウェアのバージョン情報
		 myUdb.setString("version","1.0.2");
		 // バージョンNoがつけられた日付
		 myUdb.setString("since","2006.9.25");
		 // 作成者
		 myUdb.setString("creator","Sample Author");
		 // デフォルトでデーモン設定にする
		 myUdb.setDaemon(true);
		 // デフォルトのロガーを取得する
		 myUdb.addUnitListener(DEFAULT);
		 //LogPrint Enableだったら動作する
		 setEnable(true);




		 // Clearing drops paths recorded earlier, so getLogger uses the fixed default path until
		 // setLogger runs again.
		 hmapJppath.clear();

	}

	@Override
	public void doAction() {

	}


	public void UnitInterfaceListener(String strKeyWord){
		// 自分の情報を取得する
		UnitDetailBean myUdb = JpDetailBean.getUnitDetail(this);

		// Only the DEFAULT keyword is handled; a null value leaves the current default name in
		// place.
		if (DEFAULT.equals(strKeyWord)) {
			String strDefaultLog = myUdb.getString(DEFAULT);
			if(strDefaultLog != null){
				DefaultLog = strDefaultLog;
			}
		}
	}

	private static UnitLogBase getLogger(){

		String strTargetLogger = hmapJppath.get(DefaultLog);

		// Example: if DefaultLog names a logger that was never recorded, the map gives null and
		// the fixed path is used.
		if(strTargetLogger == null){
			strTargetLogger = "jp.brisarex.navigate.default";
		}

		UnitBaseImpl LoggerUnit =  JpDetailBean.getInstance().getUnit(strTargetLogger);

		// A recorded path that no longer resolves also falls back. Null is returned if the
		// fallback is missing or is not a UnitLogBase.
		if(LoggerUnit == null){
			LoggerUnit =  JpDetailBean.getInstance().getUnit("jp.brisarex.navigate.default");
		}

		if(LoggerUnit != null){
			if(LoggerUnit instanceof UnitLogBase){
				return (UnitLogBase)LoggerUnit;
			}
		}

		return null;

	}

	public void setLogger(String strLoggerUnitPath){
		UnitBaseImpl logUnit = JpDetailBean.getInstance().getUnit(strLoggerUnitPath);

		if(logUnit instanceof UnitLogBase){
			UnitDetailBean logUnitUdb = JpDetailBean.getUnitDetail(logUnit);
			// All three details must be set; otherwise the unit is not registered and nothing is
			// reported.
			if(logUnitUdb.getString("UnitName") != null &&
					logUnitUdb.getString("ThisUnitName") != null &&
					logUnitUdb.getString("MyJpPath") != null){
				addLogger((UnitLogBase)logUnit);
				addLogger(logUnitUdb.getString("UnitName"),
						logUnitUdb.getString("ThisUnitName"),
						"jp." + logUnitUdb.getString("MyJpPath"));
			}

		}
	}

	private void addLogger(String UnitName,String ThisUnitName, String JpPath) {

		// Example: JpPath jp.app.log and ThisUnitName mylog give
		// jp.brisarex.setProxyUnit('jp.app.log','mylog','jp.brisarex.logprint');.
		JpDetailBean.JpCommandRunning(
		"jp.brisarex.setProxyUnit('" + JpPath + "'" +
				",'" + ThisUnitName+ "'" +
				",'jp.brisarex.logprint'" +
				");");

		// デフォルトのロガーに設定する
		setDefaultLogger(ThisUnitName);

		// Lets getLogger turn this ThisUnitName into the logger's path.
		hmapJppath.put(ThisUnitName, JpPath);

	}

	public void setDefaultLogger(String DefaultLogger){
		// Example: with MyJpPath brisarex.logprint and logger mylog, the command is
		// jp.brisarex.logprint.setString('DEFAULT_LOGGER','mylog');.
		JpDetailBean.JpCommandRunning(
				getMyJpPath() + ".setString('" +
				DEFAULT + "'," +
				"'" + DefaultLogger+ "'" +
				");");
	}


	private void addLogger(UnitLogBase LogBase) {
		myUdb = JpDetailBean.getUnitDetail(this);
		if(lstLogBase == null){
			lstLogBase = new LinkedList<UnitLogBase>();
		}
		// Removing before adding keeps each logger once and moves a re-added logger to the end.
		lstLogBase.remove(LogBase);
		lstLogBase.add(LogBase);


		String strLogBaseList = "";
		for (UnitLogBase tmpLogBase : this.lstLogBase) {
			if (tmpLogBase instanceof UnitBaseImpl) {
				if(!"".equals(strLogBaseList)){
					strLogBaseList +=",";
				}
				UnitBaseImpl tmpUnitLogBase = (UnitBaseImpl)tmpLogBase;
				UnitDetailBean logUnitUdb = JpDetailBean.getUnitDetail(tmpUnitLogBase);

				// Example: loggers with UnitName/ThisUnitName A/a and B/b produce A:a,B:b.
				strLogBaseList += logUnitUdb.getString("UnitName") +":" + logUnitUdb.getString("ThisUnitName");
			}
		}
		JpDetailBean.JpCommandRunning( getMyJpPath() +".setString('" +
				LOGGER_LIST + "'," +
				"'" + strLogBaseList+ "'" +
				");");
	}


	/**
	 * [メソッド名] setLogPrint
	 * @param strTarget
	 * @param strOut
	 * @param strType
	 *   [機能] ログを出力する
	 *   [説明]ロガーが使えない場合はDEBUG以外を標準出力に出す
	 */

	public static void setLogPrint(String strTarget, Object strOut, String strType){

		UnitLogBase logger=  getLogger();

		// Without a usable logger, DEBUG and unknown type codes are dropped and the other types go
		// to standard output.
		if(logger != null && logger.isUse()){

			if(INFO.equals(strType)){
				logger.info(strTarget,strOut);
			}else if(ERR.equals(strType)){
				logger.error(strTarget,strOut);
			}else if(DEBUG.equals(strType)){
				logger.debug(strTarget,strOut);
			}else if(FATAL.equals(strType)){
				logger.fatal(strTarget,strOut);
			}else if(WARN.equals(strType)){
				logger.warn(strTarget,strOut);
			}else if(TRACE.equals(strType)){
				logger.trace(strTarget,strOut);
			}else{
				// An unknown type code still reaches standard output when a logger is in use.
				System.out.println("["+ strTarget + "] "+ strOut +":TYPE = " + strType);
			}
		}else if(INFO.equals(strType) ||ERR.equals(strType) ||
				FATAL.equals(strType) ||WARN.equals(strType) || TRACE.equals(strType)){
			System.out.println("["+ strTarget + "] "+ strOut +":TYPE = " + strType);
		}
	}


	/**
	 * [メソッド名] setLogPrint
	 * @param objTarget
	 * @param objOut
	 * @param strType
	 *   [機能] ログを出力する
	 *   [説明]出力元オブジェクトのクラス名でログを出力する
	 */

	public static void setLogPrint(Object objTarget, Object objOut, String strType){
		try{
			// Both values go to standard output before logging; a null argument throws, and that
			// exception is caught and reported below.
			System.out.println(objTarget.getClass().getName());
			System.out.println(objOut.toString());
			// Both arguments are Strings here, so the call binds to the String-target overload.
			setLogPrint(objTarget.getClass().getName(), objOut.toString(),strType);
		}catch (Exception e){
			System.out.println( "ログ障害");
			e.printStackTrace();
		}
	}

	/**
	 * [メソッド名] setLogPrint
	 * @param strOut
	 * @param strType
	 *   [機能] ログを出力する
	 *   [説明]呼び出し元のクラス名とメソッド名でログを出力する
	 */
	public static void setLogPrint(String strOut, String strType){
		setLogPrint( getClassNames()+ " :: " + getMethodNames(), strOut, strType);
	}

	/**
	 * [メソッド名] setLogPrint
	 * @param strOut
	 *   [機能] ログを出力する
	 *   [説明]DEBUGとしてログを出力する
	 */
	public static void setLogPrint(String strOut){
		setLogPrint( getClassNames()+ " :: " + getMethodNames(), strOut, DEBUG);
	}

	/**
	 * [メソッド名] setLogPrint
	 * @param objOut
	 * @param strType
	 *   [機能] ログを出力する
	 *   [説明]呼び出し元のクラス名とメソッド名でログを出力する
	 */
	public static void setLogPrint(Object objOut,String strType){
		setLogPrint( getClassNames()+ " :: " + getMethodNames(), objOut, strType);
	}

	/**
	 * [メソッド名] getClassNames
	 * [機能] 呼び出し元のクラス名を戻す
	 * [説明]
	 */
	private static String getClassNames(){
		Throwable t = new Throwable();
	    // Frame 0 is this method and frame 1 is the setLogPrint overload calling it, so frame 2 is
	    // that overload's caller. The package is stripped, so jp.app.Main becomes Main.
	    StackTraceElement element = t.getStackTrace()[2];
	    return element.getClassName().substring(element.getClassName().lastIndexOf('.')+1);
	}

	/**
	 * [メソッド名] getMethodNames
	 * [機能] 呼び出し元のメソッド名を戻す
	 * [説明]
	 */
	private static String getMethodNames(){
		 Throwable t = new Throwable();
		 // Reads the same frame as getClassNames, because both are called directly from the same
		 // overload.
		 StackTraceElement element = t.getStackTrace()[2];
		 return element.getMethodName();
	}

	public boolean isEnable(){
		myUdb = JpDetailBean.getUnitDetail(this);
		// Reads the flag stored by setEnable; the constructor sets it to true.
		return myUdb.getboolean("LogPrint.Enable");
	}


	/**
	 * [メソッド名] setEnable
	 * [機能]
	 * [説明]ユニットの動作のON・OFF
	 */
	public void setEnable(boolean blnEnable){
		// Uses the static myUdb as last assigned, by the constructor or a method that refreshes
		// it.
		myUdb.setboolean("LogPrint.Enable",blnEnable);
	}

	/**
	 * [メソッド名] getMyJpPath
	 * [機能]
	 * [説明]このユニットのJpパスを戻す
	 */
	public String getMyJpPath(){
		UnitDetailBean myUdb = JpDetailBean.getUnitDetail(this);
		String MyJpPath = myUdb.getString("MyJpPath");
		if(MyJpPath != null){
			// Prefixes jp. to form a full command path, so brisarex.logprint becomes
			// jp.brisarex.logprint.
			return "jp." + MyJpPath;
		}
		return null;
	}


}
