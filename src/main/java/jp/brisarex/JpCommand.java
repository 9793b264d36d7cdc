/*
 * Runs a jp command line: statements ended by ';'. "PATH;" runs the unit's doAction and
 * "PATH.method(args);" calls that public method on the unit. Arguments are 'quoted text' (a
 * quote inside written twice), true/false, integers and unquoted jp. paths (handed over as
 * JpPath). setString and setReply work on every unit through its detail. An unknown unit, method
 * or argument throws.
 */
package jp.brisarex;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class JpCommand {

	private String strCommand;

	public JpCommand(String tmpCommand){
		strCommand = tmpCommand;
	}

	public void run() throws Exception {
		for(String strStatement : split(strCommand, ';')){
			if(!"".equals(strStatement.trim())){
				runStatement(strStatement.trim());
			}
		}
	}

	private void runStatement(String strStatement) throws Exception {
		int iOpen = strStatement.indexOf('(');
		if(iOpen < 0){
			findUnit(strStatement).doAction();
			return;
		}
		if(!strStatement.endsWith(")")){
			throw new IllegalArgumentException("括弧が閉じていません：" + strStatement);
		}
		String strHead = strStatement.substring(0, iOpen).trim();
		int iDot = strHead.lastIndexOf('.');
		if(iDot < 0){
			throw new IllegalArgumentException("ユニットパスがありません：" + strStatement);
		}
		UnitBaseImpl unit = findUnit(strHead.substring(0, iDot));
		String strMethod = strHead.substring(iDot + 1);
		List<Object> listArgs = new ArrayList<Object>();
		String strArgs = strStatement.substring(iOpen + 1, strStatement.length() - 1);
		if(!"".equals(strArgs.trim())){
			for(String strArg : split(strArgs, ',')){
				listArgs.add(toArgument(strArg.trim()));
			}
		}
		Object[] args = listArgs.toArray();
		if("setString".equals(strMethod) && args.length == 2 && args[0] instanceof String && args[1] instanceof String){
			setString(unit, (String)args[0], (String)args[1]);
		}else if("setReply".equals(strMethod) && args.length == 3){
			JpDetailBean.getUnitDetail(unit).setReply((String)args[0], (String)args[1], (String)args[2]);
		}else{
			findMethod(unit, strMethod, args).invoke(unit, args);
		}
	}

	/**
	 * Stores the value in the unit's detail, tells the unit when it listens to the key and passes
	 * the value on along the unit's replies.
	 */
	public static void setString(UnitBaseImpl unit, String strKey, String strValue) throws Exception {
		UnitDetailBean udb = JpDetailBean.getUnitDetail(unit);
		udb.setString(strKey, strValue);
		if(udb.isUnitListener(strKey)){
			unit.UnitInterfaceListener(strKey);
		}
		for(String[] reply : new ArrayList<String[]>(udb.getReply(strKey))){
			setString(findUnit(reply[0]), reply[1], strValue);
		}
	}

	/** The unit at the path; a path whose last segment names no unit throws. */
	static UnitBaseImpl findUnit(String strPath){
		JpDetailBean jdb = JpDetailBean.getInstance();
		UnitBaseImpl unit = jdb.searchUnit(strPath);
		int iDot = strPath.lastIndexOf('.');
		if(unit == null || (iDot > 0 && unit == jdb.searchUnit(strPath.substring(0, iDot)))){
			throw new IllegalArgumentException("ユニットがありません：" + strPath);
		}
		return unit;
	}

	private static Method findMethod(UnitBaseImpl unit, String strMethod, Object[] args) throws NoSuchMethodException {
		for(Method method : unit.getClass().getMethods()){
			if(method.getName().equals(strMethod) && method.getParameterCount() == args.length){
				Class<?>[] types = method.getParameterTypes();
				boolean blnMatch = true;
				for(int i = 0; i < args.length; i++){
					blnMatch &= fits(types[i], args[i]);
				}
				if(blnMatch){
					return method;
				}
			}
		}
		throw new NoSuchMethodException(unit.getClass().getName() + "." + strMethod + "(" + args.length + ")");
	}

	private static boolean fits(Class<?> type, Object arg){
		if(arg instanceof Boolean){
			return type == boolean.class || type.isInstance(arg);
		}
		if(arg instanceof Integer){
			return type == int.class || type.isInstance(arg);
		}
		return type.isInstance(arg);
	}

	private static Object toArgument(String strArg){
		if(strArg.length() > 1 && strArg.startsWith("'") && strArg.endsWith("'")){
			return strArg.substring(1, strArg.length() - 1).replace("''", "'");
		}else if("true".equals(strArg) || "false".equals(strArg)){
			return Boolean.valueOf(strArg);
		}else if(strArg.matches("-?[0-9]+")){
			return Integer.valueOf(strArg);
		}else if(strArg.startsWith("jp.")){
			return new JpPath(strArg);
		}
		throw new IllegalArgumentException("引数が不正です：" + strArg);
	}

	/** Splits at the separator outside single quotes. */
	private static List<String> split(String strText, char chSeparator){
		List<String> listPart = new ArrayList<String>();
		StringBuilder stbPart = new StringBuilder();
		boolean blnQuote = false;
		for(char ch : strText.toCharArray()){
			if(ch == '\''){
				blnQuote = !blnQuote;
			}
			if(ch == chSeparator && !blnQuote){
				listPart.add(stbPart.toString());
				stbPart.setLength(0);
			}else{
				stbPart.append(ch);
			}
		}
		listPart.add(stbPart.toString());
		return listPart;
	}
}
