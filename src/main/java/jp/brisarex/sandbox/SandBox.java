/*
 * The security manager that Simplex installs: it allows everything except ending the process
 * from code loaded from a unit jar.
 */
package jp.brisarex.sandbox;

import java.security.Permission;

import jp.brisarex.URLUnitLoader;

public class SandBox extends SecurityManager {

	private static SandBox sandBox = null;

	public static synchronized SandBox getInstance(){
		if(sandBox == null){
			sandBox = new SandBox();
		}
		return sandBox;
	}

	public void checkPermission(Permission perm){
	}

	public void checkPermission(Permission perm, Object context){
	}

	public void checkExit(int status){
		for(Class<?> cls : getClassContext()){
			if(cls.getClassLoader() instanceof URLUnitLoader){
				throw new SecurityException("Unitからのシステム終了は許可されていません：" + cls.getName());
			}
		}
	}
}
