/*
 * Collects user-chosen file paths into lists and uploads them to the connected GuruMgr, mostly on
 * worker threads started by the *ToGuru methods. ImportWaveForms and ImportPatterns turn CSV files
 * into CFF byte streams with a CffWriter, ImportFiles stores the raw bytes of each file with
 * attributes taken from its name, path and date, and ImportObjs unpacks zip archives of paired
 * .GAT/.GOB entries and saves each pair. The import* methods must fill the lists before the
 * matching *ToGuru method runs, and setConnectedGuru must be called before either. List contents
 * and progress-bar values are published as bound properties through a shared
 * PropertyChangeSupport, so a view can follow them. generateGatListData compares the GAT entries
 * of a zip with Cids already stored and sorts the entry names into three lists.
 */
package ri.app.guru.importer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import au.com.bytecode.opencsv.CSVReader;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;

import ri.core.cff.CffWriter;
import ri.core.container.KeyValMap;
import ri.core.container.QuickList;
import ri.core.guru.GuruException;
import ri.core.guru.GuruMgr;
import ri.core.guru.KrqMap;
import ri.core.guru.KvqList;
import ri.core.guru.Query;
import ri.core.riri.Ripload;
import ri.core.util.RiNum;

/**
 * Holds the pending file lists, the connected GuruMgr, the auto-save flag and the progress-bar
 * values that all worker threads share; the inner thread classes read and write these fields
 * through the outer getters and setters.
 */
public class GuruImportHandler  {
	
	final JOptionPane   infoPane = new JOptionPane(); //Used to display info panes
	
	
	
	  /** L i s t   d e f i n i t i o n s  * */
		ArrayList cidNameList1 =null;
		/**
		 * Names of zip GAT entries whose RevisionOf value matched no stored Cid in the last
		 * generateGatListData call; null until that method has run once.
		 */
		public ArrayList getNameCidList1() {
		return cidNameList1;
	}
	/**
	 * Names of zip GAT entries whose matching stored Cid compares greater from character 8 onward;
	 * filled only by generateGatListData.
	 */
	public ArrayList getNameCidList2() {
		return cidNameList2;
	}
	/**
	 * Names of zip GAT entries whose matching stored Cid compares smaller from character 8 onward;
	 * names whose suffixes are equal land in none of the three lists.
	 */
	public ArrayList getNameCidList3() {
		return cidNameList3;
	}
	ArrayList cidNameList2 =null;
	ArrayList cidNameList3 =null;
	/**
	 * Created lazily by getPropertyChange, so every fire, add and remove method must go through
	 * that getter rather than this field.
	 */
	protected transient PropertyChangeSupport propertyChange;
	
	
	  /** W O R K E R   T H R E A D S */
	//Waveform files import
	class ImportWaveForms extends Thread {
	      /**
	       * Fetches the device values once to fill the dialog's drop-down, then handles each path
	       * in waveformListData: it optionally lets the user edit the name, title, description and
	       * device, makes two passes over the CSV to build a CFF stream, and saves it with
	       * objSave.
	       */
	      public void run() {
	    	  // Asks for the range of ri.test.Device values; the result only feeds the device
	    	  // combo box shown in the edit dialog.
	    	  Query query = new Query(new String[]{"ri.test.Device"},0);
	  		  List keylist = new QuickList("ri.test.Device");
	  		  KrqMap tmpMap = null;
	  		  
	  		  try {
				tmpMap = getConnectedGuru().keyRangeQuery(query, keylist);
			} catch (GuruException e1) {
				e1.printStackTrace();
			}
	
	  		  ArrayList list = new ArrayList(tmpMap.getListFor("ri.test.Device",true));
	  		  
			
	    	  // One dialog instance is reused for every file, and its fields are reset from the
	    	  // current file before each show.
	    	  GuruImporterWaveformInfo ed = new GuruImporterWaveformInfo();
	    	  
	    	  //get total number of file to be imported.
	      	  int cnt = getWaveformListData().length;
	      	
	      	  for (int i=0; i<cnt; i++) {
	      		  
	      		  File file = new File (getWaveformListData()[i].toString());
	      		  
	      		// Name and title both default to the file name without its last extension, e.g.
	      		// "sine.csv" gives "sine".
	      		String guruName = (file.getName()).substring(0,file.getName().lastIndexOf("."));
	      		  String guruTitle=  (file.getName()).substring(0,file.getName().lastIndexOf("."));
	      		  String guruDesc= "";
	      		  String testDevice = "all duts";
	      		  KeyValMap attribs = null;
	      		  query = null;
	      		  
	      		  // With saveAuti false the user confirms each file; choosing anything but "save"
	      		  // breaks out of the loop, so this file and every later one are skipped.
	      		  if (!getSaveAuti())
	      		  {
	      			ed.setTitle("Edit " + guruName);
	      			ed.setNameTextFieldText(guruName);
	      			ed.setTitleTextFieldText(guruTitle);
	      			ed.setDescriptionTextFieldText(guruDesc);
	      			
	      			//populate the drop down
	      		    ed.deviceComboBox1SetModel(new DefaultComboBoxModel<Object>(list.toArray()));
	      		    
	      			ed.show();
	      			
	      			if ((ed.getSaveCancelChoice()).compareTo("save")==0) 
	      			  {
	      			   		 guruName =ed.getNameTextFieldText();
	      					 guruTitle = ed.getTitleTextFieldText();
	   		 				 guruDesc = ed.getDescriptionTextFieldText();
	      					 // The device stays "all duts" unless the combo box has a selection.
	      					 if (ed.deviceComboBox1GetSelectedItem() != null) testDevice = ed.deviceComboBox1GetSelectedItem().toString();
	      			  }
	      			else
	      				break;
	      		   
	      		  }
	    		  // Attributes stored with the object; the name, title and device here are the
	    		  // same values written into the CFF header below.
	    		  attribs =  new KeyValMap(new String[] {"ri.sys.Name="+guruName,
	    				  "ri.sys.Title="+guruTitle,
	    				  "ri.sys.ObjFormat=cff",
	    				  "ri.sys.ObjClass=RiWaveform",
	    				  "ri.hw.Model=RiDataSim",
	    				  "ri.test.Device="+testDevice});
	    		  
	    		  ByteArrayOutputStream cffBytes = new ByteArrayOutputStream();
	                CffWriter writer = null;
	             
	                // Any failure in this block prints a message and continues with the next file,
	                // so objSave is reached only when the whole CFF stream was written.
	                try {
	                         
	            	 //timestamp
	            	 String tmpTime =getConnectedGuru().getGuruTime();		 
           			 // The server time is parsed as an int and wrapped in a six-digit RiNum whose
           			 // text becomes the first CFF line; setConversionBase is a static call, so
           			 // base 36 is set for RiNum as a whole, not just for this value.
           			 long guruTime= Integer.parseInt(tmpTime);
	            	 RiNum timestamp = new RiNum(guruTime); 
	            	 timestamp.setNumOfDigits(6);
	            	 RiNum.setConversionBase(36);


	            	 writer = new CffWriter(cffBytes);            	 
	            	 
	                 // First pass only counts rows, because the header line needs size= and the
	                 // loop below needs to know which row is the last.
	                 FileReader fileReader = new FileReader(file.getAbsolutePath());
	                 CSVReader csvReader = new CSVReader(fileReader);
	                 int waveSize = 0;
	                 while (csvReader.readNext() !=null) {waveSize++;}
	                 
	                 // The progress bar range is the row count, and the second pass advances it by
	                 // one per row.
	                 setPbMax(waveSize);
	                 setPbMin(0);
	                 setPbValue(0);
	                 
	                 int num =0;
	                 try {

	            	
	           			
	            		// CFF layout written in this order: timestamp line, INFO item with title
	            		// and device, DESCRIPTION item, then the WAVEFORM item with its data
	            		// lines.
	            		writer.putLine(timestamp.toString());
		                writer.putItem("INFO");
		                writer.putLine("ri.sys.Title="+guruTitle);
		                writer.putLine("Device="+testDevice);
		                
		                writer.putItem("DESCRIPTION");
		                writer.putLine(guruDesc);
		                
		                writer.putItem("WAVEFORM");  
		                int lineCount = 0; 
		                String classType = null;
		                
		                // A new reader is opened because the first one was read to the end during
		                // counting.
		                fileReader = new FileReader(file.getAbsolutePath());
		                 csvReader = new CSVReader(fileReader);
		                 String[] nextLine;
		                 
		                 while ((nextLine = csvReader.readNext()) != null) {
		                	 lineCount++;
		                	 setPbValue(getPbValue()+1);		
		                	 // The first row sets the column count for the whole file: one column
		                	 // gives dataClass RiRealD, any other count gives RiComplexD.
		                	 if (lineCount==1) {
		                		 num = nextLine.length;
		                		 if (num==1)
		                			 classType = "RiRealD";
		                		 else
		                			 classType = "RiComplexD";
		                		 
		                		 // E.g. for "sine.csv" with 3 rows whose first row is "0.5" this
		                		 // writes "data,name=sine,dataClass=RiRealD,size=3,value=0.5;",
		                		 // and later rows write just their first cell plus ";".
		                		 writer.putLine("data,name="+guruName+",dataClass="+classType+",size="+waveSize+",value="+nextLine[0]+";"); 
		                		
		                	 }
		                	 else
		                		 writer.putLine(nextLine[0]+";");
		                	 
		                	 // In two-column files each row's second cell follows its first, and
		                	 // only the final row's second cell lacks ";"; e.g. rows "1,2" and
		                	 // "3,4" give lines ending "1;", "2;", "3;", "4".
		                	 if (num==2)
		                	 {		 if (lineCount==waveSize)
		                		 writer.putLine(nextLine[1]);//last line
		                	 else
		                		 writer.putLine(nextLine[1]+";"); 
		                	 }
		                	 
		                 }
		                 
		                 
	            		// The checksum is written after all data lines and before close, so it
	            		// covers the whole stream.
	            		writer.writeTheChecksum();
	                                 	
	            		writer.close();
	            		 

	            		 
	            		} catch (Exception e) {
	            			  System.out.println("user admin save error>"+e);
	            			  continue;
	         		}
	                 } catch (Exception e) {
	         			 System.out.println("user admin save error>"+e);
	         			 continue;
	              }    		

            		  // The whole CFF stream is held in memory and sent as one byte array.
            		  byte fileData[] = cffBytes.toByteArray();
            		  
            		  try {
                          // A save failure only prints a stack trace; the loop goes on to the next
                          // file.
                          getConnectedGuru().objSave(attribs, fileData);
                  	} catch (Exception e) {
          			 e.printStackTrace();
                  	}
            		  
	              
	              setPbValue(0);//reset PB
	      	}//end of for
	      	
	        // The message reports cnt, the number of listed files, whether or not each one was
	        // saved.
	        setPbValue(cnt);
	        if (cnt>0)
			  JOptionPane.showMessageDialog(null, "Done importing " + (cnt) + " file(s)", "DONE", JOptionPane.INFORMATION_MESSAGE);
	
			
			 //Reset pb
	        setPbValue(0);

	    }
	}//end of class
	
	//RBF and other files import
	class ImportFiles extends Thread {
	      /**
	       * Uploads each path in RBFlistData as raw bytes, optionally after a per-file edit
	       * dialog, and links it to an earlier object of the same name and format through
	       * ri.sys.RevisionOf.
	       */
	      public void run() {
	    	  GuruImporterEditor ed = new GuruImporterEditor();
	    	  
	    	  
	      	  int cnt=0;
     		 //Initialize progrss bar min

			  setPbMin(0);
			  setPbValue(0);
	      	   try {
				// If no RBF list has been set, the exception is caught, a warning is shown and cnt
				// stays 0, so the loop is skipped and "Done importing 0 Object(s)" follows.
				cnt = getRBFlistData().length;
				} catch (Exception e) {
					JOptionPane.showMessageDialog(null, "No Files in the List", "WARNING", JOptionPane.WARNING_MESSAGE);
					e.printStackTrace();
				}
	      	  
				
	      	 // The progress bar counts files here, one step per loop pass.
	      	 setPbMax(cnt);
	      	
	      	 // Declared outside the loop, but every pass sets it in either the try or the catch
	      	 // below, so no value carries over between files.
	      	 String tmpRevof=null;
	      	 
	      	 for (int i=0; i<cnt; i++) {
	      	 	 
	      		  
		      		setPbValue(i);
					
		      		File file = new File (getRBFlistData()[i].toString());
		      		char backslash = '\\';
		      		char slash = '/';

		      		  String guruName = (file.getName()).substring(0,file.getName().lastIndexOf("."));
		      		  // The stored path is the parent directory with everything up to the first
		      		  // ':' removed and backslashes turned into slashes, e.g. "C:\data\bits" gives
		      		  // "/data/bits"; with no ':' indexOf returns -1 and the whole path is kept.
		      		  String guruPath = (file.getParent()).substring(file.getParent().indexOf(":")+1).replace(backslash, slash);
		      		  // Text after the last dot, e.g. "top.rbf" gives "rbf".
		      		  String guruExt  = (file.getName()).substring(file.getName().lastIndexOf(".")+1);
		      		  String guruTitle= "";
		      		  KeyValMap attribs = null;
		      		  Query query = null;
		      		  // Cancelling the dialog ends the whole import, not just this file.
		      		  if (!getSaveAuti())
		      		  {
		      			ed.setTitle("Edit " + guruName);
		      			ed.setSaveNameTextFieldText(guruName);
		      			ed.setSavePathTextFieldText(guruPath);
		      			ed.setSaveExtTextFieldText(guruExt);
		      			ed.setSaveTitleTextFieldText(guruName);
		      			ed.show();
		      			if ((ed.getSaveCancelChoice()).compareTo("save")==0) 
		      			  {
		      				guruName = ed.getSaveNameTextFieldText();
		      				guruExt = ed.getSaveExtTextFieldText();
		      				guruPath = ed.getSavePathTextFieldText();
		      				guruTitle =  ed.getSaveTitleTextFieldText();
		      			  }
		      			else
		      				break;
		      		   
		      		  }
		      		  
		      		// The file's modification time formatted with four fraction digits; the same
		      		// string is used for both CreationDate and FileDate.
		      		SimpleDateFormat fmtr = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss.SSSS");
		      		Date modifiedDate = new Date(file.lastModified());
		      		String dateString=fmtr.format(modifiedDate);
		      		  
		      		  // RBF, jar and sqlite files (any case) are looked up by ri.sys.ObjFormat,
		      		  // all others by ri.sys.FileExt, in both cases together with the name.
		      		  if (guruExt.compareToIgnoreCase("RBF")==0 ||
		      				  guruExt.compareToIgnoreCase("jar")==0 ||
		      				  guruExt.compareToIgnoreCase("sqlite")==0 )
		      			  query = new Query("ri.sys.ObjFormat="+guruExt+",ri.sys.Name="+guruName,-1);
		      		  else  
		            	  query = new Query("ri.sys.FileExt="+guruExt+",ri.sys.Name="+guruName,-1);
		      	  
		      		  // Check for previous Objects with similar name to create the Revision Of attribute
		      		  List keylist = new QuickList("ri.sys.RevisionOf");
		  			
		      	      KvqList list;
		    		  try {
		    			// Takes RevisionOf from the first matching object so the new object joins
		    			// the same revision chain; any exception from the query or the lookup
		    			// leaves tmpRevof empty.
		    			list =  getConnectedGuru().keyValuesQuery(query, keylist);	    			  
		    			KeyValMap revOfMap = list.getMap(0);
		    			tmpRevof=revOfMap.getValFor("ri.sys.RevisionOf");
		  		  	} catch (Exception e) { 
		  		  		tmpRevof="";
		    		  }
		  		  	        
		    		  attribs =  new KeyValMap(new String[] {"ri.sys.FileExt="+guruExt,
		    				  "ri.sys.CreationDate="+dateString,
		    				  "ri.sys.Name="+guruName,
		    				  "ri.sys.FilePath="+guruPath,
		    				  "ri.sys.FileDate="+dateString
		    						  });
		    		  // An empty RevisionOf is left out instead of being stored as an empty
		    		  // attribute.
		    		  if (tmpRevof.length()>0)
		    			  attribs.put("ri.sys.RevisionOf",tmpRevof);
		    			  
		    		  // Same extension test as the query above, so objects found by ObjFormat are
		    		  // also saved with ObjFormat.
		    		  if (guruExt.compareToIgnoreCase("RBF")==0 ||
		    				  guruExt.compareToIgnoreCase("jar")==0 ||
		    				  guruExt.compareToIgnoreCase("sqlite")==0 )
		    			  attribs.put("ri.sys.ObjFormat",guruExt);
		      	  	  
		    		  // The title is set only when the dialog supplied one; with saveAuti true
		    		  // guruTitle stays "" and no title is stored.
		    		  if (guruTitle.length()>0)
		    			  attribs.put("ri.sys.Title",guruTitle);
		               
		    		  // readIn returns an empty array when the file cannot be opened, so objSave
		    		  // still runs, with zero bytes.
		    		  byte fileData[] = readIn(file);
		            
			  
			          try {
			                  getConnectedGuru().objSave(attribs, fileData);
			                	
			      			  } catch (Exception e) {
			      			// Each failed save shows its own error dialog, and the loop then goes
			      			// on.
			      			JOptionPane.showMessageDialog(null, "Error importing file(s)", "ERROR", JOptionPane.ERROR_MESSAGE);
			      			  e.printStackTrace();
			              	} 
			              
		      } //End of for
	      	 
	      	setPbValue(cnt);
		  JOptionPane.showMessageDialog(null, "Done importing " + (cnt) + " Object(s)", "DONE", JOptionPane.INFORMATION_MESSAGE);
		  
				 //Reset pb
		  setPbValue(0);
	      }
	  } 
	//end of class
	
	//PATTERNS IMPORT
	class ImportPatterns extends Thread {
	      /**
	       * Like ImportWaveForms, but each CSV is scanned for signal rows and only rows starting
	       * with 1, 0, X, H or L are written, as concatenated upper-case cells, under a PATTERNS
	       * item.
	       */
	      public void run() {
	  
	    	  Query query = new Query(new String[]{"ri.test.Device"},0);
	  		  List keylist = new QuickList("ri.test.Device");
	  		  KrqMap tmpMap = null;
	  		  
	  		  try {
				tmpMap = getConnectedGuru().keyRangeQuery(query, keylist);
			} catch (GuruException e1) {
				e1.printStackTrace();
			}
	
	  		  ArrayList list = new ArrayList(tmpMap.getListFor("ri.test.Device",true));
	  		  
			
	    	  GuruImporterPatternInfo ed = new GuruImporterPatternInfo();
	    	  
	    	  int cnt = 0;
	    	  int fileCount = 0;

	    	  // Reads the snapshot published by importPatternFiles or deletePatternFiles.
	    	  fileCount = getPatternListData().length;
	 
	      
	      	for (int i=0; i<fileCount; i++) {
	      		  
	      		  File file = new File (getPatternListData()[i].toString());
	      		  
	      		String guruName = (file.getName()).substring(0,file.getName().lastIndexOf("."));
	      		  String guruTitle=  (file.getName()).substring(0,file.getName().lastIndexOf("."));
	      		  // The file's modification time goes into the CFF header as "source date".
	      		  SimpleDateFormat fmtr = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss.SSSS");
	      		Date modifiedDate = new Date(file.lastModified());
	      		String dateString=fmtr.format(modifiedDate);
	      		  
	      		  String guruDesc= "";
	      		  String testDevice = "all duts";
	      		  StringBuffer sigs = new StringBuffer();
	      		  KeyValMap attribs = null;
	      		  query = null;
	      		  
	      		  // Skips the first row, then finds the first row whose joined upper-case cells
	      		  // start with 1, 0, X, H or L and names one signal per cell, e.g. cells
	      		  // "1","0","X" give "sig1;sig2;sig3"; any read error is ignored and leaves sigs
	      		  // empty.
	      		  try {
	      			 CSVReader headerReader = new CSVReader(new FileReader(file.getAbsolutePath()));
	      		
	      				 
	          		 headerReader.readNext();//skip first line
	          		 String[]sigLine;
	          		 cnt=0;
	          		 boolean stop = false;
	          		 while (((sigLine = headerReader.readNext()) != null) && !stop) {
	          			 	cnt++;
	          			 	int lineSize = sigLine.length;
	          			 	StringBuffer tmpLine = new StringBuffer();
	          			 	for (int j=0; j<lineSize; j++)	
	          			 		tmpLine.append(sigLine[j].toUpperCase());
	          			 	
	          			 	if (tmpLine.toString().startsWith("1")||tmpLine.toString().startsWith("0") || 
	          			 			tmpLine.toString().startsWith("X") || tmpLine.toString().startsWith("H")||tmpLine.toString().startsWith("L")) 
	          			 	{
	          			 		stop = true;
	          			 		for (int p=0; p<lineSize-1; p++)
	          			 			sigs.append("sig" + (p + 1) + ";");
	          			 		
	          			 		sigs.append("sig" + lineSize);
	          			 	}
	          		 }
	      		  } catch (Exception e) 
	      		  {
	      		  }
	      		  
	      		  if (!getSaveAuti())
	      		  {
	      			
	      			ed.setTitle("Edit " + guruName);
	      			ed.setNameTextFieldText(guruName);
	      			ed.setTitleTextFieldText(guruTitle);
	      			ed.setDescriptionTextFieldText(guruDesc);
	      			
	      			//populate the drop down
	      		    ed.deviceComboBox1SetModel(new DefaultComboBoxModel<Object>(list.toArray()));
	      		    
	      		    //show sigs parsed
	      		    ed.setSignalsTextAreaText(sigs.toString());
	      		    
	      			ed.show();
	      			
	      			if ((ed.getSaveCancelChoice()).compareTo("save")==0) 
	      			  {
	      			   		 guruName =ed.getNameTextFieldText();
	      					 guruTitle = ed.getTitleTextFieldText();
	   		 				 guruDesc = ed.getDescriptionTextFieldText();
	      					 if (ed.deviceComboBox1GetSelectedItem() != null) testDevice = ed.deviceComboBox1GetSelectedItem().toString();
	      					 // Text the user edited in the signals area replaces the parsed list.
	      					 sigs = new StringBuffer();
	      					 sigs.append(ed.getSignalsTextAreaText());
	      			  }
	      			else
	      				break;	      		   
	      		  }
	    		  // Same attribute set as for waveforms except ObjClass, which is
	    		  // RiDigitalPattern.
	    		  attribs =  new KeyValMap(new String[] {"ri.sys.Name="+guruName,
	    				  "ri.sys.Title="+guruTitle,
	    				  "ri.sys.ObjFormat=cff",
	    				  "ri.hw.Model=RiDataSim",
	    				  "ri.sys.ObjClass=RiDigitalPattern",
	    				  "ri.test.Device="+testDevice});
	    		  
 	
	    		  ByteArrayOutputStream cffBytes = new ByteArrayOutputStream();
	                CffWriter writer = null;
	             
	                try {
	                         
	            	 //timestamp
	            	 String tmpTime =getConnectedGuru().getGuruTime();		 
           			 long guruTime= Integer.parseInt(tmpTime);
	            	 RiNum timestamp = new RiNum(guruTime); 
	            	 timestamp.setNumOfDigits(6);
	            	 RiNum.setConversionBase(36);


	            	 writer = new CffWriter(cffBytes);     
	          		CSVReader elementsReader = new CSVReader(new FileReader(file.getAbsolutePath()));
	          		// readAll counts every row, header and non-signal rows included, so waveSize
	          		// is the file's total row count.
	          		List elements = elementsReader.readAll();
	          		int waveSize = elements.size();
	          		
		            setPbMax(waveSize);
		            setPbMin(0);
		            setPbValue(0);	     
	            
	                 try {
	            		// CFF layout: timestamp, INFO with title, device, source path and source
	            		// date, DESCRIPTION, then PATTERNS, which opens with the line
	            		// "pattern,v=;".
	            		writer.putLine(timestamp.toString());
		                writer.putItem("INFO");
		                writer.putLine("ri.sys.Title="+guruTitle);
		                writer.putLine("Device="+testDevice);
		                writer.putLine("source="+file.getAbsolutePath());
		                writer.putLine("source date="+dateString);
		                writer.putItem("DESCRIPTION");
		                
		                writer.putLine(guruDesc);
		                writer.putItem("PATTERNS"); 
		          		writer.putLine("pattern,v=;");
		                
		                 // A third reader is opened because headerReader and elementsReader have
		                 // already been consumed.
		                 CSVReader patternReader = new CSVReader(new FileReader(file.getAbsolutePath()));
		                 String[] nextLine;
		                // cnt restarts at 0 for every file, so after the loop it holds the row
		                // count of the last file that reached this point.
		                cnt=0;
		                 while ((nextLine = patternReader.readNext()) != null) {
		                	 	cnt++;
		                	 	setPbValue(getPbValue()+1);
		                	 	int lineSize = nextLine.length;
		                	 	StringBuffer tmpLine = new StringBuffer();
		                	 	for (int j=0; j<lineSize; j++)	
		                	 		tmpLine.append(nextLine[j].toUpperCase());
		                	 	
		                	 	// Cells are joined with no separator, e.g. "1","0","x" becomes
		                	 	// "10X"; rows that do not start with a signal character are
		                	 	// skipped but still advance cnt and the progress bar.
		                	 	if (tmpLine.toString().startsWith("1")||tmpLine.toString().startsWith("0") || 
		                	 			tmpLine.toString().startsWith("X") || tmpLine.toString().startsWith("H")||tmpLine.toString().startsWith("L")) 
		                	 	{
		                	 		// The ";" is left off only when the signal row is also the
		                	 		// file's final row (cnt equal to waveSize).
		                	 		if (cnt==waveSize)
		                	 			writer.putLine(tmpLine.toString());//last line	                	
		                	 		else
		                	 			writer.putLine(tmpLine+";"); 
		                	 	}
		                 }
		                 
	            		writer.writeTheChecksum();
	                                 	
	            		writer.close();
	            		 

	            		 
	            		} catch (Exception e) {
	            			  System.out.println("user admin save error>"+e);
	            			  continue;
	         		}
	                 } catch (Exception e) {
	         			 System.out.println("user admin save error>"+e);
	         			 continue;
	              }    		

          		  byte fileData[] = cffBytes.toByteArray();
          		  
          		  try {
                        getConnectedGuru().objSave(attribs, fileData);
                	} catch (Exception e) {
        			 e.printStackTrace();
                	}
	        
	      	}
	      	
	       
	        // The dialog reports fileCount, the number of listed files, but appears only when cnt,
	        // the last file's row count, is non-zero.
	        setPbValue(cnt);
	        if (cnt>0)
			  JOptionPane.showMessageDialog(null, "Done importing " + (fileCount) + " file(s)", "DONE", JOptionPane.INFORMATION_MESSAGE);
	
			
			 //Reset pb
	        setPbValue(0);
	
	      }
	}//end of class
	
	//GZP Files Import
	
	class ImportObjs extends Thread {
	      /**
	       * Works on the live importData list rather than an array snapshot; for each zip it
	       * gathers the distinct entry base names and saves the matching .GAT and .GOB bytes as
	       * one pair through guruSave.
	       */
	      public void run() {
	   
	    	  byte[][] ba =null;
	      	  int loop = importData.size();
	 
	        //Initialize progrss bar min
		    	setPbMin(0);
		        int cnt = 0;
		        setPbValue(cnt);

		      

		        for (int i=0; i<loop; i++) {
		        
		        	try{
					
		            //zip file info
					String inFilename = importData.get(i).toString();
					ZipEntry zipEntryName = null;
					ZipFile zf = null;
					InputStream in = null;
					ByteArrayOutputStream gatOut = null;
					ByteArrayOutputStream gobOut = null;
					List tmpList = new ArrayList();
					String tmpName =null;
					
					try {
						
						zf = new ZipFile(inFilename);
						// The maximum grows by each archive's entry count, and cnt is not reset
						// between archives, so progress keeps rising across all zips.
						setPbMax(getPbValue()+zf.size());
					    Enumeration entries = zf.entries();
					    
					    
					    // Strips the last extension and keeps each base name once, so entries
					    // "abc.GAT" and "abc.GOB" give the single name "abc".
					    while(entries.hasMoreElements()) {
					      zipEntryName = (ZipEntry)entries.nextElement();
					      tmpName = zipEntryName.toString().substring(0,zipEntryName.toString().lastIndexOf("."));
					      if (!tmpList.contains(tmpName))
					    	  tmpList.add(tmpName);
					    }
					   
					    Iterator zipNames = tmpList.iterator();
					  
					    while(zipNames.hasNext()){

					    	setPbValue(cnt++);
					    	tmpName = zipNames.next().toString();

								// The "objectList" entry is skipped; every other base name needs
								// both NAME.GAT and NAME.GOB in the archive.
								if (tmpName.compareTo("objectList")!=0) {

								    	zipEntryName = zf.getEntry(tmpName+".GAT");
									    in = zf.getInputStream(zipEntryName);
										gatOut = new ByteArrayOutputStream();
									    byte[] buf1 = new byte[1024];
									    int len;
									    while((len = in.read(buf1)) > 0){
									    	gatOut.write(buf1, 0, len);
									    }
	
								    	setPbValue(cnt++);
								    	zipEntryName = zf.getEntry(tmpName+".GOB");
	
									    in = zf.getInputStream(zipEntryName);
										gobOut = new ByteArrayOutputStream();
									    buf1 = new byte[1024];
									    while((len = in.read(buf1)) > 0){
									    	gobOut.write(buf1, 0, len);
									    }
	
									
									    // guruSave gets a two-element array: GAT bytes at index 0
									    // and GOB bytes at index 1.
									    ba = new byte[2][];
									    ba[0] = gatOut.toByteArray();    
					    	  			ba[1] = gobOut.toByteArray();
						  
					    	  			try {
					                           getConnectedGuru().guruSave(ba);	                	
				                        } catch (Exception e) {
		                
					                        // On a failed save the name, the GAT bytes as text and
					                        // a separator are printed, and the loop goes on to the
					                        // next name.
					                        System.out.println(tmpName+"-"+e);
					                        System.out.println(new String(ba[0]));
					                        System.out.println("****************");
										}

								}//End of if not objectList
					    }//End of outer while statement
					}catch (IOException e){
						System.out.println("Error unzipping:"+e);
					}
	
					if (gatOut != null)
						gatOut.close();
					if (gobOut != null)
						gobOut.close();
					if (in != null)
						in.close();
					if (zf != null)
						zf.close();
		
	        	}catch (IOException e){
	        		
	        	}
	        }
	        
	        setPbValue(cnt);
	        // cnt goes up once per base name and once more per saved pair, so (cnt-1)/2 recovers
	        // the pair count when the archive holds one objectList entry; e.g. objectList plus 3
	        // pairs gives 4 + 3 = 7, and (7-1)/2 = 3.
	        if (cnt>0)
	        	cnt = (cnt-1)/2;
			  JOptionPane.showMessageDialog(null, "Done importing " + (cnt) + " file(s)", "DONE", JOptionPane.INFORMATION_MESSAGE);
			
			 //Reset pb
			  setPbValue(0);       
	
	      }
	}//end of class
	
	
	

	
	  //GUI 
	private Object[] importListData = null;
	/**
	 * Absolute paths added by both importFiles and importRBFfiles; ImportObjs reads this list
	 * directly, while the RBF and import views get array snapshots of it.
	 */
	private List importData = new ArrayList();
	private List waveformData = new ArrayList();
	private List patternData = new ArrayList();
	
	/**
	 * Text about one zip entry set by zipFileInfo for a view to show.
	 */
	private String zipDisplayInfo = new String();

	/**
	 * Must be set before any import or query method runs; every thread and helper calls
	 * getConnectedGuru without a null check.
	 */
	private GuruMgr connectedGuru = null;

	/**
	 * Snapshot of importData read by ImportFiles.
	 */
	private Object[] RBFlistData = null;
	/**
	 * GAT entries found in the zip by generateGatListData.
	 */
	private Object[] GATlistData = null;

	/**
	 * When true, all import threads skip the edit dialogs and save with the values taken from the
	 * file name.
	 */
	private boolean saveAuti = false;
	private Object[] waveformListData = null;
	private Object[] patternListData= null;

	/**
	 * Progress-bar range and position published through setPbMax, setPbMin and setPbValue; the
	 * worker threads call these setters, so listeners are notified on those threads.
	 */
	private int pbMax = 0;
	private int pbMin = 0;
	private int pbValue = 0;

	/**
	 * PropertyChangeSupport
	 */
	public synchronized void addPropertyChangeListener(
			PropertyChangeListener listener) {
		getPropertyChange().addPropertyChangeListener(listener);
	}

	public synchronized void addPropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		getPropertyChange().addPropertyChangeListener(propertyName, listener);
	}

	/**
	 * Replaces all three lists with new empty ones and publishes empty arrays to every list
	 * property, the GAT list included.
	 */
	public void clearImportFiles() {

		importData = new ArrayList();
		waveformData = new ArrayList();
		patternData = new ArrayList();
		
		setImportListData(importData.toArray());
		setRBFlistData(importData.toArray());
		setGatListData(importData.toArray());
		setWaveformListData(waveformData.toArray());
		setPatternListData(patternData.toArray());
		
	}

	/**
	 * Removes entries from the highest given index down so earlier removals do not shift later
	 * ones, which requires ascending indices: [1,3] on [a,b,c,d] removes d and then b, leaving
	 * [a,c]. files[i] is an int, so List.remove(int) removes by position.
	 */
	public void deleteImportFiles(int[] files) {

		int cnt = files.length;

		for (int i = cnt - 1; i >= 0; i--) {
			importData.remove(files[i]);
 		}

		setImportListData(importData.toArray());
		setRBFlistData(importData.toArray());
	}

	/**
	 * Same backwards removal by position as deleteImportFiles, applied to patternData.
	 */
	public void deletePatternFiles(int[] files) {

		int cnt = files.length;

		for (int i = cnt - 1; i >= 0; i--) {
			patternData.remove(files[i]);
		}

		setPatternListData(patternData.toArray());
	}

	/**
	 * Same backwards removal by position, applied to waveformData.
	 */
	public void deleteWaveformsFiles(int[] files) {

		int cnt = files.length;

		for (int i = cnt - 1; i >= 0; i--) {
			waveformData.remove(files[i]);
		}

		setWaveformListData(waveformData.toArray());
	}

	/**
	 * PropertyChangeSupport drops an event whose old and new values are equal and non-null, so
	 * repeated equal values reach no listener.
	 */
	public void firePropertyChange(PropertyChangeEvent evt) {
		getPropertyChange().firePropertyChange(evt);
	}

	public void firePropertyChange(String propertyName, int oldValue,
			int newValue) {
		getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
	}

	public void firePropertyChange(String propertyName, Object oldValue,
			Object newValue) {
		getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
	}

	public void firePropertyChange(String propertyName, boolean oldValue,
			boolean newValue) {
		getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
	}

	/**
	 * Maps each stored RevisionOf to its Cid (a later Cid with the same RevisionOf overwrites an
	 * earlier one), reads RevisionOf from every GAT entry in the zip, and sorts each entry name by
	 * comparing the stored Cid with the name from character 8 onward. Scope is set to ALL during
	 * the work and restored at the end.
	 */
	public void generateGatListData(Object fileName) {

	
		getConnectedGuru().setGuruScope("SCOPE=ALL");
		
		  //Get all Cids on GURU 
		  ArrayList guruAList = new ArrayList();
		  ArrayList zipList = new ArrayList();
		  HashMap cidByRevision = new HashMap();
		  String value = null;
		  String key = null;
		  
		  // A failed Cid query is only printed; the map stays empty and every zip entry then falls
		  // into cidNameList1.
		  try {
			  KvqList tmplist = new KvqList();
			  tmplist = getAllCidsFromGuru(getConnectedGuru());

			  
			  int len = tmplist.size();
			  
			  for (int i=0;i<len; i++) {
				  KeyValMap revOfMap = tmplist.getMap(i);
				  key = revOfMap.getValFor("ri.sys.RevisionOf");
				  value = revOfMap.getValFor("ri.sys.Cid");
				  
				  guruAList.add(value);
				  cidByRevision.put(key,value);	  
			  }

		} catch (GuruException e1) {
			e1.printStackTrace();
		}
				
		  //Get the names and RevisionOf values of all GAT entries in the zip


		//get zip Param
		  String inFilename = fileName.toString();
		
	
			//zip file info
			List gatList = new ArrayList();
			ZipEntry zipEntryName = null;
			ZipFile zf = null;
			ArrayList tmpRidList = new ArrayList();

			try {
				zf = new ZipFile(inFilename);
			 
			    Enumeration entries = zf.entries();
			    
			    while(entries.hasMoreElements()) {
			      zipEntryName = (ZipEntry)entries.nextElement();
			   
			      // Only .GAT entries are listed; zipList and tmpRidList are filled in the same
			      // branch, so index i in one lines up with index i in the other.
			      if (zipEntryName.getName().endsWith(".GAT")){
			    	  gatList.add(zipEntryName);
			    	  
			    	  zipList.add(zipEntryName.toString().substring(0,zipEntryName.toString().lastIndexOf(".")));
			    		InputStream in = null;
						ByteArrayOutputStream gatOut = null;
				    	in = zf.getInputStream(zipEntryName);
						gatOut = new ByteArrayOutputStream();
					    byte[] buf1 = new byte[1024];
					    int len;
					    while((len = in.read(buf1)) > 0){
					    	gatOut.write(buf1, 0, len);
					    }
					    // The GAT bytes are parsed as a KeyValMap to read their RevisionOf value.
					    KeyValMap kvm = new KeyValMap(gatOut.toByteArray());
					    String tmpStr =kvm.getValFor("ri.sys.RevisionOf").toString();
					   
					    tmpRidList.add(tmpStr);
					    
		    	
			      }

			    }

			} catch (Exception e) {
				e.printStackTrace();
			}
			
			  cidNameList1 = new ArrayList();
			  cidNameList2 = new ArrayList();
			  cidNameList3 = new ArrayList();
			
			  for (int i=0; i < zipList.size(); i++) {
				  
				  String tmpb = zipList.get(i).toString();
				  
				  String tmpa =null;
				try {	
					     // With no stored Cid for this RevisionOf, get returns null and toString
					     // throws, which sends the name to cidNameList1. Otherwise, e.g. a stored
					     // suffix "0005" against a name suffix "0003" gives cmp > 0 and the name
					     // goes to cidNameList2.
					     tmpa = cidByRevision.get((Object)tmpRidList.get(i)).toString();
					     
					     int cmp = (tmpa.substring(8).compareTo(tmpb.substring(8)));
					     if (cmp > 0)
					    	 cidNameList2.add(tmpb); //target cid older than loaded one
					     else if (cmp < 0)
					    		 cidNameList3.add(tmpb); ////target cid younger than loaded one
					     
				} catch (Exception e) {
						cidNameList1.add(tmpb);
						
				}
	
			
			  }//end of for zipList <> cidList comparison

		
			// Publishes the GAT entries as ZipEntry objects, which zipFileInfo and
			// importSingleZipObject take back as arguments.
			setGatListData(gatList.toArray());

		getConnectedGuru().restoreGuruScope();

	}
		
		/**
		 * Runs a key-values query for ri.sys.RevisionOf and ri.sys.Cid under scope ALL, prints the
		 * result size and restores the scope before returning the list.
		 */
		public KvqList getAllCidsFromGuru(GuruMgr guru) throws GuruException {
				
				guru.setGuruScope("SCOPE=ALL");
				Query query = null;
				KvqList list = null;
				
				String tmpQry = null;
				tmpQry = "ri.sys.Cid=";
				query = new Query(tmpQry,0);
				List keylist = new QuickList("ri.sys.RevisionOf,ri.sys.Cid");
				list = guru.keyValuesQuery(query, keylist);
				System.out.println(guru.getGuruScope() + " list size ="+list.size());
				
				guru.restoreGuruScope();
				
				return (list);
				
			
			}

	public GuruMgr getConnectedGuru() {
		return connectedGuru;
	}
	public Object[] getGatListData() {
		return GATlistData;
	}
	public Object[] getImportListData() {
		return importListData;
	}
	public Object[] getPatternListData() {
		return patternListData;
	}
	public int getPbMax() {
		return pbMax;
	}
	public int getPbMin() {
		return pbMin;
	}
	public int getPbValue() {
		return pbValue;
	}
	 /**
	  * Creates the support object on first use with this handler as the event source.
	  */
	 protected PropertyChangeSupport getPropertyChange() {
		  if (propertyChange == null) {
		   propertyChange = new PropertyChangeSupport(this);
		  }
		  return propertyChange;
		 }

	public Object[] getRBFlistData() {
		return RBFlistData;
	}

	public boolean getSaveAuti() {
		return saveAuti;
	}

	public Object[] getWaveformListData() {
		return waveformListData;
	}
	public String getZipDisplayInfo() {
		return zipDisplayInfo;
	}

	public synchronized boolean hasListeners(String propertyName) {
		return getPropertyChange().hasListeners(propertyName);
	}

	/**
	 * Appends the absolute path of each file, allowing duplicates, and republishes only
	 * importListData.
	 */
	public void importFiles(File[] files) {

		for (int i = 0; i < files.length; i++)
			importData.add(files[i].getAbsolutePath());

		setImportListData(importData.toArray());
	}
	

	/**
	 * Starts ImportObjs and returns at once; completion is signalled by the dialog the thread
	 * shows.
	 */
	public void importFilesToGuru() {

		final Thread thr2 = new ImportObjs();
		thr2.start();
	}

	/**
	 * Appends paths to patternData and republishes its array for ImportPatterns.
	 */
	public void importPatternFiles(File[] files) {

		for (int i = 0; i < files.length; i++)
			patternData.add(files[i].getAbsolutePath());

		setPatternListData(patternData.toArray());
	}

	public void importPatternFilesToGuru() {
		
		final Thread thr2 = new ImportPatterns();
		thr2.start();
	}

	/**
	 * Shares importData with importFiles, so paths added through either method show up in both the
	 * RBF and the import lists.
	 */
	public void importRBFfiles(File[] files) {

		for (int i = 0; i < files.length; i++)
			importData.add(files[i].getAbsolutePath());
		
		setRBFlistData(importData.toArray());
	}

	public void importRBFilesToGuru() {

		final Thread thr2 = new ImportFiles();
		thr2.start();
	}


	/**
	 * Appends paths to waveformData and republishes its array for ImportWaveForms.
	 */
	public void importWaveformFiles(File[] files) {

		for (int i = 0; i < files.length; i++)
			waveformData.add(files[i].getAbsolutePath());

		setWaveformListData(waveformData.toArray());
	}

	public void importWaveformFilesToGuru() {

		final Thread thr2 = new ImportWaveForms();
		thr2.start();
	}
	
	/**
	 * Sizes the buffer from f.length() cast to int and fills it with a single read call; a byte
	 * count other than expected is only logged. data stays null only when opening fails, and then
	 * an empty array is returned.
	 */
	protected byte[] readIn(File f){
		byte data[]=null;
		BufferedInputStream din = null;
	  try{
	    din = new BufferedInputStream(new FileInputStream(f));
	    long expectedLen = f.length();
	    int expLen = (int)expectedLen;
	    data = new byte[expLen];
	    int len = din.read(data);
	    if(len != expLen)
	      System.out.println("***ERROR IN readIn("+f.getAbsolutePath()+": EXPECTED "+expLen+" BYTES BUT GOT "+len);
	  }
	  catch(FileNotFoundException e){
	    System.out.println("***ERROR in GuruTest.readIn("+f.getAbsolutePath()+": "+e);
	  }
	  catch(IOException e){
	    System.out.println("***ERROR in GuruTest.readIn("+f.getAbsolutePath()+": "+e);
	  }
	  finally{
	    try{
	      // When opening failed, din is null and this call throws; the empty catch keeps that from
	      // escaping.
	      din.close();
	    }
	    catch(Exception f1){}
	  }
	  if(data == null){
	    System.out.println("***WARNING: Read In File "+f.getAbsolutePath()+" Yielded 0 bytes");
	    data = new byte[0];
	  }
	  return data;
	}
	
	public synchronized void removePropertyChangeListener(
			PropertyChangeListener listener) {
		getPropertyChange().removePropertyChangeListener(listener);
	}

	public synchronized void removePropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		getPropertyChange()
				.removePropertyChangeListener(propertyName, listener);
	}

	/**
	 * Fires "connectedGuru" with the previous manager as the old value.
	 */
	public void setConnectedGuru(GuruMgr connectedGuru) {
		GuruMgr oldValue = this.connectedGuru;
		this.connectedGuru = connectedGuru;
		firePropertyChange("connectedGuru", oldValue, connectedGuru);
	}

	/**
	 * The old value is always passed as null, so PropertyChangeSupport fires this event for any
	 * non-null array, even the same one.
	 */
	public void setGatListData(Object[] gatListData) {
		Object[] oldValue = null;
		GATlistData = gatListData;
		firePropertyChange("gatListData", oldValue, gatListData);
	}

	public void setImportListData(Object[] importListData) {
		Object[] oldValue = null;
		this.importListData = importListData;
		firePropertyChange("importListData", oldValue, importListData);
	}

	/**
	 * Arrays are compared by identity, so each new array from toArray fires an event even when its
	 * contents are unchanged.
	 */
	public void setPatternListData(Object[] patternListData) {
		Object[] oldValue = this.patternListData;
		this.patternListData = patternListData;
		firePropertyChange("patternListData", oldValue, patternListData);
	}

	public void setPbMax(int pbMax) {
		int oldValue = this.pbMax;
		this.pbMax = pbMax;
		firePropertyChange("pbMax", new Integer(oldValue), new Integer(
				pbMax));
	}

	public void setPbMin(int pbMin) {
		int oldValue = this.pbMin;
		this.pbMin = pbMin;
		firePropertyChange("pbMin", new Integer(oldValue), new Integer(
				pbMin));
	}

	/**
	 * Setting the current value again fires no event, because the two Integer values are equal.
	 */
	public void setPbValue(int pbValue) {
		int oldValue = this.pbValue;

		this.pbValue = pbValue;

		firePropertyChange("pbValue", new Integer(oldValue), new Integer(
				pbValue));
	}

	/**
	 * The old value is passed as null, so every non-null array fires an event.
	 */
	public void setRBFlistData(Object[] rBFlistData) {	
		this.RBFlistData = rBFlistData;
		firePropertyChange("RBFlistData", null, rBFlistData);
	}
	public void setSaveAuti(boolean saveAuti) {
		boolean oldValue = this.saveAuti;
		this.saveAuti = saveAuti;
		firePropertyChange("saveAuti", new Boolean(oldValue), new Boolean(
				saveAuti));
	}

	public void setWaveformListData(Object[] waveformListData) {
		Object[] oldValue = this.waveformListData;
		this.waveformListData = waveformListData;
		firePropertyChange("waveformListData", oldValue, waveformListData);
	}

	public void setZipDisplayInfo(String zipDisplayInfo) {
			String oldValue = null;
			this.zipDisplayInfo = zipDisplayInfo;
			firePropertyChange("zipDisplayInfo", oldValue, zipDisplayInfo);
		}
	
	/**
	 * Reads one zip entry into memory, parses it as a Ripload and publishes two strings in a row:
	 * first the first child of tree 0 plus a newline, then getAsString(0, 1). Both fire because
	 * the old value passed is null; the second string is the one left stored.
	 */
	public void zipFileInfo(Object fileName, ZipEntry zipEntryName) {

		String inFilename = fileName.toString();
		InputStream in = null;
		ByteArrayOutputStream gatOut = null;

		ZipFile zf = null;
		try {
			zf = new ZipFile(inFilename);
			in = zf.getInputStream(zipEntryName);
			gatOut = new ByteArrayOutputStream();

			byte[] buf1 = new byte[1024];
			int len;
			while ((len = in.read(buf1)) > 0) {
				gatOut.write(buf1, 0, len);
			}

			byte ba[] = gatOut.toByteArray();
			Ripload ripload = new Ripload(ba);
		
			setZipDisplayInfo(ripload.getAsTree(0).getChildAsString(0) + "\n");
			setZipDisplayInfo(ripload.getAsString(0, 1));

		} catch (Exception e) {
			System.out.println("ZIP Error>>" + e);

		}
	}

	/**
	 * Strips the extension from the given entry and loads both NAME.GAT and NAME.GOB, so either
	 * entry of a pair imports the whole pair, e.g. "abc.GOB" loads "abc.GAT" and "abc.GOB". The
	 * call runs on the caller's thread, and any failure is printed.
	 */
	public void importSingleZipObject(Object fileName, ZipEntry zipEntryName2) {
		
		byte[][] ba =null;
				
		String inFilename = fileName.toString();
		InputStream in = null;
		ByteArrayOutputStream gatOut = null;
		ByteArrayOutputStream gobOut = null;
		ZipEntry zipEntryName = null;
		ZipFile zf = null;
	  
		String tmpName = null;
		try {
			zf = new ZipFile(inFilename);
		
			tmpName = zipEntryName2.toString().substring(0,zipEntryName2.toString().lastIndexOf("."));
			//zip file info
			
			zipEntryName = zf.getEntry(tmpName+".GAT");
		    in = zf.getInputStream(zipEntryName);
			gatOut = new ByteArrayOutputStream();
		    byte[] buf1 = new byte[1024];
		    
		    int len;
		    
		    
		    while((len = in.read(buf1)) > 0){
		    	gatOut.write(buf1, 0, len);
		    }

	    	zipEntryName = zf.getEntry(tmpName+".GOB");

		    in = zf.getInputStream(zipEntryName);
			gobOut = new ByteArrayOutputStream();
		    buf1 = new byte[1024];
		   
		    while((len = in.read(buf1)) > 0){
		    	gobOut.write(buf1, 0, len);
		    }

		    
		    ba = new byte[2][];
		    ba[0] = gatOut.toByteArray();    
		    ba[1] = gobOut.toByteArray();
		    	  			

  			try {
                 getConnectedGuru().guruSave(ba);	                	
          } catch (Exception e) {

                 System.out.println(tmpName+"-"+e);
                 System.out.println(new String(ba[0]));
                 System.out.println("****************");
		}

		}catch (Exception e){
		
		e.printStackTrace();
		}
		
	}
	
	/**
	 * Saves one file as a raw object with ObjClass GZPEXPORT, on the calling thread and with no
	 * dialog; name, extension, path and dates are derived as in ImportFiles, e.g. a parent of
	 * "C:\exports" is stored as "/exports".
	 */
	public void importGZPfilesToGuru(File fileToSave) {
		
		File file = fileToSave;
  		char backslash = '\\'; //this refers to a single backslash
  		char slash = '/';
  		
		  String guruName = (file.getName()).substring(0,file.getName().lastIndexOf("."));
   		  String guruPath = (file.getParent()).substring(file.getParent().indexOf(":")+1).replace(backslash, slash);
   		  String guruExt  = (file.getName()).substring(file.getName().lastIndexOf(".")+1);

  		  KeyValMap attribs = null;
  		  SimpleDateFormat fmtr = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss.SSSS");
  		  Date modifiedDate = new Date(file.lastModified());
  		  String dateString=fmtr.format(modifiedDate);
    		  
    		  attribs =  new KeyValMap(new String[] {"ri.sys.ObjClass=GZPEXPORT", 
    				  "ri.sys.FileExt="+guruExt,
    				  "ri.sys.CreationDate="+dateString,
    				  "ri.sys.Name="+guruName,
    				  "ri.sys.FilePath="+guruPath,
    				  "ri.sys.FileDate="+dateString
    						  });
    		  
			  try {
		          // readIn returns an empty array when the file cannot be opened, so objSave still
		          // runs in that case.
		          byte fileData[] = readIn(file);
		  		  getConnectedGuru().objSave(attribs,fileData);
			     
			  }catch (Exception e) {
				  e.printStackTrace();
			}
        
	}
}
