/*
 * Runs JavaScript for the unit system. The constructor creates one script engine and exposes this
 * object to scripts as "jp". readScript loads a file as text, and changeJpCommand rewrites
 * "jp.<unit>." references into getUnit calls. eval and invokeFunction then run code on that same
 * engine, so functions defined by an earlier eval can be called later by name.
 */
package jp.brisarex.js;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.script.Bindings;
import javax.script.Invocable;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import jp.brisarex.JpDetailBean;
import jp.brisarex.UnitBaseCtrl;
import jp.brisarex.UnitBaseImpl;
import jp.brisarex.UnitDetailBean;
import jp.brisarex.common;

public class JsFunction extends UnitBaseCtrl{
	
	private static final long serialVersionUID = 6874699364247430461L;
	public common brisarex;

	public JpDetailBean system;

	ScriptEngineManager manager;
	ScriptEngine engine;

	public JsFunction() {
		UnitDetailBean myUdb=JpDetailBean.getUnitDetail(this);

		myUdb.setString("UnitName","JavaScript実行ユニット(jpスクリプト対応)");

		myUdb.setString("version","1.0.0");
		myUdb.setString("creator","Sample Author");
		myUdb.setString("since","2009.11.01");

		brisarex=new common();
		system=JpDetailBean.getInstance();


		// JavaScript Engine の生成
		manager = new ScriptEngineManager();
		engine = manager.getEngineByName("js");

		// "jp" と言う名前で、このオブジェクトを登録する
		Bindings bindings = engine.getBindings(ScriptContext.ENGINE_SCOPE);
		bindings.put("jp", this);
	}

	public String readScript(String strFile){
		File file=new File(strFile);
		if(file.isFile()){
			return this.readScript(file);
		}
		return null;
	}

	/**
	 * Reads the file line by line and ends every line with "\n", including the last; returns null
	 * if the file cannot be opened or read.
	 */
	public String readScript(File file){
		String strLine;
		StringBuffer stbScript=new StringBuffer();
		try (BufferedReader br = new BufferedReader(new FileReader(file))) {
			while((strLine = br.readLine()) != null){
				stbScript.append(strLine+"\n");
			}
		} catch (FileNotFoundException e) {
			System.out.println(e);
			return null;
		} catch (IOException e) {
			System.out.println(e);
			return null;
		}

		return stbScript.toString();
	}

	/**
	 * Each line is rewritten on its own; the result always ends with "\n", so "a" comes back as
	 * "a\n".
	 */
	public String changeJpCommand(String str){
		StringBuffer stbScript=new StringBuffer();

		String[] strLines=str.split("\n");

		for(String strLine : strLines){
			str=this.changeJpCommandLine(strLine);
			stbScript.append(str+"\n");
		}

		return stbScript.toString();
	}

	// 「jp.ユニット名.～」を「jp.getUnit('ユニット名').～」に変換する
	private String changeJpCommandLine(String str){
		int iJpCom=str.indexOf("jp.");
		if(iJpCom>=0){
			// Each ';'-separated statement is handled separately. For example,
			// "jp.navigate.show();" splits into ["jp.navigate.show()"] and becomes
			// "jp.getUnit('navigate').show();".
			String[] jpArgs=str.split(";");
			StringBuffer stbJp=new StringBuffer();
			int count=1;
			for(String strStatement : jpArgs){
				// Statements that already name jp.brisarex or getUnit, in any letter case, are kept
				// unchanged.
				if(strStatement.indexOf("jp.brisarex")<0 && strStatement.toLowerCase().indexOf("jp.getunit")<0){
					// Without "jp." indexOf gives -1, so iJpFirst is 2 and the check below keeps
					// the statement as is; a quoted 'jp. (spaces removed) is also left alone.
					int iJpFirst=strStatement.indexOf("jp.")+3;
					int iJpLast=strStatement.indexOf(".",iJpFirst);
					String chkCommand=strStatement.replaceAll(" ", "");
					int iSinglechk=chkCommand.indexOf("'jp.");
					if(iJpFirst>=3&&iJpLast>=0&&iSinglechk<0){
						String before=strStatement.substring(0, iJpFirst);
						String unitPath=strStatement.substring(iJpFirst, iJpLast);
						String after=strStatement.substring(iJpLast);
						stbJp.append(before);
						stbJp.append("getUnit('");
						stbJp.append(unitPath);
						stbJp.append("')");
						stbJp.append(after);
					}else{
						stbJp.append(strStatement);
					}
				}else{
					stbJp.append(strStatement);
				}


				// split drops trailing empty pieces, so the last piece gets ';' only if the
				// original line ended with one; all other pieces are rejoined with ';'.
				if(jpArgs.length==count){
					if(str.length()==str.lastIndexOf(";")+1){
						stbJp.append(";");
					}
				}else{
					stbJp.append(";");
				}

				count++;
			}
			return stbJp.toString();
		}
		return str;
	}

	/**
	 * Calls a global script function with no arguments; false means it was not defined or raised a
	 * script error, which is printed rather than rethrown.
	 */
	public boolean invokeFunction(String function){
		boolean blnRet=false;
		try {
			Invocable invocable = (Invocable)engine;
			invocable.invokeFunction(function);
			blnRet=true;
		} catch (NoSuchMethodException ex) {
			ex.printStackTrace();
		} catch (ScriptException ex) {
			System.out.println(ex.getMessage());
		}
		return blnRet;
	}

	public boolean eval(String script) throws ScriptException{
		engine.eval(script);
		return true;
	}
	public UnitBaseImpl getunit(String strUnitPath) {
		return this.getUnit(strUnitPath);
	}

	public UnitBaseImpl getUnit(String strUnitPath) {
		// Names lacking "jp." are prefixed, so 'navigate' is looked up as "jp.navigate"; a name
		// already containing "jp." anywhere passes through unchanged.
		if(strUnitPath!=null&&strUnitPath.indexOf("jp.")<0){
			strUnitPath=new StringBuilder("jp.").append(strUnitPath).toString();
		}
		return this.system.getUnit(strUnitPath);
	}

	@Override
	public void doAction() {
		
	}

	@Override
	public void UnitInterfaceListener(String tmpUnitNm) {
		
	}
}
