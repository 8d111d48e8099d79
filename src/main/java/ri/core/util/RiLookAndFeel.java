/*
 * Picks a Swing look and feel from command-line arguments and installs it. init(args) hands the
 * arguments to getLnfArg, which finds the word after "-L". getLnfString then maps that word to a
 * look-and-feel class name, and UIManager.setLookAndFeel applies it. Any failure to set it is
 * printed on standard error rather than thrown.
 */
package ri.core.util;

import javax.swing.UIManager;

/**
 * This is a utility class. It takes the command line arguments
 * (to the main()) and deciphers the desired Look and Feel, then
 * sets it.
 */
public class RiLookAndFeel {

  /**
   * No instances can be made; every other member is static.
   */
  private RiLookAndFeel () {
  }
  public static String getHelp() {
    return "Look and Feel command line options: [-h] [-L arg]\n" +
           "-h: This help message.\n\n" +
           "-L arg,  Where arg can be:\n" +
           "   mac:     Macintosh Look and Feel\n" +
           "   win:     Windows Look and Feel\n" +
           "   os2:     OS/2 Look and Feel\n" +
           "   unix:    Unix Look and Feel (ie: motif)\n" +
           "   motif:   Motif Look and Feel\n" +
           "   classic: Classic windows Look and Feel\n" +
           "   metal:   Metal Look and Feel\n" +
           "   cross:   Cross platform L&F (usu. 'metal')\n" +
           "   nimbus:  Nimbus L&F\n" +
           "   default: Default system L&F for this platform\n" +
           "Note: no option specified is the same as 'default'";
  }
  /**
   * Scans every argument: "-L?" and "-h" print to standard output and the scan goes on, while the
   * first "-L" ends the scan by returning the next argument in lower case. A null array, or "-L"
   * as the last argument, throws inside the try and yields null, which later selects the system
   * default.
   */
  private static String getLnfArg(String[] args) {
    try {
      int length = args.length ;
      for (int i = 0 ; i < length; i++ ) {
        if (args[i].equals("-L?"))
          displayInstalledLookAndFeels();
        if ( args[i].equals("-L") ) {
          String s = args[i+1] ;

          if (s == null) {
            return null;
          } else if (s.equals("?")) {
            displayInstalledLookAndFeels();
          }

          return s.toLowerCase() ;
        } else if (args[i].equalsIgnoreCase("-h")) {
          System.out.println(getHelp());
        }
      }
    }
    catch ( Exception e ) {
      // We had an error which was just concerning the arguments, so forget it
    }
    return null ;
  }
  public static void displayInstalledLookAndFeels() {
    UIManager.LookAndFeelInfo lnfia[] = UIManager.getInstalledLookAndFeels();
    int len = lnfia.length;
    for (int i = 0; i < len; i++) {
      System.out.println(lnfia[i].toString());
    }
  }
  
  /**
   * Null or empty input, "default" and any unrecognized word all give the platform's system look
   * and feel. "win" and "windows" give the same class, as do "unix" and "motif".
   */
  private static String getLnfString(String opt) {
    if ((opt == null) || (opt.length() == 0)) { // use default L&F
      return UIManager.getSystemLookAndFeelClassName();
    } else {
      opt = opt.toLowerCase() ;

      if ( opt.equals("mac") ) {
        return "com.sun.java.swing.plaf.mac.MacLookAndFeel";
      } else if ( opt.equals("win") ) {
        return "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
      } else if ( opt.equals("windows") ) {
        return("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
      } else if ( opt.equals("os2") ) {
        return "com.sun.java.swing.plaf.os2.Os2LookAndFeel";
      } else if ( opt.equals("unix") ) {
        return "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
      } else if ( opt.equals("motif") ) {
        return "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
      } else if ( opt.equals("classic") ) {
        return "com.sun.java.swing.plaf.windows.WindowsClassicLookAndFeel";
      } else if ( opt.equals("metal") ) {
        return "javax.swing.plaf.metal.MetalLookAndFeel";
      } else if ( opt.equals("cross") ) {
        return UIManager.getCrossPlatformLookAndFeelClassName();
      } else if ( opt.equals("nimbus") ) {
        return "javax.swing.plaf.nimbus.NimbusLookAndFeel";
      } else if ( opt.equals("default") ) {
        return UIManager.getSystemLookAndFeelClassName();
      } else
        return UIManager.getSystemLookAndFeelClassName();
    }
  }

  /**
   * Passing null makes getLnfArg return null, so the system look and feel is installed.
   */
  public static void init() {
    init(null);
  }

 public static void init(String args[]) {
    try {
      String lnf = getLnfString(getLnfArg(args));

      // Throws if the named class cannot be loaded or is unsupported on this platform; the catch
      // below only prints the message.
      UIManager.setLookAndFeel(lnf);
    }
    catch ( Exception e ) {
      System.err.println("Unable to set look and feel because: " + e.getMessage()) ;
    }
  }

}
