/*
 * The information text of a unit built by common.setInformarionData: one "type<TAB>value" entry
 * a line.
 */
package jp.brisarex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnitInformation {

	/**
	 * Console labels for the known entry types; setViewWord shows any other type as it stands.
	 */
	private static final Map<String, String> mapViewWord = new HashMap<String, String>();

	static {
		mapViewWord.put("UnitName", "ユニット名");
		mapViewWord.put("version", "バージョン");
		mapViewWord.put("creator", "作成者");
		mapViewWord.put("since", "日付");
		mapViewWord.put("ThisUnitName", "登録名");
		mapViewWord.put("MyJpPath", "Jpパス");
		mapViewWord.put("method", "メソッド");
	}

	private List<String[]> listEntry = new ArrayList<String[]>();

	public UnitInformation(String strInformation){
		if(strInformation == null){
			return;
		}
		// Splits on newlines only. setInformarionData replaces newlines inside a value with
		// spaces, so each entry stays on one line.
		for(String strLine : strInformation.split("\n")){
			int iTab = strLine.indexOf('\t');
			// Only the first tab separates type from value, so a value may itself hold tabs. For
			// example, "version\t1.0.0" gives {"version","1.0.0"}. A line with no tab, or one that
			// starts with a tab, is dropped.
			if(iTab > 0){
				listEntry.add(new String[]{strLine.substring(0, iTab), strLine.substring(iTab + 1)});
			}
		}
	}

	public int size(){
		return listEntry.size();
	}

	public String getType(int i){
		return listEntry.get(i)[0];
	}

	public String getValue(int i){
		return listEntry.get(i)[1];
	}

	public String setViewWord(String strType){
		String strWord = mapViewWord.get(strType);
		return strWord == null ? strType : strWord;
	}
}
