/*
 * File chooser filter that shows folders and jar files.
 */
package jp.brisarex;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class JarFilter extends FileFilter {

	public boolean accept(File f){
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".jar");
	}

	public String getDescription(){
		return "Unit Jar (*.jar)";
	}
}
