/*
 * Reads the manifest of the jar that a class was loaded from.
 */
package jp.brisarex;

import java.io.File;
import java.util.Map;
import java.util.Properties;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class Util {

	public Util(){
	}

	public static Properties getJarManfest(Class<?> cls){
		try{
			// The code source location is a jar file when the class came from a jar. When it came
			// from a classes folder, isFile is false and null is returned.
			File file = new File(cls.getProtectionDomain().getCodeSource().getLocation().toURI());
			if(!file.isFile()){
				return null;
			}
			try(JarFile jar = new JarFile(file)){
				Manifest manifest = jar.getManifest();
				return manifest == null ? null : getManifestProperties(manifest);
			}
		}catch(Exception e){
			return null;
		}
	}

	public static Properties getManifestProperties(Manifest manifest){
		Properties prop = new Properties();
		// Copies only the main attributes, not per-entry sections; the keys are attribute names
		// such as Jp-Unit and Jp-Unit-Name.
		for(Map.Entry<Object, Object> entry : manifest.getMainAttributes().entrySet()){
			prop.setProperty(entry.getKey().toString(), entry.getValue().toString());
		}
		return prop;
	}
}
