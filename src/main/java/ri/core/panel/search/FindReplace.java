/*
 * Finds text in a Swing text area and selects the match. The last search term is held in one
 * static field shared by every caller and every text area, so a repeat search reuses it without
 * prompting. The list variant only prompts for a term and stores it.
 */
package ri.core.panel.search;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

public class FindReplace
{

   /**
    * Null or empty means no search runs.
    */
   private static String _searchFor = null;

   public static void doSearch(JTextArea tarea, String searchFor)
   {
      _searchFor = searchFor;

      if (_searchFor == null || _searchFor.length() == 0)
         return;

      // Always scans from the start of the text, so repeated calls select the same first match.
      int caretPos = 0;
      String text = tarea.getText();

      int p = text.indexOf(_searchFor, caretPos);
      if (p >= 0)
      {
         tarea.requestFocus();
         tarea.setCaretPosition(p + _searchFor.length());
         tarea.setSelectionStart(p);
         tarea.setSelectionEnd(p + _searchFor.length());
      }
   }

   public static void doSearch(Component parent, JTextArea tarea,
                               boolean isRepeat)
   {
      if (!isRepeat)
      {
         String s = tarea.getSelectedText();
         if (s == null)
         {
            s = "";
         }

         s = JOptionPane.showInputDialog(parent, "Search For:", s);
         // A cancelled dialog returns null, and the stored term is kept.
         if (s == null)
         {
            return;
         }

         _searchFor = s;
      }

      if (_searchFor == null || _searchFor.length() == 0)
         return;

      // Scanning from the caret, which sits after the last match, finds the next match. For
      // example, "ab" in "ab ab" with the caret at 2 selects 3..5. Past the last match there is no
      // wrap-around, and nothing changes.
      int caretPos = tarea.getCaretPosition();
      String text = tarea.getText();

      int p = text.indexOf(_searchFor, caretPos);
      if (p >= 0)
      {
         tarea.setCaretPosition(p + _searchFor.length());
         tarea.setSelectionStart(p);
         tarea.setSelectionEnd(p + _searchFor.length());
      }
   }

   private static void doSearch(Component parent, JList jlist, boolean isRepeat)
   {
      if (!isRepeat)
      {
         int selNdx = jlist.getSelectedIndex();
         Object sel = null;
         if (selNdx >= 0)
         {
            // The selected item's toString becomes the dialog's default text.
            sel = jlist.getSelectedValue();
         }
         if (sel == null)
         {
            sel = "";
         }

         sel = JOptionPane.showInputDialog(parent, "Search For:", sel
               .toString());
         if (sel == null)
         {
            return;
         }
         _searchFor = sel.toString();
      }

      if (_searchFor == null || _searchFor.length() == 0)
         return;
   }

}
