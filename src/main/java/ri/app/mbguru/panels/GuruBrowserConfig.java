package ri.app.mbguru.panels;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ri.app.mbguru.beans.GuruPrefSavePanel;
import ri.app.mbguru.beans.ListMoverPanel;

/**
 * Method for Editing current configuration of Browser
 * This class extends JDialog.
 * It is a container for a ListMoverPanel and a GuruPrefSavePanel.
 * The ListMoverPanel is used to configure views.
 * The GuruPrefSavePanel is used save and load preferences.
 * 
 */

public class GuruBrowserConfig extends JDialog
  implements WindowListener, PropertyChangeListener
{
 private GuruKeyBrowserHandler guruKeyBrowserHandler = null;
 private ListMoverPanel listMoverPanel = null;
 private JPanel contentPanel = null;
 private GuruPrefSavePanel guruPrefSavePanel = null;
 private JPanel prefPanel = null;
  
 private boolean p4Aligning = false;
  private boolean p3Aligning = false;
   private boolean p6Aligning = false; 
  // Boolean variables for event handling that avoid 
  //    recursively triggering change actions
  
  private JTextField prefFileNameField = null;
  // Text field that contaions the current name for
  //   the preference file.
  
  //--- Event action methods -----
  
  
  private void copySavedViewListToHandler( WindowEvent  event)
  {
    //when GuruBrowserConfig dialog is 
    //   release its savedViewList is copied back to 
    //   the browser panel handler
    
  try
  {
       getHandler().setSavedViewList( getListMoverPanel().getSavedViewList() );
       
  }catch(Throwable exception) {handleException(exception);}
  }
  
  private void setPanelWindowName( )
  {
    // set PanelWindowName in GuruPrefSavePanel
    
    try
    {
      getGuruPrefSavePanel1().setWindowName("Browser Config");
    }catch(Throwable exception){handleException(exception);}
  }
  
 private void initializeMoverLists(PropertyChangeEvent event )
  {
    
    // Initialize the ListMoverPanel lists after the GuruPrefSavePanel
    // availableList is set
    try
    {
 // copy availableList to listMoverPanel
      getListMoverPanel().initializeSavedLists( getGuruPrefSavePanel1().getAvailableList(),
                                                getGuruPrefSavePanel1().getViewList() );
    }catch( Throwable exception){handleException(exception);}
  }
  
 private void readPrefFilesOnOpen( WindowEvent  event )
 {
 // get saved prefs using the current name in the preference file name field

 try
 {
   // No file is read while no name field has been set.
   if( getPrefFileNameField() != null )
     getGuruPrefSavePanel1().readPrefFiles( getPrefFileNameField().getText() );
 }catch(Throwable exception ){handleException(exception);}
}

//--- Item tracking methods ---
  private void syncGuruModToPanel()
  {
    // make guruMod of GuruPrefSavePanel same as guruMod of handler 
  
    try
    {
      if( getHandler() != null )
      getGuruPrefSavePanel1().setGuruMod( getHandler().getGuruMod() );
    }catch(Throwable exception){handleException(exception);}
  }
  
  private void syncGuruKeysToPanel()
  {
    // make guruKeys of GuruPrefSavePanel same as guruKeys of handler 
    
    try
    {
      if( getHandler() != null )
      getGuruPrefSavePanel1().setGuruKeys( getHandler().getGuruKeys() );
    }catch(Throwable exception){handleException(exception);}
  }
 
 private void syncViewListFromPanel()
  {
    // set savedViewList in ListMoverPanel from viewList of GuruPrefSavePAnel
    
   try
   {
     // The flag is shared with syncSavedViewListToPanel. Setting the mover list fires its
     // savedViewList event, which would push the list back into the preference panel and fire
     // viewList again; while the flag is set, that echo is dropped.
     if( !p3Aligning )
     {
       p3Aligning = true;
       getListMoverPanel().setSavedViewList( getGuruPrefSavePanel1().getViewList() );
       p3Aligning = false;
     }
   }catch(Throwable exception){p3Aligning = false;handleException(exception);}
  }
  
  private void syncSavedViewListToPanel()
  {
    // make viewList of GuruPrefSavePanel same as savedViewList of ListMoverPanel
    try
    {
      // Same guard as syncViewListFromPanel, so a change made by either side is copied to the
      // other once and not bounced back.
      if( !p3Aligning )
      {
        p3Aligning = true;
 getGuruPrefSavePanel1().setViewList( getListMoverPanel().getSavedViewList() );
 p3Aligning = false;
      }
    }
    catch(Throwable exception ){p3Aligning = false;handleException(exception);}  
}
  
  private void syncSavedViewListFromHandler( )
  {
    // don't do anything becuase GuruBrowserConfig uses listMoverPanel as the
    //  primary source for the savedViewList and not the information in the browser
    // only on windowClosing does savedViewList from listMoverPanel get copied out 
    // to the browser.
  }
  
  private void syncViewListToHandler()
  {
    // make savedViewList in Browser panel the same as viewList in preference 
    //   panel.
  try 
  {
    // The flag stops a nested viewList event raised while the handler is being updated from
    // calling this again.
    if( !p4Aligning )
 {
      p4Aligning = true;
      // The handler is null until setHandler is called, so before that no view list is copied out.
      if( getHandler() != null )
     getHandler().setSavedViewList( getGuruPrefSavePanel1().getViewList() );
      p4Aligning = false;
 }
  }catch( Throwable exception ){p4Aligning = false;handleException(exception);}
}
  
  private void syncPrefFileName()
  { 
    // make prefFileNameField same as prefFileName in GuruPrefSavePanel
    
    try
    {
      if(!p6Aligning)
      {
 p6Aligning = true;
 // Copies the file name from the preference panel, with p6Aligning guarding against re-entry
 // through a prefFileName event.
 setPrefFileNameField(getGuruPrefSavePanel1().getprefFileName());
 p6Aligning = false;
      }
    }catch( Throwable exception ){p6Aligning=false;handleException(exception);}
  }
// exceptions are ignored
private void handleException(Throwable exception) {}

 /**
 * GuruKeyBrowserHandler used by this pseudo JPanel.
 */
  
  
 private GuruKeyBrowserHandler getHandler()
 {
    return guruKeyBrowserHandler;
  }
  
   public GuruKeyBrowserHandler getGuruKeyBrowserHandler1This()
 {
    return getHandler();
  }
 /**
 * get guruPrefSavePanel created if necessary
 */ 
  
 public GuruPrefSavePanel getGuruPrefSavePanel1()
 {
   if ( guruPrefSavePanel == null )
   try
   {
        guruPrefSavePanel = new GuruPrefSavePanel();
     guruPrefSavePanel.setName("GuruPrefSavePanel1");
     guruPrefSavePanel.setLocation( 19, 72 );
            } catch ( Throwable exception )
   {
    handleException ( exception );
     }

   return guruPrefSavePanel;

}
 
 private JPanel getPrefPanel()
 {
   if(prefPanel == null )
   try
   {
     prefPanel = new JPanel();
     prefPanel.setName("JPanel1");
     // As the WEST component of a BorderLayout only the width of 300 is used, and the height is
     // stretched to fill. So a height of 0 is harmless.
     prefPanel.setPreferredSize( new Dimension(300,0) );
            // With a null layout, the preference panel is placed only by its own setLocation(19,
            // 72).
            prefPanel.setLayout( null );
            // prefPanel is already assigned here, so this getPrefPanel() call returns it and does
            // not recurse.
            getPrefPanel().add(getGuruPrefSavePanel1(), getGuruPrefSavePanel1().getName());
   } catch ( Throwable exception )
   {
    handleException ( exception );
            } 
    return prefPanel;
 }
 
  private JPanel getContentPanel()
 {
   if (contentPanel == null )
   try
   {
     contentPanel = new JPanel();
     contentPanel.setName("JPanel2");
            contentPanel.setLayout( new BorderLayout() );
            // contentPanel is already assigned here, so the getContentPanel() calls return it and
            // do not recurse.
            getContentPanel().add(getListMoverPanel(), BorderLayout.EAST);
            getContentPanel().add(getPrefPanel(), BorderLayout.WEST);
   } catch ( Throwable exception )
   {
    handleException ( exception );
            
   }
  return contentPanel;
 }
 
 private ListMoverPanel getListMoverPanel()
 {
  if (listMoverPanel == null )
   try
   {
     listMoverPanel = new ListMoverPanel();
     listMoverPanel.setName("ListMoverPanel1");
       listMoverPanel.setPreferredSize( new Dimension(500,100) );
   }catch ( Throwable exception )
   {
    handleException ( exception );
   }     
    return listMoverPanel;
 }
 
 private JTextField getPrefFileNameField()
 {
   return prefFileNameField;
 }

  /**
 * Connect registered listeners
 */
  
  private void initConnections() throws Exception
  {
    // Listeners are added before the sync calls below, so any property events those calls raise
    // are routed through propertyChange.
    getGuruPrefSavePanel1().addPropertyChangeListener(this );
    this.addWindowListener(this);
    getListMoverPanel().addPropertyChangeListener(this);
    
    // At construction the handler is still null, so these guarded syncs do nothing until
    // setHandler runs them again.
    syncGuruModToPanel();
    syncGuruKeysToPanel();
    syncViewListToHandler();
    syncSavedViewListToPanel();
    syncPrefFileName();
    
  }
  private void initialize()
  {
  try
  {
    setName("GuruBrowserConfig");
    setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
    setSize(780,407);
    setModal(true);
    setResizable(false);
    setContentPane(getContentPanel());
    initConnections();
    setPanelWindowName();
  }catch(Throwable exception)
  { handleException(exception);
  }
}

/**
 * main entry point - starts the part when it is run as an application
 * @param args java.lang.String[]
 */
public static void main(String[] args)
{
  try
  {
    GuruBrowserConfig aGuruBrowserConfig;
   aGuruBrowserConfig = new GuruBrowserConfig();
    aGuruBrowserConfig.setModal(true);
    aGuruBrowserConfig.addWindowListener( new WindowAdapter()
    { public void windowClosing(WindowEvent e) {System.exit(0);}});
    // show() on a modal dialog does not return until the dialog is hidden.
    aGuruBrowserConfig.show();
    Insets insets = aGuruBrowserConfig.getInsets();
    // Grows the dialog by its border insets. For example, insets of 4 on every side turn 780x407
    // into 788x415.
    aGuruBrowserConfig.setSize(aGuruBrowserConfig.getWidth() + insets.left + insets.right, aGuruBrowserConfig.getHeight() + insets.top + insets.bottom);
    aGuruBrowserConfig.setVisible(true);
  }catch (Throwable exception)
  {
  System.err.println("Exception occurred in main() of javax.swing.JDialog");
    exception.printStackTrace(System.out);
  }
}

/**
* Constructor
*/
 public GuruBrowserConfig() {
       super();
  // Only this constructor calls initialize(). The others leave the content pane, listeners and
  // initial syncs unset.
  initialize();
    }

/**
* Constructor
*/
 public GuruBrowserConfig(Dialog owner) {
       super(owner);
  }

/**
* Constructor
*/
 public GuruBrowserConfig(Dialog owner, String title) {
       super(owner, title);
  }

/**
* Constructor
*/
 public GuruBrowserConfig(Dialog owner, String title, boolean modal) {
       super(owner, title, modal);
  }

/**
* Constructor
*/
 public GuruBrowserConfig(Dialog owner, boolean modal) {
       super(owner, modal);
  }

/**
* Constructor
*/
 public GuruBrowserConfig(Frame owner) {
       super(owner);
  }

/**
* Constructor
*/
 public GuruBrowserConfig(Frame owner, String title) {
       super(owner, title);
  }

/**
* Constructor
*/
 public GuruBrowserConfig(Frame owner, String title, boolean modal) {
       super(owner, title, modal);
  }

/**
* Constructor
*/
 public GuruBrowserConfig(Frame owner, boolean modal) {
       super(owner, modal);
  }
  public void propertyChange(PropertyChangeEvent evt)
  {
    //listen for changes in: 
    //  guruPrefSavePanel
    //  guruKeyBrowserHandler
    //  listMoverPanel
    
    if ((evt.getSource() == getGuruPrefSavePanel1()) && (evt.getPropertyName().equals("availableList")))
   {
     // dispatch availableList property of GuruPrefSavePanel
     initializeMoverLists( evt );
     
   }
   // These events arrive only after setHandler has registered this dialog with the handler.
   if ((evt.getSource() == getHandler()) && (evt.getPropertyName().equals("guruMod")))
   {
     // dispatch guruMod property of GuruKeyBrowserHandler
  syncGuruModToPanel();
}
   if ((evt.getSource() == getHandler()) && (evt.getPropertyName().equals("guruKeys")))
   {
     // dispatch guruKeys property of GuruKeyBrowserHandler
  syncGuruKeysToPanel();
   }
   
   // A viewList event runs two blocks in order: this one copies the list to the handler, and the
   // one further down copies it into the mover panel.
   if( (evt.getSource() == getGuruPrefSavePanel1()) && (evt.getPropertyName().equals("viewList")))
   {
     // dispatch viewList property of GuruPrefSavePanel
     syncViewListToHandler();
   }
   
   if ((evt.getSource() == getHandler()) && (evt.getPropertyName().equals("savedViewList")))
   {
     // dispatch savedViewList property of GuruKeyBrowserHandler
  syncSavedViewListFromHandler();
   }
   
   if ((evt.getSource() == getListMoverPanel()) && (evt.getPropertyName().equals("savedViewList")))
   {
     // dispatch savedViewList property of ListMoverPanel
  syncSavedViewListToPanel();
   }
   
   if ((evt.getSource() == getGuruPrefSavePanel1()) && (evt.getPropertyName().equals("viewList")))
   {
     syncViewListFromPanel();
   }
   
   if ((evt.getSource() == getGuruPrefSavePanel1()) && (evt.getPropertyName().equals("prefFileName")))
   {
     syncPrefFileName();
   }
   
  }
  
  private void setHandler(GuruKeyBrowserHandler newValue)
 {
  // Setting the same handler again does nothing, and no listener is added twice.
  if (guruKeyBrowserHandler != newValue)
  {
   try
   {
     // The old handler is detached first, so its events no longer reach this dialog.
     if (guruKeyBrowserHandler != null)
     { guruKeyBrowserHandler.removePropertyChangeListener( this );}
      guruKeyBrowserHandler = newValue;
      
      if (guruKeyBrowserHandler != null)
      { guruKeyBrowserHandler.addPropertyChangeListener( this );}
      syncGuruModToPanel();
      syncGuruKeysToPanel();
      syncViewListToHandler();      
    }catch (Throwable exception)
      {
        handleException(exception);
      }
    }
  }
  public void setGuruKeyBrowserHandler1This(GuruKeyBrowserHandler arg1)
  {
   setHandler(arg1);
  }
  
   private void setPrefFileNameField(JTextField newValue)
 {
  if (prefFileNameField != newValue)
  {
   try
   {
      prefFileNameField = newValue;
      
    }catch (Throwable exception)
      {
        handleException(exception);
      }
    }
  }

public void windowActivated(WindowEvent e)
{ }


/**
 * Invoked when the window has been closed.
 */
 public void windowClosed(WindowEvent  e)
 { }
 
/**
 * Invoked when the user attempts to close the window
 * from the window's system menu.
 */
 public void windowClosing(WindowEvent  e)
 { 
  // Changes made in the mover panel reach the handler only here, when the window is closing. The
  // window is disposed after that (DISPOSE_ON_CLOSE).
  if( e.getSource() == this )
   copySavedViewListToHandler( e );
  }

/**
 * Invoked when a window is no longer the user's active window, which
 * means that keyboard events will no longer be delivered to the
 * window or its subcomponents.
 *
 */
public void windowDeactivated(WindowEvent e)
{ }

/**
 * Invoked when a window is changed from a minimized
 * to a normal state.
 */
 public void windowDeiconified(WindowEvent  e)
 { }

/**
 * Invoked when a window is changed from a normal to a
 * minimized state. For many platforms, a minimized window
 * is displayed as the icon specified in the window's
 * iconImage property.
 * @see Frame#setIconImage
 */
 public void windowIconified(WindowEvent  e)
 { }

/**
 * Invoked the first time a window is made visible.
 */
public void windowOpened(WindowEvent  e )
{
  if( e.getSource() == this )
    readPrefFilesOnOpen( e );
}}
