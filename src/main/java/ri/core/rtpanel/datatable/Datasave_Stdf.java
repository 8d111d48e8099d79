/*
 * Exports the database behind a Datasave_ as an STDF4 file by passing its SQL connection, an
 * output stream and the caller's settings to RITdbToStdf4Translator. A main method runs one such
 * export on fixed file names.
 */
package ri.core.rtpanel.datatable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import ritdb.RITdbToStdf4Translator;

import pelvono.PelvonoEmitLogger;

public class Datasave_Stdf extends Datasave_
{
   /**
    * Passed unchanged to the translator.
    */
   private Map<String,String> _settings = null;

   public Datasave_Stdf(File ritdbFile, Map<String,String> settings) throws ClassNotFoundException, SQLException
   {
      super(ritdbFile);
      _settings = settings;
   }

   public void saveTo(File saveFile) throws SQLException, IOException
   {
      System.out.println("Saving STDF4 to " + saveFile.getName());
      OutputStream dout = null;
      try
      {
         dout = new FileOutputStream(saveFile.getAbsoluteFile());
         // The translator is built with the open stream and not otherwise called. The stream is
         // closed in finally once construction returns or throws.
         new RITdbToStdf4Translator(_sqlConnection,dout, new PelvonoEmitLogger(), _settings);
      }
      finally
      {
         try { dout.close(); } catch (Exception e0) { }
      }
   }

   /**
    * Runs one export with empty settings on files relative to the working directory, printing any
    * error. The instance is closed in finally whether or not the save succeeded.
    */
   public static void main(String[] args)
   {
      File ritdbFile = new File("td_CUSVG005.sqlite");
      File saveFile = new File("oerDatatest.stdf");
      HashMap<String,String> settings = new HashMap<String,String>();
      Datasave_Stdf ds = null;
      try
      {
         ds = new Datasave_Stdf(ritdbFile,settings);
         ds.saveTo(saveFile);
      }
      catch(Exception e)
      {
         System.out.println("Error " + e);
         e.printStackTrace();
         return;
      }
      finally
      {
         if (ds != null) ds.close();
      }
   }
}
