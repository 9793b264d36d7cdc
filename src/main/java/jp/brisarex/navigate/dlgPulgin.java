/*
 * The "folder set" dialog: every unit jar in the folder is loaded with jp.brisarex.setJarFile and
 * the tree is repainted. An empty folder field only raises a console warning.
 */
package jp.brisarex.navigate;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.brisarex.JarFilter;
import jp.brisarex.JpDetailBean;

/**
 * Owned by the given frame but not modal, so the frame stays usable while the dialog is open.
 * Every button reports to actionPerformed, which tells them apart by the event source.
 */
class dlgPulgin extends JDialog implements ActionListener{
	JTextField txtFolder=new JTextField();

	JButton ok;
	JButton exit;
	JButton select;

	public dlgPulgin(JFrame me){
		super(me);
		this.setTitle("フォルダ内のUnitをセットで読み込む");
		this.getContentPane().setLayout(new FlowLayout());
		this.setBounds(0, 0, 400, 160);

		JPanel DialogJPanel=new JPanel();
		// Three rows: the prompt label, the chooser button beside the folder field, and the load
		// and close buttons.
		DialogJPanel.setLayout(new GridLayout(3,1));
		DialogJPanel.add(new JLabel("フォルダ名を入力してください",JLabel.CENTER));

		JPanel FileSelectPanel=new JPanel();
		FileSelectPanel.setLayout(new BorderLayout());
		select=new JButton("フォルダ選択");
		select.addActionListener(this);
		FileSelectPanel.add(select,"West");
		FileSelectPanel.add(txtFolder,"Center");
		DialogJPanel.add(FileSelectPanel);

		JPanel ButtonJPanel=new JPanel();
		ok=new JButton("読み込み");
		ok.addActionListener(this);
		exit=new JButton("閉じる");
		exit.addActionListener(this);
		ButtonJPanel.add(ok);
		ButtonJPanel.add(exit);
		DialogJPanel.add(ButtonJPanel);

		this.getContentPane().add(DialogJPanel);
	}

	public void actionPerformed(ActionEvent evt) {
		if(this.ok==evt.getSource()){
			String strFolderName=txtFolder.getText();
			if(!"".equals(strFolderName)){
				// listFiles returns null when the text is not a readable directory. In that case
				// no jar is loaded, but the tree is still repainted and the dialog closed.
				File[] files=new File(strFolderName).listFiles();
				if(files!=null){
					// Sorting by pathname fixes the load order, so a.jar is loaded before b.jar.
					Arrays.sort(files);
					for(File file : files){
						if(file.isFile() && new JarFilter().accept(file)){
							// A single quote in the path is doubled inside the quoted argument, so
							// it's.jar goes into the command as 'it''s.jar'.
							JpDetailBean.JpCommandRunning("jp.brisarex.setJarFile('" + file.getPath().replace("'", "''") + "');");
						}
					}
				}
				// Runs once after the loop, however many jars were loaded, even none.
				JpDetailBean.JpCommandRunning("jp.brisarex.navigate.setTreeRepaint();");
				this.dispose();
			}else{
				JpDetailBean.JpCommandRunning("jp.brisarex.navigate.setMassage('フォルダが未入力です','W');");
			}
		}else if(this.select==evt.getSource()){
			// Opens in the working directory and lets only directories be picked.
			JFileChooser chooser = new JFileChooser(System.getProperty("user.dir"));
			chooser.setDialogTitle("フォルダ選択");
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			if(chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION){
				txtFolder.setText(chooser.getSelectedFile().toString());
			}
		}else if(this.exit==evt.getSource()){
			this.setVisible(false);
			this.dispose();
		}
	}
}
