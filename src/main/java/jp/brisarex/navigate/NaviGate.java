/*
 * Drives the system console window. A NaviGateFrame hosts the panel registered as
 * "jp.brisarex.navigate.default", and the methods look that panel up from the JpDetailBean registry
 * on each call instead of keeping a reference. doAction must run before show: on its first run it
 * subscribes to unit-list replies, and on every run it registers the default panel and places it
 * in the frame. UnitInterfaceListener then receives replies by keyword and forwards them to the
 * panel, while setMassage turns a log level into the matching dialog.
 */
package jp.brisarex.navigate;

import java.awt.Image;
import java.awt.Toolkit;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;

import jp.brisarex.JpDetailBean;
import jp.brisarex.JpPath;
import jp.brisarex.LogPrint;
import jp.brisarex.UnitBaseImpl;
import jp.brisarex.UnitDetailBean;

public class NaviGate implements UnitBaseImpl{

	public final static String JP_COMMON_NAVIGATE="jp.brisarex.navigate";

	public final static String JP_COMMON_DEFALT_CONSOLE_NAME="default";

	public final static String JP_COMMON_DEFULT_CONSOLE=JP_COMMON_NAVIGATE+"."+JP_COMMON_DEFALT_CONSOLE_NAME;

	private NaviGateFrame meFrame=new NaviGateFrame();

	public void show(){
		
		UnitDetailBean myUdb=JpDetailBean.getUnitDetail(this);
		
		myUdb.setString("UnitName","なびGate");
		
		this.setString("version","1.4.9");
		this.setString("creator","Sample Author&Sample Helper");
		this.setString("since","2005.5.23");

		// The window is shown only when the default panel is already registered, so calling show
		// before doAction leaves it hidden.
		NaviGateDefaultPanel ngPanel=this.setFrameLayout();

		if(ngPanel!=null){
			this.setTreeRepaint();
			meFrame.setVisible(true);
		}

	}

	public NaviGateDefaultPanel setFrameLayout(){
		return this.getNaviGateFrame();
	}

	public NaviGateDefaultPanel getNaviGateFrame(){
		NaviGateDefaultPanel ngPanel = null;
		// Returns null when nothing is registered under the default console path or the registered
		// unit is of another type.
		UnitBaseImpl ngconsole = JpDetailBean.getInstance().getUnit(JP_COMMON_DEFULT_CONSOLE);
			if(ngconsole instanceof NaviGateDefaultPanel){
			ngPanel = (NaviGateDefaultPanel) ngconsole;
		}
		return ngPanel;
	}

	public void setNaviGateDefaultPanel(){
		// Registers the panel class under the name 'default' in this package, then runs its full
		// path as a command before looking it up.
		JpDetailBean.JpCommandRunning("jp.brisarex.setUnit('default','jp.brisarex.navigate.NaviGateDefaultPanel','jp.brisarex.navigate');");
		JpDetailBean.JpCommandRunning(NaviGate.JP_COMMON_DEFULT_CONSOLE+";");
		NaviGateDefaultPanel ngPanel=this.getNaviGateFrame();
		if(ngPanel instanceof JPanel){
			meFrame.getContentPane().add("Center", ngPanel);
		}
	}

	public void show(String strMsg){
		this.show();
		NaviGateDefaultPanel ngPanel=this.getNaviGateFrame();
		if(ngPanel!=null){
			ngPanel.setShowErrorMsgDialog(strMsg);
		}
	}

	public void show(String strMsg,String strMsgType){

		this.show();
		
		this.setMassage(strMsg, strMsgType);

	}
	public void setMassage(String strMsg,String strMsgType){
		NaviGateDefaultPanel ngPanel=this.getNaviGateFrame();
		if(ngPanel==null){
			ngPanel=this.setFrameLayout();
		}
		if(ngPanel!=null){
			// ERR shows an error dialog, INFO an information dialog, WARN and FATAL a warning
			// dialog; any other type shows nothing.
			if(LogPrint.ERR.equals(strMsgType)){
				ngPanel.setShowErrorMsgDialog(strMsg);
			}else if(LogPrint.INFO.equals(strMsgType)){
				ngPanel.setShowInformationMsgDialog(strMsg);
			}else if(LogPrint.WARN.equals(strMsgType)||LogPrint.FATAL.equals(strMsgType)){
				ngPanel.setShowWarningMsgDialog(strMsg);
			}
		}
	}
	
	

	public void setString(String strKey,String strValue){
		try{
			UnitDetailBean myUdb=JpDetailBean.getUnitDetail(this);
			myUdb.setString(strKey,strValue);
		}catch(Exception e){}
	}

	public Object getString(String strKey){
		Object objRet=null;
		// Failures are swallowed, so null is returned when the detail or key cannot be read.
		try{
			UnitDetailBean myUdb=JpDetailBean.getUnitDetail(this);
			objRet=myUdb.getString(strKey);
		}catch(Exception e){}
		return objRet;
	}

	public void setTreeRepaint() {
		NaviGateDefaultPanel ngPanel=this.getNaviGateFrame();
		if(ngPanel!=null){
			JpDetailBean JpUnit=JpDetailBean.getInstance();
			// The same name list is set once per registered unit; with no units nothing is set.
			for(int i=0;i<JpUnit.size();i++){
				List<String> vecNode=JpUnit.getJpUnitNameList();
				ngPanel.setRootNode(vecNode);
			}
		}else{
			return;
		}
	}
	protected static Image getImage(String tmpImagePath,Object objTmp) {
		Image retImage = null;
		URL resourceURL = null;
		try{
			// The path resolves relative to the class of objTmp; null is returned if lookup or
			// loading throws.
			resourceURL = objTmp.getClass().getResource(tmpImagePath);
			retImage = Toolkit.getDefaultToolkit().getImage(resourceURL);
		}catch(Exception e){
		}
		return retImage;
	}
	
	public static List<String>getMethod(Class cls){
		List<String> listMethod=new ArrayList<String>();
		try{
			// getMethods includes inherited public methods; each entry is the signature text from
			// Method.toString.
			Method[] methods = cls.getMethods();
			for (int i = 0; i < methods.length; i++) {
				listMethod.add(methods[i].toString());
			}
			return listMethod;
		}catch(Exception e){
		}
		return listMethod;
	}

	@Override
	public void doAction() {
		if(JpDetailBean.getUnitDetail(this)!=null){
			UnitDetailBean myUdb=JpDetailBean.getUnitDetail(this);
			// The UnitFarst flag limits listener and reply registration to the first call; the
			// default panel is attached again on every call.
			if(!myUdb.getboolean("UnitFarst")){
				myUdb.addUnitListener("JarRootUnitList");
				myUdb.addUnitListener("JarUnitNameList");
				myUdb.addUnitListener("ConnList");
				myUdb.addUnitListener("UnitInfomation");
				JpDetailBean.JpCommandRunning("jp.brisarex.setReply('JarRootUnitList','jp.brisarex.navigate','JarRootUnitList');");
				JpDetailBean.JpCommandRunning("jp.brisarex.setReply('JarUnitNameList','jp.brisarex.navigate','JarUnitNameList');");
				myUdb.setboolean("UnitFarst",true);
			}
			this.setNaviGateDefaultPanel();
		}
	}

	@Override
	public void UnitInterfaceListener(String strKeyWord) {
		UnitDetailBean myUdb=JpDetailBean.getUnitDetail(this);
		if("JarRootUnitList".equals(strKeyWord)){
			String strJarUnitList=myUdb.getString(strKeyWord.trim());
			String[] strNames = strJarUnitList.split("[,]");
			Vector<String> vecPlugInName = new Vector<String>();
			// A single entry such as "a" yields no nodes, while "a,b" yields nodes a and b.
			if(strNames.length > 1){
				for(int intCount = 0;intCount < strNames.length;intCount++){
					String strPlugName=strNames[intCount];
					vecPlugInName.add(strPlugName);
				}
			}
			NaviGateDefaultPanel ngPanel=this.getNaviGateFrame();
			if(ngPanel!=null){
				ngPanel.setRootNode(vecPlugInName);
			}
		}else if("JarUnitNameList".equals(strKeyWord)){
			String JarUnitNameList=myUdb.getString(strKeyWord.trim());
			String[] strNames = JarUnitNameList.split("[,]");
			if(strNames.length > 1){
				String[] strUnitName;
				for(int intCount = 0;intCount < strNames.length;intCount++){
					String strPlugName=strNames[intCount];
					strUnitName=strPlugName.split("[:]");
				}
			}
			return;
		}else if("UnitInfomation".equals(strKeyWord)){
			String UnitInfomation=myUdb.getString(strKeyWord.trim());
			NaviGateDefaultPanel ngPanel=this.getNaviGateFrame();
			if(ngPanel!=null){
				ngPanel.setInfomation(UnitInfomation);
			}
		}else if("ConnList".equals(strKeyWord)){
			NaviGateDefaultPanel ngPanel=this.getNaviGateFrame();
			if(ngPanel!=null){
				ngPanel.setUnitViewUpdate();
			}
		}

	}
	public void close(){
		if(meFrame!=null){
			meFrame.setVisible(false);
		}
		// Hides the window, then sets the SystemExit string on the common unit through a command.
		JpDetailBean.JpCommandRunning("jp.brisarex.setString('SystemExit','common');");
	}

	public void checkJpPath(JpPath jpPath) {
		try{
			if(jpPath.isData()){
				LogPrint.setLogPrint("情報パスの内容 = "+jpPath.getDataObject().toString()+" ("+jpPath.getDataObject().getClass().getName()+")",LogPrint.INFO);
			}
		}catch(NullPointerException e){
			LogPrint.setLogPrint("情報パスの内容 = null",LogPrint.INFO);
		}
	}
	
}
