/*
 * A jp path handed to a unit method as an argument: it gives the unit at the path, else the
 * value that the parent unit's detail holds under the last segment.
 */
package jp.brisarex;

public class JpPath {

	private String strPath;

	public JpPath(String tmpPath){
		strPath = tmpPath;
	}

	public boolean isData(){
		return getDataObject() != null;
	}

	public Object getDataObject(){
		UnitBaseImpl unit = JpDetailBean.getInstance().getUnit(strPath);
		if(unit != null){
			return unit;
		}
		int iLast = strPath.lastIndexOf('.');
		if(iLast < 0){
			return null;
		}
		UnitBaseImpl parent = JpDetailBean.getInstance().getUnit(strPath.substring(0, iLast));
		if(parent == null){
			return null;
		}
		return JpDetailBean.getUnitDetail(parent).get(strPath.substring(iLast + 1));
	}

	public String toString(){
		return strPath;
	}
}
