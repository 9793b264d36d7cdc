/*
 * Dialog for sending a jp command on a JpLink picked from the open links. The command usually
 * holds quotes, so it is handed to jplink.setLinkCommand directly rather than inside a jp command.
 * No link or an empty command only raises a console warning.
 */
package jp.brisarex.navigate;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.brisarex.JpDetailBean;
import jp.brisarex.LogPrint;
import jp.brisarex.jplink.jplink;

class dlgLinkCommond extends JDialog implements ActionListener{
	JComboBox<String> LinkList;
	JTextField txtCommand=new JTextField();

	JButton ok;
	JButton exit;

	public dlgLinkCommond(JFrame me,Vector<String> vecLink){
		super(me);
		this.setTitle("Link先へコマンド送付");
		this.getContentPane().setLayout(new FlowLayout());
		this.setBounds(0, 0, 400, 200);

		JPanel DialogJPanel=new JPanel();
		DialogJPanel.setLayout(new GridLayout(4,1));
		DialogJPanel.add(new JLabel("Linkを選択し、コマンドを入力してください",JLabel.CENTER));
		LinkList=new JComboBox<String>(vecLink);
		DialogJPanel.add(LinkList);
		DialogJPanel.add(txtCommand);

		JPanel ButtonJPanel=new JPanel();
		ok=new JButton("送付");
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
			if(LinkList.getSelectedItem()!=null && !"".equals(txtCommand.getText())){
				try{
					jplink.setLinkCommand((String)LinkList.getSelectedItem(), txtCommand.getText());
				}catch(Exception e){
					LogPrint.setLogPrint("コマンドを送付できません：" + e.getMessage(), LogPrint.ERR);
				}
				this.dispose();
			}else{
				JpDetailBean.JpCommandRunning("jp.brisarex.navigate.setMassage('Linkかコマンドが未入力です','W');");
			}
		}else if(this.exit==evt.getSource()){
			this.setVisible(false);
			this.dispose();
		}
	}
}
