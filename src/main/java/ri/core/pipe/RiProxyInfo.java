package ri.core.pipe;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

import ri.core.util.Csv;

/**
 * <b>RiProxyInfo</b> - routes the guru pipes (plain sockets) through a SOCKS proxy.
 */
public class RiProxyInfo
{
	private RiProxyInfo()
	{
	}

	/**
	 * Sets the SOCKS proxy for the sockets opened from now on.
	 * @param csvProxyInfo "host,port[,user,password]"; null or empty for no proxy.
	 * @return the Authenticator installed for the user and password, or null if none.
	 */
	public static Authenticator setProxyInfoFrom(String csvProxyInfo)
	{
		String[] sa = (csvProxyInfo == null) ? null : Csv.toArray(csvProxyInfo);
		if (sa == null || sa.length == 0 || sa[0].trim().length() == 0) {
			System.clearProperty("socksProxyHost");
			System.clearProperty("socksProxyPort");
			return null;
		}
		System.setProperty("socksProxyHost", sa[0].trim());
		if (sa.length > 1)
			System.setProperty("socksProxyPort", sa[1].trim());
		if (sa.length < 4)
			return null;
		final String user = sa[2].trim();
		final char[] password = sa[3].trim().toCharArray();
		Authenticator auth = new Authenticator() {
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(user, password);
			}
		};
		Authenticator.setDefault(auth);
		return auth;
	}
}
