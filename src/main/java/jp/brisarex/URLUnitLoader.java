/*
 * Class loader of one unit jar; the sandbox tells code loaded by it from the program's own.
 */
package jp.brisarex;

import java.net.URL;
import java.net.URLClassLoader;

public class URLUnitLoader extends URLClassLoader {

	public URLUnitLoader(URL urlJar, ClassLoader parent){
		super(new URL[]{urlJar}, parent);
	}
}
