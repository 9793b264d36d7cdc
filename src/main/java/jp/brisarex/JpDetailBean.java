/*
 * Keeps a tree of named units: a singleton root JpDetailBean holds the top-level units by name,
 * and each registered unit can be mapped to its own JpDetailBean holding its child units. A dotted
 * path such as jp.brisarex.navigate is resolved by walking from the root through each unit's bean.
 * Each bean keeps names in registration order in a list and the unit objects in a map keyed by the
 * same names, so lookups by index and by name agree. Unit properties live in a UnitDetailBean,
 * which UnitBaseCtrl units hold themselves and other units get from a shared static map. Logger
 * setup and error reporting go through jp commands run by JpCommand.
 */
package jp.brisarex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * [クラス名] JpDetailBean
 * [機能]
 * ・ユニットを管理するクラス
 * [説明]
 *
 */
public class JpDetailBean {

	/**
	 * Name substituted for the path segment localunit in searchUnit; Simplex sets it to the unit
	 * name read from the manifest.
	 */
	private static String localunit = "common";

	/**
	 * Set together with localunit at startup and only read back through getrootunit.
	 */
	private static String rootunit = "common";

	/**
	 * [変数名]JpUnit
	 * [説明]JpDetailBeanクラスをstatici定義した物を保持する変数
	 */
	private static JpDetailBean JpUnit = null;

	/**
	 * [変数名]listJpUnitName
	 * [説明]このユニットを登録する=リスト
	 */
	private List<String> listJpUnitName;

	/**
	 * [変数名]mapUnitObject
	 * [説明]ユニット名を登録すする=マップ
	 */
	private HashMap<String, UnitBaseImpl> mapUnitObject;

	/**
	 * [変数名]mapClassLoader
	 * [説明] JarUnitを保持するClassLoaderの保管場所
	 */
	private HashMap<String, URLUnitLoader> mapClassLoader;

	/**
	 * [変数名]mapJpDetailInstance
	 * [説明]UnitBaseイソンタンスを保持するマップ
	 */
	private static HashMap<UnitBaseImpl, JpDetailBean> mapJpDetailInstance;

	/**
	 * [変数名]mapUnitDetailBean
	 * [説明]UnitBaseCtrl以外のUnitBaseImplのユニット情報を保持する
	 */
	private static HashMap<UnitBaseImpl, UnitDetailBean> mapUnitDetailBean;

	/**
	 * [メソッド名]JpDetailBean
	 * [機能]コンストラクタ
	 * [説明]listJpUnitListとUnitObjeの設定
	 */
	private JpDetailBean(){
		listJpUnitName = new ArrayList<String>();
		mapUnitObject = new HashMap<String, UnitBaseImpl>();
		mapClassLoader = new HashMap<String, URLUnitLoader>();
	}

	/* static 設定 */
	static {
		mapJpDetailInstance = new HashMap<UnitBaseImpl, JpDetailBean>();
		mapUnitDetailBean = new HashMap<UnitBaseImpl, UnitDetailBean>();
	}


	/**
	 * [メソッド名]getInstance
	 * [機能]JpDetailBeanをインスタンス化したデータを戻す
	 * [説明]JpDetailBean型を数戻す
	 */
	public static JpDetailBean getInstance(){
		// The first call creates the root bean, and later calls return that same object.
		if(JpUnit == null){
			JpUnit = new JpDetailBean();
		}
		return JpUnit;
	}


	/**
	 * [メソッド名]getInstance
	 * [機能]ユニットに対応するJpDetailBeanを戻す
	 * [説明]objUnitがnullの場合は新しいJpDetailBeanを戻す
	 */
	public static JpDetailBean getInstance(UnitBaseImpl objUnit){
		// A registered unit yields its bean and an unregistered non-null unit yields null. A null
		// unit yields a fresh empty bean, on which every name lookup gives null.
		if(objUnit != null){
			return mapJpDetailInstance.get(objUnit);
		}
		return new JpDetailBean();
	}


	/**
	 * [メソッド名]setRemoveInstance
	 * [機能]JpDetailBeanをインスタンスから削除する
	 * [説明]ユニットに対応するJpDetailBeanをインスタンスリストから削除する
	 */
	public static void setRemoveInstance(UnitBaseImpl objUnit){
		mapJpDetailInstance.remove(objUnit);
	}




	/**
	 * [メソッド名]setInstance
	 * [機能]JpDetailBeanのインスタンス化
	 * [説明]JpDetailBean型のデータをインスタンス化してインスタンスリストに登録する
	 */
	public static void setInstance(UnitBaseImpl objUnit){

		// A bean is created only when none is present, so repeating the call keeps the existing
		// children; the two-argument overload replaces the entry instead.
		if(mapJpDetailInstance.get(objUnit) == null){
			JpDetailBean jdb = new JpDetailBean();
			mapJpDetailInstance.put(objUnit,jdb);
		}
	}

	/**
	 * [メソッド名]setInstance
	 * [機能]JpDetailBeanの登録
	 * [説明]指定されたJpDetailBeanをインスタンスリストに登録する
	 */
	public static void setInstance(UnitBaseImpl objUnit,JpDetailBean jdb){
		mapJpDetailInstance.put(objUnit,jdb);
	}



	/**
	 * [メソッド名]getJpUnitNameList
	 * [機能]JpDetailBeanで登録されたユニット名の一覧を戻す
	 * [説明]
	 */
	public List<String> getJpUnitNameList(){
		// Returns the list field itself, so changes made by a caller alter the registration order
		// seen by get(int).
		return listJpUnitName;
	}

	/**
	 * [メソッド名]setGroupClassLoader
	 * [機能]ClassLoaderの保存
	 * [説明]
	 */
	public void setGroupClassLoader(String strGroup, URLUnitLoader cldGroup){
		mapClassLoader.put(strGroup, cldGroup);
	}

	/**
	 * [メソッド名]getGroupClassLoader
	 * [機能]ClassLoaderの取得
	 * [説明]
	 */
	protected URLUnitLoader getGroupClassLoader(String strGroup){
		// Returns null when no loader was stored for the group.
		return mapClassLoader.get(strGroup);
	}



	/**
	 * [メソッド名]set
	 * [機能]ユニット登録
	 * [説明]登録済みのユニット名の場合は何もしない
	 *      ロガーユニットの場合はlogprintにロガーとして設定する
	 */
	public void set(String strUnitNM,UnitBaseImpl objUnit){


		/* ユニット登録 */
		// A name that is already registered is ignored, so the first unit stored under a name
		// stays.
		if(mapUnitObject.get(strUnitNM) == null){
			listJpUnitName.add(strUnitNM);
			mapUnitObject.put(strUnitNM, objUnit);


			// For non-UnitBaseCtrl units this creates an empty detail if none exists, so in
			// practice the MyJpPath check decides whether logger setup runs.
			UnitDetailBean Udb = getUnitDetail(objUnit);
			if (Udb != null && Udb.getString("MyJpPath") != null) {
				if(objUnit instanceof UnitLogBase){
					// Example: MyJpPath brisarex.navigate.default gives the command
					// jp.brisarex.logprint.setLogger('jp.brisarex.navigate.default');, which hands the
					// unit to the logprint unit.
					String strMyJpPath = "jp." + Udb.getString("MyJpPath");

					String strJpCommand = "jp.brisarex.logprint.setLogger('" + strMyJpPath + "');";
					JpCommandRunning(strJpCommand);
				}
			}
		}
	}

	/**
	 * [メソッド名]get
	 * [機能]ユニット名からユニットオブジェクトを戻す
	 * [説明]ユニットオブジェクトを数戻す
	 */
	protected UnitBaseImpl get(String strUnitNM){
		return mapUnitObject.get(strUnitNM);
	}

	/**
	 * [メソッド名]remove
	 * [機能]ユニットインスタンス削除
	 * [説明]ユニットインスタンス削除
	 */
	public void remove(String strUnitNM){
		// Removes the name by value from the list, shifting the indexes of later names down by
		// one.
		listJpUnitName.remove(strUnitNM);
		mapUnitObject.remove(strUnitNM);
	}


	/**
	 * [メソッド名]get
	 * [機能]ユニットオブジェクトを戻す
	 * [説明]intUnitのインデックスを検索し一致したユニットオブジェクトを戻す
	 */
	public UnitBaseImpl get(int intUnit){
		// An index past the end gives null; a negative index still reaches ArrayList.get and
		// throws IndexOutOfBoundsException.
		if (intUnit >= listJpUnitName.size()){
			return null;
		}
		return mapUnitObject.get(listJpUnitName.get(intUnit));

	}


	/**
	 * [メソッド名]getUnitViewName
	 * [機能]ユニット名からユニットビュー名に変換する
	 * [説明]Case A：ユニットが無い場合nullを戻す
	 * 		Case B: ユニットは有るがユニットビュー名が無い場合nullを戻す
	 *      Case C: ユニットビュー名が有る場合、ユニットビュー名を戻す
	 */
	public String getUnitViewName(String strUnitPlgName){
		String strUnitName = null;

		// Looks the name up in the root bean rather than in this bean, so only top-level units are
		// found.
		UnitBaseImpl unit = JpUnit.get(strUnitPlgName);
		if(unit != null){
			UnitDetailBean Udb = JpDetailBean.getUnitDetail(unit);

			if(Udb != null){
				strUnitName = Udb.getString("UnitName");
			}
		}
		return strUnitName;
	}



	/**
	 * [メソッド名]size
	 * [機能]このユニットに登録されたユニット数を戻す
	 * [説明]listJpUnitName.size()でユニットのリスト数を戻す
	 */
	public int size(){
		return listJpUnitName.size();
	}

	/**
	 * [メソッド名]getUnitName
	 * [機能]ユニットのインデックスからユニット名を戻す
	 * [説明]intUnitでユニットの順番を確認し一致するユニット名を戻す
	 *      一致しないやユニット名をnullで戻す
	 */
	public String getUnitName(int intUnit){
		// Same bounds rule as get(int): too large gives null, negative throws.
		if (intUnit >= listJpUnitName.size()){
			return null;
		}
		return listJpUnitName.get(intUnit);
	}

	/**
	 * [メソッド名]setlocalunit
	 * [機能]localunitの設定
	 * [説明]
	 */
	public static void setlocalunit(String arglocalunit) {
		localunit = arglocalunit;
	}

	/**
	 * [メソッド名]getlocalunit
	 * [機能]localunitの取得
	 * [説明]
	 */
	public static String getlocalunit(){
		return localunit;
	}


	/**
	 * [メソッド名]setrootunit
	 * [機能]rootunitの設定
	 * [説明]
	 */
	public static void setrootunit(String argrootunit){
		rootunit = argrootunit;
	}

	/**
	 * [メソッド名]getrootunit
	 * [機能]rootunitの取得
	 * [説明]
	 */
	public static String getrootunit(){
		return rootunit;
	}


	/**
	 * [メソッド名]getUnitDetail
	 * [機能]ユニット名対応のユニット情報を戻す
	 * [説明]
	 */
	public static UnitDetailBean getUnitDetail(UnitBaseImpl objUnit){

		UnitDetailBean udb= null;
		// UnitBaseCtrl units return their own detail, which may be null. Other units get one
		// created and stored on first request, so for them the result is never null.
		if(objUnit instanceof UnitBaseCtrl){
			udb = ((UnitBaseCtrl)objUnit).getUnitDetail();
		}else{
			udb = mapUnitDetailBean.get(objUnit);
			if(udb == null){
				udb = new UnitDetailBean();
				JpDetailBean.setUnitDetail(objUnit,udb);
			}
		}
		return udb;
	}


	/**
	 * [メソッド名]setUnitDetail
	 * [機能]ユニット名対応のユニット情報を登録する
	 * [説明]
	 */
	public static void setUnitDetail(UnitBaseImpl objUbi,UnitDetailBean objUdb){
		// Uses the same split as getUnitDetail, so a later getUnitDetail returns what was set
		// here.
		if(objUbi instanceof UnitBaseCtrl){
			((UnitBaseCtrl)objUbi).setUnitDetail(objUdb);
		}else{
			mapUnitDetailBean.put(objUbi,objUdb);
		}
	}

	/**
	 * [メソッド名]setUnitName
	 * [機能]ユニット情報にユニット名を設定する
	 * [説明]
	 */
	public static void setUnitName(UnitBaseImpl objUbi,String tmpUnitname){

		// The first getUnitDetail call creates the detail for a non-UnitBaseCtrl unit, so for
		// those units the name is always stored.
		if(JpDetailBean.getUnitDetail(objUbi) != null){
			JpDetailBean.getUnitDetail(objUbi).setUnitNM(tmpUnitname);
		}
	}


	/**
	 * [メソッド名]getUnitName
	 * [機能]ユニット情報からユニット名を戻す
	 * [説明]
	 */
	public static String getUnitName(UnitBaseImpl objUbi){


		if(JpDetailBean.getUnitDetail(objUbi) != null){
			return JpDetailBean.getUnitDetail(objUbi).getUnitNM();
		}
		return null;
	}


	/**
	 * [メソッド名]JpCommandRunning
	 * [機能]JpComandの実行
	 * [説明]
	 */
	public static String JpCommandRunning(String strCommand){
		// Runs the command synchronously and always returns null. Any exception is logged instead
		// of thrown, so callers cannot tell a failed command from a successful one.
		try{
			new JpCommand(strCommand).run();
		}catch(Exception e){
			LogPrint.setLogPrint("コマンドの実行に失敗しました：" +
					e.getClass().getName() + "：" +
					e.getMessage(),
					LogPrint.ERR);

			LogPrint.setLogPrint("失敗したコマンド：" +
					e.getClass().getName() +  "："
					+ strCommand,
					LogPrint.ERR);

			// Each stack frame is logged at DEBUG, which LogPrint prints only when a logger unit
			// is in use.
			StackTraceElement[] stack = e.getStackTrace();
			for(int i=0; i<stack.length;i++){
				LogPrint.setLogPrint(e.getClass().getName(),
										stack[i].toString(),
										LogPrint.DEBUG);
			}

			// The cause is logged the same way, but only one level deep.
			if(e.getCause() != null){
				LogPrint.setLogPrint("原因となる例外があります：" +
						e.getCause().getClass().getName() + "："
						+ e.getCause().getMessage(),
						LogPrint.ERR);
				stack = e.getCause().getStackTrace();
				for(int i=0; i<stack.length;i++){
					LogPrint.setLogPrint(e.getCause().getClass().getName(),
											stack[i].toString(),
											LogPrint.DEBUG);
				}
			}
		}
		return null;
	}


	/**
	 * Token 1 is looked up in the root bean, with localunit replaced by getlocalunit(), and each
	 * later token in the bean of the unit found so far. Example: with localunit set to app,
	 * jp.localunit.group1.unit3 looks up app, then group1 under it, then unit3; if unit3 is
	 * absent, group1 is returned. A path that does not start with jp, or has one token, gives
	 * null, as does reaching a unit that has no bean.
	 */
	public UnitBaseImpl searchUnit(String path) {
		/*
		  パス例：
		  jp.group1.unit3
		  jp.localunit.group1.unit3
		*/
		String[] pathToken = path.split("\\.");
		UnitBaseImpl unit = null;
		if(pathToken.length > 1){
			/* 先頭がjpかチェック */
			if (pathToken[0].equals("jp") ) {
				unit = null;
				JpDetailBean JpSystemDetail = null;
				for (int intToken = 1; intToken < pathToken.length; intToken++) {
					String strPathToken = pathToken[intToken];
					if(intToken == 1){
						// local unit  と記載されていた場合
						if(pathToken[intToken].equals("localunit")){
							// Writes the substituted name back into the token array so the lookup
							// below uses it.
							pathToken[intToken] = JpDetailBean.getlocalunit();
						}
						strPathToken = pathToken[intToken];
						JpSystemDetail = JpDetailBean.getInstance();
						unit = JpSystemDetail.get(strPathToken);
					}else if(intToken > 1){
						JpSystemDetail = JpDetailBean.getInstance(unit);
						if(JpSystemDetail ==null){
							return null;
						}
						UnitBaseImpl u = JpSystemDetail.get(strPathToken);
						if(u == null){
							return unit;
						}else{
							unit = u;
						}
					}
				}
			}
		}
		return unit;
	}

	/**
	 * Same walk as searchUnit, but with no localunit substitution and no stopping at a missing
	 * segment. A missing segment makes get return null, getInstance(null) then gives an empty
	 * bean, and the final result is null. Example: jp.brisarex.navigate.default resolves brisarex in
	 * the root, navigate under brisarex, then default under navigate.
	 */
	public UnitBaseImpl getUnit(String strUnitPath){
		String[] pathToken =  strUnitPath.split("[.]");
		UnitBaseImpl ctrlUnit = null;
		JpDetailBean JpSystemDetail = null;
		if (pathToken.length > 1 && pathToken[0].equals("jp") ) {
			// Index 0 is the jp prefix and is passed over.
			for(int intCount = 0; intCount < pathToken.length; intCount++ ){
				if(intCount==1){
					JpSystemDetail =  JpDetailBean.getInstance();
					ctrlUnit = JpSystemDetail.get(pathToken[intCount]);
				}
				if(intCount > 1){
					JpSystemDetail = JpDetailBean.getInstance(ctrlUnit);
					if(JpSystemDetail ==null){
						return null;
					}
					ctrlUnit = JpSystemDetail.get(pathToken[intCount]);
				}
			}
		} else {
			return ctrlUnit;
		}
		return ctrlUnit;
	}
}
