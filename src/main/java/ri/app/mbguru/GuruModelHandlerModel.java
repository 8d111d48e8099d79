/*
 * Holds the state behind a Guru connection view and reports each property change to bean listeners
 * through one lazily created PropertyChangeSupport. openGuruConnection is the main path: it
 * registers a new ip:port address, may start a thread that builds a key browser tab, then makes
 * that Guru current, copies its pipe connection info into properties and refreshes the status icon
 * through isGuruOpen. guruMgrClosed undoes this bookkeeping when a registered Guru reports
 * closing. The static tabsHash and tabsMap are shared by every instance and map Guru names to
 * addresses and addresses to browser components.
 */
package ri.app.mbguru;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import ri.app.mbguru.panels.GuruKeyBrowser2;
import ri.app.mbguru.util.GuruCalls;
import ri.app.mbguru.util.ReadGuruAddress;
import ri.core.container.KeyValMap;
import ri.core.container.KeyValPair;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruMgr;
import ri.core.guru.GuruMgrListener;
import ri.core.guru.Query;
import ri.core.guru.sm.GuruSystemMessage;
import ri.core.riri.RiriApp;

public class GuruModelHandlerModel implements RiriApp,	GuruMgrListener  {
	 
 /**
  * Guru NAME to its "ip:port" address; filled in openGuruConnection and cleared in guruMgrClosed.
  */
 public static HashMap tabsHash = new HashMap();
 /**
  * "ip:port" address to the GuruKeyBrowser2 built by MyThread; openGuruConnection reads it to pick
  * the current tab.
  */
 public static HashMap tabsMap = new HashMap();
 /**
  * Manager last made current by openGuruConnection with connectNow set.
  */
 private GuruMgr guru = null;
	

	protected transient PropertyChangeSupport propertyChange;	
 private GuruMgr fieldCurrentGuru = null;
 /**
  * Replaced by GuruAccess.guruNamesMap() each time a connection is opened, fails or closes.
  */
 private HashMap fieldGuruConnections = new HashMap();
 /**
  * "ip:port" to the NAME from pipe connection info; guruMgrClosed looks up the closing address
  * here and dereferences the result, so the address must have been registered by
  * openGuruConnection.
  */
 private HashMap guruNamesMap = new HashMap();
 private Icon fieldGuruConnectionStatus = null;
 private String fieldGuruAddress = new String();
 private String fieldGuruPort = new String();
 protected static final String KEY_CDATE = "ri.sys.CreationDate";
 protected static final String KEY_CID = "ri.sys.Cid";
 protected static final String KEY_RIADDRESS = "ri.sys.RiAddress";
 protected static final String KEY_REVOF = "ri.sys.RevisionOf";

 	
 private Object[] fieldAddressNamesList = null;								//List of address names.
 private String fieldViewObject = new String();				//Address data
 private String fieldGuruIPname = new String();								//IP address of the connected Guru.
 private String fieldGuruName = new String();									//Guru Name (from Pipe Connection).
 private String fieldGuruID = new String();
 private Component fieldBrowser = null;
 /**
  * Set by MyThread once a browser has been built.
  */
 GuruKeyBrowser2 _currentBrowser = null;
 private Component fieldCurrentTab = null;
 private GuruCalls gc = new GuruCalls();
 private String fieldCloseGuru = new String();
 private String fieldButtonText = new String();
 private String fieldAddType = new String();
 /**
  * Lets registerRiriApp run at most once per model.
  */
 private boolean buttonSent = false;
 private boolean fieldAppToTop = false;
 private boolean fieldViewLocalAddresses = false;
 /**
  * Scope applied to each Guru made current in openGuruConnection.
  */
 private String fieldGuruScope = "SCOPE=ALL";
 private String fieldCloseGuruMsg = new String();
 private String fieldUserName = new String();

	/**
	 * addPropertyChangeListener method.
	 */
	public synchronized void addPropertyChangeListener(PropertyChangeListener listener) 
 {
		 getPropertyChange().addPropertyChangeListener(listener);
	}
	/**
	 * addPropertyChangeListener method comment.
	 */
 public synchronized void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		getPropertyChange().addPropertyChangeListener(propertyName, listener);
 }
 
 /**
  * The status icon is refreshed after the close, so it shows whatever state GuruAccess reports
  * once the address is closed.
  */
 public void closeGuru(String ip, String port) throws Exception {
	 
	 GuruAccess.close(ip, port);
	 this.isGuruOpen(ip, port);
 } 
 
 	/**
	 * connectToGuruFromList method.
	 */
 public void connectToGuruFromList(int cidNum, List AddList) {
   // The lookup is outside the try, so an out-of-range cidNum throws to the caller; connection
   // errors inside the try only print "open error".
   ReadGuruAddress guruAdd = new ReadGuruAddress(AddList.get(cidNum).toString(), this.getCurrentGuru());
   
   try {
    this.openGuruConnection(guruAdd.ipAddress, guruAdd.port, true);		

   } catch (Exception e) { System.out.println("open error"); };
   
 } 

  /**
	 * firePropertyChange method.
	 */
	public void firePropertyChange(PropertyChangeEvent evt) {
		getPropertyChange().firePropertyChange(evt);
 }
 /**
  * firePropertyChange method.
  */
 public void firePropertyChange(String propertyName, int oldValue, int newValue) {
		getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
 }
	/**
	 * firePropertyChange method.
	 */
	public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
 }
 
 /**
  * firePropertyChange method.
  */
 public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
		getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
 }

 public Object[] getAddressNamesList() {
  return fieldAddressNamesList;
 }
 
  public void getAddressObjectData(int cidNum, List AddList) {
   // Parses the entry the same way as connectToGuruFromList; addType is stored without an event,
   // while viewObject fires one.
   ReadGuruAddress guruAdd = new ReadGuruAddress(AddList.get(cidNum).toString(), this.getCurrentGuru());
   this.setAddType(guruAdd.getType());
   this.setViewObject(guruAdd.getAllAddressInfo());

 }

 public String getAddType()
 {
  return fieldAddType;
 }

 public boolean getAppToTop() {
  return fieldAppToTop;
 }

 public Component getBrowser() {
  return fieldBrowser;
 }

 public String getButtonText()
 {
  return fieldButtonText;
 }

 public String getCloseGuru() {
  return fieldCloseGuru;
 }

 public String getCloseGuruMsg() {
  return fieldCloseGuruMsg;
 }


 public GuruMgr getCurrentGuru() {
  return fieldCurrentGuru;
 }

 public Component getCurrentTab() {
  return fieldCurrentTab;
 }


 public String getGuruAddress() {
  return fieldGuruAddress;
 }

 public HashMap getGuruConnections() {
  return fieldGuruConnections;
 }


 public Icon getGuruConnectionStatus() {
  return fieldGuruConnectionStatus;
 }


 public String getGuruID() {
  return fieldGuruID;
 }

 public String getGuruIPname() {
  return fieldGuruIPname;
 }

 public String getGuruName() {
  return fieldGuruName;
 }


 public String getGuruPort() {
  return fieldGuruPort;
 }
 
 public String getGuruScope() {
  return fieldGuruScope;
 }
 
 protected PropertyChangeSupport getPropertyChange() {
	 
		// Created on first use, so each add, remove, fire and hasListeners call shares the same
		// support object.
		if (propertyChange == null) {
			propertyChange = new PropertyChangeSupport(this);
		};
		return propertyChange;
 }

 public String getUserName() {
  return this.fieldUserName;
 }

 public boolean getViewLocalAddresses() {
  return fieldViewLocalAddresses;
 }

 public String getViewObject() {
  return fieldViewObject;
 }

 public void goToTopOfZorder() {
  setAppToTop(true);
 }

 /**
  * guruMgrClosed method comment.
  */
 public void guruMgrClosed(GuruMgr gm) {

  String tmpStr = gm.getIpAndPortAsString();
  int index = tmpStr.indexOf(":");

  this.setCloseGuruMsg("IP Address - " + tmpStr.substring(0, index) + "  Port - " + tmpStr.substring(index+1));
  this.setGuruConnections(GuruAccess.guruNamesMap());

  // The stored NAME is the key into tabsHash, while tabsMap is keyed by the address itself.
  this.tabsHash.remove(guruNamesMap.get(tmpStr));
  this.tabsMap.remove(tmpStr);
  this.setCloseGuru(guruNamesMap.get(tmpStr).toString());

  // Stops this model receiving further events from the closed manager.
  gm.removeGuruMgrListener(this);

  // Clears the displayed identity; the IP name is set to a single space rather than empty.
  this.setGuruName("");
  this.setGuruID("");
  this.setGuruIPname(" ");
 }
 /**
  * guruMgrReconnected method comment.
  */
 public void guruMgrReconnected(GuruMgr guru) {
 }

	/**
	 * hasListeners method.
	 */
 public synchronized boolean hasListeners(String propertyName) 
 {
		return getPropertyChange().hasListeners(propertyName);
 }

 /**
  * isGuruOpen method.
  */
 public void isGuruOpen(String ip, String port) {

  String tmpAdd = (ip + ":" + port);
  // The no-argument instance is treated as the current Guru: green if the address is known, open
  // and that instance; yellow if open but another manager; red if closed or unknown.
  GuruMgr currentGuru = GuruAccess.instance();

   if (GuruAccess.guruNamesMap().containsKey(tmpAdd)) {

    GuruMgr checkGuru = (GuruMgr)GuruAccess.guruNamesMap().get(tmpAdd);

    	if (checkGuru.isGuruOpen()) {

     		if(currentGuru.equals(checkGuru)) {
      			this.setGuruConnectionStatus(new ImageIcon(this.getClass().getResource("/guruImages/green-c.gif") ));
     			}  else  {
      					this.setGuruConnectionStatus(new ImageIcon(this.getClass().getResource("/guruImages/yellow-c.gif") ));
     			};
    	} else {this.setGuruConnectionStatus( new ImageIcon(this.getClass().getResource("/guruImages/red-c.gif") )); };
   } else  {this.setGuruConnectionStatus(new ImageIcon(this.getClass().getResource("/guruImages/red-c.gif") ));};

 }
 
 /**
 * Method to create new tab with browser in it
 */
 public Component newKeyPanel(String ip, String port) throws Exception {
  
  // Returns at once without waiting for the thread, so the result is whatever _currentBrowser held
  // at the time of the call.
  MyThread t1Thread = new MyThread(this, ip, port);
  t1Thread.start();

  return _currentBrowser;
 }

 /**
  * Builds the browser off the calling thread, stores it in tabsMap under "ip:port", then publishes
  * it as browser and current tab. If the constructor throws, the exception is swallowed and none
  * of these values change.
  */
 class MyThread extends Thread {
   GuruModelHandlerModel _parent = null;
   String ip, port = null;
   public MyThread(GuruModelHandlerModel parent, String ip, String port) {
     _parent = parent;
     this.ip = ip;
     this.port = port;
    }

   public void run() {

     try {
       _currentBrowser = new GuruKeyBrowser2(this.ip, this.port);
       tabsMap.put((ip+":"+port), _currentBrowser);

       _parent.setBrowser(_currentBrowser);
       _parent.setCurrentTab(_currentBrowser);
      } catch (Exception e) {
      }
   }
  }
 
 /**
  * Method to open a connection to a Guru.
  */
 public boolean openGuruConnection(String ipAddress, String port, boolean connectNow) throws Exception
 
 {
   // This "ip:port" string is the key shared by guruNamesMap, tabsMap and GuruAccess's map.
   String tmpAdd = (ipAddress + ":" + port);	
   GuruMgr tmpGuru;
   
   // Registration runs only for addresses absent from GuruAccess's map; known addresses go
   // straight to the connect step.
   if (!GuruAccess.guruNamesMap().containsKey(tmpAdd))  
    {
    tmpGuru = GuruAccess.instance(ipAddress, port);
    this.setGuruConnections(GuruAccess.guruNamesMap());		
    KeyValMap kvp = tmpGuru.getPipeConnectionInfo();		 
    this.setGuruName(kvp.getValFor("NAME"));
    guruNamesMap.put(tmpAdd, kvp.getValFor("NAME")); 
    //Add new Tab with new browser in it
    tabsHash.put(this.getGuruName(), tmpAdd);
    // A browser tab is created only when the button text equals "Explorer", ignoring case.
    if(this.getButtonText().equalsIgnoreCase("Explorer")) {
     this.newKeyPanel(ipAddress, port);
     }
    // The listener is added to the manager from the no-argument instance(), not to tmpGuru.
    GuruAccess.instance().addGuruMgrListener(this);
    
   };
   

   try {
      // With connectNow false, only the status icon refresh below runs.
      if (connectNow) {
     guru = GuruAccess.instance(ipAddress, port);
     // Sets loopBack to "0" and applies this model's scope before the connection info is read.
     guru.attributeSet(new KeyValPair("loopBack",Integer.toString(0)));
     guru.setGuruScope(this.getGuruScope());
     this.setGuruAddress(ipAddress);
     this.setGuruPort(port);
     
     KeyValMap kvp = guru.getPipeConnectionInfo();

     this.setGuruName(kvp.getValFor("NAME"));
     this.setGuruID(kvp.getValFor("GURUID"));
     this.setUserName(kvp.getValFor("USERNAME"));
     this.setGuruIPname(ipAddress);
    
     // Null if no browser is stored yet for this address, for example while MyThread is still
     // building it.
     Component curTab = (Component)tabsMap.get(tmpAdd);
     this.setCurrentTab(curTab);
     this.setCurrentGuru(guru);
     
     if ((tmpAdd.compareTo("127.0.0.1:50010")==0) && (!this.buttonSent)) {
     guru.getPipeClient().registerRiriApp(this,this.getButtonText(),true);
     buttonSent = true;
     }
     }
			
			this.isGuruOpen(ipAddress, port);
			
		} catch (Exception e) {
			
			e.printStackTrace();
			System.out.println("error opening guru>" + e);
			// On failure the three-argument instance call is made with true and the connection map
			// is published again; exceptions from the registration block above are not caught and
			// reach the caller.
			GuruAccess.instance(ipAddress, port, true);
			this.setGuruConnections(GuruAccess.guruNamesMap());
		};
	    // Every path that does not throw returns true.
	    return true;
 }
 public void receiveGuruSystemMessage(GuruSystemMessage sm) {
 }
 /**
  * removePropertyChangeListener method.
  */
 public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
  getPropertyChange().removePropertyChangeListener(listener);
 }

 /**
  * removePropertyChangeListener method.
  */
 public synchronized void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
  getPropertyChange().removePropertyChangeListener(propertyName, listener);
 }

 /**
  * ririExitApplication method comment.
  */
 public void ririExitApplication() {
 }
 /**
  * ririUserChanged method comment.
  */
 public void ririUserChanged(String cid) {
 }
 /**
  * ririZorderTop method comment.
  */
 public void ririZorderTop() {
  this.setAppToTop(true);
 }
 public void setAddressNamesList(Object[] addressNamesList) {
  Object[] oldValue = fieldAddressNamesList;
  fieldAddressNamesList = addressNamesList;
  firePropertyChange("addressNamesList", oldValue, addressNamesList);
 }

 public void setAddType (String addType)
 {
  this.fieldAddType = addType;
 }
 public void setAppToTop(boolean appToTop) {
  fieldAppToTop = appToTop;
  // The old value is always false, so PropertyChangeSupport fires for true on each call and never
  // fires for false.
  firePropertyChange("appToTop", new Boolean(false), new Boolean(appToTop));
 }
 public void setBrowser(Component browser) {
  Component oldValue = fieldBrowser;
  fieldBrowser = browser;
  firePropertyChange("browser", oldValue, browser);
 }

 public void setButtonText(String buttonText) {
  this.fieldButtonText = buttonText;
 }

 public void setCloseGuru(String closeGuru) {
  // A null old value means an event fires on every call, even when the text has not changed.
  String oldValue = null;
  fieldCloseGuru = closeGuru;
  firePropertyChange("closeGuru", oldValue, closeGuru);
 }

 public void setCloseGuruMsg(String closeGuruMsg) {
  String oldValue = null;
  fieldCloseGuruMsg = closeGuruMsg;
  firePropertyChange("closeGuruMsg", oldValue, closeGuruMsg);
 }

 public void setCurrentGuru(GuruMgr currentGuru) {

  GuruMgr oldValue = fieldCurrentGuru;
  fieldCurrentGuru = currentGuru;					
  firePropertyChange("currentGuru", oldValue, currentGuru);
 }

 public void setCurrentTab(Component currentTab) {
  Component oldValue = fieldCurrentTab;
  fieldCurrentTab = currentTab;
  firePropertyChange("currentTab", oldValue, currentTab);
 }

 public void setGuruAddress(String guruAddress) {

  // An empty address is ignored: the field keeps its value and no event fires.
  if(guruAddress.length() < 1) return;

  String oldValue = this.fieldGuruAddress;
  this.fieldGuruAddress = guruAddress;
  firePropertyChange("guruAddress", oldValue, guruAddress);
 }

 public void setGuruConnections(HashMap guruConnections) {
  // With a null old value every call fires, so listeners see each refresh of the map.
  HashMap oldValue = null;
  fieldGuruConnections = guruConnections;
  firePropertyChange("guruConnections", oldValue, guruConnections);
 }

 public void setGuruConnectionStatus(Icon guruConnectionStatus) {

  Icon oldValue = fieldGuruConnectionStatus;
  fieldGuruConnectionStatus = guruConnectionStatus;
  firePropertyChange("guruConnectionStatus", oldValue, guruConnectionStatus);
 }

 public void setGuruID(String guruID) {

  String oldValue = fieldGuruID;
  fieldGuruID = guruID;
  firePropertyChange("guruID", oldValue, guruID);
 }

 public void setGuruIPname(String guruIPname) {

  String oldValue = fieldGuruIPname;
  fieldGuruIPname = guruIPname;
  firePropertyChange("guruIPname", oldValue, guruIPname);
 }

 public void setGuruName(String guruName) {
  String oldValue = fieldGuruName;
  fieldGuruName = guruName;
  firePropertyChange("guruName", oldValue, guruName);
 }

 public void setGuruPort(String guruPort) {

  // An empty port is ignored, as in setGuruAddress.
  if(guruPort.length() < 1) return;

  String oldValue = this.fieldGuruPort;
  this.fieldGuruPort = guruPort;
  firePropertyChange("guruPort", oldValue, guruPort);
 }

 public void setGuruScope(String guruScope) {
  String oldValue = fieldGuruScope;

  fieldGuruScope = guruScope;

  // Requires a current Guru; the field is already updated before this call, so if it throws the
  // new scope is kept but no event fires.
  this.getCurrentGuru().setGuruScope(guruScope);

  firePropertyChange("guruScope", oldValue, guruScope);
 }

 public void setSuperUser(boolean on){
  // Requires a current Guru set by openGuruConnection with connectNow.
  this.getCurrentGuru().setSuperUserMode(on);
 }

 public void setUserName(String userName) {
  String oldValue = this.fieldUserName;
  this.fieldUserName = userName;
  firePropertyChange("userName", oldValue, userName);
 }

 public void setViewLocalAddresses(boolean viewLocalAddresses) {
  boolean oldValue = fieldViewLocalAddresses;
  fieldViewLocalAddresses = viewLocalAddresses;
  // Boxing both values lets PropertyChangeSupport skip the event when they are equal.
  firePropertyChange("viewLocalAddresses", new Boolean(oldValue), new Boolean(viewLocalAddresses));
 }

 public void setViewObject(String viewObject) {
  String oldValue = fieldViewObject;
  fieldViewObject = viewObject;
  firePropertyChange("viewObject", oldValue, viewObject);
 }

  public java.lang.String toString() {

  return super.toString();
 }
 
  /**
   * Looks up the logged-in user's preferences object of the given type on the local Guru and
   * returns its FilePath. Any failure, including a missing path, since new File(null) throws
   * NullPointerException, gives a File for "c:\\".
   */
  public File getDirPath(String type) {
  String path = null; 
  try 
  {
   GuruMgr _guru = GuruAccess.instance("127.0.0.1", "50010");
   // Rebinds the shared GuruCalls helper to the local manager on every call.
   gc.setGuruMgr(_guru);
   KeyValMap kvm = new KeyValMap(_guru.getPipeConnectionInfo());
   Query query = new Query( "ri.sys.User=" + kvm.getValFor("USERID") + ",ri.sys.ObjClass=RiPreferences,ri.sys.Name=GEU43Y2A,ri.sys.Type=" + type, -1);
   KeyValMap attribs = gc.getAllAtributes(query);
   path = (String) attribs.getValFor("ri.sys.FilePath");
   System.out.println(path);
   return new File(path);
  } catch (Exception e)
  { 
    e.printStackTrace();
    return new File("c:\\");
  }
 }
}
