/*
 * Links between running instances of this program over TCP. doAction starts a server on the port
 * of the system property jplink.port (default 7650). A link's first line is the account
 * "user<TAB>password", answered OK or NG; each later line on either side is run as a jp command.
 * Every change of the link list sets ConnList on this unit.
 */
package jp.brisarex.jplink;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import jp.brisarex.JpCommand;
import jp.brisarex.JpDetailBean;
import jp.brisarex.LogPrint;
import jp.brisarex.UnitBaseCtrl;

public class jplink extends UnitBaseCtrl {

	private static final long serialVersionUID = 1L;

	/**
	 * Static, so the account settings are shared by every jplink instance and read on the accept
	 * thread. When this is true, any first line is accepted.
	 */
	private static boolean blnAnonymous = false;

	private static String strUser = null;

	private static String strPassword = null;

	/**
	 * Holds the last jplink constructed; setConnList reports the link list on this unit.
	 */
	private static jplink linkUnit = null;

	/**
	 * Guarded by the jplink class lock. The static synchronized size, get and findLink use that
	 * same lock.
	 */
	private static final List<Link> listLink = new ArrayList<Link>();

	/**
	 * Non-null once doAction has opened the port. doAction returns early when it is set, so a
	 * second call starts no second server.
	 */
	private ServerSocket server = null;

	public jplink(){
		getUnitDetail().setString("UnitName", "JpLink");
		getUnitDetail().setString("version", "1.0.0");
		getUnitDetail().setString("creator", "Sample Author");
		getUnitDetail().setString("since", "2007.1.1");
		linkUnit = this;
	}

	/** One open link and the thread that runs the commands it receives. */
	private static class Link extends Thread {
		final String strName;
		final Socket socket;
		final BufferedReader reader;
		final PrintWriter writer;

		/**
		 * Both directions use UTF-8. The writer flushes on each println so a line leaves at once,
		 * and the thread is a daemon so it does not keep the process alive.
		 */
		Link(String tmpName, Socket tmpSocket) throws Exception {
			strName = tmpName;
			socket = tmpSocket;
			reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			writer = new PrintWriter(new java.io.OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
			setDaemon(true);
		}

		/**
		 * Runs each received line as a jp command on this thread. The loop ends when the peer
		 * closes, making readLine return null, or when an exception reaches this catch.
		 */
		public void run(){
			try{
				String strLine;
				while((strLine = reader.readLine()) != null){
					JpDetailBean.JpCommandRunning(strLine);
				}
			}catch(Exception e){
			}
			// removeLink returns quietly if setLinkRemove already took this link out, so ConnList
			// is not reported twice.
			removeLink(this);
		}
	}

	public void doAction(){
		if(server != null){
			return;
		}
		// Integer.getInteger also falls back to 7650 when the property is not a valid number.
		int iPort = Integer.getInteger("jplink.port", 7650);
		try{
			server = new ServerSocket(iPort);
		}catch(Exception e){
			LogPrint.setLogPrint("JpLinkのポート(" + iPort + ")を開けません：" + e.getMessage(), LogPrint.ERR);
			return;
		}
		Thread accept = new Thread(){
			public void run(){
				while(true){
					try{
						// server.accept blocks until a client connects. That client's account
						// check runs on this thread before the next connection is taken.
						accept(server.accept());
					}catch(Exception e){
						return;
					}
				}
			}
		};
		accept.setDaemon(true);
		accept.start();
		LogPrint.setLogPrint("JpLinkを起動しました：port " + iPort, LogPrint.INFO);
	}

	private static void accept(Socket socket) throws Exception {
		Link link = new Link(socket.getInetAddress().getHostAddress() + ":" + socket.getPort(), socket);
		String strAccount = link.reader.readLine();
		// The first line must equal the user, a tab and the password exactly. With no account set,
		// strUser is null and only anonymous mode admits a client. A null line from a closed peer
		// never matches.
		boolean blnAccept = blnAnonymous || (strUser != null && (strUser + "\t" + strPassword).equals(strAccount));
		link.writer.println(blnAccept ? "OK" : "NG");
		if(!blnAccept){
			LogPrint.setLogPrint("JpLinkの接続を拒否しました：" + link.strName, LogPrint.WARN);
			socket.close();
			return;
		}
		addLink(link);
	}

	public static boolean getAnonymous(){
		return blnAnonymous;
	}

	public void setAnonymous(boolean tmpAnonymous){
		blnAnonymous = tmpAnonymous;
	}

	public void setAccount(String tmpUser, String tmpPassword){
		strUser = tmpUser;
		strPassword = tmpPassword;
	}

	public static synchronized int size(){
		return listLink.size();
	}

	public static synchronized String get(int i){
		return listLink.get(i).strName;
	}

	public void setLinkOpen(String strHost, String strPort, String tmpUser, String tmpPassword) throws Exception {
		Socket socket = new Socket(strHost, Integer.parseInt(strPort.trim()));
		Link link = new Link(strHost + ":" + strPort.trim(), socket);
		// Sends the account line first, then waits for the answer. Anything other than OK,
		// including a closed stream, closes the socket and throws.
		link.writer.println(tmpUser + "\t" + tmpPassword);
		if(!"OK".equals(link.reader.readLine())){
			socket.close();
			throw new SecurityException("JpLinkの接続が拒否されました：" + link.strName);
		}
		addLink(link);
	}

	public static void setLinkCommand(String strLink, String strCommand){
		Link link = findLink(strLink);
		// Newlines become spaces because the peer runs each received line as one command. An
		// unknown link name makes findLink throw.
		link.writer.println(strCommand.replace('\n', ' '));
	}

	public void setLinkRemove(String strLink) throws Exception {
		Link link = findLink(strLink);
		// Closing the socket ends that link thread's read loop. Its own removeLink call then finds
		// nothing left to remove.
		link.socket.close();
		removeLink(link);
	}

	private static synchronized Link findLink(String strLink){
		for(Link link : listLink){
			if(link.strName.equals(strLink)){
				return link;
			}
		}
		throw new IllegalArgumentException("JpLinkがありません：" + strLink);
	}

	private static void addLink(Link link){
		synchronized(jplink.class){
			listLink.add(link);
		}
		// The thread is started only after the link is listed, so a quick disconnect's removeLink
		// finds it in the list.
		link.start();
		setConnList();
	}

	private static void removeLink(Link link){
		synchronized(jplink.class){
			if(!listLink.remove(link)){
				return;
			}
		}
		setConnList();
	}

	private static void setConnList(){
		List<String> listName = new ArrayList<String>();
		synchronized(jplink.class){
			for(Link link : listLink){
				listName.add(link.strName);
			}
		}
		try{
			// Going through JpCommand.setString fires listeners and replies on ConnList. A failure
			// is logged rather than thrown, so the calling link code carries on.
			JpCommand.setString(linkUnit, "ConnList", String.join(",", listName));
		}catch(Exception e){
			LogPrint.setLogPrint("ConnListを通知できません：" + e.getMessage(), LogPrint.ERR);
		}
	}

	public void UnitInterfaceListener(String strKeyWord){
	}
}
