/*
 * The properties of one unit: named values, the keys whose change is reported to the unit's
 * UnitInterfaceListener, and the replies that pass a changed value on to other units.
 */
package jp.brisarex;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements Serializable, as does UnitBaseCtrl, which keeps one of these as a field.
 */
public class UnitDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * LinkedHashMap keeps keys in the order they were first set. Overwriting a key keeps its
	 * position, so getKeys, and with it the text built by setInformarionData, lists values in
	 * first-set order.
	 */
	private Map<String, Object> mapValue = new LinkedHashMap<String, Object>();

	/**
	 * Holds the keys for which JpCommand.setString calls the unit's UnitInterfaceListener. Because
	 * it is a set, adding the same key twice changes nothing.
	 */
	private Set<String> setListener = new HashSet<String>();

	/** key -> {destination path, destination key} */
	private Map<String, List<String[]>> mapReply = new LinkedHashMap<String, List<String[]>>();

	private String strUnitNM;

	private boolean blnDaemon;

	/**
	 * Replaces any earlier value of any type under the key. A null value is stored too, and get
	 * then returns null just as it does for a missing key.
	 */
	public void set(String strKey, Object objValue){
		mapValue.put(strKey, objValue);
	}

	public Object get(String strKey){
		return mapValue.get(strKey);
	}

	public Set<String> getKeys(){
		return mapValue.keySet();
	}

	public void setString(String strKey, String strValue){
		set(strKey, strValue);
	}

	/**
	 * Returns null both for a missing key and for a value that is not a String, such as the
	 * Boolean that setboolean stores.
	 */
	public String getString(String strKey){
		Object objValue = mapValue.get(strKey);
		return objValue instanceof String ? (String)objValue : null;
	}

	public void setboolean(String strKey, boolean blnValue){
		set(strKey, Boolean.valueOf(blnValue));
	}

	/**
	 * Returns false for a missing key or a non-Boolean value. Using Boolean.TRUE.equals avoids
	 * unboxing a null.
	 */
	public boolean getboolean(String strKey){
		return Boolean.TRUE.equals(mapValue.get(strKey));
	}

	public void setUnitNM(String tmpUnitNM){
		strUnitNM = tmpUnitNM;
	}

	public String getUnitNM(){
		return strUnitNM;
	}

	public void setDaemon(boolean blnValue){
		blnDaemon = blnValue;
	}

	public void addUnitListener(String strKey){
		setListener.add(strKey);
	}

	public boolean isUnitListener(String strKey){
		return setListener.contains(strKey);
	}

	/**
	 * Appends without checking for duplicates. Registering the same reply twice makes
	 * JpCommand.setString pass the value on twice.
	 */
	public void setReply(String strKey, String strDestPath, String strDestKey){
		if(!mapReply.containsKey(strKey)){
			mapReply.put(strKey, new ArrayList<String[]>());
		}
		mapReply.get(strKey).add(new String[]{strDestPath, strDestKey});
	}

	/**
	 * A key with no replies gets a fresh empty list that is not stored, so adding to it registers
	 * nothing. Otherwise the live list comes back, which is why JpCommand.setString loops over a
	 * copy.
	 */
	public List<String[]> getReply(String strKey){
		List<String[]> listReply = mapReply.get(strKey);
		return listReply == null ? new ArrayList<String[]>() : listReply;
	}
}
