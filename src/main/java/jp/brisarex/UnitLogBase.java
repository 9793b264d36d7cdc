/*
 * A logger unit that LogPrint forwards messages to; isUse tells whether it can take them now.
 */
package jp.brisarex;

public interface UnitLogBase {

	public boolean isUse();

	public void info(String objTarget, Object strOut);

	public void debug(String objTarget, Object strOut);

	public void error(String objTarget, Object strOut);

	public void fatal(String objTarget, Object strOut);

	public void warn(String objTarget, Object strOut);

	public void trace(String objTarget, Object strOut);
}
